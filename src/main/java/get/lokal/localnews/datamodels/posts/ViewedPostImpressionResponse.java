package get.lokal.localnews.datamodels.posts;

/**
 * JSON body of the posts list request that carries the viewed-post impressions.
 */
public class ViewedPostImpressionResponse {
}
