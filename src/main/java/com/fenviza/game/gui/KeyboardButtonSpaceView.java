/*
 * A button that paints a grey bar across its full width, from a quarter to three quarters of its
 * height, before the normal button content is drawn.
 */
package com.fenviza.game.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class KeyboardButtonSpaceView extends AppCompatButton {

    int myColor = Color.argb(255,134, 136, 138);

    public KeyboardButtonSpaceView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        Paint paint = new Paint();

        int width = getWidth();
        int height = getHeight();

        path.reset();
        // For a 200x40 button the bar covers x 0 to 200 and y 10 to 30.
        path.moveTo(0, (float)(height * 0.25));
        path.lineTo((float) width, (float)(height * 0.25));
        path.lineTo((float) width, (float)(height * 0.75));
        path.lineTo(0, (float)(height * 0.75));
        path.close();

        paint.setColor(myColor);
        canvas.drawPath(path, paint);


        // Called after the bar is painted, so the bar sits above the background, which View.draw
        // paints before onDraw, and beneath the button's text.
        super.onDraw(canvas);

    }


    public KeyboardButtonSpaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardButtonSpaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
	
}
