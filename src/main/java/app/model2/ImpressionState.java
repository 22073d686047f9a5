/*
 * Single-constant enum whose only impression state is SHOWN.
 */
package app.model2;

public enum ImpressionState {
    SHOWN,

}
