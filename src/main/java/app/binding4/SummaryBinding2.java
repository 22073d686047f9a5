/*
 * Binds a ConstraintLayout and exposes twenty-five views plus two nested bindings as typed public
 * fields. The fields cover texts, barriers, a guideline, a RecyclerView, layouts and a button.
 * bind first finds the toolbar child and builds an ExpandedRowBinding from it. It then looks up
 * every other id in a fixed order, building a LinearRootBinding for include on the way. The first
 * absent id, toolbar included, ends the search with a NullPointerException carrying that id's
 * resource name. There is no inflate method, so the root must be inflated before bind is called.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.LinearRootBinding;
import lokal.libraries.design.views.LokalButton;
import res.ViewIds;

public final class SummaryBinding2 implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot. It is a different view from constraintLayout,
   * which is a descendant found by id.
   */
  private final ConstraintLayout rootView;

  /**
   * Binding for the toolbar child rather than the view itself; it is created before any other
   * lookup.
   */
  public final ExpandedRowBinding toolbar;

  public final LokalButton actionButton;

  /**
   * The four Barrier fields are ConstraintLayout helpers, but bind treats them as required
   * children like any other: a layout without one cannot be bound.
   */
  public final Barrier bottomBarrier;

  public final TextView captionText;

  public final TextView codeText;

  /**
   * A descendant found under the constraint_layout id, distinct from the root even though both are
   * ConstraintLayouts.
   */
  public final ConstraintLayout constraintLayout;

  public final View divider;

  public final TextView dropdownText;

  public final Barrier endBarrier;

  public final TextView errorText;

  public final FrameLayout flContainer;

  public final Guideline guideline;

  public final TextView hintText;

  public final LinearRootBinding include;

  public final TextView itemsText;

  public final TextView labelText;

  public final RecyclerView list;

  public final LinearLayout llBottom;

  public final LinearLayout llContent;

  public final LinearLayout llHeader;

  public final TextView loadingText;

  public final TextView noteText;

  public final Barrier startBarrier;

  public final TextView subtitleText;

  public final TextView titleText;

  public final Barrier topBarrier;

  public final TextView valueText;

  private SummaryBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ExpandedRowBinding toolbar, @NonNull LokalButton actionButton,
      @NonNull Barrier bottomBarrier, @NonNull TextView captionText, @NonNull TextView codeText,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider,
      @NonNull TextView dropdownText, @NonNull Barrier endBarrier, @NonNull TextView errorText,
      @NonNull FrameLayout flContainer, @NonNull Guideline guideline, @NonNull TextView hintText,
      @NonNull LinearRootBinding include, @NonNull TextView itemsText,
      @NonNull TextView labelText, @NonNull RecyclerView list, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llHeader,
      @NonNull TextView loadingText, @NonNull TextView noteText, @NonNull Barrier startBarrier,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull Barrier topBarrier,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.bottomBarrier = bottomBarrier;
    this.captionText = captionText;
    this.codeText = codeText;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.dropdownText = dropdownText;
    this.endBarrier = endBarrier;
    this.errorText = errorText;
    this.flContainer = flContainer;
    this.guideline = guideline;
    this.hintText = hintText;
    this.include = include;
    this.itemsText = itemsText;
    this.labelText = labelText;
    this.list = list;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.llHeader = llHeader;
    this.loadingText = loadingText;
    this.noteText = noteText;
    this.startBarrier = startBarrier;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topBarrier = topBarrier;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.toolbar;
      // Unlike the other lookups, a null toolbar skips the whole if body instead of using a break.
      // Control then leaves the labeled block normally and reaches the same throw, with id still
      // set to ViewIds.toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        // ExpandedRowBinding.bind runs before the remaining twenty-six ids are checked. Its work,
        // or any exception it throws, therefore happens even when a later required view is
        // missing.
        ExpandedRowBinding binding_toolbar = ExpandedRowBinding.bind(toolbar);
        id = ViewIds.action_button;
        LokalButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }

        id = ViewIds.caption_text;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
          break missingId;
        }

        id = ViewIds.code_text;
        TextView codeText = ViewBindings.findChildViewById(rootView, id);
        if (codeText == null) {
          break missingId;
        }

        id = ViewIds.dropdown_text;
        TextView dropdownText = ViewBindings.findChildViewById(rootView, id);
        if (dropdownText == null) {
          break missingId;
        }

        id = ViewIds.fl_container;
        FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
        if (flContainer == null) {
          break missingId;
        }

        id = ViewIds.guideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) {
          break missingId;
        }

        id = ViewIds.ll_bottom;
        LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
        if (llBottom == null) {
          break missingId;
        }

        id = ViewIds.ll_header;
        LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
        if (llHeader == null) {
          break missingId;
        }

        // The barriers are looked up bottom, end, start, top; this order, not the field order,
        // decides which one a missing-view message names.
        id = ViewIds.bottom_barrier;
        Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
        if (bottomBarrier == null) {
          break missingId;
        }

        id = ViewIds.end_barrier;
        Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
        if (endBarrier == null) {
          break missingId;
        }

        id = ViewIds.start_barrier;
        Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
        if (startBarrier == null) {
          break missingId;
        }

        id = ViewIds.top_barrier;
        Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
        if (topBarrier == null) {
          break missingId;
        }

        id = ViewIds.error_text;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
          break missingId;
        }

        id = ViewIds.items_text;
        TextView itemsText = ViewBindings.findChildViewById(rootView, id);
        if (itemsText == null) {
          break missingId;
        }

        id = ViewIds.include;
        View include = ViewBindings.findChildViewById(rootView, id);
        if (include == null) {
          break missingId;
        }
        // Built right after the include view is found; the plain View is dropped and only this
        // binding reaches the constructor.
        LinearRootBinding binding_include = LinearRootBinding.bind(include);

        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = ViewIds.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
          break missingId;
        }

        id = ViewIds.loading_text;
        TextView loadingText = ViewBindings.findChildViewById(rootView, id);
        if (loadingText == null) {
          break missingId;
        }

        id = ViewIds.note_text;
        TextView noteText = ViewBindings.findChildViewById(rootView, id);
        if (noteText == null) {
          break missingId;
        }

        // Found as a child rather than taken from rootView, so lookups of this id never match the
        // root itself.
        id = ViewIds.constraint_layout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout == null) {
          break missingId;
        }

        id = ViewIds.ll_content;
        LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
        if (llContent == null) {
          break missingId;
        }

        id = ViewIds.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = ViewIds.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = ViewIds.value_text;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
          break missingId;
        }

        id = ViewIds.label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
          break missingId;
        }

        id = ViewIds.hint_text;
        TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
          break missingId;
        }

        // The only cast of rootView, done after all twenty-seven lookups succeed. A root that is
        // not a ConstraintLayout throws ClassCastException here rather than the missing-view
        // exception.
        return new SummaryBinding2((ConstraintLayout) rootView, binding_toolbar, actionButton,
            bottomBarrier, captionText, codeText, constraintLayout, divider, dropdownText,
            endBarrier, errorText, flContainer, guideline, hintText, binding_include, itemsText,
            labelText, list, llBottom, llContent, llHeader, loadingText, noteText, startBarrier,
            subtitleText, titleText, topBarrier, valueText);
      }
    }
    // Reached either by a break or by falling out of the toolbar check. In both cases id holds the
    // last id tried, which is the one not found. Example: if toolbar is present but dropdown_text
    // is not, action_button, caption_text and code_text are found first, and the message names
    // dropdown_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
