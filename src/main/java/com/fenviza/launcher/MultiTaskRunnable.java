/*
 * Runs one of many unrelated deferred jobs, chosen by an integer mode, over three untyped argument
 * slots that each case casts back to the types it expects. Callers build it with the four-argument
 * constructor, or with the two-argument one that fixes mode 2, and then post or execute it. If the
 * slots do not match the mode, the casts in run() throw ClassCastException. The jobs cover
 * clearing the app's external files, crash attribute and error recording, a retried file download,
 * forwarding media and session events, updating a playback period queue, and writing bytes to a
 * stream.
 */
package com.fenviza.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenviza.launcher.download.DataDownloadService;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import nemesis.ChunkLoader;
import nemesis.ChunkResult;
import nemesis.CrashController;
import nemesis.CrashHandler;
import nemesis.CrashReporter;
import nemesis.DashSession;
import nemesis.EventMetadata;
import nemesis.FileSource;
import nemesis.IntentHandler;
import nemesis.KeyValueStore;
import nemesis.ListenerBridge;
import nemesis.LoadTask;
import nemesis.MediaEventDispatcher;
import nemesis.MediaEventListener;
import nemesis.MediaLoadInfo;
import nemesis.MediaPeriodKey;
import nemesis.PeriodInfo;
import nemesis.PeriodQueueTracker;
import nemesis.PlaybackCollector;
import nemesis.PlaybackEventSource;
import nemesis.PlayerHandle;
import nemesis.PlayerImpl;
import nemesis.SessionCoordinator;
import nemesis.SessionEventDispatcher;
import nemesis.SessionEventListener;
import nemesis.StreamWriter;
import nemesis.StringDecoder;
import nemesis.TaskCompletion;
import nemesis.TrackRegistry;
import nemesis.TrackState;

public final class MultiTaskRunnable implements Runnable {
    /**
     * run() reads the slots as first, second and third; arg3 is the third slot.
     */
    public final Object arg3;
    public final int mode;
    public final Object arg1;
    public final Object arg2;

    public MultiTaskRunnable(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
    }

    /**
     * Fixes mode 2 for recording a non-fatal throwable and puts an empty map in the third slot.
     * Case 2 builds its own empty map in any case.
     */
    public MultiTaskRunnable(CrashReporter reporter, Throwable error) {
        this.mode = 2;
        Map map = Collections.EMPTY_MAP;
        this.arg1 = reporter;
        this.arg2 = error;
        this.arg3 = map;
    }

    @Override
    public final void run() {
        int taskMode = this.mode;
        // Only the download case writes this, and it holds the message of the latest failed
        // attempt.
        String lastError = null;
        Object third = this.arg3;
        Object second = this.arg2;
        Object first = this.arg1;
        switch (taskMode) {
            // Deletes the app's external files directory and reports the outcome by toast. On
            // success it shows the download options again from the profiles view, and the popup is
            // dismissed either way.
            case 0:
                PopupAnimationClickListener popupAnimationClickListener = (PopupAnimationClickListener) first;
                View profilesView = (View) second;
                PopupWindow popupWindow = (PopupWindow) third;
                MainSettings mainSettings = popupAnimationClickListener.settings;
                File filesDir = new File(mainSettings.getExternalFilesDir(null).getAbsolutePath() + File.separator);
                // The warning toast appears only once per settings instance, because the flag
                // stays set afterwards.
                if (!mainSettings.directoryWarningShown) {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    mainSettings.directoryWarningShown = true;
                }
                boolean deleted;
                // A missing directory counts as a failed deletion, so the failure toast is shown
                // and the download options are not reopened.
                if (filesDir.exists()) {
                    deleted = mainSettings.deleteRecursively(filesDir);
                } else {
                    Log.i(MainSettings.LOG_TAG, StringDecoder.decode("", ""));
                    deleted = false;
                }
                if (deleted) {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    MainSettings.showDownloadOptions(mainSettings, profilesView);
                } else {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                return;
            // Stores a custom key/value attribute on the crash controller's user metadata.
            case 1:
                CrashReporter attributeReporter = (CrashReporter) first;
                String attributeKey = (String) second;
                String attributeValue = (String) third;
                CrashController attributeController = attributeReporter.controller;
                // Here and in the later cases, getClass() only forces a NullPointerException on a
                // null object before any work is done.
                attributeController.getClass();
                try {
                    ((KeyValueStore) attributeController.userMetadata.attributes).setAttribute(attributeKey, attributeValue);
                } catch (IllegalArgumentException e) {
                    // With a null context the debuggable check is skipped, so the exception is
                    // logged and dropped.
                    Context context = attributeController.context;
                    // debuggable builds rethrow, release builds only log
                    if (context != null && (ApplicationInfo.FLAG_DEBUGGABLE & context.getApplicationInfo().flags) != 0) {
                        throw e;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                }
                return;
            // Records a non-fatal throwable against the open crash session, stamped with the
            // current thread and time.
            case 2:
                CrashReporter errorReporter = (CrashReporter) first;
                Throwable error = (Throwable) second;
                Map map = Collections.EMPTY_MAP;
                CrashController errorController = errorReporter.controller;
                Thread currentThread = Thread.currentThread();
                errorController.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                CrashHandler crashHandler = errorController.crashHandler;
                // Recording is skipped while the crash handler reports it is already handling a
                // crash. A missing handler does not block it.
                if (crashHandler == null || !crashHandler.handling.get()) {
                    // Event timestamps are whole seconds, truncated: for example, 12345 ms becomes
                    // 12.
                    long timestampSeconds = currentTimeMillis / 1000;
                    String sessionId = errorController.getCurrentSessionId();
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        EventMetadata eventMetadata = new EventMetadata(sessionId, timestampSeconds, map);
                        SessionCoordinator coordinator = errorController.sessionCoordinator;
                        coordinator.getClass();
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        coordinator.persistEvent(error, currentThread, "error", eventMetadata, false);
                    }
                }
                return;
            // Downloads targetFile from the given path. On success it stops the foreground
            // notification, cancels notification 1011, broadcasts completion with the file's
            // absolute path and stops the service.
            case 3:
                DataDownloadService dataDownloadService = (DataDownloadService) first;
                String downloadPath = (String) second;
                File targetFile = (File) third;
                int attempt = 0;
                // up to three attempts, waiting a little longer after each failure
                while (attempt < 3) {
                    // attempt counts from 1, so the waits after failures are 1000, 2000 and 3000
                    // ms. The third wait also happens before the loop gives up.
                    attempt++;
                    try {
                        dataDownloadService.downloadFile(targetFile, downloadPath);
                        dataDownloadService.stopForeground(true);
                        dataDownloadService.notificationManager.cancel(1011);
                        Intent intent = new Intent(DataDownloadService.ACTION_COMPLETE);
                        intent.putExtra(DataDownloadService.EXTRA_STATUS, targetFile.getAbsolutePath());
                        LocalBroadcastManager.getInstance(dataDownloadService).sendBroadcast(intent);
                        dataDownloadService.stopSelf();
                        return;
                    } catch (IOException e) {
                        lastError = StringDecoder.decode("", "") + attempt + StringDecoder.decode("", "") + e.getMessage();
                        long delay = attempt * 1000L;
                        // An interrupt only cuts the wait short; the remaining attempts still run.
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
                // Falls back to a fixed message if no attempt recorded one.
                if (lastError == null) {
                    lastError = StringDecoder.decode("", "");
                }
                // On failure, notification id 1011 is replaced with a failure notification at
                // progress 0. The last error message is then broadcast and the service stops.
                dataDownloadService.notificationManager.notify(1011, dataDownloadService.buildNotification(0, StringDecoder.decode("", ""), "", false));
                Intent failureIntent = new Intent(DataDownloadService.EXTRA_SERVICE_TAG);
                failureIntent.putExtra(DataDownloadService.EXTRA_MESSAGE, lastError);
                LocalBroadcastManager.getInstance(dataDownloadService).sendBroadcast(failureIntent);
                dataDownloadService.stopForeground(true);
                dataDownloadService.stopSelf();
                return;
            // Forwards a session error to the listener with the dispatcher's window index and
            // period id.
            case 4:
                SessionEventDispatcher sessionDispatcher = (SessionEventDispatcher) first;
                ((SessionEventListener) second).onSessionError(sessionDispatcher.windowIndex, sessionDispatcher.periodId, (Exception) third);
                return;
            // completion is completed with null in finally, so it is released even when
            // handleIntent throws.
            case 5:
                IntentHandler intentHandler = (IntentHandler) first;
                Intent receivedIntent = (Intent) second;
                TaskCompletion completion = (TaskCompletion) third;
                try {
                    intentHandler.handleIntent(receivedIntent);
                } finally {
                    completion.complete(null);
                }
                return;
            // Rebuilds the tracker's period queue from the built snapshot. The first id becomes
            // the playing period and readingKey becomes the reading period, and both stay
            // unchanged when the snapshot is empty.
            case 6:
                PlaybackEventSource eventSource = (PlaybackEventSource) first;
                ImmutableList.Builder snapshot = (ImmutableList.Builder) second;
                MediaPeriodKey readingKey = (MediaPeriodKey) third;
                PlaybackCollector collector = eventSource.collector;
                ImmutableList periodIds = snapshot.build();
                PeriodQueueTracker queueTracker = collector.queueTracker;
                PlayerHandle player = collector.player;
                player.getClass();
                queueTracker.getClass();
                queueTracker.queue = ImmutableList.copyOf(periodIds);
                if (!periodIds.isEmpty()) {
                    queueTracker.playingPeriod = (MediaPeriodKey) periodIds.get(0);
                    // readingKey must be non-null whenever the snapshot is non-empty.
                    readingKey.getClass();
                    queueTracker.readingPeriod = readingKey;
                }
                // The current period is computed only when none is set yet. It is found from the
                // player, the new queue, the playing period and the stored period info.
                if ((MediaPeriodKey) queueTracker.currentPeriod == null) {
                    queueTracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, (ImmutableList) queueTracker.queue, (MediaPeriodKey) queueTracker.playingPeriod, (PeriodInfo) queueTracker.period);
                }
                // The timeline refresh always runs, after the queue fields are updated.
                queueTracker.updateTimeline(((PlayerImpl) player).getCurrentTimeline());
                return;
            // Forwards a media load event to the listener with the dispatcher's window index and
            // period id.
            case 7:
                MediaEventDispatcher mediaDispatcher = (MediaEventDispatcher) first;
                MediaLoadInfo loadInfo = (MediaLoadInfo) third;
                ((MediaEventListener) second).onMediaEvent(mediaDispatcher.windowIndex, (MediaPeriodKey) mediaDispatcher.periodId, loadInfo);
                return;
            // The pair carries the window index and the period key for the error sent through the
            // bridge's dispatcher.
            case 8:
                FileSource fileSource = (FileSource) first;
                Pair pair = (Pair) second;
                Exception loadError = (Exception) third;
                ((ListenerBridge) fileSource.target).eventDispatcher.onSessionError((Integer) pair.first, (MediaPeriodKey) pair.second, loadError);
                return;
            // Records the selected id on the parent's track state. A non-null load result is
            // cached under the task id and marks the session dirty, and the session refreshes
            // either way.
            case 9:
                ChunkLoader chunkLoader = (ChunkLoader) first;
                String selectedId = (String) second;
                LoadTask loadTask = (LoadTask) third;
                TrackState trackState = (TrackState) chunkLoader.parent.trackState;
                DashSession dashSession = trackState.session;
                trackState.selectedId = selectedId;
                ChunkResult result = loadTask.getResult();
                if (result != null) {
                    TrackRegistry registry = dashSession.trackRegistry;
                    int taskId = loadTask.getId();
                    registry.cache.entries.put(taskId, result);
                    dashSession.dirty = true;
                }
                dashSession.refresh();
                return;
            // Any other mode writes the byte array to the writer's output, and any exception from
            // the write is swallowed.
            default:
                StreamWriter streamWriter = (StreamWriter) first;
                byte[] bytes = (byte[]) second;
                streamWriter.getClass();
                try {
                    ((OutputStream) streamWriter.output).write(bytes);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
