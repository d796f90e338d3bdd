/*
 * Acts as the startup activity: it checks a set of storage and media permissions and, if they are
 * all held, goes straight on to MainHome. Otherwise it shows a terms screen and requests the
 * permissions, and on Android 11 or later it first opens a system settings screen. The
 * pendingNavigation flag links these steps: onCreate sets it after showing the terms screen so
 * openMainHome refuses to leave. Later, either a full grant in onRequestPermissionsResult or a
 * passing check in onResume clears it and navigates.
 */
package com.fenviza.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenviza.game.R;

import nemesis.StringDecoder;

public class Splash extends Activity {

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public Button acceptButton;
    public Button refuseButton;
    public CheckedTextView termsCheckBox;
    public TextView infoText;
    /**
     * While true, openMainHome returns without navigating; only onCreate sets it, and the grant
     * handlers clear it.
     */
    public boolean pendingNavigation = false;

    /**
     * Checks up to three runtime permissions, but the third counts only on Android 13 or later and
     * is taken as granted below that.
     */
    public final boolean hasAllPermissions() {
        boolean baseGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED;
        boolean legacyGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED;
        boolean tiramisuGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            tiramisuGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED;
        }
        // On Android 11 or later, all-files access replaces the legacy permission in the result,
        // so the legacy check is logged only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean allFilesAccess = Environment.isExternalStorageManager();
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + allFilesAccess + StringDecoder.decode("", "") + baseGranted + StringDecoder.decode("", "") + tiramisuGranted);
            return allFilesAccess && baseGranted && tiramisuGranted;
        }
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + baseGranted + StringDecoder.decode("", "") + legacyGranted + StringDecoder.decode("", "") + tiramisuGranted);
        return baseGranted && legacyGranted && tiramisuGranted;
    }

    public final void openMainHome() {
        // Guards against leaving the terms screen before permissions are settled.
        if (pendingNavigation) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), MainHome.class);
        startActivity(intent);
        // Finishing the splash keeps it off the back stack, so Back from MainHome does not return
        // here.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(StringDecoder.decode("", ""));
        setContentView(R.layout.a_termos);
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars in sticky immersive mode, so swiping reveals them
        // only for a moment.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // On first creation pendingNavigation is still false, so a user who already holds every
        // permission skips the terms screen.
        if (hasAllPermissions()) {
            if (!pendingNavigation) {
                openMainHome();
            }
            return;
        }

        // Request permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Tries a settings screen aimed at this package first; if starting it throws, a
            // general settings intent without package data is used instead.
            try {
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.parse(StringDecoder.decode("", "") + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(StringDecoder.decode("", ""));
                startActivity(intent);
            }
            // Request code 1 is the only code that onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")}, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")}, 1);
        }

        setContentView(R.layout.a_termos);

        acceptButton = findViewById(R.id.button);
        refuseButton = findViewById(R.id.button2);
        infoText = findViewById(R.id.textView8);
        termsCheckBox = findViewById(R.id.checkedTextView);

        // The listeners get codes 0, 1 and 2 to tell the accept button, the refuse button and the
        // check box apart.
        acceptButton.setOnClickListener(new SplashClickListener(this, 0));

        refuseButton.setOnClickListener(new SplashClickListener(this, 1));

        infoText.setText(StringDecoder.decode("", ""));
        termsCheckBox.setOnClickListener(new SplashClickListener(this, 2));

        // From here until a grant is seen, openMainHome is blocked and the user stays on the terms
        // screen.
        pendingNavigation = true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean allGranted = true;

            // Any single denial makes the whole result a denial; an empty result array leaves
            // allGranted true.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                pendingNavigation = false;
                openMainHome();
            } else {
                // The system reports a rationale only for a permission that was denied but may
                // still be asked for, so the two dialogs pass different listener codes, 1 and 0
                // versus 3 and 2.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode("", ""))) {
                    new AlertDialog.Builder(this)
                            .setTitle(StringDecoder.decode("", ""))
                            .setMessage(StringDecoder.decode("", ""))
                            .setPositiveButton(StringDecoder.decode("", ""), new SplashDialogListener(this, 1))
                            .setNegativeButton(StringDecoder.decode("", ""), new SplashDialogListener(this, 0))
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(StringDecoder.decode("", ""))
                            .setMessage(StringDecoder.decode("", ""))
                            .setPositiveButton(StringDecoder.decode("", ""), new SplashDialogListener(this, 3))
                            .setNegativeButton(StringDecoder.decode("", ""), new SplashDialogListener(this, 2))
                            .show();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Covers the return from the settings screen: for example, after all-files access is
        // switched on there, the check passes, the flag is cleared and MainHome opens.
        if (hasAllPermissions() && pendingNavigation) {
            pendingNavigation = false;
            openMainHome();
        }
    }
}
