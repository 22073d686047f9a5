/*
 * Aliases R.string ids for this package's code, mixing camel-case names such as ageLabel with
 * snake-case ones kept from the resource, such as not_available.
 */
package so;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    public static final int ageLabel = R.string.age_label;
    public static final int confirmDocumentMessage = R.string.confirm_document_message;
    public static final int delete_resume_confirmation = R.string.delete_resume_confirmation;
    public static final int image_capture_failed = R.string.image_capture_failed;
    public static final int incomplete_profile_title = R.string.incomplete_profile_title;
    /**
     * jobWhatsappCallTimingMessage is the camel-case form of job_whatsapp_call_timing_message.
     */
    public static final int jobWhatsappCallTimingMessage = R.string.job_whatsapp_call_timing_message;
    public static final int login_required_message = R.string.login_required_message;
    public static final int no = R.string.no;
    public static final int not_available = R.string.not_available;
    public static final int phoneNumberLabel = R.string.phone_number_label;
    public static final int select_image = R.string.select_image;
    /**
     * skillsNotAdded aliases skills_not_added.
     */
    public static final int skillsNotAdded = R.string.skills_not_added;
    public static final int yes = R.string.yes;

    /**
     * The private constructor means the class is never instantiated and only carries ids.
     */
    private StringRes() {
    }
}
