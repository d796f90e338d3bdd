/*
 * Shows short messages for damage given and damage taken, each formatted from a player name, a
 * damage type name and a health value, and plays a hit sound for every report. Each message is
 * shown on the UI thread and hidden two seconds later by a Runnable posted to one shared Handler.
 * A new report first removes the pending hide of its own kind, so a burst of hits keeps the
 * message up until two seconds after the last one. Both kinds show damage_informer_give_layout,
 * and either hide sets it GONE.
 */
package com.fenviza.game.gui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenviza.game.R;

import nemesis.StringDecoder;

/**
 * damageinforme - Shows damage dealt and received notifications on screen.
 * Displays a brief overlay with damage from/to player.
 */
public class damageinforme {
    private final Activity activity;

    private ImageView hud_damage_bg;
    private ImageView hud_damage_bg_take;

    private TextView damage_informer_take;

    private ConstraintLayout damage_informer_give_layout;
    private TextView damage_informer_give_text;
    /**
     * A Handler built with no Looper uses the constructing thread's Looper, so the delayed hides
     * run on whichever thread creates this object.
     */
    private final Handler handler = new Handler();
    /**
     * These Runnables are kept in fields so removeCallbacks receives the same instance that
     * postDelayed queued; a fresh method reference would not match it.
     */
    private final Runnable hideGive = this::hideGiveDamage;
    private final Runnable hideTake = this::hideTakeDamage;

    private MediaPlayer damageSound;

    public damageinforme(Activity activity) {
        this.activity = activity;
        this.damage_informer_give_layout = activity.findViewById(R.id.damage_informer_give_layout);
        this.damage_informer_give_text = activity.findViewById(R.id.damage_informer_give_text);
        this.damage_informer_take = activity.findViewById(R.id.damage_informer_take);
        this.hud_damage_bg = activity.findViewById(R.id.hud_damage_bg);
        this.hud_damage_bg_take = activity.findViewById(R.id.hud_damage_bg_take);
        this.damageSound = MediaPlayer.create(activity, R.raw.hit);
    }

    public void addGiveDamageNotify(final String playerShortName, final String damageTypeNickname, final float health) {
        // The pending hide is removed before the show is queued, so the show's postDelayed starts
        // a full two seconds from this report.
        handler.removeCallbacks(hideGive);
        activity.runOnUiThread(() -> showGiveDamage(playerShortName, damageTypeNickname, health));
        if (damageSound != null) {
            // Rewinding to 0 before start restarts the clip when it is still playing from an
            // earlier hit.
            damageSound.seekTo(0);
            damageSound.start();
        }
    }

    public void addTakeDamageNotify(final String playerShortName, final String damageTypeNickname, final float health) {
        handler.removeCallbacks(hideTake);
        activity.runOnUiThread(() -> showTakeDamage(playerShortName, damageTypeNickname, health));
        if (damageSound != null) {
            damageSound.seekTo(0);
            damageSound.start();
        }
    }

    private void showGiveDamage(String playerShortName, String damageTypeNickname, float health) {
        damage_informer_give_text.setVisibility(View.VISIBLE);
        hud_damage_bg.setVisibility(View.VISIBLE);
        damage_informer_give_text.setText(String.format(StringDecoder.decode("", ""), playerShortName,
                damageTypeNickname, health));
        damage_informer_give_layout.setVisibility(View.VISIBLE);
        handler.postDelayed(hideGive, 1000 * 2);
    }

    private void hideGiveDamage() {
        damage_informer_give_layout.setVisibility(View.GONE);
        hud_damage_bg.setVisibility(View.GONE);
        damage_informer_give_text.setVisibility(View.GONE);
    }

    private void showTakeDamage(String playerShortName, String damageTypeNickname, float health) {
        // The taken-damage message also shows the give layout. hideTakeDamage sets that layout
        // GONE, which takes a given-damage message with it if one is still on screen.
        damage_informer_give_layout.setVisibility(View.VISIBLE);
        hud_damage_bg_take.setVisibility(View.VISIBLE);
        damage_informer_take.setText(String.format(StringDecoder.decode("", ""), playerShortName,
                damageTypeNickname, health));
        damage_informer_take.setVisibility(View.VISIBLE);
        handler.postDelayed(hideTake, 1000 * 2);
    }

    private void hideTakeDamage() {
        damage_informer_take.setVisibility(View.GONE);
        hud_damage_bg_take.setVisibility(View.GONE);
        damage_informer_give_layout.setVisibility(View.GONE);
    }

    /**
     * The field is set to null after release, so later reports skip the sound and a second call
     * does nothing.
     */
    public void releaseMediaPlayer() {
        if (damageSound != null) {
            damageSound.release();
            damageSound = null;
        }
    }
}
