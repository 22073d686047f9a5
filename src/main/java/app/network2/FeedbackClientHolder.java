package app.network2;

/**
 * Public, member-less alias of the package-private
 * ClassifiedFeedbackRepository.FeedbackClientProvider, so code outside this package can name it.
 */
public interface FeedbackClientHolder extends ClassifiedFeedbackRepository.FeedbackClientProvider {
}
