/*
 * Takes no arguments, so implementers learn only that the start-up sequence ended.
 */
package listeners

/** Called when a screen's start-up work (purchases, consent, ads) has finished. */
interface SlideChangeListener {
    fun onComplete()
}
