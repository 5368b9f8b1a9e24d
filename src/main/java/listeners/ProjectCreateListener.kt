/*
 * One call carries all three dialog values, with the canvas size as two Ints.
 */
package listeners

/** Receives the name and canvas size chosen in the create-project dialog. */
interface ProjectCreateListener {
    fun onCreate(name: String, width: Int, height: Int)
}
