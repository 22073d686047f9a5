/*
 * Compound comment-section view. It inflates one of two layouts, picked by a boolean styled
 * attribute, and sends taps on its "view more" and "add comment" children to openComments with
 * different request codes. The position, post and communityPost fields keep the state those taps
 * need.
 */
package get.lokal.localnews.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.FirebaseSignInHelper;
import app.network2.LokalApiRepository;
import app.resources.ResourceIds;

import comments.data.FireStoreClient;

import get.lokal.localjobs.R;

import lokal.libraries.common.api.datamodels.posts.Post;

import analytics.AnalyticsEventsTracker;

public class CommentView extends CommentViewBase implements View.OnClickListener {

    TextView viewMoreComment;
    View bottomDivider;
    View middleDivider;
    ImageView selfProfilePhoto;
    TextView addNewComment;
    RecyclerView recentComments;

    @Inject AnalyticsEventsTracker analytics;
    @Inject LokalApiRepository commentHandler;
    @Inject FireStoreClient commentProvider;
    @Inject FirebaseSignInHelper commentCallback;

    private int position;
    private Post post;
    private boolean communityPost;
    private boolean expanded = false;


    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of commentViewAttrs is read as the expanded flag, which defaults to false. The
        // TypedArray is recycled in finally, so it is released even if the read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.commentViewAttrs, 0,0);

        try {
            expanded = a.getBoolean(0,false);
        } finally {
            a.recycle();
        }
        // This must run after expanded is read, because initViews picks the layout from that flag.
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout here, so the lookups below find its
        // children.
        View parent = View.inflate(getContext(), expanded?R.layout.item_view_comment_section_expanded:R.layout.item_view_comment_section, this);
        viewMoreComment = parent.findViewById(R.id.view_more_comment);
        bottomDivider = parent.findViewById(R.id.comment_bottom_divider);
        middleDivider = parent.findViewById(R.id.comment_middle_divider);
        selfProfilePhoto = parent.findViewById(R.id.comment_self_profile_photo);
        addNewComment = parent.findViewById(R.id.add_new_comment);
        viewMoreComment.setOnClickListener(this);
        addNewComment.setOnClickListener(this);
        recentComments = parent.findViewById(R.id.recent_comments);


        analytics.trackScreenView("comment_view_screen");
    }


    private void openComments(int position, Post post, int requestCode) {
        post.setCommentVisible(false);
        throw null;
    }

    @Override
    public void onClick(View v) {
        // Taps on any other id are ignored. The two handled ids differ only in the request code,
        // 1003 or 1002.
        int id = v.getId();
        if (id == R.id.view_more_comment) {
            openComments(position, post, 1003);
        } else if (id == R.id.add_new_comment) {
            openComments(position, post, 1002);
        }
    }

    public void setCommunityPost(boolean communityPost) {
        this.communityPost = communityPost;
    }
}
