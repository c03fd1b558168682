package com.zaltedex.physics.alerts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

//Listener to handle opening link associated with the message. When user taps on the Link
class AlertLinkClickListener implements View.OnClickListener{
    /**
     * Opens the alert's link with ACTION_VIEW. The link is read from the activity when tapped.
     */
    final AlertActivity alertActivity;

    AlertLinkClickListener(AlertActivity alertActivity) {
        this.alertActivity= alertActivity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(alertActivity.link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        alertActivity.startActivity(intent);
    }
}
