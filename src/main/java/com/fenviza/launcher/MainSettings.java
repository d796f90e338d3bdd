/*
 * Works on the game's ini and its data folder, the same two paths MainHome uses. Buttons are wired
 * to AnimatedClickListener and ClickActions, and the Full/Lite popup passes its choice to
 * PopupClickListener. Both download paths start DataDownloadService as a foreground service, with
 * a URL and a type extra. While the screen is started, AppBroadcastReceiver mode 1 listens for the
 * service's broadcasts. The ini is read and written through ini4j's Wini, which loads the whole
 * file and writes it back on store.
 */
package com.fenviza.launcher;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alsara.utils.BaseU;
import com.fenviza.game.R;
import com.fenviza.launcher.download.DataDownloadService;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import kotlin.io.FilesKt;

import nemesis.StringDecoder;

import org.ini4j.Wini;

/**
 * The settings screen: game data deleted and downloaded again (Full/Lite), the cars patch,
 * the game files shared, and one on/off setting kept in the game's ini.
 */
public class MainSettings extends AppCompatActivity {
    public static final String LOG_TAG = "MainSettings";
    public static final Locale FORMAT_LOCALE = MainHome.numberLocale;

    public String[] paths;
    public boolean directoryWarningShown;
    /**
     * One receiver instance is registered for three actions in onStart and removed from all of
     * them by the single unregister call in onStop.
     */
    public final AppBroadcastReceiver receiver = new AppBroadcastReceiver(this, 1);

    /**
     * The ref argument is ignored; the formatting is MainHome.formatByteCount's.
     */
    public static String formatSize(MainSettings ref, long bytes) {
        return MainHome.formatByteCount(null, bytes);
    }

    /**
     * Delegates to MainHome.getGlRenderer, passing no context.
     */
    public static String getGLRendrerMySetting() {
        return MainHome.getGlRenderer(null);
    }

    /** The Full/Lite choice: Full takes the download for this GPU, Lite the default one. */
    public static void showDownloadOptions(MainSettings settings, View anchor) {
        View view = LayoutInflater.from(settings).inflate(R.layout.popup_download_options, null);
        // The last argument makes the popup focusable, so it takes key input such as Back while it
        // is shown.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button fullButton = (Button) view.findViewById(R.id.btn_data_full);
        Button liteButton = (Button) view.findViewById(R.id.btn_data_lite);
        // Full passes 1 and Lite passes 0 to PopupClickListener, which acts on the choice and the
        // window.
        fullButton.setOnClickListener(new PopupClickListener(settings, popupWindow, 1));
        liteButton.setOnClickListener(new PopupClickListener(settings, popupWindow, 0));
        popupWindow.setElevation(10.0f);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        view.startAnimation(AnimationUtils.loadAnimation(settings, R.anim.btn_pop_anim));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_settings);
        // the same files as MainHome.paths[0] (the game's ini) and paths[1] (the game data)
        paths = new String[]{
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
        };

        // The mode numbers are AnimatedClickListener's own: back is 1, data 0 and patch 2. Share
        // goes through ClickActions mode 1 instead.
        findViewById(R.id.settings_back).setOnClickListener(new AnimatedClickListener(this, 1));
        findViewById(R.id.settings_data).setOnClickListener(new AnimatedClickListener(this, 0));
        findViewById(R.id.settings_patch).setOnClickListener(new AnimatedClickListener(this, 2));
        findViewById(R.id.settings_share).setOnClickListener(new ClickActions(this, 1));

        CompoundButton toggle = findViewById(R.id.settings_toggle);
        File iniFile = new File(paths[0]);
        // With no ini yet, the toggle keeps its layout default. A read error is only logged.
        if (iniFile.exists()) {
            try {
                // SettingsToggleListener writes this value
                toggle.setChecked(String.valueOf(1).equals(new Wini(iniFile).get(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
            } catch (IOException e) {
                Log.e(LOG_TAG, "could not read the ini", e);
            }
        }
        // The listener is attached after setChecked, so loading the stored state above does not
        // fire it and write the ini back.
        toggle.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
    }

    @Override
    public final void onStart() {
        super.onStart();
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        // Broadcasts reach this screen only between onStart and onStop. LocalBroadcastManager does
        // not queue, so any sent while the screen is stopped are lost to it.
        bm.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("", "")));
        bm.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("", "")));
        bm.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("", "")));
    }

    @Override
    public final void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    public final boolean isDownloadInProgress() {
        // A download counts as running when the progress bar or its description is visible. A view
        // missing from the layout counts as not visible.
        ProgressBar progressBar = findViewById(R.id.download_progress);
        TextView description = findViewById(R.id.download_description);
        return (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
                || (description != null && description.getVisibility() == View.VISIBLE);
    }

    public final boolean deleteRecursively(File file) {
        // Kotlin's deleteRecursively goes on past failures and returns false if any file could not
        // be removed, leaving the others deleted.
        return FilesKt.deleteRecursively(file);
    }

    public final void startDataDownload(String gpuModel) {
        // The pair from gpuSpecificDownload is passed on as URL at index 0 and type at index 1.
        String[] download = MainHome.gpuSpecificDownload(gpuModel);
        startDownload(download[0], download[1]);
    }

    public final void startDataDownloadDefault(String gpuModel) {
        startDownload(BaseU.Gpu_default, StringDecoder.decode("", ""));
    }

    private void startDownload(String url, String type) {
        ProgressBar progressBar = findViewById(R.id.download_progress);
        // The bar is reset to 0 and shown before the service starts, so isDownloadInProgress
        // reports true from here on.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        Intent intent = new Intent(this, DataDownloadService.class);
        intent.putExtra(StringDecoder.decode("", ""), url);
        intent.putExtra(StringDecoder.decode("", ""), type);
        // A service started this way must call startForeground soon after. DataDownloadService
        // does that first thing in onStartCommand.
        ContextCompat.startForegroundService(this, intent);
    }

    /**
     * Each call reads the whole ini, sets one integer and stores the file again. On failure it
     * only logs, and the file keeps its old value.
     */
    public final void writeIntSetting(int value, String section, String key) {
        try {
            Wini wini = new Wini(new File(paths[0]));
            wini.put(section, key, value);
            wini.store();
        } catch (IOException e) {
            Log.e(LOG_TAG, "could not write " + key, e);
        }
    }

    public final void onExtractionFinished() {
        // Lets the screen turn off again once extraction has finished.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
