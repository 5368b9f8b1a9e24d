/*
 * Lets the user reorder a list of elements by dragging and returns the new order to the caller.
 * The elements arrive as a JSON array in an intent extra, are parsed into the items list and are
 * shown through an ElementDragAdapter. The adapter calls onStartDrag when a drag begins, and that
 * call is forwarded to an ItemTouchHelper. The done button writes the adapter's lstElement back as
 * JSON into the same extra and finishes with RESULT_OK; the back button leaves through the back
 * dispatcher.
 */
package com.jalsavan.whiteboard.activities

import app.adapters.ElementDragAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.resources.IdResources
import com.google.gson.Gson
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import app.ads.IntentKeys
import com.jalsavan.whiteboard.databinding.ActivityArrangeElementBinding
import app.touch.ItemTouchCallback
import listeners.ElementDragListener
import listeners.SlideChangeListener

class ArrangeElementActivity : BaseBillingActivity<ActivityArrangeElementBinding>(ActivityArrangeElementBinding::inflate), SlideChangeListener, View.OnClickListener,
    ElementDragListener {
    private var adapter: ElementDragAdapter? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Filled once in setupRecyclerView and given to the adapter, which reorders it.
     */
    private val items: ArrayList<ElementDataModel> =
        ArrayList()

    /**
     * Returns this activity as the completion callback; its onComplete does nothing.
     */
    override fun getCompletionCallback(): SlideChangeListener? {
        return this
    }

    override fun onComplete() {}

    private fun setClickListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.ivDone.setOnClickListener(this)
    }

    private fun setup() {
        setClickListeners()
        setupRecyclerView()
    }

    /**
     * Parses the elements extra as an array of ElementDataModel. The touch helper is built around
     * the adapter and attached before the adapter is set on the list.
     */
    private fun setupRecyclerView() {
        this.items.addAll(
            Gson().fromJson(
                intent.getStringExtra(IntentKeys.getElementsKey()),
                Array<ElementDataModel>::class.java
            )
        )
        this.adapter = ElementDragAdapter(this, this.items, this)
        this.itemTouchHelper = ItemTouchHelper(ItemTouchCallback(this.adapter))
        this.itemTouchHelper!!.attachToRecyclerView(binding.rvElements)
        binding.rvElements.adapter = adapter
    }

    override fun shouldFinishOnBack(): Boolean {
        return true
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Called by the adapter, which received this activity as its ElementDragListener. It is valid
        // only after setupRecyclerView.
        this.itemTouchHelper!!.startDrag(viewHolder)
    }

    override fun onClick(view: View?) {
        // The view must be non-null; only the back and done ids are handled, and other ids are
        // ignored.
        val id: Int = view!!.id
        if (id == IdResources.ivBack) {
            onBackPressedDispatcher.onBackPressed()
        } else if (id == IdResources.ivDone) {
            // The incoming intent is reused, so its elements extra now holds the
            // adapter's reordered list.
            setResult(RESULT_OK, intent.putExtra(IntentKeys.getElementsKey(), Gson().toJson(this.adapter?.lstElement)))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }
}
