/*
 * A RecyclerView that drops its adapter reference when detached from its window; its (Context,
 * AttributeSet) constructor lets it be inflated from XML.
 */
package com.fenviza.game.gui.mobilemenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MemSafeRecyclerView extends RecyclerView {
	public MemSafeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onDetachedFromWindow() {
		// avoid memory leaks
		setAdapter(null);
		// Once detached, the list stays empty until setAdapter is called again.
		super.onDetachedFromWindow();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		getAdapter();
		super.setAdapter(adapter);
	}
}
