package listeners;

/** Links and phone numbers tapped in a job's fees details, and the sheet's dismissal. */
public interface FeesDetailsListener {
    void onLinkClick(String url);

    void onCallClick(String number);

    void onDismissed();
}
