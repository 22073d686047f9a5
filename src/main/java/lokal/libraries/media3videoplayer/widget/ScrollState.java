/*
 * Scroll phases of a list: being dragged, settling, or idle.
 */
package lokal.libraries.media3videoplayer.widget;

public enum ScrollState {DRAGGING, SETTLING, IDLING}
