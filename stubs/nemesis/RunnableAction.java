/*
 * Stand-in for a reactive library's action that is run on an event of the stream.
 */
package nemesis;

public interface RunnableAction extends Action {
}
