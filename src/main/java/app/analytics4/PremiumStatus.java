/*
 * Names three premium states: not premium, premium, and renew.
 */
package app.analytics4;

public enum PremiumStatus {
  NOT_PREMIUM,
  PREMIUM,
  RENEW
}
