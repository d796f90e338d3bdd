/*
 * Stand-in for a library object (library not identified) that the code only makes.
 */
package nemesis;

public final class TaskRegistry {
}
