/*
 * Background WorkManager job that caps stored notifications at 500. It asks the shared
 * NotificationRepository for the count, requests deletion of the excess, and refreshes the
 * repository only after that deletion reports success.
 */
package get.lokal.localnews.database.localDb;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import callbacks.ResultCallback;
import repository.NotificationRepository;

public class DeleteCommentNotificationWorker extends Worker {
    public DeleteCommentNotificationWorker(@NonNull Context context,
        @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Once more than 500 notifications are stored, delete the surplus
        NotificationRepository.getInstance().fetchNotificationCount(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if(count != null && count > 500) {
                    NotificationRepository.getInstance().deleteNotifications(count - 500, new ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer data) {
                            NotificationRepository.getInstance().refreshNotifications();
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });

        // Success is reported whatever the callbacks report, since their errors and failures are
        // ignored and this method never requests a retry.
        return Result.success();
    }
}
