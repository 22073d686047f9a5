/*
 * Gives two actions fixed integer codes: 1 for update, 2 for log.
 */
package app.analytics4;

public enum  DataAction {
  ACTION_UPDATE(1),
  ACTION_LOG(2);
  private final int value;
  DataAction(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
