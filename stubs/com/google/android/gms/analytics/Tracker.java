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

    /** Sets the screen name. */
    public void f(String name) {
        screenName = name;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        hits.add(hit);
    }
}
