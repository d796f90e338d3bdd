/*
 * Checks that creating the home screen subscribes to a push topic and logs the IOException as a
 * warning when no push service exists, and that TaskCompleteListener logs exactly one debug line
 * for an unsuccessful completed task.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.IOException;

import nemesis.CompletedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PushSubscriptionTest {
    @Test
    public void homeScreenSubscribesToPushTopicAndLogsOutcome() {
        // the home screen's version and server list fetches are other tests' jobs: held back, so that none ends
        // in a later test
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // Only create() runs, and the subscription is attempted within it.
        Robolectric.buildActivity(MainHome.class).create();
        // no push service here: the subscription fails and its error is logged as a warning
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.type == Log.WARN
                && item.throwable instanceof IOException
                && item.throwable.getStackTrace()[0].getClassName().equals(MyFirebaseMessagingService.class.getName())));

        // Cleared so that only the listener's own log line is counted.
        ShadowLog.clear();
        // An unsuccessful completion with null values is enough to produce the single DEBUG entry.
        new TaskCompleteListener().onComplete(new CompletedTask(null, null, false));
        assertEquals(1, ShadowLog.getLogs().size());
        assertEquals(Log.DEBUG, ShadowLog.getLogs().get(0).type);
    }
}
