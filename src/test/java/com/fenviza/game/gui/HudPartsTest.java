/*
 * Robolectric tests for the HUD parts that the engine drives on the game activity: chat, vehicle
 * panel, door button, notifications, damage info, loading screen, safe zone, 3D labels and
 * dialogs. Each test gets a fresh activity and an empty engine-call record. MediaPlayer creation
 * is captured so the hit sound can be checked, and timed parts are moved forward by idling the
 * main looper for set times.
 */
package com.fenviza.game.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

/** The HUD parts that the engine shows and hides on the game activity's bridge (job 2). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class HudPartsTest {
    private NvEventQueueActivity game;
    private MediaPlayer hitSound;

    @Before
    public void startBridge() {
        ShadowEngineCalls.reset();
        // Every media source reports a 300 ms duration and no preparation delay, so the shadow
        // player can actually play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The listener is set before setup(), so a player created during onCreate is caught too.
        // If several players are created, the field keeps the last one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> hitSound = player);
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    private int image(int id) {
        // Comparing the resource id a drawable was created from shows which icon was chosen
        // without looking at any pixels.
        return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void chatCollapseVehiclePanelAndDoorButton() {
        game.hideActionChat();
        assertEquals(View.GONE, visibility(R.id.chatmain));
        game.showActionChat();
        assertEquals(View.VISIBLE, visibility(R.id.chatmain));
        // The chat button toggles, so two clicks send ButtonChat true and then false.
        game.findViewById(R.id.hideChatButton).performClick();
        game.findViewById(R.id.hideChatButton).performClick();

        game.showSpeedometr();
        assertEquals(View.VISIBLE, visibility(R.id.speed_main));
        // Traced: the texts keep the raw values 88, -5 and 120, but each ProgressBar clamps its
        // progress to its 0 to 100 range, so fuel shows 0 and health shows 100.
        game.updateSpeedometr(88, -5, 120, 2, true, 1, 1, 0);
        assertEquals("88", text(R.id.speed_carspeed_text));
        assertEquals("-5", text(R.id.speed_carfuel_percent));
        assertEquals("120", text(R.id.speed_carhealth_percent));
        assertEquals(0, ((ProgressBar) game.findViewById(R.id.speed_carfuel_pb)).getProgress());
        assertEquals(100, ((ProgressBar) game.findViewById(R.id.speed_carhealth_pb)).getProgress());
        assertEquals(R.drawable.ic_lightson, image(R.id.speed_carlight_image));
        assertEquals(R.drawable.ic_engineon, image(R.id.speed_carengine_image));
        assertEquals(R.drawable.ic_car_lockon, image(R.id.speed_carlock_image));
        // With the second call's flags, the light, engine and lock icons all switch to their off
        // images.
        game.updateSpeedometr(0, 50, 50, 0, false, 0, 0, 1);
        assertEquals(R.drawable.ic_lightsoff, image(R.id.speed_carlight_image));
        assertEquals(R.drawable.ic_engineoff, image(R.id.speed_carengine_image));
        assertEquals(R.drawable.ic_car_lockoff, image(R.id.speed_carlock_image));
        // The turn-signal clicks and the door touch below make up the three toggle calls at the
        // end of the expected list.
        game.findViewById(R.id.speed_povorotnik_left).performClick();
        game.findViewById(R.id.speed_povorotnik_right).performClick();
        game.hideSpeedometr();
        assertEquals(View.GONE, visibility(R.id.speed_main));

        game.showPorta();
        ImageView door = game.findViewById(R.id.porta_id);
        assertEquals(View.VISIBLE, door.getVisibility());
        long now = SystemClock.uptimeMillis();
        // Pressing tints the door button green, and lifting the finger clears the tint back to
        // null, so the tint shows the press only while it lasts.
        door.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ColorStateList.valueOf(Color.GREEN), ImageViewCompat.getImageTintList(door));
        door.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(ImageViewCompat.getImageTintList(door));
        // updatePorta(1) swaps the door button's image for vehicle_lock_butt.
        game.updatePorta(1);
        assertEquals(R.drawable.vehicle_lock_butt, image(R.id.porta_id));
        game.hidePorta();
        assertEquals(View.GONE, door.getVisibility());

        assertEquals(asList("ButtonChat[true]", "ButtonChat[false]", "toggleLights[]", "toggleEngine[]",
                "toggleDoors[]"), ShadowEngineCalls.calls);
    }

    @Test
    public void notificationCardCountsDownAndDamageInfoShowsWithItsSound() {
        // This notification has no button, and its 2 second duration becomes a progress max of
        // 2000, counted in milliseconds.
        game.showNotification("Welcome", 2);
        ViewGroup stack = game.findViewById(R.id.notification_stack);
        assertEquals(1, stack.getChildCount());
        View card = stack.getChildAt(0);
        assertEquals("Welcome", ((TextView) card.findViewById(R.id.br_not_text)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.br_not_button).getVisibility());
        assertEquals(2000, ((ProgressBar) card.findViewById(R.id.br_not_progress)).getMax());
        // Moving the clock 2500 ms passes the 2000 ms countdown, and the card removes itself from
        // the stack.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(0, stack.getChildCount());

        // Dealt damage shows the give layout, its text and the damage background, and it plays the
        // captured hit sound.
        game.addGiveDamageNotify("Zed", "Deagle", 46f);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(R.id.damage_informer_give_layout));
        assertEquals(View.VISIBLE, visibility(R.id.damage_informer_give_text));
        assertEquals(View.VISIBLE, visibility(R.id.hud_damage_bg));
        assertTrue(shadowOf(hitSound).isReallyPlaying());
        // After 2 seconds the give info and its background are gone.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.damage_informer_give_layout));
        assertEquals(View.GONE, visibility(R.id.hud_damage_bg));

        game.addTakeDamageNotify("Zed", "Deagle", 46f);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(R.id.damage_informer_take));
        assertEquals(View.VISIBLE, visibility(R.id.hud_damage_bg_take));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        game.addGiveDamageNotify("Zed", "Deagle", 46f); // dealt damage keeps the taken one's end
        // Traced: the taken info appears at 0 s, the dealt damage arrives at 1 s, and by 3 s the
        // taken info and its background are GONE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.damage_informer_take));
        assertEquals(View.GONE, visibility(R.id.hud_damage_bg_take));
    }

    @Test
    public void loadingScreenConnectionStateSafeZoneAndLabels() {
        game.showScreenLogo();
        assertEquals(View.VISIBLE, visibility(R.id.backgroundVideo));
        // START means the logo video was actually started, not just made visible.
        assertEquals(ShadowVideoView.START, shadowOf((android.widget.VideoView) game.findViewById(R.id.backgroundVideo))
                .getCurrentVideoState());
        game.showStateConection("Connecting");
        assertEquals("Connecting", text(R.id.progressText2));
        assertEquals(View.VISIBLE, visibility(R.id.progressCircle));
        // One hide call removes both the text and the progress circle.
        game.hideStateConection();
        assertEquals(View.GONE, visibility(R.id.progressText2));
        assertEquals(View.GONE, visibility(R.id.progressCircle));
        game.hideScreenLogo();
        assertEquals(View.GONE, visibility(R.id.backgroundVideo));

        game.showGreenZone("Safe zone");
        assertEquals(View.VISIBLE, visibility(R.id.safezone_main));
        assertEquals(View.VISIBLE, visibility(R.id.greenzone_container));
        assertEquals("Safe zone", text(R.id.text_over_image));
        game.hideGreenZone();
        assertEquals(View.GONE, visibility(R.id.greenzone_container));
        // Hiding the safe zone also clears its text to "".
        assertEquals("", text(R.id.text_over_image));

        game.show3DLabel("Shop", 960f, 540f, 80f);
        ViewGroup labels = game.findViewById(R.id.label_container);
        View label = labels.getChildAt(0);
        assertEquals("Shop", ((TextView) label.findViewById(R.id.text_label)).getText().toString());
        int width = game.getResources().getDisplayMetrics().widthPixels;
        // For these inputs the label ends up at half the screen width with a scale of 0.5, within
        // a 1 px tolerance for the position.
        assertEquals(width / 2f, label.getTranslationX(), 1f);
        assertEquals(0.5f, label.getScaleX(), 0f);
        game.hide3DLabels();
        // hide3DLabels removes the label views from the container instead of only hiding them.
        assertEquals(0, labels.getChildCount());
    }

    @Test
    public void exitDialogAndWarnings() {
        game.showExitGame();
        ShadowLooper.idleMainLooper();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // The exit dialog cannot be cancelled, so it is closed only through a button, here the
        // negative one.
        assertFalse(shadowOf(exit).isCancelable());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());

        game.showAvisoError();
        ShadowLooper.idleMainLooper();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(warning.isShowing());

        game.showNotificationDialog();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // showNotificationDialog opens a new dialog instead of reusing the warning.
        assertTrue(ShadowDialog.getLatestDialog() != warning);
    }
}
