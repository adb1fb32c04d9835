package com.obranor.netbargmerchants;

/**
 * FloatLabelLayout's attributes: index 0 the label's text appearance, index 1 its side padding.
 */
public final class Styleables {

    public static final int[] FloatLabelLayout = {R.attr.labelAppearance, R.attr.labelPadding};
}
