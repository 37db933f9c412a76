/*
 * The calls AlternateAdDelegate makes on a floating card, getView and then createAnimator for that
 * view, plus getCreateTime.
 */
package com.pelvavik.plugin;

import android.animation.Animator;
import android.view.View;

public interface FloatingAd {
    View getView();

    Animator createAnimator(View view);

    long getCreateTime();
}
