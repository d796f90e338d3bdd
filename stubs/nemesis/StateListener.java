/*
 * Stand-in for a media player library's listener told when a track's format changes.
 */
package nemesis;

public interface StateListener {
    void onFormatChanged();
}
