package gt;

/**
 * Receives the metrics events of later layout passes.
 */
public interface MetricsListener {
    void onItem(MetricsEvent item);
}
