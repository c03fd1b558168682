/*
 * Lists the questions of one subcategory a page at a time from the SQLite database. onCreate reads
 * the subcategory id and page number from the starting intent, then counts that subcategory's
 * questions and reads its name for the toolbar title. It decides which page buttons to show,
 * selects one page of rows, and decodes each question from Base64 as UTF-8 before numbering it.
 * Page buttons pass a target page to PrequestionPageClickListener, and row taps go to
 * QuestionItemClickListener with the same subcategory id. The database handle lives in a field
 * until onDestroy, and the up arrow returns to a cleared-task category list.
 */
package com.zaltedex.physics.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltedex.physics.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PrequestionActivity extends AppCompatActivity {
    private static final String dbName = AppUtils.getDatabaseName();
    ListView listView;

    private ArrayList<String> items;
    Toolbar toolbar;
    SQLiteDatabase database;
    private AdView adView;
    Boolean showAds = false;
    AdSettings adSettings;
    /**
     * Starts at 0. The first row lifts it to offsetSet + 1, so numbering continues from the
     * previous page: page 1 starts at 1.
     */
    int questionNumber;
    /**
     * Rows per page. The next button appears only when a subcategory holds at least this many
     * questions per page already passed.
     */
    int pageSize = 100000000;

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
     * Up goes to the category list with the task cleared, rather than to the home screen.
     */
    public void openCategoryScreen() {
        Intent homescreen = new Intent(this, CategoryActivity.class);
        homescreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homescreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homescreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionlist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // displaying my toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adSettings = new AdSettings(PrequestionActivity.this.getApplicationContext());
        showAds = adSettings.shouldShowAds();
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        LinearLayout layout = (LinearLayout) findViewById(R.id.adv);
        layout.addView(adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        if (showAds) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // Obtain a Tracker instance.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + " : " + PrequestionActivity.class.getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras, since getExtras() is dereferenced directly. A
        // missing "catid" or "page" key reads as 0.
        int catId = extras.getInt("catid");
        int pageNumber = extras.getInt("page");
        // Page 0, which is what a missing key gives, is treated as page 1.
        if (pageNumber == 0) {
            pageNumber = 1;
        }
        int limitFixed = pageSize;
        // offset = pageSize * (page - 1): page 1 gives 0, and page 2 gives 100000000. The int
        // product overflows from page 22 on, because 22 * 100000000 exceeds Integer.MAX_VALUE.
        int offsetSet = limitFixed * pageNumber - limitFixed;
        int nextPage = pageNumber + 1;

        items = new ArrayList<String>();

        DatabaseHelper dbHelper = new DatabaseHelper(PrequestionActivity.this, dbName);
        database = dbHelper.openDatabase();

        listView = (ListView) findViewById(R.id.listView1);

        // An aggregate with no GROUP BY always returns exactly one row, so moveToFirst succeeds
        // even for an unknown id. In that case the count is 0 and the name is null.
        String query12 = "select count(*) , subcategory.subcatname  from questions INNER JOIN subcategory ON subcategory._id=questions.subcatid where subcatid=" + catId;
        Cursor cursor12 = database.rawQuery(query12, null);
        cursor12.moveToFirst();

        int quu = cursor12.getInt(0);
        String subcatName = cursor12.getString(1);
        Log.i(PrequestionActivity.class.toString(), "Total Questions : " + quu);


        cursor12.close();
        // The title is the subcategory name from the count query; it is null when that subcategory
        // has no questions.
        getSupportActionBar().setTitle(subcatName);

        // Uses integer division. For example, 150000000 questions gives 1, so page 1 shows Next
        // and page 2 hides it.
        if (quu / pageSize >= pageNumber) {


            Log.i(PrequestionActivity.class.toString(), "Pages should be : " + quu / pageSize);
            final Button nextButton = (Button) findViewById(R.id.button6);
            // The listener receives the subcategory id and the page after this one.
            nextButton.setOnClickListener(new PrequestionPageClickListener(PrequestionActivity.this, catId, nextPage));
        } else {
            final Button nextButton1 = (Button) findViewById(R.id.button6);
            nextButton1.setVisibility(View.GONE);
        }

        // Previous exists only from page 2 on, and it targets pageNumber - 1.
        if (pageNumber > 1) {
            final Button previousButton = (Button) findViewById(R.id.button5);
            previousButton.setOnClickListener(new PrequestionPageClickListener(PrequestionActivity.this, catId, pageNumber - 1));
        } else {
            final Button previousButton1 = (Button) findViewById(R.id.button5);
            previousButton1.setVisibility(View.GONE);
        }

        // The loop reads column index 2 of this SELECT *, so it depends on the questions table's
        // column order. With no ORDER BY, rows come in SQLite's default order.
        String query = "SELECT * FROM questions WHERE subcatid=" + String.valueOf(catId) + "   LIMIT " + pageSize + " OFFSET " + String.valueOf(offsetSet);
        Cursor cursor = database.rawQuery(query, null);

        cursor.moveToFirst();
        String myQu = null;

        while (cursor.isAfterLast() == false) {

            // Only true on the first row, because questionNumber then grows past offsetSet.
            if (questionNumber <= offsetSet) {
                questionNumber = offsetSet + 1;
            }
            myQu = cursor.getString(2);
            try {

                // Each stored question must be valid Base64, or decode throws
                // IllegalArgumentException. UTF-8 is always supported on Java platforms, so the
                // catch only keeps myQu as the encoded text.
                myQu = new String(Base64.decode(myQu, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            // For example, the fifth question on page 1 becomes "5. " followed by its decoded
            // text.
            String trex = questionNumber + ". " + myQu;
            items.add(trex);
            cursor.moveToNext();
            questionNumber++;
        }
        cursor.close();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.gridone, R.id.text1, items);

        listView.setAdapter(adapter);
        // QuestionItemClickListener receives this activity and the subcategory id, but not the
        // page or offset.
        listView.setOnItemClickListener(new QuestionItemClickListener(PrequestionActivity.this, catId));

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
        // database is assigned in onCreate, so this assumes onCreate reached openDatabase. The
        // banner is destroyed first.
        database.close();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Here the up arrow leads to openCategoryScreen instead of the home screen used by the
            // other screens.
            case android.R.id.home:
                openCategoryScreen();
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

    /**
     * Same chooser-based feedback email as elsewhere, with a toast when no activity accepts the
     * intent.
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
