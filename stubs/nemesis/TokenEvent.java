/*
 * Stand-in for the token that the realtime-database library's token providers hand on.
 */
package nemesis;

public final class TokenEvent {
    public String token;
}
