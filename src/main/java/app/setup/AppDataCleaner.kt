/*
 * Wipes the app's local data during account deletion. It records state 3, deletes the cache and
 * files directories, clears the shared preferences and shows a toast, then ends the process after
 * a short delay. The state is kept in preferences under a fixed key, and
 * getAccountDeleteProcessState returns 0 when nothing was saved.
 */
package app.setup

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import app.binding.LinearBinding
import app.helpers.StringResources
import lokal.libraries.common.utils.PrefUtils
import java.io.File

object AppDataCleaner {

    @JvmStatic
    fun clearAppData(activity: Activity, bottomSheetHeight: Int?) {
        try {
            // Update account delete process state
            setAccountDeleteProcessState(activity, 3)

            // Clear cache and files
            val cacheDir = activity.cacheDir
            // The Boolean results of both deletes are ignored, so a partial failure does not stop
            // the steps that follow.
            deleteRecursively(cacheDir)
            val fileDir = activity.filesDir
            deleteRecursively(fileDir)

            // Clear shared preferences
            PrefUtils.getDefaultSharedPrefs(activity.applicationContext)?.edit()?.clear()?.commit()

            // Show message
            showToast(activity, activity.getString(StringResources.app_data_cleared), bottomSheetHeight)

            // Schedule exit
            Handler(Looper.getMainLooper()).postDelayed({
                // The 500 ms delay lets the toast be shown before finishAffinity and the process
                // exit run.
                exitProcess(activity)
            }, 500)

        } catch (e: Exception) {
            // Set account delete process state again if clearing fails
            setAccountDeleteProcessState(activity, 3)
        }
    }

    /**
     * Deletes depth first, because a directory only deletes once it is empty. The first child that
     * fails stops the walk and returns false, leaving the remaining entries in place. A null or
     * nonexistent path returns false.
     */
    private fun deleteRecursively(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            children?.forEach { child -> if (!deleteRecursively(File(dir, child))) return false }
            return dir.delete()
        } else if (dir != null && dir.isFile) {
            return dir.delete()
        }
        return false
    }

    private fun exitProcess(activity: Activity) {
        activity.finishAffinity()
        // Ends the whole process with status 0, so nothing after this call on the thread runs.
        kotlin.system.exitProcess(0)
    }

    @JvmStatic
    fun getAccountDeleteProcessState(context: Context): Int {
        return PrefUtils.getIntOrDefault(context, "account_delete_process_state", 0)
    }

    @JvmStatic
    fun setAccountDeleteProcessState(context: Context, state: Int) {
        PrefUtils.putInt(context.applicationContext, "account_delete_process_state", state)
    }

    private fun showToast(activity: Activity, message: String, bottomSheetHeight: Int?) {
        try {
            val inflater = activity.layoutInflater
            val binding = LinearBinding.inflate(inflater)
            val newToast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
            newToast.view = binding.root
            // The y offset is in pixels from the bottom edge; for example, 300 puts the toast 300
            // px above it. When bottomSheetHeight is null, the default position is kept.
            bottomSheetHeight?.let { newToast.setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, it) }
            newToast.show()
        } catch (e: Exception) {
            // Fallback if custom toast fails
            Toast.makeText(activity, activity.getString(StringResources.app_data_cleared), Toast.LENGTH_LONG).show()
        }
    }
}
