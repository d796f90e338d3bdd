/*
 * Fetches a version JSON over HTTP and hands the result to a DownloadTask. run opens a connection
 * to a URL from BaseU, reads the whole body, and parses an integer under versionKey from the first
 * object of a JSON array. It then posts a DownloadTask to MainHome's UI thread with that number,
 * the download URL and the file fileName inside directory. A non-200 response or any exception
 * ends the run with only a log line and no download. Because it does network I/O, run must execute
 * off the main thread, where Android rejects network access.
 */
package com.fenviza.launcher;

import android.util.Log;

import com.alsara.utils.BaseU;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import nemesis.StringDecoder;

import org.json.JSONObject;

public final class VersionFetchTask implements Runnable {
    /**
     * Activity used for runOnUiThread and passed on to DownloadTask.
     */
    public final MainHome home;
    /**
     * Parent directory; joined with fileName to form the download target file.
     */
    public final File directory;
    /**
     * Key looked up in the first JSON array element to get the remote version, and also forwarded
     * to DownloadTask.
     */
    public final String versionKey;
    public final String fileName;
    /**
     * Picks the source URL and the DownloadTask mode: 0 uses VERSION_URL_VA and sends 0; 1 and 2
     * use JSON_URLVERSION and send 1 and 2; 3 sends 4; any other value sends 3.
     */
    public final int mode;

    /**
     * Parameter order differs from field order: versionKey comes before directory, and downloadUrl
     * is the fifth argument.
     */
    public VersionFetchTask(MainHome mainHome, String versionKey, File directory, String fileName, String downloadUrl, int mode) {
        this.mode = mode;
        this.home = mainHome;
        this.versionKey = versionKey;
        this.directory = directory;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    /**
     * URL of the file itself, not of the version JSON; it is only passed through to DownloadTask.
     */
    public final String downloadUrl;

    @Override // java.lang.Runnable
    public final void run() {
        // Worked example: mode 3 posts DownloadTask mode 4, which falls to its default and gives
        // DownloadCallback code 0; any unlisted mode here posts DownloadTask mode 3, which gives
        // code 1.
        switch (this.mode) {
            case 0: {
                MainHome mainHome = this.home;
                String versionKey = this.versionKey;
                String downloadUrl = this.downloadUrl;
                try {
                    // Only mode 0 reads from VERSION_URL_VA; every other branch uses
                    // JSON_URLVERSION.
                    HttpURLConnection connection = (HttpURLConnection) new URL(BaseU.VERSION_URL_VA).openConnection();
                    // The request method comes from StringDecoder; connect is called explicitly,
                    // though getResponseCode would also open the connection.
                    connection.setRequestMethod(StringDecoder.decode("", ""));
                    connection.connect();
                    // Only HTTP 200 continues; other success codes such as 204 fall through to the
                    // error log below.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder sb = new StringBuilder();
                        // readLine strips line breaks, so the lines are joined directly; JSON
                        // still parses because breaks outside strings are only whitespace.
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                        // Parse chain: body object, then an array under a decoded key, then
                        // element 0, then getInt(versionKey). An empty array, a missing key or a
                        // non-numeric value throws JSONException and lands in the catch, so no
                        // DownloadTask is posted. getInt also accepts a numeric string such as
                        // "12".
                        mainHome.runOnUiThread(new DownloadTask(mainHome, downloadUrl, new File(this.directory, this.fileName), versionKey, new JSONObject(sb.toString()).getJSONArray(StringDecoder.decode("", "")).getJSONObject(0).getInt(versionKey), 0));
                        return;
                    }
                    // On a non-200 response, logs the status code and returns without downloading.
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + connection.getResponseCode());
                    return;
                } catch (Exception e) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
                    return;
                }
            }
            case 1: {
                MainHome mainHome = this.home;
                String versionKey = this.versionKey;
                String downloadUrl = this.downloadUrl;
                try {
                    // Same flow as mode 0 but against JSON_URLVERSION; posts DownloadTask mode 1.
                    HttpURLConnection connection = (HttpURLConnection) new URL(BaseU.JSON_URLVERSION).openConnection();
                    connection.setRequestMethod(StringDecoder.decode("", ""));
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                        mainHome.runOnUiThread(new DownloadTask(mainHome, downloadUrl, new File(this.directory, this.fileName), versionKey, new JSONObject(sb.toString()).getJSONArray(StringDecoder.decode("", "")).getJSONObject(0).getInt(versionKey), 1));
                        return;
                    }
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + connection.getResponseCode());
                    return;
                } catch (Exception e) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
                    return;
                }
            }
            case 2: {
                MainHome mainHome = this.home;
                String versionKey = this.versionKey;
                String downloadUrl = this.downloadUrl;
                try {
                    // Same as mode 1 except that the posted DownloadTask mode is 2.
                    HttpURLConnection connection = (HttpURLConnection) new URL(BaseU.JSON_URLVERSION).openConnection();
                    connection.setRequestMethod(StringDecoder.decode("", ""));
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                        mainHome.runOnUiThread(new DownloadTask(mainHome, downloadUrl, new File(this.directory, this.fileName), versionKey, new JSONObject(sb.toString()).getJSONArray(StringDecoder.decode("", "")).getJSONObject(0).getInt(versionKey), 2));
                        return;
                    }
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + connection.getResponseCode());
                    return;
                } catch (Exception e) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
                    return;
                }
            }
            case 3: {
                MainHome mainHome = this.home;
                String versionKey = this.versionKey;
                String downloadUrl = this.downloadUrl;
                try {
                    // Same flow; this branch posts DownloadTask mode 4, not 3.
                    HttpURLConnection connection = (HttpURLConnection) new URL(BaseU.JSON_URLVERSION).openConnection();
                    connection.setRequestMethod(StringDecoder.decode("", ""));
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                        // Mode 4 is outside DownloadTask's explicit cases, so it reaches that
                        // class's default branch.
                        mainHome.runOnUiThread(new DownloadTask(mainHome, downloadUrl, new File(this.directory, this.fileName), versionKey, new JSONObject(sb.toString()).getJSONArray(StringDecoder.decode("", "")).getJSONObject(0).getInt(versionKey), 4));
                        return;
                    }
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + connection.getResponseCode());
                    return;
                } catch (Exception e) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
                    return;
                }
            }
            default: {
                MainHome mainHome = this.home;
                String versionKey = this.versionKey;
                String downloadUrl = this.downloadUrl;
                try {
                    // Any mode outside 0 to 3 ends here and posts DownloadTask mode 3.
                    HttpURLConnection connection = (HttpURLConnection) new URL(BaseU.JSON_URLVERSION).openConnection();
                    connection.setRequestMethod(StringDecoder.decode("", ""));
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                        mainHome.runOnUiThread(new DownloadTask(mainHome, downloadUrl, new File(this.directory, this.fileName), versionKey, new JSONObject(sb.toString()).getJSONArray(StringDecoder.decode("", "")).getJSONObject(0).getInt(versionKey), 3));
                        return;
                    }
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + connection.getResponseCode());
                    return;
                } catch (Exception e) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
                    return;
                }
            }
        }
    }
}
