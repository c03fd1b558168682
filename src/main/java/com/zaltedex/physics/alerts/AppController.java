/*
 * Application class that installs MultiDex and keeps one analytics tracker shared by the whole
 * process. onCreate stores the analytics instance, and getDefaultTracker builds the tracker from
 * global_tracker on its first call and returns the same one afterwards.
 */
package com.zaltedex.physics.alerts;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.zaltedex.physics.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AppController extends Application {
    private static AppController instance;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    /**
     * Synchronized so two first calls at once cannot each create a tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so the extra dex files are loaded before any other app
        // code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analytics = GoogleAnalytics.getInstance(this);
    }

}
