/*
 * Each builder call returns a new ValueStream, so a configured stream can be kept and subscribed
 * more than once, and each subscribe runs the supplier again. Example:
 * just("x").subscribeOn(io()).observeOn(mainThread()) reads the value on a pool thread, then posts
 * onNext("x") and onComplete to the main looper.
 */
package reactive

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * One String value delivered the way an Rx Observable delivers it: subscribe takes the value on
 * the subscribeOn executor and hands it, or the error, to the callbacks on the observeOn executor.
 * Without either call everything runs on the subscribing thread.
 */
class ValueStream private constructor(
    private val source: () -> String,
    private val worker: Executor,
    private val observer: Executor
) {

    /**
     * Copies the stream with a new worker and leaves this one unchanged, so the order of
     * subscribeOn and observeOn calls does not matter.
     */
    fun subscribeOn(executor: Executor) = ValueStream(source, executor, observer)

    fun observeOn(executor: Executor) = ValueStream(source, worker, executor)

    /**
     * The supplier runs inside the worker task, and the callbacks are queued from there onto the
     * observer executor.
     */
    fun subscribe(onError: (Throwable) -> Unit, onComplete: () -> Unit, onNext: (String) -> Unit) {
        worker.execute {
            try {
                val value = source()
                // onNext and onComplete share one observer task, so onComplete always runs right
                // after onNext.
                observer.execute {
                    onNext(value)
                    onComplete()
                }
            } catch (e: Exception) {
                // Only Exception is caught, so an Error thrown by the supplier never reaches
                // onError.
                observer.execute { onError(e) }
            }
        }
    }

    companion object {
        /**
         * Runs each task at once on the calling thread.
         */
        private val direct = Executor { it.run() }
        /**
         * Reuses idle threads and starts new ones on demand, with no upper bound.
         */
        private val ioExecutor = Executors.newCachedThreadPool()
        /**
         * The handler is created on the first post, so the main Looper is touched only when a
         * main-thread task is queued.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Both executors run tasks directly, so subscribe delivers onNext and onComplete before it
         * returns.
         */
        fun just(value: String) = ValueStream({ value }, direct, direct)

        /** Background threads for blocking work. */
        fun io(): Executor = ioExecutor

        /** The main (UI) thread. */
        fun mainThread() = Executor { mainHandler.post(it) }
    }
}
