/*
 * Shows the about screen, whose toolbar up arrow and menu items lead to the home screen, another
 * about screen, a store search by publisher, or a feedback email. onCreate builds a large banner,
 * adds it to the layout's ad container and requests an ad. It then shows or hides that container
 * according to AdSettings.shouldShowAds() and sends an Analytics screen view. The banner is kept
 * in a field so that onPause, onResume and onDestroy can forward the activity's lifecycle to it.
 */
package com.zaltedex.physics.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltedex.physics.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutActivity extends AppCompatActivity {
    Toolbar toolbar;
    private AdView adView;
    AdSettings adSettings;
    /**
     * Starts false and is replaced in onCreate by the AdSettings result before the container's
     * visibility is decided.
     */
    Boolean showAds = false;

    /**
     * The single View parameter is the signature Android requires for a handler named in a
     * layout's onClick attribute. Unlike openHomeScreen, no task flags are set, so MainActivity is
     * pushed on top of the existing back stack.
     */
    public void gohome(View view) {
        Intent homescreen = new Intent(this, MainActivity.class);
        startActivity(homescreen);
    }

    /**
     * Starts a fresh AboutActivity even when called from this screen, so choosing About again
     * stacks another copy.
     */
    public void openAboutScreen() {
        Intent homescreen = new Intent(this, AboutActivity.class);
        startActivity(homescreen);
    }

    public void openMarketApps() {
        Intent acat = new Intent(Intent.ACTION_VIEW);
        acat.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(acat);
    }

    /**
     * NEW_TASK together with CLEAR_TASK wipes the current task before MainActivity starts, so Back
     * from home does not return here.
     */
    public void openHomeScreen() {
        Intent homescreen = new Intent(this, MainActivity.class);
        homescreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homescreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homescreen);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // displaying my toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adSettings = new AdSettings(AboutActivity.this.getApplicationContext());
        showAds = adSettings.shouldShowAds();
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        // LARGE_BANNER here, where the other screens in this package use BANNER.
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        LinearLayout layout = (LinearLayout) findViewById(R.id.adv);
        layout.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = adRequestBuilder.build();
        // The request is made before the visibility check, so an ad is loaded whether or not the
        // container is then shown.
        adView.loadAd(adRequest);

        if (showAds) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        // Obtain a Tracker instance.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config);
        // The screen name joins the app name and the simple class name with " : ", for example
        // "MyApp : AboutActivity".
        mTracker.setScreenName(getResources().getString(R.string.app_name) + " : " + AboutActivity.class.getSimpleName());

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // adView is null only if onCreate stopped before creating it. The banner is released
        // before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Handled ids return true to stop further dispatch. android.R.id.home is the up arrow enabled
     * in onCreate, and unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.contact:
                sendFeedbackEmail();
                return true;
            case R.id.about:
                openAboutScreen();
                return true;
            case R.id.apps:
                openMarketApps();
                return true;
            case android.R.id.home:
                openHomeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and in onResume it is resumed only after
        // super.onResume, mirroring the lifecycle order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Builds an ACTION_SEND addressed to the email string resource with the subject "Feedback from
     * <app name>" and wraps it in a chooser. If no activity can take it, a short toast is shown
     * instead.
     */
    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        // need this to prompts email client only
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
