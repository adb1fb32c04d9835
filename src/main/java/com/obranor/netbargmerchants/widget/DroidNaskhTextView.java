/*
 * TextView that sets its typeface from Fonts when it is constructed, except in the layout editor.
 */
package com.obranor.netbargmerchants.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obranor.netbargmerchants.util.Fonts;

/**
 * Text View that loads the correct font
 */
public class DroidNaskhTextView extends TextView {
	public DroidNaskhTextView(Context context) {
		super(context);
		// isInEditMode is true only in a design-time preview, and the default font is kept there.
		if (!isInEditMode()) {
			applyFont();
		}
	}

	public DroidNaskhTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			applyFont();
		}
	}

	public DroidNaskhTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			applyFont();
		}
	}

	/**
	 * Style NORMAL asks for no synthetic bold or italic over the font that Fonts returns.
	 */
	public void applyFont() {
		Typeface typeface = Fonts.getTypeface(getContext());
		this.setTypeface(typeface, Typeface.NORMAL);
	}
}
