/*
 * Playback states a playable item reports through onStateChanged, including errors.
 */
package lokal.libraries.media3videoplayer.widget;

public enum PlaybackState {IDLE, BUFFERING, PLAYING, PAUSED, ENDED, ERROR}
