/*
 * Turns comment-screen interactions into named analytics events sent through
 * AnalyticsEventsTracker, and builds the card keys used for entities. trackAction and
 * trackPostAction route an integer action code to one event method. Each event method builds a
 * bundle with AnalyticsEventBuilder from the post's id and primary category, plus the comment id
 * when a comment is given.
 */
package comments.data;

import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.api.datamodels.posts.Post;

import app.analytics2.AnalyticsEventBuilder;

import app.models.TypedEntity;

import app.navigation.Logger;

import analytics.AnalyticsEventsTracker;

public class CommentAnalytics {
	/**
	 * For example, id 42 with type 5 gives "shareCard_42", and any other type gives "42";
	 * FirestoreUtils.parseCardId strips this same prefix for type 5.
	 */
	public static String buildCardKey(TypedEntity typedEntity) {
		String entityId = String.valueOf(typedEntity.getId());
		// Share cards (type 5) are keyed with a prefix
		if (typedEntity.getType() == 5) {
			return "shareCard_" + entityId;
		}
		return entityId;
	}

	public static void trackAction(AnalyticsEventsTracker tracker, Comment comment, Post post, int action) {
		// Codes outside 1001–1004 match no case and send no event.
		switch (action) {
			case 1003:
				trackViewMoreComment(tracker, comment, post);
				break;
			case 1004:
				trackReadMore(tracker);
				break;
			case 1001:
				trackComment(tracker, post);
				break;
			case 1002:
				trackInputText(tracker, post);
				break;
		}
	}


	public static void trackPostAction(AnalyticsEventsTracker tracker, Post post, int action) {
		// A null comment makes the view-more event leave out the comment id; the other actions
		// ignore the comment.
		trackAction(tracker, null, post, action);
	}

	private static void trackReadMore(AnalyticsEventsTracker tracker) {
		tracker.trackEvent("tap_read_more", new AnalyticsEventBuilder()
				.setTypeCard("comment")
				.getBundle());
	}


	public static void trackComment(AnalyticsEventsTracker tracker, Post post) {
		// The post must not be null, since its id is read directly.
		tracker.trackEvent("tap_comment", new AnalyticsEventBuilder()
				.setPostId(String.valueOf(post.getId()))
				.setCategory(Logger.getPrimaryCategoryName(post))
				.getBundle());
	}


	public static void trackInputText(AnalyticsEventsTracker tracker, Post post) {
		tracker.trackEvent("tap_input_text", new AnalyticsEventBuilder()
				.setPostId(String.valueOf(post.getId()))
				.setCategory(Logger.getPrimaryCategoryName(post))
				.setType("comment")
				.getBundle());
	}

	public static void trackViewMoreComment(AnalyticsEventsTracker tracker, Comment comment, Post post) {
		// Both branches send the same event name; only the presence of the comment id differs.
		if (comment == null) {
			tracker.trackEvent("view_more_comment", new AnalyticsEventBuilder()
					.setPostId(String.valueOf(post.getId()))
					.setCategory(Logger.getPrimaryCategoryName(post))
					.getBundle());
		} else {
			tracker.trackEvent("view_more_comment", new AnalyticsEventBuilder()
					.setCommentId(comment.getId())
					.setPostId(String.valueOf(post.getId()))
					.setCategory(Logger.getPrimaryCategoryName(post))
					.getBundle());
		}
	}
}
