package com.obranor.netbargmerchants.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the label when its field has text and hides it when the field empties.
 */
class LabelTextWatcher implements TextWatcher {

    private final FloatLabelLayout layout;

    LabelTextWatcher(FloatLabelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean shown = layout.label.getVisibility() == View.VISIBLE;
        if (TextUtils.isEmpty(s)) {
            if (shown) {
                layout.hideLabel();
            }
        } else if (!shown) {
            layout.showLabel();
        }
    }
}
