/*
 * Analytics names of the jobs feed's card events and card types (ClassifiedFragment).
 */
package feedconfig;

public final class JobEventNames {
    public static final String JOB_CARD_IMPRESSION = "job_card_impression";
    public static final String JOB_CARD_RENEW_TAP = "job_card_renew_tap";
    public static final String CARD_TYPE_RENEW = "renew";
    public static final String CARD_TYPE_DEFAULT = "default";

    private JobEventNames() {
    }
}
