package com.obranor.netbargmerchants.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the tab strip's indicator with the pager, scrolls the strip to the tab and hands each
 * change on to the layout's own listener.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    private final SlidingTabLayout layout;
    private int scrollState;

    PageChangeForwarder(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabCount = layout.tabStrip.getChildCount();
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }
        layout.tabStrip.onViewPagerPageChanged(position, positionOffset);
        View tab = layout.tabStrip.getChildAt(position);
        layout.scrollToTab(position, (int) (positionOffset * tab.getWidth()));
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.tabStrip.onViewPagerPageChanged(position, 0f);
            layout.scrollToTab(position, 0);
        }
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageSelected(position);
        }
    }
}
