package app.models;

import android.os.Parcelable;

import java.util.List;

import lokal.libraries.common.api.datamodels.submission.Attachment;

/**
 * A user submission with attachments that the submission screens list and the upload service sends.
 */
public interface SubmissionItem extends Parcelable {

    int getId();

    int getType();

    int getCategoryId();

    /** Number of attachments. */
    int getCount();

    List<Attachment> getAttachmentList();

    void setAttachments(List<Attachment> attachments);

    /** Attachments beyond the ones shown. */
    int getExtraCount();

    /** Attachments whose file is not on the device yet. */
    int getMissingFileCount();

    void setSortOrder(int index);

    void setSelectedIndex(int index);

    void setViewIndex(int index);

    /** Turns the attachment's content URI at this index into its file. */
    void setFileFromContentUri(int index);

    /** How many times the upload has fetched fresh signed URLs for the attachments. */
    int getRetryCount();

    void setRetryCount(int retryCount);
}
