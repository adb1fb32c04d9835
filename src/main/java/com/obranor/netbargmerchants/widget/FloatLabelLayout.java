/*
 * FrameLayout that stacks a floating label above its single EditText child and fills the label
 * with the field's hint. The constructor builds the label. addView catches the EditText, pins it
 * to the bottom and attaches text and focus listeners. showLabel and hideLabel animate the label
 * in and out over 150 ms.
 */
package com.obranor.netbargmerchants.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.obranor.netbargmerchants.Styleables;
import com.obranor.netbargmerchants.util.Fonts;

public class FloatLabelLayout extends FrameLayout {

	private EditText editText;
	TextView label;

	public FloatLabelLayout(Context context) {
		this(context, null);
	}

	public FloatLabelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("RtlHardcoded")
	public FloatLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Styleable index 1 gives the label's side padding, with a default of 12 dp; index 0, read
		// below, gives its text appearance.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FloatLabelLayout);
		int paddingH = a.getDimensionPixelSize(1, dpToPx(12));

		label = new TextView(context);
		label.setGravity(Gravity.RIGHT);
		if (isHoneycombOrLater()) {
			label.setPadding(paddingH, 0, paddingH, 0);
		} else {
			// The cast applies before the multiply, so a 14.5 px text size gives 42 px of bottom
			// padding.
			label.setPadding(paddingH, 0, paddingH, (int) label.getTextSize() * 3);
		}
		if (!isInEditMode()) {
			label.setTextAppearance(context, a.getResourceId(0, android.R.style.TextAppearance_Small));
			label.setVisibility(INVISIBLE);
			label.setTypeface(Fonts.getTypeface(context), Typeface.BOLD);
			addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		a.recycle();
	}

	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	final void showLabel() {
		label.setVisibility(View.VISIBLE);
		// The label starts transparent and one label height lower, then rises into place; the null
		// listener drops any end listener that hideLabel left.
		ViewHelper.setAlpha(label, 0f);
		ViewHelper.setTranslationY(label, label.getHeight());
		ViewPropertyAnimator.animate(label).alpha(1f).translationY(0f).setDuration(150L).setListener(null).start();
	}

	final void hideLabel() {
		ViewHelper.setAlpha(label, 1f);
		ViewHelper.setTranslationY(label, 0f);
		ViewPropertyAnimator.animate(label).alpha(0f).translationY(label.getHeight()).setDuration(150L).setListener(new LabelAnimatorListener(this)).start();
	}

	final boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	private void setEditText(EditText editText) {
		this.editText = editText;
		this.editText.addTextChangedListener(new LabelTextWatcher(this));
		this.editText.setOnFocusChangeListener(new LabelFocusListener(this));
		// The hint is read only here, so a later hint change never reaches the label; any focus
		// listener already on the field is replaced.
		this.label.setText(this.editText.getHint());
	}

	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child instanceof EditText) {
			if (editText != null) {
				throw new IllegalArgumentException("We already have an EditText, can only have one");
			}
			// Other children pass through untouched. The EditText gets a top margin of one label
			// text size to leave room for the label.
			final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(params);
			flp.gravity = Gravity.BOTTOM;
			flp.topMargin = (int) label.getTextSize();
			params = flp;

			setEditText((EditText) child);
		}
		super.addView(child, index, params);
	}

	public EditText getEditText() {
		return editText;
	}

	public TextView getLabel() {
		return label;
	}

}
