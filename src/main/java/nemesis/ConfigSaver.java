/*
 * Persists which HUD view each of keys 3 to 7 is bound to, and restores those bindings later. The
 * game activity fills the five static fields. save() writes each bound view's resource entry name
 * into a private preferences file. apply() looks those names up again and reassigns the fields.
 * apply() needs the activity's layout already in place, because it resolves views with
 * findViewById. Both methods do nothing while no activity instance exists.
 */
package nemesis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

/**
 * The in-game key configuration: the HUD button that each of the keys 3 to 7 presses
 * (set by the game activity). save() keeps it in the game's preferences, by the buttons'
 * resource names; apply() points the keys at the buttons kept.
 */
public final class ConfigSaver {
    public static View buttonKey3;
    public static View buttonKey4;
    public static View buttonKey5;
    public static View buttonKey6;
    public static View buttonKey7;

    private static final String PREFS_NAME = "config_saver";
    private static final String KEY_PREFIX = "buttonKey";

    private ConfigSaver() {
    }

    public static void save() {
        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        // Array index i is stored under key i + 3, so index 0 becomes "buttonKey3" and index 4
        // becomes "buttonKey7".
        View[] buttons = {buttonKey3, buttonKey4, buttonKey5, buttonKey6, buttonKey7};
        SharedPreferences.Editor editor = prefs(activity).edit();
        for (int i = 0; i < buttons.length; i++) {
            View button = buttons[i];
            // Unbound or id-less views are skipped, and the editor only puts values. A skipped key
            // therefore keeps whatever name it held from an earlier save.
            if (button != null && button.getId() != View.NO_ID) {
                // The resource entry name is stored rather than the int id, because saved() turns
                // the name back into an id with getIdentifier.
                editor.putString(KEY_PREFIX + (i + 3), resources.getResourceEntryName(button.getId()));
            }
        }
        // The editor's apply() updates the in-memory preferences at once and writes them to disk
        // in the background.
        editor.apply();
    }

    public static void apply() {
        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        if (activity == null) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        buttonKey3 = saved(activity, prefs, 3, buttonKey3);
        buttonKey4 = saved(activity, prefs, 4, buttonKey4);
        buttonKey5 = saved(activity, prefs, 5, buttonKey5);
        buttonKey6 = saved(activity, prefs, 6, buttonKey6);
        buttonKey7 = saved(activity, prefs, 7, buttonKey7);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns current unchanged in three cases: no name is saved, the name no longer matches an id
     * resource (getIdentifier gives 0), or that id is not in the activity's current view tree.
     */
    private static View saved(NvEventQueueActivity activity, SharedPreferences prefs, int key, View current) {
        String name = prefs.getString(KEY_PREFIX + key, null);
        if (name == null) {
            return current;
        }
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View button = id == 0 ? null : activity.findViewById(id);
        return button != null ? button : current;
    }
}
