package app.random

import app.platform.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by the calling thread's [ThreadLocalRandom].
 */
class ThreadLocalRandomSource : RandomSource() {
    /**
     * Looked up on every call rather than stored, so each thread uses its own generator.
     */
    override fun currentRandom(): Random = ThreadLocalRandom.current()
}
