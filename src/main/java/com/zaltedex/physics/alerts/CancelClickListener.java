package com.zaltedex.physics.alerts;

import android.content.DialogInterface;

//This is the cancel button used in confirming dialog box of deletion of message
class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final AlertCursorAdapter adapter;

    CancelClickListener(AlertCursorAdapter alertCursorAdapter) {
        this.adapter = alertCursorAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This only dismisses the dialog; the selected entry is kept.
        dialogInterface.cancel();
    }
}
