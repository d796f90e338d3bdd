package com.nvidia.devtech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native game engine behind the bridge's engine calls (the engine can't be had here):
 * a Robolectric shadow of {@link NvEventQueueActivity}, registered by a test with {@code @Config(shadows=...)}.
 * It keeps what the UI sends it (chat messages, touches, menu choices, settings, HUD element positions and
 * scales, window saves) and answers the UI's questions from what it keeps; an element it has no position
 * or scale for answers {-1, -1}, "unset".
 */
@Implements(NvEventQueueActivity.class)
public class ShadowGameEngine extends ShadowActivity {
    public static final List<String> chatMessages = new ArrayList<>();
    public static final List<int[]> touches = new ArrayList<>();
    public static final List<Boolean> menuChoices = new ArrayList<>();
    public static final Map<Integer, Integer> settings = new HashMap<>();
    public static final Map<Integer, int[]> hudPositions = new HashMap<>();
    public static final Map<Integer, int[]> hudScales = new HashMap<>();
    public static int windowSaves;

    /** Forgets everything (a new engine). */
    public static void reset() {
        chatMessages.clear();
        touches.clear();
        menuChoices.clear();
        settings.clear();
        hudPositions.clear();
        hudScales.clear();
        windowSaves = 0;
    }

    @Implementation
    protected static void sendChatMessageStr(String message) {
        chatMessages.add(message);
    }

    @Implementation
    protected static void customMultiTouchEvent(int action, int pointerId, int x1, int y1,
                                                int x2, int y2, int x3, int y3) {
        touches.add(new int[]{action, pointerId, x1, y1, x2, y2, x3, y3});
    }

    @Implementation
    protected static void EscolhaMenu(boolean menuApk) {
        menuChoices.add(menuApk);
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
        int[] value = hudPositions.get(id);
        return value == null ? new int[]{-1, -1} : value.clone();
    }

    @Implementation
    protected int[] getNativeHudElementScale(int id) {
        int[] value = hudScales.get(id);
        return value == null ? new int[]{-1, -1} : value.clone();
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
        windowSaves++;
    }
}
