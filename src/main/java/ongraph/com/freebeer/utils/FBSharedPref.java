/*
 * Persists the signed-in user's profile, auth token, login type, push token, referral id and login
 * coordinates as string entries in one preferences file, and reads them back. The profile is
 * stored as a Gson JSON string and rebuilt into a UserResponse on read; every other value is
 * stored as given. Saving and reading go through static methods that each reopen the file from the
 * passed Context, while wiping the whole file needs the singleton from getInstance().
 */
package ongraph.com.freebeer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ongraph.com.freebeer.model.UserResponse;

/**
 * Static helpers that keep the signed-in user's state in one preferences file, PREF_VAR.SHER_PREF.
 * The file is private to this app. Every getter returns null when its key was never saved.
 */
public class FBSharedPref {

    /**
     * Eagerly created instance that holds no state; it exists so that clearSharePreference, the
     * only instance method, can be called.
     */
    private static FBSharedPref ourInstance = new FBSharedPref();

    public static FBSharedPref getInstance() {
        return ourInstance;
    }

    private FBSharedPref() {
    }

    /**
     * Removes every key in the file, including the profile, token and referral id; commit() blocks
     * until the change is written to disk, so it runs on the calling thread.
     */
    public void clearSharePreference(Context mContext) {
        mContext.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * SHER_PREF is the file name and the other constants are keys within it; save and read methods
     * share only these names, so renaming one leaves values saved under the old name unreadable.
     */
    interface PREF_VAR {
        String SHER_PREF = "track_my_pocket_data";
        String USER = "user";
        String USER_AUTH = "user_auth";
        String USER_FCM = "user_fcm";
        String USER_REF = "user_ref";
        String LOGIN_LAT = "LOGIN_LAT";
        String LOGIN_LNG = "LOGIN_LNG";
        String LOGIN_TYPE = "login_type";
    }

    /**
     * Serializes the whole UserResponse to JSON and stores it under USER, replacing any earlier
     * profile; unlike the other savers, it uses commit(), which writes synchronously.
     */
    public static void saveUser(Context context, UserResponse customer) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(customer);
        editor.putString(PREF_VAR.USER, json);
        editor.commit();
    }

    /**
     * Reads the stored JSON and lets Gson rebuild a UserResponse from it; when no profile was
     * saved, json is null and Gson's fromJson returns null instead of throwing.
     */
    public static UserResponse getUser(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = spref.getString(PREF_VAR.USER, null);
        return gson.fromJson(json, UserResponse.class);
    }

    /**
     * apply() updates the in-memory copy at once, so getUserAuth sees the new token immediately,
     * while the disk write finishes in the background.
     */
    public static void saveUserAuth(Context context, String accessToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_VAR.USER_AUTH, accessToken);
        editor.apply();
    }

    public static String getUserAuth(Context context) {
        return context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).getString(PREF_VAR.USER_AUTH, null);
    }

    public static void saveLoginType(Context context, String loginType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_VAR.LOGIN_TYPE, loginType);
        editor.apply();
    }

    public static String getLoginType(Context context) {
        return context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).getString(PREF_VAR.LOGIN_TYPE, null);
    }


    public static void saveFCM(Context context, String fcm) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_VAR.USER_FCM, fcm);
        editor.apply();
    }

    public static String getFCM(Context context) {
        return context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).getString(PREF_VAR.USER_FCM, null);
    }


    public static void saveREF(Context context, String referUserId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_VAR.USER_REF, referUserId);
        editor.apply();
    }

    public static String getREF(Context context) {
        return context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).getString(PREF_VAR.USER_REF, null);
    }

    /**
     * Coordinates are kept as strings, so callers must parse them into numbers.
     */
    public static void saveLat(Context context, String lat) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_VAR.LOGIN_LAT, lat);
        editor.apply();
    }

    public static String getLat(Context context) {
        return context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).getString(PREF_VAR.LOGIN_LAT, null);
    }

    public static void saveLng(Context context, String lng) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_VAR.LOGIN_LNG, lng);
        editor.apply();
    }

    public static String getLng(Context context) {
        return context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).getString(PREF_VAR.LOGIN_LNG, null);
    }

    /**
     * Removes only the referral id and leaves the other entries, unlike clearSharePreference,
     * which wipes the whole file.
     */
    public static void delREF(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_VAR.SHER_PREF, Context.MODE_PRIVATE).edit();
        editor.remove(PREF_VAR.USER_REF);
        editor.apply();
    }

}
