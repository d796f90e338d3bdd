/*
 * Stand-in for the platform's OpenGL ES binding (native code, which the JVM host has not), loaded by
 * the host in place of the platform's: EGL10's "no context" constant holds one. It draws nothing.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Bare GL marker here; the platform's GLImpl also implements GL10 and GL11.
 */
public class GLImpl implements GL {
}
