/*
 * A launcher home screen that checks which game data files exist under the app's external storage,
 * starts downloads for the missing ones and keeps a few values in an INI file in line. onCreate
 * builds the paths table, wipes cache entries, wires the buttons and fires the network requests
 * (ads, version, servers), then runs checkAndStartDownloads. That method is also what
 * onExtractionFinished and updateApk fall back to, so it runs again after each step. A visible
 * progress bar or progress text is the only shared marker that a download is running: the start
 * methods make those views visible, and isDownloadInProgress reads them back. The receiver is
 * registered only between onStart and onStop.
 */
package com.fenviza.launcher;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenviza.game.R;
import com.fenviza.launcher.download.DataDownloadService;
import com.alsara.utils.BaseU;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import nemesis.AppContext;
import nemesis.Downloader;
import nemesis.FullDownload;
import nemesis.LogMessageBuilder;
import nemesis.PlayerGridClickListener;
import nemesis.StringDecoder;

import org.ini4j.Wini;
import org.json.JSONObject;

public class MainHome extends AppCompatActivity {

    /**
     * Built once in onCreate around the inflated help_popup layout, with its text already filled
     * in.
     */
    public PopupWindow helpPopup;
    /**
     * Filled from the INI file by checkAndStartDownloads, checked by isUsernameValid, and hidden
     * when the INI file does not exist.
     */
    public EditText usernameField;
    public LinearLayout newsLayout;
    /**
     * Besides showing status text, its visibility is one of the two signals isDownloadInProgress
     * reads.
     */
    public TextView downloadProgressText;
    public GridView newsGrid;
    /**
     * Sixteen absolute paths built in onCreate: indices 0–3 and 12–15 live in the external files
     * directory and 4–11 in the external cache directory. Index 0 is always opened as the INI
     * file, index 1 is the file whose presence gates every download, and 3 and 12–15 are the
     * optional files checked one by one in checkAndStartDownloads.
     */
    public String[] paths;
    /**
     * Ends with a file separator, so plain string concatenation or new File(filesDirPath, name)
     * both produce a path inside the directory.
     */
    public String filesDirPath;
    /**
     * Resolved in onCreate and again lazily by the start methods. Its visibility is the main
     * "download running" flag.
     */
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public List entries;
    /**
     * Static, so its value outlives the activity when it is recreated in the same process.
     * onCreate sends the ad request only while it is false.
     */
    public static boolean adsShown;
    public static boolean initialized;
    public boolean loading = false;
    /**
     * Used only by formatByteCount, so that formatter follows this locale rather than the device
     * locale.
     */
    public static final Locale numberLocale;
    /**
     * Created in the constructor because it needs this activity. It is registered for three
     * actions in onStart and removed in onStop.
     */
    public final AppBroadcastReceiver receiver;

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        adsShown = false;
        initialized = false;
        // Locale(language, country) built from two decoded parts. It is assigned once here because
        // the field is final.
        numberLocale = new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public MainHome() {
        String pecage_firebase = BaseU.pecage_firebase;
        // The receiver is given this activity and mode 0 at construction, before any view exists.
        // It must not touch views until onCreate has run setContentView.
        receiver = new AppBroadcastReceiver(this, 0);
    }

    /**
     * Static accessor that reads the instance's path table. It returns null if called before
     * onCreate has built it.
     */
    public static String[] getPaths(MainHome ref) {
        return ref.paths;
    }

    /**
     * Static wrapper so callers holding only a reference can ask the view-based progress check.
     */
    public static boolean isDownloadActive(MainHome ref) {
        return ref.isDownloadInProgress();
    }

    /**
     * Divides by 1024 until the value is below 1024 or the last unit is reached, then formats the
     * value with the matching unit. For example, 1536 bytes gives 1.5 with units[1], and 0 bytes
     * stays 0.0 with units[0].
     */
    public static String formatFileSizeUs(MainHome ref, long bytes) {
        String[] units = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        double size = bytes;
        int unit = 0;

        // The index cap keeps huge inputs on the last unit instead of running past the array. With
        // five units there are at most four divisions.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024.0;
            unit++;
        }
        // Locale.US fixes the decimal separator whatever the device language is.
        return String.format(Locale.US, StringDecoder.decode("", ""), size, units[unit]);
    }

    /**
     * Same scaling as formatFileSizeUs. The only difference is that numbers are formatted with
     * numberLocale.
     */
    public static String formatByteCount(MainHome ref, long bytes) {
        String[] unitNames = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        double doubleVal = (double) bytes;
        int index = 0;

        while (doubleVal >= 1024 && index < unitNames.length - 1) {
            doubleVal /= 1024.0;
            index++;
        }

        return String.format(numberLocale, StringDecoder.decode("", ""), doubleVal, unitNames[index]);
    }

    /**
     * Has only three units, so at most two divisions happen. For example, 5,368,709,120 bytes
     * becomes 5120.0 with units[2] rather than moving to a fourth unit.
     */
    public static String formatFileSizeDefault(MainHome ref, long bytesValue) {
        String[] units = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        double sizeInUnits = (double) bytesValue;
        int unitIndex = 0;

        while (sizeInUnits >= 1024 && unitIndex < units.length - 1) {
            sizeInUnits /= 1024.0;
            unitIndex++;
        }

        // Uses the device's current locale, so the decimal separator changes with the system
        // language.
        return String.format(Locale.getDefault(), StringDecoder.decode("", ""), sizeInUnits, units[unitIndex]);
    }

    /**
     * Runs the file checks in a fixed order: main archive, INI username and visibility, INI value
     * corrections, then the optional files (cars, GUI, the two custom files, past text), cleanup
     * of two old files, and finally a version check. Several early returns end the whole method,
     * so later steps run only when earlier ones pass.
     */
    public final void checkAndStartDownloads() {

        File FileZip = new File(paths[1]);
        File pastTXT_File = new File(paths[3]);
        File guiZip = new File(paths[12]);
        File customZip = new File(paths[13]);
        File customZipLox = new File(paths[14]);
        File carZip = new File(paths[15]);

        // Without the main file only the play button text changes and animates. No INI work, no
        // downloads and no version check happen.
        if (!FileZip.exists()) {
            Button playButton = findViewById(R.id.play_button);
            LinearLayout play_button_Linear = findViewById(R.id.LinearPlay);
            playButton.setText(StringDecoder.decode("", ""));
            playButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_pop_anim));
            play_button_Linear.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_pop_anim));
            return;
        }
        Button playButton = findViewById(R.id.play_button);
        playButton.setText(StringDecoder.decode("", ""));
        playButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_pop_anim));

        LinearLayout play_button_Linear = findViewById(R.id.LinearPlay);
        play_button_Linear.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_pop_anim));

        EditText usernameInput = findViewById(R.id.username);
        usernameInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_pop_anim));

        // The INI file decides whether the username field, news area and settings icon are shown.
        // If it is missing they are hidden.
        File iniFile = new File(paths[0]);

        if (iniFile.exists()) {

            // The loaded username is written to the field and the file is stored back unchanged. A
            // read failure is only printed, and the views are still shown.
            try {Wini wini = new Wini(iniFile);
                String username = wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                usernameField.setText(username);
                wini.store();
            } catch (IOException e) {
                e.printStackTrace();
            }

            usernameField.setVisibility(View.VISIBLE);
            newsLayout.setVisibility(View.VISIBLE);

            LinearLayout settingsLinear = findViewById(R.id.Setiings_Linear);
            ImageView Settings_icon = findViewById(R.id.Setiings_);

            settingsLinear.setVisibility(View.VISIBLE);
            Settings_icon.setVisibility(View.VISIBLE);

        } else {
            // The settings container stays as it was here. Only the icon is hidden.
            usernameField.setVisibility(View.GONE);
            newsLayout.setVisibility(View.GONE);
            ImageView Settings_icon = findViewById(R.id.Setiings_);
            Settings_icon.setVisibility(View.GONE);
        }

        // Second pass over the INI file to correct two specific sets of three float values.
        try {File iniFile_1 = new File(paths[0]);
            // A missing INI file returns from the whole method. The optional-file downloads and
            // the version check below are then skipped.
            if (!iniFile_1.exists()) {
                Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                return;
            }
            Wini wini = new Wini(iniFile_1);

            // Creates the section if it is absent, so the later put calls have a section to write
            // into.
            if (wini.get(StringDecoder.decode("", "")) == null) {
                wini.add(StringDecoder.decode("", ""));
            }
            // Each value is read twice, and a missing key counts as 0f. A file without these keys
            // therefore never matches the triples below.
            float Booster_1_1 = wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) != null ? wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) : 0f;
            float Booster_1_2 = wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) != null ? wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) : 0f;
            float Booster_1_3 = wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) != null ? wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) : 0f;

            // The values are compared within 0.001, so only an exact triple of 24, 1520 and 480
            // matches. For example, 24.0005 still counts, but 24.01 does not.
            boolean is24_1520_480 = Math.abs(Booster_1_1 - 24.00f) < 0.0010f && Math.abs(Booster_1_2 - 1520f) < 0.0010f && Math.abs(Booster_1_3 - 480f) < 0.0010f;

            if (is24_1520_480) {
                // Only the first value changes, from 24 to 92. The other two are written back with
                // the values they already had.
                wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 92.00f);
                wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 1520f);
                wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 480f);
            }

            float _2_Booster_1 = wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) != null ? wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) : 0f;
            float _2_Booster_2 = wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) != null ? wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) : 0f;
            float _2_Booster_3 = wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) != null ? wini.get(StringDecoder.decode("", ""), StringDecoder.decode("", ""), float.class) : 0f;

            // Same check on another triple: 27, 320 and 580 becomes 114, 320 and 580.
            boolean is27_320_580 = Math.abs(_2_Booster_1 - 27.00f) < 0.0010f && Math.abs(_2_Booster_2 - 320f) < 0.0010f && Math.abs(_2_Booster_3 - 580f) < 0.0010f;
            if (is27_320_580) {
                wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 114.00f);
                wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 320f);
                wini.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 580f);
            }
            // The file is stored only when at least one triple matched. Otherwise it is left
            // untouched and only a log line is written.
            if (!is24_1520_480 && !is27_320_580) {
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }else {
                wini.store();
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

        }  catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // For each optional file that is missing, the method either starts its download or
        // returns. A visible progress indicator ends the whole method, so files further down wait
        // for the next call.
        if (!carZip.exists()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!FileZip.exists()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            // Returning here also skips the old-file cleanup and the version check for this call.
            if (isDownloadInProgress()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // Runs on a background thread and does not touch the progress views, so the checks
            // below still run in the same call.
            startCarsDownload(this);

        } else {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        if (!guiZip.exists()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!FileZip.exists()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            if (isDownloadInProgress()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // startGuiDownload makes the progress views visible. Any later missing file in this
            // call then hits the in-progress return, so the service gets at most one of these
            // requests per call.
            startGuiDownload();

        } else {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        if (!customZip.exists()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!FileZip.exists()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            if (isDownloadInProgress()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // The first custom file starts startCustomDownload.
            startCustomDownload();

        } else {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        if (!customZipLox.exists()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!FileZip.exists()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            if (isDownloadInProgress()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // The second custom file also calls startCustomDownload, so both files lead to the
            // same link and type. If the first call has already shown the progress views, the
            // in-progress check above returns before this line.
            startCustomDownload();

        } else {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        if (!pastTXT_File.exists()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!FileZip.exists()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            if (isDownloadInProgress()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            startPastTextDownload();

        } else {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // Once the main file exists, two fixed older files in the files directory are deleted. A
        // failed delete is only logged as a warning.
        if (FileZip.exists()) {
            File oldZip1 = new File(filesDirPath, StringDecoder.decode("", ""));
            File oldZip2 = new File(filesDirPath, StringDecoder.decode("", ""));

            for (File oldZip : new File[]{oldZip1, oldZip2}) {
                if (oldZip.exists()) {
                    if (oldZip.delete()) {
                        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldZip.getName());
                    } else {
                        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldZip.getName());
                    }
                }
            }
        } else {
            Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + FileZip.getName() + StringDecoder.decode("", ""));
        }

        // Returns only when the main file is gone and a download is showing. Otherwise the version
        // check below is queued.
        if (!FileZip.exists() && isDownloadInProgress()) {
            return;
        }

        // Mode 0 of NetworkTask is given the version URL. onCreate queues the same task, so a
        // launch can send this request twice.
        NetworkTask versionCheckTask = new NetworkTask(this, 0);
        versionCheckTask.execute(new String[]{BaseU.JSON_URLVERSION});
    }

    /**
     * Each of these static starters builds a VersionFetchTask with a version key, the external
     * files directory, a target name, a link and a mode number, and runs it on a new thread. The
     * modes are 0 for GUI, 1 for skins, 2 for patch, 3 for cars and 4 for accessories. The thread
     * is not kept, so it cannot be cancelled from here.
     */
    public static void startPtGuiDownload(MainHome ref) {
        String link = BaseU.LINK_PT_GUI;
        File dir = ref.getExternalFilesDir(null);
        dir.getAbsolutePath();
        String versionKey = StringDecoder.decode("", "");
        String targetName = StringDecoder.decode("", "");
        new Thread(new VersionFetchTask(ref, versionKey, dir, targetName, link, 0)).start();
    }

    public static void startSkinsDownload(MainHome ref) {
        String link = BaseU.LINK_PT_SKINS;
        File dir = ref.getExternalFilesDir(null);
        dir.getAbsolutePath();
        String versionKey = StringDecoder.decode("", "");
        String targetName = StringDecoder.decode("", "");
        new Thread(new VersionFetchTask(ref, versionKey, dir, targetName, link, 1)).start();
    }

    public static void startCarsDownload(MainHome ref) {
        String link = BaseU.LINK_PT_CARS;
        File dir = ref.getExternalFilesDir(null);
        dir.getAbsolutePath();
        String versionKey = StringDecoder.decode("", "");
        String targetName = StringDecoder.decode("", "");
        new Thread(new VersionFetchTask(ref, versionKey, dir, targetName, link, 3)).start();
    }

    public static void startAccessoriesDownload(MainHome ref) {
        String link = BaseU.LINK_PT_ACESSORIOS;
        File dir = ref.getExternalFilesDir(null);
        dir.getAbsolutePath();
        String versionKey = StringDecoder.decode("", "");
        String targetName = StringDecoder.decode("", "");
        new Thread(new VersionFetchTask(ref, versionKey, dir, targetName, link, 4)).start();
    }

    public static void startPatchDownload(MainHome ref) {
        String link = BaseU.LINK_PATCH;
        File dir = ref.getExternalFilesDir(null);
        dir.getAbsolutePath();
        String versionKey = StringDecoder.decode("", "");
        String targetName = StringDecoder.decode("", "");
        new Thread(new VersionFetchTask(ref, versionKey, dir, targetName, link, 2)).start();
    }

    /**
     * Prepares the directory and progress views, then hands the GUI link and type to
     * DataDownloadService. The download itself runs in the service, not in this activity.
     */
    public final void startGuiDownload() {
        String type = StringDecoder.decode("", "");
        String link = BaseU.LINK_GUI;
        File dir = getExternalFilesDir(null);
        // Creates the external files directory if it is missing, before the service writes into
        // it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The views are looked up only if the fields are still null, so calling this before
        // onCreate has set them still finds them once the layout is set.
        if (progressBar == null) {
            progressBar = findViewById(R.id.progress_bar);
        }
        if (progressLayout == null) {
            progressLayout = findViewById(R.id.LinearProgress);
        }
        if (downloadProgressText == null) {
            downloadProgressText = findViewById(R.id.download_progress_text);
        }

        // Showing the bar at 0 is what makes isDownloadInProgress return true from now on, until
        // something hides these views again.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (downloadProgressText != null) {
            downloadProgressText.setVisibility(View.VISIBLE);
            downloadProgressText.setText(StringDecoder.decode("", ""));
        }

        // The link and type go in as two intent extras. On Android 8 and later
        // ContextCompat.startForegroundService uses startForegroundService, so the service must
        // call startForeground soon after it starts.
        Intent intent = new Intent(this, DataDownloadService.class);
        intent.putExtra(StringDecoder.decode("", ""), link);
        intent.putExtra(StringDecoder.decode("", ""), type);
        ContextCompat.startForegroundService(this, intent);
    }

    /**
     * Same steps as startGuiDownload, but with the custom link and its own type and status text.
     */
    public final void startCustomDownload() {
        String type = StringDecoder.decode("", "");
        String link = BaseU.LINK_CUSTOM;

        File dir = getExternalFilesDir(null);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (progressBar == null) {
            progressBar = findViewById(R.id.progress_bar);
        }
        if (progressLayout == null) {
            progressLayout = findViewById(R.id.LinearProgress);
        }
        if (downloadProgressText == null) {
            downloadProgressText = findViewById(R.id.download_progress_text);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (downloadProgressText != null) {
            downloadProgressText.setVisibility(View.VISIBLE);
            downloadProgressText.setText(StringDecoder.decode("", ""));
        }

        Intent intent = new Intent(this, DataDownloadService.class);
        intent.putExtra(StringDecoder.decode("", ""), link);
        intent.putExtra(StringDecoder.decode("", ""), type);
        ContextCompat.startForegroundService(this, intent);
    }

    /**
     * Same steps as startGuiDownload, but with the past-text link and its own type and status
     * text.
     */
    public final void startPastTextDownload() {
        String type = StringDecoder.decode("", "");
        String link = BaseU.LINK_PastText;

        File dir = getExternalFilesDir(null);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (progressBar == null) {
            progressBar = findViewById(R.id.progress_bar);
        }
        if (progressLayout == null) {
            progressLayout = findViewById(R.id.LinearProgress);
        }
        if (downloadProgressText == null) {
            downloadProgressText = findViewById(R.id.download_progress_text);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (downloadProgressText != null) {
            downloadProgressText.setVisibility(View.VISIBLE);
            downloadProgressText.setText(StringDecoder.decode("", ""));
        }

        Intent intent = new Intent(this, DataDownloadService.class);
        intent.putExtra(StringDecoder.decode("", ""), link);
        intent.putExtra(StringDecoder.decode("", ""), type);
        ContextCompat.startForegroundService(this, intent);
    }

    /** The data download for this GPU: its address, then its type. */
    static String[] gpuSpecificDownload(String gpuModel) {
        // Checks the GPU name against four prefixes in order, and the first match wins, so
        // overlapping prefixes must keep their order. The second and fourth prefixes share the
        // Mali URL but have different types. Any other name falls back to the default URL. The
        // result is always a two-element array with the URL first and the type second.
        String type, url;

        if (gpuModel.startsWith(StringDecoder.decode("", ""))) {
            url = BaseU.Adreno;
            type = StringDecoder.decode("", "");
        } else if (gpuModel.startsWith(StringDecoder.decode("", ""))) {
            url = BaseU.Mali;
            type = StringDecoder.decode("", "");
        } else if (gpuModel.startsWith(StringDecoder.decode("", ""))) {
            url = BaseU.PowerVR;
            type = StringDecoder.decode("", "");
        } else if (gpuModel.startsWith(StringDecoder.decode("", ""))) {
            url = BaseU.Mali;
            type = StringDecoder.decode("", "");
        } else {
            url = BaseU.Gpu_default;
            type = StringDecoder.decode("", "");
        }
        return new String[]{url, type};
    }

    /**
     * Takes the URL and type from gpuSpecificDownload and starts the service with them. Unlike the
     * other starters, it does not create the files directory first.
     */
    public final void startGpuSpecificDownload(String gpuModel) {
        String[] download = gpuSpecificDownload(gpuModel);
        String url = download[0], type = download[1];

        // Garante que os componentes visuais existam
        if (progressBar == null) {
            progressBar = findViewById(R.id.progress_bar);
        }
        if (progressLayout == null) {
            progressLayout = findViewById(R.id.LinearProgress);
        }
        if (downloadProgressText == null) {
            downloadProgressText = findViewById(R.id.download_progress_text);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        if (downloadProgressText != null) {
            downloadProgressText.setVisibility(View.VISIBLE);
            downloadProgressText.setText(StringDecoder.decode("", ""));
        }

        Intent serviceIntent = new Intent(this, DataDownloadService.class);
        serviceIntent.putExtra(StringDecoder.decode("", ""), url);
        serviceIntent.putExtra(StringDecoder.decode("", ""), type);

        ContextCompat.startForegroundService(this, serviceIntent);
    }

    /**
     * Every branch uses the default GPU URL. The prefix only chooses the type extra sent to the
     * service.
     */
    public final void startGpuDefaultDownload(String gpuModel) {
        String type, url;

        if (gpuModel.startsWith(StringDecoder.decode("", ""))) {
            url = BaseU.Gpu_default;
            type = StringDecoder.decode("", "");
        } else if (gpuModel.startsWith(StringDecoder.decode("", ""))) {
            url = BaseU.Gpu_default;
            type = StringDecoder.decode("", "");
        } else if (gpuModel.startsWith(StringDecoder.decode("", ""))) {
            url = BaseU.Gpu_default;
            type = StringDecoder.decode("", "");
        } else {
            url = BaseU.Gpu_default;
            type = StringDecoder.decode("", "");
        }

        // Garante que os componentes visuais existam
        if (progressBar == null) {
            progressBar = findViewById(R.id.progress_bar);
        }
        if (progressLayout == null) {
            progressLayout = findViewById(R.id.LinearProgress);
        }
        if (downloadProgressText == null) {
            downloadProgressText = findViewById(R.id.download_progress_text);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        if (downloadProgressText != null) {
            downloadProgressText.setVisibility(View.VISIBLE);
            downloadProgressText.setText(StringDecoder.decode("", ""));
        }

        Intent serviceIntent = new Intent(this, DataDownloadService.class);
        serviceIntent.putExtra(StringDecoder.decode("", ""), url);
        serviceIntent.putExtra(StringDecoder.decode("", ""), type);

        ContextCompat.startForegroundService(this, serviceIntent);
    }

    /**
     * Looks the views up by id on each call rather than using the fields. It reports a download as
     * running when either the bar or the text is visible, whatever state the service is really in.
     */
    public final boolean isDownloadInProgress() {
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        TextView downloadText = findViewById(R.id.download_progress_text);
        return (progressBar != null && progressBar.getVisibility() == View.VISIBLE) ||
                (downloadText != null && downloadText.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns def when the INI file is missing, when the key is absent, or when the value is not
     * an integer. For example, a value "abc" is caught as a NumberFormatException, logged with the
     * key, and def is returned.
     */
    public final int readIniInt(String sec, String key, int def) {
        File iniFile = new File(paths[0]);
        if (iniFile.exists()) {
            try {
                Wini wini = new Wini(iniFile);
                String value = wini.get(sec, key);
                if (value != null) {
                    return Integer.parseInt(value);
                }
            } catch (Exception e) {
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                LogMessageBuilder.append("", "", message, key);
                Log.e(tag, message.append(StringDecoder.decode("", "")).append(e.getMessage()).toString());
            }
        }
        return def;
    }

    /**
     * Writes "1" under the section and key and stores the file. readIniInt on the same pair will
     * then return 1. Any failure is only logged.
     */
    public final void markIniFlag(String sec, String key) {
        File iniFile = new File(paths[0]);
        try {
            Wini wini = new Wini(iniFile);
            wini.put(sec, key, String.valueOf(1));
            wini.store();
        } catch (Exception e) {
            String tag = StringDecoder.decode("", "");
            StringBuilder message = new StringBuilder();
            LogMessageBuilder.append("", "", message, key);
            Log.e(tag, message.append(StringDecoder.decode("", "")).append(e.getMessage()).toString());
        }
    }

    /**
     * Loads a JSON file from the external files directory, takes the first object of one array in
     * it, and rewrites the file only when the stored int for key differs from value. Missing file,
     * missing array or missing key each log and return without writing. An empty array or a
     * non-int value throws, and the catch below logs it.
     */
    public static void updateJsonValue(MainHome ref, String key, int value) {
        try {
            File jsonFile = new File(ref.getExternalFilesDir(null) + StringDecoder.decode("", ""));

            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + value);

            if (!jsonFile.exists()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jsonFile);

                return;
            }
            String jsonString;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Files.readAllBytes needs API 26, so the file is read this way only on Android 8
                // and later.
                jsonString = new String(Files.readAllBytes(jsonFile.toPath()));
            } else {
                jsonString = null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.has(StringDecoder.decode("", ""))) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            // Only element 0 of the array is read or changed. Other elements are never touched.
            JSONObject item = jsonObject.getJSONArray(StringDecoder.decode("", "")).getJSONObject(0);
            if (!item.has(key)) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + key + StringDecoder.decode("", ""));
                return;
            }
            int currentValue = item.getInt(key);
            // Equal values skip the write. For example, if the file already holds 3 and 3 is
            // passed in, only the "no change" log line is written.
            if (currentValue != value) {
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                item.put(key, value);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The whole object is written back with an indent of 4, replacing the file's
                    // earlier formatting.
                    Files.write(jsonFile.toPath(), jsonObject.toString(4).getBytes());
                }
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + value);
                return;
            }
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        } catch (Exception e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
        }
    }

    /**
     * glGetString works only while a GL context is current, so this builds a throwaway EGL setup
     * to read the renderer name. It creates a 1×1 off-screen pbuffer surface and a context, makes
     * them current, reads GL_RENDERER, then destroys both and terminates the display.
     */
    public static String getGlRenderer(MainHome ref) {
        EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // The display must be initialized before any config can be chosen. Passing null skips
        // reading back the EGL version.
        egl.eglInitialize(display, null);

        int[] configAttribs = {
                EGL10.EGL_BUFFER_SIZE, 32,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for a single config with at least a 32-bit colour buffer and a 16-bit depth buffer.
        // The first match is used.
        egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs);

        EGLConfig config = configs[0];

        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, 1,
                EGL10.EGL_HEIGHT, 1,
                EGL10.EGL_NONE
        };

        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
        // A fresh context that shares nothing, with default attributes, so the GLES 1.x call below
        // can run.
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);

        // The same surface is used for drawing and reading. Without this call, glGetString has no
        // current context to answer from.
        egl.eglMakeCurrent(display, surface, surface, context);

        String renderer = GLES10.glGetString(GLES10.GL_RENDERER);

        // Teardown happens in reverse order of creation, and the renderer string is kept after the
        // context is gone.
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return renderer;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the static application context before anything else, so code that relies on
        // AppContext.context can use it during the rest of this setup.
        AppContext.context = getApplicationContext();
        MyFirebaseMessagingService.subscribeToTopic(StringDecoder.decode("", ""), new TaskCompleteListener());
        // The file below is recreated empty on each launch, and its path is appended to a command
        // string run through Runtime.exec. Any failure in this block is only printed, and startup
        // carries on.
        try {
            System.out.println(StringDecoder.decode("", ""));  // Log para depuração

            File docDir = getExternalFilesDir(null);
            if (docDir == null) {
                System.err.println(StringDecoder.decode("", ""));
            } else {
                File OrdEd = new File(docDir, StringDecoder.decode("", ""));
                if (OrdEd.exists()) {
                    OrdEd.delete();
                }

                OrdEd.createNewFile();

                Runtime runtime = Runtime.getRuntime();
                runtime.exec(StringDecoder.decode("", "") + OrdEd.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.main_home_fragment_new);

        // If the external files directory is unavailable, this call throws, because the earlier
        // null check only covered the block above.
        filesDirPath = getExternalFilesDir(null).getAbsolutePath() + java.io.File.separator;
        // The index positions here are fixed, and every other method reads paths by number.
        // Reordering or inserting entries changes which file each check uses.
        paths = new String[]{
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),

                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalCacheDir(), StringDecoder.decode("", "")).getAbsolutePath(),

                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
                new File(getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath(),
        };
        // Clear the cached entries (indices 4 to 11)
        for (int i = 4; i <= 11; i++) {
            if (paths.length > i) {
                File cachedFile = new File(paths[i]);
                if (cachedFile.exists()) {
                    // Each cache entry is deleted on every launch, and the log line records
                    // whether the delete worked.
                    boolean deleted = cachedFile.delete();
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cachedFile.getName()
                            + (deleted ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));
                } else {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cachedFile.getName() + StringDecoder.decode("", ""));
                }
            }
        }
        for (String path : paths) {
            Log.d(StringDecoder.decode("", ""), path);
        }
        File gameDataFile = new File(paths[1]);

        // The bar and its container start hidden, so isDownloadInProgress begins false unless the
        // progress text is already showing.
        progressBar = findViewById(R.id.progress_bar);
        progressLayout = findViewById(R.id.LinearProgress);
        ImageView Settings_icon = findViewById(R.id.Setiings_);

        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        Settings_icon.setVisibility(View.GONE);
        // Hides the navigation and status bars, and the sticky immersive flag brings them back
        // only briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // If the launching intent carries a URL extra, an activity is started for it with the
        // browsable category before the rest of setup continues.
        String openUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (openUrl != null && !openUrl.isEmpty()) {
            Intent intentPlay = new Intent(StringDecoder.decode("", ""), Uri.parse(openUrl));
            intentPlay.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intentPlay);
        }

        // The ad request is sent once per process at most, and only while the static flag is still
        // false.
        if (!adsShown) {
            ResponseHandler responseHandler = new ResponseHandler(this, 0);

            // The current time is appended to the URL and caching is turned off, so Volley always
            // goes to the network and never serves a stored response.
            final String requestUrl = BaseU.LINK_ANUNCIO
                    + StringDecoder.decode("", "")
                    + System.currentTimeMillis();

            RequestQueue requestQueue = Volley.newRequestQueue(this);

            // The success listener wraps responseHandler in mode 1, and the error listener gets
            // this activity in mode 2.
            StringRequest stringRequest = new StringRequest(
                    requestUrl,
                    new GenericListener(responseHandler, 1),
                    new GenericListener(this, 2)
            );

            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        }

        usernameField = findViewById(R.id.username);
        newsLayout = findViewById(R.id.news_grid2);

        // Sets a single-line text input with a Done action, which fires the listener set further
        // down.
        usernameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
        usernameField.clearFocus();
        // Keeps the soft keyboard hidden when the screen opens, even though the field is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getExternalFilesDir(null);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.help_popup, null);
        helpPopup = new PopupWindow(
                popupLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The popup is made focusable and receives touches outside its own area.
        helpPopup.setOutsideTouchable(true);
        helpPopup.setFocusable(true);

        TextView helpText = popupLayout.findViewById(R.id.help_text);
        helpText.setText(StringDecoder.decode("", ""));
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        GridView grid = findViewById(R.id.news_grid);
        // The refresh listener is handed the layout itself in mode 0.
        swipeRefreshLayout.setOnRefreshListener(new GenericListener(swipeRefreshLayout, 0));
        downloadProgressText = findViewById(R.id.download_progress_text);

        // The version check is queued when the main file exists, or when nothing is showing as
        // downloading.
        if (gameDataFile.exists() || !isDownloadInProgress()) {
            new NetworkTask(this, 0).execute(new String[]{BaseU.JSON_URLVERSION});
        }

        // Mode 1 of NetworkTask is given the server list URL, and runs on every launch.
        new NetworkTask(this, 1).execute(new String[]{BaseU.SERVERS_JSON_URL});
        readIniInt(StringDecoder.decode("", ""), StringDecoder.decode("", ""), -1);
        // Runs after the username field and news layout are assigned, because
        // checkAndStartDownloads writes to both fields.
        checkAndStartDownloads();
        newsGrid = findViewById(R.id.news_grid);
        newsGrid.setOnItemClickListener(new PlayerGridClickListener(this, 2));

        // Same old-file cleanup as at the end of checkAndStartDownloads. Deleting is harmless once
        // the first pass has removed the files.
        if (gameDataFile.exists()) {
            File[] oldFiles = new File[]{
                    new File(filesDirPath, StringDecoder.decode("", "")),
                    new File(filesDirPath, StringDecoder.decode("", ""))
            };
            for (File oldFile : oldFiles) {
                if (oldFile.exists()) {
                    if (oldFile.delete()) {
                        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldFile.getName());
                    } else {
                        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldFile.getName());
                    }
                }
            }
        } else {
            Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + gameDataFile.getName() + StringDecoder.decode("", ""));
        }

        // The Done action on the username field is handled by IniSaveActionListener in mode 0.
        usernameField.setOnEditorActionListener(new IniSaveActionListener(this, 0));

        Button playButton = findViewById(R.id.play_button);
        // The play button starts disabled, and ActionRunnable is posted with it on this thread's
        // looper to run after 3000 ms.
        playButton.setEnabled(false);
        new Handler().postDelayed(
                new ActionRunnable(playButton, 1),
                3000
        );
        // Every button shares ButtonClickListener, and the mode number from 0 to 6 tells the
        // listener which button was pressed.
        playButton.setOnClickListener(new ButtonClickListener(this, 0));

        ImageView inst_button = findViewById(R.id.inst_button);
        Animation popAnimation6 = AnimationUtils.loadAnimation(MainHome.this, R.anim.btn_pop_anim);
        inst_button.startAnimation(popAnimation6);
        inst_button.setOnClickListener(new ButtonClickListener(this, 1));

        ImageView You_button = findViewById(R.id.You_button);
        Animation popAnimation5 = AnimationUtils.loadAnimation(MainHome.this, R.anim.btn_pop_anim);
        You_button.startAnimation(popAnimation5);
        You_button.setOnClickListener(new ButtonClickListener(this, 2));

        ImageView Info_loja = findViewById(R.id.Info_loja);
        Info_loja.setOnClickListener(new ButtonClickListener(this, 3));

        ImageView discord_button = findViewById(R.id.discord_button);
        Animation popAnimation3 = AnimationUtils.loadAnimation(MainHome.this, R.anim.btn_pop_anim);
        discord_button.startAnimation(popAnimation3);
        discord_button.setOnClickListener(new ButtonClickListener(this, 4));

        ImageView whats_button = findViewById(R.id.whats_button);
        Animation popAnimation4 = AnimationUtils.loadAnimation(MainHome.this, R.anim.btn_pop_anim);
        whats_button.startAnimation(popAnimation4);
        whats_button.setOnClickListener(new ButtonClickListener(this, 5));

        LinearLayout loja_Linear = findViewById(R.id.loja_Linear);
        Animation popAnimation7 = AnimationUtils.loadAnimation(MainHome.this, R.anim.btn_pop_anim);
        loja_Linear.startAnimation(popAnimation7);
        Info_loja.startAnimation(AnimationUtils.loadAnimation(MainHome.this, R.anim.btn_pop_anim));

        ImageView Setiings_ = findViewById(R.id.Setiings_);
        Animation popAnimation1 = AnimationUtils.loadAnimation(MainHome.this, R.anim.btn_pop_anim);
        Setiings_.startAnimation(popAnimation1);
        LinearLayout Setiings_Linear = findViewById(R.id.Setiings_Linear);
        Setiings_Linear.startAnimation(popAnimation1);
        Setiings_.setOnClickListener(new ButtonClickListener(this, 6));
    }

    @Override
    public final void onStart() {
        super.onStart();
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);

        bm.registerReceiver(
                receiver,
                new IntentFilter(StringDecoder.decode("", ""))
        );

        bm.registerReceiver(
                receiver,
                new IntentFilter(StringDecoder.decode("", ""))
        );

        bm.registerReceiver(
                receiver,
                new IntentFilter(StringDecoder.decode("", ""))
        );
    }

    @Override
    public final void onStop() {
        super.onStop();
        // One unregister call removes the receiver from all three filters registered in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Initializes Downloader, makes sure the target file in the external files directory is gone,
     * then starts the APK download through installFromFile. If a download is already showing,
     * nothing starts.
     */
    public final void updateApk(){

        String APKURL = BaseU.LINK_APK;
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + APKURL);

        String outputFilePath = getExternalFilesDir(null).getAbsolutePath();

        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + outputFilePath);
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + outputFilePath);
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + APKURL);

        Downloader.initialize(getApplication());
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        File outputDir = getExternalFilesDir(null);
        File inno = new File(outputDir, StringDecoder.decode("", ""));
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (inno.exists()) {

            // If the old file cannot be deleted, the update is abandoned and the normal file
            // checks run instead.
            if (!inno.delete()) {
                Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                checkAndStartDownloads();
                return;
            }
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + outputFilePath);

            StringBuilder toastText = new StringBuilder();
            LogMessageBuilder.append("", "", toastText, outputFilePath);
            Toast.makeText(this, toastText.append(StringDecoder.decode("", "")).toString(), Toast.LENGTH_SHORT).show();
            // Both branches pass the directory rather than a file path, and both skip the download
            // while progress views are visible.
            if (!isDownloadInProgress()) {
                installFromFile(APKURL, outputFilePath);
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + APKURL);
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + outputFilePath);
            }

        } else {
            if (!isDownloadInProgress()) {
                installFromFile(APKURL, outputFilePath );
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + APKURL);
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + outputFilePath);

            }
        }
    }

    public final void onExtractionFinished() {
        // Lets the screen turn off again, then repeats the file checks so the next missing file
        // can start downloading.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        checkAndStartDownloads();
    }

    /**
     * Each rule in turn shows its own toast on failure. A name passes when it is not empty, has no
     * space character and is 3 to 20 characters long. For example, "ab" fails the length check,
     * "abc" passes, and "a b c" fails the space check first. Only the plain space is tested, so
     * tabs are allowed.
     */
    public final boolean isUsernameValid() {
        String username = usernameField.getText().toString();

        if (username.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (username.contains(" ")) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Length counts Java chars, so a character outside the Basic Multilingual Plane counts as
        // two.
        if (username.length() < 3) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (username.length() > 20) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Wraps the directory as a file Uri, pairs it with the URL in a FullDownload, and starts it.
     * Progress and completion events go to a DownloadEventListener tied to this activity.
     */
    public final void installFromFile(String fileUrl, String directory) {
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + fileUrl);
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + directory);
        Uri uri = Uri.fromFile(new File(directory));
        FullDownload download = new FullDownload(uri, fileUrl);
        download.start(new DownloadEventListener(this));
    }
}
