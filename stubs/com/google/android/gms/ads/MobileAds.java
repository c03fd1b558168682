package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads set-up: the ad service can't be had here, so nothing is set up.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
