/*
 * Text input callbacks, one for each change and one for submission; both are abstract and
 * required.
 */
package app.feed.events;

public interface StringListener {

    /**
     * Callback  for receiving text input
     *
     * @param input the text input
     */
    void onTextSubmitted(String input);

    /**
     * Called when an input of text is changed
     *
     * @param input the current input state
     */
    void onTextChanged(String input);
}
