/*
 * Returns a new AnimatorHolder on every call, never a shared one.
 */
package app.ui

import app.feed2.AnimatorHolder

object DefaultStateFactory : () -> AnimatorHolder {
    override operator fun invoke() = AnimatorHolder()
}
