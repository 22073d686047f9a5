/*
 * Forwards a failed first-page comment query to the emitter as an error, after logging the
 * exception.
 */
package comments.data;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.QuerySnapshot;

import app.navigation.Logger;

import io.reactivex.ObservableEmitter;

class FirstPageFailureListener implements OnFailureListener {
	final FireStoreClient client;
	final ObservableEmitter<QuerySnapshot> emitter;

	FirstPageFailureListener(FireStoreClient client, ObservableEmitter<QuerySnapshot> emitter) {
		this.client = client;
		this.emitter = emitter;
	}

	@Override
	public void onFailure(Exception e) {
		Logger.logDebug("debug_sample : FireStoreClient", "getFirstPageComments onFailure() called with: e = [" + e + "]");
		// The exception goes to onError unchanged, so subscribers see the Firestore failure
		// itself.
		emitter.onError(e);
	}
}
