/*
 * Binds the driving HUD views once at construction, then mirrors vehicle state into them through
 * UpdateData: speed, health and fuel texts, two progress bars clamped to 0..100, and light, engine
 * and door icons. Two tap targets forward to NvEventQueueActivity.toggleLights and toggleEngine.
 * Icons are reset only when a cached status field differs from the incoming value. Eleven speed
 * digit views are looked up by generated resource names into mSpeed, and the lookup is repeated
 * from UpdateData while the first slot is still empty. ShowSpeedoMetr and HideSpeedMetr switch the
 * speed_main container's visibility.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import nemesis.LogMessageBuilder;
import nemesis.UIViewHelper;
import nemesis.StringDecoder;

/**
 * SpeedometrManager - Displays vehicle speed, stats, and controls in the driving HUD.
 * Manages speedometer digits, fuel/health gauges, and engine/light indicators.
 */
public class SpeedometrManager {
    private final String TAG = StringDecoder.decode("", "");
    private Activity mActivity;

    private ConstraintLayout mSpeedId;
    public TextView mSpeedText;
    /**
     * Fixed at 11 slots; both lookup loops use the same bound, and any slot whose view is not
     * found stays null.
     */
    public final TextView[] mSpeed = new TextView[11];
    public TextView mFuelText;
    public ProgressBar fuelBar;
    public TextView mHpText;
    public ProgressBar healthBar;
    public ImageView lightsImage;
    public ImageView engineImage;
    public ImageView doorsImage;
    public ImageView start_lights;
    public ImageView start_engine2;

    public ImageView buttonEngine;
    public ImageView buttonLight;

    /**
     * The cached statuses start at 0, so a first UpdateData carrying 0 leaves the layout's initial
     * icons untouched.
     */
    public int mLightsStatus;
    public int mEngineStatus;
    public int mDoorsStatus;

    public SpeedometrManager(Activity activity) {
        mActivity = activity;
        mSpeedId = activity.findViewById(R.id.speed_main);
        mSpeedText = activity.findViewById(R.id.speed_carspeed_text);

        // Without the speed text the constructor stops here. Every later field and all mSpeed
        // slots stay null, and neither button gets a click listener.
        if (mSpeedText == null) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }

        mFuelText = activity.findViewById(R.id.speed_carfuel_percent);
        fuelBar = activity.findViewById(R.id.speed_carfuel_pb);
        healthBar = activity.findViewById(R.id.speed_carhealth_pb);
        lightsImage = activity.findViewById(R.id.speed_carlight_image);
        engineImage = activity.findViewById(R.id.speed_carengine_image);
        doorsImage = activity.findViewById(R.id.speed_carlock_image);
        mHpText = activity.findViewById(R.id.speed_carhealth_percent);

        // start_lights and start_engine2 are bound to the same views as lightsImage and
        // engineImage, so each change in UpdateData sets those views twice and the second call
        // decides the image.
        start_lights = activity.findViewById(R.id.speed_carlight_image);
        start_engine2 = activity.findViewById(R.id.speed_carengine_image);

        // The engine toggle sits on the right povorotnik view and the light toggle on the left. A
        // missing view is only logged and leaves that toggle without a listener.
        buttonEngine = mActivity.findViewById(R.id.speed_povorotnik_right);

        ImageView ImgBtnLight = mActivity.findViewById(R.id.speed_povorotnik_left);
        buttonLight = ImgBtnLight;
        if (ImgBtnLight != null) {
            ImgBtnLight.setOnClickListener(v -> NvEventQueueActivity.toggleLights());
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        if (buttonEngine != null) {
            buttonEngine.setOnClickListener(v -> NvEventQueueActivity.toggleEngine());
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // For each index i a name comes from LogMessageBuilder.concat. getIdentifier returns 0
        // when no resource has that name; that case is logged and leaves mSpeed[i] null.
        for (int i = 0; i < 11; i++) {
            String viewName = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            int resId = activity.getResources().getIdentifier(viewName, StringDecoder.decode("", ""),
                    activity.getPackageName());
            if (resId != 0) {
                mSpeed[i] = activity.findViewById(resId);
                if (mSpeed[i] == null) {
                    Log.e(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + i + StringDecoder.decode("", ""));
                }
            } else {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + i);
            }
        }
        UIViewHelper.setViewHidden(mSpeedId, false);
    }

    public void ShowSpeedoMetr() {
        UIViewHelper.showView(mSpeedId);
        // Visibility is also set directly after the helper call, so the container ends VISIBLE
        // whatever the helper does with it.
        mSpeedId.setVisibility(View.VISIBLE);
        Log.d(TAG, StringDecoder.decode("", ""));
    }

    public void HideSpeedMetr() {
        if (mSpeedId != null) {
            UIViewHelper.setViewHidden(mSpeedId, true);
            if (mSpeedId != null) {
                // GONE is written only when the container is not GONE already.
                if (mSpeedId.getVisibility() != View.GONE) {
                    mSpeedId.setVisibility(View.GONE);
                }
                Log.d(TAG, StringDecoder.decode("", ""));
            }
        } else {
            Log.d(TAG, StringDecoder.decode("", ""));
        }
    }

    /**
     * Called with each new vehicle snapshot. Texts and bars are written on every call; icons
     * change only when their cached status changes.
     */
    public void UpdateData(int speed, int fuel, int hp,
                           int passagers, boolean lowFuelWarning,
                           int lightsStatus, int engineStatus,
                           int doorsStatus) {

        // Each text is rewritten only when it differs from the plain number, which skips repeated
        // setText calls for unchanged values.
        if (!mSpeedText.getText().toString().equals(String.valueOf(speed))) {
            mSpeedText.setText(String.valueOf(speed));
        }

        if (!mHpText.getText().toString().equals(String.valueOf(hp))) {
            mHpText.setText(hp + StringDecoder.decode("", ""));
        }

        if (!mFuelText.getText().toString().equals(String.valueOf(fuel))) {
            mFuelText.setText(fuel + StringDecoder.decode("", ""));
        }

        // Fuel and health are clamped to 0..100 for the bars only, for example fuel 130 gives 100
        // and hp -5 gives 0. The texts above show the values unclamped.
        int fuelInt = Math.min(fuel, 100);
        int fuel_ = Math.max(0, fuelInt);

        int health = Math.max(0, Math.min(hp, 100));

        if (fuelBar != null) fuelBar.setProgress(fuel_);
        if (healthBar != null) healthBar.setProgress(health);

        if (this.mLightsStatus != lightsStatus) {
            this.mLightsStatus = lightsStatus;
            ImageView drawLight = lightsImage;
            ImageView drawDrawerLight = start_lights;

            // Lights status 1 shows ic_lightson on both references; any other value shows
            // ic_lightsoff.
            if (lightsStatus == 1) {
                if (drawLight != null) {
                    drawLight.setImageResource(R.drawable.ic_lightson);
                }
                if (drawDrawerLight != null) {
                    drawDrawerLight.setImageResource(R.drawable.ic_lightson);
                }
            } else {
                if (drawLight != null) {
                    drawLight.setImageResource(R.drawable.ic_lightsoff);
                }
                if (drawDrawerLight != null) {
                    drawDrawerLight.setImageResource(R.drawable.ic_lightsoff);
                }
            }
        }

        if (this.mEngineStatus != engineStatus) {
            this.mEngineStatus = engineStatus;
            ImageView drawEngine = engineImage;
            ImageView drawDrawerEngine = start_engine2;

            // For status 1, engineImage is first set to ic_engineoff and then start_engine2, the
            // same view, to ic_engineon, so the view ends on ic_engineon. Other values end on
            // ic_engineoff.
            if (engineStatus == 1) {
                if (drawEngine != null) {
                    drawEngine.setImageResource(R.drawable.ic_engineoff);
                }
                if (drawDrawerEngine != null) {
                    drawDrawerEngine.setImageResource(R.drawable.ic_engineon);
                }
            } else {
                if (drawEngine != null) {
                    drawEngine.setImageResource(R.drawable.ic_engineoff);
                }
                if (drawDrawerEngine != null) {
                    drawDrawerEngine.setImageResource(R.drawable.ic_engineoff);
                }
            }
        }

        if (this.mDoorsStatus != doorsStatus) {
            this.mDoorsStatus = doorsStatus;
            ImageView drawDoor = doorsImage;

            // Door status 1 shows ic_car_lockoff; any other value shows ic_car_lockon.
            if (doorsStatus == 1) {
                drawDoor.setImageResource(R.drawable.ic_car_lockoff);
            } else {
                drawDoor.setImageResource(R.drawable.ic_car_lockon);
            }
        }

        // Only mSpeed[0] is tested. While it is null, all eleven lookups are repeated on each
        // update, and failures are not logged here.
        if (mSpeed[0] == null) {
            for (int i = 0; i < 11; i++) {
                String viewName = LogMessageBuilder.concat("", "", new StringBuilder(), i);
                int resId = mActivity.getResources().getIdentifier(viewName, StringDecoder.decode("", ""),
                        mActivity.getPackageName());
                if (resId != 0) {
                    mSpeed[i] = mActivity.findViewById(resId);
                }
            }
        }
    }
}
