/*
 * Maps six preference value kinds to the integer codes 1 through 6, in declaration order.
 */
package app.analytics4;

public enum PreferenceType {
  TYPE_INT(1),
  TYPE_BOOLEAN(2),
  TYPE_STRING(3),
  TYPE_LONG(4),
  TYPE_FLOAT(5),
  TYPE_STRING_SET(6);

  private final int value;

  PreferenceType(int value){
    this.value = value;
  }

  public int getValue(){
    return value;
  }
}
