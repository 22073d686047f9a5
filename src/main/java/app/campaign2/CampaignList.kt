/*
 * Holds a list of campaigns, each a map of string keys to string values.
 */
package app.campaign2

class CampaignList(val campaigns: List<Map<String, String>>)
