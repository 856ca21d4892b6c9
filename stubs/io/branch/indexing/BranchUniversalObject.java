/*
 * Stand-in for the Branch deep-link SDK, which can't be used here: the served SDK can't be pointed
 * at this machine and never answers here. The content a share link points at.
 */
package io.branch.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

/**
 * Builds the share link locally instead of asking Branch's servers: the content's metadata become
 * the link's query parameters, so Branch.initSession gets them back when the link is opened. The
 * identifier, title, description and image are kept but not put into the link.
 */
public class BranchUniversalObject {

    /** The host the app's manifest routes to SpleshActivity. */
    private static final String LINK_BASE = "https://freebeer.app.link/";

    private final Map<String, String> mMetadata = new LinkedHashMap<>();
    private String mCanonicalIdentifier;
    private String mTitle;
    private String mDescription;
    private String mImageUrl;

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        mCanonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        mTitle = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        mDescription = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    /** A null key or value is left out of the link. */
    public BranchUniversalObject addContentMetadata(String key, String value) {
        if (key != null && value != null) {
            mMetadata.put(key, value);
        }
        return this;
    }

    /**
     * Hands https://freebeer.app.link/?key=value&...&~feature=... to the listener, on the main
     * thread: at once when called there.
     */
    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 final Branch.BranchLinkCreateListener callback) {
        List<String> query = new ArrayList<>();
        for (Map.Entry<String, String> entry : mMetadata.entrySet()) {
            query.add(encode(entry.getKey()) + "=" + encode(entry.getValue()));
        }
        if (linkProperties != null && linkProperties.getFeature() != null) {
            query.add("~feature=" + encode(linkProperties.getFeature()));
        }
        StringBuilder url = new StringBuilder(LINK_BASE);
        for (int i = 0; i < query.size(); i++) {
            url.append(i == 0 ? '?' : '&').append(query.get(i));
        }
        final String link = url.toString();
        Runnable report = new Runnable() {
            @Override
            public void run() {
                callback.onLinkCreate(link, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
