/*
 * Keeps the HUD layout editor's state: the current layout mode, the view scaling factors and up to
 * 19 HUD item image views. setMode saves the choice in private shared preferences, passes the mode
 * index to native code, then reloads positions and button selection, so the views show the mode
 * native code now holds. updateItemPositions reads a flat array of (x, y, tex) triplets from
 * native code and posts each item's move to its own view. The native library loads once when the
 * class initialises; a load failure is logged, not thrown, so the class still loads.
 */
package com.fenviza.game.gui.Adjustable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import nemesis.HudLayoutMode;
import nemesis.PositionUpdateRunnable;
import nemesis.StringDecoder;

public final class HudEditorActivity {

	public static final String LOG_TAG = StringDecoder.decode("", "");
	public static final String PREFS_NAME = StringDecoder.decode("", "");
	public static final String PREF_MODE_KEY = StringDecoder.decode("", "");

	public final NvEventQueueActivity activity;

	public View hudRoot;
	public ViewGroup hudContainer;

	public View editorOverlay;

	public TextView titleView;
	public TextView normalModeButton;
	public TextView adjustModeButton;
	public TextView labelView;
	public TextView valueView;

	/**
	 * Multipliers from native coordinates to view units; both start at 0, so every position comes
	 * out 0 until they are set.
	 */
	public int scaleX, scaleY;

	public boolean modeActive = false;

	public HudLayoutMode mode = HudLayoutMode.PRIMARY;

	/**
	 * Slot index is the HUD item id, and id * 3 finds that item's triplet; empty slots are
	 * skipped.
	 */
	public final ImageView[] hudItemViews = new ImageView[19];

	public HudEditorActivity(NvEventQueueActivity activity) {
		this.activity = activity;
	}

	public final void updateItemPositions(HudLayoutMode mode) {
		// PRIMARY maps to index 0 and any other mode to 1.
		int modeIndex = (mode == HudLayoutMode.PRIMARY) ? 0 : 1;
		float[] triplets = nativeGetAllTriplets(modeIndex);
		// Fewer than three floats is not even one full triplet, so no view moves.
		if (triplets == null || triplets.length < 3)
			return;

		for (int id = 0; id < hudItemViews.length; id++) {
			ImageView v = hudItemViews[id];
			if (v == null)
				continue;

			int idx = id * 3;
			// Example: the last id, 18, needs indices 54 to 56, so 57 floats cover all 19 items; a
			// shorter array ends the loop at the first id that would overrun.
			if (idx + 2 >= triplets.length)
				break;

			float x = triplets[idx];
			float y = triplets[idx + 1];
			float tex = triplets[idx + 2];

			float vw = x * scaleX;
			float vh = y * scaleY;
			// Posting defers the update to the view's UI thread queue; the runnable gets the
			// scaled x and y and the unscaled third value.
			v.post(new PositionUpdateRunnable(v, vw, vh, tex));
		}
	}

	public final void refreshModeButtons() {
		if (normalModeButton != null) {
			normalModeButton.setSelected(mode == HudLayoutMode.PRIMARY);
		}
		if (adjustModeButton != null) {
			adjustModeButton.setSelected(mode == HudLayoutMode.SECONDARY);
		}
	}

	public final void setMode(HudLayoutMode mode) {
		// Choosing the current mode again writes nothing, makes no native call and refreshes
		// nothing.
		if (this.mode == mode)
			return;
		this.mode = mode;

		SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// apply() commits the edit asynchronously, storing 1 for SECONDARY and 0 otherwise.
		sp.edit().putInt(PREF_MODE_KEY, (this.mode == HudLayoutMode.SECONDARY) ? 1 : 0).apply();

		nativeSetMode((this.mode == HudLayoutMode.PRIMARY) ? 0 : 1);

		updateItemPositions(this.mode);
		refreshModeButtons();
		Log.i(LOG_TAG, StringDecoder.decode("", "") + this.mode);
	}

	public static native boolean nativeLoadConfigs(String path);

	public static native boolean nativeSaveAdjustable(String path);

	public static native float[] nativeGetAllTriplets(int modeIndex);

	public static native boolean nativeSetHudItemNorm(int hudId, float xFrac, float yFrac, float texIndexLike);

	public static native boolean nativeSetMode(int modeIndex);

	static {
		try {
			System.loadLibrary(StringDecoder.decode("", ""));
		} catch (UnsatisfiedLinkError e) {
			Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
		}
	}

}
