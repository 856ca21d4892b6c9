/*
 * Stand-in for Google Play services' GoogleApiClient, which can't be used here (the served library
 * is built on AndroidX). The app only names it as the type of an unused field.
 */
package com.google.android.gms.common.api;

/** Empty: nothing in the app creates or calls one. */
public abstract class GoogleApiClient {
}
