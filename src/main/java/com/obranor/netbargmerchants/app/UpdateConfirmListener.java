package com.obranor.netbargmerchants.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obranor.netbargmerchants.model.UpdateInfo;

/**
 * Opens the new version's address.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final UpdateInfo info;

    UpdateConfirmListener(MainActivity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
    }
}
