/*
 * Stand-in for the realtime-database library's token listener (a leftover that only that
 * library's code would build): kind 1 listens to the auth token, any other kind to the
 * app-check token of its repo.
 */
package nemesis;

public final class TokenChangeListener {
    public int kind;
    public RepoHandle repo;
}
