/*
 * Stand-in for a crash reporter's settings: the values read from the settings JSON.
 */
package nemesis;

import org.json.JSONObject;

public final class SettingsModel {
    public final JSONObject values;

    public SettingsModel(JSONObject values) {
        this.values = values;
    }
}
