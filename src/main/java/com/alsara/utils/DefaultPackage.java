/*
 * Keeps two groups of decrypted but still Base64-encoded strings, 18 package entries and 5 list
 * entries, and turns them into plain-text lists only on demand. Each getter builds a new
 * ArrayList, decodes the fields of its group in numeric order through decodeBase64 and returns it,
 * so the first element always comes from field 1. Unlike the fields, the decoding is not cached:
 * every call repeats the Base64 work and writes each decoded entry to the debug log again.
 */
package com.alsara.utils;

import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nemesis.StringDecoder;

public class DefaultPackage {
    // Decrypt each encoded string
    public static final String encodedPackage1 = StringDecoder.decrypt("", "");
    public static final String encodedPackage2 = StringDecoder.decrypt("", "");
    public static final String encodedPackage3 = StringDecoder.decrypt("", "");
    public static final String encodedPackage4 = StringDecoder.decrypt("", "");
    public static final String encodedPackage5 = StringDecoder.decrypt("", "");
    public static final String encodedPackage6 = StringDecoder.decrypt("", "");
    public static final String encodedPackage7 = StringDecoder.decrypt("", "");
    public static final String encodedPackage8 = StringDecoder.decrypt("", "");
    public static final String encodedPackage9 = StringDecoder.decrypt("", "");
    public static final String encodedPackage10 = StringDecoder.decrypt("", "");
    public static final String encodedPackage11 = StringDecoder.decrypt("", "");
    public static final String encodedPackage12 = StringDecoder.decrypt("", "");
    public static final String encodedPackage13 = StringDecoder.decrypt("", "");
    public static final String encodedPackage14 = StringDecoder.decrypt("", "");
    public static final String encodedPackage15 = StringDecoder.decrypt("", "");
    public static final String encodedPackage16 = StringDecoder.decrypt("", "");
    public static final String encodedPackage17 = StringDecoder.decrypt("", "");
    public static final String encodedPackage18 = StringDecoder.decrypt("", "");

    /**
     * These five feed getDefaultListaNames only, while encodedPackage1 to 18 feed
     * getDefaultPackageNames only.
     */
    public static final String encodedList1 = StringDecoder.decrypt("", "");
    public static final String encodedList2 = StringDecoder.decrypt("", "");
    public static final String encodedList3 = StringDecoder.decrypt("", "");
    public static final String encodedList4 = StringDecoder.decrypt("", "");
    public static final String encodedList5 = StringDecoder.decrypt("", "");


    // Method to decode a Base64 string
    private static String decodeBase64(String encodedString) {
        // Malformed Base64 throws IllegalArgumentException here, which propagates out of the
        // getter and leaves the caller with no partial list.
        byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
        // The default charset is UTF-8 on Android, so entries must encode UTF-8 text.
        String s = new String(decodedBytes);
        // Runs on each getter call, so a list with 5 entries produces 5 log lines per call.
        Log.d(StringDecoder.decrypt("", ""), s);
        return s;
    }

    // Method to get the list of decoded list names
    public static List<String> getDefaultListaNames() {
        // A fresh list per call, so a caller may modify its copy without affecting later calls.
        // Entries are kept as decoded, including duplicates or empty strings.
        List<String> defaultListaNames = new ArrayList<>();
        defaultListaNames.add(decodeBase64(encodedList1));
        defaultListaNames.add(decodeBase64(encodedList2));
        defaultListaNames.add(decodeBase64(encodedList3));
        defaultListaNames.add(decodeBase64(encodedList4));
        defaultListaNames.add(decodeBase64(encodedList5));
        // The result always has exactly five elements, in field order 1 to 5.
        return defaultListaNames;
    }

    // Method to get the list of decoded package names
    public static List<String> getDefaultPackageNames() {
        // Adds the 18 package entries in field order, so index 0 holds encodedPackage1 and index
        // 17 holds encodedPackage18.
        List<String> defaultPackages = new ArrayList<>();
        defaultPackages.add(decodeBase64(encodedPackage1));
        defaultPackages.add(decodeBase64(encodedPackage2));
        defaultPackages.add(decodeBase64(encodedPackage3));
        defaultPackages.add(decodeBase64(encodedPackage4));
        defaultPackages.add(decodeBase64(encodedPackage5));
        defaultPackages.add(decodeBase64(encodedPackage6));
        defaultPackages.add(decodeBase64(encodedPackage7));
        defaultPackages.add(decodeBase64(encodedPackage8));
        defaultPackages.add(decodeBase64(encodedPackage9));
        defaultPackages.add(decodeBase64(encodedPackage10));
        defaultPackages.add(decodeBase64(encodedPackage11));
        defaultPackages.add(decodeBase64(encodedPackage12));
        defaultPackages.add(decodeBase64(encodedPackage13));
        defaultPackages.add(decodeBase64(encodedPackage14));
        defaultPackages.add(decodeBase64(encodedPackage15));
        defaultPackages.add(decodeBase64(encodedPackage16));
        defaultPackages.add(decodeBase64(encodedPackage17));
        defaultPackages.add(decodeBase64(encodedPackage18));
        // A new mutable list of 18 strings, unsorted and not deduplicated.
        return defaultPackages;
    }

}
