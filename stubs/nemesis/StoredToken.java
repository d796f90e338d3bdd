/*
 * Stand-in for the app-check service's token, read back from storage either as the JSON that
 * was stored or as the raw token.
 */
package nemesis;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoredToken {
    public final String token;

    private StoredToken(String token) {
        this.token = token;
    }

    public static StoredToken fromJson(String json) {
        try {
            return new StoredToken(new JSONObject(json).getString("token"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static StoredToken fromRawToken(String token) {
        return new StoredToken(token);
    }
}
