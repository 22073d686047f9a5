/*
 * Stand-in for the progress listener of the video compression library the upload service uses
 * (not served here): told the percent done while a video is re-encoded.
 */
package compression;

public interface CompressionListener {
    void onProgress(float progress);
}
