/*
 * Member-less interface, so implementing it only tags a type.
 */
package nemesis;

public interface Marker {
}
