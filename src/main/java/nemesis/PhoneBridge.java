/*
 * Turns phone-page requests into game actions: a non-empty command string is sent as a chat
 * message, and close() hides the phone.
 */
package nemesis;

import com.nvidia.devtech.NvEventQueueActivity;

/** Carries the phone page's actions to the game: commands go to the engine as chat text. */
public final class PhoneBridge {
    private final NvEventQueueActivity activity;

    public PhoneBridge(NvEventQueueActivity activity) {
        this.activity = activity;
    }

    public final void sendCommand(String command) {
        // Null or empty commands are dropped and never reach chat.
        if (command != null && !command.isEmpty()) {
            NvEventQueueActivity.sendChatMessageStr(command);
        }
    }

    public final void close() {
        activity.hidePhone();
    }
}
