/*
 * Handles the dialog's Delete button: removes the alerts row whose _id equals position, closes the
 * database and shows a toast with the outcome. On success it starts AlertListActivity so the list
 * shows the data without that row; the dialog is cancelled in both branches.
 */
package com.zaltedex.physics.alerts;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zaltedex.physics.activity.AppUtils;
import com.zaltedex.physics.activity.DatabaseHelper;

//This class is using while confirming to delete record.
class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final AlertCursorAdapter adapter;
    final int position;

    DeleteConfirmListener(AlertCursorAdapter alertCursorAdapter, int position) {
        this.adapter = alertCursorAdapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DatabaseHelper db = new DatabaseHelper(adapter.context, AppUtils.getDatabaseName());
        // delete returns the number of rows removed, so more than zero means the row existed; for
        // position 7 the where clause is "_id=7".
        boolean result = db.openDatabase().delete("alerts", "_id=" + position, null) > 0;
        db.close();
        if (result) {
            Toast.makeText(adapter.context, "DELETED", Toast.LENGTH_SHORT).show();
            dialogInterface.cancel();
            // No flags are added, so a new list is pushed on top of the current screen.
            Intent intent = new Intent(adapter.context, AlertListActivity.class);
            adapter.context.startActivity(intent);
        } else {
            Toast.makeText(adapter.context, "ERROR", Toast.LENGTH_SHORT).show();
            dialogInterface.cancel();
        }
    }

}
