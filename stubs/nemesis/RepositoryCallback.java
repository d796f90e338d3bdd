/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * a function that gives what the repository holds under a value, or the value itself
 * when it holds nothing under it.
 */
package nemesis;

public final class RepositoryCallback implements Observer {
    public final DataRepository repository;
    public final int kind;

    public RepositoryCallback(DataRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        Object stored = this.repository.values.get(value);
        return stored != null ? stored : value;
    }
}
