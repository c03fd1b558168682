/*
 * Reads the ad switch from a private preferences file named after the app_name string plus
 * "_prefs". Nothing here writes the key; HomeTest turns ads off by writing it directly.
 */
package com.zaltedex.physics.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltedex.physics.R;

/**
 * Whether ads show, kept as "showAds" in the app's preferences; true when nothing is stored.
 */
public class AdSettings {
    private final SharedPreferences preferences;

    public AdSettings(Context context) {
        preferences = context.getSharedPreferences(context.getString(R.string.app_name) + "_prefs", Context.MODE_PRIVATE);
    }

    public boolean shouldShowAds() {
        return preferences.getBoolean("showAds", true);
    }
}
