/*
 * Shows one alert full screen, filling title, plain-text message, date and an optional link from
 * the launching intent's extras, with fixed fallback values when there are none. onCreate also
 * sets up the toolbar, a large banner ad whose container is shown or hidden by AdSettings, and a
 * screen-view hit through the tracker shared by AppController. Back and the toolbar home button
 * both restart the alert list as a fresh task. The options menu opens about, the store search or
 * an email chooser, and sharenow sends the alert through a share chooser. The link field is read
 * by AlertLinkClickListener at click time.
 */
package com.zaltedex.physics.alerts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltedex.physics.R;
import com.zaltedex.physics.activity.AboutActivity;
import com.zaltedex.physics.activity.AdSettings;
import com.zaltedex.physics.activity.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AlertActivity extends AppCompatActivity {
    /**
     * Filled in onCreate; sharenow later reads title, message and link, and AlertLinkClickListener
     * reads link from this instance.
     */
    String title, message, type, dated, link;
    private AdView adView;
    Boolean showAds = false;
    AdSettings settings;
    AppUtils formatter;
    Toolbar toolbar;
    private Tracker tracker;

    public void openAbout() {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

    public void openMarketApps() {
        Intent browse_market_intent = new Intent(Intent.ACTION_VIEW);
        browse_market_intent.setData(Uri.parse("market://search?q=pub:sample_publisher"));
        startActivity(browse_market_intent);
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task first, so this activity and
     * everything under it is removed and the list becomes the only screen.
     */
    public void openAlertList() {
        Intent i = new Intent(this, AlertListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    /**
     * Takes a View so it can serve as a click handler; unlike openAlertList it adds no flags, so
     * the list is pushed on top of this activity.
     */
    public void okayalert(View v) {
        startActivity(new Intent(this, AlertListActivity.class));
    }

    /**
     * Replaces the default finish, so leaving an alert always rebuilds the list, even when the
     * alert was opened from a notification.
     */
    @Override
    public void onBackPressed() {
        openAlertList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertlayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getString(R.string.app_id));
        settings = new AdSettings(getApplicationContext());
        showAds = settings.shouldShowAds();
        // The banner is built in code and placed into the adnew container, whose visibility
        // decides whether it is seen.
        adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        LinearLayout layout = (LinearLayout) findViewById(R.id.adnew);
        layout.addView(adView);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // Build and load an ad request. Check logcat output for the hashed device ID.
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();

        // The request is loaded whatever showAds says; only the container follows the setting, and
        // GONE also removes its space from the layout.
        adView.loadAd(adRequest);
        if (showAds) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        formatter = new AppUtils();
        showAds = settings.shouldShowAds();
        // The cast needs the app's Application class to be AppController, otherwise a
        // ClassCastException is thrown here.
        tracker = ((AppController) getApplication()).getDefaultTracker();
        tracker.setScreenName(AlertActivity.class.getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Both the list row listener and the notification intent put these keys; the list row
        // always sends type "notnew".
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            message = getIntent().getExtras().getString("message");
            type = getIntent().getExtras().getString("type");
            dated = getIntent().getExtras().getString("dated");
            link = getIntent().getExtras().getString("link");
        } else {
            // Placeholder values for a launch without extras; the empty link hides the link view
            // below.
            title = "......";
            message = "";
            type = "alert";
            dated = "01-11-2017";
            link = "";
        }

        // Newlines become <br /> before parsing because fromHtml collapses raw newlines; for
        // example "a\n<b>b</b>" turns into "a<br /><b>b</b>" and comes out as "a\nb".
        String htmlText = ""; //converts the HTML markup of the message to plain text
        // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlText = Html.fromHtml(message.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            htmlText = Html.fromHtml(message.replace("\n", "<br />")).toString();
        }
        // From here on message holds plain text, which is also what sharenow sends.
        message = htmlText;

        //Enter all above values into view as follows
        ((TextView) findViewById(R.id.title_text)).setText(formatter.htmlToPlainText(title));
        ((TextView) findViewById(R.id.detail_text)).setText(message);
        ((TextView) findViewById(R.id.dated)).setText(dated);
        TextView linktext = (TextView) findViewById(R.id.linktext);
        linktext.setText(link);
        // An empty link hides the view with GONE so it takes no space.
        if (link.equals("")) {
            linktext.setVisibility(View.GONE);
        } else {
            linktext.setVisibility(View.VISIBLE);

        }

        // The listener keeps this activity and reads its link field when tapped.
        linktext.setOnClickListener(new AlertLinkClickListener(AlertActivity.this));
    }

    //Displays options menu in action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids in menu_main are handled in onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The banner's lifecycle follows the activity: it is destroyed and paused before the super
        // call and resumed after it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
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

    //For responding to the selected option menu's
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                openAlertList();
                return true;
            case R.id.about:
                openAbout();
                return true;
            case R.id.apps:
                openMarketApps();
                return true;
            case R.id.contact:
                sendFeedback();
                return true;
            default:
                // Ids not handled here go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The message/rfc822 type narrows the chooser to mail apps; the catch shows a toast when no
     * app can take the intent.
     */
    public void sendFeedback() {
            /* Create the Intent */
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            /* Fill it with Data */
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
            /* Send it off to the Activity-Chooser */
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(AlertActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    //This shares the current alert with others
    public void sharenow(View v) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        String sAux = "";
        // Builds the text as the plain message, then the app name joined straight to the link,
        // then a store URL made from this package name.
        sAux = sAux + message + "  \n "+getString(R.string.app_name)+link+" एप से - \n https://play.google.com/store/apps/details?id="+this.getPackageName();
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "Share with friends!"));
    }

}
