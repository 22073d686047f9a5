/*
 * The three steps of an ad slot's load: not started, started, and finished.
 */
package app.analytics4;

public enum AdLoadStatus {
  STARTED,
  NOT_STARED,
  FINISHED
}
