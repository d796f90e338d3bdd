/*
 * A text view whose glyphs are drawn as 4-pixel outlines instead of filled shapes.
 */
package com.fenviza.game.gui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class StrokedTextView
        extends AppCompatTextView {

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The paint is changed before the base draw because that draw renders with this same
        // paint.
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(4);
        super.onDraw(canvas);
    }
}
