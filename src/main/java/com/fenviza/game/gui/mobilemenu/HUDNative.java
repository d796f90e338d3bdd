package com.fenviza.game.gui.mobilemenu;

// Puente JNI hacia el HUD nativo
public abstract class HUDNative {
	/**
	 * @param widgetId identificador de la widget
	 * @return rectángulo de la widget
	 */
	public static native float[] getWidgetRect(int widgetId);

	/**
	 * Activa el modo de edición del HUD.
	 */
	public static native void beginEditMode();
}
