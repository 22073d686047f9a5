/*
 * Whether one item may play at a time or several together.
 */
package lokal.libraries.media3videoplayer.widget;

public enum PlaybackConcurrency {
    ONE_AT_A_TIME, MULTIPLE_SIMULTANEOUSLY
}
