// Stand-in for the Dorvador mediation SDK's load-error listener (shortened name; SDK not served).
package n4

interface k_2
