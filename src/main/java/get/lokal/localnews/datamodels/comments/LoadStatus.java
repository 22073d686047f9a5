package get.lokal.localnews.datamodels.comments;

/**
 * Upload or load state of one comment, handed to the comments adapter as a change payload; the
 * adapter copies the status into the comment and redraws its state.
 */
public class LoadStatus {
    int status;

    public LoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
