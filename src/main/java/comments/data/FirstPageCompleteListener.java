/*
 * Ends a first-page comment query stream when the Firestore task finishes. It logs the task and
 * calls onComplete on the emitter it was built with.
 */
package comments.data;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import app.navigation.Logger;

import io.reactivex.ObservableEmitter;

class FirstPageCompleteListener implements OnCompleteListener<QuerySnapshot> {
	final FireStoreClient client;
	final ObservableEmitter<QuerySnapshot> emitter;

	FirstPageCompleteListener(FireStoreClient client, ObservableEmitter<QuerySnapshot> emitter) {
		this.client = client;
		this.emitter = emitter;
	}

	@Override
	public void onComplete(Task<QuerySnapshot> task) {
		Logger.logDebug("debug_sample : FireStoreClient", "getFirstPageComments onComplete() called with: task = [" + task + "]");
		// Play Services calls complete listeners on both success and failure, so this ends the
		// stream in either case.
		emitter.onComplete();
	}
}
