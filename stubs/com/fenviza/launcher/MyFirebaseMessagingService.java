/*
 * Stand-in for the app's push-message service, which runs on a Google push
 * service that can't be had here. It keeps the one member the app reads: the
 * request code of the service's notifications.
 */
package com.fenviza.launcher;

public final class MyFirebaseMessagingService {
    public static final int REQUEST_CODE = 0;

    private MyFirebaseMessagingService() {
    }
}
