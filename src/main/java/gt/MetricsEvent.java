package gt;

/**
 * An event that a layout pass reports to its MetricsListeners.
 */
public interface MetricsEvent {
}
