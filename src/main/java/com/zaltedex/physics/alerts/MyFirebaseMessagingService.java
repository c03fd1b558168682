/*
 * Receives cloud messages, builds title, message, type, date and link from the data payload over
 * defaults, and strips HTML from title and message. Only messages whose type names one of four
 * categories are saved to the alerts table, but every message posts a notification that opens
 * AlertActivity with the same values. The fields carry the current message from onMessageReceived
 * to saveAlert, so saveAlert must run after they are set.
 */
package com.zaltedex.physics.alerts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.zaltedex.physics.R;
import com.zaltedex.physics.activity.AppUtils;
import com.zaltedex.physics.activity.DatabaseHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SQLiteDatabase database;

    /**
     * Values of the message being handled, written by onMessageReceived and read by saveAlert.
     */
    String title, message, link, type, dated;
    private static final String databaseName = AppUtils.getDatabaseName();

    /**
     * These defaults apply when the message carries no data payload, and to every key that a
     * payload leaves out.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        title = getString(R.string.app_name);
        message = getString(R.string.default_noti);
        type = "";
        dated = "";
        link = "";
        // Each key is taken only when present; absent keys keep the defaults set above.
        if (remoteMessage.getData().size() > 0) {
            title = remoteMessage.getData().containsKey("title") ? remoteMessage.getData().get("title") : title;
            message = remoteMessage.getData().containsKey("message") ? remoteMessage.getData().get("message") : message;
            type = remoteMessage.getData().containsKey("type") ? remoteMessage.getData().get("type") : type;
            dated = remoteMessage.getData().containsKey("dated") ? remoteMessage.getData().get("dated") : dated;
            link = remoteMessage.getData().containsKey("link") ? remoteMessage.getData().get("link") : link;
        }
        // Stripped before saving, so both the stored row and the notification hold plain text.
        title = stripHtml(title);
        message = stripHtml(message);
        // matches needs the whole string to fit, ignoring case: "ALERT" and "Other" are saved,
        // "alerts" or an empty type are only notified.
        if (type.matches("(?i)alert|dailymsg|inspirational|other")) {
            saveAlert();
        }
        showNotification(title, message, type, link, dated);

        // Logs the raw payload and then the final values run together.
        Log.d("mik -data", remoteMessage.getData().toString());
        Log.d("mik", title + message + type + link + dated);
    }

    //Save the message into database so that it can be shown in all messages section
    public void saveAlert() {
        // Opens the database on every saved alert, inserts one row into the alerts table and closes it.
        database = new DatabaseHelper(this, databaseName).openDatabase();
        // Column names match those AlertCursorAdapter reads back.
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("link", link);
        values.put("type", type);
        values.put("dated", dated);
        database.insert("alerts", null, values);
        database.close();
    }

    /**
     * Example: "Hi\n<b>there</b>" becomes "Hi<br /><b>there</b>" and returns "Hi\nthere".
     */
    public String stripHtml(String html) {
        String htmlText = ""; //converts the HTML markup to plain text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlText = Html.fromHtml(html.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            htmlText = Html.fromHtml(html.replace("\n", "<br />")).toString();
        }
        return htmlText;
    }

    //Shows a notification that opens the message in AlertActivity
    private void showNotification(String title, String message, String type, String link, String dated) {
        // nextInt(9999) gives 0 to 9998, so rand lands in 1 to 9999 and serves as both the request
        // code and the notification id; two equal draws make the newer notification take the older
        // one's place.
        Random generator = new Random();
        int rand = generator.nextInt(9999);
        rand = rand+1;
        Intent intent = new Intent(this, AlertActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("dated", dated);
        intent.putExtra("link", link);
        intent.putExtra("type", type);
        // CLEAR_TOP brings an AlertActivity already in the task forward by closing the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once. The notification id as request
        // code gives each notification its own pending intent with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, rand, intent, PendingIntent.FLAG_ONE_SHOT);

        // The prefs file is named after app_name plus "_prefs"; sound counts as on when the key
        // was never saved.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.app_name)+"_prefs", Context.MODE_PRIVATE);
        Boolean sound = sharedPref.getBoolean("sound", true);
        // Points at the raw noti_sound resource; a null sound leaves the notification silent on
        // versions that take sound from the builder.
        Uri u = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/noti_sound");
        Uri finalSoundUri = sound==true?u:null;

        Bitmap picture = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);
        // On Android 8 and later the notification goes to the channel with this id, whose settings
        // govern sound and importance.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.CHANNEL_ID));
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setLargeIcon(picture);
        // The lights blink 200 ms on and 200 ms off.
        builder.setLights(3, 200,200);
        builder.setContentTitle(title);
        builder.setTicker(title);
        builder.setContentText(message);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);
        // Maximum priority applies on versions before channels.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setTicker(title);
        builder.setSound(finalSoundUri);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, so the post is skipped then.
        if(manager != null) {
            manager.notify(rand,builder.build());
        }

    }
}
