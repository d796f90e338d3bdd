/*
 * Stand-in for the device's GPU behind OpenGL ES (the JVM host has none): a Robolectric shadow of
 * GLES10, registered by a test with @Config(shadows = ShadowGLES10.class). It names itself as the
 * renderer; the other strings it has not.
 */
package com.fenviza.launcher;

import android.opengl.GLES10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES10.class)
public class ShadowGLES10 {
    public static final String RENDERER = "Host GPU stand-in";

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES10.GL_RENDERER ? RENDERER : null;
    }
}
