/*
 * Stand-in, part of the APK download library replacement (see Downloader): the listeners of one
 * download, told its outcome on the main thread.
 */
package nemesis;

import java.util.ArrayList;
import java.util.List;

public final class EventSource {
    public interface Listener {
        /** status 1 = downloaded; otherwise error says why and callback can try again. */
        void onDownloadFinished(int status, Exception error, ResultCallback callback);
    }

    private final List<Listener> listeners = new ArrayList<>();

    public final void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    final void dispatch(int status, Exception error, ResultCallback callback) {
        for (Listener listener : this.listeners) {
            listener.onDownloadFinished(status, error, callback);
        }
    }
}
