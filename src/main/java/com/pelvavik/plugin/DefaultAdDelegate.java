/*
 * An AdDelegate whose onCreate takes the ad AdLauncher left in AdConfig.pendingConfig and passes
 * it with the activity's content view to show. Subclasses override show to draw the ad
 * differently.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavik.fusionsdk.activity.AdDelegate;

// Shows the pending ad full size over the activity's content; a tap removes it.
public class DefaultAdDelegate implements AdDelegate {
    @Override
    public void onCreate(Activity activity) {
        AdConfig config = AdConfig.pendingConfig;
        // With nothing pending nothing is added, which the error test checks.
        if (config != null) {
            show(activity.findViewById(android.R.id.content), config);
        }
    }

    void show(ViewGroup content, AdConfig config) {
        TextView view = new TextView(content.getContext());
        view.setText(config.title);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        // The listener receives the clicked view, so removeView takes out this ad itself.
        view.setOnClickListener(content::removeView);
        // Added last, the ad fills the content and covers earlier children.
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
