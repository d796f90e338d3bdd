/*
 * Answers the engine calls in Java from static fields shared by every test in the JVM: commands
 * are only recorded in calls, and settings and HUD values sit in maps. A test therefore has to
 * call reset() before seeding, as SettingsPanelTest does.
 */
package com.nvidia.devtech;

import com.fenviza.game.core.GTASA;
import com.fenviza.game.gui.Adjustable.HudEditorActivity;
import com.fenviza.game.gui.RadialManager;
import com.fenviza.game.gui.voice.BlacklistFragmentVoice;
import com.fenviza.game.gui.voice.GeneralFragmentVoice;
import com.fenviza.game.gui.voice.MicrophoneFragmentVoice;
import com.fenviza.game.gui.voice.PlayerInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native game engine behind the Java UI's engine calls (the engine can't be had here):
 * Robolectric shadows, one for each class with the engine's native methods (the game activity's bridge, the
 * game activity, the radial menu, the HUD editor and the voice pages), registered by a test with
 * {@code @Config(shadows=...)}. The engine keeps each call that the UI sends it, in order, as its name and
 * arguments (e.g. "ButtonChat[true]"); what the UI reads back it keeps as state and answers from it: the game
 * settings, the HUD elements' positions and scales (an element it has none for answers {-1, -1}, "unset"), the
 * HUD editor's [x, y, texture] triplets of each layout mode, the microphone's values and devices, and the
 * online and blocked players. The bridge's shadow extends Robolectric's ShadowActivity, as Robolectric needs
 * for any activity's shadow; the game activity's extends the bridge's, as its class extends the bridge.
 */
public final class ShadowEngineCalls {
    public static final List<String> calls = new ArrayList<>();
    public static final Map<Integer, Integer> settings = new HashMap<>();
    public static final Map<Integer, int[]> hudPositions = new HashMap<>();
    public static final Map<Integer, int[]> hudScales = new HashMap<>();
    public static final Map<Integer, float[]> hudTriplets = new HashMap<>();
    public static int microVolume;
    public static int microDevice;
    public static boolean microEnabled;
    public static final List<String> deviceNames = new ArrayList<>();
    public static final List<PlayerInfo> onlinePlayers = new ArrayList<>();
    public static final List<PlayerInfo> blockedPlayers = new ArrayList<>();

    private ShadowEngineCalls() {
    }

    /** Forgets everything (a new engine). */
    public static void reset() {
        calls.clear();
        settings.clear();
        hudPositions.clear();
        hudScales.clear();
        hudTriplets.clear();
        microVolume = microDevice = 0;
        microEnabled = false;
        deviceNames.clear();
        onlinePlayers.clear();
        blockedPlayers.clear();
    }

    static void keep(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    private static int[] unsetOr(int[] value) {
        return value == null ? new int[]{-1, -1} : value.clone();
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
        protected static void sendChatMessageStr(String message) {
            keep("sendChatMessageStr", message);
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
        protected static void customMultiTouchEvent(int action, int pointerId, int x1, int y1,
                                                    int x2, int y2, int x3, int y3) {
            keep("customMultiTouchEvent", action, pointerId, x1, y1, x2, y2, x3, y3);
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
        protected int getSettingsInt(int key) {
            Integer value = settings.get(key);
            return value == null ? 0 : value;
        }

        @Implementation
        protected void setSettingsInt(int key, int value) {
            settings.put(key, value);
        }

        @Implementation
        protected int[] getNativeHudElementPosition(int id) {
            return unsetOr(hudPositions.get(id));
        }

        @Implementation
        protected int[] getNativeHudElementScale(int id) {
            return unsetOr(hudScales.get(id));
        }

        @Implementation
        protected void setNativeHudElementPosition(int id, int x, int y) {
            hudPositions.put(id, new int[]{x, y});
        }

        @Implementation
        protected void setNativeHudElementScale(int id, int x, int y) {
            hudScales.put(id, new int[]{x, y});
        }

        @Implementation
        protected void onSettingsWindowSave() {
            keep("onSettingsWindowSave");
        }

        @Implementation
        protected static void sendDialogResponse(int dialogId, int button, String input) {
            keep("sendDialogResponse", dialogId, button, input);
        }

        @Implementation
        protected static void IsEmulador() {
            keep("IsEmulador");
        }

        @Implementation
        protected static void SendHash(String hash) {
            keep("SendHash", hash);
        }
    }

    @Implements(GTASA.class)
    public static class Game extends Bridge {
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

    @Implements(GeneralFragmentVoice.class)
    public static class VoiceGeneral {
        @Implementation
        protected void setSoundEnable(boolean enabled) {
            keep("setSoundEnable", enabled);
        }

        @Implementation
        protected void setSoundVolume(int volume) {
            keep("setSoundVolume", volume);
        }

        @Implementation
        protected void setSoundBalancer(boolean enabled) {
            keep("setSoundBalancer", enabled);
        }

        @Implementation
        protected void setSoundFilter(boolean enabled) {
            keep("setSoundFilter", enabled);
        }
    }

    @Implements(MicrophoneFragmentVoice.class)
    public static class VoiceMicrophone {
        @Implementation
        protected int getMicroVolume() {
            return microVolume;
        }

        @Implementation
        protected int getMicroDevice() {
            return microDevice;
        }

        @Implementation
        protected boolean isMicroEnabled() {
            return microEnabled;
        }

        @Implementation
        protected void setMicroVolume(int volume) {
            microVolume = volume;
        }

        @Implementation
        protected void setCheckDeviceEnabled(boolean isEnabled) {
            keep("setCheckDeviceEnabled", isEnabled);
        }

        @Implementation
        protected void setMicroDevice(int deviceId) {
            microDevice = deviceId;
        }

        @Implementation
        protected void setMicroEnable(boolean isEnabled) {
            microEnabled = isEnabled;
        }

        @Implementation
        protected List<String> getDeviceNamesList() {
            return new ArrayList<>(deviceNames);
        }
    }

    @Implements(BlacklistFragmentVoice.class)
    public static class VoiceBlacklist {
        @Implementation
        protected PlayerInfo[] getOnlinePlayers() {
            return onlinePlayers.toArray(new PlayerInfo[0]);
        }

        @Implementation
        protected PlayerInfo[] getBlockedPlayers() {
            return blockedPlayers.toArray(new PlayerInfo[0]);
        }

        @Implementation
        protected void setPlayerBlocked(int playerId, boolean blocked) {
            blockedPlayers.removeIf(player -> player.id == playerId);
            if (blocked) {
                for (PlayerInfo player : onlinePlayers) {
                    if (player.id == playerId) {
                        blockedPlayers.add(player);
                    }
                }
            }
        }
    }
}
