/*
 * Shared helpers: the one file name used wherever a DatabaseHelper is built, and conversion of
 * HTML markup to text.
 */
package com.zaltedex.physics.activity;

import android.os.Build;
import android.text.Html;

public class AppUtils {
    public static String getDatabaseName() {
        return "physics.db";
    }

    /**
     * Converts HTML markup to plain text, newlines kept, as the alert screens do.
     */
    public String htmlToPlainText(String html) {
        // Newlines become <br /> first because HTML parsing collapses them. From API 24 the mode
        // flag selects the same legacy parsing the older call uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(html.replace("\n", "<br />")).toString();
    }
}
