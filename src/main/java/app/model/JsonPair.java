/*
 * Holds two JSON objects in public final fields that only the constructor sets.
 */
package app.model;

import org.json.JSONObject;

public class JsonPair {
    public final JSONObject first;
    public final JSONObject second;

    public JsonPair(JSONObject jsonObject, JSONObject jsonObject2) {
        this.first = jsonObject;
        this.second = jsonObject2;
    }
}
