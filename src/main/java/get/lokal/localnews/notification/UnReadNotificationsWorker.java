/*
 * Makes one request for the user's unread notifications through LokalApiRepository on
 * WorkManager's background thread. The work result depends only on the HTTP response the
 * repository call returns.
 */
package get.lokal.localnews.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import app.network2.LokalApiRepository;
import callbacks.ResultCallback;
import get.lokal.localnews.datamodels.notification.Notification;
import retrofit2.Response;

/**
 * Periodic pull of the user's unread notifications from the backend; the request is synchronous,
 * which is why it runs as work. A failed request is retried.
 */
public class UnReadNotificationsWorker extends Worker {
    public UnReadNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The callback methods are empty, so this worker ignores whatever they receive and decides
        // only from the returned Response.
        Response<List<Notification>> response = new LokalApiRepository(getApplicationContext())
                .fetchUnreadNotifications(new ResultCallback<List<Notification>>() {
                    @Override
                    public void onSuccess(List<Notification> data) {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                    }
                });
        // A null response or any status outside 200–299 asks WorkManager to run the work again
        // under its backoff policy. For example, 200 gives success, while 500 or a null response
        // gives retry.
        return response != null && response.isSuccessful() ? Result.success() : Result.retry();
    }
}
