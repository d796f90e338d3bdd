/*
 * Stand-in for a media player library's flag-set builder: the flags added so far.
 */
package nemesis;

import java.util.BitSet;

public final class ConnectionHelper {
    public final int kind;
    public final BitSet flags = new BitSet();

    public ConnectionHelper(int kind) {
        this.kind = kind;
    }

    public final void add(int flag) {
        this.flags.set(flag);
    }
}
