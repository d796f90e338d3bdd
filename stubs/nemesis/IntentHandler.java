/*
 * Stand-in for the push-messaging library's intent handler (a leftover that only that
 * library's code would build).
 */
package nemesis;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);

    void handleIntent(Intent intent);
}
