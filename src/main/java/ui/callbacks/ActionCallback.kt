/*
 * Declares one no-argument callback that implementers run to perform an action.
 */
package ui.callbacks

interface ActionCallback {
    fun invokeAction()
}
