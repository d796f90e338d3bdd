/*
 * Stand-in for a crash reporter's record of how the app last exited; the code only passes
 * it on.
 */
package nemesis;

public final class DataSource {
}
