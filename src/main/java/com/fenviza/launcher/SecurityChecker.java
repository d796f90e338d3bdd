/*
 * Runs device integrity checks for the launcher. fetchBlockedPackages requests a package blocklist
 * through OkHttp, with PackageListLoader as the callback. scanPackages first looks for an
 * installed blocked package and, only when none is found, runs an emulator probe, a check for two
 * watched packages, a background NetworkTask and an APK size check, recording hits through
 * EventTracker and showing non-cancelable dialogs. readLogEntry and currentTimestamp supply the
 * values stored with each record, while scanEnvironment separately checks file paths and process
 * names and only writes log warnings.
 */
package com.fenviza.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.fenviza.game.core.GTASA;
import com.nvidia.devtech.NvEventQueueActivity;
import com.alsara.utils.BaseU;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nemesis.EventNode;
import nemesis.EventTracker;
import nemesis.StringDecoder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SecurityChecker {
    public Activity activity;
    /**
     * scanPackages appends one line to this buffer for each APK size mismatch it finds.
     */
    public StringBuilder logBuilder = new StringBuilder();

    // Ruta base dentro del directorio externo de la app
    public static final String logFilePath = new File(GTASA.activity.getExternalFilesDir(null), StringDecoder.decode("", "")).getAbsolutePath() + StringDecoder.decode("", "");

    public SecurityChecker(Activity activity) {
        this.activity = activity;
    }

    /** Fetches the blocked-package list; PackageListLoader hands it, or the built-in list, to scanPackages. */
    public final void fetchBlockedPackages(String url) {
        // The loader also handles failures, so a malformed URL and a network error reach the same
        // onFailure method.
        PackageListLoader loader = new PackageListLoader(this);
        HttpUrl listUrl = HttpUrl.parse(url);
        if (listUrl == null) {
            // Called synchronously on the caller's thread with a null call, whereas network
            // failures are reported later on OkHttp's callback thread.
            loader.onFailure(null, new MalformedURLException(url));
            return;
        }
        // enqueue returns at once; the request runs on OkHttp's dispatcher threads and the loader
        // receives the response or error there.
        new OkHttpClient().newCall(new Request.Builder().url(listUrl).build()).enqueue(loader);
    }

    /**
     * Builds and shows dialogs, so it must run on a thread with a Looper, normally the main
     * thread. Every dialog it shows is non-cancelable and cannot be dismissed by touching outside,
     * so the user leaves it only through one of its two buttons.
     */
    public static void scanPackages(final SecurityChecker controller, final List<String> blockedPackages) {
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        final Context context = controller.activity;
        final PackageManager manager = context.getPackageManager();
        EventNode reference = EventTracker.getInstance().getReference();

        String blockedPackage = null;
        // Read before the scan so each record can carry the stored value; it is the empty string
        // when the file is missing or has no matching line.
        String packageNameFromFile = readLogEntry();
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + packageNameFromFile);

        // GET_META_DATA also asks for each package's metadata, though only packageName is used
        // below.
        List<PackageInfo> packages = manager.getInstalledPackages(PackageManager.GET_META_DATA);
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + packages.size());
        for (final PackageInfo packageInfo : packages) {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + packageInfo.packageName);
            // List.contains compares with equals, so an installed name must match a blocklist
            // entry exactly, including case.
            if(blockedPackages.contains(packageInfo.packageName)){
                blockedPackage = packageInfo.packageName;
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + blockedPackage);
                // Registrar evento: paquete bloqueado
                final EventNode blockedNode = reference.child(StringDecoder.decode("", ""));
                final HashMap<String, String> event = new HashMap<>();
                // Each record holds three fields: the value read from the file, the matched
                // package name and the time of detection.
                event.put(StringDecoder.decode("", ""), packageNameFromFile);
                event.put(StringDecoder.decode("", ""), blockedPackage);
                event.put(StringDecoder.decode("", ""), currentTimestamp());
                blockedNode.push().setValue(event);
                // Mostrar dialogo bloqueante
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                final Dialog dialog = new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode("", ""))
                        .setMessage(StringDecoder.decode("", ""))
                        .setPositiveButton(StringDecoder.decode("", ""), new FinishOnClickListener(controller, 1))
                        .setNegativeButton(StringDecoder.decode("", ""), new FinishOnClickListener(controller, 0))
                        .create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                dialog.show();
                // Stops at the first match, so the loop produces at most one record and one
                // dialog, and because blockedPackage is then set, all later checks are skipped.
                break;
            }

        }

        // Las demás verificaciones solo se hacen si no se encontró un paquete bloqueado
        if (blockedPackage == null) {
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

            /* Detección de emulador */
            final StringBuilder report = new StringBuilder();
            final String date = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(new Date());
            report.append(StringDecoder.decode("", ""));
            report.append(date);
            report.append("\n");
            final String fingerprint = Build.FINGERPRINT;
            final String model = Build.MODEL;
            // The three emulator branches differ only in the report text; each one calls
            // NvEventQueueActivity.IsEmulador() once, while the final else only appends text.
            if (fingerprint.startsWith(StringDecoder.decode("", ""))
                    || fingerprint.startsWith(StringDecoder.decode("", ""))) {
                report.append(StringDecoder.decode("", ""));
                NvEventQueueActivity.IsEmulador();
                report.append(StringDecoder.decode("", ""));
            } else if (model.contains(StringDecoder.decode("", ""))) {
                report.append(StringDecoder.decode("", ""));
                NvEventQueueActivity.IsEmulador();
                report.append(StringDecoder.decode("", ""));
            } else if (model.toLowerCase(Locale.ROOT).contains(StringDecoder.decode("", ""))
                    || model.toLowerCase(Locale.ROOT).contains(StringDecoder.decode("", ""))
                    || model.contains(StringDecoder.decode("", ""))
                    || model.contains(StringDecoder.decode("", ""))
                    || Build.MANUFACTURER.contains(StringDecoder.decode("", ""))
                    || Build.HOST.startsWith(StringDecoder.decode("", ""))
                    || Build.BRAND.startsWith(StringDecoder.decode("", ""))
                    || Build.DEVICE.startsWith(StringDecoder.decode("", ""))
                    || StringDecoder.decode("", "").equals(Build.PRODUCT)) {
                report.append(StringDecoder.decode("", ""));
                NvEventQueueActivity.IsEmulador();
                report.append(StringDecoder.decode("", ""));
            } else {
                report.append(StringDecoder.decode("", ""));
            }
            // Here the report is only printed to standard output; it is not stored in logBuilder
            // or recorded as an event.
            System.out.println(report.toString());
            System.out.println(StringDecoder.decode("", ""));
            new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(new Date());
            StringDecoder.decode("", "");

            /* Comprobación de paquetes instalados */
            final String[] watchedPackages = {
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            };
            final PackageManager watchManager = context.getPackageManager();
            boolean found = false;
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, so
            // reaching the next statement means it exists; the loop stops at the first one found.
            for (final String watched : watchedPackages) {
                try {
                    watchManager.getPackageInfo(watched, PackageManager.GET_ACTIVITIES);
                    found = true;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    StringDecoder.decode("", "");
                }
            }
            if (found) {
                StringDecoder.decode("", "");
                // Showing this dialog does not stop the method: the NetworkTask and the size check
                // still run, so a second dialog can open on top of this one.
                final Dialog dialog = new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode("", ""))
                        .setMessage(StringDecoder.decode("", ""))
                        .setPositiveButton(StringDecoder.decode("", ""), new ContextFinishListener(context, 3))
                        .setNegativeButton(StringDecoder.decode("", ""), new ContextFinishListener(context, 2))
                        .create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                StringDecoder.decode("", "");
            }

            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            new NetworkTask(controller, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            System.out.println(StringDecoder.decode("", ""));
            reference = EventTracker.getInstance().getReference();
            packageNameFromFile = readLogEntry();

            /* Verificación del tamaño del APK */
            String packageName = BaseU.packageNameAp;
            ApplicationInfo appInfo = null;

            try {
                PackageManager pm = context.getPackageManager();
                // Throws NameNotFoundException when no installed package has that name, which
                // skips the whole size check.
                appInfo = pm.getApplicationInfo(packageName, 0);

                // Ruta al APK
                String apkPath = appInfo.sourceDir;

                // Tamaño del APK en MB
                double sizeOnMB = (double) new File(apkPath).length() / 1048576.0;

                System.out.println(StringDecoder.decode("", ""));

                // The tolerance is 1 MB either side of 85.23: 89,000,000 bytes gives about 84.88,
                // off by 0.35, so nothing happens, while 87.74 is off by 2.51 and triggers the
                // buffer line, the record and the dialog.
                if (Math.abs(sizeOnMB - (double) 85.23) > 1.0) {
                    System.out.println(StringDecoder.decode("", ""));
                    // The same formatted size goes into the text buffer, the event record and the
                    // dialog message.
                    controller.logBuilder.append(StringDecoder.decode("", "")).append(packageNameFromFile)
                        .append(String.format(StringDecoder.decode("", ""), sizeOnMB))
                        .append(StringDecoder.decode("", "")).append(currentTimestamp()).append("\n");

                    // Registrar evento: tamaño inesperado
                    final EventNode sizeNode = reference.child(StringDecoder.decode("", ""));
                    final HashMap<String, String> event = new HashMap<>();
                    event.put(StringDecoder.decode("", ""), packageNameFromFile);
                    event.put(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), sizeOnMB));
                    event.put(StringDecoder.decode("", ""), currentTimestamp());
                    sizeNode.push().setValue(event);

                    Dialog dialog = new AlertDialog.Builder(context)
                            .setTitle(StringDecoder.decode("", ""))
                            .setMessage(StringDecoder.decode("", "") +
                                String.format(StringDecoder.decode("", ""), sizeOnMB))
                            .setPositiveButton(StringDecoder.decode("", ""), new FinishOnClickListener(controller, 3))
                            .setNegativeButton(StringDecoder.decode("", ""), new FinishOnClickListener(controller, 2))
                            .create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package only prints a stack trace; no record or dialog is produced.
                e.printStackTrace();
            }
        }
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static String currentTimestamp() {
            // Formatted in the device's default locale and time zone at the moment of each call,
            // so every caller gets its own time.
            return new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(new Date());
    }

    public static String readLogEntry() {
        // Starts empty, so a missing or unreadable file, or a file with no matching line, returns
        // the empty string.
        String packageNameFromFile = "";
        try {
            File myCSV = new File(logFilePath + StringDecoder.decode("", ""));
            BufferedReader br = new BufferedReader(new FileReader(myCSV));
            String line;
            // Take the value after the separator on the first line with the prefix
            while ((line = br.readLine()) != null) {
                if (line.startsWith(StringDecoder.decode("", ""))) {
                    // Keeps the text after the first separator; if the separator is absent,
                    // indexOf gives -1 and the whole trimmed line is kept.
                    packageNameFromFile = line.substring(line.indexOf(StringDecoder.decode("", "")) + 1).trim();
                    break;
                }
            }
            br.close();
        } catch (IOException e) {
            // FileNotFoundException is a subclass of IOException, so a missing file also ends up
            // here.
            e.printStackTrace();
        }
        return packageNameFromFile;
    }

    /**
     * Checks five file paths and then the names of running processes, only writing warnings to the
     * log; it shows no dialog and records no event.
     */
    public final void scanEnvironment() {
        final String[] paths = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        };
        for (final String path : paths) {
            if (new File(path).exists()) {
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + path);
                // The first existing path ends the method, so the process scan runs only when none
                // of the paths exists.
                return;
            }
        }
        final ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder.decode("", ""));
        for (final ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            // Each name is lowercased with the default locale before the two substring tests; the
            // first matching process is logged and the scan stops.
            final String name = procInfo.processName.toLowerCase();
            if (name.contains(StringDecoder.decode("", "")) || name.contains(StringDecoder.decode("", ""))) {
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(name));
                break;
            }
        }
    }
}
