/*
 * Stand-in for a media player library's track output: it takes the track's format and
 * the sample bytes written to it.
 */
package nemesis;

public interface SampleSink {
    void setFormat(MediaFormat format);

    void writeData(int length, ParsableBytes data);
}
