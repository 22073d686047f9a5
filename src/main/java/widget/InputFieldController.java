/*
 * Wraps a Material TextInputLayout and its TextInputEditText, plus optional clear and action
 * icons, and keeps the helper or error text in step with the length of what is typed. Each
 * constructor finds the child views by ID inside the root view and then calls setup, which applies
 * hint, counter and colours and attaches a text watcher. On each change the watcher runs one of
 * three length checks, chosen by the validating and trimInput flags, then forwards the change to
 * an optional listener. The checks and error builders are public for on-demand validation.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import resources.StringResources;

public class InputFieldController implements View.OnTouchListener {

    public interface ActionIconCallback {

    }

    public interface TextChangedListener {
        void onInputChanged(View v, CharSequence s, int start, int before, int count);
    }

    public interface IconClickListener {
        void onIconClick();
    }

    private static final String TAG = "debug_lokal : " + InputFieldController.class.getSimpleName();

    private final View rootView;
    private final Context context;
    private final int maxLength;

    private final TextInputLayout inputLayout;
    private final TextInputEditText editText;
    private final RelativeLayout container;
    private final ImageView actionIcon;

    private String hint;
    /**
     * Lower bound used when maxOnly is false; empty text is reported separately, so with the value
     * 1 this bound only rejects empty (or, when trimming, whitespace-only) text.
     */
    private int minLength = 1;
    private boolean counterEnabled = true;
    private boolean maxOnly = false;
    /**
     * Chooses the watcher's check; while false it only flags text longer than maxLength and never
     * reports empty or short input.
     */
    private boolean validating = false;
    private boolean trimInput = false;

    private final Calendar calendar = Calendar.getInstance();
    private final RelativeLayout clearContainer;
    private final ImageView clearIcon;
    private boolean clearVisible = true;

    private InputFieldController.IconClickListener iconClickListener;
    private InputFieldController.TextChangedListener textChangedListener;
    /**
     * Optional leading text; when non-empty, setup puts it in the field and the watcher restores
     * it whenever an edit removes it from the start.
     */
    private String prefix;
    private String helperText;

    public InputFieldController(Context context,
                                View view,
                                String hint,
                                int maxLength,
                                String helperText) {
        this(context, view, hint, maxLength, helperText, false);
    }

    public InputFieldController(Context context,
                                View view,
                                String hint,
                                int maxLength,
                                String helperText,
                                boolean maxOnly) {
        this.context = context;
        this.rootView = view;
        this.maxLength = maxLength;
        this.hint = hint;
        this.helperText = helperText;
        this.maxOnly = maxOnly;

        // The layout and edit text are used without null checks, so the root view must contain
        // both IDs; the clear and action icons may be absent.
        inputLayout = view.findViewById(resources.Ids.inputLayout);
        editText = view.findViewById(resources.Ids.inputEditText);
        clearContainer = view.findViewById(resources.Ids.clearContainer);
        clearIcon = view.findViewById(resources.Ids.clearIcon);
        container = view.findViewById(resources.Ids.actionContainer);
        actionIcon = view.findViewById(resources.Ids.actionIcon);

        setup();
    }

    public InputFieldController(Context context,
                                View view,
                                String hint,
                                int maxLength,
                                boolean counterEnabled,
                                String helperText) {
        this.context = context;
        this.rootView = view;
        this.maxLength = maxLength;
        this.hint = hint;
        this.helperText = helperText;
        this.counterEnabled = counterEnabled;

        inputLayout = view.findViewById(resources.Ids.inputLayout);
        editText = view.findViewById(resources.Ids.inputEditText);
        clearContainer = view.findViewById(resources.Ids.clearContainer);
        clearIcon = view.findViewById(resources.Ids.clearIcon);
        container = view.findViewById(resources.Ids.actionContainer);
        actionIcon = view.findViewById(resources.Ids.actionIcon);

        // The maxOnly constructor does not make this call, so there the layout keeps its inflated
        // counter state while still getting the max length.
        inputLayout.setCounterEnabled(counterEnabled);

        setup();
    }

    private void setup() {
        inputLayout.setHint(hint);
        if (counterEnabled) inputLayout.setCounterMaxLength(maxLength);
        inputLayout.setHelperText(helperText);
        inputLayout.setHelperTextColor(ColorStateList.valueOf(context.getResources().getColor(resources.ColorResources.helperText)));
        inputLayout.setErrorTextColor(ColorStateList.valueOf(context.getResources().getColor(resources.ColorResources.errorText)));
        editText.setOnTouchListener(this);
        if (prefix != null && !prefix.isEmpty()) {
            editText.setText(prefix);
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, with minLength 1 and maxLength 10, typing 11 characters shows the
                // too-long message in every mode, while clearing the field shows the empty message
                // only when validating and maxOnly is false.
                if (validating) {
                    if (trimInput) {
                        if (isTrimmedLengthValid()) {
                            inputLayout.setHelperText(!TextUtils.isEmpty(helperText) ? helperText : " ");
                        } else {
                            inputLayout.setErrorEnabled(true);
                            showLengthError();
                        }
                    } else {
                        if (isLengthValid()) {
                            inputLayout.setHelperText(!TextUtils.isEmpty(helperText) ? helperText : " ");
                        } else {
                            inputLayout.setErrorEnabled(true);
                            showRawLengthError();
                        }
                    }
                } else {
                    if (s.length() <= maxLength) {
                        inputLayout.setHelperText(!TextUtils.isEmpty(helperText) ? helperText : " ");
                    } else {
                        inputLayout.setErrorEnabled(true);
                        inputLayout.setError(context.getString(StringResources.errorTooLong));
                    }
                }

                if (textChangedListener != null) {
                    textChangedListener.onInputChanged(rootView, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit that breaks the prefix replaces the whole text with the prefix alone;
                // the nested setText fires this watcher again, but the new text starts with the
                // prefix, so it goes no deeper.
                if (prefix != null && !prefix.isEmpty() && !s.toString().startsWith(prefix)) {
                    editText.setText(prefix);
                    Selection.setSelection(editText.getText(), editText.getText().length());
                }
            }
        });

        if (clearIcon != null) {
            clearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear icon only forwards the click; clearing the text is left to the
                    // listener.
                    if (iconClickListener != null) {
                        iconClickListener.onIconClick();
                    }
                }
            });
        }

        if (actionIcon != null) {
            actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No action is bound to this icon
                }
            });
        }
    }

    /**
     * Assumes the text already failed isTrimmedLengthValid: whitespace-only text counts as empty,
     * a trimmed length below minLength (say 2 with minLength 3) gives the too-short message with
     * minLength as its argument, and any other length is reported as too long.
     */
    public void showLengthError() {
        int length = getText().trim().length();
        String error;
        if (length == 0) {
            error = context.getString(StringResources.errorEmpty);
        } else if (length < minLength) {
            error = context.getString(StringResources.errorTooShort, minLength);
        } else {
            error = context.getString(StringResources.errorTooLong);
        }
        inputLayout.setError(error);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    public void setTextChangedListener(InputFieldController.TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public String getText() {
        // Returns an empty string rather than null for a null or empty editable, so callers can
        // trim and measure it directly.
        return TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString();
    }

    public boolean isDigitsOfLength() {
        // Needs ASCII digits only and exactly maxLength of them: with maxLength 6, "012345"
        // passes, while "12345", "12 345" and an empty field fail.
        return getText().matches("[0-9]+") && getText().length() == maxLength;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == resources.Ids.inputEditText) {
            if (event.getAction() != Integer.MAX_VALUE) {
                // Past six lines the parent is asked not to intercept, so drags scroll the field's
                // own text instead of the enclosing scroll view; on finger lift the parent may
                // intercept again.
                if (((TextInputEditText) v).getLineCount() > 6) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the edit text still handles focus,
        // cursor placement and its own scrolling.
        return false;
    }

    public boolean isLengthValid() {
        if (maxOnly) {
            return getText().length() <= maxLength;
        } else {
            // Inclusive range on the raw length: with minLength 1 and maxLength 10, an empty field
            // and 11 characters fail, while 1 through 10 pass.
            return (getText().length() < minLength || getText().length() > maxLength) ? false : true;
        }
    }

    public boolean isTrimmedLengthValid() {
        // String.trim drops leading and trailing characters up to U+0020, so "  ab " counts as 2.
        int length = getText().trim().length();
        if (maxOnly) {
            return length <= maxLength;
        } else {
            return (length < minLength || length > maxLength) ? false : true;
        }
    }

    public boolean isWithinMax() {
        return getText().length() <= maxLength;
    }

    public void hideClearIcon() {
        clearVisible = false;
        if (clearIcon != null) {
            clearIcon.setVisibility(View.GONE);
        }
        if (clearIcon != null) {
            clearContainer.setVisibility(View.GONE);
        }
    }

    public void setValidating(boolean validating) {
        // Takes effect on the next text change only; the current text is not rechecked and any
        // shown error stays until then.
        this.validating = validating;
    }

    public void setError(String text) {
        inputLayout.setError(text);
    }

    public void setImeOptions(int flags) {
        editText.setImeOptions(flags);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setIconClickListener(InputFieldController.IconClickListener l) {
        // The listener is dropped when the root view has no clear icon.
        if (clearIcon != null) iconClickListener = l;
    }

    /**
     * Same message choice as showLengthError but on the untrimmed length, so three spaces count as
     * 3 characters rather than empty.
     */
    public void showRawLengthError() {
        String error;
        if (getText().length() == 0) {
            error = context.getString(StringResources.errorEmpty);
        } else if (getText().length() < minLength) {
            error = context.getString(StringResources.errorTooShort, minLength);
        } else {
            error = context.getString(StringResources.errorTooLong);
        }
        inputLayout.setError(error);
    }
}
