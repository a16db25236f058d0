/*
 * Stores a list of strings as one JSON array string under a key in the ListStorage preferences
 * file, and parses it back in the same order.
 */
package app.level.core.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of strings, in order, under a key in the app's preferences.
 */
public class ListStorage {
    public static final String FILE = "ListStorage";

    /** The list saved under key, or null when nothing was saved. */
    public static List<String> load(Context context, String key) {
        // A key never saved reads as null, while a saved empty list reads as an empty list.
        String json = PrefsHelper.prefs(context, FILE).getString(key, null);
        if (json == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            // Malformed JSON keeps whatever items were read before the error; a value that is not
            // a JSON array at all gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void save(Context context, String key, List<String> list) {
        // Writes with apply and replaces any earlier list; for example, [a, b] is saved as
        // ["a","b"].
        PrefsHelper.prefs(context, FILE).edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
