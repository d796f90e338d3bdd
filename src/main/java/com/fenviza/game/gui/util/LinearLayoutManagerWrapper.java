/*
 * Wraps LinearLayoutManager so that a failed layout pass is logged instead of crashing the app,
 * and turns off predictive item animations.
 */
package com.fenviza.game.gui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nemesis.StringDecoder;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Перехватываем IndexOutOfBoundsException, чтобы разметка не роняла приложение
        try {
            // An IndexOutOfBoundsException from the base layout is logged and dropped, so this
            // pass ends early and rows may stay stale until the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    // Предиктивные анимации отключены
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip its predictive pre-layout pass.
        return false;
    }
}
