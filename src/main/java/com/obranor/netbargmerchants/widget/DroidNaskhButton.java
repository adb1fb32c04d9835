/*
 * Button that replaces its typeface with the shared font from Fonts in each constructor.
 */
package com.obranor.netbargmerchants.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.obranor.netbargmerchants.util.Fonts;

public class DroidNaskhButton extends Button {

	public DroidNaskhButton(Context context) {
		super(context);
		// Skipped in the layout editor preview, which keeps the default typeface and never calls
		// Fonts.
		if (!isInEditMode()) {
			applyFont();
		}
	}

	public DroidNaskhButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			applyFont();
		}
	}

	public DroidNaskhButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			applyFont();
		}
	}

	/**
	 * Public so the font can be applied again later; NORMAL style uses the loaded face with no
	 * synthetic bold or italic.
	 */
	public void applyFont() {
		Typeface typeface = Fonts.getTypeface(getContext());
		this.setTypeface(typeface, Typeface.NORMAL);
	}
}
