/*
 * Opens the arrange screen with four named elements as JSON. It reorders them through the
 * adapter's ItemTouchAdapter calls, as a drag would, then taps done. The result intent must carry
 * the elements in their new order. Only rawName is set on each element, so the names alone track
 * the moves.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import app.touch.ItemTouchAdapter
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArrangeElementActivityTest {

    @Test
    fun movedOrderIsReturnedToTheEditor() {
        // Clears preferences and stored projects before the screen is first used.
        TestHost.prepare(ApplicationProvider.getApplicationContext())
        val elements = listOf("A", "B", "C", "D").map { ElementDataModel(rawName = it) }
        // The intent WhiteBoardActivity.openArrangeElements sends.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArrangeElementActivity::class.java)
            .putExtra(IntentKeys.elementsKey(), Gson().toJson(elements))
        // visible() attaches the window, so the RecyclerView lays out and binds its rows.
        val activity = Robolectric.buildActivity(ArrangeElementActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvElements)
        // All four decoded elements reached the adapter.
        assertEquals(4, list.adapter!!.itemCount)

        // What ItemTouchCallback.onMove does while a row is dragged down three places, then back one.
        (list.adapter as ItemTouchAdapter).onItemMove(0, 3)
        (list.adapter as ItemTouchAdapter).onItemMove(3, 2)
        // Worked order: A,B,C,D; moving 0 to 3 gives B,C,D,A; moving 3 to 2 gives B,C,A,D, the
        // order asserted below.
        activity.findViewById<View>(R.id.ivDone).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result extra is read under IntentKeys.getElementsJson() and decoded as an array,
        // keeping the list order.
        val returned = Gson().fromJson(
            shadowOf(activity).resultIntent.getStringExtra(IntentKeys.getElementsJson()),
            Array<ElementDataModel>::class.java
        )
        assertEquals(listOf("B", "C", "A", "D"), returned.map { it.rawName })
    }
}
