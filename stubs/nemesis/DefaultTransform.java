/*
 * Stand-in for a crash reporter's default settings reader: it reads none of the JSON and
 * gives the default settings.
 */
package nemesis;

import org.json.JSONObject;

public final class DefaultTransform implements SettingsTransform {
    public final int kind;

    public DefaultTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public final SettingsModel buildFromJson(SettingsV3Transform transform, JSONObject json) {
        return new SettingsModel(new JSONObject());
    }
}
