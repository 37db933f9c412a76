/*
 * A FrameLayout that draws one GradientDrawable of its own as its background. The card-style
 * setters change that drawable's radius and colour, or the view's elevation.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class AdCardView extends FrameLayout {
    /**
     * Set as the background in the constructor, so later radius and colour changes show without
     * setting it again.
     */
    private final GradientDrawable background = new GradientDrawable();

    public AdCardView(Context context) {
        super(context);
        setBackground(background);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }
}
