package app.setup

/** Whether an in-app review is due once the user comes back (set after opening comments). */
object AppReviewState {
    @Volatile
    private var pending: Boolean = false

    fun setPending(pending: Boolean) {
        this.pending = pending
    }
}
