/*
 * Finds the index of the tapped view among the layout's tab strip children and moves the layout's
 * pager to that page. A view not in the strip changes nothing.
 */
package com.obranor.netbargmerchants.widget;

import android.view.View;

/**
 * Selects the page of the tapped tab.
 */
class TabClickListener implements View.OnClickListener {

    private final SlidingTabLayout layout;

    TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            if (v == layout.tabStrip.getChildAt(i)) {
                layout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
