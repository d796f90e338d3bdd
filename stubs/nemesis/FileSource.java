/*
 * Stand-in for the media player library's forwarding event listener: the bridge it forwards to.
 */
package nemesis;

public final class FileSource {
    public Object target;
}
