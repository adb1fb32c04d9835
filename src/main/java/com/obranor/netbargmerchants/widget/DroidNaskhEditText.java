/*
 * EditText that takes the shared font from Fonts at construction, the same way the button and text
 * view widgets do.
 */
package com.obranor.netbargmerchants.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obranor.netbargmerchants.util.Fonts;

public class DroidNaskhEditText extends EditText {

	public DroidNaskhEditText(Context context) {
		super(context);
		// Not run in the layout editor preview, so Fonts is never reached there.
		if (!isInEditMode()) {
			applyFont();
		}
	}

	public DroidNaskhEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			applyFont();
		}
	}

	public DroidNaskhEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			applyFont();
		}
	}

	/**
	 * Can be called again to restore the shared font after the typeface has been changed.
	 */
	public void applyFont() {
		Typeface typeface = Fonts.getTypeface(getContext());
		this.setTypeface(typeface, Typeface.NORMAL);
	}
}
