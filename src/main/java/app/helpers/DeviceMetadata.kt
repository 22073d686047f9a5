/*
 * Gathers standalone helpers that read device and app state (call log, locale, memory, network,
 * intent extras, stored preferences) and turn it into values or UI. The functions share no state;
 * each works only on the Context, views or JSON passed in, plus storage reached through PrefUtils.
 */
package app.helpers

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.CallLog
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.ImageGridBinding
import app.binding4.AnimatedMessageBinding
import app.media.DebugLog
import app.media.NetworkStateUtils
import app.media.PermissionHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.design.views.LokalTextView
import org.json.JSONArray
import java.util.regex.Pattern

object DeviceMetadata {

    @JvmStatic
    fun dismissDialogFragment(
        fragmentManager: FragmentManager, dialogFragment: DialogFragment
    ) {
        // The lookup uses the dialog class's simple name as its tag, so it only finds dialogs
        // shown under that same tag. When nothing is found, nothing happens.
        val existingDialog = fragmentManager.findFragmentByTag(
            dialogFragment.javaClass.simpleName
        )
        if (existingDialog != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(existingDialog)
            transaction.commit()
        }
    }


    @JvmStatic
    fun prefetchSensitiveContentTexts(context: Context) {
        // Clears three cached sensitive-content texts by key, so the next read finds nothing
        // stored for them.
        PrefUtils.remove(context, "sensitive_content_main_text")
        PrefUtils.remove(context, "sensitive_content_article_sub_text")
        PrefUtils.remove(context, "sensitive_content_video_sub_text")
    }

    @JvmStatic
    fun getRecentCallStats(context: Context, dialedNumber: String): Pair<Int, Int>? {
        // Queries the whole call log, newest first. A null cursor makes the function return null.
        val cursor =
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                null, null, null,
                CallLog.Calls.DATE + " DESC"
            )
                ?: return null
        cursor.use {
            val numberIndex = it.getColumnIndex(CallLog.Calls.NUMBER)
            val durationIndex = it.getColumnIndex(CallLog.Calls.DURATION)
            // moveToNext runs first, so position is checked after the move. Rows 0 through 4 (the
            // five most recent calls) are compared, and the loop ends on the sixth.
            while (it.moveToNext() && cursor.position < 5) {
                val number = it.getString(numberIndex)
                val duration = it.getInt(durationIndex)
                if (dialedNumber == number) {
                    // The pair holds the duration-based flag and the duration in seconds. A
                    // matching call lasting 42 seconds gives (1, 42); one lasting 0 gives (0, 0).
                    // If none of the first five rows matches, the result is null.
                    val rejected = if (duration > 0) 1 else 0
                    return rejected to duration
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getLanguageName(context: Context?, locale: String): String {
        // A null context yields an empty string. Any code not listed here, including "hi", maps to
        // "English".
        if (context == null) return ""
        return when (locale) {
            "kn" -> "Kannada"
            "gu" -> "Gujarati"
            "te" -> "Telugu"
            "ta" -> "Tamil"
            "bn" -> "Bengali"
            "ml" -> "Malayalam"
            "mr" -> "Marathi"
            "pa" -> "Punjabi"
            else -> "English"
        }
    }

    @JvmStatic
    fun getLanguageIconRes(context: Context): Int {
        val locale = context.resources.configuration.locale.language
        return when (locale) {
            "hi" -> ColorResources.HINDI_ICON
            "kn" -> ColorResources.KANNADA_ICON
            "gu" -> ColorResources.GUJARATI_ICON
            "te" -> ColorResources.TELUGU_ICON
            "ta" -> ColorResources.TAMIL_ICON
            "bn" -> ColorResources.BENGALI_ICON
            "ml" -> ColorResources.MALAYALAM_ICON
            "mr" -> ColorResources.MARATHI_ICON
            "pa" -> ColorResources.PUNJABI_ICON
            else -> ColorResources.HINDI_ICON
        }
    }

    @JvmStatic
    fun bindShareLayout(
        newShareLayout: ImageGridBinding,
        oldShareLayout: View?,
        classified: Classified?
    ): View? {
        // Returns null when either the listing or the old layout is missing. Otherwise it returns
        // the new card when the network type equals 3, and the old layout for every other type.
        if (classified == null || oldShareLayout == null) return null
        if (NetworkStateUtils.getNetworkType(newShareLayout.root.context) == 3) {
            newShareLayout.root.visibility = View.VISIBLE
            newShareLayout.run {
                tv4.text = classified.jobRole
                tv1.text = classified.companyName
                tv5.text = classified.primaryDetails?.salary ?: ""
                tv3.text = classified.primaryDetails?.place ?: ""
                val incentive = classified.incentivesText
                tv2.run {
                    if (!incentive.isNullOrBlank()) {
                        visibility = View.VISIBLE
                        text = context.getString(
                            StringResources.INCENTIVE_LABEL,
                            incentive
                        )
                    } else {
                        visibility = View.GONE
                    }
                }
                iv5.setImageResource(getLanguageIconRes(newShareLayout.root.context))
            }
            return newShareLayout.root
        }
        return oldShareLayout
    }

    /**
     * Underlines the whole string, from index 0 to its length. The exclusive-exclusive flag means
     * text inserted later at either edge is not underlined.
     */
    fun LokalTextView.setUnderlinedText(text: String) {
        val spannableString = SpannableString(text)
        val start = 0
        val end = text.length
        spannableString.setSpan(
            UnderlineSpan(),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(spannableString)
    }

    @JvmStatic
    fun callWithPermission(
        context: Context,
        permissionHelper: PermissionHelper,
        proceedToCall: () -> Unit
    ) {
        // When the device is offline, the call proceeds at once without asking for permission.
        // When online, proceedToCall runs only from the callback passed to requestPermission.
        if (!NetworkStateUtils.isOnline(context)) {
            proceedToCall()
            return
        }
        permissionHelper.requestPermission {
            proceedToCall()
        }
    }

    @JvmStatic
    fun incrementCounter(context: Context?, key: String?) {
        if (context == null || key.isNullOrEmpty()) return
        // A key with no stored value starts from 0, so the first call stores 1. A null context or
        // empty key does nothing.
        val newCount = PrefUtils.getIntOrDefault(context, key, 0) + 1
        PrefUtils.putInt(context, key, newCount)
    }


    @JvmStatic
    fun isFromNotification(intent: Intent): Boolean {
        val pushFrom = intent.getStringExtra("push_from")
        val isSourceNotification = intent.getBooleanExtra("is_source_notification",false)
        // True when push_from matches that one source value or is_source_notification is set. A
        // missing flag counts as false.
        return pushFrom == "moengage" || isSourceNotification
    }

    fun mergeJsonArrays(json1: JSONArray, json2: JSONArray): JSONArray {
        val result = JSONArray()

        // Empty inputs short-circuit: when both are empty, the result is a new empty array. When
        // only one is empty, the other array itself is returned, not a copy.
        if (json1.length() == 0 && json2.length() == 0) {
            return result
        }
        if(json1.length() == 0){
            return json2
        }
        if(json2.length() == 0) {
            return json1
        }

        // Keys join entity_id and timestamp, for example "12-1700" for id 12 at timestamp 1700. So
        // the same job with a different timestamp counts as a separate entry.
        val jobStatusKeys = HashSet<String>()
        try{
            for (i in 0 until json1.length()) {
                val jobObject = json1.getJSONObject(i)
                val jobId = jobObject.getInt("entity_id")
                val timestamp = jobObject.getLong("timestamp")
                val key = "${jobId}-${timestamp}"
                jobStatusKeys.add(key)
                result.put(jobObject)

            }
        } catch (e: Exception) {
            // A malformed object stops the first loop but keeps the keys gathered so far. The
            // second loop then runs against that partial key set.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Entries of json2 are added only when their entity_id-timestamp key is not in json1
        try{
            for (i in 0 until json2.length()) {
                val jobObject = json2.getJSONObject(i)
                val jobId = jobObject.getInt("entity_id")
                val timestamp = jobObject.getLong("timestamp")
                val key = "${jobId}-${timestamp}"
                if (!jobStatusKeys.contains(key)) {
                    result.put(jobObject)
                }
            }
        } catch (e: Exception) {
            // A failure here keeps the entries already put into result, so a partial array is
            // returned.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return result
    }

    fun getBrand(): String = Build.BRAND

    fun getTotalMemory(context: Context?): String {
        if (context == null){
            return ""
        }
        val activityManager = context.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo().apply {
            activityManager.getMemoryInfo(this)
        }
        // Divides bytes by 1024³: 4294967296 bytes gives 4.0, formatted as "4.00 GB". The format
        // call uses the default locale, so the decimal separator can differ.
        val totalMemoryInGB = memoryInfo.totalMem.toDouble() / (1024 * 1024 * 1024)
        return "%.2f GB".format(totalMemoryInGB)
    }

    fun showCustomToast(context: Context?, message: String, layout: Int) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        val layout = LayoutInflater.from(context).inflate(layout, null)
        toast.setGravity(Gravity.BOTTOM, 0, 0)
        toast.view = layout
        toast.show()
    }

    // A long toast with the message under a Lottie animation read from a raw resource.
    fun showMessage(context: Context, message: String, animationRes: Int) {
        val binding = AnimatedMessageBinding.inflate(LayoutInflater.from(context), null, false)
        binding.animationView.setAnimation(animationRes)
        binding.titleText.text = message
        DebugLog.showViewToast(context, message, binding.root)
    }

    fun showToast(context: Context?, message: String?) {
        // A null context skips the toast. A null message is passed to makeText as it is.
        if (context == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private val URL_PATTERN = Pattern.compile("^(?:http[s]{0,1}|exampleapp|exampleappjobs)://(?:\\w+\\.){0,1}exampleapp\\.example/(\\w+)/(\\w+)/\\w+")
}
