package swipefeed

/** Per-session state of the swipe feed; SwipeFeedViewModel.resetState replaces it with a fresh one. */
class SwipeFeedState
