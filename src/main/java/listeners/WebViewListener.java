package listeners;

/**
 * Marks a screen that hosts the app's web forms (the advertiser feedback web view).
 */
public interface WebViewListener {
}
