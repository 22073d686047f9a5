/*
 * Holds paging state for a list of replies: the last Firestore snapshot shown, how many replies
 * are visible, and how many new ones were added.
 */
package get.lokal.localnews.datamodels.comments;

import com.google.firebase.firestore.DocumentSnapshot;

public class RepliesMetadata {
    /**
     * A DocumentSnapshot can serve as a Firestore query cursor, for example with startAfter, to
     * fetch the next page.
     */
    DocumentSnapshot lastVisibleDoc;
    int numVisibleReplies;
    int numNewRepliesAdded;

    public RepliesMetadata() {

    }

    public DocumentSnapshot getLastVisibleDoc() {
        return lastVisibleDoc;
    }

    public int getNumNewRepliesAdded() {
        return numNewRepliesAdded;
    }

    public int getNumVisibleReplies() {
        return numVisibleReplies;
    }

    public void setLastVisibleDoc(DocumentSnapshot lastVisibleDoc) {
        this.lastVisibleDoc = lastVisibleDoc;
    }

    public void setNumNewRepliesAdded(int numNewRepliesAdded) {
        this.numNewRepliesAdded = numNewRepliesAdded;
    }

    public void setNumVisibleReplies(int numVisibleReplies) {
        this.numVisibleReplies = numVisibleReplies;
    }

    /**
     * numNewRepliesAdded is left out of this text.
     */
    @Override
    public String toString() {
        return "RepliesMetadata{" +
                "lastVisibleDoc=" + lastVisibleDoc +
                ", numVisibleReplies=" + numVisibleReplies +
                '}';
    }

    /**
     * Takes the count before the snapshot; numNewRepliesAdded stays 0 until it is set.
     */
    public RepliesMetadata(int numVisibleReplies, DocumentSnapshot lastVisibleDoc) {
        this.lastVisibleDoc = lastVisibleDoc;
        this.numVisibleReplies = numVisibleReplies;
    }
}
