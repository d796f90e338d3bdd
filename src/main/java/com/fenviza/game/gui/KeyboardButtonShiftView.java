/*
 * Draws a grey up-arrow shift glyph and tints the background orange while pressed, registering
 * itself as its own touch listener from each of its three constructors. setColorArrow changes the
 * arrow colour and requests a redraw.
 */
package com.fenviza.game.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class KeyboardButtonShiftView extends View implements View.OnTouchListener {

    int colorArrow = Color.argb(255,134, 136, 138);


    public KeyboardButtonShiftView(Context context) {
        super(context);
        goInit();
    }

    public void goInit() {
        setOnTouchListener(this);
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        Paint paint = new Paint();

        int width = getWidth();
        int height = getHeight();
        path.reset();
        // For a 100x40 view the head has its apex at (50,12) and its base from (35,20) to (65,20),
        // and the stem spans x 42.5 to 57.5 and y 20 to 28. With FILL paint both subpaths are
        // filled, and close affects only the stem.
        path.moveTo((float)(width * 0.5), (float)(height * 0.3));
        path.lineTo((float)(width * 0.35), (float)(height * 0.5));
        path.lineTo((float)(width * 0.65), (float)(height * 0.5));

        path.moveTo((float)(width * 0.425), (float)(height * 0.5));
        path.lineTo((float)(width * 0.425), (float)(height * 0.7));
        path.lineTo((float)(width * 0.575), (float)(height * 0.7));
        path.lineTo((float)(width * 0.575), (float)(height * 0.5));

        path.close();

        paint.setColor(colorArrow);
        canvas.drawPath(path, paint);
    }



    /**
     * Returning false leaves the event unconsumed, so other touch or click handling on the view
     * still runs. ACTION_DOWN sets an opaque orange background and ACTION_UP sets colour 0, which
     * is fully transparent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(0xFFF59132);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            setBackgroundColor(0);
        }
        return false;
    }

    /**
     * invalidate is needed because onDraw reads colorArrow only when the view redraws.
     */
    public void setColorArrow(int colorArrow) {
        this.colorArrow = colorArrow;
        invalidate();
    }


    public KeyboardButtonShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        goInit();
    }

    public KeyboardButtonShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        goInit();
    }
	
}
