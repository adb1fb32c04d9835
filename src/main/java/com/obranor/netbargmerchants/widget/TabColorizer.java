/*
 * Supplies two colours for each tab position, one for the selection indicator and one for the
 * dividers.
 */
package com.obranor.netbargmerchants.widget;

/**
 * Gives the colours of the tab strip's indicator and dividers for each tab position.
 */
public interface TabColorizer {

    int getIndicatorColor(int position);

    int getDividerColor(int position);
}
