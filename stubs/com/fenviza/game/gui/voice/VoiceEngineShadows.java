package com.fenviza.game.gui.voice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game engine's voice chat behind the voice pages' engine calls (the engine can't
 * be had here): Robolectric shadows, registered by a test with {@code @Config(shadows=...)}. The engine keeps
 * the voice settings, the input devices, the online players and the blocked ones; each page reads them from
 * it and what the page sends changes them.
 */
public final class VoiceEngineShadows {
    public static boolean soundEnabled;
    public static int soundVolume;
    public static boolean soundBalancer;
    public static boolean soundFilter;
    public static int microVolume;
    public static int microDevice;
    public static boolean microEnabled;
    public static boolean checkDevice;
    public static final List<String> deviceNames = new ArrayList<>();
    public static final List<PlayerInfo> onlinePlayers = new ArrayList<>();
    public static final List<PlayerInfo> blockedPlayers = new ArrayList<>();

    private VoiceEngineShadows() {
    }

    /** Forgets everything (a new engine). */
    public static void reset() {
        soundEnabled = soundBalancer = soundFilter = microEnabled = checkDevice = false;
        soundVolume = microVolume = microDevice = 0;
        deviceNames.clear();
        onlinePlayers.clear();
        blockedPlayers.clear();
    }

    @Implements(GeneralFragmentVoice.class)
    public static class General {
        @Implementation
        protected void setSoundEnable(boolean enabled) {
            soundEnabled = enabled;
        }

        @Implementation
        protected void setSoundVolume(int volume) {
            soundVolume = volume;
        }

        @Implementation
        protected void setSoundBalancer(boolean enabled) {
            soundBalancer = enabled;
        }

        @Implementation
        protected void setSoundFilter(boolean enabled) {
            soundFilter = enabled;
        }
    }

    @Implements(MicrophoneFragmentVoice.class)
    public static class Microphone {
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
            checkDevice = isEnabled;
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
    public static class Blacklist {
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
