package com.obranor.netbargmerchants.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout. It draws a bar under the selected tab, sliding
 * towards the next one while the pager scrolls, a thin line along its bottom and dividers
 * between the tabs.
 */
class SlidingTabStrip extends LinearLayout {

    private final float density;
    private final Paint paint = new Paint();
    private int selectedPosition;
    private float selectionOffset;
    private TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();

    SlidingTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        defaultTabColorizer.indicatorColors = new int[]{0xFF33B5E5};
        defaultTabColorizer.dividerColors = new int[]{0x20FFFFFF};
    }

    void setCustomTabColorizer(TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.indicatorColors = colors;
        invalidate();
    }

    void setDividerColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.dividerColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final TabColorizer colorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;

        if (childCount > 0 && selectedPosition < childCount) {
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            paint.setColor(colorizer.getIndicatorColor(selectedPosition));
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View next = getChildAt(selectedPosition + 1);
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            canvas.drawRect(left, height - 3 * density, right, height, paint);
        }

        paint.setColor(0x26000000);
        canvas.drawRect(0, height - density, getWidth(), height, paint);

        paint.setStrokeWidth(density);
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            paint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), height / 4f, child.getRight(), height * 3 / 4f, paint);
        }
    }

    private static class SimpleTabColorizer implements TabColorizer {
        int[] indicatorColors;
        int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }
    }
}
