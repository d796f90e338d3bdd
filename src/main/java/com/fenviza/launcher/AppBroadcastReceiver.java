/*
 * Handles several unrelated broadcasts in one receiver class, and the mode given at construction
 * picks the handler. Modes 0 and 1 show download progress, completion and errors on a MainHome or
 * MainSettings screen. Mode 2 forwards device state to a DeviceStateTracker, mode 3 turns level
 * extras into a message for a Celular_BRP activity, and mode 4 classifies the active network for a
 * NetworkTypeMonitor. Any other mode, such as 5 from the TaskQueue constructor, handles
 * measurement notifications. The target is cast to the type its mode expects, so a mismatched pair
 * throws ClassCastException on the first broadcast.
 */
package com.fenviza.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenviza.game.R;
import com.fenviza.game.gui.celular.Celular_BRP;

import java.io.File;
import java.util.Locale;

import nemesis.DeviceState;
import nemesis.DeviceStateTracker;
import nemesis.HeaderSplitter;
import nemesis.LogMessageBuilder;
import nemesis.MeasurementFlags;
import nemesis.MeasurementLog;
import nemesis.MeasurementTask;
import nemesis.NetworkTypeCallback;
import nemesis.NetworkTypeMonitor;
import nemesis.StringDecoder;
import nemesis.TaskChannel;
import nemesis.TaskQueue;
import nemesis.TriggerFeatureGate;

public final class AppBroadcastReceiver extends BroadcastReceiver {

    /**
     * Receives the results of each broadcast; its real type is fixed by mode (MainHome,
     * MainSettings, DeviceStateTracker, Celular_BRP, NetworkTypeMonitor or TaskQueue) and is
     * checked only by the cast inside onReceive.
     */
    public final Object target;
    /**
     * Selects the onReceive branch; values 0 to 4 have their own case, and every other value,
     * including 5, takes the default measurement branch.
     */
    public final int mode;
    public AppBroadcastReceiver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    /**
     * Constructor for the measurement path: mode 5 has no case of its own, so broadcasts fall to
     * the default branch with the queue as target.
     */
    public AppBroadcastReceiver(TaskQueue queue) {
        this.mode = 5;
        this.target = queue;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each case reads the intent and writes only to its own target; no state is kept between
        // calls, so every broadcast is handled independently.
        switch (mode) {
            case 0:
                MainHome main = (MainHome) target;
                String action = intent.getAction();
                // Progress update: extras default to 0, or to -1 for the total size and ETA, so a
                // missing value ends up as fallback text instead of a number.
                if (StringDecoder.decode("", "").equals(action)) {
                    int progress = intent.getIntExtra(StringDecoder.decode("", ""), 0);
                    long currentBytes = intent.getLongExtra(StringDecoder.decode("", ""), 0);
                    long totalBytes = intent.getLongExtra(StringDecoder.decode("", ""), -1);
                    long bpsRate = intent.getLongExtra(StringDecoder.decode("", ""), 0);
                    int etaSeconds = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                    if (main.progressBar != null) {
                        main.progressBar.setVisibility(View.VISIBLE);
                        // The bar is forced to a 0 to 100 scale because the progress extra is
                        // treated as a percentage; setMax is skipped when the scale already
                        // matches.
                        if (main.progressBar.getMax() != 100) main.progressBar.setMax(100);
                        main.progressBar.setProgress(progress);
                    }
                    // A total of 0 or less means the size is unknown and gets fallback text
                    // instead of a formatted size.
                    String formattedTotal = (totalBytes > 0) ? MainHome.formatByteCount(main, totalBytes) : StringDecoder.decode("", "");
                    String formattedSpeed;
                    if (bpsRate > 0) {
                        String[] unitsSpeed = {
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
                        };
                        double bpsValue = (double) bpsRate;
                        int unitIndexSpeed = 0;
                        // Divides by 1024 until the value drops below 1024 or the last unit is
                        // reached; for 3,500,000 bytes per second this runs twice, giving about
                        // 3.34 with unit index 2, and very large rates stay in the last unit
                        // instead of running past the array.
                        while (bpsValue >= 1024 && unitIndexSpeed < unitsSpeed.length - 1) {
                            bpsValue /= 1024;
                            unitIndexSpeed++;
                        }
                        formattedSpeed = String.format(
                                MainHome.numberLocale, StringDecoder.decode("", ""),
                                bpsValue, unitsSpeed[unitIndexSpeed]
                        );
                    } else {
                        formattedSpeed = StringDecoder.decode("", "");
                    }
                    String formattedETA;
                    // A negative ETA, which is the default when the extra is absent, skips
                    // formatting.
                    if (etaSeconds >= 0) {
                        formattedETA = formatEtaSeconds(MainHome.numberLocale, etaSeconds);
                    } else {
                        formattedETA = StringDecoder.decode("", "");
                    }
                    if (main.downloadProgressText != null) {
                        main.downloadProgressText.setVisibility(View.VISIBLE);
                        StringBuilder detailText = new StringBuilder();
                        // The text is built in a fixed order: percent, current size, total, speed,
                        // then ETA, with LogMessageBuilder adding the total and speed parts.
                        detailText.append(StringDecoder.decode("", "")).append(progress).append(StringDecoder.decode("", "")).append(MainHome.formatByteCount(main, currentBytes));
                        LogMessageBuilder.append("", "", detailText, formattedTotal);
                        LogMessageBuilder.append("", "", detailText, formattedSpeed);
                        detailText.append(StringDecoder.decode("", "")).append(formattedETA);
                        main.downloadProgressText.setText(detailText.toString());
                    }
                } else if (StringDecoder.decode("", "").equals(action)) {
                    String zipPath = intent.getStringExtra(StringDecoder.decode("", ""));
                    if (main.progressBar != null) main.progressBar.setVisibility(View.GONE);
                    if (main.downloadProgressText != null) main.downloadProgressText.setVisibility(View.GONE);
                    // Extraction runs in a ZipExtractTask with mode 0 for the home screen, given
                    // the downloaded archive's absolute path and the app's external files
                    // directory as destination.
                    new ZipExtractTask(main, 0).execute(new File(zipPath).getAbsolutePath(), main.getExternalFilesDir(null).getAbsolutePath());
                } else if (StringDecoder.decode("", "").equals(action)) {
                    String errorMessage = intent.getStringExtra(StringDecoder.decode("", ""));
                    if (main.downloadProgressText != null) {
                        main.downloadProgressText.setVisibility(View.VISIBLE);
                        main.downloadProgressText.setText(StringDecoder.decode("", "") + errorMessage);
                    }
                }
                break;
            // Same download flow as mode 0, but the views are looked up by id on every broadcast,
            // and sizes use MainSettings.formatSize and FORMAT_LOCALE.
            case 1:
                MainSettings mainSettings = (MainSettings) target;
                action = intent.getAction();
                if (StringDecoder.decode("", "").equals(action)) {
                    int progressSettings = intent.getIntExtra(StringDecoder.decode("", ""), 0);
                    long currentBytesSettings = intent.getLongExtra(StringDecoder.decode("", ""), 0);
                    long totalBytesSettings = intent.getLongExtra(StringDecoder.decode("", ""), -1);
                    long bpsRateSettings = intent.getLongExtra(StringDecoder.decode("", ""), 0);
                    int etaSecondsSettings = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                    // findViewById returns null when the current layout lacks the view, which is
                    // why every view update is guarded.
                    ProgressBar progressBar = mainSettings.findViewById(R.id.download_progress);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        if (progressBar.getMax() != 100) progressBar.setMax(100);
                        progressBar.setProgress(progressSettings);
                    }
                    String formattedTotalSettings = (totalBytesSettings > 0) ? MainSettings.formatSize(mainSettings, totalBytesSettings) : StringDecoder.decode("", "");
                    String formattedSpeedSettings;
                    if (bpsRateSettings > 0) {
                        String[] unitsSpeed = {
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
                        };
                        double bpsValue = (double) bpsRateSettings;
                        int unitIndexSpeed = 0;
                        while (bpsValue >= 1024 && unitIndexSpeed < unitsSpeed.length - 1) {
                            bpsValue /= 1024;
                            unitIndexSpeed++;
                        }
                        formattedSpeedSettings = String.format(
                                MainSettings.FORMAT_LOCALE, StringDecoder.decode("", ""),
                                bpsValue, unitsSpeed[unitIndexSpeed]
                        );
                    } else {
                        formattedSpeedSettings = StringDecoder.decode("", "");
                    }
                    String formattedETASettings;
                    if (etaSecondsSettings >= 0) {
                        formattedETASettings = formatEtaSeconds(MainSettings.FORMAT_LOCALE, etaSecondsSettings);
                    } else {
                        formattedETASettings = StringDecoder.decode("", "");
                    }
                    TextView descriptionText = mainSettings.findViewById(R.id.download_description);
                    if (descriptionText != null) {
                        descriptionText.setVisibility(View.VISIBLE);
                        StringBuilder detailTextSettings = new StringBuilder();
                        detailTextSettings.append(StringDecoder.decode("", "")).append(progressSettings).append(StringDecoder.decode("", "")).append(MainSettings.formatSize(mainSettings, currentBytesSettings));
                        LogMessageBuilder.append("", "", detailTextSettings, formattedTotalSettings);
                        LogMessageBuilder.append("", "", detailTextSettings, formattedSpeedSettings);
                        detailTextSettings.append(StringDecoder.decode("", "")).append(formattedETASettings);
                        descriptionText.setText(detailTextSettings.toString());
                    }
                } else if (StringDecoder.decode("", "").equals(action)) {
                    String zipPathSettings = intent.getStringExtra(StringDecoder.decode("", ""));
                    ProgressBar progressBar = mainSettings.findViewById(R.id.download_progress);
                    TextView descriptionTextView = mainSettings.findViewById(R.id.download_description);
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    if (descriptionTextView != null) descriptionTextView.setVisibility(View.GONE);
                    // Mode 1 tells ZipExtractTask that the caller is the settings screen.
                    new ZipExtractTask(mainSettings, 1).execute(new File(zipPathSettings).getAbsolutePath(), mainSettings.getExternalFilesDir(null).getAbsolutePath());
                } else if (StringDecoder.decode("", "").equals(action)) {
                    String errorMessageSettings = intent.getStringExtra(StringDecoder.decode("", ""));
                    TextView descriptionTextView = mainSettings.findViewById(R.id.download_description);
                    if (descriptionTextView != null) {
                        descriptionTextView.setVisibility(View.VISIBLE);
                        descriptionTextView.setText(StringDecoder.decode("", "") + errorMessageSettings);
                    }
                }
                break;
            case 2:
                // A sticky broadcast is replayed when the receiver is registered; skipping that
                // replay means only changes after registration update the tracker.
                if (!isInitialStickyBroadcast()) {
                    DeviceStateTracker.update((DeviceStateTracker) target, DeviceState.fromBroadcast(context, intent));
                }
                break;
            case 3:
                if (intent != null) {
                    int current = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                    int max = intent.getIntExtra(StringDecoder.decode("", ""), 100);
                    int state = intent.getIntExtra(StringDecoder.decode("", ""), 1);
                    // Percent is -1 when the current value is missing or max is not positive; for
                    // current 45 and max 60 it is round(4500 / 60) = 75.
                    int percent = (current >= 0 && max > 0) ? Math.round(100f * current / max) : -1;
                    // Only state values 2 and 5 count as active; the state extra defaults to 1,
                    // which is inactive.
                    boolean ativo = (state == 2 || state == 5);
                    // Percent is clamped to 0 to 100 for the message, so the -1 marker shows as 0;
                    // the text is then handed to the activity's UI thread through a TaskRunnable
                    // with code 12.
                    String msg = StringDecoder.decode("", "") + Math.max(0, Math.min(100, percent)) + StringDecoder.decode("", "") + ativo + StringDecoder.decode("", "");
                    ((Celular_BRP) target).activity.runOnUiThread(new TaskRunnable(12, this, msg));
                }
                break;
            case 4:
                NetworkTypeMonitor monitor = (NetworkTypeMonitor) target;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Starts at 0, which is what gets reported when no ConnectivityManager is
                // available.
                int networkType = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives 1.
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            switch (networkInfo.getType()) {
                                case 0: // ConnectivityManager.TYPE_MOBILE
                                case 4: // ConnectivityManager.TYPE_MOBILE_DUN
                                case 5: // ConnectivityManager.TYPE_MOBILE_HIPRI (deprecated)
                                    // Mobile connections are graded by subtype: GPRS and EDGE give
                                    // 3, the long middle group gives 4, LTE gives 5, IWLAN the
                                    // same 2 as Wi-Fi, and any unlisted subtype 6.
                                    switch (networkInfo.getSubtype()) {
                                        case 1:  // NETWORK_TYPE_GPRS
                                        case 2:  // NETWORK_TYPE_EDGE
                                            networkType = 3;
                                            break;
                                        case 3:  // NETWORK_TYPE_UMTS
                                        case 4:  // NETWORK_TYPE_CDMA
                                        case 5:  // NETWORK_TYPE_EVDO_0
                                        case 6:  // NETWORK_TYPE_EVDO_A
                                        case 7:  // NETWORK_TYPE_1xRTT
                                        case 8:  // NETWORK_TYPE_HSDPA
                                        case 9:  // NETWORK_TYPE_HSUPA
                                        case 10: // NETWORK_TYPE_HSPA
                                        case 11: // NETWORK_TYPE_IDEN
                                        case 12: // NETWORK_TYPE_EVDO_B
                                        case 14: // NETWORK_TYPE_EHRPD
                                        case 15: // NETWORK_TYPE_HSPAP
                                        case 17: // NETWORK_TYPE_TD_SCDMA
                                            networkType = 4;
                                            break;
                                        case 13: // NETWORK_TYPE_LTE
                                            networkType = 5;
                                            break;
                                        case 18: // NETWORK_TYPE_IWLAN
                                            networkType = 2;
                                            break;
                                        case 20: // NETWORK_TYPE_NR
                                            // NR maps to 9 only when the SDK level is Q or later,
                                            // and to 0 otherwise.
                                            networkType = (HeaderSplitter.sdkVersion >= Build.VERSION_CODES.Q) ? 9 : 0;
                                            break;
                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                    break;
                                case 1: // ConnectivityManager.TYPE_WIFI
                                    networkType = 2;
                                    break;
                                case 6: // ConnectivityManager.TYPE_WIMAX
                                    // WiMAX shares 5 with LTE, so on Android 12 and later it also
                                    // takes the telephony callback path below.
                                    networkType = 5;
                                    break;
                                case 9: // ConnectivityManager.TYPE_ETHERNET
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8; // Other unknown network types
                                    break;
                            }
                        }
                    } catch (SecurityException e) {
                        networkType = 0; // Permission denied, report as no connection
                    }
                }
                // On Android 12+ an LTE result is handed to a telephony callback; it is reported directly only if registering fails
                if (HeaderSplitter.sdkVersion >= Build.VERSION_CODES.S && networkType == 5) {
                    // Any RuntimeException in this block, including one from a null
                    // TelephonyManager or a rejected registration, falls back to reporting 5
                    // directly.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        NetworkTypeCallback mobileNetworkStateCallback = new NetworkTypeCallback(monitor);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), mobileNetworkStateCallback);
                        telephonyManager.unregisterTelephonyCallback(mobileNetworkStateCallback);
                    } catch (RuntimeException e) {
                        NetworkTypeMonitor.setNetworkType(monitor, 5);
                    }
                } else {
                    // All other results, and LTE below Android 12, are reported immediately.
                    NetworkTypeMonitor.setNetworkType(monitor, networkType);
                }
                break;
            default: {
                TaskQueue queue = (TaskQueue) target;
                // A null intent or null action is logged as an error and ignored; checkReady runs
                // before every use of the log and of the task channel.
                if (intent == null) {
                    MeasurementLog logger = queue.log;
                    TaskQueue.checkReady(logger);
                    logger.errors.write("App receiver called with null intent");
                    return;
                }
                String receivedAction = intent.getAction();
                if (receivedAction == null) {
                    MeasurementLog logger = queue.log;
                    TaskQueue.checkReady(logger);
                    logger.errors.write("App receiver called with null action");
                    return;
                }
                int actionIndex = -1;
                // Switches on the hash first and confirms with equals, so a different string with
                // a colliding hash still ends in the unknown-action error.
                switch (receivedAction.hashCode()) {
                    case -1928239649:
                        if (receivedAction.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            actionIndex = 1;
                        }
                        break;
                    case 1279883384:
                        if (receivedAction.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                            actionIndex = 0;
                        }
                        break;
                }
                if (actionIndex == 0) {
                    // Batch notifications are acted on only when the SGTM_BATCH_NOTIFICATIONS flag
                    // is on; otherwise the broadcast is dropped without logging.
                    if (queue.config.isEnabled(null, MeasurementFlags.SGTM_BATCH_NOTIFICATIONS)) {
                        MeasurementLog logger = queue.log;
                        TaskQueue.checkReady(logger);
                        logger.verbose.write("[sgtm] App Receiver notified batches are available");
                        TaskChannel channel = queue.taskChannel;
                        TaskQueue.checkReady(channel);
                        // Task 22 wraps this receiver, while the trigger task below wraps the
                        // queue instead.
                        channel.submit(new MeasurementTask(this, 22));
                    }
                } else if (actionIndex == 1) {
                    // The feature gate is loaded before the TRIGGER_NOTIFICATIONS flag is read.
                    TriggerFeatureGate.ensureLoaded();
                    if (queue.config.isEnabled(null, MeasurementFlags.TRIGGER_NOTIFICATIONS)) {
                        MeasurementLog logger = queue.log;
                        TaskQueue.checkReady(logger);
                        logger.verbose.write("App receiver notified triggers are available");
                        TaskChannel channel = queue.taskChannel;
                        TaskQueue.checkReady(channel);
                        channel.submit(new MeasurementTask(queue, 21));
                    }
                } else {
                    MeasurementLog logger = queue.log;
                    TaskQueue.checkReady(logger);
                    logger.errors.write("App receiver called with unknown action");
                }
                break;
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5 and uses the
     * three-field format, while 125 gives 0, 2 and 5 and uses the minutes-and-seconds format. The
     * negative check repeats the callers' guard so the method stands on its own.
     */
    private static String formatEtaSeconds(Locale locale, int etaSeconds) {
        if (etaSeconds < 0) return StringDecoder.decode("", "");
        int hours = etaSeconds / 3600;
        int minutes = (etaSeconds % 3600) / 60;
        int seconds = etaSeconds % 60;
        return hours > 0
                ? String.format(locale, StringDecoder.decode("", ""), hours, minutes, seconds)
                : String.format(locale, StringDecoder.decode("", ""), minutes, seconds);
    }

}
