/*
 * Static factory that wraps the given FirebaseFirestore instance in a new FireStoreClient on every
 * call.
 */
package comments.data;

import com.google.firebase.firestore.FirebaseFirestore;

import javax.inject.Provider;

public final class FirestoreClientFactory {
  public static FireStoreClient create(FirebaseFirestore firebaseFirestore) {
    return new FireStoreClient(firebaseFirestore);
  }
}
