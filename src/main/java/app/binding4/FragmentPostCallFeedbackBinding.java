/*
 * Finds the post-call feedback sheet's views by id once, when the binding is made from the
 * inflated layout, and keeps them in final fields; inflate both inflates the layout and builds the
 * binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import get.lokal.localjobs.R;

/**
 * View binding of the post-call feedback sheet (fragment_post_call_feedback.xml): the reasons group, its four
 * options, the details shown under the first and the "other" option, the typed feedback and the three buttons.
 */
public final class FragmentPostCallFeedbackBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final RadioGroup reasonGroup;
  @NonNull public final RadioButton optionNone;
  @NonNull public final RadioButton optionFirst;
  @NonNull public final RadioButton optionSecond;
  @NonNull public final RadioButton optionOther;
  @NonNull public final View firstDetails;
  @NonNull public final View otherDetails;
  @NonNull public final EditText feedbackInput;
  @NonNull public final View nextButton;
  @NonNull public final View closeButton;
  @NonNull public final View skipButton;

  /**
   * Each field gets the view that findViewById finds under rootView for its id, so all eleven
   * lookups happen here.
   */
  private FragmentPostCallFeedbackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    reasonGroup = rootView.findViewById(R.id.reasonGroup);
    optionNone = rootView.findViewById(R.id.optionNone);
    optionFirst = rootView.findViewById(R.id.optionFirst);
    optionSecond = rootView.findViewById(R.id.optionSecond);
    optionOther = rootView.findViewById(R.id.optionOther);
    firstDetails = rootView.findViewById(R.id.firstDetails);
    otherDetails = rootView.findViewById(R.id.otherDetails);
    feedbackInput = rootView.findViewById(R.id.feedbackInput);
    nextButton = rootView.findViewById(R.id.nextButton);
    closeButton = rootView.findViewById(R.id.closeButton);
    skipButton = rootView.findViewById(R.id.skipButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostCallFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, inflate adds the layout to parent and returns parent itself, not
    // the layout's root.
    View root = inflater.inflate(R.layout.fragment_post_call_feedback, parent, attachToParent);
    // In that case the new root is taken as parent's last child, the view just added; otherwise
    // the returned view is the root. Either way it must be a LinearLayout, and parent cannot be
    // null when attaching.
    return new FragmentPostCallFeedbackBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
