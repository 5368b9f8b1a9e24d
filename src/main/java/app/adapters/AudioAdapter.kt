/*
 * Lists audio entries, each with a name, a play/pause toggle and a remove button. Play state lives
 * on each MusicModel's isPlaying flag. A toggle tap flips that flag, hands the position and icon
 * view to the listener, then rebinds every row so each icon matches its flag. The remove button
 * only forwards the position and leaves lstAudio unchanged here.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.whiteboard.databinding.AudioItemBinding
import listeners.MusicItemListener
import app.resources.DrawableRes
import com.jalsavan.whiteboard.datalayers.model.MusicModel
import java.util.ArrayList

class AudioAdapter(
    private val context: Context,
    private val lstAudio: ArrayList<MusicModel>,
    private val clickOfAudio: MusicItemListener
) : RecyclerView.Adapter<AudioAdapter.AudioViewHolder>() {

    private fun bindAudio(holder: AudioViewHolder, position: Int) {
        holder.bind.tvAudioName.text = lstAudio[position].name

        // The icon follows the model flag, not any player state: a row whose flag is false shows
        // the play icon.
        holder.bind.ivPlayPauseMusic.setImageDrawable(
            if (lstAudio[position].isPlaying)
                ContextCompat.getDrawable(context, DrawableRes.AUDIO_PAUSE_ICON)
            else
                ContextCompat.getDrawable(context, DrawableRes.AUDIO_PLAY_ICON)
        )

        holder.bind.ivPlayPauseMusic.setOnClickListener {
            onPlayPauseClicked(position, holder, it)
        }

        holder.bind.ivRemoveAudio.setOnClickListener {
            onAudioPicked(position, it)
        }
    }

    private fun onPlayPauseClicked(position: Int, holder: AudioViewHolder, view: View) {
        // The flag is flipped before the listener runs, so the listener sees the new state. Other
        // entries' flags are left alone, so several rows can show the pause icon at once.
        lstAudio[position].isPlaying = !lstAudio[position].isPlaying
        clickOfAudio.onPlayPauseClicked(position, holder.bind.ivPlayPauseMusic)
        notifyDataSetChanged()
    }

    /**
     * This is wired to the remove button. It only reports the position; removing the entry from
     * lstAudio and refreshing the list are left to the listener.
     */
    private fun onAudioPicked(position: Int, view: View) {
        clickOfAudio.onAudioPicked(position)
    }

    override fun getItemCount(): Int = lstAudio.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val inflater = LayoutInflater.from(context)
        return AudioViewHolder(AudioItemBinding.inflate(inflater))
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        bindAudio(holder, position)
    }

    inner class AudioViewHolder(val bind: AudioItemBinding) : RecyclerView.ViewHolder(bind.root)
}
