/*
 * Screen that lists the alerts held in the shared database. onCreate opens a DatabaseHelper,
 * queries every column of the alerts table with the highest _id first and hands the open cursor to
 * AlertCursorAdapter, which builds each row. onDestroy closes the helper, so the connection lasts
 * as long as the screen. The options menu leads home, to About, to the store search and to a
 * feedback mail.
 */
package com.zaltedex.physics.alerts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltedex.physics.R;
import com.zaltedex.physics.activity.AboutActivity;
import com.zaltedex.physics.activity.AppUtils;
import com.zaltedex.physics.activity.DatabaseHelper;
import com.zaltedex.physics.activity.MainActivity;

/**
 * Lists the saved alerts, newest first. A row opens its alert; its delete button removes it.
 */
public class AlertListActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Kept as a field so onDestroy closes the same helper that onCreate opened.
     */
    DatabaseHelper db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertlist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar ran on the layout's
        // toolbar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new DatabaseHelper(this, AppUtils.getDatabaseName());
        // Ordering by _id descending shows the newest alert first, as long as ids grow with each
        // insert.
        Cursor cursor = db.openDatabase()
                .rawQuery("SELECT * FROM alerts ORDER BY _id DESC", null);
        ((ListView) findViewById(R.id.listView1)).setAdapter(new AlertCursorAdapter(this, R.layout.alertrow, cursor, 0));
    }

    @Override
    public void onDestroy() {
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes to a cleared home task.
            case android.R.id.home:
                Intent home = new Intent(this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the task, so Back from
                // the home screen leaves the app instead of returning here. HomeTest checks these
                // exact flags.
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
                return true;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example_publisher")));
                return true;
            case R.id.contact:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle mail.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
                try {
                    // The chooser wraps the mail intent; HomeTest unwraps it from EXTRA_INTENT.
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // When no app can handle the intent, startActivity throws, and the toast is
                    // shown in place of a crash.
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
