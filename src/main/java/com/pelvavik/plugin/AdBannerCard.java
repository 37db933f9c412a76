/*
 * Wraps a supplied content view in a rounded, elevated white card and builds the animation that
 * shows it for a while and then hides it. The constructor picks the hold time and then calls
 * bindView, which reads the screen size, adds side margins scaled to screen width and stores the
 * card only through a weak reference. createAnimator reads screenHeight and durationMs, so it must
 * run after construction. It returns one AnimatorSet that slides and fades in, holds, then slides
 * and fades out.
 */
package com.pelvavik.plugin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A FloatingAd whose card view can be dropped by the garbage collector once nothing else holds it,
 * so getView may return null.
 */
public class AdBannerCard implements FloatingAd {
    public final Context context;
    public final long createTime;
    /**
     * Length in milliseconds of the middle "hold" phase of the animation. It defaults to 8000 and
     * is replaced only by a positive configured duration.
     */
    public long durationMs;
    public int screenHeight;
    public int screenWidth;
    /**
     * A weak reference, so this object does not keep the card alive by itself.
     */
    public WeakReference<View> cardRef;
    /**
     * Property name animated with pixel offsets, while fadeProperty is animated between 0 and 1.
     */
    public final String slideProperty;
    public final String fadeProperty;

    public AdBannerCard(Context context, AdConfig adConfig, View contentView) {
        this.context = context;
        this.slideProperty = StringCipher.decode("");
        this.fadeProperty = StringCipher.decode("");
        this.createTime = System.currentTimeMillis();

        this.durationMs = 8000L;
        // A null config, or a duration of 0 or less, keeps the 8000 ms default. A configured 3000
        // gives a 3-second hold.
        long configDuration = adConfig != null ? adConfig.getDisplayDuration() : 0L;
        if (configDuration > 0) {
            durationMs = configDuration;
        }
        // Runs last so that context is already assigned for the screen-size lookups inside
        // bindView.
        bindView(contentView);
    }


    @Override
    public View getView() {
        // Null if bindView has not run yet or if the card has been collected.
        return cardRef != null ? cardRef.get() : null;
    }

    public final void bindView(View contentView) {
        // The screen size is cached here because createAnimator later scales its slide distance
        // from screenHeight.
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);

        float widthRatio = 0.021055013f;
        // Example: on a screen 1080 px wide, 1080 × 0.021055013 ≈ 22.74, which truncates to a 22
        // px margin on each side.
        int horizontalMargin = (int) (screenWidth * widthRatio);

        FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        cardLayoutParams.leftMargin = horizontalMargin;
        cardLayoutParams.rightMargin = horizontalMargin;

        AdCardView card = new AdCardView(context);
        card.setLayoutParams(cardLayoutParams);
        card.setCardElevation(30);
        // The corner radius is 10 dp, converted to pixels with the content view's own context.
        card.setRadius(CommonUtils.dpToPx(contentView.getContext(), 10));
        // Alpha 245 of 255 makes the card white and almost opaque.
        card.setCardBackgroundColor(Color.argb(245, 255, 255, 255));

        // The content is stretched to fill the card in both directions.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        card.addView(contentView);

        cardRef = new WeakReference<View>(card);
    }

    @Override
    public Animator createAnimator(View view) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);

        float slideDistanceRatio = 0.0551388f;
        // Example: with screenHeight 1920, 1920 × 0.0551388 ≈ 105.87, which truncates to 105 px,
        // and half of it is (int) 52.5 = 52.
        int slideDistance = (int) (screenHeight * slideDistanceRatio);

        AnimatorSet animatorSet = new AnimatorSet();

        // Show phase: over 500 ms the slide property goes from half the distance to the full
        // distance while alpha rises from 0 to 1.
        ObjectAnimator showAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(slideProperty, (int) (slideDistance * 0.5), slideDistance),
                PropertyValuesHolder.ofFloat(fadeProperty, 0f, 1f)
        );
        showAnimator.setDuration(500L);

        // This animator holds alpha at 1 for durationMs, so its only effect is to keep the card
        // visible between the show and hide phases.
        ObjectAnimator displayAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(fadeProperty, 1f, 1f)
        );
        displayAnimator.setDuration(durationMs);

        // Hide phase mirrors the show phase: full distance back to half, alpha from 1 to 0, over
        // 500 ms.
        ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(slideProperty, slideDistance, (int) (slideDistance * 0.5)),
                PropertyValuesHolder.ofFloat(fadeProperty, 1f, 0f)
        );
        hideAnimator.setDuration(500L);

        // The phases run one after another. With the default hold the whole run lasts 500 + 8000 +
        // 500 = 9000 ms.
        animatorSet.playSequentially(showAnimator, displayAnimator, hideAnimator);

        return animatorSet;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
