package com.zaltedex.physics.alerts;

import android.app.Application;
import android.content.Context;

import com.zaltedex.physics.R;
import com.google.android.gms.analytics.j;

/**
 * Keeps one analytics tracker for the whole process, created on first request and shared by every
 * activity.
 */
public class AppController extends Application {
    private static AppController instance;
    private static com.google.android.gms.analytics.d analytics;
    private static j tracker;

    /**
     * Synchronized so that simultaneous first calls create only one tracker. This relies on
     * onCreate having already set analytics.
     */
    public synchronized j getDefaultTracker() {
        if (tracker == null) {
            tracker = analytics.a(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.b.f.a_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analytics = com.google.android.gms.analytics.d.a((Context) this);
    }

}
