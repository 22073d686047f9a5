/*
 * Stand-in for the video compression library's encoder (not served here). No re-encoding is
 * available, so every compression fails (false) without writing anything, and the upload service
 * sends the original video.
 */
package video;

import compression.CompressionListener;

public class VideoCompressor {

    public boolean compress(String inputPath, String destPath, int width, int height, int bitrate, CompressionListener listener) {
        return false;
    }
}
