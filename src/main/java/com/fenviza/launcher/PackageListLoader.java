/*
 * OkHttp callback that turns a server response into a list of package names and passes it to the
 * SecurityChecker target through a ListDispatchTask on the UI thread. Every failure path
 * substitutes DefaultPackage's list instead. The dispatch kind records the outcome: 0 for a parsed
 * response, 1 for unparseable JSON, 2 for a non-2xx status or missing body, and 3 for a network
 * failure. Separately, printSignatureHash treats the same target as a Context and sends a digest
 * of the app's signing certificate to the native side.
 */
package com.fenviza.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nvidia.devtech.NvEventQueueActivity;
import com.alsara.utils.DefaultPackage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import nemesis.StringDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PackageListLoader implements Callback {
    /**
     * This is a SecurityChecker for the network callbacks but a Context for printSignatureHash, so
     * each use needs the matching type.
     */
    public final Object target;

    public PackageListLoader(Object target) {
        this.target = target;
    }

    public void printSignatureHash() {
        Context context = (Context) this.target;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode("", ""));
            // Only the first signature is hashed; if the package is missing or the algorithm is
            // unknown, the error is printed and nothing is sent.
            byte[] digest = messageDigest.digest(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                hash.append(String.format(StringDecoder.decode("", ""), b));
            }
            NvEventQueueActivity.SendHash(hash.toString());
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        List<String> defaultPackageNames = DefaultPackage.getDefaultPackageNames();
        ((SecurityChecker) this.target).activity.runOnUiThread(new ListDispatchTask(this, defaultPackageNames, 3));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        Activity activity = ((SecurityChecker) this.target).activity;
        int code = response.code();
        // Any 2xx code passes, such as 204, while 304 or 404 fall through to the default list
        // below.
        if (200 <= code && code < 300) {
            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole body and closes it, so only the fallback path calls
                // response.close().
                String json = body.string();
                try {
                    Type type = new TypeToken<List<String>>() {}.getType();
                    List list = new Gson().fromJson(json, type);
                    activity.runOnUiThread(new ListDispatchTask(this, list, 0));
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    List<String> defaultPackageNames = DefaultPackage.getDefaultPackageNames();
                    activity.runOnUiThread(new ListDispatchTask(this, defaultPackageNames, 1));
                }
                return;
            }
        }
        response.close();
        List<String> defaultPackageNames = DefaultPackage.getDefaultPackageNames();
        activity.runOnUiThread(new ListDispatchTask(this, defaultPackageNames, 2));
    }
}
