package lokal.feature.jobs

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.LoginRequest
import get.lokal.localnews.shared.app.JobsAuthApiService
import kotlinx.coroutines.runBlocking
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.AuthTokenUtils
import lokal.libraries.common.utils.PrefUtils
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import start.HostApplication
import start.StartApp

/**
 * The state a device is in once the user has picked a state and logged in with an OTP: the stored location, and the
 * login answer of the backend stand-in saved as the app's login screen saves it.
 */
object SignedInSeeker {
    fun signIn(context: Context, phone: Long = 9123400001L) {
        PrefUtils.putString(context, "selected_location_state", "Telangana")
        PrefUtils.putInt(context, "selected_location_state_id", 1)
        val server = HostApplication.backend()
        val auth = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(JobsAuthApiService::class.java)
        val user = runBlocking {
            val requestId = auth.sendOtpToUser(SendOtpRequest("payload", "log")).body()!!.randomUUID!!
            val otp = server.store.sentOtps.last { it.startsWith(requestId) }.substringAfter(' ')
            val masked = requestId.replaceRange(4, 13, phone.toString(16).padStart(9, '0'))
            val payload = LoginRequestPayload("Ravi", 2, masked, otp, "", false, null, null, null)
            auth.loginUser(LoginRequest.OtpLoginRequest(payload, "hash", 1)).body()!!
        }
        PrefUtils.putBoolean(context, "is_auth", true)
        PrefUtils.putString(context, "lokal_id", user.userId.toString())
        PrefUtils.putString(context, "lokal_token", "Token " + user.apiToken)
        AuthTokenUtils.saveTokens(context, user.jwtTokens)
    }

    /** Lets the screen's backend calls (on background threads) answer and their results reach the main thread. */
    fun settle(activity: Activity) {
        StartApp.idleFor(1500)
        layOut(activity.window.decorView)
    }

    /**
     * Lays a window out at 1080x1920, as a screen of that size does (measured unbounded, a pager would take its pages'
     * width, and a window of another size would change it again at its next layout, in the middle of a page change).
     */
    fun layOut(decorView: View) {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        decorView.measure(exactly(1080), exactly(1920))
        decorView.layout(0, 0, 1080, 1920)
    }

    /** Makes a vertical list of the given height, showing the adapter, the host's whole content. */
    fun showList(host: Activity, adapter: RecyclerView.Adapter<*>, height: Int = ViewGroup.LayoutParams.MATCH_PARENT) =
        RecyclerView(host).also {
            it.layoutManager = LinearLayoutManager(host)
            it.adapter = adapter
            host.setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }

    /** A finger's tap on the middle of a word under a view of a laid-out window: whatever view takes touches there gets it. */
    fun tapWord(under: View, word: String) = tap(word(under, word))

    /** The view under a view that reads exactly that word. */
    fun word(under: View, word: String): View =
        ArrayList<View>().also { under.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text.toString() == word }

    /** A finger's tap on the middle of a view of a laid-out window, given to the window as a screen gives it. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's drag from the middle of a view of a laid-out window by (dx, dy), in ten moves over half a second. */
    fun drag(view: View, dx: Float, dy: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = view.rootView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50L, action,
            at[0] + view.width / 2f + dx * step / 10, at[1] + view.height / 2f + dy * step / 10, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
