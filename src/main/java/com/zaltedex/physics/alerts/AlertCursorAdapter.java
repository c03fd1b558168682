/*
 * Binds each row of an alerts cursor to a list item view showing title, message, date and link,
 * and wires two actions on it. Tapping the body starts AlertActivity with that row's values
 * through AlertItemClickListener. The delete button calls confirmDelete through
 * DeleteClickListener, and the dialog's Delete button hands the row's _id to
 * DeleteConfirmListener. The cursor must carry title, message, link, dated and _id columns.
 */
package com.zaltedex.physics.alerts;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.widget.ResourceCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltedex.physics.R;

//This class manages the messages which are to be displayed in the container
public class AlertCursorAdapter extends ResourceCursorAdapter {
    /**
     * Kept so confirmDelete and DeleteConfirmListener can build the dialog, open the database and
     * start activities.
     */
    final Context context;

    /**
     * The last argument is passed to ResourceCursorAdapter as its flags.
     */
    public AlertCursorAdapter(Context context, int layout, Cursor cursor, int from) {
        super(context, layout, cursor, from);
        this.context = context;
    }

    //This asks about confirmation before deleting a message
    public void confirmDelete(final int position) {
        // Despite its name, position is the row's _id as set in bindView. setCancelable(false)
        // means only the two buttons close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to delete this entry?");
        builder.setPositiveButton("Delete", new DeleteConfirmListener(this, position));
        builder.setNegativeButton("Cancel ", new CancelClickListener(this));
        builder.create().show();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final Context d = context;
        TextView datedtxt, alertmsgtxt, alerttitletxt, linktxt;
        final String message, title, link, dated;
        int pos;
        final String title1 = cursor.getString(cursor.getColumnIndex("title"));
        final String message1 = cursor.getString(cursor.getColumnIndex("message"));
        final String link1 = cursor.getString(cursor.getColumnIndex("link"));
        final String dated1 = cursor.getString(cursor.getColumnIndex("dated"));
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        datedtxt = (TextView) view.findViewById(R.id.dated);
        alerttitletxt = (TextView) view.findViewById(R.id.title_text);
        alertmsgtxt = (TextView) view.findViewById(R.id.detail_text);
        linktxt = (TextView) view.findViewById(R.id.linktext);
        // The row shows the message as stored, without HTML conversion; only the listener below
        // gets the converted text.
        alerttitletxt.setText(cursor.getString(cursor.getColumnIndex("title")));
        alertmsgtxt.setText(cursor.getString(cursor.getColumnIndex("message")));
        datedtxt.setText(cursor.getString(cursor.getColumnIndex("dated")));
        String linktext = cursor.getString(cursor.getColumnIndex("link"));
        linktxt.setText(linktext);
        // An empty link hides the link view.
        if (linktext.equals("")) {
            linktxt.setVisibility(View.GONE);
        } else {
            linktxt.setVisibility(View.VISIBLE);
        }

        LinearLayout fullalert = (LinearLayout) view.findViewById(R.id.fullalert);

        // Same newline-to-<br /> conversion as AlertActivity, so the extra it receives is already
        // plain text.
        String htmlText = ""; //converts the HTML markup of the message to plain text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlText = Html.fromHtml(message1.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            htmlText = Html.fromHtml(message1.replace("\n", "<br />")).toString();
        }
        message = htmlText;
        title = title1;
        link = link1;
        dated = dated1;
        // pos is the database _id, not the row's place in the list.
        pos = id;
        // Views are recycled, so each bind sets fresh listeners carrying the current row's values
        // and replaces those of the row the view showed before.
        fullalert.setOnClickListener(new AlertItemClickListener(this, d, title, message, link, dated));

        ImageButton b = (ImageButton) view.findViewById(R.id.delb);
        b.setOnClickListener(new DeleteClickListener(this, pos));
    }
}
