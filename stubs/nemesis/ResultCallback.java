/*
 * Stand-in, part of the APK download library replacement (see Downloader): handed to the
 * listener with a failed outcome, so that it can try the download again (three tries in all).
 */
package nemesis;

public final class ResultCallback {
    static final int MAX_ATTEMPTS = 3;

    final FullDownload download;
    final EventSource events;
    final int attempt;

    ResultCallback(FullDownload download, EventSource events, int attempt) {
        this.download = download;
        this.events = events;
        this.attempt = attempt;
    }

    public final void retry() {
        if (this.attempt < MAX_ATTEMPTS) {
            this.download.run(this.events, this.attempt + 1);
        }
    }
}
