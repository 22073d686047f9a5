package app.events;

import lokal.libraries.common.api.datamodels.featured.FeaturedPost;

/**
 * EventBus event of a tap on a featured post card: its position, the post, whether the post is a
 * classified, and whether the action button (rather than the card) was tapped.
 */
public class FeaturedPostClickEvent {
    private int position;
    private FeaturedPost featuredPost;
    private boolean classified;
    private boolean actionClick;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public FeaturedPost getFeaturedPost() {
        return featuredPost;
    }

    public void setFeaturedPost(FeaturedPost featuredPost) {
        this.featuredPost = featuredPost;
    }

    public boolean isClassified() {
        return classified;
    }

    public void setClassified(boolean classified) {
        this.classified = classified;
    }

    public boolean isActionClick() {
        return actionClick;
    }

    public void setActionClick(boolean actionClick) {
        this.actionClick = actionClick;
    }
}
