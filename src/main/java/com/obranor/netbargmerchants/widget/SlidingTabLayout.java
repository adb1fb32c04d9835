/*
 * Horizontally scrolling row of tabs, one per ViewPager page, held in a SlidingTabStrip.
 * setViewPager rebuilds the tabs from the adapter's page titles and installs a PageChangeForwarder
 * on the pager. Every tab shares one TabClickListener. scrollToTab keeps a tab in view, and the
 * colour setters pass straight through to the strip.
 */
package com.obranor.netbargmerchants.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.obranor.netbargmerchants.util.Fonts;

public class SlidingTabLayout extends HorizontalScrollView {

    private int tabLayoutResId;
    private int tabTextViewResId;
    /**
     * Space in pixels left before a tab that is scrolled to: 24 dp, which is 48 px at density 2.
     */
    private int scrollOffset;
    /**
     * Only stored here, because setViewPager gives the pager's own listener slot to the forwarder.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    ViewPager viewPager;
	final SlidingTabStrip tabStrip;

    public SlidingTabLayout(Context context) {
	this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);

	setHorizontalScrollBarEnabled(false);
	setFillViewport(true);
	scrollOffset = (int) (24F * getResources().getDisplayMetrics().density);

	tabStrip = new SlidingTabStrip(context);
	tabStrip.setGravity(Gravity.RIGHT);
	addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void populateTabStrip() {
	final PagerAdapter adapter = this.viewPager.getAdapter();
	final TabClickListener tabClickListener = new TabClickListener(this);

	// Tabs are appended, not replaced, so the strip must be cleared first, as setViewPager does.
	for (int i = 0; i < adapter.getCount(); i++) {
	    View tabView = null;
	    TextView tabTextView = null;

	    // A custom tab layout is used when its id is set, and its text view is found by
	    // tabTextViewResId. Otherwise the tab root itself is used when it is a TextView.
	    if (this.tabLayoutResId != 0) {
		tabView = LayoutInflater.from(getContext()).inflate(this.tabLayoutResId, tabStrip, false);
		tabTextView = (TextView) tabView.findViewById(this.tabTextViewResId);
	    }

	    if (tabView == null) {
		tabView = createDefaultTabView(getContext());
	    }

	    if (tabTextView == null && TextView.class.isInstance(tabView)) {
		tabTextView = (TextView) tabView;
	    }

	    tabTextView.setText(adapter.getPageTitle(i));
	    tabView.setOnClickListener(tabClickListener);

	    tabStrip.addView(tabView);
	}
    }

    final void scrollToTab(int tabIndex, int positionOffset) {
	final int tabStripChildCount = tabStrip.getChildCount();
	// An empty strip or an out-of-range index is ignored rather than thrown.
	if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
	    return;
	}

	View selectedChild = tabStrip.getChildAt(tabIndex);
	if (selectedChild != null) {
	    // With scrollOffset 48, a tab whose left edge is at 300 with offset 0 scrolls to 252,
	    // while tab 0 at offset 0 scrolls to its own left edge.
	    int targetScrollX = selectedChild.getLeft() + positionOffset;

	    if (tabIndex > 0 || positionOffset > 0) {
		// Unless resting on the first tab, leave the scroll offset before the tab
		targetScrollX -= this.scrollOffset;
	    }

	    scrollTo(targetScrollX, 0);
	}
    }

    @SuppressLint("NewApi")
	protected TextView createDefaultTabView(Context context) {
	TextView textView = new TextView(context);
	textView.setGravity(Gravity.CENTER);
	// Semi-transparent white (alpha 0x88), 14 sp, the bold shared font and 10 dp padding. All-caps
	// is applied only from Ice Cream Sandwich on, where setAllCaps exists.
	textView.setTextColor(0x88FFFFFF);
	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	textView.setTypeface(Fonts.getTypeface(context), Typeface.BOLD);

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    textView.setAllCaps(true);
	}

	int padding = (int) (10 * getResources().getDisplayMetrics().density);
	textView.setPadding(padding, padding, padding, padding);

	return textView;
    }

    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();

	if (this.viewPager != null) {
	    // Scrolls back to the pager's current tab on every attach.
	    scrollToTab(this.viewPager.getCurrentItem(), 0);
	}
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * 
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and
     * {@link #setDividerColors(int...)} to achieve similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
	tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for tab dividers.
     */
    public void setDividerColors(int... colors) {
	tabStrip.setDividerColors(colors);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
	this.pageChangeListener = listener;
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
	tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setViewPager(ViewPager viewPager) {
	// Old tabs are cleared first so switching pagers never leaves stale tabs, and a null pager
	// just leaves the strip empty. Any page change listener already on the pager is replaced by
	// the forwarder.
	tabStrip.removeAllViews();

	this.viewPager = viewPager;
	if (viewPager != null) {
	    viewPager.setOnPageChangeListener(new PageChangeForwarder(this));
	    populateTabStrip();
	}
    }

}
