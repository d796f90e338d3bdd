/*
 * Public counters and flags bound to a ConfigStore, where add sums amounts into total.
 */
package nemesis;

public final class ChangeTracker {
    public int count;
    public int total;
    public ConfigStore source;
    public int limit;
    public boolean changed;
    public boolean pending;
    public boolean dirty;

    public ChangeTracker(ConfigStore source) {
        this.source = source;
    }

    public final void add(int amount) {
        // changed latches true after any positive amount and stays true.
        changed = (amount > 0) | changed;
        total += amount;
    }
}
