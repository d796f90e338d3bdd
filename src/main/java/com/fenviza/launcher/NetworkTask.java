/*
 * Runs one of three background jobs for the launcher, picked by the mode given at construction,
 * and hands the result to a UI-thread handler for the same mode. Mode 0 downloads a JSON object
 * and compares its version counters with a local JSON record, starting app or content downloads
 * when the remote ones are higher. Mode 1 downloads a JSON array of servers and shows the saved or
 * first server in the activity's grid. Any other mode asks an NTP server for the time and shows a
 * blocking dialog when it differs from the device clock. The target must match the mode: a
 * MainHome for modes 0 and 1, a SecurityChecker otherwise.
 */
package com.fenviza.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.fenviza.game.R;
import com.alsara.utils.BaseU;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.ini4j.Wini;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static nemesis.StringDecoder.decode;

/**
 * Async checks for {@link MainHome}: server list, JSON update check, and NTP time.
 */
public class NetworkTask extends AsyncTask<Object, Void, Object> {
    /**
     * Receiver of the results; onPostExecute casts it according to mode, so a mismatched target
     * fails with ClassCastException on the UI thread.
     */
    public final Object target;
    /**
     * Selects the branch in doInBackground, onPostExecute and onCancelled: 0 for the version
     * check, 1 for the server list, any other value for the time check.
     */
    public final int mode;

    public NetworkTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The runtime type of params must suit the mode: String[] for modes 0 and 1, Void[]
        // otherwise, or the casts below throw.
        switch (mode) {
            case 0: {
                String[] urls = (String[]) params;
                String urlString = urls[0];
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                JSONObject jsonObj = null;
                try {
                    connection = (HttpURLConnection) new URL(urlString).openConnection();
                    // Waits up to 10 s to connect and 15 s for each read, so a dead host ends the
                    // task instead of holding the worker thread.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.connect();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder json = new StringBuilder();
                    String line;
                    // readLine drops line breaks, which is harmless for JSON because they are only
                    // whitespace between tokens.
                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }
                    // The whole body must be a single JSON object; any read or parse error leaves
                    // jsonObj null, which handleVersionCheck reports with a toast.
                    jsonObj = new JSONObject(json.toString());
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Log.e(decode("", ""), decode("", "") + e.getMessage());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            Log.e(decode("", ""), decode("", "") + e.getMessage());
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return jsonObj;
            }
            case 1: {
                String[] urls = (String[]) params;
                // The list is returned even on failure, so the UI step always gets a list and
                // never null.
                List<ServerInfo> list = new ArrayList<>();
                String urlString = urls[0];
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.connect();
                    try (InputStream inputStream = connection.getInputStream();
                         BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                        StringBuilder json = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            json.append(line);
                        }
                        // The body must be a JSON array of objects; a non-object element throws
                        // JSONException, ending the loop with only the servers parsed before it
                        // kept in the list.
                        JSONArray servers = new JSONArray(json.toString());
                        for (int index = 0; index < servers.length(); index++) {
                            JSONObject entry = servers.getJSONObject(index);
                            // The opt getters supply defaults, so an entry missing every field
                            // still becomes a ServerInfo with empty strings, zero counts and a
                            // false flag.
                            String name = entry.optString(decode("", ""), "");
                            String server = entry.optString(decode("", ""), "");
                            int maxPlayersValue = entry.optInt(decode("", ""), 0);
                            int playerCountValue = entry.optInt(decode("", ""), 0);
                            String gameModeName = entry.optString(decode("", ""), "");
                            boolean online = entry.optBoolean(decode("", ""), false);
                            ServerInfo serverInfo = new ServerInfo();
                            serverInfo.online = false;
                            serverInfo.name = name;
                            serverInfo.address = server;
                            serverInfo.maxPlayers = maxPlayersValue;
                            serverInfo.playerCount = playerCountValue;
                            serverInfo.gameModeName = gameModeName;
                            serverInfo.iconRes = R.drawable.ic_connect;
                            // Example: flag false gives online true and ic_password; flag true
                            // with max players 0 gives ic_neactiv; flag true with max players 20
                            // gives ic_connect.
                            if (!online) {
                                serverInfo.online = true;
                                serverInfo.iconRes = R.drawable.ic_password;
                            } else if (maxPlayersValue == 0) {
                                serverInfo.iconRes = R.drawable.ic_neactiv;
                            } else {
                                serverInfo.iconRes = R.drawable.ic_connect;
                            }
                            list.add(serverInfo);
                        }
                    }
                } catch (IOException | JSONException e) {
                    Log.e(decode("", ""), decode("", "") + e.getMessage());
                }
                return list;
            }
            // Time branch: returns the NTP server's transmit time, or null after any failure.
            default: {
                Void[] voids = (Void[]) params;
                Date result = null;
                NTPUDPClient timeClient = new NTPUDPClient();
                System.out.println(decode("", ""));
                try {
                    String TIME_SERVER = decode("", "");
                    timeClient.setDefaultTimeout(10000);
                    // Changes the process-wide default time zone, which also governs the Calendar
                    // and SimpleDateFormat calls in onPostExecute.
                    TimeZone.setDefault(TimeZone.getTimeZone(decode("", "")));
                    // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the
                    // null returned here is never shown to the user.
                    if (isCancelled()) {
                        return result;
                    }
                    InetAddress inetAddress = InetAddress.getByName(TIME_SERVER);
                    TimeInfo timeInfo = timeClient.getTime(inetAddress);
                    // Uses the moment the server sent its reply, converted from NTP format to Java
                    // milliseconds; network delay is not subtracted.
                    result = new Date(timeInfo.getMessage().getTransmitTimeStamp().getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the UDP socket only if getTime opened it, so an early failure does
                    // not close a client that was never opened.
                    if (timeClient.isOpen()) {
                        timeClient.close();
                    }
                }
                return result;
            }
        }
    }

    @Override
    public void onPostExecute(Object response) {
        // Runs on the UI thread; each cast assumes doInBackground took the branch with the same
        // mode.
        switch (mode) {
            case 0:
                handleVersionCheck((JSONObject) response);
                break;
            case 1:
                populateServerList((List<ServerInfo>) response);
                break;
            default:
                Date date = (Date) response;
                SecurityChecker checker = (SecurityChecker) target;
                System.out.println(decode("", ""));
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    Date currentDate = calendar.getTime();
                    DateFormat formatter = new SimpleDateFormat(decode("", ""));
                    String inputTime = formatter.format(date);
                    String currentTime = formatter.format(currentDate);
                    System.out.println(decode("", ""));
                    SimpleDateFormat dateFormat = new SimpleDateFormat(decode("", ""));
                    int result = 0;
                    try {
                        // Both dates pass through the same format and parse, so only the fields
                        // the patterns keep are compared; a parse failure leaves result at 0 and
                        // no dialog appears.
                        Date inputDateTime = dateFormat.parse(inputTime);
                        Date currentDateTime = dateFormat.parse(currentTime);
                        result = inputDateTime.compareTo(currentDateTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Date.compareTo yields only -1, 0 or 1, so this matches any difference
                    // between server time and device time at the kept precision.
                    if ((result == 1) || (result == -1)) {
                        System.out.println(decode("", ""));
                        String message = decode("", "");
                        System.out.println(decode("", ""));
                        try {
                            // The dialog cannot be dismissed with back or an outside touch; its
                            // single button runs a KillOnClickListener.
                            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(checker.activity);
                            alertDialog2.setMessage(message);
                            alertDialog2.setPositiveButton(decode("", ""), new KillOnClickListener());
                            alertDialog2.setCancelable(false);
                            alertDialog2.create().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A null date means the NTP lookup threw, and the user gets only a short
                    // toast.
                    System.out.println(decode("", ""));
                    Toast.makeText(checker.activity, decode("", ""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only mode 2 gets its own message; any other mode, including time checks built with other
     * values, falls through to AsyncTask's default.
     */
    @Override
    public void onCancelled() {
        switch (mode) {
            case 2:
                System.out.println(decode("", ""));
                break;
            default:
                super.onCancelled();
                break;
        }
    }

    public void populateServerList(List<ServerInfo> serverList) {
        super.onPostExecute(serverList);
        MainHome activity = (MainHome) target;
        // The activity keeps the full list, while the grid below shows at most the selected
        // server.
        activity.entries = serverList;
        int serverIndex = -1;
        // Reads the saved server index from the activity's ini settings, defaulting to -1 when
        // none is stored.
        int savedIndex = activity.readIniInt(decode("", ""), decode("", ""), -1);
        Log.d(decode("", ""), decode("", "") + savedIndex);
        List<ServerInfo> shownServers = new ArrayList<>();
        ServerInfo selectedServer;
        // Example with three servers: a saved index of 2 selects the third; a saved index of 5 or
        // -1 falls to the first; an empty list selects nothing.
        if ((savedIndex >= 0) && (savedIndex < serverList.size())) {
            selectedServer = serverList.get(savedIndex);
            shownServers.add(selectedServer);
            Log.d(decode("", ""), decode("", "") + savedIndex);
            serverIndex = savedIndex;
        } else if (!serverList.isEmpty()) {
            selectedServer = serverList.get(0);
            shownServers.add(selectedServer);
            Log.w(decode("", ""), decode("", ""));
            serverIndex = 0;
        } else {
            Log.e(decode("", ""), decode("", ""));
            selectedServer = null;
        }
        if (selectedServer != null) {
            String ip = selectedServer.address;
            if (serverIndex < 0) {
                serverIndex = activity.entries.indexOf(selectedServer);
            }
            // Saves the chosen server's address in private shared preferences for later reads.
            activity.getSharedPreferences(decode("", ""), Context.MODE_PRIVATE).edit().putString(decode("", ""), ip).apply();
            try {
                // paths[0] is created first when missing so Wini can load it; the index is then
                // written back, and any failure is only printed without stopping the steps below.
                File iniFile = new File(activity.paths[0]);
                if (!iniFile.exists()) {
                    iniFile.createNewFile();
                }
                Wini ini = new Wini(iniFile);
                if (serverIndex >= 0) {
                    ini.put(decode("", ""), decode("", ""), serverIndex);
                }
                ini.store();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.loading = true;
            activity.markIniFlag(decode("", ""), decode("", ""));
        }

        // With no server selected the adapter gets an empty list, which clears the grid.
        ServerListAdapter adapter = new ServerListAdapter(activity, shownServers);
        activity.newsGrid.setAdapter(adapter);
        Animation animation = AnimationUtils.loadAnimation(
                activity, R.anim.grid_item_anim);
        LayoutAnimationController controller =
                new LayoutAnimationController(animation);
        // Each grid child starts its animation a tenth of the animation's duration after the one
        // before it.
        controller.setDelay(0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        activity.newsGrid.setLayoutAnimation(controller);
        activity.newsGrid.scheduleLayoutAnimation();
    }

    /**
     * Compares counters in the first element of the response's array against a local record and
     * starts the matching downloads; updateCheck records whether anything was started or pending.
     */
    public void handleVersionCheck(JSONObject jsonObj) {
        int updateCheck = 0;
        MainHome activity = (MainHome) target;
        if (jsonObj == null) {
            Toast.makeText(activity, decode("", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        // paths[1] must exist before any content download starts; each category checks it
        // separately.
        File jsonFile = new File(MainHome.getPaths(activity)[1]);
        File updateFile;
        try {
            JSONObject previousObj = null;
            String updatePath = activity.getExternalFilesDir(null)
                    + decode("", "");
            updateFile = new File(updatePath);
            if (updateFile.exists()) {
                // java.nio.file.Files needs API 26, so the stored record is read only on Android
                // 8.0 or newer.
                String content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new String(Files.readAllBytes(updateFile.toPath())) : null;
                Log.d(decode("", ""), decode("", "") + content);
                previousObj = new JSONObject(content);
            } else {
                Log.e(decode("", ""), decode("", "") + updatePath);
            }
            Log.d(decode("", ""), decode("", "") + jsonObj);
            // The remote counters come from the first object in the response's array; a missing
            // array or key throws JSONException into the catch below.
            JSONObject info = jsonObj.getJSONArray(decode("", "")).getJSONObject(0);
            // Without a stored record, an object with an empty array is built so the lookups below
            // find their structure.
            if (previousObj == null) {
                previousObj = new JSONObject();
                previousObj.put(decode("", ""), new JSONArray());
            }
            JSONArray dlcArray = previousObj.getJSONArray(decode("", ""));
            JSONObject dlcInfo;
            // The first array element is the local record; a new one is appended by reference, so
            // fields added to it also appear when previousObj is written.
            if (dlcArray.length() > 0) {
                dlcInfo = dlcArray.getJSONObject(0);
            } else {
                dlcInfo = new JSONObject();
                dlcArray.put(dlcInfo);
            }
            String[] keys = {
                    decode("", ""),
                    decode("", ""),
                    decode("", ""),
                    decode("", ""),
                    decode("", ""),
                    decode("", "")
            };
            // Missing local counters default to 0, so any remote value above 0, such as 3, later
            // counts as newer.
            for (String key : keys) {
                if (!dlcInfo.has(key)) {
                    dlcInfo.put(key, 0);
                    Log.w(decode("", ""), decode("", "") + key);
                }
            }
            // Writes the record back indented by four spaces, keeping only the defaults added
            // above; the remote values are not copied into it here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Files.write(updateFile.toPath(), previousObj.toString(4).getBytes(), new OpenOption[0]);
            }
            Log.d(decode("", ""), decode("", ""));
            // Example: a remote value of 36 passes this fixed threshold of 35; the APK update
            // starts only when no download is active, but updateCheck becomes 1 either way.
            if (info.getInt(decode("", "")) > 35) {
                Log.d(decode("", ""), decode("", ""));
                if (!MainHome.isDownloadActive(activity)) {
                    Log.d(decode("", ""), decode("", ""));
                    activity.updateApk();
                }
                updateCheck = 1;
            }
            // The patch, cars and ptgui blocks return early, skipping every later check, when the
            // file is missing or a download is active; the skins and accessories blocks only set
            // updateCheck and continue.
            if (info.getInt(decode("", "")) > dlcInfo.getInt(decode("", ""))) {
                Log.d(decode("", ""), decode("", ""));
                if (!jsonFile.exists()) {
                    Log.e(decode("", ""), decode("", ""));
                    return;
                }
                if (MainHome.isDownloadActive(activity)) {
                    Log.e(decode("", ""), decode("", ""));
                    return;
                }
                MainHome.startPatchDownload(activity);
                updateCheck = 1;
            }
            if (info.getInt(decode("", "")) > dlcInfo.getInt(decode("", ""))) {
                if (!jsonFile.exists()) {
                    Log.e(decode("", ""), decode("", ""));
                    return;
                }
                if (MainHome.isDownloadActive(activity)) {
                    Log.e(decode("", ""), decode("", ""));
                    return;
                }
                MainHome.startCarsDownload(activity);
                updateCheck = 1;
            }
            if (info.getInt(decode("", "")) > dlcInfo.getInt(decode("", ""))) {
                if (MainHome.isDownloadActive(activity) || !jsonFile.exists()) {
                    updateCheck = 1;
                } else if (!jsonFile.exists()) {
                    Log.e(decode("", ""), decode("", ""));
                } else if (MainHome.isDownloadActive(activity)) {
                    Log.e(decode("", ""), decode("", ""));
                } else {
                    MainHome.startSkinsDownload(activity);
                    updateCheck = 1;
                }
            }
            if (info.getInt(decode("", "")) > dlcInfo.getInt(decode("", ""))) {
                if (MainHome.isDownloadActive(activity) || !jsonFile.exists()) {
                    updateCheck = 1;
                } else if (!jsonFile.exists()) {
                    Log.e(decode("", ""), decode("", ""));
                } else if (MainHome.isDownloadActive(activity)) {
                    Log.e(decode("", ""), decode("", ""));
                } else {
                    MainHome.startAccessoriesDownload(activity);
                    updateCheck = 1;
                }
            }
            if (info.getInt(decode("", "")) > dlcInfo.getInt(decode("", ""))) {
                if (!jsonFile.exists()) {
                    Log.e(decode("", ""), decode("", ""));
                    return;
                }
                if (MainHome.isDownloadActive(activity)) {
                    Log.e(decode("", ""), decode("", ""));
                    return;
                }
                MainHome.startPtGuiDownload(activity);
                updateCheck = 1;
            }
            // Reached only when no block returned early; 0 means no remote counter was higher.
            if (updateCheck == 0) {
                Log.d(decode("", ""), decode("", ""));
            }
        } catch (JSONException | IOException e) {
            // Covers read, write and JSON errors, including getInt on a missing key, and tells the
            // user with a toast.
            e.printStackTrace();
            Log.e(decode("", ""), decode("", "") + e.getMessage());
            Toast.makeText(activity, decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }
}
