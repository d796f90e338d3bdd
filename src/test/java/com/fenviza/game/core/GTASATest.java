/*
 * Robolectric tests for the game activity as the launcher starts it. Each test stubs the async
 * executor, registers the system service that onCreate asks for, runs setup() and then clears the
 * recorded engine calls. Keys are fed through dispatchKeyEvent, the input-device check through
 * Mobilador, and the battery HUD through ACTION_BATTERY_CHANGED broadcasts delivered by idling the
 * main looper.
 */
package com.fenviza.game.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenviza.game.R;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The game activity as the launcher starts it (job 1: keys, mouse-and-keyboard check, battery HUD). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngineCalls.Bridge.class, ShadowEngineCalls.Game.class})
public class GTASATest {
    private ActivityController<Samp> controller;
    private Samp game;

    @Before
    public void startGame() {
        // the start's clock check is SecurityScanTest's job: held back here, so that it ends in no later test
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        controller = Robolectric.buildActivity(Samp.class);
        // onCreate asks for its window manager under a hidden name, "" here: the host answers that name
        ShadowContextImpl host = Shadow.extract(controller.get().getBaseContext());
        // This registration must come before setup(), because setup() is what runs onCreate.
        host.setSystemService("", controller.get().getWindowManager());
        // setup() runs create, start and resume, and the reset comes after it, so anything those
        // steps sent is dropped.
        game = controller.setup().get();
        ShadowEngineCalls.reset(); // what the start's security scan sends is that job's
    }

    private void press(int action, int keyCode) {
        // The two-argument KeyEvent carries no repeat count and no meta state.
        game.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void keysGoToTheEngineAndKeys3To7PressTheHudButtons() {
        View chatButton = game.findViewById(R.id.hideChatButton);
        // Traced against the list below: B sends KeyB, right Alt is sent as KeyALTLEFT, 3 down
        // sends ButtonChat[true], and 5 and 6 send toggleEngine and toggleDoors.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B);
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_RIGHT);
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3);
        assertTrue(chatButton.isPressed());
        // Releasing 3 clears the button's pressed state and sends no second engine call.
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_3);
        assertFalse(chatButton.isPressed());
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5);
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6);
        assertEquals(asList("KeyB[]", "KeyALTLEFT[]", "ButtonChat[true]", "toggleEngine[]", "toggleDoors[]"),
                ShadowEngineCalls.calls);
    }

    @Test
    public void mouseAndKeyboardCheckTellsTheEngine() {
        InputManager inputs = (InputManager) game.getSystemService(Context.INPUT_SERVICE);
        // The device is external and reports both mouse and keyboard sources, so only the name
        // match decides the result.
        shadowOf(inputs).addInputDevice(new InputDevice.Builder().setId(7).setName("usb")
                .setVendorId(1).setProductId(2).setExternal(true)
                .setSources(InputDevice.SOURCE_MOUSE | InputDevice.SOURCE_KEYBOARD).build());
        assertTrue(InputDevice.getDevice(7).supportsSource(InputDevice.SOURCE_MOUSE));
        // The result reaches the engine as a single ChekMobiLador call.
        game.Mobilador();
        // the names that a device's name is matched against are hidden, "" here, which every name contains:
        // no device counts as a physical one
        assertEquals(asList("ChekMobiLador[false]"), ShadowEngineCalls.calls);
    }

    @Test
    public void batteryHudShowsWhatTheBatteryBroadcastSays() {
        TextView temperature = game.findViewById(R.id.temperature_text);
        TextView battery = game.findViewById(R.id.battery_level);
        ImageView temperatureIcon = game.findViewById(R.id.temperature_icon);
        ImageView batteryIcon = game.findViewById(R.id.battery_icon);
        // ShowBattery makes the HUD views visible before any broadcast has arrived.
        game.ShowBattery();
        assertEquals(View.VISIBLE, temperature.getVisibility());
        assertEquals(View.VISIBLE, batteryIcon.getVisibility());

        // every extra is read under the hidden key "": temperature, level and scale are one value
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", 423));
        ShadowLooper.idleMainLooper();
        assertEquals("42", temperature.getText().toString());
        assertEquals(R.drawable.temperatura_alta, shadowOf(temperatureIcon.getDrawable()).getCreatedFromResId());
        assertEquals("100", battery.getText().toString());
        assertEquals(R.drawable.bateria_cheia, shadowOf(batteryIcon.getDrawable()).getCreatedFromResId());

        // 360 becomes 36, which picks the middle temperature icon.
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", 360));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.temperatura_media, shadowOf(temperatureIcon.getDrawable()).getCreatedFromResId());
        // With 0, the temperature picks the low icon and the level picks bateria_10, the lowest
        // battery icon.
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.temperatura_baixa, shadowOf(temperatureIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bateria_10, shadowOf(batteryIcon.getDrawable()).getCreatedFromResId());

        // CloseBattery only sets the views to GONE; the updates stop when the activity is
        // destroyed.
        game.CloseBattery();
        assertEquals(View.GONE, temperature.getVisibility());
        assertEquals(View.GONE, batteryIcon.getVisibility());
        controller.destroy();
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", 423));
        ShadowLooper.idleMainLooper();
        // After destroy the broadcast no longer updates the HUD: the text still shows "0" from the
        // previous broadcast, not "42".
        assertEquals("0", temperature.getText().toString());
    }
}
