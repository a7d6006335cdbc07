package com.bushijie.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key-value storage over one SharedPreferences file, set up once by init in the Application.
 * Objects are stored as their Gson JSON text.
 */
public class Remember {

    private static SharedPreferences preferences;

    private static final Gson gson = new Gson();

    private Remember() {
    }

    public static void init(Context context, String sharedPrefsName) {
        preferences = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return preferences.getBoolean(key, fallback);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long fallback) {
        return preferences.getLong(key, fallback);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return preferences.getInt(key, fallback);
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float fallback) {
        return preferences.getFloat(key, fallback);
    }

    /**
     * Stores the object as JSON. A null object is stored as the JSON "null", which getObject
     * reads back as null.
     */
    public static void putObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * The stored JSON converted to classOfT, or null when nothing is stored under key.
     */
    public static <T> T getObject(String key, Class<T> classOfT) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, classOfT);
    }

    public static boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}
