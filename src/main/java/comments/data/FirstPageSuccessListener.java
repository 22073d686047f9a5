/*
 * Passes a successful first-page comment query result to the emitter. It logs only the number of
 * documents returned.
 */
package comments.data;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import app.navigation.Logger;

import io.reactivex.ObservableEmitter;

class FirstPageSuccessListener implements OnSuccessListener<QuerySnapshot> {
	final FireStoreClient client;
	final ObservableEmitter<QuerySnapshot> emitter;

	FirstPageSuccessListener(FireStoreClient client, ObservableEmitter<QuerySnapshot> emitter) {
		this.client = client;
		this.emitter = emitter;
	}

	@Override
	public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
		// The snapshot must not be null, since getDocuments() is called on it for the log message.
		Logger.logDebug("debug_sample : FireStoreClient", "getFirstPageComments onSuccess() called with: queryDocumentSnapshots = ["
				+ queryDocumentSnapshots.getDocuments().size() + "]");
		// The whole snapshot is emitted, not just the documents counted above.
		emitter.onNext(queryDocumentSnapshots);
	}
}
