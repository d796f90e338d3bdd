/*
 * Binds sliders to native HUD element position and scale for element indices 10 and 11.
 * onCreateView inflates the layout, loads current values from the NvEventQueueActivity through
 * getValues, then attaches one shared listener to each slider it finds. Each progress change
 * pushes every slider value back to native through passValuesToNative. While a slider is dragged,
 * all other leaf views under the container given to setRoot are faded out and group backgrounds
 * cleared. On release they are restored and the activity is asked to save. bChangeAllowed blocks
 * native writes while getValues sets progress itself.
 */
package com.fenviza.game.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.HashMap;

import nemesis.LogMessageBuilder;
import nemesis.StringDecoder;

public class DialogClientSettingsFPSFragment extends Fragment implements ISaveableFragment {

    private NvEventQueueActivity mContext = null;
    private View mRootView = null;
    /**
     * Cleared only for the duration of getValues, so setProgress calls made there do not send
     * half-loaded values to native.
     */
    private boolean bChangeAllowed = true;
    /**
     * Container hidden during a drag; assigned only through setRoot.
     */
    private ViewGroup mParentView = null;

    /**
     * Backgrounds of each ViewGroup as they were before hiding, keyed by the group, so
     * makeAllElementsVisible can put back the exact drawables.
     */
    private HashMap<ViewGroup,Drawable> mOldDrawables;

    /**
     * Returns a fresh fragment with no parent container; callers chain setRoot to enable hide and
     * show while dragging.
     */
    public static DialogClientSettingsFPSFragment createInstance(String title){
        return new DialogClientSettingsFPSFragment();
    }

    public static boolean isChangeAllowed(DialogClientSettingsFPSFragment fragment) {
        return fragment.bChangeAllowed;
    }

    public static NvEventQueueActivity getNativeActivity(DialogClientSettingsFPSFragment fragment) {
        return fragment.mContext;
    }

    public static ViewGroup getParentView(DialogClientSettingsFPSFragment fragment) {
        return fragment.mParentView;
    }

    /**
     * Used by the listener to hide everything under parent except the slider being dragged.
     */
    public static void hideAllElements(DialogClientSettingsFPSFragment fragment, ViewGroup parent, SeekBar except){
        fragment.makeAllElementsInvisible(parent, except, true);
    }

    public static void showAllElements(DialogClientSettingsFPSFragment fragment, ViewGroup parent, SeekBar except){
        fragment.makeAllElementsVisible(parent, except, true);
    }

    /**
     * Recurses through the tree: leaf views other than except get alpha 0, while ViewGroups keep
     * their alpha and only swap their background for a transparent one. Only the root call creates
     * a new map, so nested calls add to the same one. Example: parent > LinearLayout > [TextView,
     * SeekBar s] with s dragged records the parent and LinearLayout backgrounds, fades the
     * TextView and leaves s untouched.
     */
    private void makeAllElementsInvisible(ViewGroup parent, View except, boolean isRoot){

        if(isRoot){
            mOldDrawables = new HashMap<>();
            mOldDrawables.put(parent,parent.getBackground());
            parent.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        if (parent != null){
            for(int i = 0; i < parent.getChildCount(); ++i){
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    ViewGroup childVG = ((ViewGroup) child);
                    makeAllElementsInvisible(childVG, except, false);
                    // Recording after recursing is fine because the nested call only touches this
                    // group's descendants, never the group itself.
                    mOldDrawables.put(childVG, childVG.getBackground());
                    child.setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
                else if (child != except)
                    child.setAlpha(0);
            }
        }
    }

    /**
     * Expects a prior makeAllElementsInvisible from a root call, which creates mOldDrawables.
     * Backgrounds are restored only at the root, and the recursion then sets leaf views other than
     * except to alpha 1, whatever their alpha was before hiding.
     */
    private void makeAllElementsVisible(ViewGroup parent, View except, boolean isRoot){

        if(isRoot){
            for(ViewGroup vg: mOldDrawables.keySet())
                vg.setBackground(mOldDrawables.get(vg));
        }

        if (parent != null){
            for(int i = 0; i < parent.getChildCount(); ++i){
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup)
                    makeAllElementsVisible((ViewGroup) child, except, false);
                else if (child != except)
                    child.setAlpha(1);
            }
        }
    }

    /**
     * A single listener is shared by every slider, and the SeekBar argument tells which one is
     * involved.
     */
    private SeekBar.OnSeekBarChangeListener mListenerSeekBars;

    /**
     * Needs mContext and mRootView, so it runs after onCreateView sets them. A slider that is not
     * found is skipped.
     */
    private void setSeekBarListeners(){

        mListenerSeekBars = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seek, int pos, boolean isFromUser) {
                // Sends every slider value, not just the moved one, so each change writes the full
                // position and scale set for both indices.
                if(isChangeAllowed(DialogClientSettingsFPSFragment.this))
                    passValuesToNative();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
                hideAllElements(DialogClientSettingsFPSFragment.this, getParentView(DialogClientSettingsFPSFragment.this), seek);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                showAllElements(DialogClientSettingsFPSFragment.this, getParentView(DialogClientSettingsFPSFragment.this), seek);
                // The save request comes after visibility is restored and runs once per drag, not
                // once per progress step.
                getNativeActivity(DialogClientSettingsFPSFragment.this).onSettingsWindowSave();
            }
        };

        // position sliders, looked up by resource name
        for(int i = 10; i < 12; ++i){
            String progressAxisXId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            String progressAxisYId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            // getIdentifier returns 0 when no resource matches, and findViewById then yields null,
            // which the null checks below handle.
            int resAxisXId = mContext.getResources().getIdentifier(progressAxisXId, StringDecoder.decode("", ""), mContext.getPackageName());
            int resAxisYId = mContext.getResources().getIdentifier(progressAxisYId, StringDecoder.decode("", ""), mContext.getPackageName());

            SeekBar seekX = (SeekBar) mRootView.findViewById(resAxisXId);
            SeekBar seekY = (SeekBar) mRootView.findViewById(resAxisYId);
            if (seekX != null)
                seekX.setOnSeekBarChangeListener(mListenerSeekBars);
            if (seekY != null)
                seekY.setOnSeekBarChangeListener(mListenerSeekBars);
        }

        // scale sliders, looked up by resource name
        for(int i = 10; i < 12; ++i){
            String progressAxisXId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            String progressAxisYId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            int resAxisXId = mContext.getResources().getIdentifier(progressAxisXId, StringDecoder.decode("", ""), mContext.getPackageName());
            int resAxisYId = mContext.getResources().getIdentifier(progressAxisYId, StringDecoder.decode("", ""), mContext.getPackageName());

            SeekBar seekX = (SeekBar) mRootView.findViewById(resAxisXId);
            SeekBar seekY = (SeekBar) mRootView.findViewById(resAxisYId);
            if (seekX != null)
                seekX.setOnSeekBarChangeListener(mListenerSeekBars);
            if (seekY != null)
                seekY.setOnSeekBarChangeListener(mListenerSeekBars);
        }
    }

    /**
     * Loads native position and then scale for indices 10 and 11 into the matching sliders.
     * Example: if native reports {-1, 40} for index 10, the X slider is set to 1 and the Y slider
     * to 40.
     */
    @Override
    public void getValues(){
        bChangeAllowed = false;
        for(int i = 10; i < 12; ++i){
            String progressAxisXId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            String progressAxisYId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            int resAxisXId = mContext.getResources().getIdentifier(progressAxisXId, StringDecoder.decode("", ""), mContext.getPackageName());
            int resAxisYId = mContext.getResources().getIdentifier(progressAxisYId, StringDecoder.decode("", ""), mContext.getPackageName());

            SeekBar seekX = (SeekBar) mRootView.findViewById(resAxisXId);
            SeekBar seekY = (SeekBar) mRootView.findViewById(resAxisYId);

            // Indexes 0 and 1 of the returned array, so native must return at least two entries.
            int pos [] = mContext.getNativeHudElementPosition(i);
            if(pos[0] == -1) pos[0] = 1;
            if(pos[1] == -1) pos[1] = 1;

            if(seekX != null)
                seekX.setProgress(pos[0]);
            if(seekY != null)
                seekY.setProgress(pos[1]);
        }

        for(int i = 10; i < 12; ++i){
            String progressAxisXId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            String progressAxisYId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            int resAxisXId = mContext.getResources().getIdentifier(progressAxisXId, StringDecoder.decode("", ""), mContext.getPackageName());
            int resAxisYId = mContext.getResources().getIdentifier(progressAxisYId, StringDecoder.decode("", ""), mContext.getPackageName());

            SeekBar seekX = (SeekBar) mRootView.findViewById(resAxisXId);
            SeekBar seekY = (SeekBar) mRootView.findViewById(resAxisYId);
            int pos [] = mContext.getNativeHudElementScale(i);
            if(pos[0] == -1) pos[0] = 1;
            if(pos[1] == -1) pos[1] = 1;

            if (seekX != null)
                if(pos[0] != -1)
                    seekX.setProgress(pos[0]);
            if (seekY != null)
                if(pos[1] != -1)
                    seekY.setProgress(pos[1]);
        }
        // Re-enabled only after both loops, so later user drags reach native again.
        bChangeAllowed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.dialog_settings_fps, container, false);
        mContext = (NvEventQueueActivity)getActivity();
        // Values are loaded before listeners exist, so this initial progress never triggers
        // passValuesToNative or the hide logic.
        getValues();
        setSeekBarListeners();
        return mRootView;
    }

    /**
     * Reads each slider's progress and sends position first, then scale, per index. A slider that
     * is not found sends -1. Example: X at 55 and no Y slider gives
     * setNativeHudElementPosition(10, 55, -1).
     */
    public void passValuesToNative(){

        for(int i = 10; i < 12; ++i){
            String progressAxisXId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            String progressAxisYId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            int resAxisXId = mContext.getResources().getIdentifier(progressAxisXId, StringDecoder.decode("", ""), mContext.getPackageName());
            int resAxisYId = mContext.getResources().getIdentifier(progressAxisYId, StringDecoder.decode("", ""), mContext.getPackageName());

            SeekBar seekX = (SeekBar) mRootView.findViewById(resAxisXId);
            SeekBar seekY = (SeekBar) mRootView.findViewById(resAxisYId);

            int x = seekX!= null ? seekX.getProgress() : -1;
            int y = seekY!= null ? seekY.getProgress() : -1;

            mContext.setNativeHudElementPosition(i, x, y);
        }

        for(int i = 10; i < 12; ++i){
            String progressAxisXId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            String progressAxisYId = LogMessageBuilder.concat("", "", new StringBuilder(), i);
            int resAxisXId = mContext.getResources().getIdentifier(progressAxisXId, StringDecoder.decode("", ""), mContext.getPackageName());
            int resAxisYId = mContext.getResources().getIdentifier(progressAxisYId, StringDecoder.decode("", ""), mContext.getPackageName());

            SeekBar seekX = (SeekBar) mRootView.findViewById(resAxisXId);
            SeekBar seekY = (SeekBar) mRootView.findViewById(resAxisYId);

            int x = seekX!= null ? seekX.getProgress() : -1;
            int y = seekY!= null ? seekY.getProgress() : -1;

            mContext.setNativeHudElementScale(i, x, y);
        }
    }

    /**
     * Nothing to persist here; saving is requested through onSettingsWindowSave when a drag ends.
     */
    @Override
    public void save(){
    }

    /**
     * Returns this so it can be chained after createInstance. Supplies the container that
     * hideAllElements and showAllElements walk.
     */
    public DialogClientSettingsFPSFragment setRoot(ViewGroup root){
        mParentView = root;
        return this;
    }

}
