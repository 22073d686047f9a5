/*
 * Handles the result of resolving a deeplink's location, the step after ActionCallback's success,
 * and each outcome first stops the deeplink trace when one exists. Success starts a navigation
 * trace and calls handleTargetUri with null, so the activity reads the URI stored in its deeplink
 * manager rather than the one delivered here. Error and failure both go to fallbackToMain with the
 * action held by the wrapped ActionCallback.
 */
package get.lokal.localnews.activities;

import android.net.Uri;

import com.google.firebase.perf.FirebasePerformance;

import app.navigation.Logger;
import callbacks.ResultCallback;

class DeeplinkUriCallback implements ResultCallback<Uri>{
  final ActionCallback actionCallback;

  DeeplinkUriCallback(ActionCallback actionCallback) {
    this.actionCallback = actionCallback;
  }

  @Override
  public void onSuccess(Uri object) {
    Logger.logDebug(JobsSplashActivity.TAG, "onSuccess() called with: targetUri = [" + object + "]");
    if (actionCallback.activity.deeplinkTrace != null) {
      actionCallback.activity.deeplinkTrace.stop();
    }
    // handleTargetUri and openUri stop this trace on each path that decides where to navigate.
    actionCallback.activity.navigationTrace = 
        FirebasePerformance.getInstance().newTrace("deeplink_navigation");
    actionCallback.activity.navigationTrace.start();
    actionCallback.activity.handleTargetUri(null);
  }

  @Override
  public void onError(String error) {
    Logger.logDebug(JobsSplashActivity.TAG, "onError() called with: message = [" + error + "]");
    if (actionCallback.activity.deeplinkTrace != null) {
      actionCallback.activity.deeplinkTrace.stop();
    }
    actionCallback.activity.fallbackToMain(actionCallback.action);
  }

  @Override
  public void onFailure(String error) {
    Logger.logDebug(JobsSplashActivity.TAG, "onFailure() called with: message = [" + error + "]");
    if (actionCallback.activity.deeplinkTrace != null) {
      actionCallback.activity.deeplinkTrace.stop();
    }
    actionCallback.activity.fallbackToMain(actionCallback.action);
  }
}
