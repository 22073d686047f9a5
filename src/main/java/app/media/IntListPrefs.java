/*
 * Stores and loads integer lists in the default SharedPreferences by joining the values into one
 * string with a fixed multi-character separator. saveIntList joins and writes asynchronously with
 * apply(), and loadIntList splits on the same separator and parses each piece, so both must keep
 * the identical separator.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class IntListPrefs {
    private final SharedPreferences prefs;
    /**
     * A missing key reads as the empty string, which TextUtils.split turns into an empty array and
     * so an empty list.
     */
    private String emptyDefault = "";

    public IntListPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public ArrayList<Integer> loadIntList(String key) {
        String items = prefs.getString(key, emptyDefault);

        String[] split = TextUtils.split(items, "‚‗‚");

        ArrayList<String> splitList = new ArrayList<>(Arrays.asList(split));
        ArrayList<Integer> asIntegerList = new ArrayList<>();
        for (String s : splitList) {
            asIntegerList.add(Integer.parseInt(s));
        }
        return asIntegerList;
    }

    public void saveIntList(String key, ArrayList<Integer> list) {
        // Only the save path rejects a null key.
        checkKey(key);

        Integer[] integers = new Integer[list.size()];
        integers = list.toArray(integers);
        String asString = TextUtils.join("‚‗‚", integers);
        prefs.edit().putString(key, asString).apply();
    }
}
