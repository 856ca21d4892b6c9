/*
 * Stand-in for the Branch deep-link SDK, which can't be used here: the served SDK can't be pointed
 * at this machine and never answers here. Opens the links that BranchUniversalObject builds.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Reads a link's parameters locally: a session hands them to the listener and, like Branch's auto
 * deep linking, first starts the app's activity whose "io.branch.sdk.auto_link_keys" meta-data
 * names one of them, with every parameter as a String extra.
 */
public class Branch {

    /** Told when a session has read its link. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    /** Told when a share link has been made. */
    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    private static final String AUTO_LINK_KEYS = "io.branch.sdk.auto_link_keys";
    private static final String CLICKED_LINK = "+clicked_branch_link";
    private static final Branch INSTANCE = new Branch();

    private Branch() {
    }

    /** The one Branch of the process; never null. */
    public static Branch getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the link's query parameters into a JSONObject (values as strings, plus
     * "+clicked_branch_link": true), starts the activity linked to them, then tells the listener.
     * A link without parameters gives an error and starts nothing. Runs on the main thread: at
     * once when called there, else posted to it.
     */
    public void initSession(final BranchReferralInitListener callback, final Uri data, final Activity activity) {
        Runnable session = new Runnable() {
            @Override
            public void run() {
                startSession(callback, data, activity);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            session.run();
        } else {
            new Handler(Looper.getMainLooper()).post(session);
        }
    }

    private void startSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        Set<String> names = queryNames(data);
        if (names.isEmpty()) {
            if (callback != null) {
                callback.onInitFinished(params, new BranchError("The link carries no parameters: " + data));
            }
            return;
        }
        try {
            for (String name : names) {
                params.put(name, data.getQueryParameter(name));
            }
            params.put(CLICKED_LINK, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startLinkedActivity(activity, params);
        if (callback != null) {
            callback.onInitFinished(params, null);
        }
    }

    private static Set<String> queryNames(Uri data) {
        if (data == null || !data.isHierarchical()) {
            return Collections.emptySet();
        }
        return data.getQueryParameterNames();
    }

    /** Starts the first activity of this app whose auto-link keys name one of the parameters. */
    private static void startLinkedActivity(Activity activity, JSONObject params) {
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (info.activities == null) {
            return;
        }
        for (ActivityInfo activityInfo : info.activities) {
            String keys = activityInfo.metaData != null ? activityInfo.metaData.getString(AUTO_LINK_KEYS) : null;
            if (keys == null) {
                continue;
            }
            for (String key : keys.split(",")) {
                if (params.has(key.trim())) {
                    Intent intent = new Intent().setClassName(activity, activityInfo.name);
                    Iterator<String> names = params.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        intent.putExtra(name, params.optString(name));
                    }
                    activity.startActivity(intent);
                    return;
                }
            }
        }
    }
}
