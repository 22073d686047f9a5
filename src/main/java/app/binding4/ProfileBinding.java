/*
 * Binds the profile layout, a ConstraintLayout root holding a title, an avatar, a feed list, a
 * verified-tag view, many text views and an included block with its own binding. inflate builds
 * the tree and passes its root to bind. bind looks up each child by id in a fixed order and wraps
 * the include in a ContentPanelBinding. It then either returns a complete instance or throws,
 * naming the first id it could not find. All fields are fixed after construction, and
 * contentLayout is the root itself.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import app.R;

public final class ProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found by the id profileTitleText, which is the name a missing-view error shows for this
     * field.
     */
    public final LokalTextView titleText;

    /**
     * Holds the ContentPanelBinding for the included block rather than the include's root view.
     */
    public final ContentPanelBinding headerInclude;

    public final LokalImageView avatarImage;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Found by the id feedList; this binding only locates the list and sets up nothing on it.
     */
    public final RecyclerView feedList;

    public final LokalTextView nameText;

    public final LokalTextView bioText;

    public final LokalTextView followersText;

    public final LokalTextView followingText;

    public final LokalTextView postsText;

    public final LokalTextView locationText;

    public final LokalTextView websiteText;

    public final LokalTextView joinedText;

    public final LokalTextView jobInfoText;

    public final LokalTextView tvJobFeeChargedWarning;

    /**
     * Typed as plain View, so any view class with the id seekerProfileVerifiedTag satisfies the
     * lookup.
     */
    public final View seekerProfileVerifiedTag;

    public final LokalTextView seekerProfileIncentivesDetails;

    /**
     * Receives every view already resolved by bind; rootView and contentLayout arrive as the same
     * reference.
     */
    private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LokalTextView titleText,
            @NonNull ContentPanelBinding headerInclude, @NonNull LokalImageView avatarImage,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView feedList,
            @NonNull LokalTextView nameText, @NonNull LokalTextView bioText,
            @NonNull LokalTextView followersText, @NonNull LokalTextView followingText,
            @NonNull LokalTextView postsText, @NonNull LokalTextView locationText,
            @NonNull LokalTextView websiteText, @NonNull LokalTextView joinedText,
            @NonNull LokalTextView jobInfoText, @NonNull LokalTextView tvJobFeeChargedWarning,
            @NonNull View seekerProfileVerifiedTag, @NonNull LokalTextView seekerProfileIncentivesDetails) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.headerInclude = headerInclude;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.feedList = feedList;
        this.nameText = nameText;
        this.bioText = bioText;
        this.followersText = followersText;
        this.followingText = followingText;
        this.postsText = postsText;
        this.locationText = locationText;
        this.websiteText = websiteText;
        this.joinedText = joinedText;
        this.jobInfoText = jobInfoText;
        this.tvJobFeeChargedWarning = tvJobFeeChargedWarning;
        this.seekerProfileVerifiedTag = seekerProfileVerifiedTag;
        this.seekerProfileIncentivesDetails = seekerProfileIncentivesDetails;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false takes its layout parameters without attaching, and the
        // call returns the profile root rather than the parent.
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.profileTitleText;
            // findChildViewById searches below rootView and returns null for an absent id; each
            // null breaks out with id set to the id just tried.
            LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.headerInclude;
            // Looked up as a plain View because only its id is known here;
            // ContentPanelBinding.bind resolves its children next.
            View headerInclude = ViewBindings.findChildViewById(rootView, id);
            if (headerInclude == null) {
                break missingId;
            }
            // Runs right after the include is found, so an exception from ContentPanelBinding.bind
            // propagates before avatarImage and the later ids are checked.
            ContentPanelBinding binding_headerInclude = ContentPanelBinding.bind(headerInclude);

            id = R.id.avatarImage;
            LokalImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // Casting here, partway through the lookups, means a root of the wrong type throws
            // ClassCastException before feedList is looked up; id still holds avatarImage's id at
            // this point.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.feedList;
            RecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
            if (feedList == null) {
                break missingId;
            }

            id = R.id.nameText;
            LokalTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.bioText;
            LokalTextView bioText = ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) {
                break missingId;
            }

            id = R.id.followersText;
            LokalTextView followersText = ViewBindings.findChildViewById(rootView, id);
            if (followersText == null) {
                break missingId;
            }

            id = R.id.followingText;
            LokalTextView followingText = ViewBindings.findChildViewById(rootView, id);
            if (followingText == null) {
                break missingId;
            }

            id = R.id.postsText;
            LokalTextView postsText = ViewBindings.findChildViewById(rootView, id);
            if (postsText == null) {
                break missingId;
            }

            id = R.id.locationText;
            LokalTextView locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.websiteText;
            LokalTextView websiteText = ViewBindings.findChildViewById(rootView, id);
            if (websiteText == null) {
                break missingId;
            }

            id = R.id.joinedText;
            LokalTextView joinedText = ViewBindings.findChildViewById(rootView, id);
            if (joinedText == null) {
                break missingId;
            }

            id = R.id.jobInfoText;
            LokalTextView jobInfoText = ViewBindings.findChildViewById(rootView, id);
            if (jobInfoText == null) {
                break missingId;
            }

            id = R.id.tvJobFeeChargedWarning;
            LokalTextView tvJobFeeChargedWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvJobFeeChargedWarning == null) {
                break missingId;
            }

            id = R.id.seekerProfileVerifiedTag;
            // Because the expected type is plain View, this check fails only when the id itself is
            // absent.
            View seekerProfileVerifiedTag = ViewBindings.findChildViewById(rootView, id);
            if (seekerProfileVerifiedTag == null) {
                break missingId;
            }

            id = R.id.seekerProfileIncentivesDetails;
            LokalTextView seekerProfileIncentivesDetails = ViewBindings.findChildViewById(rootView, id);
            if (seekerProfileIncentivesDetails == null) {
                break missingId;
            }

            // With all lookups resolved, the root is cast again for rootView, giving the same
            // reference already passed as contentLayout.
            return new ProfileBinding((ConstraintLayout) rootView, titleText, binding_headerInclude,
                    avatarImage, contentLayout, feedList, nameText, bioText, followersText,
                    followingText, postsText, locationText, websiteText, joinedText, jobInfoText,
                    tvJobFeeChargedWarning, seekerProfileVerifiedTag, seekerProfileIncentivesDetails);
        }
        // id names the failed lookup; if only joinedText were missing, the name would end with
        // id/joinedText.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the earliest missing id in lookup order is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
