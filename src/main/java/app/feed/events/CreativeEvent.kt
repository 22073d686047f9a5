/*
 * Feed event for a click on an ad creative, where both fields may be null.
 */
package app.feed.events

import lokal.libraries.common.api.datamodels.ads.Creative

sealed class CreativeEvent : FeedEvent() {

    data class OnCreativeClicked(val position: Int?, val creative: Creative?) : CreativeEvent()

}
