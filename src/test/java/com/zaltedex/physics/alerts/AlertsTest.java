/*
 * Tests the path of a push data message. MyFirebaseMessagingService strips the message's HTML,
 * stores some message types in the alerts table and posts a notification for every message; the
 * notification's tap intent carries the alert. AlertListActivity lists the stored rows newest
 * first, with open and delete actions. AlertActivity shows one alert with its link, sharing and
 * the way back. Each test starts with an empty database and no notifications, so the counts
 * checked are absolute.
 */
package com.zaltedex.physics.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zaltedex.physics.R;
import com.zaltedex.physics.activity.AppUtils;
import com.zaltedex.physics.activity.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a data-only message with all five keys and delivers it straight to a newly created
     * service, as if it had arrived. The message text always contains a tag to strip.
     */
    static void push(String title, String type, String link) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", "Read <i>chapter</i> 2");
        data.put("type", type);
        data.put("dated", "15-12-2026");
        data.put("link", link);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Opens the same database file by its shared name and counts every stored alert.
     */
    int savedAlerts() {
        Cursor cursor = new DatabaseHelper(app, AppUtils.getDatabaseName()).openDatabase().rawQuery("SELECT * FROM alerts", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * All notifications posted so far in this test, read from the shadow manager.
     */
    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Reads the text of the TextView with that id inside a row or screen.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void alertMessageIsSavedAndNotified() {
        // Both the title and the message carry tags, so the checks below show that both are stored
        // and shown as plain text.
        push("<b>Exam</b> tips", "Alert", "https://example.com/tips");
        Cursor cursor = new DatabaseHelper(app, AppUtils.getDatabaseName()).openDatabase().rawQuery("SELECT title, message, type FROM alerts", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Example: the title "<b>Exam</b> tips" is stored as "Exam tips", and the message loses
        // its <i> tag the same way.
        assertEquals("Exam tips", cursor.getString(0));
        assertEquals("Read chapter 2", cursor.getString(1));
        cursor.close();

        Notification notification = notifications().get(0);
        // The notification must go to the channel named by the CHANNEL_ID string.
        assertEquals(app.getString(R.string.CHANNEL_ID), notification.getChannelId());
        assertEquals("Exam tips", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read chapter 2", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the content PendingIntent shows what a tap opens: AlertActivity with
        // every alert field as an extra.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlertActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Exam tips", opens.getStringExtra("title"));
        assertEquals("Read chapter 2", opens.getStringExtra("message"));
        assertEquals("https://example.com/tips", opens.getStringExtra("link"));
        assertEquals("15-12-2026", opens.getStringExtra("dated"));

        push("Second", "Alert", "");
        // After a second push, each notification's tap intent must still carry its own title. One
        // message's PendingIntent must therefore not replace another's extras.
        for (Notification each : notifications()) {
            String title = each.extras.getString(Notification.EXTRA_TITLE);
            assertEquals(title, shadowOf(each.contentIntent).getSavedIntent().getStringExtra("title"));
        }
    }

    @Test
    public void otherTypesAndEmptyMessagesAreNotifiedOnly() {
        // The "news" type is notified but not stored.
        push("News", "news", "");
        // An empty data map must still post a notification, titled with the app name and carrying
        // the default_noti text.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new HashMap<String, String>()));
        assertEquals(0, savedAlerts());
        List<Notification> notifications = notifications();
        assertEquals(2, notifications.size());
        // Posting order is not relied on: whichever notification is not titled News is the empty
        // one.
        Notification empty = notifications.get(0).extras.getString(Notification.EXTRA_TITLE).equals("News") ? notifications.get(1) : notifications.get(0);
        assertEquals("Physics", empty.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.default_noti), empty.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A message without a title is also notified but not stored: a third notification appears
        // and the row count stays at zero.
        Map<String, String> messageOnly = new HashMap<>();
        messageOnly.put("message", "Only a message");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(messageOnly));
        assertEquals(0, savedAlerts());
        assertEquals(3, notifications().size());
    }

    @Test
    public void listShowsNewestFirstAndARowOpensItsAlert() {
        // Two stored types other than alert. The second alert has a link; the first has an empty
        // one.
        push("First", "dailymsg", "");
        push("Second", "other", "https://example.com/second");
        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView1);
        // getView with a null convertView inflates a fresh row, so each check sees only that row's
        // binding.
        View newest = listView.getAdapter().getView(0, null, listView);
        assertEquals("Second", text(newest, R.id.title_text));
        assertEquals("Read chapter 2", text(newest, R.id.detail_text));
        assertEquals("15-12-2026", text(newest, R.id.dated));
        assertEquals("https://example.com/second", text(newest, R.id.linktext));
        View oldest = listView.getAdapter().getView(1, null, listView);
        assertEquals("First", text(oldest, R.id.title_text));
        // An empty link hides the link view entirely.
        assertEquals(View.GONE, oldest.findViewById(R.id.linktext).getVisibility());

        // The fullalert view opens the alert. The list passes "notnew" as the type, not the stored
        // "other".
        newest.findViewById(R.id.fullalert).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Second", opened.getStringExtra("title"));
        assertEquals("Read chapter 2", opened.getStringExtra("message"));
        assertEquals("https://example.com/second", opened.getStringExtra("link"));
        assertEquals("15-12-2026", opened.getStringExtra("dated"));
        assertEquals("notnew", opened.getStringExtra("type"));
    }

    @Test
    public void deleteAsksThenCancelKeepsAndDeleteRemovesTheRow() {
        push("First", "alert", "");
        push("Second", "alert", "");
        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView1);
        View newest = listView.getAdapter().getView(0, null, listView);

        // The delb button asks for confirmation in a dialog before deleting anything.
        newest.findViewById(R.id.delb).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this entry?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the click posted before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel leaves both rows in place.
        assertEquals(2, savedAlerts());

        newest.findViewById(R.id.delb).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming deletes only the tapped row, the newest one, so "First" remains.
        Cursor cursor = new DatabaseHelper(app, AppUtils.getDatabaseName()).openDatabase().rawQuery("SELECT title FROM alerts", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("First", cursor.getString(0));
        cursor.close();
        // After a delete, a DELETED toast shows and the list screen is started again.
        assertEquals("DELETED", ShadowToast.getTextOfLatestToast());
        assertEquals(AlertListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notifiedAlertShowsLinksSharesAndLeadsToTheList() {
        push("Exam tips", "alert", "https://example.com/tips");
        Intent intent = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // The notification's own tap intent launches the screen, as a user's tap would.
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
        View root = alert.findViewById(android.R.id.content);
        assertEquals("Exam tips", text(root, R.id.title_text));
        assertEquals("Read chapter 2", text(root, R.id.detail_text));
        assertEquals("15-12-2026", text(root, R.id.dated));
        View link = alert.findViewById(R.id.linktext);
        assertEquals(View.VISIBLE, link.getVisibility());

        // Tapping the link sends ACTION_VIEW for the stored URL.
        link.performClick();
        Intent view = shadowOf(alert).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/tips", view.getDataString());

        // sharenow and okayalert are view click handlers called here with null, so they must not
        // use their argument.
        alert.sharenow(null);
        Intent shared = shadowOf(alert).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String sharedText = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must include the message and the link; its exact format is not checked.
        assertTrue(sharedText.contains("Read chapter 2") && sharedText.contains("https://example.com/tips"));

        alert.okayalert(null);
        assertEquals(AlertListActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        // Back also leads to the list, but as a cleared new task; the flags from okayalert are not
        // checked.
        alert.onBackPressed();
        Intent back = shadowOf(alert).getNextStartedActivity();
        assertEquals(AlertListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    @Test
    public void alertWithoutExtrasShowsPlaceholders() {
        // With no extras, the screen falls back to placeholder title and date text and hides the
        // link.
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class).setup().get();
        View root = alert.findViewById(android.R.id.content);
        assertEquals("......", text(root, R.id.title_text));
        assertEquals("01-11-2017", text(root, R.id.dated));
        assertEquals(View.GONE, alert.findViewById(R.id.linktext).getVisibility());
    }
}
