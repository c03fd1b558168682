/*
 * Robolectric tests for the home screen and the navigation every screen shares. They cover the
 * home buttons, the messaging registration and notification channel on launch, the ad container
 * switch and the interstitial before the categories. They also cover the fallbacks when no store
 * or mail app exists, and the options menu with its Up target and flags. Each test builds
 * activities with setup(), so the lifecycle has reached resume before any assertion. Started
 * intents are read one at a time from the shadow activity's queue. Buttons are found by their
 * visible text, so changing a label string breaks these tests.
 */
package com.zaltedex.physics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltedex.physics.R;
import com.zaltedex.physics.alerts.AlertActivity;
import com.zaltedex.physics.alerts.AlertListActivity;
import com.zaltedex.physics.alerts.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The flags expected from every Up action except MainActivity's own, matching what
     * AlertListActivity adds.
     */
    static final int NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    /**
     * The application of this test's Robolectric environment. Each test starts with fresh
     * preferences, databases and services.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** The button of the screen that shows text, or null. */
    static Button button(View view, String text) {
        // Depth-first search: the view itself is checked before its children, and children are
        // checked in order. When labels repeat, the first match in layout order wins.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startsInAppControllerWithHomeButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric creates the application class declared in the manifest, so this checks that
        // declaration.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        View root = activity.findViewById(android.R.id.content);
        for (String text : new String[]{"Categories", "Alerts", "About", "More apps", "Facebook", "Rate us", "Feedback"}) {
            // A missing label makes button() return null, and getVisibility then throws, so a
            // missing button also fails the test.
            assertEquals(View.VISIBLE, button(root, text).getVisibility());
        }
    }

    @Test
    public void firstLaunchRegistersOnceAndEveryLaunchHasTheChannel() {
        // Cleared so that only the subscriptions made by this launch are counted.
        FirebaseMessaging.getInstance().topics.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // First launch: exactly one subscription, to the topic named by the topic_firebase_msg
        // string.
        assertEquals(Collections.singleton(app.getString(R.string.topic_firebase_msg)), FirebaseMessaging.getInstance().topics);
        String regId = app.getSharedPreferences(app.getString(R.string.prefname), Context.MODE_PRIVATE).getString("regId", "no");
        // The value stored under regId must equal the instance id token. "no" is only the default
        // returned when nothing is stored.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), regId);

        FirebaseMessaging.getInstance().topics.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second launch finds regId already stored and subscribes to nothing, while the stored
        // value stays the same.
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
        assertEquals(regId, app.getSharedPreferences(app.getString(R.string.prefname), Context.MODE_PRIVATE).getString("regId", "no"));
        // The channel with the CHANNEL_ID string must exist after the launches.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(app.getString(R.string.CHANNEL_ID)));
    }

    @Test
    public void adContainerFollowsAdSettings() {
        MainActivity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is stored yet, so AdSettings' default applies and the container shows.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.adv).getVisibility());
        // "Physics_prefs" is app_name plus "_prefs", the file AdSettings reads; the feedback
        // subject check shows app_name is Physics. commit writes synchronously, so the next launch
        // sees the value.
        app.getSharedPreferences("Physics_prefs", Context.MODE_PRIVATE).edit().putBoolean("showAds", false).commit();
        MainActivity hidden = Robolectric.buildActivity(MainActivity.class).setup().get();
        // GONE rather than INVISIBLE, so the container takes no space when ads are off.
        assertEquals(View.GONE, hidden.findViewById(R.id.adv).getVisibility());
    }

    @Test
    public void categoriesOpenAfterTheInterstitialOrDirectly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(android.R.id.content);
        button(root, "Categories").performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With the ad as the launch set it up, the click must still reach CategoryActivity and
        // leave an ad loaded for the next time.
        assertTrue(main.interstitialAd.isLoaded());

        // A new InterstitialAd that never loaded replaces the field, which exercises the path that
        // opens the categories without showing an ad.
        main.interstitialAd = new InterstitialAd(main);
        button(root, "Categories").performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(android.R.id.content);
        button(root, "About").performClick();
        // Each click is paired with the next started intent, so clicks and checks must stay in the
        // same order.
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        button(root, "Alerts").performClick();
        assertEquals(AlertListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        button(root, "More apps").performClick();
        // External links are compared by data string only, not by action or target package.
        assertEquals("market://search?q=pub:example_publisher", shadowOf(main).getNextStartedActivity().getDataString());
        button(root, "Facebook").performClick();
        assertEquals("https://www.facebook.com/example.page", shadowOf(main).getNextStartedActivity().getDataString());
        button(root, "Rate us").performClick();
        assertEquals("market://details?id=com.zaltedex.physics", shadowOf(main).getNextStartedActivity().getDataString());
        button(root, "Feedback").performClick();
        // Feedback goes through a chooser, so the mail intent is unwrapped from EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(app.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback from Physics", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void withoutMarketOrMailAppsRateUsOpensTheWebPageAndContactSaysSo() {
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException. Only the browser intent registered below can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zaltedex.physics"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store page resolves. The market URI stays unresolvable, which drives rateus
        // to its web fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rateus is called directly with a null view, so it must not use its argument.
        main.rateus(null);
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
        // No app handles the mail chooser here, so the contact item must end in the toast instead
        // of a crash.
        shadowOf(main).clickMenuItem(R.id.contact);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutGoesHome() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        button(about.findViewById(android.R.id.content), "Home").performClick();
        // Home on the About screen must start MainActivity; its flags are not checked here.
        assertEquals(MainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOnEveryScreen() {
        // PrequestionActivity needs a catid to query its questions. Subcategory 1 has questions in
        // the bundled data, as QuestionsTest shows.
        Intent questions = new Intent().putExtra("catid", 1);
        // Each row holds the screen class, its launch intent, the expected Up target and the
        // expected Up flags. MainActivity's Up restarts itself with no flags. AlertActivity goes
        // up to the alert list, PrequestionActivity to the categories, and every other screen goes
        // to home as a cleared task.
        Object[][] screens = {
                {MainActivity.class, new Intent(), MainActivity.class, 0},
                {AboutActivity.class, new Intent(), MainActivity.class, NEW_TASK},
                {CategoryActivity.class, new Intent(), MainActivity.class, NEW_TASK},
                {PrequestionActivity.class, questions, CategoryActivity.class, NEW_TASK},
                {AlertActivity.class, new Intent(), AlertListActivity.class, NEW_TASK},
                {AlertListActivity.class, new Intent(), MainActivity.class, NEW_TASK},
        };
        for (Object[] screen : screens) {
            // The cast is unchecked because the table holds each Class as an Object; every entry
            // is an Activity subclass.
            @SuppressWarnings("unchecked")
            android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) screen[0], (Intent) screen[1]).setup().get();
            // RoboMenu keeps the inflated items so their ids can be looked up.
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            // Item R.id.home is a different id from android.R.id.home, which is clicked below for
            // Up.
            for (int id : new int[]{R.id.contact, R.id.about, R.id.apps, R.id.home}) {
                assertNotNull(menu.findItem(id));
            }
            shadowOf(activity).clickMenuItem(R.id.about);
            assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            shadowOf(activity).clickMenuItem(R.id.apps);
            // Only the market search prefix is checked, so the query after it may differ between
            // screens.
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q="));
            shadowOf(activity).clickMenuItem(R.id.contact);
            Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Feedback from Physics", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // clickMenuItem routes the Up id through onOptionsItemSelected, as a real tap would.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) screen[2]).getName(), up.getComponent().getClassName());
            // Flags are compared exactly, so any extra flag fails. screen[3] is a boxed Integer
            // and is compared by equals with the boxed result of getFlags.
            assertEquals(screen[3], up.getFlags());
        }
    }
}
