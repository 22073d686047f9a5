package get.lokal.localnews.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network2.LokalApiRepository;

/**
 * Periodic work that sends the stored Firebase token to the server. Once an update succeeds,
 * LokalApiRepository.registerFirebaseToken cancels this periodic work.
 */
public class FirebaseTokenPatchWorker extends Worker {
    public FirebaseTokenPatchWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        new LokalApiRepository(getApplicationContext()).refreshFirebaseToken("firebase_token_patch_worker");
        return Result.success();
    }
}
