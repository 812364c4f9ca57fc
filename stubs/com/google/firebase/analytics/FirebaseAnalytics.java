// Stand-in for Firebase Analytics: keeps the screens and events it is given, for tests to read.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<>();

    public final List<String> screens = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    /** The parameters of each event, in the order of events. */
    public final List<Bundle> eventParameters = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /** One instance for each application. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), c -> new FirebaseAnalytics());
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        this.screens.add(screenName);
    }

    public void logEvent(String name, Bundle parameters) {
        this.events.add(name);
        this.eventParameters.add(parameters);
    }
}
