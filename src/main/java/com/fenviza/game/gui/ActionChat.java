/*
 * Wires the chat area's hide button: each tap rotates the icon half a turn and passes the new
 * toggle state to NvEventQueueActivity.ButtonChat, while HideActionChat and ShowActionChat set the
 * visibility of the chatmain container.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import nemesis.UIViewHelper;

public class ActionChat {
	
    public Activity activity;
    private ConstraintLayout Main;
    private ImageView Icon;
    
    public ActionChat(Activity activity) {
    	this.activity = activity;

    	Main = this.activity.findViewById(R.id.chatmain);
    	Icon = this.activity.findViewById(R.id.hideChatButton);

        ImageView imageView = activity.findViewById(R.id.hideChatButton);
        
        // Estado inicial da imagem
        final boolean[] isRotated = {false};
        
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alterna o estado e a rotaçao
                float rotation = isRotated[0] ? 0f : 180f;
                view.animate().rotation(rotation).setDuration(200).start();
                NvEventQueueActivity.ButtonChat(!isRotated[0]);
                isRotated[0] = !isRotated[0];
            }
        });
        
    }
    
	public void HideActionChat() {
		UIViewHelper.setViewHidden(Main, true);
		Main.setVisibility(View.GONE);
	}

	public void ShowActionChat() {
		UIViewHelper.showView(Main);
		Main.setVisibility(View.VISIBLE);
	}
    
}
