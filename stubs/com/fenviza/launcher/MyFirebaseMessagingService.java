/*
 * Stand-in for the app's push-message service, which runs on a Google push
 * service that can't be had here. It keeps the members the app uses: the
 * request code of the service's notifications and the push-topic subscription,
 * which, with no push service here, always ends in failure.
 */
package com.fenviza.launcher;

import java.io.IOException;

import nemesis.CompletedTask;
import nemesis.HeaderSink;

public final class MyFirebaseMessagingService {
    public static final int REQUEST_CODE = 0;

    private MyFirebaseMessagingService() {
    }

    /** Subscribes to a push topic and hands the finished subscription to the listener. */
    public static void subscribeToTopic(String topic, HeaderSink listener) {
        listener.onComplete(new CompletedTask(null, new IOException("no push service to subscribe to " + topic), false));
    }
}
