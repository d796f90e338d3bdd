/*
 * Stand-in for a media player library's live-stream source: asked to load its manifest
 * again.
 */
package nemesis;

public final class ManifestSource {
    public int refreshCount;
    public boolean lastRefreshStale;

    public final void refreshManifest(boolean stale) {
        this.refreshCount++;
        this.lastRefreshStale = stale;
    }
}
