/*
 * Stand-in for the media player library's internal listener, which belongs to one player.
 */
package nemesis;

public final class PlayerListener {
    public MediaPlayerCore player;
}
