package library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one named preferences file, so they survive restarts.
 */
public class SpStore {
    private final SharedPreferences preferences;

    private SpStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SpStore getInstance(Context context, String name) {
        return new SpStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
