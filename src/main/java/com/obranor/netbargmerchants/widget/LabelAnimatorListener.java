package com.obranor.netbargmerchants.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides the label when its hide animation ends.
 */
class LabelAnimatorListener extends AnimatorListenerAdapter {

    private final FloatLabelLayout layout;

    LabelAnimatorListener(FloatLabelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.label.setVisibility(FloatLabelLayout.INVISIBLE);
    }
}
