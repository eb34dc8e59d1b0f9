/*
 * Each call looks up the default shared preferences for the given context. Reads return the
 * default passed in when the key is absent. Writes use apply, which changes the values in memory
 * at once and writes them to disk in the background.
 */
package symetor.kanadanewspapers.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in its default shared preferences.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int readInteger(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void writeInteger(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
