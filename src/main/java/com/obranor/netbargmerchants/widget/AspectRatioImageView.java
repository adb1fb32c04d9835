/*
 * ImageView whose measured height follows its drawable's aspect ratio at whatever width the parent
 * offers.
 */
package com.obranor.netbargmerchants.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	public AspectRatioImageView(Context context) {
		super(context);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// Without a drawable of known width there is no ratio to keep
		if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Takes the width spec's size in any mode and ignores the height spec. A 400x300 drawable
		// offered 800 px measures 800x600, because multiplying before dividing keeps integer
		// precision.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getDrawable().getIntrinsicHeight() * width / getDrawable().getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
