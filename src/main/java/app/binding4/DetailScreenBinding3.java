/*
 * Binds the detail_screen_3 layout, a FrameLayout root, to twenty-four typed fields: text views,
 * recycler views and two nested bindings. inflate builds the tree, optionally adds it to parent
 * and calls bind. bind walks the ids in a fixed order, stops at the first absent one and throws,
 * or else passes every view to the private constructor. The action_button_container and
 * btm_reg_status_container views are wrapped by SingleButtonBinding.bind and
 * ProgressStatusBinding.bind, so those two fields expose bindings rather than raw views.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class DetailScreenBinding3 implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Holds the binding made from the included view with id action_button_container, not the view
   * itself.
   */
  public final SingleButtonBinding actionButtonContainer;

  /**
   * benefitsRecyclerView, checkboxListRecyclerView, contactsRecyclerView, customizationRv,
   * faqRecyclerView and recommendedRv are six separate RecyclerViews, each found by its own id.
   */
  public final RecyclerView benefitsRecyclerView;

  public final TextView benefitsTextTv;

  /**
   * Bound from the view with id btm_reg_status_container, the same id constant that
   * ContentScreenBinding stores under footer.
   */
  public final ProgressStatusBinding btmRegStatusContainer;

  public final TextView btmSecondText;

  public final TextView btmText;

  public final TextView btmThirdText;

  public final RecyclerView checkboxListRecyclerView;

  public final TextView choiceTextTv;

  public final RecyclerView contactsRecyclerView;

  public final RecyclerView customizationRv;

  public final RecyclerView faqRecyclerView;

  public final TextView faqTextTv;

  public final TextView infoTextTv;

  public final TextView instructionTextTv;

  public final TextView numSelectedTv;

  public final TextView priceTextTv;

  public final TextView priceTv;

  public final RecyclerView recommendedRv;

  public final TextView sectionTitle;

  /**
   * selectedItem and selectedItemTv are filled from two separate id constants, selected_item and
   * selected_item_tv.
   */
  public final TextView selectedItem;

  public final TextView selectedItemTv;

  public final TextView selectedTextTv;

  public final TextView titleTv;

  /**
   * The constructor only assigns. All checking happens in bind, which is the only caller because
   * the constructor is private.
   */
  private DetailScreenBinding3(FrameLayout rootView,
      SingleButtonBinding actionButtonContainer,
      RecyclerView benefitsRecyclerView, TextView benefitsTextTv,
      ProgressStatusBinding btmRegStatusContainer, TextView btmSecondText,
      TextView btmText, TextView btmThirdText,
      RecyclerView checkboxListRecyclerView, TextView choiceTextTv,
      RecyclerView contactsRecyclerView, RecyclerView customizationRv,
      RecyclerView faqRecyclerView, TextView faqTextTv,
      TextView infoTextTv, TextView instructionTextTv,
      TextView numSelectedTv, TextView priceTextTv, TextView priceTv,
      RecyclerView recommendedRv, TextView sectionTitle,
      TextView selectedItem, TextView selectedItemTv,
      TextView selectedTextTv, TextView titleTv) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.benefitsRecyclerView = benefitsRecyclerView;
    this.benefitsTextTv = benefitsTextTv;
    this.btmRegStatusContainer = btmRegStatusContainer;
    this.btmSecondText = btmSecondText;
    this.btmText = btmText;
    this.btmThirdText = btmThirdText;
    this.checkboxListRecyclerView = checkboxListRecyclerView;
    this.choiceTextTv = choiceTextTv;
    this.contactsRecyclerView = contactsRecyclerView;
    this.customizationRv = customizationRv;
    this.faqRecyclerView = faqRecyclerView;
    this.faqTextTv = faqTextTv;
    this.infoTextTv = infoTextTv;
    this.instructionTextTv = instructionTextTv;
    this.numSelectedTv = numSelectedTv;
    this.priceTextTv = priceTextTv;
    this.priceTv = priceTv;
    this.recommendedRv = recommendedRv;
    this.sectionTitle = sectionTitle;
    this.selectedItem = selectedItem;
    this.selectedItemTv = selectedItemTv;
    this.selectedTextTv = selectedTextTv;
    this.titleTv = titleTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DetailScreenBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it. The explicit addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.detail_screen_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailScreenBinding3 bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.action_button_container;
      // Looked up as a plain View and null-checked before SingleButtonBinding.bind runs. The
      // nested bind never sees null, and a missing include is reported under
      // action_button_container.
      View actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }
      SingleButtonBinding binding_actionButtonContainer = SingleButtonBinding.bind(actionButtonContainer);

      id = ViewIds.benefitsRecyclerView;
      RecyclerView benefitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.benefits_text_tv;
      TextView benefitsTextTv = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTextTv == null) {
        break missingId;
      }

      // Same pattern for the second nested binding: the raw view is checked first, then wrapped by
      // ProgressStatusBinding.bind before the text lookups continue.
      id = ViewIds.btm_reg_status_container;
      View btmRegStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (btmRegStatusContainer == null) {
        break missingId;
      }
      ProgressStatusBinding binding_btmRegStatusContainer = ProgressStatusBinding.bind(btmRegStatusContainer);

      id = ViewIds.btm_second_text;
      TextView btmSecondText = ViewBindings.findChildViewById(rootView, id);
      if (btmSecondText == null) {
        break missingId;
      }

      id = ViewIds.btm_text;
      TextView btmText = ViewBindings.findChildViewById(rootView, id);
      if (btmText == null) {
        break missingId;
      }

      id = ViewIds.btm_third_text;
      TextView btmThirdText = ViewBindings.findChildViewById(rootView, id);
      if (btmThirdText == null) {
        break missingId;
      }

      // Constant names here mix camel case and underscores, and each must match its layout entry
      // exactly. A constant with no matching view makes the lookup return null, and bind then
      // throws.
      id = ViewIds.checkboxList_recyclerView;
      RecyclerView checkboxListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxListRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.choice_text_tv;
      TextView choiceTextTv = ViewBindings.findChildViewById(rootView, id);
      if (choiceTextTv == null) {
        break missingId;
      }

      id = ViewIds.contactsRecyclerView;
      RecyclerView contactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.customizationRv;
      RecyclerView customizationRv = ViewBindings.findChildViewById(rootView, id);
      if (customizationRv == null) {
        break missingId;
      }

      id = ViewIds.faqRecyclerView;
      RecyclerView faqRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.faq_text_tv;
      TextView faqTextTv = ViewBindings.findChildViewById(rootView, id);
      if (faqTextTv == null) {
        break missingId;
      }

      id = ViewIds.info_text_tv;
      TextView infoTextTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTextTv == null) {
        break missingId;
      }

      id = ViewIds.instruction_text_tv;
      TextView instructionTextTv = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextTv == null) {
        break missingId;
      }

      // The typed locals fix the expected class of each view. If the layout held another type
      // under num_selected_tv, the assignment would throw ClassCastException rather than break to
      // the missing-id path.
      id = ViewIds.num_selected_tv;
      TextView numSelectedTv = ViewBindings.findChildViewById(rootView, id);
      if (numSelectedTv == null) {
        break missingId;
      }

      id = ViewIds.price_text_tv;
      TextView priceTextTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTextTv == null) {
        break missingId;
      }

      id = ViewIds.price_tv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = ViewIds.recommendedRv;
      RecyclerView recommendedRv = ViewBindings.findChildViewById(rootView, id);
      if (recommendedRv == null) {
        break missingId;
      }

      id = ViewIds.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ViewIds.selected_item;
      TextView selectedItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem == null) {
        break missingId;
      }

      id = ViewIds.selected_item_tv;
      TextView selectedItemTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemTv == null) {
        break missingId;
      }

      id = ViewIds.selected_text_tv;
      TextView selectedTextTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedTextTv == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Arguments are positional, and most are TextView or RecyclerView. A reordering would still
      // compile while wiring views to the wrong fields, so the order must match the constructor
      // parameters.
      return new DetailScreenBinding3((FrameLayout) rootView, binding_actionButtonContainer, benefitsRecyclerView, benefitsTextTv, binding_btmRegStatusContainer, btmSecondText, btmText, btmThirdText, checkboxListRecyclerView, choiceTextTv, contactsRecyclerView, customizationRv, faqRecyclerView, faqTextTv, infoTextTv, instructionTextTv, numSelectedTv, priceTextTv, priceTv, recommendedRv, sectionTitle, selectedItem, selectedItemTv, selectedTextTv, titleTv);
    }
    // id still holds the constant set just before the failed lookup, for example title_tv when
    // only the last lookup fails. getResourceName turns it into its full package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
