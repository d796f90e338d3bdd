/*
 * Stand-in for the device's EGL (native code, which the JVM host has not): the host loads this class
 * in place of the platform's. There is no GPU, so every EGL call answers its type's default value
 * (no display, no surface, no context). See also gles_jni/GLImpl and com/fenviza/launcher/ShadowGLES10.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    public static EGL getEGL() {
        // Unlike Android, which hands back one working platform EGL object, this stub makes a new
        // proxy on every call, so two calls never give the same instance.
        return (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[]{EGL10.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
    }

    public abstract GL getGL();
}
