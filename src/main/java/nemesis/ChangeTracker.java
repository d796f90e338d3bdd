package nemesis;

public final class ChangeTracker {
    public int count;
    public int total;
    public ConfigStore source;
    public int limit;
    public boolean changed;
    public boolean pending;
    public boolean dirty;

    public ChangeTracker(ConfigStore configStore) {
        source = configStore;
    }

    public final void add(int i) {
        changed = (i > 0) | changed;
        total += i;
    }
}
