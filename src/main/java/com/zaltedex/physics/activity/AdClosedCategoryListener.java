/*
 * Ties an interstitial ad's close event to navigation, calling back into the MainActivity it was
 * built with.
 */
package com.zaltedex.physics.activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

//Opens the categories once the interstitial ad is closed, with the next ad loading
class AdClosedCategoryListener extends AdListener {
    final MainActivity mainActivity;

    AdClosedCategoryListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        // The next ad is requested first so it can load while the category screen is in use;
        // HomeTest expects a loaded ad after the click.
        mainActivity.loadInterstitialAd();
        mainActivity.startActivity(new Intent(mainActivity, CategoryActivity.class));
    }
}
