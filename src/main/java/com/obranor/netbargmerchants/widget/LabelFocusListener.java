package com.obranor.netbargmerchants.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Marks the label activated while its field has focus, from Honeycomb on.
 */
class LabelFocusListener implements View.OnFocusChangeListener {

    private final FloatLabelLayout layout;

    LabelFocusListener(FloatLabelLayout layout) {
        this.layout = layout;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (layout.isHoneycombOrLater()) {
            layout.label.setActivated(hasFocus);
        }
    }
}
