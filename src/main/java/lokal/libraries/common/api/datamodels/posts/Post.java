/*
 * Models one feed post: Gson fills its fields from the JSON keys named in each SerializedName, and
 * Android can flatten it into a Parcel and rebuild it through CREATOR and the Parcel constructor.
 * writeToParcel and the Parcel constructor share one fixed field order, so they must always change
 * together. equals, hashCode and toString each walk their own hand-kept field list through the
 * Apache Commons Lang builders, so a new field is only compared, hashed or printed once it is
 * added there too. The nested Post lists stories and recommendedPosts make all of these walks
 * recurse into child posts. Most accessors hand out the live field, including the mutable lists.
 */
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

import app.models.TypedEntity;
import app.models.FeedItem;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The field initializers do real work. Gson creates instances through the public no-argument
 * constructor, so a key missing from the JSON leaves the initial value in place. The Parcel
 * constructor runs the same initializers before its body, which gives each readList call an empty,
 * non-null list to append into.
 */
public class Post implements TypedEntity, FeedItem, Parcelable, Downloadable {

    /**
     * Starts at -1, so a post built with new Post(), or from JSON without an "id" key, reports
     * getId() == -1 until setId or the Parcel constructor assigns it.
     */
    @Expose
    @SerializedName("id")
    private int postId = -1;

    /**
     * Has no initializer, so it is null when the JSON lacks this key; the Parcel constructor
     * creates a fresh list for it before reading. Each element is a full Post, so equals,
     * hashCode, toString and parceling recurse into these posts.
     */
    @SerializedName("recommended_posts")
    @Expose
    private List<Post> recommendedPosts;

    /**
     * Held as the int the JSON delivers, not as a boolean; getIsLiked and setIsLiked pass the
     * number through unchanged.
     */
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

    /**
     * List fields that start as empty ArrayLists are non-null after new Post(), but an explicit
     * JSON null for the key still makes Gson set the field to null.
     */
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
     * Starts at -1, so a missing "type" key leaves a value that differs from 0; getType and
     * setType read and write it directly.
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

    /**
     * Public, so callers read and write it directly. It is not part of writeToParcel, equals,
     * hashCode or toString, so a post rebuilt from a Parcel comes back with 0 here, and two posts
     * that differ only here compare equal.
     */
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
     * Declared as ArrayList rather than List, and holds child posts. The Parcel writes and reads
     * it with writeList and readList, using Post's own class loader for the elements.
     */
    @SerializedName("stories")
    @Expose
    private ArrayList<Post> stories = new ArrayList<Post>();

    /**
     * Not written to the Parcel and not compared in equals, so it resets to false on unparceling
     * and never affects equality.
     */
    @SerializedName("local_is_read")
    @Expose
    private boolean isRead;

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: string, number, boolean,
     * map or list. writeToParcel passes it to writeValue, which accepts only runtime types that
     * Parcel knows how to write and throws a RuntimeException for any other type.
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
     * Starts at -1 until setPostCardPos assigns it. Unlike isRead or lastVisitedPageNo, it is
     * parceled and takes part in equals and hashCode.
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
     * A boxed Boolean starting at false; a JSON null here leaves it null, so unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("image_only")
    @Expose
    private Boolean imageOnly = false;

    /**
     * Mapped from the JSON key "classifieds", so the field name and the key differ; renaming only
     * the SerializedName value breaks the mapping.
     */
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
     * The element type is Object, so Gson fills this with generic JSON values rather than
     * instances of a specific model class.
     */
    @SerializedName("user_categories_nudge")
    @Expose
    private List<Object> userCategoriesNudge = new ArrayList<>();

    /**
     * Starts empty. setRecentComments stores the caller's list object itself, so later changes to
     * that list show up in this post's equals and hashCode.
     */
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

    /**
     * Parceled and restored, but left out of equals, hashCode and toString, so two posts that
     * differ only here compare equal.
     */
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

    /**
     * Public and written directly by callers. It is parceled and compared in equals, so flipping
     * it changes both equality and the hash.
     */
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
     * Starts at 5 and is replaced through setCollapsedTagCount; the value is parceled, compared
     * and printed.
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

    /**
     * Parceled and restored, but left out of equals, hashCode and toString.
     */
    @SerializedName("impression_tracking_url")
    @Expose
    private String impressionTrackingUrl;

    @SerializedName("badge")
    @Expose
    private Badge badge;

    @SerializedName("cta_title")
    @Expose
    private String ctaTitle;

    /**
     * A public flag that is neither parceled nor compared, so a post rebuilt from a Parcel starts
     * again at false, and two posts that differ here still compare equal.
     */
    @SerializedName("local_is_impression_recorded")
    @Expose
    public boolean isImpressionRecorded = false;

    /**
     * Starts at -1 and is not parceled, compared or printed, so it returns to -1 whenever a post
     * is rebuilt from a Parcel.
     */
    @SerializedName("local_video_player_state")
    @Expose
    private int videoPlayerState = -1;

    /**
     * Not parceled or compared, so it reads false again after unparceling.
     */
    @SerializedName("local_is_show_banner_ads")
    @Expose
    private boolean isShowBannerAds = false;

    @SerializedName("pdf_file")
    @Expose
    private String pdfFile;

    /**
     * Returns postId, which stays -1 until it is set by JSON, setId or the Parcel constructor.
     */
    @Override
    public int getId() {
        return postId;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this post's
     * equals and hashCode results; the other list getters behave the same way.
     */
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

    /**
     * postId is one of the fields that equals and hashCode use, so changing it on a post already
     * held as a key in a HashMap or HashSet makes that entry unreachable by lookup.
     */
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
     * Counts only videos, so a post with images but no videos reports 0 here.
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
     * Returning 0 declares that the parceled contents hold no file descriptors.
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
     * Checks identity first as a shortcut, then instanceof, which also rejects null; any other
     * Post, including a subclass instance, is decided field by field below.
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
        // Compares the fields in this chain in order, and once one differs the remaining appends
        // have no effect. List fields use List.equals, which recurses into the equals of each
        // element, including nested Post children. Fields absent from the chain, such as isRead,
        // lastVisitedPageNo, videoPlayerState, isImpressionRecorded and impressionTrackingUrl,
        // never affect the result. hashCode covers the same set of fields, so equal posts get
        // equal hashes.
        return new EqualsBuilder()
                .append(this.tags, p.tags)
                .append(this.fbShares, p.fbShares)
                .append(this.submit, p.submit)
                .append(this.videos, p.videos)
                .append(this.categories, p.categories)
                .append(this.createdOn, p.createdOn)
                .append(this.updatedOn, p.updatedOn)
                .append(this.content, p.content)
                .append(this.shares, p.shares)
                .append(this.postId, p.postId)
                .append(this.author, p.author)
                .append(this.reporter, p.reporter)
                .append(this.title, p.title)
                .append(this.views, p.views)
                .append(this.postCardPos, p.postCardPos)
                .append(this.locationData, p.locationData)
                .append(this.locations, p.locations)
                .append(this.likes, p.likes)
                .append(this.dislikes, p.dislikes)
                .append(this.images, p.images)
                .append(this.isLiked, p.isLiked)
                .append(this.type, p.type)
                .append(this.buttons, p.buttons)
                .append(this.isPremium, p.isPremium)
                .append(this.isCollapsed, p.isCollapsed)
                .append(this.isExpanded, p.isExpanded)
                .append(this.stories, p.stories)
                .append(this.isEnded, p.isEnded)
                .append(this.totalVotes, p.totalVotes)
                .append((this.thumbUrl), (p.thumbUrl))
                .append(this.isVoted, p.isVoted)
                .append(this.timeRemaining, p.timeRemaining)
                .append(this.endTime, p.endTime)
                .append(this.options, p.options)
                .append(this.subtype, p.subtype)
                .append(this.infoPostConfig, p.infoPostConfig)
                .append(this.recentComments, p.recentComments)
                .append(this.isCommentVisible, p.isCommentVisible)
                .append(this.numComments, p.numComments)
                .append(this.customLink, p.customLink)
                .append(this.linkType, p.linkType)
                .append(this.shareText, p.shareText)
                .append(this.buttonText, p.buttonText)
                .append(this.percentVisible, p.percentVisible)
                .append(this.nudgeCategories, p.nudgeCategories)
                .append(this.servicesNudge, p.servicesNudge)
                .append(this.categoriesNudge, p.categoriesNudge)
                .append(this.isBadgeInfoLoaded, p.isBadgeInfoLoaded)
                .append(this.isShowingAllNudges, p.isShowingAllNudges)
                .append(this.collapsedTagCount, p.collapsedTagCount)
                .append(this.subReporters, p.subReporters)
                .append(this.numFollowers, p.numFollowers)
                .append(this.correctlyAnsweredQuizzes, p.correctlyAnsweredQuizzes)
                .append(this.totalQuizzes, p.totalQuizzes)
                .append(this.performanceString, p.performanceString)
                .append(this.nextQuizString, p.nextQuizString)
                .append(this.numCorrectUsers, p.numCorrectUsers)
                .append(this.friendsString, p.friendsString)
                .append(this.showFeedbackCard, p.showFeedbackCard)
                .append(this.totalQuizzesPlayed, p.totalQuizzesPlayed)
                .append(this.resultString, p.resultString)
                .append(this.encourageString, p.encourageString)
                .append(this.currentQuizCorrect, p.currentQuizCorrect)
                .append(this.showFeedbackCard, p.showFeedbackCard)
                .append(this.userCategoriesNudge, p.userCategoriesNudge)
                .append(this.badge, p.badge)
                .append(this.ctaTitle, p.ctaTitle)
                .append(this.isSensitiveContent, p.isSensitiveContent)
                .append(this.isWarningDismissed, p.isWarningDismissed)
                .append(this.recommendedPosts,p.recommendedPosts)
                .append(this.imageOnly,p.imageOnly)
                .append(this.pdfFile,p.pdfFile)
                .isEquals();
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
     * Folds the same fields as equals into one hash, in a fixed order. Because likes, views,
     * isExpanded and other fields have setters, the hash changes whenever they do. Nested lists
     * hash by their elements, so every child Post in stories and recommendedPosts is hashed too.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(tags)
                .append(fbShares)
                .append(submit)
                .append(videos)
                .append(categories)
                .append(createdOn)
                .append(updatedOn)
                .append(content)
                .append(shares)
                .append(postId)
                .append(author)
                .append(reporter)
                .append(title)
                .append(views)
                .append(postCardPos)
                .append(locationData)
                .append(locations)
                .append(likes)
                .append(dislikes)
                .append(images)
                .append(isLiked)
                .append(type)
                .append(buttons)
                .append(isPremium)
                .append(isCollapsed)
                .append(isExpanded)
                .append(stories)
                .append(isEnded)
                .append(totalVotes)
                .append((thumbUrl))
                .append(isVoted)
                .append(timeRemaining)
                .append(endTime)
                .append(options)
                .append(subtype)
                .append(infoPostConfig)
                .append(recentComments)
                .append(isCommentVisible)
                .append(numComments)
                .append(customLink)
                .append(linkType)
                .append(shareText)
                .append(buttonText)
                .append(percentVisible)
                .append(nudgeCategories)
                .append(servicesNudge)
                .append(categoriesNudge)
                .append(isBadgeInfoLoaded)
                .append(isShowingAllNudges)
                .append(collapsedTagCount)
                .append(subReporters)
                .append(numFollowers)
                .append(correctlyAnsweredQuizzes)
                .append(totalQuizzes)
                .append(performanceString)
                .append(nextQuizString)
                .append(numCorrectUsers)
                .append(friendsString)
                .append(totalQuizzesPlayed)
                .append(resultString)
                .append(encourageString)
                .append(currentQuizCorrect)
                .append(showFeedbackCard)
                .append(userCategoriesNudge)
                .append(badge)
                .append(ctaTitle)
                .append(isSensitiveContent)
                .append(isWarningDismissed)
                .append(recommendedPosts)
                .append(imageOnly)
                .append(pdfFile)
                .toHashCode();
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
     * Reads the first video's URL, so it needs at least one entry in videos: on an empty list,
     * get(0) throws IndexOutOfBoundsException. Checking getSize() > 0 first guards it, because
     * getSize counts the same list.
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
     * Returns a constant 1 whatever the content; the posts in stories are not counted.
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
     * Prints labelled fields in ToStringBuilder's default style. Some labels differ from both the
     * field name and the JSON key (postLocation, subAuthors, show_feedback_nudge). The quiz
     * counters such as numFollowers, totalQuizzes and currentQuizCorrect are not printed. Nested
     * lists print each element through its own toString, including whole child posts.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", postId)
                .append("isLiked", isLiked)
                .append("likes", likes)
                .append("dislikes", dislikes)
                .append("shares", shares)
                .append("fbShares", fbShares)
                .append("views", views)
                .append("postCardPos", postCardPos)
                .append("title", title)
                .append("submit", submit)
                .append("images", images)
                .append("videos", videos)
                .append("content", content)
                .append("postLocation", locationData)
                .append("locations", locations)
                .append("createdOn", createdOn)
                .append("updatedOn", updatedOn)
                .append("author", author)
                .append("reporter", reporter)
                .append("categories", categories)
                .append("type", type)
                .append("buttons", buttons)
                .append("tags", tags)
                .append("stories", stories)
                .append("thumbUrl", thumbUrl)
                .append("isEnded", isEnded)
                .append("isVoted", isVoted)
                .append("timeRemaining", timeRemaining)
                .append("endTime", endTime)
                .append("options", options)
                .append("totalVotes", totalVotes)
                .append("subtype", subtype)
                .append("infoPostConfig", infoPostConfig)
                .append("comments", recentComments)
                .append("isCommentsVisible", isCommentVisible)
                .append("numComments", numComments)
                .append("customLink", customLink)
                .append("linkType", linkType)
                .append("shareText", shareText)
                .append("buttonText", buttonText)
                .append("percentVisible", percentVisible)
                .append("nudgeCategories", nudgeCategories)
                .append("servicesNudgeList", servicesNudge)
                .append("categoriesNudgeList", categoriesNudge)
                .append("isBadgeInfoLoaded", isBadgeInfoLoaded)
                .append("isShowingAllNudges", isShowingAllNudges)
                .append("isPremium", isPremium)
                .append("collapsedTagCount", collapsedTagCount)
                .append("subAuthors", subReporters)
                .append("performance_string", performanceString)
                .append("next_quiz_string", nextQuizString)
                .append("num_correct_users", numCorrectUsers)
                .append("friends_string", friendsString)
                .append("result_string", resultString)
                .append("encourage_string", encourageString)
                .append("show_feedback_nudge", showFeedbackCard)
                .append("userCategoriesNudgeList", userCategoriesNudge)
                .append("badge", badge)
                .append("cta_title", ctaTitle)
                .append("isSensitiveContent", isSensitiveContent)
                .append("isSensitiveWarningDismissed", isWarningDismissed)
                .append("recommended_posts",recommendedPosts)
                .append("image_only",imageOnly)
                .append("pdf_file",pdfFile)
                .toString();
    }

    public List<Option> getOptions() {
        return options;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * Writes every parceled field in one fixed sequence, which the Parcel constructor reads back
     * in the same sequence. A Parcel carries no field names, so inserting, removing or reordering
     * a line here without the matching change there shifts every later read onto the wrong value,
     * and a cast can then fail. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int to Integer and writes a type tag before it, which is what lets
        // the constructor read it back with readValue.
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
        // writeList writes the size and then each element through writeValue, so every element
        // must be of a type Parcel can write, such as a Parcelable.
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
        // recommendedPosts is null when the JSON lacked it; writeList then writes a null marker
        // instead of a size, and the constructor's fresh list stays empty, so a null list comes
        // back as an empty one.
        dest.writeList(recommendedPosts);
        dest.writeValue(imageOnly);
        dest.writeValue(pdfFile);
    }

    public int getShares() {
        return shares;
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it rebuilds a Post,
     * including the posts nested in stories and recommendedPosts. createFromParcel hands off to
     * the Parcel constructor, and newArray only allocates an empty array.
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
     * Runs after the field initializers, so every list field except recommendedPosts already holds
     * an empty ArrayList for readList to append into. Fields that writeToParcel skips (isRead,
     * lastVisitedPageNo, isReadMoreVisible, isContentScrollEnabled, isImpressionRecorded,
     * videoPlayerState, isShowBannerAds) keep their initial values.
     */
    protected Post(Parcel source) {
        // readValue returns an Integer here and the (int) cast unboxes it.
        // int.class.getClassLoader() is null, which does not matter because boxed primitives and
        // String are read without an app class loader.
        postId = (int) source.readValue(int.class.getClassLoader());
        isLiked = (int) source.readValue(int.class.getClassLoader());
        likes = (int) source.readValue(int.class.getClassLoader());
        dislikes = (int) source.readValue(int.class.getClassLoader());
        shares = (int) source.readValue(int.class.getClassLoader());
        fbShares = (int) source.readValue(int.class.getClassLoader());
        views = (int) source.readValue(int.class.getClassLoader());
        postCardPos = (int) source.readValue(int.class.getClassLoader());
        title = (String) source.readValue(String.class.getClassLoader());
        // Model types pass their own class loader, so a Parcelable value resolves to the app's
        // class; if the read order slips, this cast can throw ClassCastException.
        submit = (Submit) source.readValue(Submit.class.getClassLoader());
        // readList appends to the list it is given rather than replacing it, which is why these
        // lists must be empty at this point.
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
        // Each element is rebuilt through CREATOR and this same constructor, so the posts in
        // stories are restored recursively.
        source.readList(stories, Post.class.getClassLoader());
        // thumbUrl is left untyped and gets back whatever runtime type was written.
        thumbUrl = source.readValue(Object.class.getClassLoader());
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
        // Needed because this field has no initializer; without it, readList would be handed null.
        recommendedPosts = new ArrayList<>();
        source.readList(recommendedPosts, Post.class.getClassLoader());
        // imageOnly was written as a Boolean by writeValue; it is read back boxed, so a null there
        // is kept as null.
        imageOnly = (Boolean) source.readValue(Boolean.class.getClassLoader());
        // The last read matches the last write, so a new field must go at the same position in
        // both sequences, most easily at the end of each.
        pdfFile = (String) source.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves every field at its initializer value: -1 for postId, type, postCardPos and
     * videoPlayerState, 5 for collapsedTagCount, empty lists for every list field except
     * recommendedPosts, and null for recommendedPosts and the String and object fields.
     */
    public Post() {
    }

}
