/*
 * Stand-in for the MoEngage SDK's push token kinds (SDK not served here).
 */
package sdk

enum class TokenType { OEM_TOKEN }
