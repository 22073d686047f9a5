/*
 * Gives typed access to the views of the button_bar layout. inflate builds the view tree and
 * passes its root to bind. bind finds two LokalButtons, a RecyclerView and a TextView by id and
 * stores them through the private constructor. bind also works on its own with a root inflated
 * elsewhere, and a binding is only ever created once all four views are found.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalButton;

import res.LayoutIds;
import res.ViewIds;

public final class ButtonBarBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final LokalButton btn1;

  public final LokalButton btn2;

  public final RecyclerView linkRv;

  public final TextView linkTv;

  private ButtonBarBinding2(LinearLayout rootView, LokalButton btn1,
      LokalButton btn2, RecyclerView linkRv, TextView linkTv) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.linkRv = linkRv;
    this.linkTv = linkTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonBarBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while attaching stays a separate step. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(LayoutIds.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonBarBinding2 bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup. If btn1 is found but btn2 is not, the break leaves id
      // equal to ViewIds.btn2, so the error names btn2 and the btn1 reference is dropped.
      id = ViewIds.btn1;
      LokalButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = ViewIds.btn2;
      LokalButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = ViewIds.link_rv;
      RecyclerView linkRv = ViewBindings.findChildViewById(rootView, id);
      if (linkRv == null) {
        break missingId;
      }

      id = ViewIds.link_tv;
      TextView linkTv = ViewBindings.findChildViewById(rootView, id);
      if (linkTv == null) {
        break missingId;
      }

      return new ButtonBarBinding2((LinearLayout) rootView, btn1, btn2, linkRv, linkTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
