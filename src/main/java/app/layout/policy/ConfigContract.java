/*
 * Builds the horizontal and vertical policies that a layout config applies.
 */
package app.layout.policy;

public interface ConfigContract {
    Policy buildHorizontalPolicy();

    Policy buildVerticalPolicy();
}
