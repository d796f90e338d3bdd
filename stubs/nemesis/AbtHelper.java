/*
 * Stand-in for the in-app messaging library's A/B-testing helper (a leftover that only that
 * library's code would build): it holds the A/B-testing client that experiments are handed to.
 */
package nemesis;

public final class AbtHelper {
    public AbTesting abTesting;

    /** The A/B-testing client. */
    public interface AbTesting {
        void setActiveExperiment(ExperimentInfo experiment) throws AbtUnavailableException;
    }
}
