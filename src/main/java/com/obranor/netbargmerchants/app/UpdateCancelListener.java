package com.obranor.netbargmerchants.app;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    UpdateCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
