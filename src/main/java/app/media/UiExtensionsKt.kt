/*
 * Small extensions for activity launchers, collections, hash maps and dialog fragments.
 */
package app.media

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import lokal.libraries.common.helper.admanager.AppOpenAdManager

fun <I> ActivityResultLauncher<I>.launchWithoutAppOpenAd(body:I){
    AppOpenAdManager.setResumeAllowed(false)
    launch(body)
}

fun <T> Collection<T>.isValidIndex(index:Int?)= index != null && index in 0 until size


/**
 * Both maps must be the same size and agree on the value for every key of this map. A key missing
 * from other reads as null, so it matches only a null value here.
 */
fun <K, V> HashMap<K, V>.mapsEqual(other: HashMap<K, V>): Boolean {
    if (this.size != other.size) return false

    for ((key, value) in this) {
        val otherValue = other[key]
        if (value != otherValue) return false
    }
    return true
}

fun DialogFragment.setDialogWidthPercent(percentage: Int) {

    // The width is a percentage of the full system screen width. For example, 90 on a 1080 px
    // screen gives 972 px. The height wraps its content.
    val percent = percentage.toFloat() / 100
    val dm = Resources.getSystem().displayMetrics
    val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
    dialog?.window?.setLayout((rect.width()* percent).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
