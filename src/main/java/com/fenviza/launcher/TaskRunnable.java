/*
 * Runs one deferred action chosen by an integer kind, casting the stored target and argument to
 * the types that branch expects. The branches cover launcher screens (popups, confirmation
 * dialogs, and deciding whether to offer a data download or start the game activity) and library
 * plumbing: token refresh on a realtime connection, one-shot and lazy provider wiring,
 * crash-report user id updates, thread setup, audio track release, media session pre-acquisition,
 * stored App Check token restore, future completion and job completion. Instances never change
 * after construction, and the caller must pair each kind with matching objects or run fails with a
 * ClassCastException. Kinds outside 0 to 28 reach the job-finished branch.
 */
package com.fenviza.launcher;

import android.app.job.JobParameters;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;

import com.fenviza.game.R;
import com.fenviza.game.core.Samp;
import com.fenviza.game.gui.celular.Celular_BRP;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import nemesis.AbtHelper;
import nemesis.AbtUnavailableException;
import nemesis.AppCheckManager;
import nemesis.AudioEventDispatcher;
import nemesis.AudioSinkImpl;
import nemesis.ChangeTracker;
import nemesis.Checks;
import nemesis.CompletionSource;
import nemesis.ConcatTimeline;
import nemesis.ConditionSignal;
import nemesis.ConfigStore;
import nemesis.CrashReporter;
import nemesis.DecoderStats;
import nemesis.DeferredProvider;
import nemesis.EventCollector;
import nemesis.EventInvocation;
import nemesis.EventSource;
import nemesis.ExperimentData;
import nemesis.ExperimentInfo;
import nemesis.FlagCache;
import nemesis.FutureHolder;
import nemesis.InAppLogging;
import nemesis.IntentHandler;
import nemesis.LazyProviderSet;
import nemesis.LazyValue;
import nemesis.LogMessageBuilder;
import nemesis.MediaFormat;
import nemesis.MediaPlayerCore;
import nemesis.MediaSourceHolder;
import nemesis.MediaTimeline;
import nemesis.PeriodId;
import nemesis.PeriodInfo;
import nemesis.PlayerListener;
import nemesis.PreacquiredSession;
import nemesis.PriorityThreadFactory;
import nemesis.ProviderHandler;
import nemesis.QueuedPeriodId;
import nemesis.QueuedTask;
import nemesis.RealtimeConnection;
import nemesis.RepoHandle;
import nemesis.ResultProducer;
import nemesis.SerialExecutor;
import nemesis.SessionManager;
import nemesis.StateChecks;
import nemesis.StoredToken;
import nemesis.StringDecoder;
import nemesis.TextLimits;
import nemesis.TokenChangeListener;
import nemesis.TokenEvent;
import nemesis.TokenStorage;
import nemesis.UriHandler;
import nemesis.UserMetadataStore;
import nemesis.ValueProvider;
import nemesis.WorkerHolder;

import org.ini4j.Wini;

/**
 * Runs one of several small deferred tasks, chosen by {@link #kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value not handled by cases 0 to 28 falls to the default,
     * which treats target as a JobInfoSchedulerService.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;
    /**
     * Second input of the action, such as a popup to dismiss, a token event or a format; its
     * expected type also depends on kind.
     */
    public final Object argument;

    /**
     * Stores the three values without checking that they fit together; a mismatch only shows up
     * when run casts them.
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Flushes and releases the track held in target, then wakes waiters on the signal held in
     * argument and lowers the shared count of pending releases. With two releases queued the count
     * goes 2 to 1 to 0, and only the second one shuts the executor down.
     */
    private final void releaseAudioTrack() {
        AudioTrack audioTrack = (AudioTrack) this.target;
        ConditionSignal releasedSignal = (ConditionSignal) this.argument;
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            // Done in finally so waiters are woken and the count stays balanced even if flush or
            // release throws.
            releasedSignal.open();
            // The count and the executor field are static and shared by every release, so both are
            // changed only under this lock.
            synchronized (AudioSinkImpl.releaseLock) {
                int remaining = AudioSinkImpl.pendingReleaseCount - 1;
                AudioSinkImpl.pendingReleaseCount = remaining;
                if (remaining == 0) {
                    AudioSinkImpl.releaseExecutor.shutdown();
                    // Cleared together with the shutdown, so a count of zero always comes with a
                    // null executor field.
                    AudioSinkImpl.releaseExecutor = null;
                }
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Starts at 2 and is changed to 1 only by the App Check restore branch when the stored
        // type name matches the default token type.
        int tokenType = 2;
        // Stays true unless a branch clears it: branch 9 uses it as the value of an assertion, and
        // branch 24 uses it as the flag telling whether a position discontinuity is reported.
        boolean changed = true;
        // Used only by branch 16 to record that the new user id equals the stored one.
        boolean unchanged = false;
        switch (kind) {
            case 0: {
                MainHome mainHome = (MainHome) target;
                PopupWindow popupWindow = (PopupWindow) argument;
                // The popup is shown centered over the activity's content view; if that view can't
                // be found the popup is never shown and only an error is logged.
                if (mainHome.findViewById(android.R.id.content) != null) {
                    popupWindow.showAtLocation((View) mainHome.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                    return;
                } else {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    return;
                }
            }
            // The target is a download-choice listener whose home activity owns the dialog; the
            // renderer string read from it is handed to both dialog listeners, which differ only
            // in the code 0 or 1.
            case 1: {
                PopupWindow popupWindow = (PopupWindow) argument;
                MainHome mainHome = ((DownloadChoiceClickListener) target).home;
                String glRenderer = MainHome.getGlRenderer(mainHome);
                // Not cancelable, so the dialog closes only through one of its two buttons and
                // always reaches one of the listeners.
                new AlertDialog.Builder(mainHome).setTitle(StringDecoder.decode("", "")).setMessage(StringDecoder.decode("", "")).setPositiveButton(StringDecoder.decode("", ""), new HomeDialogClickListener(mainHome, glRenderer, 0)).setNegativeButton(StringDecoder.decode("", ""), new HomeDialogClickListener(mainHome, glRenderer, 1)).setCancelable(false).show();
                Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                // The choice popup is dismissed after the dialog is shown, leaving the dialog as
                // the only window the user can act on.
                popupWindow.dismiss();
                return;
            }
            // Same flow as branch 1, but the dialog listeners get codes 2 and 3.
            case 2: {
                PopupWindow popupWindow = (PopupWindow) argument;
                MainHome mainHome = ((DownloadChoiceClickListener) target).home;
                String glRenderer = MainHome.getGlRenderer(mainHome);
                new AlertDialog.Builder(mainHome).setTitle(StringDecoder.decode("", "")).setMessage(StringDecoder.decode("", "")).setPositiveButton(StringDecoder.decode("", ""), new HomeDialogClickListener(mainHome, glRenderer, 2)).setNegativeButton(StringDecoder.decode("", ""), new HomeDialogClickListener(mainHome, glRenderer, 3)).setCancelable(false).show();
                Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                return;
            }
            // Handles the home screen's play action in a fixed order: an ini check that can block,
            // then a running download, then a missing data file that opens the download choices,
            // and only then the ini value that decides whether the game activity starts.
            case 3: {
                ButtonClickListener buttonClickListener = (ButtonClickListener) target;
                View view = (View) argument;
                MainHome mainHome = buttonClickListener.home;
                try {
                    // The ini check is skipped when the file at paths[0] does not exist, and the
                    // flow then goes on to the download checks.
                    File iniFile = new File(mainHome.paths[0]);
                    if (iniFile.exists()) {
                        String iniValue = new Wini(iniFile).get(StringDecoder.decode("", ""), StringDecoder.decode("", "")).trim();
                        // A match with the decoded constant stops here with a toast, so no later
                        // check runs.
                        if (StringDecoder.decode("", "").equals(iniValue)) {
                            Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A running download blocks both the download popup and the launch.
                if (mainHome.isDownloadInProgress()) {
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                File dataFile = new File(mainHome.paths[1]);
                // A missing file at paths[1] is taken as missing data, so the user is offered the
                // two download options instead of the game.
                if (!dataFile.exists()) {
                    LayoutInflater layoutInflater = (LayoutInflater) mainHome.getSystemService(StringDecoder.decode("", ""));
                    View popupView = layoutInflater.inflate(R.layout.popup_download_options, null);
                    // The last argument makes the popup focusable, so it takes input and can be
                    // dismissed by touching outside it.
                    PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    Button fullButton = popupView.findViewById(R.id.btn_data_full);
                    Button liteButton = popupView.findViewById(R.id.btn_data_lite);
                    // Both buttons get listeners sharing the same popup, told apart by index 0 for
                    // full and 1 for lite.
                    fullButton.setOnClickListener(new DownloadChoiceClickListener(mainHome, popupWindow, 0));
                    liteButton.setOnClickListener(new DownloadChoiceClickListener(mainHome, popupWindow, 1));
                    popupWindow.setElevation(10.0f);
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    popupView.startAnimation(AnimationUtils.loadAnimation(mainHome, R.anim.btn_pop_anim));
                    return;
                }
                // Read with 0 given as the fallback value, which is then treated the same as a
                // stored 0 and ends in a toast.
                int readIniInt = mainHome.readIniInt(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0);
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + readIniInt);
                if (readIniInt == 0) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                } else if (readIniInt == 1) {
                    // Both paths start the game activity and finish this one; the loading flag
                    // only adds a log line.
                    if (mainHome.loading) {
                        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        mainHome.startActivity(new Intent(mainHome.getApplicationContext(), Samp.class));
                        // Finishing the home activity removes it from the back stack once the game
                        // activity is started.
                        mainHome.finish();
                        return;
                    }
                    mainHome.startActivity(new Intent(mainHome.getApplicationContext(), Samp.class));
                    mainHome.finish();
                    return;
                } else {
                    // Any value other than 0 or 1 does nothing at all, not even a toast.
                    return;
                }
            }
            case 4:
                DownloadEventListener downloadEventListener = (DownloadEventListener) target;
                EventSource eventSource = (EventSource) argument;
                eventSource.addListener(downloadEventListener);
                return;
            // The settings version of the data button: a running download blocks with a toast,
            // missing data opens the download choices, and existing data opens a delete
            // confirmation popup.
            case 5: {
                AnimatedClickListener settingsClickListener = (AnimatedClickListener) target;
                View settingsView = (View) argument;
                MainSettings mainSettings = settingsClickListener.settings;
                if (mainSettings.isDownloadInProgress()) {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                } else if (!new File(mainSettings.paths[1]).exists()) {
                    MainSettings.showDownloadOptions(mainSettings, settingsView);
                } else {
                    View deleteView = ((LayoutInflater) mainSettings.getSystemService(StringDecoder.decode("", ""))).inflate(R.layout.popup_aviso_delete, null);
                    PopupWindow deletePopup = new PopupWindow(deleteView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    Button yesButton = deleteView.findViewById(R.id.btn_S);
                    Button noButton = deleteView.findViewById(R.id.btn_N);
                    // Yes goes to an animated listener that also gets the settings view; no gets a
                    // plain popup listener with code 2 and the same popup so it can close it.
                    yesButton.setOnClickListener(new PopupAnimationClickListener(mainSettings, settingsView, deletePopup));
                    noButton.setOnClickListener(new PopupClickListener(mainSettings, deletePopup, 2));
                    deletePopup.setElevation(10.0f);
                    deletePopup.showAtLocation(settingsView, Gravity.CENTER, 0, 0);
                    deleteView.startAnimation(AnimationUtils.loadAnimation(mainSettings, R.anim.btn_pop_anim));
                }
                return;
            }
            // Same dialog pattern as branches 1 and 2 but for the settings screen, with the
            // renderer taken from a static getter and dialog codes 2 and 3.
            case 6: {
                PopupClickListener popupClickListener = (PopupClickListener) target;
                PopupWindow popupWindow = (PopupWindow) argument;
                MainSettings mainSettings = popupClickListener.settings;
                String glRenderer = MainSettings.getGLRendrerMySetting();
                new AlertDialog.Builder(mainSettings).setTitle(StringDecoder.decode("", "")).setMessage(StringDecoder.decode("", "")).setPositiveButton(StringDecoder.decode("", ""), new DialogClickListener(mainSettings, glRenderer, 2)).setNegativeButton(StringDecoder.decode("", ""), new DialogClickListener(mainSettings, glRenderer, 3)).setCancelable(false).show();
                Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                return;
            }
            // Shows the dialog with codes 0 and 1, closes the popup, then reveals the title and
            // description views; each view is null-checked on its own, so one missing view only
            // logs an error and the other is still shown.
            case 7: {
                PopupClickListener popupClickListener = (PopupClickListener) target;
                PopupWindow popupWindow = (PopupWindow) argument;
                MainSettings mainSettings = popupClickListener.settings;
                String glRenderer = MainSettings.getGLRendrerMySetting();
                new AlertDialog.Builder(mainSettings).setTitle(StringDecoder.decode("", "")).setMessage(StringDecoder.decode("", "")).setPositiveButton(StringDecoder.decode("", ""), new DialogClickListener(mainSettings, glRenderer, 0)).setNegativeButton(StringDecoder.decode("", ""), new DialogClickListener(mainSettings, glRenderer, 1)).setCancelable(false).show();
                popupWindow.dismiss();
                TextView title = mainSettings.findViewById(R.id.settings_title);
                if (title != null) {
                    title.setVisibility(View.VISIBLE);
                    title.startAnimation(AnimationUtils.loadAnimation(mainSettings, R.anim.btn_pop_anim));
                } else {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                TextView description = mainSettings.findViewById(R.id.download_description);
                if (description != null) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(StringDecoder.decode("", ""));
                } else {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                return;
            }
            // Copies the experiment data into an ExperimentInfo, turning the start time in
            // milliseconds into a Date, and makes it the active experiment.
            case 8:
                AbtHelper abtHelper = (AbtHelper) target;
                ExperimentData experimentData = (ExperimentData) argument;
                try {
                    InAppLogging.logd("Updating active experiment: " + experimentData.toString());
                    abtHelper.abTesting.setActiveExperiment(new ExperimentInfo(experimentData.getExperimentId(), experimentData.getVariantId(), experimentData.getTriggerEvent(), new Date(experimentData.getExperimentStartTimeMillis()), experimentData.getTriggerTimeoutMillis(), experimentData.getTimeToLiveMillis()));
                    return;
                } catch (AbtUnavailableException unavailable) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + unavailable.getMessage());
                    return;
                }
            // Forwards a changed token to the realtime connection: kind 1 on the listener means
            // the auth token, any other kind the App Check token.
            case 9:
                TokenChangeListener tokenChangeListener = (TokenChangeListener) target;
                String token = ((TokenEvent) argument).token;
                switch (tokenChangeListener.kind) {
                    case 1:
                        RepoHandle authRepo = tokenChangeListener.repo;
                        authRepo.logger.debug("Auth token changed, triggering auth token refresh", null);
                        RealtimeConnection authConnection = authRepo.connection;
                        authConnection.logger.debug("Auth token refreshed.", null);
                        // The new token is stored before the connection state is checked, so a
                        // disconnected connection still keeps the latest value.
                        authConnection.authToken = token;
                        if (authConnection.isConnected()) {
                            // A non-null token is sent again over the live connection; a null
                            // token instead sends the unauth action with an empty body.
                            if (token != null) {
                                authConnection.sendAuth(false);
                                break;
                            }
                            Checks.hardAssert(authConnection.isConnected(), "Must be connected to send unauth.");
                            // Because changed is still true here, the condition evaluates to
                            // whether the stored token is null, which holds on this path since the
                            // token was just set to null.
                            Checks.hardAssert(authConnection.authToken != null ? false : changed, "Auth token must not be set.");
                            authConnection.sendAction("unauth", false, Collections.EMPTY_MAP, null);
                        }
                        break;
                    default:
                        RepoHandle appCheckRepo = tokenChangeListener.repo;
                        appCheckRepo.logger.debug("App check token changed, triggering app check token refresh", null);
                        RealtimeConnection appCheckConnection = appCheckRepo.connection;
                        appCheckConnection.logger.debug("App check token refreshed.", null);
                        appCheckConnection.appCheckToken = token;
                        if (appCheckConnection.isConnected()) {
                            if (token != null) {
                                appCheckConnection.sendAppCheck(false);
                                break;
                            }
                            Checks.hardAssert(appCheckConnection.isConnected(), "Must be connected to send unauth.");
                            // Same check as in the auth path, applied to the App Check token
                            // before sending unappcheck.
                            Checks.hardAssert(appCheckConnection.appCheckToken != null ? false : changed, "App check token must not be set.");
                            appCheckConnection.sendAction("unappcheck", false, Collections.EMPTY_MAP, null);
                        }
                        break;
                }
                return;
            case 10:
                AudioEventDispatcher audioEventDispatcher = (AudioEventDispatcher) target;
                // The empty block takes and releases the stats object's monitor, so writes made by
                // other threads while holding that monitor are visible before the event is sent.
                synchronized (((DecoderStats) argument)) {
                }
                PlayerListener playerListener = audioEventDispatcher.listener;
                EventCollector eventCollector = playerListener.player.eventCollector;
                // The event time is built for the period currently being read from the queue, and
                // event 1013 is sent with it.
                eventCollector.sendEvent(eventCollector.createEventTime((QueuedPeriodId) eventCollector.periodQueue.readingPeriod), 1013, new EventInvocation(1));
                return;
            case 11:
                Celular_BRP celular_BRP = (Celular_BRP) target;
                String script = (String) argument;
                try {
                    // Any Throwable, including a null web view, is swallowed, so a failed script
                    // never escapes run.
                    celular_BRP.phoneWebView.evaluateJavascript(script, null);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 12:
                AppBroadcastReceiver appBroadcastReceiver = (AppBroadcastReceiver) target;
                String message = (String) argument;
                try {
                    // The receiver's target must be a Celular_BRP; a null web view is skipped
                    // quietly and any exception is swallowed.
                    WebView webView = ((Celular_BRP) appBroadcastReceiver.target).phoneWebView;
                    if (webView != null) {
                        // The message is placed between two decoded strings to form the script
                        // that is run.
                        webView.evaluateJavascript(StringDecoder.decode("", "") + message + StringDecoder.decode("", ""), null);
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 13:
                DeferredProvider deferredProvider = (DeferredProvider) target;
                ValueProvider provider = (ValueProvider) argument;
                // This check runs before the lock is taken, so two threads that pass it at the
                // same time are not stopped by it.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // Taking the handler and installing the provider in one locked step means each
                // handler is read and cleared once.
                synchronized (deferredProvider) {
                    handler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = provider;
                }
                // Called outside the lock, so the handler's work does not run while this object's
                // monitor is held.
                handler.handle(provider);
                return;
            case 14:
                LazyProviderSet lazyProviderSet = (LazyProviderSet) target;
                ValueProvider valueProvider = (ValueProvider) argument;
                synchronized (lazyProviderSet) {
                    // A null value list means the set has not been resolved yet, so the provider
                    // is queued; once resolved, the provider's value is fetched and added at once.
                    if (lazyProviderSet.values == null) {
                        lazyProviderSet.pendingProviders.add(valueProvider);
                    } else {
                        lazyProviderSet.values.add(valueProvider.get());
                    }
                }
                return;
            case 15:
                ((FlagCache) target).put((String) argument, Boolean.FALSE);
                return;
            case 16:
                CrashReporter crashReporter = (CrashReporter) target;
                String userId = (String) argument;
                UserMetadataStore metadataStore = crashReporter.controller.userMetadata;
                // The id is cut to at most 1024 characters before comparing, so two ids that
                // differ only after that length count as equal.
                String truncatedUserId = TextLimits.truncate(1024, userId);
                AtomicMarkableReference userIdReference;
                userIdReference = (AtomicMarkableReference) metadataStore.userId;
                synchronized (userIdReference) {
                    String previousUserId = (String) ((AtomicMarkableReference) metadataStore.userId).getReference();
                    // Two null ids, or two equal ids, count as unchanged; for example "abc" stored
                    // and "abc" received returns early, while a null id arriving over "abc"
                    // replaces it.
                    if (truncatedUserId == null) {
                        if (previousUserId == null) {
                            unchanged = true;
                        }
                    } else {
                        unchanged = truncatedUserId.equals(previousUserId);
                    }
                    // An unchanged id returns before the reference is set and before any task is
                    // queued.
                    if (unchanged) {
                        return;
                    }
                    ((AtomicMarkableReference) metadataStore.userId).set(truncatedUserId, true);
                }
                ((SerialExecutor) ((WorkerHolder) metadataStore.worker).executor).submit(new QueuedTask(metadataStore, 12));
                return;
            case 17:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) target;
                Runnable runnable = (Runnable) argument;
                // Priority and StrictMode policy are applied to the thread running this branch
                // before the wrapped runnable starts, so they cover all of its work.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 18:
                releaseAudioTrack();
                return;
            case 19:
                PreacquiredSession preacquiredSession = (PreacquiredSession) target;
                MediaFormat format = (MediaFormat) argument;
                SessionManager sessionManager = preacquiredSession.manager;
                // Nothing is acquired once the manager's prepare count is zero or this session was
                // already released; in that case the session field keeps its old value and the
                // session is not added to the list.
                if (sessionManager.prepareCount != 0 && !preacquiredSession.released) {
                    Looper playbackLooper = sessionManager.playbackLooper;
                    // The session is acquired on the manager's playback looper, with false as the
                    // last argument, and the object is then added to the manager's pre-acquired
                    // list.
                    preacquiredSession.session = sessionManager.acquireSession(playbackLooper, preacquiredSession.eventDispatcher, format, false);
                    sessionManager.preacquiredSessions.add(preacquiredSession);
                }
                return;
            case 20:
                // Restores the previously stored App Check token, if there is a valid one.
                AppCheckManager appCheckManager = (AppCheckManager) target;
                CompletionSource restoreCompletion = (CompletionSource) argument;
                TokenStorage tokenStorage = appCheckManager.storage;
                String storageTag = TokenStorage.LOGGER.tag;
                LazyValue preferences = tokenStorage.preferences;
                // Both the type and the token must be stored; if either is missing, flow falls to
                // the null assignment and nothing is restored.
                String storedType = ((SharedPreferences) preferences.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = ((SharedPreferences) preferences.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                StoredToken restoredToken;
                // break restored skips the null assignment below; break missing and the
                // fall-through after the unreachable-section log both end with a null token.
                restored: {
                    missing: {
                        if (storedType != null && storedToken != null) {
                            try {
                                if (storedType == null) {
                                    throw new NullPointerException("Name is null");
                                }
                                // The default type name sets tokenType to 1, the unknown type name
                                // leaves it at 2, and any other name throws the exception caught
                                // below.
                                if (storedType.equals("DEFAULT_APP_CHECK_TOKEN")) {
                                    tokenType = 1;
                                } else if (!storedType.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                    throw new IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.".concat(storedType));
                                }
                                // The ordinal picks the parser: 0 reads the stored token as JSON
                                // and 1 takes it as a raw token; any other result logs the
                                // unreachable-section error and yields null.
                                int typeOrdinal = LogMessageBuilder.ordinal(tokenType);
                                if (typeOrdinal == 0) {
                                    restoredToken = StoredToken.fromJson(storedToken);
                                    break restored;
                                }
                                if (typeOrdinal == 1) {
                                    restoredToken = StoredToken.fromRawToken(storedToken);
                                    break restored;
                                }
                            } catch (IllegalArgumentException e) {
                                Log.e(storageTag, LogMessageBuilder.begin("Failed to parse TokenType of stored token  with type [", storedType, "] with exception: ").append(e.getMessage()).toString(), null);
                                ((SharedPreferences) preferences.get()).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                                break missing;
                            }
                            Log.e(storageTag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                        }
                    }
                    restoredToken = null;
                }
                // Only a restored token replaces the cached one; when nothing is restored, any
                // token already cached is kept.
                if (restoredToken != null) {
                    appCheckManager.cachedToken = restoredToken;
                }
                // The completion always gets a null result, whether or not a token was restored,
                // so waiters can go on either way.
                restoreCompletion.setResult(null);
                return;
            case 21:
                UriHandler uriHandler = (UriHandler) target;
                Uri uri = (Uri) argument;
                // The busy flag is cleared before the URI is handled, so handleUri sees the
                // handler as free.
                uriHandler.busy = false;
                uriHandler.handleUri(uri);
                return;
            case 22:
                Callable callable = (Callable) target;
                SettableFuture pendingFuture = (SettableFuture) ((FutureHolder) argument).future;
                try {
                    // The callable's result completes the future; any Exception it throws fails
                    // the future instead, while an Error is not caught and leaves run.
                    pendingFuture.set(callable.call());
                    return;
                } catch (Exception e) {
                    pendingFuture.setException(e);
                    return;
                }
            case 23:
                ((DispatchQueue) target).dispatchAndEnqueue(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (Runnable) argument);
                return;
            case 24:
                MediaPlayerCore player = (MediaPlayerCore) target;
                ChangeTracker changeTracker = (ChangeTracker) argument;
                // Subtracts this tracker's total from the player's pending count and keeps the
                // result; for example 3 pending and a total of 2 leaves 1, so only the reasons are
                // recorded and the update waits for the rest.
                int remainingAcks = player.pendingAcks -= changeTracker.total;
                // Reasons are recorded even while acknowledgements are still pending, so the last
                // update that brings the count to zero can apply them.
                if (changeTracker.pending) {
                    player.pendingDiscontinuityReason = changeTracker.count;
                    player.hasPendingDiscontinuity = true;
                }
                if (changeTracker.dirty) {
                    player.pendingPlayWhenReadyReason = changeTracker.limit;
                }
                // The playback state is applied only when all pending acknowledgements have
                // arrived.
                if (remainingAcks == 0) {
                    MediaTimeline timeline = changeTracker.source.timeline;
                    // A timeline that goes from non-empty to empty resets the masking window index
                    // to -1 and the masking position to 0.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((ConcatTimeline) timeline).timelines);
                        // A non-empty timeline is cast to a concatenated timeline whose parts must
                        // match the source holders one to one; each holder then gets the part at
                        // its index.
                        StateChecks.checkState(timelines.size() == player.sourceHolders.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((MediaSourceHolder) player.sourceHolders.get(index)).timeline = (MediaTimeline) timelines.get(index);
                        }
                    }
                    boolean hasDiscontinuity = player.hasPendingDiscontinuity;
                    // This value is passed on unchanged whenever no discontinuity position is
                    // computed.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (hasDiscontinuity) {
                        // A pending discontinuity whose period and start position both equal the
                        // current playback state is dropped by clearing changed.
                        if (changeTracker.source.periodId.equals(player.playbackState.periodId) && changeTracker.source.startPositionUs == player.playbackState.positionUs) {
                            changed = false;
                        }
                        if (changed) {
                            // For a non-empty timeline and a period that is not an ad, the
                            // position is the start plus the period's offset in its window; for
                            // example a start of 5000000 and an offset of 1000000 give 6000000.
                            if (!timeline.isEmpty() && !changeTracker.source.periodId.isAd()) {
                                ConfigStore configStore = changeTracker.source;
                                PeriodId periodId = configStore.periodId;
                                long startPositionUs = configStore.startPositionUs;
                                Object periodUid = periodId.uid;
                                PeriodInfo period = player.period;
                                timeline.getPeriodByUid(periodUid, period);
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs;
                            } else {
                                discontinuityPositionUs = changeTracker.source.startPositionUs;
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L;
                        changed = false;
                    }
                    // Cleared before the update, so the next acknowledgement batch starts with no
                    // pending discontinuity.
                    player.hasPendingDiscontinuity = false;
                    // The recorded play-when-ready and discontinuity reasons from earlier batches
                    // are passed along with the computed flag and position.
                    player.updatePlaybackInfo(changeTracker.source, 1, player.pendingPlayWhenReadyReason, changed, player.pendingDiscontinuityReason, discontinuityPositionUs);
                }
                return;
            case 25:
                ((IntentHandler) target).handle((Intent) argument);
                return;
            case 26:
                ((FragmentStrictMode.Policy) target).getListener$fragment_release().onViolation((Violation) argument);
                return;
            case 27:
                // The violation is logged with its target, then rethrown, so the thread running
                // this branch ends with that exception.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + target, (Violation) argument);
                throw (Violation) argument;
            case 28:
                ResultProducer resultProducer = (ResultProducer) target;
                CompletionSource resultCompletion = (CompletionSource) argument;
                try {
                    // Same pattern as branch 22, but the produced value or the caught Exception
                    // goes to a completion source.
                    resultCompletion.setResult(resultProducer.produce());
                } catch (Exception e) {
                    resultCompletion.setException(e);
                }
                return;
            default:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                // Reports the job as finished and passes false, so the system is not asked to
                // reschedule it.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
        }
    }
}
