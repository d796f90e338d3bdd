/*
 * Drives the vehicle door button: while a finger is down on the image it is tinted green, and
 * NvEventQueueActivity.toggleDoors is called once per press. updatePorta swaps the image between
 * two drawables according to a status integer. The constructor looks up the porta_id view, so it
 * must run once the activity's layout holds that view; every other method works on that view.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import nemesis.UIViewHelper;
import nemesis.StringDecoder;

/**
 * PortaVeiculo - Vehicle door toggle button overlay.
 * Shows lock/unlock state with color feedback on touch.
 */
public class PortaVeiculo {
    private final String TAG = StringDecoder.decode("", "");
    private Activity mActivity;
    ImageView mPorta;

    /**
     * Last status applied by updatePorta. It starts at 0, so a first call with 0 changes nothing
     * and the layout's own drawable stays.
     */
    public int mDoorsStatus;

    public PortaVeiculo(Activity activity) {
        mPorta = activity.findViewById(R.id.porta_id);

        mPorta.setOnTouchListener(this::onTouchDoor);
        UIViewHelper.setViewHidden(mPorta, false);
    }

    private boolean onTouchDoor(View view, MotionEvent event) {
        switch (event.getAction()) {
            // The door toggle runs on ACTION_DOWN only, so one press toggles once however long it
            // is held.
            case MotionEvent.ACTION_DOWN:
                ImageViewCompat.setImageTintList(mPorta, ColorStateList.valueOf(Color.GREEN));
                NvEventQueueActivity.toggleDoors();
                break;
            // Cancel is handled with up, so the green tint is also cleared when the gesture is
            // taken away; a null tint list restores the plain image.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ImageViewCompat.setImageTintList(mPorta, null);
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including the matching up or cancel.
        return true;
    }

    public void HidPorta() {
        if (mPorta != null) {
            UIViewHelper.setViewHidden(mPorta, true);
            return;
        }
        Log.d(TAG, StringDecoder.decode("", ""));
    }

    public void ShowPorta() {
        if (mPorta != null) {
            UIViewHelper.showView(mPorta);
            return;
        }
        Log.d(TAG, StringDecoder.decode("", ""));
    }

    public void updatePorta(int status) {
        // The image changes only when the status changes: 1 selects vehicle_lock_butt, any other
        // value selects vehicle_lock_butt_s.
        if (mDoorsStatus != status) {
            mDoorsStatus = status;
            if (status == 1) {
                mPorta.setImageResource(R.drawable.vehicle_lock_butt);
            } else {
                mPorta.setImageResource(R.drawable.vehicle_lock_butt_s);
            }
        }
    }
}
