/*
 * Stand-in for the download library's constants: the least number of bytes between
 * two progress reports.
 */
package nemesis;

public final class DbConstants {
    public static final int progressStep = 65536;

    private DbConstants() {
    }
}
