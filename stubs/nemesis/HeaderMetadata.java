/*
 * Stand-in for a remote-call library's request headers; the code only passes them on.
 */
package nemesis;

public final class HeaderMetadata {
}
