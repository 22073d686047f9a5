/*
 * Bundles a direction, key and text, all kept private.
 */
package crypto

class EncryptionRequest(private val cryptographyType: CryptographyType, private val key: String, private val text: String)
