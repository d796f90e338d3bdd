/*
 * Stand-in for a crash reporter's reader of version 3 settings: the settings are the
 * JSON's values.
 */
package nemesis;

import org.json.JSONObject;

public final class SettingsV3Transform implements SettingsTransform {
    public final int kind;

    public SettingsV3Transform(int kind) {
        this.kind = kind;
    }

    /**
     * Only the JSON is used and it is kept as it is, unlike the library's reader, which reads
     * named fields into typed settings.
     */
    @Override
    public final SettingsModel buildFromJson(SettingsV3Transform transform, JSONObject json) {
        return new SettingsModel(json);
    }
}
