/*
 * Stand-in for Firebase instance ids, which can't be used here: the served Firebase libraries are
 * built on AndroidX and would need Google's servers. A local token source.
 */
package com.google.firebase.iid;

import java.util.UUID;

/** Hands out one random token, made the first time it is asked for and kept for the process. */
public final class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    private final String mToken = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }
}
