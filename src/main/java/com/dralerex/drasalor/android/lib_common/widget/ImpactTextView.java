/*
 * Text view that loads an Impact font file from the app's assets and applies it, but only when it
 * is built with an attribute set, as during XML inflation; the one-argument constructor keeps the
 * default typeface.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ImpactTextView extends AppCompatTextView {
    public ImpactTextView(Context context) {
        super(context);
    }

    public ImpactTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyImpactFont(context, attrs);
    }

    private void applyImpactFont(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/impact.ttf");
            super.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
