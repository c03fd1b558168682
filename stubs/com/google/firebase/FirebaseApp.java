package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase app set-up: there is no Firebase project here, so nothing is set up.
 */
public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
