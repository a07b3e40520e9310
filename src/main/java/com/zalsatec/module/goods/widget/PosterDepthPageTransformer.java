/*
 * Scales ViewPager pages so the centred page is enlarged to 1.2 and shrinks toward 1.0 as it moves
 * one page away. Pages on either side are nudged slightly toward the centre.
 */
package com.zalsatec.module.goods.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PosterDepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.2f;
    private static final float MIN_SCALE = 1.0f;
    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page to the right are reset to scale 1.
        if (position <= 1) {
            // Scale up toward MAX_SCALE as the page nears the center
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            // At exactly 0 the translation is left as it was.
            if (position > 0) {
                page.setTranslationX(-scaleFactor*2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor*2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
