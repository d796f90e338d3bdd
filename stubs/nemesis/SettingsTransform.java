/*
 * Stand-in for a crash reporter's settings reader: it makes the settings from their JSON.
 */
package nemesis;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    SettingsModel buildFromJson(SettingsV3Transform transform, JSONObject json) throws JSONException;
}
