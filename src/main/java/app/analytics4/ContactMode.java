/*
 * Lists two contact modes as constants: CALL and CALLANDWHATSAPP.
 */
package app.analytics4;

public enum ContactMode {
  CALL,
  CALLANDWHATSAPP
}
