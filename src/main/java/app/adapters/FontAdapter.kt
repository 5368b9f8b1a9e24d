/*
 * Lists fonts, each name drawn in its own typeface, with the chosen font highlighted. fontId
 * serves both as the font resource and as the selection key. A tap stores that id, reports the
 * position and rebinds every row.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.whiteboard.databinding.FontItemBinding
import listeners.OnAnimSelectedListener
import app.resources.DrawableRes
import com.jalsavan.whiteboard.datalayers.model.FontModel
import java.util.ArrayList

class FontAdapter(
    private val context: Context,
    private val lstFont: ArrayList<FontModel>,
    private var selectedFontId: Int,
    private val clickOfFont: OnAnimSelectedListener
) : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    private fun bindFont(holder: FontViewHolder, position: Int) {
        if (selectedFontId == lstFont[position].fontId) {
            // The selected row gets white text on the selected background. Every other row is
            // explicitly reset to black on the unselected background, which reused holders need.
            holder.bind.fontCard.background =
                ContextCompat.getDrawable(context, DrawableRes.FONT_SELECTED_BG)
            holder.bind.tvFontName.setTextColor(Color.WHITE)
        } else {
            holder.bind.fontCard.background =
                ContextCompat.getDrawable(context, DrawableRes.FONT_UNSELECTED_BG)
            holder.bind.tvFontName.setTextColor(Color.BLACK)
        }

        // fontId must name a font resource. ResourcesCompat.getFont loads it synchronously on
        // every bind.
        holder.bind.tvFontName.typeface =
            ResourcesCompat.getFont(context, lstFont[position].fontId)

        holder.itemView.setOnClickListener { onFontClicked(position, it) }
    }

    private fun onFontClicked(position: Int, view: View) {
        selectedFontId = lstFont[position].fontId
        // Reported through the same onAnimSelected callback that the animation list uses, passing
        // the position rather than the font id.
        clickOfFont.onAnimSelected(position)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        return FontViewHolder(FontItemBinding.inflate(LayoutInflater.from(context)))
    }

    override fun getItemCount(): Int = lstFont.size

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        bindFont(holder, position)
    }

    inner class FontViewHolder(val bind: FontItemBinding) : RecyclerView.ViewHolder(bind.root)
}
