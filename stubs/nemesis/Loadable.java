/*
 * Stand-in for a media player library's loadable unit; the code only passes it on.
 */
package nemesis;

public interface Loadable {
}
