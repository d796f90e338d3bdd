/*
 * Stand-in for the app-check service's manager, a Google service that can't be had here
 * (a leftover that only that library's code would build): its token storage and cached token.
 */
package nemesis;

public final class AppCheckManager {
    public TokenStorage storage;
    public StoredToken cachedToken;
}
