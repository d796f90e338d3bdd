package com.fenviza.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nvidia.devtech.NvEventQueueActivity;
import com.alsara.utils.DefaultPackage;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import nemesis.BufferedSource;
import nemesis.Charsets;
import nemesis.Closeables;
import nemesis.HttpUtil;
import nemesis.IntProgression;
import nemesis.JsonParseException;
import nemesis.JsonParser;
import nemesis.MediaType;
import nemesis.Response;
import nemesis.ResponseBody;
import nemesis.StringDecoder;
import nemesis.StringUtils;

public final class PackageListLoader {
    public final Object target;

    public PackageListLoader(Object obj) {
        this.target = obj;
    }

    public void printSignatureHash() {
        Context context = (Context) this.target;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode("", ""));
            byte[] digest = messageDigest.digest(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray());
            StringBuilder sb2 = new StringBuilder();
            for (byte b : digest) {
                sb2.append(String.format(StringDecoder.decode("", ""), b));
            }
            NvEventQueueActivity.SendHash(sb2.toString());
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }
    }

    public void showDefaultPackages(IOException iOException) {
        iOException.printStackTrace();
        List<String> defaultPackageNames = DefaultPackage.getDefaultPackageNames();
        ((SecurityChecker) this.target).activity.runOnUiThread(new ListDispatchTask(this, defaultPackageNames, 3));
    }

    public void handleResponse(Response response) throws IOException {
        Activity activity = ((SecurityChecker) this.target).activity;
        int code = response.code;
        if (200 <= code && code < 300) {
            ResponseBody body = response.body;
            if (body != null) {
                BufferedSource source = body.source();
                String json;
                try {
                    MediaType contentType = body.contentType();
                    Charset charset;
                    if (contentType != null) {
                        charset = Charsets.UTF_8;
                        String[] namesAndValues = contentType.parameterNamesAndValues;
                        String charsetName = null;
                        int last = IntProgression.getLastElement(0, namesAndValues.length - 1, 2);
                        if (last >= 0) {
                            int index = 0;
                            while (true) {
                                if (StringUtils.equalsIgnoreCase(namesAndValues[index], "charset")) {
                                    charsetName = namesAndValues[index + 1];
                                    break;
                                }
                                if (index == last) {
                                    break;
                                }
                                index += 2;
                            }
                        }
                        if (charsetName != null) {
                            try {
                                charset = Charset.forName(charsetName);
                            } catch (IllegalArgumentException e) {
                                // an unknown charset name keeps the default
                            }
                        }
                        if (charset == null) {
                            charset = Charsets.UTF_8;
                        }
                    } else {
                        charset = Charsets.UTF_8;
                    }
                    json = source.readString(HttpUtil.readBomAsCharset(source, charset));
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        Closeables.closeFinally(source, e);
                    }
                }
                source.close();
                try {
                    Type type = new SafeG$1$1().type;
                    List list = (List) new JsonParser().fromJson(json, type);
                    activity.runOnUiThread(new ListDispatchTask(this, list, 0));
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    List<String> defaultPackageNames = DefaultPackage.getDefaultPackageNames();
                    activity.runOnUiThread(new ListDispatchTask(this, defaultPackageNames, 1));
                }
                return;
            }
        }
        List<String> defaultPackageNames = DefaultPackage.getDefaultPackageNames();
        activity.runOnUiThread(new ListDispatchTask(this, defaultPackageNames, 2));
    }
}
