package swipefeed

/** Swipe feed settings; SwipeFeedViewModel.getSwipeConfig has none to give yet. */
class SwipeConfig
