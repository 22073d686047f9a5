/*
 * Holds shared string values as static fields. They are screen, tap and outcome names in lowercase
 * snake_case, plus two short plan-type values and two user-detail keys. Other code reads them by
 * field name, so the string text is what reaches the consumer.
 */
package app.analytics4;

public class BundleKeys {
    public static final String CONTACT_US_FRAGMENT = "contact_us_fragment";
    public static final String PACKAGES_FRAGMENT = "packages_fragment";
    public static final String DEFAULT_SOURCE = "default";
    public static final String TAP_EMAIL_CTA = "tap_email_cta";
    /**
     * Names starting with viewed mark screens shown, and names starting with tap mark taps, as
     * their text shows.
     */
    public static String jobSeekerPaymentsScreen = "job_seeker_payments_screen";
    public static String viewedSeekerGoldNudge = "viewed_seeker_gold_nudge";
    public static String tapSeekerGoldNudge = "tap_seeker_gold_nudge";
    public static String seekerGoldPlan = "seeker_gold_plan";
    public static String tapSkipGoldPlan = "tap_skip_gold_plan";
    public static String gold_plan_screen = "gold_plan_screen";
    public static String viewedGoldPlanScreen = "viewed_gold_plan_screen";
    public static String tapBuyGoldPlan = "tap_buy_gold_plan";
    public static String viewedSuccessGoldPlan = "viewed_success_gold_plan";
    /**
     * These two hold bare words rather than snake_case names, and differ only in that text.
     */
    public static String newPlanType ="new";
    public static String renewPlanType = "renew";
    public static String profileCreationFlow = "profile_creation_flow";
    public static String tapSuccessPaymentCancel= "tap_success_payment_cancel";
    public static String viewedFailedGoldPlan= "viewed_failed_gold_plan";
    public static String tapTryAgainGoldPlan= "tap_try_again_gold_plan";
    public static String tapFailPaymentCancel="tap_fail_payment_cancel";
    public static String viewedCreateProfileDialog= "viewed_create_profile_dialog";
    public static String  tapCreateProfileCancel = "tap_create_profile_cancel";
    public static String viewedAlreadyGoldUser= "viewed_already_gold_user";
    public static String            viewedHelpScreen = "viewed_help_screen";
    public static String tapEmailCta= "tap_email_cta";
    /**
     * Unlike the entries above, these three carry no viewed or tap prefix.
     */
    public static String paymentFailed= "payment_failed";
    public static String orderPlacedFailed = "order_placed_failed";
    public static String incomplete = "incomplete";
    /**
     * Key strings for the user's name and number.
     */
    public static String userName = "user_name";
    public static String userNumber = "user_number";
    /**
     * Bundle keys under which AnalyticsEventBuilder puts a form's primary and secondary field.
     */
    public static final String EVENT_CATEGORY = "jobs_profile";
    public static final String PROFILE_CREATED = "profile_created";
    public static final String PROFILE_NOT_CREATED = "profile_not_created";
    public static final String PRIMARY_FIELD_KEY = "primary_field";
    public static final String SECONDARY_FIELD_KEY = "secondary_field";
}
