/*
 * Stand-in for a coroutine library's delayed task: when it is due and its place in the
 * queue (-1 while in none).
 */
package nemesis;

public abstract class AbstractTask implements Runnable {
    public long time;
    public int index = -1;
}
