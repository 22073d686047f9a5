package flags;

/**
 * A flag one thread clears to tell a running task on another thread to stop.
 */
public class ActiveFlag {

    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
