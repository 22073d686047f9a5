package lokal.feature.dynamic.content

/** Process-wide state of the form's picker sheets. */
object FormSheetState {
    /** When the course picker was last opened (or its opening was last considered), in epoch millis. */
    var lastCourseBottomSheetOpenTimestamp: Long = 0L
}
