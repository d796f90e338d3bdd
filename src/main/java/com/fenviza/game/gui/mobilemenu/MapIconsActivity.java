/*
 * Drives a collapsible map-icon list and forwards touches on its container to native multi-touch
 * input. initMapIcons must run first: it binds the views from the given container and makes that
 * container the touch overlay. It also attaches a vertical list with an adapter created on first
 * use and wires the selector and its arrow to toggle expanded. setMapSelectorExpanded shows or
 * hides the list and rotates the arrow. onTouch packs up to three pointers into fixed slots for
 * native code, and simulateTouch feeds a down and an up through the same path.
 */
package com.fenviza.game.gui.mobilemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import lombok.NonNull;

import nemesis.MapIconsAdapter;
import nemesis.StringDecoder;

	public final class MapIconsActivity
		extends AppCompatActivity
		implements View.OnTouchListener  {

	public View mapIconsContainer;
	public RecyclerView mapIconsRecycler;
	public View mapSelector;
	public ImageView mapSelectorArrow;

	public MapIconsAdapter mapIconsAdapter;
	public boolean expanded;
	public ViewGroup overlay;

	public final void setMapSelectorExpanded(boolean expand, boolean animate) {
		// Does nothing until initMapIcons has bound the views.
		if (mapIconsContainer == null || mapSelectorArrow == null) return;
		mapIconsContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
		// Expanded rests the arrow at 0 degrees; collapsed turns it a quarter turn
		// counterclockwise.
		float targetRotation = expand ? 0f : -90f;
		if (animate) {
			mapSelectorArrow.animate().rotation(targetRotation).setDuration(180).start();
		} else {
			mapSelectorArrow.setRotation(targetRotation);
		}
	}

	// Muestra el overlay y envía un toque sintético (pulsar y soltar) a la capa nativa
	public final void simulateTouch() {
		// overlay is only set by initMapIcons, so it must run before this.
		overlay.setVisibility(View.VISIBLE);

		long downTime = System.currentTimeMillis();
		long eventTime = System.currentTimeMillis();

		// Synthetic press at (100, 200) with no meta state; onTouch gets a null view, which it
		// never reads.
		MotionEvent downEvent = MotionEvent.obtain(
				downTime,
				eventTime,
				MotionEvent.ACTION_DOWN,
				100f,
				200f,
				0
		);
		onTouch(null, downEvent);

		MotionEvent upEvent = MotionEvent.obtain(
				downTime,
				eventTime,
				MotionEvent.ACTION_UP,
				100f,
				200f,
				0
		);
		onTouch(null, upEvent);

		// Safe to recycle here because onTouch has already read both events synchronously.
		downEvent.recycle();
		upEvent.recycle();
	}

	public void initMapIcons(@NonNull View container) {
		if (container == null) {
			throw new NullPointerException(StringDecoder.decode("", ""));
		}

		mapIconsContainer = container.findViewById(R.id.map_icons_container);
		mapIconsRecycler  = container.findViewById(R.id.map_icons_rc);
		mapSelector       = container.findViewById(R.id.menu_map_selector);
		mapSelectorArrow  = container.findViewById(R.id.menu_map_selector_arrow);
		// The container must be a ViewGroup, or this cast throws ClassCastException.
		overlay           = (ViewGroup) container;
		overlay.setOnTouchListener(this);

		// Adapter and layout manager are created only when missing, so repeated calls reuse them.
		if (mapIconsAdapter == null) {
			mapIconsAdapter = new MapIconsAdapter();
		}

		if (mapIconsRecycler.getLayoutManager() == null) {
			mapIconsRecycler.setLayoutManager(new LinearLayoutManager(
					container.getContext(),
					LinearLayoutManager.VERTICAL,
					false
			));
		}
		mapIconsRecycler.setAdapter(mapIconsAdapter);

		// One shared listener: a tap on the selector or its arrow flips expanded and animates the
		// change.
		View.OnClickListener listener = v -> {
			expanded = !expanded;
			setMapSelectorExpanded(expanded, true);
		};

		mapSelector.setOnClickListener(listener);
		mapSelectorArrow.setOnClickListener(listener);

		// Applies the current state without animation; expanded starts false, so the list starts
		// hidden.
		setMapSelectorExpanded(expanded, false);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int pointerCount = event.getPointerCount();
		// Slots 0 to 2 hold pointer ids 0 to 2; higher ids are dropped, absent pointers stay at 0,
		// and coordinates are truncated to int.
		int[] x = new int[3];
		int[] y = new int[3];
		int pointerId;

		for (int i = 0; i < pointerCount; ++i) {
			pointerId = event.getPointerId(i);

			if (pointerId == 0) {
				x[0] = (int) event.getX(i);
				y[0] = (int) event.getY(i);
			} else if (pointerId == 1) {
				x[1] = (int) event.getX(i);
				y[1] = (int) event.getY(i);
			} else if (pointerId == 2) {
				x[2] = (int) event.getX(i);
				y[2] = (int) event.getY(i);
			}
		}

		// The id of the pointer that caused this action, e.g. 1 when a second finger goes down.
		pointerId = event.getPointerId(event.getActionIndex());
		int action = event.getActionMasked();
		NvEventQueueActivity.customMultiTouchEvent(action, pointerId, x[0], y[0], x[1], y[1], x[2], y[2]);

		// Returning false leaves the event unconsumed here, so the view's own touch handling still
		// runs.
		return false;
	}

}
