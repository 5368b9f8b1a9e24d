/*
 * Shows a list of animation previews, each looping its own animation with its name below, and
 * highlights the selected one. Each model's animId is both the animation resource that is loaded
 * and played and the key for selection. A tap stores that id, reports the position to the listener
 * and rebinds every row. The host can also move the highlight through setSelectedAnim.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.whiteboard.databinding.AnimItemBinding
import listeners.OnAnimSelectedListener
import app.resources.DrawableRes
import com.jalsavan.whiteboard.datalayers.model.AnimModel

/**
 * selectedAnimId holds an animation resource id, not a position, so any entries sharing the same
 * animId would all show as selected.
 */
class AnimAdapter(
    private val context: Context,
    private val lstAnimator: ArrayList<AnimModel>,
    private var selectedAnimId: Int,
    private val clickOfFont: OnAnimSelectedListener
) : RecyclerView.Adapter<AnimAdapter.AnimViewHolder>() {

    private fun bindAnimation(holder: AnimViewHolder, position: Int) {
        if (selectedAnimId == lstAnimator[position].animId) {
            holder.bind.animCard.background = ContextCompat.getDrawable(context, DrawableRes.ANIM_SELECTED_BG)
        } else {
            holder.bind.animCard.background = ContextCompat.getDrawable(context, DrawableRes.PLACEHOLDER_IMAGE)
        }

        // The same animId that decided the highlight above is loaded here as the animation
        // resource for the preview.
        val animation = AnimationUtils.loadAnimation(context, lstAnimator[position].animId)
        // A new Animation and listener are made on every bind. The listener restarts this same
        // instance when it ends, so the preview loops until the view is given another animation.
        animation.setAnimationListener(LoopAnimationListener(holder, animation))
        holder.bind.ivAnimPreview.startAnimation(animation)

        holder.bind.tvAnimName.text = lstAnimator[position].animName

        // The position is captured when the row is bound and is passed to the handler when the row
        // is tapped.
        holder.bind.root.setOnClickListener { onAnimClicked(position, it) }
    }

    private fun onAnimClicked(position: Int, view: View) {
        selectedAnimId = lstAnimator[position].animId
        clickOfFont.onAnimSelected(position)
        // A full rebind is what moves the highlight: the old row loses its background, the new one
        // gains it, and every preview restarts.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimViewHolder {
        val view = LayoutInflater.from(context)
        return AnimViewHolder(AnimItemBinding.inflate(view))
    }

    /**
     * Changes the selection from outside without calling the listener, unlike a tap.
     */
    fun setSelectedAnim(animId: Int) {
        selectedAnimId = animId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = lstAnimator.size

    override fun onBindViewHolder(holder: AnimViewHolder, position: Int) {
        bindAnimation(holder, position)
    }

    inner class AnimViewHolder(val bind: AnimItemBinding) : RecyclerView.ViewHolder(bind.root)

    /**
     * This is a nested class rather than an inner one, so it reaches the view only through the
     * holder it is given. onAnimationEnd restarts the stored animation rather than the argument,
     * and in this adapter the two are the same object.
     */
    class LoopAnimationListener(
        private val holder: AnimViewHolder,
        private val loopAnimation: Animation
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            holder.bind.ivAnimPreview.startAnimation(loopAnimation)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }
}
