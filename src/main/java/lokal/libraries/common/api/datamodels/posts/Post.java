package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.api.datamodels.interfaces.Downloadable;
import lokal.libraries.common.api.datamodels.locations.LokalLocation;

import model.Entity;
import model.FeedItem;

import pu.b_2;
import pu.d_2;
import pu.f_2;

public class Post implements Entity, FeedItem, Parcelable, Downloadable {

    /**
     * -1 stands for a post without an id until one is parsed or set; equals and hashCode include
     * it.
     */
    @Expose
    @SerializedName("id")
    private int postId = -1;

    @SerializedName("recommended_posts")
    @Expose
    private List<Post> recommendedPosts;

    @SerializedName("is_liked")
    @Expose
    private int isLiked;

    @SerializedName("likes")
    @Expose
    private int likes;

    @SerializedName("dislikes")
    @Expose
    private int dislikes;

    @SerializedName("shares")
    @Expose
    private int shares;

    @SerializedName("fb_shares")
    @Expose
    private int fbShares;

    @SerializedName("views")
    @Expose
    private int views;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("submit")
    @Expose
    private Submit submit;

    @SerializedName("images")
    @Expose
    private List<Image> images = new ArrayList<>();

    @SerializedName("videos")
    @Expose
    private List<Video> videos = new ArrayList<>();

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("location_data")
    @Expose
    private PostLocation locationData;

    @SerializedName("locations")
    @Expose
    private List<LokalLocation> locations = new ArrayList<>();

    @SerializedName("created_on")
    @Expose
    private String createdOn;

    @SerializedName("updated_on")
    @Expose
    private String updatedOn;

    @SerializedName("author")
    @Expose
    private String author;

    @SerializedName("reporter")
    @Expose
    private Reporter reporter;

    @SerializedName("sub_reporters")
    @Expose
    private List<Reporter> subReporters = new ArrayList<>();

    @SerializedName("categories")
    @Expose
    private List<Category> categories = new ArrayList<>();

    /**
     * -1 is kept when the JSON gives no type.
     */
    @SerializedName("type")
    @Expose
    private int type = -1;

    @SerializedName("buttons")
    @Expose
    private List<Button> buttons = new ArrayList<>();

    @SerializedName("tags")
    @Expose
    private List<Tag> tags = new ArrayList<>();

    @SerializedName("local_last_visited_page_no")
    @Expose
    public int lastVisitedPageNo = 0;

    @SerializedName("is_premium")
    @Expose
    private boolean isPremium;

    @SerializedName("collapse")
    @Expose
    private boolean isCollapsed;

    @SerializedName("expanded")
    @Expose
    private boolean isExpanded;

    /**
     * stories and recommendedPosts hold nested Post objects, so equals, hashCode, toString and
     * parcelling all recurse into them.
     */
    @SerializedName("stories")
    @Expose
    private ArrayList<Post> stories = new ArrayList<Post>();

    @SerializedName("local_is_read")
    @Expose
    private boolean isRead;

    /**
     * Held as Object, so any JSON shape is accepted, and parcelling needs a value type that
     * writeValue supports.
     */
    @SerializedName("thumb_url")
    @Expose
    private Object thumbUrl;

    @SerializedName("is_ended")
    @Expose
    private boolean isEnded;

    @SerializedName("is_voted")
    @Expose
    private int isVoted;

    @SerializedName("time_remaining")
    @Expose
    private String timeRemaining;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<>();

    /**
     * -1 means the card position in the feed has not been set yet.
     */
    @SerializedName("local_post_card_pos")
    @Expose
    private int postCardPos = -1;

    @SerializedName("total_votes")
    @Expose
    private int totalVotes;

    @SerializedName("subtype")
    @Expose
    private int subtype;

    /**
     * Boxed Boolean, so Gson can set it to null when JSON carries an explicit null.
     */
    @SerializedName("image_only")
    @Expose
    private Boolean imageOnly = false;

    @SerializedName("classifieds")
    @Expose
    private List<NudgeCategory> nudgeCategories = new ArrayList<>();

    @SerializedName("services_nudge")
    @Expose
    private List<ServiceNudge> servicesNudge = new ArrayList<>();

    @SerializedName("categories_nudge")
    @Expose
    private List<Category> categoriesNudge = new ArrayList<>();

    /**
     * Element type is left open; when unparcelled the list is read with the Category class loader.
     */
    @SerializedName("user_categories_nudge")
    @Expose
    private List<Object> userCategoriesNudge = new ArrayList<>();

    @SerializedName("local_recent_comments")
    @Expose
    private List<Comment> recentComments = new ArrayList<>();

    @SerializedName("local_is_comment_visible")
    @Expose
    private boolean isCommentVisible;

    @SerializedName("num_comments")
    @Expose
    private int numComments;

    @SerializedName("custom_link")
    @Expose
    private String customLink;

    @SerializedName("open_custom_link_in_internal_browser")
    @Expose
    private boolean openCustomLinkInInternalBrowser;

    @SerializedName("link_type")
    @Expose
    private int linkType;

    @SerializedName("info_post_config")
    @Expose
    private int infoPostConfig;

    @SerializedName("share_text")
    @Expose
    private String shareText;

    @SerializedName("button_text")
    @Expose
    private String buttonText;

    @SerializedName("is_badge_info_loaded")
    @Expose
    private boolean isBadgeInfoLoaded;

    @SerializedName("local_percent_visible")
    @Expose
    private int percentVisible;

    @SerializedName("local_is_read_more_visible")
    @Expose
    private boolean isReadMoreVisible = false;

    @SerializedName("is_sensitive_content")
    @Expose
    private boolean isSensitiveContent = false;

    @SerializedName("local_is_warning_dismissed")
    @Expose
    public boolean isWarningDismissed = false;

    @SerializedName("local_is_showing_all_nudges")
    @Expose
    private boolean isShowingAllNudges;

    @SerializedName("local_is_content_scroll_enabled")
    @Expose
    private boolean isContentScrollEnabled = false;

    /**
     * Defaults to 5 when the JSON does not supply a count.
     */
    @SerializedName("collapsed_tag_count")
    @Expose
    private int collapsedTagCount = 5;

    @SerializedName("num_followers")
    @Expose
    private int numFollowers;

    @SerializedName("correctly_answered_quizzes")
    @Expose
    private int correctlyAnsweredQuizzes;

    @SerializedName("total_quizzes")
    @Expose
    private int totalQuizzes;

    @SerializedName("performance_string")
    @Expose
    private String performanceString;

    @SerializedName("next_quiz_string")
    @Expose
    private String nextQuizString;

    @SerializedName("num_correct_users")
    @Expose
    private String numCorrectUsers;

    @SerializedName("friends_string")
    @Expose
    private String friendsString;

    @SerializedName("total_quizzes_played")
    @Expose
    private int totalQuizzesPlayed;

    @SerializedName("result_string")
    @Expose
    private String resultString;

    @SerializedName("encourage_string")
    @Expose
    private String encourageString;

    @SerializedName("current_quiz_correct")
    @Expose
    private int currentQuizCorrect;

    @SerializedName("show_feedback_card")
    @Expose
    private boolean showFeedbackCard = false;

    @SerializedName("impression_tracking_url")
    @Expose
    private String impressionTrackingUrl;

    @SerializedName("badge")
    @Expose
    private Badge badge;

    @SerializedName("cta_title")
    @Expose
    private String ctaTitle;

    @SerializedName("local_is_impression_recorded")
    @Expose
    public boolean isImpressionRecorded = false;

    /**
     * -1 means no saved player state.
     */
    @SerializedName("local_video_player_state")
    @Expose
    private int videoPlayerState = -1;

    @SerializedName("local_is_show_banner_ads")
    @Expose
    private boolean isShowBannerAds = false;

    @SerializedName("pdf_file")
    @Expose
    private String pdfFile;

    @Override
    public int getId() {
        return postId;
    }

    public List<Reporter> getSubReporters() {
        return subReporters;
    }

    public int getSubtype() {
        return subtype;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public int getViews() {
        return views;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isReadMoreVisible() {
        return isReadMoreVisible;
    }

    public void setCommentVisible(boolean isCommentVisible) {
        this.isCommentVisible = isCommentVisible;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFbShares(int fbShares) {
        this.fbShares = fbShares;
    }

    public void setId(int postId) {
        this.postId = postId;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setPostCardPos(int postCardPos) {
        this.postCardPos = postCardPos;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public void setReadMoreVisible(boolean isReadMoreVisible) {
        this.isReadMoreVisible = isReadMoreVisible;
    }

    public void setRecentComments(List<Comment> recentComments) {
        this.recentComments = recentComments;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public String getAuthor() {
        return author;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean isBadgeInfoLoaded() {
        return isBadgeInfoLoaded;
    }

    /**
     * The download size is the number of videos, not a byte count; it is 0 when the post has no
     * videos.
     */
    @Override
    public int getSize() {
        return videos.size();
    }

    @Override
    public List<ServiceNudge> getServicesNudge() {
        return servicesNudge;
    }

    /**
     * No special objects such as file descriptors are written, so the flags are always 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Equality compares almost every field, including local UI state such as postCardPos,
     * percentVisible, isCommentVisible and isExpanded, so two copies of one post with the same id
     * differ once that state changes.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Post)) {
            return false;
        }

        Post p = (Post) obj;
        // The field list here should stay in step with hashCode so that equal posts give equal
        // hashes; fields left out of both do not affect either.
        return new b_2()
                .g(this.tags, p.tags)
                .e(this.fbShares, p.fbShares)
                .g(this.submit, p.submit)
                .g(this.videos, p.videos)
                .g(this.categories, p.categories)
                .g(this.createdOn, p.createdOn)
                .g(this.updatedOn, p.updatedOn)
                .g(this.content, p.content)
                .e(this.shares, p.shares)
                .e(this.postId, p.postId)
                .g(this.author, p.author)
                .g(this.reporter, p.reporter)
                .g(this.title, p.title)
                .e(this.views, p.views)
                .e(this.postCardPos, p.postCardPos)
                .g(this.locationData, p.locationData)
                .g(this.locations, p.locations)
                .e(this.likes, p.likes)
                .e(this.dislikes, p.dislikes)
                .g(this.images, p.images)
                .e(this.isLiked, p.isLiked)
                .e(this.type, p.type)
                .g(this.buttons, p.buttons)
                .i(this.isPremium, p.isPremium)
                .i(this.isCollapsed, p.isCollapsed)
                .i(this.isExpanded, p.isExpanded)
                .g(this.stories, p.stories)
                .i(this.isEnded, p.isEnded)
                .e(this.totalVotes, p.totalVotes)
                .g((this.thumbUrl), (p.thumbUrl))
                .e(this.isVoted, p.isVoted)
                .g(this.timeRemaining, p.timeRemaining)
                .g(this.endTime, p.endTime)
                .g(this.options, p.options)
                .e(this.subtype, p.subtype)
                .e(this.infoPostConfig, p.infoPostConfig)
                .g(this.recentComments, p.recentComments)
                .i(this.isCommentVisible, p.isCommentVisible)
                .e(this.numComments, p.numComments)
                .g(this.customLink, p.customLink)
                .e(this.linkType, p.linkType)
                .g(this.shareText, p.shareText)
                .g(this.buttonText, p.buttonText)
                .e(this.percentVisible, p.percentVisible)
                .g(this.nudgeCategories, p.nudgeCategories)
                .g(this.servicesNudge, p.servicesNudge)
                .g(this.categoriesNudge, p.categoriesNudge)
                .i(this.isBadgeInfoLoaded, p.isBadgeInfoLoaded)
                .i(this.isShowingAllNudges, p.isShowingAllNudges)
                .e(this.collapsedTagCount, p.collapsedTagCount)
                .g(this.subReporters, p.subReporters)
                .e(this.numFollowers, p.numFollowers)
                .e(this.correctlyAnsweredQuizzes, p.correctlyAnsweredQuizzes)
                .e(this.totalQuizzes, p.totalQuizzes)
                .g(this.performanceString, p.performanceString)
                .g(this.nextQuizString, p.nextQuizString)
                .g(this.numCorrectUsers, p.numCorrectUsers)
                .g(this.friendsString, p.friendsString)
                .i(this.showFeedbackCard, p.showFeedbackCard)
                .e(this.totalQuizzesPlayed, p.totalQuizzesPlayed)
                .g(this.resultString, p.resultString)
                .g(this.encourageString, p.encourageString)
                .e(this.currentQuizCorrect, p.currentQuizCorrect)
                .i(this.showFeedbackCard, p.showFeedbackCard)
                .g(this.userCategoriesNudge, p.userCategoriesNudge)
                .g(this.badge, p.badge)
                .g(this.ctaTitle, p.ctaTitle)
                .i(this.isSensitiveContent, p.isSensitiveContent)
                .i(this.isWarningDismissed, p.isWarningDismissed)
                .g(this.recommendedPosts,p.recommendedPosts)
                .g(this.imageOnly,p.imageOnly)
                .g(this.pdfFile,p.pdfFile)
                .w();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * The same fields as equals, in the same order; add or remove fields here and in equals
     * together.
     */
    @Override
    public int hashCode() {
        // Because mutable fields take part, the hash changes whenever a setter runs, so a post
        // kept in a hash-based set or used as a map key is lost after it is mutated.
        return new d_2()
                .g(tags)
                .e(fbShares)
                .g(submit)
                .g(videos)
                .g(categories)
                .g(createdOn)
                .g(updatedOn)
                .g(content)
                .e(shares)
                .e(postId)
                .g(author)
                .g(reporter)
                .g(title)
                .e(views)
                .e(postCardPos)
                .g(locationData)
                .g(locations)
                .e(likes)
                .e(dislikes)
                .g(images)
                .e(isLiked)
                .e(type)
                .g(buttons)
                .i(isPremium)
                .i(isCollapsed)
                .i(isExpanded)
                .g(stories)
                .i(isEnded)
                .e(totalVotes)
                .g((thumbUrl))
                .e(isVoted)
                .g(timeRemaining)
                .g(endTime)
                .g(options)
                .e(subtype)
                .e(infoPostConfig)
                .g(recentComments)
                .i(isCommentVisible)
                .e(numComments)
                .g(customLink)
                .e(linkType)
                .g(shareText)
                .g(buttonText)
                .e(percentVisible)
                .g(nudgeCategories)
                .g(servicesNudge)
                .g(categoriesNudge)
                .i(isBadgeInfoLoaded)
                .i(isShowingAllNudges)
                .e(collapsedTagCount)
                .g(subReporters)
                .e(numFollowers)
                .e(correctlyAnsweredQuizzes)
                .e(totalQuizzes)
                .g(performanceString)
                .g(nextQuizString)
                .g(numCorrectUsers)
                .g(friendsString)
                .e(totalQuizzesPlayed)
                .g(resultString)
                .g(encourageString)
                .e(currentQuizCorrect)
                .i(showFeedbackCard)
                .g(userCategoriesNudge)
                .g(badge)
                .g(ctaTitle)
                .i(isSensitiveContent)
                .i(isWarningDismissed)
                .g(recommendedPosts)
                .g(imageOnly)
                .g(pdfFile)
                .u();
    }

    @Override
    public void setCollapsedTagCount(int count) {
        collapsedTagCount = count;
    }

    @Override
    public String getUpdatedOn() {
        return updatedOn;
    }

    @Override
    public void setBadgeInfoLoaded(boolean loaded) {
        isBadgeInfoLoaded = loaded;
    }

    public int getDislikes() {
        return dislikes;
    }

    /**
     * Assumes at least one video; an empty videos list throws IndexOutOfBoundsException.
     */
    @Override
    public String getUrl() {
        return videos.get(0).getVideoUrl();
    }

    @Override
    public List<Category> getCategoriesNudge() {
        return categoriesNudge;
    }

    /**
     * A post always counts as a single feed item, whatever its stories or recommended posts hold.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    public int getFbShares() {
        return fbShares;
    }

    public List<Image> getImages() {
        return images;
    }

    public boolean isSensitiveContent() {
        return isSensitiveContent;
    }

    @Override
    public int getCollapsedTagCount() {
        return collapsedTagCount;
    }

    public int getIsVoted() {
        return isVoted;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Lists the fields for debugging; nested lists such as stories and recommendedPosts are
     * rendered in full, so the output can be long.
     */
    @Override
    public String toString() {
        return new f_2(this)
                .b("id", postId)
                .b("isLiked", isLiked)
                .b("likes", likes)
                .b("dislikes", dislikes)
                .b("shares", shares)
                .b("fbShares", fbShares)
                .b("views", views)
                .b("postCardPos", postCardPos)
                .d("title", title)
                .d("submit", submit)
                .d("images", images)
                .d("videos", videos)
                .d("content", content)
                .d("postLocation", locationData)
                .d("locations", locations)
                .d("createdOn", createdOn)
                .d("updatedOn", updatedOn)
                .d("author", author)
                .d("reporter", reporter)
                .d("categories", categories)
                .b("type", type)
                .d("buttons", buttons)
                .d("tags", tags)
                .d("stories", stories)
                .d("thumbUrl", thumbUrl)
                .e("isEnded", isEnded)
                .b("isVoted", isVoted)
                .d("timeRemaining", timeRemaining)
                .d("endTime", endTime)
                .d("options", options)
                .b("totalVotes", totalVotes)
                .b("subtype", subtype)
                .b("infoPostConfig", infoPostConfig)
                .d("comments", recentComments)
                .e("isCommentsVisible", isCommentVisible)
                .b("numComments", numComments)
                .d("customLink", customLink)
                .b("linkType", linkType)
                .d("shareText", shareText)
                .d("buttonText", buttonText)
                .b("percentVisible", percentVisible)
                .d("nudgeCategories", nudgeCategories)
                .d("servicesNudgeList", servicesNudge)
                .d("categoriesNudgeList", categoriesNudge)
                .e("isBadgeInfoLoaded", isBadgeInfoLoaded)
                .e("isShowingAllNudges", isShowingAllNudges)
                .e("isPremium", isPremium)
                .b("collapsedTagCount", collapsedTagCount)
                .d("subAuthors", subReporters)
                .d("performance_string", performanceString)
                .d("next_quiz_string", nextQuizString)
                .d("num_correct_users", numCorrectUsers)
                .d("friends_string", friendsString)
                .d("result_string", resultString)
                .d("encourage_string", encourageString)
                .e("show_feedback_nudge", showFeedbackCard)
                .d("userCategoriesNudgeList", userCategoriesNudge)
                .d("badge", badge)
                .d("cta_title", ctaTitle)
                .e("isSensitiveContent", isSensitiveContent)
                .e("isSensitiveWarningDismissed", isWarningDismissed)
                .d("recommended_posts",recommendedPosts)
                .d("image_only",imageOnly)
                .d("pdf_file",pdfFile)
                .toString();
    }

    public List<Option> getOptions() {
        return options;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * The order of writes here is the wire format that Post(Parcel) reads back; any change must be
     * made to both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitives go through writeValue, which boxes them and also writes a type tag, so the
        // matching reads use readValue with a cast.
        dest.writeValue(postId);
        dest.writeValue(isLiked);
        dest.writeValue(likes);
        dest.writeValue(dislikes);
        dest.writeValue(shares);
        dest.writeValue(fbShares);
        dest.writeValue(views);
        dest.writeValue(postCardPos);
        dest.writeValue(title);
        dest.writeValue(submit);
        // Lists are written with writeList and read with readList into the pre-built field lists,
        // so every list field must be written, even if empty, to keep the order aligned.
        dest.writeList(images);
        dest.writeList(videos);
        dest.writeValue(content);
        dest.writeValue(locationData);
        dest.writeList(locations);
        dest.writeValue(createdOn);
        dest.writeValue(updatedOn);
        dest.writeValue(author);
        dest.writeValue(reporter);
        dest.writeList(categories);
        dest.writeValue(type);
        dest.writeList(buttons);
        dest.writeList(tags);
        dest.writeValue(isPremium);
        dest.writeValue(isCollapsed);
        dest.writeValue(isExpanded);
        dest.writeList(stories);
        dest.writeValue(thumbUrl);
        dest.writeValue(isEnded);
        dest.writeValue(isVoted);
        dest.writeValue(timeRemaining);
        dest.writeValue(endTime);
        dest.writeList(options);
        dest.writeValue(totalVotes);
        dest.writeValue(subtype);
        dest.writeValue(infoPostConfig);
        dest.writeList(recentComments);
        dest.writeValue(isCommentVisible);
        dest.writeValue(numComments);
        dest.writeValue(customLink);
        // openCustomLinkInInternalBrowser and impressionTrackingUrl are carried through the parcel
        // although equals, hashCode and toString leave them out.
        dest.writeValue(openCustomLinkInInternalBrowser);
        dest.writeValue(linkType);
        dest.writeValue(shareText);
        dest.writeValue(buttonText);
        dest.writeValue(percentVisible);
        dest.writeList(nudgeCategories);
        dest.writeValue(isShowingAllNudges);
        dest.writeList(servicesNudge);
        dest.writeList(categoriesNudge);
        dest.writeValue(isBadgeInfoLoaded);
        dest.writeValue(collapsedTagCount);
        dest.writeList(subReporters);
        // The quiz counters and strings are parcelled, but toString omits numFollowers,
        // correctlyAnsweredQuizzes, totalQuizzes, totalQuizzesPlayed and currentQuizCorrect.
        dest.writeValue(numFollowers);
        dest.writeValue(correctlyAnsweredQuizzes);
        dest.writeValue(totalQuizzes);
        dest.writeValue(performanceString);
        dest.writeValue(nextQuizString);
        dest.writeValue(numCorrectUsers);
        dest.writeValue(friendsString);
        dest.writeValue(totalQuizzesPlayed);
        dest.writeValue(resultString);
        dest.writeValue(encourageString);
        dest.writeValue(currentQuizCorrect);
        dest.writeValue(showFeedbackCard);
        dest.writeList(userCategoriesNudge);
        dest.writeValue(impressionTrackingUrl);
        dest.writeValue(badge);
        dest.writeValue(ctaTitle);
        dest.writeValue(isSensitiveContent);
        dest.writeValue(isWarningDismissed);
        dest.writeList(recommendedPosts);
        dest.writeValue(imageOnly);
        dest.writeValue(pdfFile);
    }

    public int getShares() {
        return shares;
    }

    /**
     * Required by Parcelable; unparcelling is delegated to the Parcel constructor.
     */
    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * Reads must mirror writeToParcel field for field, in the same order and with the same
     * read/write kind (readValue vs readList); reordering, adding or dropping one field on either
     * side shifts every later read and breaks unparcelling.
     */
    protected Post(Parcel source) {
        // Each primitive is read back as a boxed value and unboxed by the cast, so a null read
        // here throws NullPointerException instead of yielding 0 or false.
        postId = (int) source.readValue(int.class.getClassLoader());
        isLiked = (int) source.readValue(int.class.getClassLoader());
        likes = (int) source.readValue(int.class.getClassLoader());
        dislikes = (int) source.readValue(int.class.getClassLoader());
        shares = (int) source.readValue(int.class.getClassLoader());
        fbShares = (int) source.readValue(int.class.getClassLoader());
        views = (int) source.readValue(int.class.getClassLoader());
        postCardPos = (int) source.readValue(int.class.getClassLoader());
        title = (String) source.readValue(String.class.getClassLoader());
        submit = (Submit) source.readValue(Submit.class.getClassLoader());
        // readList appends into the existing list, so the collection fields must already be
        // non-null, which their field initialisers ensure before this constructor body runs.
        source.readList(images, Image.class.getClassLoader());
        source.readList(videos, Video.class.getClassLoader());
        content = (String) source.readValue(String.class.getClassLoader());
        locationData = (PostLocation) source.readValue(PostLocation.class.getClassLoader());
        source.readList(locations, LokalLocation.class.getClassLoader());
        createdOn = (String) source.readValue(String.class.getClassLoader());
        updatedOn = (String) source.readValue(String.class.getClassLoader());
        author = (String) source.readValue(String.class.getClassLoader());
        reporter = (Reporter) source.readValue(Reporter.class.getClassLoader());
        source.readList(categories, Category.class.getClassLoader());
        type = (int) source.readValue(int.class.getClassLoader());
        source.readList(buttons, Button.class.getClassLoader());
        source.readList(tags, Tag.class.getClassLoader());
        isPremium = (boolean) source.readValue(boolean.class.getClassLoader());
        isCollapsed = (boolean) source.readValue(boolean.class.getClassLoader());
        isExpanded = (boolean) source.readValue(boolean.class.getClassLoader());
        // Nested posts in stories are read through this same constructor, so a change to the field
        // order affects every nested post as well.
        source.readList(stories, Post.class.getClassLoader());
        thumbUrl = (Object) source.readValue(Object.class.getClassLoader());
        isEnded = (boolean) source.readValue(boolean.class.getClassLoader());
        isVoted = (int) source.readValue(int.class.getClassLoader());
        timeRemaining = (String) source.readValue(String.class.getClassLoader());
        endTime = (String) source.readValue(String.class.getClassLoader());
        source.readList(options, Option.class.getClassLoader());
        totalVotes = (int) source.readValue(int.class.getClassLoader());
        subtype = (int) source.readValue(int.class.getClassLoader());
        infoPostConfig = (int) source.readValue(int.class.getClassLoader());
        source.readList(recentComments, Comment.class.getClassLoader());
        isCommentVisible = (boolean) source.readValue(boolean.class.getClassLoader());
        numComments = (int) source.readValue(int.class.getClassLoader());
        customLink = (String) source.readValue(String.class.getClassLoader());
        openCustomLinkInInternalBrowser = (boolean) source.readValue(boolean.class.getClassLoader());
        linkType = (int) source.readValue(int.class.getClassLoader());
        shareText = (String) source.readValue(String.class.getClassLoader());
        buttonText = (String) source.readValue(String.class.getClassLoader());
        percentVisible = (int) source.readValue(int.class.getClassLoader());
        source.readList(nudgeCategories, NudgeCategory.class.getClassLoader());
        isShowingAllNudges = (boolean) source.readValue(boolean.class.getClassLoader());
        source.readList(servicesNudge, ServiceNudge.class.getClassLoader());
        source.readList(categoriesNudge, Category.class.getClassLoader());
        isBadgeInfoLoaded = (boolean) source.readValue(boolean.class.getClassLoader());
        collapsedTagCount = (int) source.readValue(int.class.getClassLoader());
        source.readList(subReporters, Reporter.class.getClassLoader());
        numFollowers = (int) source.readValue(int.class.getClassLoader());
        correctlyAnsweredQuizzes = (int) source.readValue(int.class.getClassLoader());
        totalQuizzes = (int) source.readValue(int.class.getClassLoader());
        performanceString = (String) source.readValue(String.class.getClassLoader());
        nextQuizString = (String) source.readValue(String.class.getClassLoader());
        numCorrectUsers = (String) source.readValue(String.class.getClassLoader());
        friendsString = (String) source.readValue(String.class.getClassLoader());
        totalQuizzesPlayed = (int) source.readValue(int.class.getClassLoader());
        resultString = (String) source.readValue(String.class.getClassLoader());
        encourageString = (String) source.readValue(String.class.getClassLoader());
        currentQuizCorrect = (int) source.readValue(int.class.getClassLoader());
        showFeedbackCard = (boolean) source.readValue(boolean.class.getClassLoader());
        source.readList(userCategoriesNudge, Category.class.getClassLoader());
        impressionTrackingUrl = (String) source.readValue(String.class.getClassLoader());
        badge = (Badge) source.readValue(Badge.class.getClassLoader());
        ctaTitle = (String) source.readValue(String.class.getClassLoader());
        isSensitiveContent = (boolean) source.readValue(boolean.class.getClassLoader());
        isWarningDismissed = (boolean) source.readValue(boolean.class.getClassLoader());
        // recommendedPosts has no initialiser, unlike the other list fields, so it is created here
        // before readList fills it; dropping this line makes readList fail on a null list.
        recommendedPosts = new ArrayList<>();
        source.readList(recommendedPosts, Post.class.getClassLoader());
        // imageOnly was written as a Boolean by writeValue; a null there makes this unboxing cast
        // throw.
        imageOnly = (boolean) source.readValue(boolean.class.getClassLoader());
        pdfFile = (String) source.readValue(String.class.getClassLoader());
    }

    /**
     * Used for Gson deserialisation and plain construction; field initialisers supply the defaults
     * that JSON omits.
     */
    public Post() {
    }

}
