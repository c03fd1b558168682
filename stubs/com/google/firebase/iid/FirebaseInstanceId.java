package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the Firebase instance id: a token made once on the device, never registered
 * anywhere.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId b() {
        return instance;
    }

    /** The token. */
    public String c() {
        return token;
    }
}
