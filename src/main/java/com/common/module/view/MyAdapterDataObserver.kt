/*
 * Calls checkEmptyState on the wrapped CustomRecyclerView after whole-data changes, insertions and
 * removals; item updates and moves use the base class's empty handlers and trigger nothing.
 */
package com.common.module.view

import androidx.recyclerview.widget.RecyclerView

/** Refreshes the list's empty state whenever its adapter's data changes. */
class MyAdapterDataObserver(private val recyclerView: CustomRecyclerView) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() = recyclerView.checkEmptyState()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = recyclerView.checkEmptyState()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = recyclerView.checkEmptyState()
}
