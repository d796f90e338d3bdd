/*
 * Draws a grey backspace glyph, a left-pointing triangle joined to a rectangle, scaled to the
 * view's current size.
 */
package com.fenviza.game.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class KeyboardButtonBackspaceView extends View {

    /**
     * Opaque grey fill colour for the glyph.
     */
    int myColor = Color.argb(255, 134, 136, 138);

    public KeyboardButtonBackspaceView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Path and Paint are made on every draw; Paint defaults to FILL style, so the
        // triangle's open subpath is filled as if closed.
        Path path = new Path();
        Paint paint = new Paint();
        int width = getWidth();
        int height = getHeight();

        path.reset();

        // Worked for a 100x40 view: the tip is at (35,20), the triangle base runs along x=45 from
        // y=12 to y=28, and the rectangle spans x 45 to 65 and y 12 to 28.
        path.moveTo((float)(width * 0.35), (float)(height * 0.5));
        path.lineTo((float)(width * 0.45), (float)(height * 0.3));
        path.lineTo((float)(width * 0.45), (float)(height * 0.7));
        path.moveTo((float)(width * 0.45), (float)(height * 0.3));
        path.lineTo((float)(width * 0.65), (float)(height * 0.3));
        path.lineTo((float)(width * 0.65), (float)(height * 0.7));
        path.lineTo((float)(width * 0.45), (float)(height * 0.7));
        // close applies only to the rectangle subpath started by the last moveTo.
        path.close();

        paint.setColor(myColor);
        canvas.drawPath(path, paint);
    }

    public KeyboardButtonBackspaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardButtonBackspaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardButtonBackspaceView(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
	
}
