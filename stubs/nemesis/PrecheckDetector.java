/*
 * Stand-in for a library piece (library not identified) that DelegateProvider provides; the
 * code only passes it on.
 */
package nemesis;

public final class PrecheckDetector {
}
