/*
 * Holds an operation's status and an optional text, null by default.
 */
package crypto

class CryptoResult(val state: OperationStatus, val text: String? = null)
