/*
 * Only the drawing changes here: the inherited onCreate still takes AdConfig.pendingConfig.
 * AdBannerCard supplies the view and its animator, and the view is removed when the animator ends.
 */
package com.pelvavik.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// Shows the pending ad as a floating card over the activity's content, gone when its animation ends.
public class AlternateAdDelegate extends DefaultAdDelegate {
    @Override
    void show(final ViewGroup content, AdConfig config) {
        TextView title = new TextView(content.getContext());
        title.setText(config.title);
        AdBannerCard card = new AdBannerCard(content.getContext(), config, title);
        final View view = card.getView();
        content.addView(view);
        Animator animator = card.createAnimator(view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // content and view are captured per call, so only this card is removed even if
                // others were added since.
                content.removeView(view);
            }
        });
        animator.start();
    }
}
