/*
 * Helpers for Firestore comment data that turn a prefixed card id into an int and read a post's
 * first thumbnail. Both return a fallback instead of throwing.
 */
package comments.data;

import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.api.datamodels.posts.Post;

import app.navigation.Logger;

public class FirestoreUtils {

	// Strips the card-type prefix before parsing the numeric id
	public static int parseCardId(String originCardId, int cardType) {
		String cardId = originCardId;
		// Card types 9 and 33 use the poll prefix and type 5 the share prefix. For example,
		// "shareCard_42" with type 5 gives 42, while any other type leaves the prefix in place and
		// yields -1.
		if (cardType == 9 || cardType == 33) {
			cardId = cardId.replace("pollCard_", "");
		} else if (cardType == 5) {
			cardId = cardId.replace("shareCard_", "");
		}
		try {
			return Integer.valueOf(cardId);
		} catch (NumberFormatException e) {
			// -1 is returned for any id that is not a plain integer after the prefix is stripped.
			return -1;
		}
	}

	public static String getFirstImageUrl(Post post) {
		try {
			// A null image list, an empty list or a non-Image element throws here, is logged, and
			// leads to "".
			return post.getImages().get(0).getThumbUrl();
		} catch (Exception e) {
			Logger.logError("debug_sample : FirestoreUtils", e.getMessage());
		}
		return "";
	}


}
