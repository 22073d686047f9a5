/*
 * Builds a horizontal row of checkable nav items from a list of DynamicNavbarItem, with at most
 * one item checked at a time. setNavItems reuses the CheckedTextView children already attached and
 * inflates new ones only when it runs out, binding each one to an item and checking the first.
 * bindItem, the click listener and selectItem all follow the same steps: uncheck selectedView,
 * record the new view, check it, fire onNavSelected, then store selectedEnumId. navViewMap links
 * each item to its view, so containsEnumId and selectItem can look items up by enumId. Icons load
 * asynchronously for each view.
 */
package lokal.feature.dynamic.content.navbar

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckedTextView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import app.env.GlideRequestFactory
import app.feed.events.DebouncedClickListener
import app.views.CheckedTextSingleBinding

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition


import res.ColorRes
import res.DimenRes
import res.IconRes

import listeners.PictureRequestListener

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Stack

import lokal.libraries.common.api.datamodels.dynamic.content.navbar.DynamicNavbarItem



typealias CallBack = (navId: String?) -> Unit

class DynamicNavbar(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Used as both the width and the height of the icon request, so icons load square.
     */
    private val itemWidth = resources.getDimensionPixelSize(DimenRes.navIconSize)
    /**
     * The same colour state list tints the item text and the icons, so both follow the checked
     * state.
     */
    private val textColor = ContextCompat.getColorStateList(context, ColorRes.navItemText)
    private val itemBackground = IconRes.navItemBackground
    var onNavSelected: CallBack? = null
    private var selectedView: CheckedTextView? = null
    var selectedEnumId: String? = null
    /**
     * Cleared and refilled on every setNavItems call, so it holds only the items of the latest
     * list.
     */
    val navViewMap: HashMap<DynamicNavbarItem, CheckedTextView> = HashMap()
    val fragNavStack: Stack<String> = Stack()

    // Constructor used when the view is inflated from XML.
    constructor(context: Context, attributeSet: AttributeSet?) : this(context = context, attrs = attributeSet)

    /**
     * Requests the item's logo as a PictureDrawable sized itemWidth by itemWidth; a null logo
     * becomes an empty Uri.
     */
    private fun loadIcon(view: CheckedTextView, item: DynamicNavbarItem) {
        val imageRequest = GlideRequestFactory.with(context)
            .`as`(PictureDrawable::class.java)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(itemWidth, itemWidth)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .listener(PictureRequestListener())

        // Held weakly so a pending load does not keep the view alive; if the view is gone when the
        // image arrives, nothing is set.
        val viewRef: WeakReference<CheckedTextView> = WeakReference<CheckedTextView>(view)

        imageRequest.load(Uri.parse(item.logo ?: ""))
            .into(object : CustomTarget<PictureDrawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(placeholder: Drawable?) {}

                override fun onResourceReady(resource: PictureDrawable, transition: Transition<in PictureDrawable>?) {
                    // Renders the picture into a bitmap at its intrinsic size so it can be tinted
                    // as a BitmapDrawable and drawn above the text.
                    val bitmap = Bitmap.createBitmap(resource.intrinsicWidth, resource.intrinsicHeight, Bitmap.Config.ARGB_8888)
                    Canvas(bitmap).apply { drawPicture(resource.picture) }
                    val drawable = BitmapDrawable(Resources.getSystem(), bitmap).apply {
                        setTintList(textColor)
                    }
                    viewRef.get()?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                }
            })
    }

    /**
     * Returns the current CheckedTextView children in their order and empties the layout; children
     * of other types are dropped.
     */
    private fun detachAndCollectViews(): LinkedList<CheckedTextView> {
        val viewList = LinkedList<CheckedTextView>()
        repeat(childCount) { i ->
            getChildAt(i).let { if (it is CheckedTextView) viewList.add(it) }
        }
        removeAllViews()
        return viewList
    }

    private fun bindItem(view: CheckedTextView, item: DynamicNavbarItem, isChecked: Boolean) {
        view.background = ContextCompat.getDrawable(context, itemBackground)
        // Falls back to textEng, then to an empty string, when text is null.
        view.text = item.text ?: item.textEng ?: ""
        view.setTextColor(textColor)
        view.isChecked = isChecked

        // Unchecks the previous selection first, so after binding only this view is checked and
        // the listener is told at once.
        if (isChecked) {
            selectedView?.isChecked = false
            selectedView = view
            onNavSelected?.invoke(item.enumId)
            selectedEnumId = item.enumId
        }

        // Tapping an item that is already checked still calls onNavSelected again.
        view.setOnClickListener(DebouncedClickListener { self ->
            selectedView?.isChecked = false
            selectedView = view
            view.isChecked = true
            onNavSelected?.invoke(item.enumId)
            selectedEnumId = item.enumId
        })

        loadIcon(view, item)
    }

    fun containsEnumId(enumId: String): Boolean {
        return navViewMap.entries.any { it.key.enumId == enumId }
    }

    fun selectItem(navId: String) {
        // An unknown navId returns without changing the selection or calling onNavSelected.
        val item = navViewMap.keys.find { it.enumId == navId } ?: return
        navViewMap[item]?.let { view ->
            selectedView?.isChecked = false
            selectedView = navViewMap[item]
            view.isChecked = true
            onNavSelected?.invoke(item.enumId)
            selectedEnumId = item.enumId
        }
    }

    fun setNavItems(navItems: List<DynamicNavbarItem>) {
        val viewList = detachAndCollectViews()
        val inflater = LayoutInflater.from(context)
        // Only the first item starts checked; an empty list checks nothing and fires no callback.
        val selected = navItems.firstOrNull()
        navViewMap.clear()

        for (item in navItems) {
            // Takes detached views from the front of the list; any views left over are not added
            // back.
            val view = viewList.poll()
                ?: CheckedTextSingleBinding.inflate(inflater, this, false).root

            // A width of zero with weight 1 splits the row's width evenly, so three items each get
            // a third.
            view.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            bindItem(view, item, item == selected)
            addView(view)
            navViewMap[item] = view
        }
    }
}
