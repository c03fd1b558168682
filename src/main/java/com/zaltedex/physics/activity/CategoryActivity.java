/*
 * Lists subcategories that have at least one question, each with its question count, read from the
 * app's SQLite database, and hands row taps to SubcategoryClickListener. onCreate sets up the
 * toolbar, banner and tracker like the other screens, then opens the database through
 * DatabaseHelper and runs one grouped join. It turns each row into a numbered label and binds the
 * labels to the list with an ArrayAdapter. The database handle stays open in a field until
 * onDestroy closes it. Menu items route to feedback email, the about screen, a store search, or a
 * cleared-task return home.
 */
package com.zaltedex.physics.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltedex.physics.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {
    /**
     * Resolved once, when the class is initialised, and shared by every instance.
     */
    private static final String dbName = AppUtils.getDatabaseName();
    ListView listView;

    private ArrayList<String> items;
    Toolbar toolbar;
    /**
     * Assigned in onCreate and closed in onDestroy; the cursor below is closed separately.
     */
    SQLiteDatabase database;
    private AdView adView;
    Boolean showAds = false;
    AdSettings adSettings;

    public void openAboutScreen() {
        Intent homescreen = new Intent(this, AboutActivity.class);
        startActivity(homescreen);
    }

    public void openMarketApps() {
        Intent acat = new Intent(Intent.ACTION_VIEW);
        acat.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(acat);
    }

    public void openHomeScreen() {
        Intent homescreen = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the task, so Back from the home screen does not come
        // back to this list.
        homescreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homescreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homescreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // displaying my toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adSettings = new AdSettings(CategoryActivity.this.getApplicationContext());
        showAds = adSettings.shouldShowAds();
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        // Standard BANNER size; AboutActivity asks for LARGE_BANNER.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        LinearLayout layout = (LinearLayout) findViewById(R.id.adv);
        layout.addView(adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = adRequestBuilder.build();
        // The ad is requested even when the container is about to be set to GONE.
        adView.loadAd(adRequest);

        if (showAds) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // Obtain a Tracker instance.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + " : " + CategoryActivity.class.getSimpleName());

        items = new ArrayList<>();

        // DatabaseHelper receives this activity and the shared database name. The returned handle
        // is kept in a field so onDestroy can close it.
        DatabaseHelper dbHelper = new DatabaseHelper(CategoryActivity.this, dbName);
        database = dbHelper.openDatabase();

        listView = (ListView) findViewById(R.id.listView1);
        // Display numbering starts at 1 and follows cursor order, not the subcategory ids.
        int i = 1;
        // INNER JOIN drops subcategories with no questions, and GROUP BY subcatid yields one row
        // per remaining subcategory with its count. With no ORDER BY, the list follows the order
        // SQLite returns.
        String query = "select subcatname, COUNT(questions.qu)  from subcategory INNER JOIN questions ON subcategory._id=questions.subcatid GROUP BY subcatid";
        Cursor cursor = database.rawQuery(query, null);


        // On an empty result moveToFirst leaves the cursor after the last row, so the loop runs
        // zero times and the list is empty.
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            String subcatName = cursor.getString(0);
            // The COUNT column is read as a string; SQLite converts the integer to text.
            String questionCount = cursor.getString(1);

            // For example, the third row "Optics" with 12 questions becomes "3. Optics(12)", with
            // no space before the parenthesis.
            String trex = i + ". " + subcatName + "(" + questionCount + ")";
            items.add(trex);
            i++;
            cursor.moveToNext();

        }
        // Only the cursor is closed here; the database stays open for the activity's lifetime.
        cursor.close();

        // Each label is placed in the text1 view of the catone row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.catone, R.id.text1, items);

        listView.setAdapter(adapter);

        // Tap handling is delegated to SubcategoryClickListener, constructed with this activity.
        listView.setOnItemClickListener(new SubcategoryClickListener(this));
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
        // Assumes onCreate reached openDatabase, since database is only assigned there. The ad is
        // destroyed first.
        database.close();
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


    /**
     * Returns true for each handled id. The up arrow (android.R.id.home) goes home with a cleared
     * task, and other ids fall through to the superclass.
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

    /**
     * Same chooser-based feedback email as the other screens. When no activity can handle it, the
     * ActivityNotFoundException is turned into a short toast.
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
