package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for a received Firebase message.
 */
public class c {
    private final Map<String, String> data;

    public c(Map<String, String> data) {
        this.data = data;
    }

    /** The message's data. */
    public Map<String, String> i() {
        return data;
    }
}
