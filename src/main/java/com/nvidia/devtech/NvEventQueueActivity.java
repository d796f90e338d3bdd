/*
 * Keeps one static reference to the live game activity so native code can reach it. The reference
 * is set at the very start of onCreate and dropped in onDestroy only if no newer activity has
 * replaced it. onCreate inflates game_main, hands five buttons to ConfigSaver, then builds each
 * in-game part in turn. The HUD editor and the game settings panel are built the first time the
 * engine shows them. Engine-to-UI methods mostly post to the UI thread and return without waiting,
 * while the native methods at the end carry key presses, chat, toggles and settings the other way.
 */
package com.nvidia.devtech;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenviza.game.R;
import com.fenviza.game.core.DialogClientSettingsAdapter;
import com.fenviza.game.core.DialogClientSettingsFPSFragment;
import com.fenviza.game.core.NotificationDialogFragment;
import com.fenviza.game.gui.ActionChat;
import com.fenviza.game.gui.AvisoError;
import com.fenviza.game.gui.ChatBinder;
import com.fenviza.game.gui.EscolhaMH;
import com.fenviza.game.gui.ExitGame;
import com.fenviza.game.gui.GreenSafe;
import com.fenviza.game.gui.Label3dText;
import com.fenviza.game.gui.MenuApk;
import com.fenviza.game.gui.Notification;
import com.fenviza.game.gui.PortaVeiculo;
import com.fenviza.game.gui.RadialManager;
import com.fenviza.game.gui.ScreenLogo;
import com.fenviza.game.gui.Adjustable.HudEditorActivity;
import com.fenviza.game.gui.SpeedometrManager;
import com.fenviza.game.gui.StateConection;
import com.fenviza.game.gui.celular.Celular_BRP;
import com.fenviza.game.gui.damageinforme;
import com.fenviza.game.gui.dialogs.Dialog;
import com.fenviza.game.gui.mobilemenu.MapIconsActivity;
import com.fenviza.game.gui.util.LinearLayoutManagerWrapper;
import com.fenviza.game.gui.voice.BlacklistFragmentVoice;
import com.fenviza.game.gui.voice.GeneralFragmentVoice;
import com.fenviza.game.gui.voice.MicrophoneFragmentVoice;
import com.fenviza.launcher.ClickActions;

import java.util.ArrayList;

import nemesis.CategoryPanel;
import nemesis.ConfigSaver;
import nemesis.UIViewHelper;
import nemesis.HudLayoutMode;

/**
 * The bridge between the native game engine and the in-game Java UI: it sets the in-game
 * layout, creates each in-game part and keeps it for the engine, and declares the engine's
 * entry points. The engine calls the public methods below from its own thread, so each one
 * that touches views runs its work on the UI thread.
 */
public class NvEventQueueActivity extends AppCompatActivity {

    /**
     * Cleared only while it still points to this object, so a newer activity created before the
     * old one is destroyed keeps its place.
     */
    private static NvEventQueueActivity instance;

    protected boolean wantsAccelerometer = false;

    /**
     * The layer for in-game overlay views, found once in onCreate; it is null before that.
     */
    private FrameLayout frontUILayout;

    /**
     * Each part is built in onCreate and reached by the engine through the methods below.
     * hudEditor and settingsPanel stay null until first shown.
     */
    public ScreenLogo screenLogo;
    public StateConection stateConection;
    public ActionChat actionChat;
    public ChatBinder chatBinder;
    public SpeedometrManager speedometr;
    public PortaVeiculo portaVeiculo;
    public Notification notification;
    public damageinforme damageInforme;
    public GreenSafe greenSafe;
    public EscolhaMH escolhaMH;
    public Label3dText label3dText;
    public HudEditorActivity hudEditor;
    public RadialManager radialManager;
    public Celular_BRP celular;
    public Dialog dialog;
    public MapIconsActivity mapIcons;
    public CategoryPanel settingsPanel;

    /**
     * Returns null before the first onCreate and after the last onDestroy, so callers must handle
     * null.
     */
    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so code reached during the superclass's creation can
        // already find this activity.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_main);
        frontUILayout = findViewById(R.id.front_ui_layout);

        // The buttons are looked up after setContentView has inflated them, and all five are
        // handed over before ConfigSaver.apply is called.
        ConfigSaver.buttonKey3 = findViewById(R.id.hideChatButton);
        ConfigSaver.buttonKey4 = findViewById(R.id.speed_povorotnik_left);
        ConfigSaver.buttonKey5 = findViewById(R.id.speed_povorotnik_right);
        ConfigSaver.buttonKey6 = findViewById(R.id.porta_id);
        ConfigSaver.buttonKey7 = findViewById(R.id.menu_map_selector);
        ConfigSaver.apply();

        screenLogo = new ScreenLogo(this);
        stateConection = new StateConection(this);
        actionChat = new ActionChat(this);
        chatBinder = new ChatBinder(this);
        speedometr = new SpeedometrManager(this);
        portaVeiculo = new PortaVeiculo(this);
        findViewById(R.id.porta_id).setOnClickListener(door -> toggleDoors()); // key 6 clicks the door button
        notification = new Notification(this);
        damageInforme = new damageinforme(this);
        greenSafe = new GreenSafe(this);
        escolhaMH = new EscolhaMH(this);
        label3dText = new Label3dText(this);
        radialManager = new RadialManager(this);
        celular = new Celular_BRP(this);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the latest battery state as soon
        // as it is registered. onDestroy unregisters it.
        registerReceiver(celular.phoneUpdater, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        dialog = new Dialog();
        // Dialog and MapIconsActivity take no activity; the map icons are set up on the game root
        // view instead.
        mapIcons = new MapIconsActivity();
        mapIcons.initMapIcons(findViewById(R.id.game_root));
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an onDestroy that follows an onCreate which stopped before these
        // parts were built.
        if (celular != null) {
            unregisterReceiver(celular.phoneUpdater);
        }
        if (damageInforme != null) {
            damageInforme.releaseMediaPlayer();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public FrameLayout getFrontUILayout() {
        return frontUILayout;
    }

    /** Asks the app to run a service command; this base runs none. */
    public boolean ServiceAppCommand(String command, String data) {
        return false;
    }

    /** Asks the app for a service value; this base has none. */
    public int ServiceAppCommandValue(String command, String data) {
        return 0;
    }

    // ---- Engine calls into the UI --------------------------------------------------------

    public void showScreenLogo() {
        // Each of these posts its work and returns at once, so the engine's thread never waits for
        // the UI. A posted task sees the part as it is when the task runs.
        runOnUiThread(() -> screenLogo.show());
    }

    public void hideScreenLogo() {
        runOnUiThread(() -> screenLogo.hide());
    }

    public void hideScreenLogoText() {
        runOnUiThread(() -> screenLogo.hide2());
    }

    public void showStateConection(String text) {
        runOnUiThread(() -> stateConection.ShowStateConection(text));
    }

    public void hideStateConection() {
        runOnUiThread(() -> stateConection.hide());
    }

    public void showActionChat() {
        runOnUiThread(() -> actionChat.ShowActionChat());
    }

    public void hideActionChat() {
        runOnUiThread(() -> actionChat.HideActionChat());
    }

    public void showChatBinder() {
        runOnUiThread(() -> chatBinder.ShowBinder());
    }

    public void hideChatBinder() {
        runOnUiThread(() -> chatBinder.toggleVisibility());
    }

    public void showSpeedometr() {
        runOnUiThread(() -> speedometr.ShowSpeedoMetr());
    }

    public void hideSpeedometr() {
        runOnUiThread(() -> speedometr.HideSpeedMetr());
    }

    public void updateSpeedometr(int speed, int fuel, int hp, int passagers, boolean lowFuelWarning,
                                 int lightsStatus, int engineStatus, int doorsStatus) {
        runOnUiThread(() -> speedometr.UpdateData(speed, fuel, hp, passagers, lowFuelWarning,
                lightsStatus, engineStatus, doorsStatus));
    }

    public void showPorta() {
        runOnUiThread(() -> portaVeiculo.ShowPorta());
    }

    public void hidePorta() {
        runOnUiThread(() -> portaVeiculo.HidPorta());
    }

    public void updatePorta(int status) {
        runOnUiThread(() -> portaVeiculo.updatePorta(status));
    }

    public void showNotification(String text, int countdownSeconds) {
        runOnUiThread(() -> notification.ShowNotification(text, countdownSeconds, null, null));
    }

    public void addGiveDamageNotify(String playerShortName, String damageTypeNickname, float health) {
        // Called straight on the caller's thread: unlike most methods here, the damage notices are
        // not posted to the UI thread.
        damageInforme.addGiveDamageNotify(playerShortName, damageTypeNickname, health);
    }

    public void addTakeDamageNotify(String playerShortName, String damageTypeNickname, float health) {
        damageInforme.addTakeDamageNotify(playerShortName, damageTypeNickname, health);
    }

    public void showGreenZone(String text) {
        runOnUiThread(() -> greenSafe.GreenSafeText(text));
    }

    public void hideGreenZone() {
        runOnUiThread(() -> greenSafe.HideZone());
    }

    public void showEscolhaMenu() {
        runOnUiThread(() -> escolhaMH.show());
    }

    public void hideEscolhaMenu() {
        runOnUiThread(() -> escolhaMH.HideEscolhaMenu());
    }

    public void showMenuApk() {
        runOnUiThread(() -> new MenuApk().show(getSupportFragmentManager(), "MenuApk"));
    }

    /** The HUD editor: a stand-in view for each HUD item, placed where the engine has it, and the two mode buttons. */
    public void showHudEditor() {
        runOnUiThread(() -> {
            // Built on the first show only. Later shows reuse its views and just refresh sizes,
            // positions and buttons.
            if (hudEditor == null) {
                hudEditor = new HudEditorActivity(this);
                hudEditor.editorOverlay = findViewById(R.id.hud_editor);
                hudEditor.normalModeButton = findViewById(R.id.hud_mode_normal);
                hudEditor.adjustModeButton = findViewById(R.id.hud_mode_adjust);
                hudEditor.normalModeButton.setOnClickListener(v -> hudEditor.setMode(HudLayoutMode.PRIMARY));
                hudEditor.adjustModeButton.setOnClickListener(v -> hudEditor.setMode(HudLayoutMode.SECONDARY));
                ViewGroup items = findViewById(R.id.hud_editor_items);
                for (int i = 0; i < hudEditor.hudItemViews.length; i++) {
                    hudEditor.hudItemViews[i] = new ImageView(this);
                    hudEditor.hudItemViews[i].setImageResource(R.drawable.hud_editor_item);
                    items.addView(hudEditor.hudItemViews[i]);
                }
            }
            // The screen size in pixels is stored as scaleX and scaleY and read again on every
            // show, not once when the editor is built.
            hudEditor.scaleX = getResources().getDisplayMetrics().widthPixels;
            hudEditor.scaleY = getResources().getDisplayMetrics().heightPixels;
            // Items are placed for the current mode, then the mode buttons are refreshed, and only
            // then is the overlay shown.
            hudEditor.updateItemPositions(hudEditor.mode);
            hudEditor.refreshModeButtons();
            UIViewHelper.showView(hudEditor.editorOverlay);
        });
    }

    public void hideHudEditor() {
        runOnUiThread(() -> UIViewHelper.setViewHidden(hudEditor.editorOverlay, true));
    }

    public void show3DLabel(String text, float xpos, float ypos, float distance) {
        runOnUiThread(() -> label3dText.Show3DLabel(text, xpos, ypos, distance));
    }

    public void hide3DLabels() {
        runOnUiThread(() -> label3dText.HideLabel3dText());
    }

    public void showRadial(int radialItem0, int radialItem1, int radialItem2, int radialItem3, int radialItem4,
                           int radialItem5, int radialItem6, int radialItem7, int radialItem8, int radialItem9) {
        runOnUiThread(() -> radialManager.Show(radialItem0, radialItem1, radialItem2, radialItem3, radialItem4,
                radialItem5, radialItem6, radialItem7, radialItem8, radialItem9));
    }

    public void hideRadial() {
        runOnUiThread(() -> radialManager.Hide());
    }

    public void showPhone() {
        runOnUiThread(() -> UIViewHelper.showView(celular.phoneLayout));
    }

    public void hidePhone() {
        runOnUiThread(() -> UIViewHelper.setViewHidden(celular.phoneLayout, true));
    }

    public void updatePhone(String phoneNumber, double timerValue) {
        // Runs on the caller's thread, with no post to the UI thread.
        celular.CelularUpdateInfo(phoneNumber, timerValue);
    }

    /** Loads the phone's web page, whose address the engine gives. */
    public void loadPhonePage(String url) {
        runOnUiThread(() -> celular.phoneWebView.loadUrl(url));
    }

    /** The game settings panel: its tabs choose the category whose rows it shows; its close button saves. */
    public void showSettingsPanel() {
        runOnUiThread(() -> {
            // The panel is built on the first show; every show goes back to tab 0.
            if (settingsPanel == null) {
                settingsPanel = new CategoryPanel();
                settingsPanel.root = findViewById(R.id.settings_panel);
                settingsPanel.tabBar = findViewById(R.id.settings_tabs);
                settingsPanel.recycler = findViewById(R.id.settings_recycler);
                settingsPanel.recycler.setLayoutManager(new LinearLayoutManagerWrapper(this));
                settingsPanel.items = new ArrayList();
                // plain tab views: the tags that mark a card tab's parts are hidden (""), so no card tab can be found
                for (int i = 0; i < settingsPanel.tabBar.getChildCount(); i++) {
                    // A copy of i for the lambda, so tapping tab i selects category i rather than
                    // the loop's final value.
                    int category = i;
                    settingsPanel.tabBar.getChildAt(i).setOnClickListener(v -> settingsPanel.selectTab(null, category));
                }
                // ClickActions mode 6 receives the panel itself.
                findViewById(R.id.settings_close).setOnClickListener(new ClickActions(settingsPanel, 6));
            }
            settingsPanel.selectTab(null, 0);
            UIViewHelper.showView(settingsPanel.root);
        });
    }

    /** The client settings pages: HUD element position and scale, and the voice settings. */
    public void showClientSettings() {
        runOnUiThread(() -> {
            ViewPager pager = findViewById(R.id.client_settings_pager);
            // The adapter is set only once, so later shows keep the same four pages and their
            // fragments. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is
            // resumed.
            if (pager.getAdapter() == null) {
                DialogClientSettingsAdapter adapter = new DialogClientSettingsAdapter(getSupportFragmentManager(),
                        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                // The HUD page is given the client_settings root, the same view that
                // showClientSettings and hideClientSettings show and hide.
                adapter.addFragment("HUD", DialogClientSettingsFPSFragment.createInstance("HUD")
                        .setRoot(findViewById(R.id.client_settings)));
                adapter.addFragment("Geral", new GeneralFragmentVoice());
                adapter.addFragment("Microfone", new MicrophoneFragmentVoice());
                adapter.addFragment("Bloqueados", new BlacklistFragmentVoice());
                pager.setAdapter(adapter);
            }
            UIViewHelper.showView(findViewById(R.id.client_settings));
        });
    }

    public void hideClientSettings() {
        runOnUiThread(() -> UIViewHelper.setViewHidden(findViewById(R.id.client_settings), true));
    }

    public void showDialog(int iconId, int mode, String title, String msg, String button1Msg, String button2Msg) {
        runOnUiThread(() -> dialog.showDialog(iconId, mode, title, msg, button1Msg, button2Msg));
    }

    public void showExitGame() {
        // ExitGame is built on the caller's thread, not posted to the UI thread.
        new ExitGame(this);
    }

    public void showAvisoError() {
        // Like the other dialogs here, it is shown as a fragment under a fixed tag.
        runOnUiThread(() -> new AvisoError().show(getSupportFragmentManager(), "AvisoError"));
    }

    public void showNotificationDialog() {
        runOnUiThread(() -> new NotificationDialogFragment().show(getSupportFragmentManager(), "NotificationDialog"));
    }

    // ---- UI calls into the engine --------------------------------------------------------

    public static native void KeyB();

    /**
     * JNI calls run the engine's code on the calling thread. The static natives need no activity,
     * while the instance ones (MyBobilador, settings and HUD element calls) are bound to this
     * object.
     */
    public static native void KeyN();

    public static native void KeyENTER();

    public static native void KeyY();

    public static native void KeyF();

    public static native void KeyG();

    public static native void KeyH();

    public static native void KeyESC();

    public static native void KeyALTLEFT();

    public native void MyBobilador();

    public static native void sendChatMessageStr(String message);

    public static native void ButtonChat(boolean hidden);

    public static native void toggleLights();

    public static native void toggleEngine();

    public static native void toggleDoors();

    public static native void EscolhaMenu(boolean menuApk);

    public static native void customMultiTouchEvent(int action, int pointerId, int x1, int y1,
                                                    int x2, int y2, int x3, int y3);

    public static native void setFontOutline(int outline);

    public static native void setFontSize(int size);

    public static native void setChatLines(int lines);

    public static native void setFontType(String font);

    public static native void setAimPC(boolean enabled);

    public static native void setBinder(boolean enabled);

    public static native void setDamageInforme(boolean enabled);

    public static native void setDebugger(boolean enabled);

    public static native void setBatteryInfo(boolean enabled);

    public static native void setInterative(boolean enabled);

    public static native void setSensi(boolean enabled);

    public static native void setTunagem(boolean enabled);

    public static native void setJBL(boolean enabled);

    public static native void setChatTime(boolean enabled);

    public static native void setChatkill(boolean enabled);

    public static native void setBulletTraces(boolean enabled);

    public static native void setBulletTracesNoDamage(boolean enabled);

    /**
     * Settings are read and written by integer key; the meaning of each key belongs to the engine.
     */
    public native int getSettingsInt(int key);

    public native void setSettingsInt(int key, int value);

    /**
     * Both getters return an int array built by the engine, while the matching setters take the
     * two values separately.
     */
    public native int[] getNativeHudElementPosition(int id);

    public native int[] getNativeHudElementScale(int id);

    /**
     * Values sent here are what onSettingsWindowSave later tells the engine to keep.
     */
    public native void setNativeHudElementPosition(int id, int x, int y);

    public native void setNativeHudElementScale(int id, int x, int y);

    /** Tells the engine to keep the HUD element values that were passed to it. */
    public native void onSettingsWindowSave();

    /** Answers the server dialog {@code dialogId}: the button pressed (1 first, 0 second) and the text typed. */
    public static native void sendDialogResponse(int dialogId, int button, String input);

    public static native void IsEmulador();

    public static native void SendHash(String hash);
}
