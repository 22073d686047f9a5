/*
 * Stand-in for the MoEngage in-app SDK (not served here): the campaign payloads and view sizes its view engines are given.
 */
package model

/** A campaign to show as an in-app message. */
open class CampaignPayload(val campaignId: String)

/** An HTML in-app: its page, and the asset files the page names (if any). */
class HtmlPayload(campaignId: String, val html: String, val assets: HtmlAssets?) : CampaignPayload(campaignId)

class HtmlAssets(val urls: List<String>)

/** Where the in-app goes: the device's size and the status bar's height, in pixels. */
class ViewCreationMeta(val deviceDimensions: ViewDimension, val statusBarHeight: Int)

data class ViewDimension(val width: Int, val height: Int)
