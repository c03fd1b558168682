/*
 * Keeps one list row's values, taken when the row was bound, and on a tap starts AlertActivity
 * with them as extras under the keys AlertActivity reads. type is always sent as "notnew", which
 * AlertActivity only stores.
 */
package com.zaltedex.physics.alerts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

//Opens the tapped alert of the list in AlertActivity
class AlertItemClickListener implements View.OnClickListener {
    final AlertCursorAdapter adapter;
    final Context context;
    final String title;
    final String message;
    final String link;
    final String dated;

    AlertItemClickListener(AlertCursorAdapter alertCursorAdapter, Context context, String title, String message, String link, String dated) {
        this.adapter = alertCursorAdapter;
        this.context = context;
        this.title = title;
        this.message = message;
        this.link = link;
        this.dated = dated;

    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("link", link);
        intent.putExtra("dated", dated);
        intent.putExtra("type", "notnew");
        // Started with the context handed to bindView.
        context.startActivity(intent);
    }
}
