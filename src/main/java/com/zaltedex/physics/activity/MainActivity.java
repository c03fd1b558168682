/*
 * Runs the home screen. Its buttons call View-taking handlers that open the about screen, the
 * alert list, the category list, a store search, a web page, the app's store page or a feedback
 * email. onCreate sets up a banner whose container follows AdSettings, loads an interstitial that
 * reports to AdClosedCategoryListener, and sends an Analytics screen view. When shared preferences
 * hold no registration id, it subscribes to a messaging topic and saves the instance token. It
 * then creates the notification channel on API 26 and above. The category button depends on the
 * interstitial: a loaded ad is shown in place of opening CategoryActivity directly.
 */
package com.zaltedex.physics.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltedex.physics.R;
import com.zaltedex.physics.alerts.AlertListActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * Created in onCreate and read by gocat. Its listener is handed this activity.
     */
    InterstitialAd interstitialAd;
    AdSettings adSettings;
    Boolean showAds = false;

    /**
     * Writes under the key "regId" in the preferences file named by R.string.prefname, the same
     * file and key onCreate reads. apply() updates memory at once and writes to disk in the
     * background. A null regId makes putString remove the key.
     */
    private void saveRegistrationId(String regId) {
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                getString(R.string.prefname),
                Context.MODE_PRIVATE);
        // We need an Editor object to make preference changes.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", regId);
        // Apply the edits!
        editor.apply();
    }

    /**
     * On API levels below 26 nothing happens. It is called on every onCreate, not only on first
     * launch.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getString(R.string.CHANNEL_ID), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Requires interstitialAd to exist with its unit id already set. onCreate calls this right
     * after both, because loadAd needs the unit id first.
     */
    final void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_DEVICE_HASH");
        final AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    public void goabouta(View view) {
        Intent homescreen = new Intent(this, AboutActivity.class);
        startActivity(homescreen);
    }

    /**
     * Opens the alert list as a normal push on the back stack.
     */
    public void goalert(View view) {
        Intent homescreen = new Intent(this, AlertListActivity.class);
        startActivity(homescreen);
    }

    /**
     * Opens a store search by publisher through a market: URI. There is no fallback here, unlike
     * rateus.
     */
    public void goapps(View view) {
        Intent acat = new Intent(Intent.ACTION_VIEW);
        acat.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(acat);
    }

    /**
     * Exactly one branch runs: when isLoaded() is true, this method does not start CategoryActivity
     * itself.
     */
    public void gocat(View view) {

        // Before the request from onCreate completes, or if it failed, isLoaded() is false and the
        // tap opens the category list at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            Intent cate_screen = new Intent(MainActivity.this, CategoryActivity.class);
            startActivity(cate_screen);
        }
    }

    /**
     * Opens a web page through whichever app handles ACTION_VIEW for an https URI.
     */
    public void gofb(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.facebook.com/example.page"));
        startActivity(intent);
    }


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
     * No task flags are set, unlike the other screens' openHomeScreen, so choosing home here
     * pushes another MainActivity onto the stack.
     */
    public void openHomeScreen() {
        Intent homescreen = new Intent(this, MainActivity.class);
        startActivity(homescreen);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homa);
        adSettings = new AdSettings(MainActivity.this.getApplicationContext());
        showAds = adSettings.shouldShowAds();
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        // R.id.adv is the container that later gets VISIBLE or GONE. The ad view is added to it
        // before that choice is made.
        LinearLayout layout = (LinearLayout) findViewById(R.id.adv);
        layout.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = adRequestBuilder.build();
        // The banner is requested regardless of showAds; only the container's visibility depends
        // on it.
        adView.loadAd(adRequest);

        if (showAds) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        // The interstitial uses its own unit id string, separate from the banner's.
        String adUnitId = getResources().getString(R.string.int_ad_unit_id);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        loadInterstitialAd();
        // AdClosedCategoryListener is constructed with this activity. The listener is set after
        // loadAd has been called.
        interstitialAd.setAdListener(new AdClosedCategoryListener(MainActivity.this));

        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config);

        // Screen name format is "<app name> : MainActivity".
        mTracker.setScreenName(getResources().getString(R.string.app_name) + " : " + MainActivity.class.getSimpleName());

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        // Register with Firebase messaging if no registration id is stored yet

        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                getString(R.string.prefname),
                Context.MODE_PRIVATE);
        // "no" is returned when the key is absent, and it acts as the marker that no token has
        // been stored.
        String regId = prefs.getString("regId", "no");

        if (regId.equals("no")) {

            // FirebaseApp is initialised explicitly before the messaging and instance-id
            // singletons are used.
            FirebaseApp.initializeApp(getApplicationContext());
            FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_firebase_msg));
            // getToken() can return null while a token is still being generated. Saving null
            // removes the key, so this branch runs again on the next launch.
            String regId1 = FirebaseInstanceId.getInstance().getToken();
            saveRegistrationId(regId1);


        }
        // Runs on every onCreate, outside the first-launch branch.
        createNotificationChannel();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both the platform up id and the app's own R.id.home lead to the same openHomeScreen.
            case android.R.id.home:
                openHomeScreen();
                return true;
            case R.id.home:
                openHomeScreen();
                return true;
            case R.id.contact:
                sendFeedbackEmail();
                return true;
            case R.id.about:
                openAboutScreen();
                return true;
            case R.id.apps:
                openMarketApps();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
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

    /**
     * Tries the store app's market: URI first. If no activity handles it, the catch opens the
     * https store page for the same package name.
     */
    public void rateus(View view) {
        String app_package_name = MainActivity.this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
        }
    }

    /**
     * Same feedback email as sendFeedbackEmail, but with a View parameter so a layout button can
     * call it through onClick.
     */
    public void sendmail(View view) {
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
