// Stand-in for the Dorvador mediation SDK's ad listener (shortened name; SDK not served).
package n4

interface l_2
