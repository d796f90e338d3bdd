/*
 * HeaderSink callback that only logs a task's outcome: a debug line on success, or a warning with
 * the task's exception attached on failure.
 */
package com.fenviza.launcher;

import android.util.Log;

import nemesis.HeaderSink;
import nemesis.StringDecoder;
import nemesis.TaskResult;

public final class TaskCompleteListener implements HeaderSink {
    @Override // nemesis.HeaderSink
    public final void onComplete(TaskResult task) {
        int requestCode = MyFirebaseMessagingService.REQUEST_CODE;
        if (task.isSuccessful()) {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else {
            Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""), task.getException());
        }
    }
}
