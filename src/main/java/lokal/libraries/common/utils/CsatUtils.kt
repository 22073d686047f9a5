/*
 * Decides when to show a satisfaction survey after job applications, and filters classified job
 * data for display. showCsatIfEligible checks ad state and a collected flag on the caller's
 * thread. It then reads applied job ids and the survey counters on the disk IO executor and
 * reports through LiveData with postValue, so the result arrives asynchronously. The remaining
 * helpers turn a null or incomplete classified into an empty or negative result rather than
 * failing.
 */
package lokal.libraries.common.utils

import android.content.Context
import androidx.lifecycle.MutableLiveData
import helpers.incrementPrefCount
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedContentData
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData
import app.ads.loading.AdFlagsHolder

fun showCsatIfEligible(showCsatLiveData: MutableLiveData<Boolean>, context: Context?){
    if(context != null){
        if(AdFlagsHolder.isAdShowing){
            return
        }
        if(PrefUtils.getBoolean(context, "is_csat_job_collected", false)){
            return
        }
        // More than one ad load attempt ends the check, and exactly one attempt counts a category
        // screen visit before continuing.
        if(AdFlagsHolder.loadAttempts > 1){
            return
        }
        if(AdFlagsHolder.loadAttempts == 1){
            context.incrementPrefCount("JOB_CATEGORY_SCREEN_VISIBLE")
        }
        AppExecutors.instance.diskIO.execute(Runnable {
            try {
                var currentJobIds = PrefUtils.getStringSet(context, "applied_job_post_ids", null)
                if (currentJobIds == null) {
                    currentJobIds = HashSet()
                }
                val csat_pu_init_value = PrefUtils.getInt(context, "csat_pu_init_value")
                val csat_pu_increment_value_by = PrefUtils.getInt(context, "csat_pu_increment_value_by")
                // With two or more applied jobs, the survey fires every increment past the stored
                // start; e.g. start 2, step 3 fires at 2 and 5 jobs, and each firing moves the
                // start one step past the current job count.
                if(currentJobIds.size > 1 && currentJobIds.size >= csat_pu_init_value && (currentJobIds.size - csat_pu_init_value) % csat_pu_increment_value_by == 0){
                    PrefUtils.putInt(context, "csat_pu_init_value", currentJobIds.size + csat_pu_increment_value_by)
                    showCsatLiveData.postValue(true)
                } else if ((PrefUtils.getInt(context, "JOB_CATEGORY_SCREEN_VISIBLE") - PrefUtils.getInt(context, "csat_cu_init_value")) % PrefUtils.getInt(context, "csat_cu_increment_value_by") == 0 && currentJobIds.size == 1){
                    showCsatLiveData.postValue(true)
                }
            } catch (e:Exception){
                // Any exception, including a division by zero when a stored step is zero, posts
                // false; an ineligible check posts nothing.
                showCsatLiveData.postValue(false)
                e.printStackTrace()
            }
        })
    }
}

fun getValidContent(classifiedData: Classified?):List<ClassifiedContentData>{
    if(classifiedData!=null){
        // Entries lacking a field name or value are dropped, and missing contents give an empty
        // list.
        return classifiedData.classifiedContentV3?.contents?.filterNot {
            it.fieldName.isNullOrEmpty() || it.fieldValue.isNullOrEmpty()
        } ?: emptyList()
    }else{
        return emptyList()
    }
}

fun getValidAltContent(classifiedData: Classified?): List<ClassifiedContentData> {
    return classifiedData?.feeDetails?.contents?.filterNot { it.fieldName.isNullOrEmpty() || it.fieldValue.isNullOrEmpty() }
        ?: emptyList()
}

fun getPromotedJobs(promotedJobsData: PromotedJobsData?): List<Classified> {
    val jobs = promotedJobsData?.promotedJobs ?: return emptyList()
    // Caps the list at five; the returned sublist is a view of the original list, not a copy.
    return if (jobs.size > 5) {
        jobs.subList(0, 5)
    } else {
        jobs
    }
}

fun isInactive(classifiedData: Classified?):Boolean{
    // A null classified or status maps to 0, so only an explicit -1 counts as inactive.
    return (classifiedData?.status ?: 0) == -1
}
