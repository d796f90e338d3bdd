package com.nvidia.devtech;

import com.fenviza.game.core.GTASA;
import com.fenviza.game.gui.Adjustable.HudEditorActivity;
import com.fenviza.game.gui.RadialManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native game engine behind the game activity's and the HUD's engine calls (the engine
 * can't be had here): Robolectric shadows, registered by a test with {@code @Config(shadows=...)}.
 * The engine keeps each call that the UI makes, in order, as its name and arguments (e.g. "ButtonChat[true]");
 * it keeps the HUD editor's [x, y, texture] triplets of each layout mode and answers them. The shadows of the
 * activity classes extend Robolectric's ShadowActivity, as Robolectric needs for any activity's shadow.
 */
public final class ShadowEngineCalls {
    public static final List<String> calls = new ArrayList<>();
    public static final Map<Integer, float[]> hudTriplets = new HashMap<>();

    private ShadowEngineCalls() {
    }

    /** Forgets everything (a new engine). */
    public static void reset() {
        calls.clear();
        hudTriplets.clear();
    }

    static void keep(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    @Implements(NvEventQueueActivity.class)
    public static class Bridge extends ShadowActivity {
        @Implementation
        protected static void KeyB() {
            keep("KeyB");
        }

        @Implementation
        protected static void KeyALTLEFT() {
            keep("KeyALTLEFT");
        }

        @Implementation
        protected static void ButtonChat(boolean hidden) {
            keep("ButtonChat", hidden);
        }

        @Implementation
        protected static void toggleLights() {
            keep("toggleLights");
        }

        @Implementation
        protected static void toggleEngine() {
            keep("toggleEngine");
        }

        @Implementation
        protected static void toggleDoors() {
            keep("toggleDoors");
        }

        @Implementation
        protected static void EscolhaMenu(boolean menuApk) {
            keep("EscolhaMenu", menuApk);
        }

        @Implementation
        protected static void setFontOutline(int outline) {
            keep("setFontOutline", outline);
        }

        @Implementation
        protected static void setFontSize(int size) {
            keep("setFontSize", size);
        }

        @Implementation
        protected static void setChatLines(int lines) {
            keep("setChatLines", lines);
        }

        @Implementation
        protected static void setAimPC(boolean enabled) {
            keep("setAimPC", enabled);
        }

        @Implementation
        protected static void setBatteryInfo(boolean enabled) {
            keep("setBatteryInfo", enabled);
        }

        @Implementation
        protected static void sendDialogResponse(int dialogId, int button, String input) {
            keep("sendDialogResponse", dialogId, button, input);
        }
    }

    @Implements(GTASA.class)
    public static class Game extends ShadowActivity {
        @Implementation
        protected static void ChekMobiLador(boolean isMobiLador) {
            keep("ChekMobiLador", isMobiLador);
        }
    }

    @Implements(RadialManager.class)
    public static class Radial {
        @Implementation
        protected void onRadialClicked(int radialID) {
            keep("onRadialClicked", radialID);
        }
    }

    @Implements(HudEditorActivity.class)
    public static class HudEditor {
        @Implementation
        protected static float[] nativeGetAllTriplets(int modeIndex) {
            return hudTriplets.get(modeIndex);
        }

        @Implementation
        protected static boolean nativeSetMode(int modeIndex) {
            keep("nativeSetMode", modeIndex);
            return true;
        }
    }
}
