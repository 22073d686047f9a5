/*
 * Two ways to read and replace the Window.Callback behind a root view. The first reads the view's
 * "mWindow" field and uses that window's callback property. The second takes "this$0", the JVM
 * name for an inner class's outer instance, and reads and writes its "mCallback" field directly.
 */
package com.cyvazo.sdk.commmon.utils

import android.view.View
import android.view.Window
import com.cyvazo.sdk.common.utils.extensions.get
import com.cyvazo.sdk.common.utils.extensions.set

internal interface WindowCallbackAccessor {
    var callback: Window.Callback?

    class WindowCallbackAccessorImpl(rootView: View) : WindowCallbackAccessor {
        // Construction fails with an exception if the field lookup yields null.
        private val window = rootView.get("mWindow")!! as Window

        override var callback: Window.Callback?
            get() = window.callback
            set(value) {
                window.callback = value
            }
    }

    class ReflectiveWindowCallbackAccessor(rootView: View) : WindowCallbackAccessor {
        /**
         * A missing mCallback field on the owner is swallowed: the getter returns null and the
         * setter does nothing.
         */
        private val owner: Any = rootView.get("this\$0")!!

        override var callback: Window.Callback?
            get() {
                var result: Window.Callback? = null
                try {
                    result = owner.get("mCallback") as Window.Callback?
                } catch (e: NoSuchFieldException) {
                    // the owner has no such field
                }
                return result
            }
            set(value) {
                try {
                    owner.set("mCallback", value)
                } catch (e: NoSuchFieldException) {
                    // the owner has no such field
                }
            }
    }
}
