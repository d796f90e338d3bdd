/*
 * Stand-in for the crash-reporting service's entry point, a Google service that can't be had
 * here (a leftover that only that library's code would build).
 */
package nemesis;

public final class CrashReporter {
    public CrashController controller;
}
