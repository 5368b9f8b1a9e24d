/*
 * onConfirm carries the entered text, and onCancel carries nothing.
 */
package listeners

/** Receives the outcome of the text input dialog. */
interface TextConfirmListener {
    fun onConfirm(text: String)
    fun onCancel()
}
