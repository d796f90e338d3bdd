/*
 * Stand-in for a streaming library's data channel (library not identified): its id and the
 * listener for what it receives.
 */
package nemesis;

public interface LoadTask {
    ChunkResult getResult();

    int getId();
}
