/*
 * Stand-in for the MoEngage SDK's account status (SDK not served here): whether the account (or
 * the SDK) is enabled.
 */
package model;

public final class AccountStatus {
    private final boolean enabled;

    public AccountStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
