/*
 * An AppCompatEditText that turns off text suggestions by returning false from
 * isSuggestionsEnabled.
 */
package com.fenviza.game.gui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyboardInputTextView extends AppCompatEditText {

	public KeyboardInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public KeyboardInputTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardInputTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isSuggestionsEnabled() {
		return false;
	}

	/**
	 * Returns false to any caller asking whether pasting is possible.
	 */
	public boolean canPaste() {
		return false;
	}
}
