package analytics;

/**
 * The start-up work run when the MoEngage SDK is initialised.
 */
public class SdkInitStartupTask implements Runnable {

    @Override
    public void run() {
        MoEngageInitializer.initSdkIfAllowed();
    }
}
