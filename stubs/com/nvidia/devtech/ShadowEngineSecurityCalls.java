/*
 * Stand-in for the native game engine's two security entry points, for tests: a Robolectric
 * shadow of NvEventQueueActivity that records each IsEmulador and SendHash call where the
 * default-value stand-in would drop it. A test registers it with @Config(shadows = ...).
 */
package com.nvidia.devtech;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowActivity;

@DoNotInstrument
@Implements(NvEventQueueActivity.class)
public class ShadowEngineSecurityCalls extends ShadowActivity {
    public static int emulatorReports;
    public static final List<String> hashes = new ArrayList<>();

    @Implementation
    protected static void IsEmulador() {
        emulatorReports++;
    }

    @Implementation
    protected static void SendHash(String hash) {
        hashes.add(hash);
    }
}
