/*
 * Stand-in for a coroutine library's flow: collect() runs it against a collector.
 */
package nemesis

interface CompletionListener {
    suspend fun collect(collector: ValueCollector)
}
