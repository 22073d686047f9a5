package callbacks;

import app.ads.loading.ActionEvent;

/**
 * A result callback that can also be asked to act on the screen (for example to show a popup)
 * before the result arrives.
 */
public interface ActionResultCallback<T> extends ResultCallback<T> {
    void onAction(ActionEvent action);
}
