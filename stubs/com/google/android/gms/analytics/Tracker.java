package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker: keeps the screen name and the hits it is given.
 */
public class Tracker {
    public String screenName;
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> hit) {
        // The screen name isn't merged into the hit here, unlike the real tracker.
        hits.add(hit);
    }
}
