/*
 * Names four states: not created, partly filled, fully filled, not fetched.
 */
package app.analytics4;

public enum SeekerPreferenceStatus {
  NOT_CREATED,
  PARTIALLY_FILLED,
  FULLY_FILLED,
  NOT_FETCHED_YET
}
