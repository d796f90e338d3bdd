/*
 * Stand-in for a media player library's constant (R8-merged class, kind 9); the code
 * only makes it.
 */
package nemesis;

public final class LongSequence {
    public final int kind;

    public LongSequence(int kind) {
        this.kind = kind;
    }
}
