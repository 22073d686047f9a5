/*
 * Binds a ConstraintLayout layout to one LokalImageView and four LokalTextViews held as public
 * fields. bind checks them in the order name, avatar, email, phone, address, which is also the
 * constructor's parameter order. It throws naming the first missing ID. inflate builds the tree
 * from LayoutIds.profileInfo and then binds.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class ProfileInfoBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final LokalTextView nameText, phoneText, emailText, addressText;
    public final LokalImageView avatarImage;

    /**
     * The parameter order differs from the field declaration order. The single call in bind must
     * pass email before phone so that each view lands in the right field.
     */
    private ProfileInfoBinding(ConstraintLayout r, LokalTextView nt, LokalImageView ai, LokalTextView et, LokalTextView pt, LokalTextView at) {
        this.root = r; nameText = nt; avatarImage = ai; emailText = et; phoneText = pt; addressText = at;
    }

    public static ProfileInfoBinding bind(@NonNull View v) {
        int id;
        miss: {
        id = ViewIds.nameText;
        LokalTextView nt = ViewBindings.findChildViewById(v, id);
        if (nt == null) break miss;
        id = ViewIds.avatarImage;
        LokalImageView ai = ViewBindings.findChildViewById(v, id);
        if (ai == null) break miss;
        id = ViewIds.emailText;
        LokalTextView et = ViewBindings.findChildViewById(v, id);
        if (et == null) break miss;
        id = ViewIds.phoneText;
        LokalTextView pt = ViewBindings.findChildViewById(v, id);
        if (pt == null) break miss;
        id = ViewIds.addressText;
        LokalTextView at = ViewBindings.findChildViewById(v, id);
        if (at == null) break miss;
        return new ProfileInfoBinding((ConstraintLayout) v, nt, ai, et, pt, at);
        }
        // getResourceName renders the failing ID as its full resource name, using v's Resources,
        // to build the message.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static ProfileInfoBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.profileInfo, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
