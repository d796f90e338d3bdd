/*
 * Stand-in for the media player library's internal player, which sends messages; the code
 * only takes it as a parameter.
 */
package nemesis;

public final class MessageSender {
}
