/*
 * Hosts the game activity on top of WarMedia. When the class loads, it initializes ShadowHook in
 * UNIQUE mode, and the constructor then loads four native libraries. onCreate starts a log file,
 * stores this instance in static fields, hands the display refresh rate to native initFPS, and
 * calls super.onCreate. After that it looks up the battery and temperature views and registers a
 * battery receiver that keeps them current; onDestroy unregisters it. Key presses go to static
 * NvEventQueueActivity handlers or to ConfigSaver's button views, and Mobilador tells native code
 * whether a physical mouse and keyboard are both attached.
 */
package com.fenviza.game.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenviza.game.R;
import com.fenviza.game.gui.damageinforme;
import com.bytedance.shadowhook.ShadowHook;
import com.nvidia.devtech.NvEventQueueActivity;
import com.alsara.utils.WarMedia;
import com.alsara.utils.BaseU;
import com.fenviza.launcher.ActionRunnable;
import com.fenviza.launcher.PackageListLoader;
import com.fenviza.launcher.SecurityChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import nemesis.ConfigSaver;
import nemesis.UIViewHelper;
import nemesis.StringDecoder;

public class GTASA extends WarMedia
{

    private static final String TAG = StringDecoder.decode("", "");
    private static final String basePath = StringDecoder.decode("", "");
    /**
     * These public static fields are all set in onCreate. Until then they hold null or 0, so they
     * can be read without a reference to the activity only after onCreate has run.
     */
    public static WindowManager windowManager = null;
    public static float maxFps;
    public static Activity activity;
    /**
     * The static bridges staticEnterSocialClub and staticExitSocialClub dereference this field.
     * They must not be called before onCreate assigns it.
     */
    public static GTASA gtasaSelf = null;

    private BroadcastReceiver inputDeviceReceiver;

    static String vmVersion = null;

    /**
     * Reports true to native ChekMobiLador only when both a physical mouse and a physical keyboard
     * are found; any other combination reports false. Each call rescans the device list, so
     * calling it again after a device change gives a fresh answer.
     */
    public void Mobilador() {
        boolean isMouseConnected = isPhysicalMouseConnected();
        boolean isKeyboardConnected = isPhysicalKeyboardConnected();
        if (isMouseConnected && isKeyboardConnected) {
            sendMobiladorData();
        } else {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ChekMobiLador(false);
        }
    }
    /**
     * MyBobilador runs on the NvEventQueueActivity instance first, and only then is the native
     * flag set to true.
     */
    private void sendMobiladorData() {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        NvEventQueueActivity.getInstance().MyBobilador();
        ChekMobiLador(true);
    }
    /**
     * Returns on the first device whose sources contain every SOURCE_MOUSE bit and that passes
     * isPhysicalDevice. The full-mask test keeps out touchscreens: a touchscreen reports 0x1002,
     * and 0x1002 & 0x2002 is 0x0002, which is not equal to SOURCE_MOUSE.
     */
    public boolean isPhysicalMouseConnected() {
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if ((device.getSources() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE && isPhysicalDevice(device)) {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + device.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same scan as the mouse check, but tests the SOURCE_KEYBOARD mask (0x101). For
     * example, a gamepad reporting 0x401 gives 0x001 and is skipped.
     */
    public boolean isPhysicalKeyboardConnected() {
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if ((device.getSources() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD && isPhysicalDevice(device)) {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + device.getName());
                return true;
            }
        }
        return false;
    }
      /**
       * Native method that receives the combined mouse-and-keyboard result from Mobilador.
       */
      public static native void ChekMobiLador(boolean isMobiLador);

    /**
     * A device counts only if it is non-null and not virtual, its lowercased name contains none of
     * the three decoded substrings, and its vendor and product ids are both nonzero.
     */
    public boolean isPhysicalDevice(InputDevice device) {
        if (device != null && !device.isVirtual()) {
            String name = device.getName().toLowerCase();
            if (!name.contains(StringDecoder.decode("", "")) &&
                    !name.contains(StringDecoder.decode("", "")) &&
                    !name.contains(StringDecoder.decode("", "")) &&
                    device.getVendorId() != 0 &&
                    device.getProductId() != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Native method, called once from onCreate with the display refresh rate; for example, a 60 Hz
     * panel passes 60.0.
     */
    public native void initFPS(float maxFps);
    /**
     * These static entry points forward to the instance stored in gtasaSelf. The instance methods
     * are empty here, so the calls have no effect unless a subclass overrides them.
     */
    public static void staticEnterSocialClub(){
        gtasaSelf.EnterSocialClub();
    }
    public void EnterSocialClub(){}
    public static void staticExitSocialClub(){
        gtasaSelf.ExitSocialClub();
    }
    public void ExitSocialClub(){}
    public void AfterDownloadFunction(){}
    /**
     * Treats every service command as unhandled (false) and answers every value query with 0,
     * whatever the command or data.
     */
    @Override
    public boolean ServiceAppCommand(String command, String data)
    {
        return false;
    }
    @Override
    public int ServiceAppCommandValue(String command, String data)
    {
        return 0;
    }

    /**
     * The application context, assigned in onCreate.
     */
    public Context ctx;

    /**
     * loadLibrary fills these lists so that loadLibraries can print which loads succeeded and
     * which failed.
     */
    private List<String> loadedLibraries = new ArrayList<>();
    private List<String> failedLibraries = new ArrayList<>();

    /**
     * Catches both UnsatisfiedLinkError and SecurityException, so one failing library does not
     * stop the rest. Each name lands in exactly one of the two lists.
     */
    private void loadLibrary(String libraryName) {
        try {
            System.loadLibrary(libraryName);
            loadedLibraries.add(libraryName);
            System.out.println(StringDecoder.decode("", "") + libraryName);
        } catch (UnsatisfiedLinkError e) {
            failedLibraries.add(libraryName);
            System.out.println(StringDecoder.decode("", "") + libraryName);
            System.out.println(StringDecoder.decode("", "") + e.getMessage());
        } catch (SecurityException e) {
            failedLibraries.add(libraryName);
            System.out.println(StringDecoder.decode("", "") + libraryName);
            System.out.println(StringDecoder.decode("", "") + e.getMessage());
        }
    }
    /**
     * The four loads run in a fixed order. Per-library errors are absorbed in loadLibrary, so the
     * outer catch sees only other exceptions, and the summary prints either way.
     */
    public void loadLibraries() {
        System.out.println(StringDecoder.decode("", ""));
        try {
           // The ABI read here is only printed.
           String cpuAbi = System.getProperty(StringDecoder.decode("", ""));

            System.out.println(StringDecoder.decode("", "") + cpuAbi);
            loadLibrary(StringDecoder.decode("", ""));
            loadLibrary( StringDecoder.decode("", ""));
            loadLibrary( StringDecoder.decode("", ""));
            loadLibrary( StringDecoder.decode("", ""));
        } catch (Exception e) {
            System.out.println(StringDecoder.decode("", "") + e.getMessage());
        }
        System.out.println(StringDecoder.decode("", ""));
        System.out.println(StringDecoder.decode("", "") + loadedLibraries);
        if (!failedLibraries.isEmpty()) {
            System.out.println(StringDecoder.decode("", "") + failedLibraries);
        } else {
            System.out.println(StringDecoder.decode("", ""));
        }
    }

    private boolean once = false;

    boolean mouseDetected = false;
    boolean keyboardDetected = false;

    /**
     * Loads the native libraries at construction, before onCreate, so native methods such as
     * initFPS can be resolved by the time onCreate calls them.
     */
    public GTASA() {
        loadLibraries();

    }

    static {
        // Runs once when the class loads, before any instance exists and so before the constructor
        // loads libraries. The UNIQUE mode goes into the config before init is called.
        ShadowHook.Config config = new ShadowHook.ConfigBuilder().setMode(ShadowHook.Mode.UNIQUE).build();
        ShadowHook.init(config);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
         // The log file is created first so that the rest of startup can be captured in it.
         CreateLogFile(this);
        GTASA.activity = this;
        // Fetches the blocked-package list using BaseU.pecage_firebase, then posts a
        // PackageListLoader wrapped in ActionRunnable (argument 0) to the UI thread.
        new SecurityChecker(this).fetchBlockedPackages(BaseU.pecage_firebase);
        runOnUiThread(new ActionRunnable(new PackageListLoader(this), 0));
        System.out.println(StringDecoder.decode("", ""));
        String manufacturer = Build.MANUFACTURER;
        String cpuAbi = Build.CPU_ABI;
        Log.w(StringDecoder.decode("", ""),  StringDecoder.decode("", "") + manufacturer);
        Log.w(StringDecoder.decode("", ""),  StringDecoder.decode("", "") + Build.MODEL);
        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cpuAbi);
        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Runtime.getRuntime().totalMemory());
        // The refresh rate becomes both the static maxFps and the native frame cap; for example, a
        // 90 Hz display gives 90.0 for both.
        windowManager =(WindowManager)     this.getSystemService(StringDecoder.decode("", ""));
        float refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
        maxFps = refreshRate;
        initFPS(refreshRate);
        ctx = this.getApplicationContext();
        gtasaSelf = this;
        wantsAccelerometer = true;
        super.onCreate(savedInstanceState);
        // These lookups come after super.onCreate. A missing id yields null, which
        // updateBatteryAndTemperature handles by logging instead of updating.
        batteryLevel = findViewById(R.id.battery_level);
        batteryIconid = findViewById(R.id.battery_icon);
        temperatureIconID = findViewById(R.id.temperature_icon);
        temperatureTextView = findViewById(R.id.temperature_text);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and again on every change.
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateBatteryAndTemperature(intent);
            }
        };
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
    
  @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Letter keys, Enter, Escape and either Alt key call static NvEventQueueActivity handlers,
        // and digits 3 to 7 drive ConfigSaver buttons. Every event still passes to super, so
        // nothing is consumed here. Holding a key repeats onKeyDown, so the matching handler or
        // click fires once per repeat.
        switch (keyCode) {
            case KeyEvent.KEYCODE_B:
                NvEventQueueActivity.KeyB();
                break;
            case KeyEvent.KEYCODE_N:
                NvEventQueueActivity.KeyN();
                break;
            case KeyEvent.KEYCODE_ENTER:
                NvEventQueueActivity.KeyENTER();
                break;
            case KeyEvent.KEYCODE_Y:
                NvEventQueueActivity.KeyY();
                break;
            case KeyEvent.KEYCODE_F:
                NvEventQueueActivity.KeyF();
                break;
            case KeyEvent.KEYCODE_G:
                NvEventQueueActivity.KeyG();
                break;
            case KeyEvent.KEYCODE_H:
                NvEventQueueActivity.KeyH();
                break;
            case KeyEvent.KEYCODE_ESCAPE:
                NvEventQueueActivity.KeyESC();
                 break;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                NvEventQueueActivity.KeyALTLEFT();
                break;
            case KeyEvent.KEYCODE_3:
                // Marks the view as pressed so it looks held until onKeyUp clears it, then fires
                // its click. A null view is skipped.
                View d = ConfigSaver.buttonKey3;
                if (d != null) {
                    d.setPressed(true);
                    ConfigSaver.buttonKey3.performClick();
                }
                break;
            case KeyEvent.KEYCODE_4:
                View e = ConfigSaver.buttonKey4;
                if (e != null) {
                    e.setPressed(true);
                    ConfigSaver.buttonKey4.performClick();
                }
                break;
            case KeyEvent.KEYCODE_5:
                View f = ConfigSaver.buttonKey5;
                if (f != null) {
                    f.setPressed(true);
                    ConfigSaver.buttonKey5.performClick();
                }
                break;
            case KeyEvent.KEYCODE_6:
                View g = ConfigSaver.buttonKey6;
                if (g != null) {
                    g.setPressed(true);
                    ConfigSaver.buttonKey6.performClick();
                }
                break;
            case KeyEvent.KEYCODE_7:
                View h = ConfigSaver.buttonKey7;
                if (h != null) {
                    h.setPressed(true);
                    ConfigSaver.buttonKey7.performClick();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only clears the pressed state set in onKeyDown; letter keys have no release handling
        // here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_3:
                View d = ConfigSaver.buttonKey3;
                if (d != null) d.setPressed(false);
                break;
            case KeyEvent.KEYCODE_4:
                View e = ConfigSaver.buttonKey4;
                if (e != null) e.setPressed(false);
                break;
            case KeyEvent.KEYCODE_5:
                View f = ConfigSaver.buttonKey5;
                if (f != null) f.setPressed(false);
                break;
            case KeyEvent.KEYCODE_6:
                View g = ConfigSaver.buttonKey6;
                if (g != null) g.setPressed(false);
                break;
            case KeyEvent.KEYCODE_7:
                View h = ConfigSaver.buttonKey7;
                if (h != null) h.setPressed(false);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver object that onCreate registered.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
      
        System.out.println(StringDecoder.decode("", ""));
    }

    /**
     * Each of these lifecycle overrides prints a decoded message and delegates to super. onResume
     * prints after calling super; the others print before.
     */
    @Override
    public void onPause() {
        System.out.println(StringDecoder.decode("", ""));
        super.onPause();
    }

    @Override
    public void onRestart() {
        System.out.println(StringDecoder.decode("", ""));
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println(StringDecoder.decode("", ""));
    }

    @Override
    public void onStart() {
        System.out.println(StringDecoder.decode("", ""));
        super.onStart();
    }

    @Override
    public void onStop() {
        System.out.println(StringDecoder.decode("", ""));
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    

    /**
     * Only readBatteryCountFromSettings assigns this value.
     */
    private int batteryCount;
    /**
     * These views stay null until onCreate looks them up, and each update checks them for null
     * before use.
     */
    private TextView batteryLevel;
    private ImageView batteryIconid;
    private ImageView temperatureIconID;
    private TextView temperatureTextView;
    private BroadcastReceiver batteryReceiver;
    private String[] filePaths;
    private String FilePackage;
    private damageinforme damageInforme;

    /**
     * Parses one property from a properties file at a decoded path, falling back to a decoded
     * default. An IOException is printed and leaves batteryCount unchanged, which is 0 if it was
     * never set.
     */
    private void readBatteryCountFromSettings() {
        Properties properties = new Properties();
        try {
            FileInputStream is = new FileInputStream(StringDecoder.decode("", ""));
            properties.load(is);
            String value = properties.getProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            batteryCount = Integer.parseInt(value);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recreates an empty file in the app's external files directory, then launches a command made
     * of a decoded prefix plus that file's absolute path, without waiting for it. If
     * getExternalFilesDir returns null it returns early. Exceptions are only printed, so onCreate
     * carries on.
     */
    private void CreateLogFile(Context context) {
        try {
            System.out.println(StringDecoder.decode("", ""));

            File externalDir = context.getExternalFilesDir(null);

            if (externalDir == null) {
                System.err.println(StringDecoder.decode("", ""));
                return;
            }
            File logFile = new File(externalDir, StringDecoder.decode("", ""));
            // Deleting the old file first means each launch starts with an empty file.
            if (logFile.exists()) {
                logFile.delete();
            }
            logFile.createNewFile();
            String logCatCommand = StringDecoder.decode("", "") + logFile.getAbsolutePath();
            Runtime.getRuntime().exec(logCatCommand);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides all four indicator views together through UIViewHelper; CloseBattery passes
     * true to setViewHidden for each one.
     */
    public void ShowBattery(){
        UIViewHelper.showView(batteryIconid);
        UIViewHelper.showView(temperatureIconID);
        UIViewHelper.showView(batteryLevel);
        UIViewHelper.showView(temperatureTextView);
    }
    public void CloseBattery(){
        UIViewHelper.setViewHidden(batteryLevel, true);
        UIViewHelper.setViewHidden(temperatureIconID, true);
        UIViewHelper.setViewHidden(temperatureTextView, true);
        UIViewHelper.setViewHidden(batteryIconid, true);
    }
    private void updateBatteryAndTemperature(Intent intent) {

        if (temperatureTextView != null) {
            // The extra is read in tenths of a degree and divided by 10. A raw 372 shows as 37,
            // and the int cast truncates, so a raw 399 shows as 39.
            int temperatureCelsius = (int) (intent.getIntExtra(StringDecoder.decode("", ""), 0) / 10.0f);
            temperatureTextView.setText(temperatureCelsius + StringDecoder.decode("", ""));
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        if (temperatureIconID != null) {
            float temperatureCelsius = intent.getIntExtra(StringDecoder.decode("", ""), 0) / 10.0f;

            // A reading of 40 or more shows the high icon, and 35 up to 40 shows the medium icon.
            // Anything below 35 shows the low icon, because the 30 branch and the else branch use
            // the same drawable; for example, a raw 372 gives 37.2, the medium icon.
            if (temperatureCelsius >= 40.0f) {
                temperatureIconID.setImageResource(R.drawable.temperatura_alta);
            } else if (temperatureCelsius >= 35.0f) {
                temperatureIconID.setImageResource(R.drawable.temperatura_media);
            } else if (temperatureCelsius >= 30.0f) {
                temperatureIconID.setImageResource(R.drawable.temperatura_baixa);
            } else {
                temperatureIconID.setImageResource(R.drawable.temperatura_baixa);
            }
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }


        // The first extra is cast to float before dividing, so the division is done in float
        // rather than int. For example, 45 and 50 give 0.9 × 100 = 90.0, shown as 90 with the full
        // icon.
        if (batteryLevel != null && batteryIconid != null) {
            // Recuperando o nível da bateria
            float batteryPercentage = (float) intent.getIntExtra(StringDecoder.decode("", ""), -1) /
                    intent.getIntExtra(StringDecoder.decode("", ""), -1) * 100;
            batteryLevel.setText((int) batteryPercentage + StringDecoder.decode("", ""));
            // The bands are 90 and up (full), then 75, 50, 25 and 15. Both the 10 branch and
            // everything below it use the 10 icon.
            if (batteryPercentage >= 90) {
                batteryIconid.setImageResource(R.drawable.bateria_cheia);
            } else if (batteryPercentage >= 75) {
                batteryIconid.setImageResource(R.drawable.bateria_75);
            } else if (batteryPercentage >= 50) {
                batteryIconid.setImageResource(R.drawable.bateria_50);
            } else if (batteryPercentage >= 25) {
                batteryIconid.setImageResource(R.drawable.bateria_25);
            } else if (batteryPercentage >= 15) {
                batteryIconid.setImageResource(R.drawable.bateria_15);
            } else if (batteryPercentage >= 10) {
                batteryIconid.setImageResource(R.drawable.bateria_10);
            } else {
                batteryIconid.setImageResource(R.drawable.bateria_10);
            }
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }


}
