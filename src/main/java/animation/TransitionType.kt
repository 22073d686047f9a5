/*
 * Transition kinds an animation can use: none, or a fade.
 */
package animation

internal enum class TransitionType {
    NONE,
    FADE;
}
