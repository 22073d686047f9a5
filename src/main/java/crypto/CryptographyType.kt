/*
 * Names the two directions a cryptographic operation can take.
 */
package crypto

enum class CryptographyType {
    ENCRYPT,
    DECRYPT
}
