/*
 * Feed item that Gson reads from JSON: the filters, type and title keys fill its fields, and the
 * remaining FeedItem methods return fixed values.
 */
package app.search;

import app.models.FeedItem;
import java.util.List;

public class FilterSection implements FeedItem {

    /**
     * Left null when the JSON has no filters key; getFilters returns it as is.
     */
    @com.google.gson.annotations.SerializedName("filters")
    private List<FilterItem> filters;

    @com.google.gson.annotations.SerializedName("type")
    private int type;

    @com.google.gson.annotations.SerializedName("title")
    private String title;

    public List<FilterItem> getFilters() {
        return filters;
    }

    @Override
    public int getId() {
        // Always -1, because no id is read from the JSON.
        return -1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getSortOrder() {
        return -1;
    }
}
