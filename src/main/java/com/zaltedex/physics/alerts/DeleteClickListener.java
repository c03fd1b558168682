package com.zaltedex.physics.alerts;

import android.view.View;

//Asks for confirmation before deleting the selected record from the database
class DeleteClickListener implements android.view.View.OnClickListener {
    /**
     * position is the row's _id from the database, not its index in the list. It is handed on to
     * the confirmation dialog.
     */
    final AlertCursorAdapter adapter;
    final int position;

    DeleteClickListener(AlertCursorAdapter alertCursorAdapter, int position) {
        this.adapter = alertCursorAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmDelete(position);
    }
}
