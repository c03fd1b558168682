package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the Firebase instance id: a token made once on the device, never registered
 * anywhere.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * A fresh value each run and never null, where the real token can be null at first.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
