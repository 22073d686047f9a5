package app.events;

/**
 * Posted on the EventBus when the user lifts a finger from an article's image list.
 */
public class UserTouchEvent {

    private final boolean touched;

    public UserTouchEvent(boolean touched) {
        this.touched = touched;
    }

    public boolean isTouched() {
        return touched;
    }
}
