/*
 * Stand-in for a coroutine library's dispatcher; the code only passes it on.
 */
package nemesis;

public class Request {
}
