/*
 * Pages clip art categories, one SvgPickerFragment per category, titled by its categoryName.
 * getItem builds each page's fragment once and gives it the pick listener, that category's SVG
 * list and its position. It then keeps the fragment so that later calls return the same instance.
 */
package app.adapters

import android.content.Context
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import listeners.SvgPickListener
import com.jalsavan.whiteboard.activities.SvgPickerFragment
import com.jalsavan.whiteboard.datalayers.model.ClipArtModel
import java.util.ArrayList

class ClipArtPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val lstClipArt: ArrayList<ClipArtModel>,
    private val clickOfSvg: SvgPickListener
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Keyed by page position. Entries are never removed, so a cached fragment keeps the SVG list
     * it was first given even if lstClipArt changes.
     */
    private val fragmentCache = hashMapOf<Int, Fragment>()

    override fun getCount() = lstClipArt.size

    override fun getPageTitle(position: Int) = lstClipArt[position].categoryName

    override fun getItem(position: Int): Fragment {
        if (!fragmentCache.containsKey(position)) {
            fragmentCache[position] = SvgPickerFragment()
            (fragmentCache[position] as SvgPickerFragment?)?.setClickInfo(
                clickOfSvg,
                lstClipArt[position].lstSvg,
                position
            )
        }
        return fragmentCache[position]!!
    }
}
