/*
 * Receives the outcome of resolving the raw launch deeplink for JobsSplashActivity and steers the
 * splash from it. On success the URI goes to the activity's deeplink manager for location
 * resolution, with a DeeplinkUriCallback carrying this callback's activity and action onward. On
 * error the action is started with the error text as its "uri" extra, and on failure the
 * activity's processDeeplink chain takes over. It reads and writes package-visible activity state
 * directly.
 */
package get.lokal.localnews.activities;

import android.content.Intent;
import android.net.Uri;

import callbacks.ActionResultCallback;

import java.util.Objects;

import app.ads.loading.ActionEvent;
import app.navigation.IntentFactory;
import app.navigation.Logger;

class ActionCallback implements ActionResultCallback<Uri> {

  final JobsSplashActivity activity;
  final String action;

  ActionCallback(
      JobsSplashActivity activity, String action
  ) {
    this.activity = activity;
    this.action = action;
  }

  @Override
  public void onSuccess(Uri targetUri) {
    Logger.logDebug(
        JobsSplashActivity.TAG,
        "onSuccess() called with: object = [" + targetUri.toString() + "]"
    );
    activity.deeplinkManager.resolveLocation(activity, targetUri,
        new DeeplinkUriCallback(this));
  }

  @Override
  public void onError(String error) {
    Logger.logDebug(JobsSplashActivity.TAG, "onError() called with: message1 = [" + error + "]");

    if (activity.deeplinkTrace != null) {
      activity.deeplinkTrace.stop();
    }

    final Intent i = new Intent();
    i.putExtra("uri", error);
    IntentFactory.startActivityWithIntent2(activity, i, action);
  }

  @Override
  public void onFailure(String error) {
    if (activity.deeplinkTrace != null) {
      activity.deeplinkTrace.stop();
    }
    Logger.logDebug(JobsSplashActivity.TAG, "onFailure() called with: message1 = [" + error + "]");
    activity.processDeeplink(action);
  }

  @Override
  public void onAction(ActionEvent action) {
    if (!Objects.equals(action.getAction(), "action_show_custom_notification_popup")) {
      return;
    }
    Logger.logDebug(JobsSplashActivity.TAG, " onAction: " + action.getAction());

    // While the activity is paused no popup is restored; the popup flag is cleared so the
    // manager's pending work resumes at once.
    if (activity.paused) {
      activity.deeplinkManager.showingPopup = false;
      activity.deeplinkManager.resumePending(activity);
    } else {
      activity.restoreNotificationPopup();
    }
  }
}
