/*
 * Both calls identify the row by adapter position, and play/pause also passes that row's icon.
 */
package listeners

import androidx.appcompat.widget.AppCompatImageView

/** Music list row actions: play/pause preview and pick. */
interface MusicItemListener {
    fun onPlayPauseClicked(position: Int, ivPlayPauseMusic: AppCompatImageView)
    fun onAudioPicked(position: Int)
}
