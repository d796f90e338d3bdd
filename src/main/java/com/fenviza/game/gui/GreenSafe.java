/*
 * Shows and hides a zone banner: GreenSafeText sets the label and makes both the safezone_main
 * container and the greenzone_container frame visible, and HideZone clears the label and sets both
 * to GONE. EscolhaMH looks up the same safezone_main container, so HideZone undoes the visibility
 * that EscolhaMH.show gives it.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenviza.game.R;

import nemesis.UIViewHelper;

public class GreenSafe {
	
	private Activity mActivity;
	private ConstraintLayout msafezone_main;
	private FrameLayout FrameLayoutMain;
	private TextView mTexto;
	
	public GreenSafe(Activity activity) {
		this.mActivity = activity;
		
		msafezone_main = mActivity.findViewById(R.id.safezone_main);
		FrameLayoutMain = mActivity.findViewById(R.id.greenzone_container);
		mTexto = mActivity.findViewById(R.id.text_over_image);
		
		UIViewHelper.setViewHidden(msafezone_main, false);
		
	}
	
	public void GreenSafeText(String value) {
		mTexto.setText("");
		mTexto.setText(value);
		msafezone_main.setVisibility(View.VISIBLE);
		FrameLayoutMain.setVisibility(View.VISIBLE);
		UIViewHelper.showView(msafezone_main);
	}
	
	public void HideZone() {
		mTexto.setText("");
		msafezone_main.setVisibility(View.GONE);
		FrameLayoutMain.setVisibility(View.GONE);
		UIViewHelper.setViewHidden(msafezone_main, false);
	}
	
}
