package com.talranor.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages do not slide: each one stays in place and the next fades in over it.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setTranslationX(0f);
            page.setAlpha(0f);
        } else {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
