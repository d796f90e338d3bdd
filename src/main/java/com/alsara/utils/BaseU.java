/*
 * Holds the class's string constants as static finals, each made once, in declaration order, when
 * the class is first initialized: the output of StringDecoder.decrypt is passed to decode, which
 * Base64-decodes it into a String and writes that String to the debug log. Callers only read the
 * finished fields, so nothing decodes again after loading. Two double constants sit among the
 * strings and are plain literals that skip this path. If any decode call throws, the error
 * surfaces as a failure of the whole class's static initialization, not of the one field.
 */
package com.alsara.utils;

import android.util.Base64;
import android.util.Log;

import nemesis.StringDecoder;

public class BaseU {
    /**
     * Static initializers run top to bottom, so this field is decoded and logged first. Reordering
     * fields changes only the order of the log lines, since no field reads another.
     */
    public static final String pecage_firebase = decode(StringDecoder.decrypt("", ""));

    public static final String Nomes_firebase = decode(StringDecoder.decrypt("", ""));

    public static final String Server_json = decode(StringDecoder.decrypt("", ""));

    public static final String C = decode(StringDecoder.decrypt("", ""));

    public static final String D = decode(StringDecoder.decrypt("", ""));

    public static final String E = decode(StringDecoder.decrypt("", ""));

    public static final String A = decode(StringDecoder.decrypt("", ""));

    public static final String B = decode(StringDecoder.decrypt("", ""));

    public static final String packageNameAp = decode(StringDecoder.decrypt("", ""));

    public static final String Loja = decode(StringDecoder.decrypt("",
            ""));

    public static final String Whats = decode(StringDecoder.decrypt("",
            ""));

    public static final String discord = decode(StringDecoder.decrypt("",
            ""));

    public static final String Youtube = decode(StringDecoder.decrypt("",
            ""));

    public static final String Instagram = decode(StringDecoder.decrypt("",
            ""));

    public static final String Adreno = decode(StringDecoder.decrypt("", ""));
    public static final String Mali = decode(StringDecoder.decrypt("", ""));
    public static final String PowerVR = decode(StringDecoder.decrypt("",
            ""));
    public static final String Gpu_default = decode(StringDecoder.decrypt("", ""));

    public static final String Cars_Patch = decode(StringDecoder.decrypt("",
            ""));

    public static final String Adreno_Lite = decode(StringDecoder.decrypt("", ""));
    public static final String Mali_Lite = decode(StringDecoder.decrypt("", ""));
    public static final String PowerVR_Lite = decode(StringDecoder.decrypt("", ""));
    public static final String Gpu_default_Lite = decode(StringDecoder.decrypt("", ""));

    public static final String LINK_CARS = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_ANUNCIO = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_PATCH = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_Files_samp = decode(StringDecoder.decrypt("", ""));

    public static final String LINK_VEHICLES = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_PastText = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_GUI = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_APK = decode(StringDecoder.decrypt("",
            ""));

    public static final String VERSION_URL = decode(StringDecoder.decrypt("",
            ""));

    public static final String VERSION_URL_VA = decode(StringDecoder.decrypt("",
            ""));

    public static final String JSON_URLVERSION = decode(StringDecoder.decrypt("",
            ""));

    public static final String SERVERS_JSON_URL = decode(StringDecoder.decrypt("",
            ""));

    public static final String JSON_URL = decode(StringDecoder.decrypt("",
            ""));

    public static final String JSON_URL_2 = decode(StringDecoder.decrypt("",
            ""));

    /**
     * Unlike every String field here, these two values are written directly and never go through
     * decrypt or decode.
     */
    public static final double margemMB = 1;
    public static final double tamanhoMB = 85.23;

    public static final String LINK_SKINS = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_ACESSORI = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_CUSTOM = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_PT_ACESSORIOS = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_PT_SKINS = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_PT_CARS = decode(StringDecoder.decrypt("",
            ""));

    public static final String LINK_PT_GUI = decode(StringDecoder.decrypt("",
            ""));

    /**
     * Called only from the field initializers above, once per field at class load. A private
     * static method can be used by initializers that appear earlier in the file.
     */
    private static String decode(String encodedString) {
        // Base64.DEFAULT selects the standard alphabet. Input that is not valid Base64, such as
        // bad padding, throws IllegalArgumentException and aborts class initialization.
        byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
        // The platform default charset turns the bytes into text, and on Android that is UTF-8, so
        // the decoded bytes must be UTF-8 for the text to come out intact.
        String s = new String(decodedBytes);
        // The log tag is itself produced by a decrypt call on every invocation, so each field
        // costs two decrypt calls in total.
        Log.d(StringDecoder.decrypt("", ""), s);
        return s;
    }

}
