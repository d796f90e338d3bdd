/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * a function that stores each value in the repository under its key and gives it on.
 */
package nemesis;

public final class KeyedRepositoryCallback implements Observer {
    public final DataRepository repository;
    public final String key;
    public final int kind;

    public KeyedRepositoryCallback(DataRepository repository, String key, int kind) {
        this.repository = repository;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        this.repository.values.put(this.key, value);
        return value;
    }
}
