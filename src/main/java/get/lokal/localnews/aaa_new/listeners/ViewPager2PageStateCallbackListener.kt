package get.lokal.localnews.aaa_new.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.media3videoplayer.util.cache.PlayerCache
import lokal.libraries.media3videoplayer.widget.PlayableItem
import pageevents.PageChangeEvent
import pageevents.PageEventCallback

/**
 * means when item is selected or user scrolls to its next item , this listener
 * can be used to determine how much time user has consumed on current item
 */
class ViewPager2PageStateCallbackListener(
    private val callback: PageEventCallback,
    private var viewPager: ViewPager2?
) : LifecycleEventObserver {

    private var startTime = 0L

    private var currentPage = 0
    private var previousPage = 0

    /**
     * Pairs with the ON_DESTROY branch; ON_START registers the page callback, so a second ON_START
     * without a destroy would register it again.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                registerPageCallback()
            }

            Lifecycle.Event.ON_RESUME -> {
                resume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                pause()
            }

            // The callback is removed before finish() reports, so no page change can arrive after
            // the session has been ended.
            Lifecycle.Event.ON_DESTROY -> {
                unregisterPageCallback()
                finish()
            }

            else -> {}
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            previousPage = currentPage
            currentPage = position

            // the first selection of the first page only starts the clock,
            // nothing is reported for it
            if (position == 0 && previousPage == 0) {
                markStartTime()
                return
            }

            // If startTime is still 0, the elapsed time is reported as 0 and the exception is
            // recorded, not thrown.
            val durationMillis: Long = try {
                computeElapsedMillis()
            } catch (e: Exception) {
                // thrown when the start time has not been marked yet
                FirebaseCrashlytics.getInstance().recordException(e)
                0
            }

            // Going from page 3 to page 2 gives forward = false.
            val forward = position > previousPage
            // the page has changed, so the time spent on the previous one is reported
            if (position != previousPage) {
                callback.onPageChanged(
                    PageChangeEvent(
                        page = previousPage,
                        timeSpentMillis = durationMillis,
                        forward = forward
                    )
                )
                // new focused page time clock should be started here .
                markStartTime()
            }
        }
    }

    private fun registerPageCallback() {
        viewPager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun unregisterPageCallback() {
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    private fun clearCache() {
        PlayerCache.cachedItems().clear()
    }

    private fun findRecyclerView(): RecyclerView? {
        return viewPager?.let { vp ->
            vp.getChildAt(0) as? RecyclerView
        }
    }

    /**
     * startTime stays 0 until this runs, and computeElapsedMillis() treats 0 as not set.
     */
    private fun markStartTime() {
        startTime = System.currentTimeMillis()
    }

    /**
     * For example, a start at 10_000 and a read at 14_500 give 4_500 ms.
     */
    private fun computeElapsedMillis(): Long {
        if (startTime == 0L) throw IllegalStateException("Start time not set")

        val endtime = System.currentTimeMillis()
        return endtime - startTime
    }


    fun resume() {
        markStartTime()
    }

    /**
     * The clock is not stopped here; resume() restarts it, so time spent while paused is dropped.
     */
    fun pause() {
    }

    /**
     * The session end is reported for currentPage, along with the time since the
     * clock last started.
     */
    fun finish() {
        val durationMillis: Long = try {
            computeElapsedMillis()
        } catch (e: Exception) {
            // thrown when the start time has not been marked yet
            FirebaseCrashlytics.getInstance().recordException(e)
            0
        }

        callback.onSessionEnded(
            PageChangeEvent(
                page = currentPage,
                timeSpentMillis = durationMillis
            )
        )

        // release the current item's player
        releaseCurrentPlayer()
    }

    /**
     * Only an active PlayableItem holder at currentPage is released; the shared cache is cleared
     * in every case.
     */
    private fun releaseCurrentPlayer() {
        // release the current item's player
        findRecyclerView()?.findViewHolderForAdapterPosition(currentPage)?.let { viewHolder ->
            if (viewHolder is PlayableItem) {
                if (viewHolder.isPlayable()) {
                    viewHolder.release()
                }
            }
        }
        clearCache()
    }
}
