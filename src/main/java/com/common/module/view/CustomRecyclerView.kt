/*
 * Extends RecyclerView so that a separate empty-state view replaces the list whenever the attached
 * adapter has zero items. At construction it reads layout attributes and installs a linear, grid
 * or staggered layout manager. setAdapter moves a data observer onto each new adapter and rechecks
 * emptiness. Callers supply the empty view through setEmptyView, and its texts, image, progress
 * flag and button listener through setEmptyContent or its two shortcuts. updateViews then copies
 * those values into the empty view's children, which it finds by id.
 */
package com.common.module.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.resources.AnimRes as AnimationResources
import com.common.module.R.id as EmptyStateIds
import com.common.module.R.styleable as StyleableAttributes

class CustomRecyclerView(
    context: Context,
    attributeSet: AttributeSet?,
) : RecyclerView(context, attributeSet) {
    /**
     * Fetched again from the empty view on every updateViews call, so it always belongs to the
     * empty view currently set.
     */
    private var btnAction: AppCompatButton? = null

    private var buttonText: String? = null

    private var clickListener: OnClickListener? = null

    private var contentView: View? = null

    private var descriptionText: String? = null

    private var emptyView: View? = null

    /**
     * Resource id for the empty-state image; 0 or any negative value hides the image.
     */
    private var imageResId: Int = 0

    private var showProgress: Boolean = false

    private var titleText: String? = null

    /**
     * A single instance is kept so setAdapter can unregister exactly the object it registered
     * before.
     */
    private val adapterObserver: AdapterDataObserver =
        MyAdapterDataObserver(this)

    /**
     * Looks up the children by fixed ids on every call, so a missing child stays null and is
     * skipped. A null or empty text collapses its view to GONE (8), and any other text makes it
     * VISIBLE (0). For example, after setEmptyData(true) only the progress bar stays visible.
     */
    private fun updateViews() {
        val tvTitle: TextView? = this.emptyView?.findViewById(EmptyStateIds.tvTitle)
        val tvDes: TextView? = this.emptyView?.findViewById(EmptyStateIds.tvDes)
        val imgInfo: ImageView? = this.emptyView?.findViewById(EmptyStateIds.imgInfo)
        this.btnAction = this.emptyView?.findViewById(EmptyStateIds.btnAction)
        val progressBar: ProgressBar? = this.emptyView?.findViewById(EmptyStateIds.progressBar)
        val fadeInAnimation: Animation =
            AnimationUtils.loadAnimation(
                this.context,
                AnimationResources.fadeIn
            )
        val fadeInAnimation2: Animation =
            AnimationUtils.loadAnimation(
                this.context,
                AnimationResources.fadeIn
            )
        val fadeInAnimation3: Animation =
            AnimationUtils.loadAnimation(
                this.context,
                AnimationResources.fadeIn
            )
        val fadeInAnimation4: Animation =
            AnimationUtils.loadAnimation(
                this.context,
                AnimationResources.fadeIn
            )
        tvDes?.visibility = if (TextUtils.isEmpty(this.descriptionText)) 8 else 0
        tvTitle?.visibility = if (TextUtils.isEmpty(this.titleText)) 8 else 0
        this.btnAction?.visibility = if (TextUtils.isEmpty(this.buttonText)) 8 else 0
        imgInfo?.visibility = if (this.imageResId > 0) 0 else 8
        progressBar?.visibility = if (this.showProgress) 0 else 8
        try {
            tvTitle?.startAnimation(fadeInAnimation)
            tvDes?.startAnimation(fadeInAnimation2)
            this.btnAction?.startAnimation(fadeInAnimation4)
            if (imgInfo != null && imgInfo.visibility == 0) {
                imgInfo.setImageResource(this.imageResId)
                imgInfo.startAnimation(fadeInAnimation3)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvTitle?.text = this.titleText
        tvDes?.text = this.descriptionText
        this.btnAction?.text = this.buttonText
        if (imgInfo != null && imgInfo.visibility == 0) {
            imgInfo.setImageResource(this.imageResId)
            imgInfo.startAnimation(fadeInAnimation3)
        }
        // The lambda reads clickListener at click time, so a listener replaced later still
        // receives the tap.
        this.btnAction?.setOnClickListener { this.clickListener?.onClick(it) }
    }

    /**
     * Reads orientation, type and columns from the CustomRecyclerView styleable, with defaults 0,
     * 0 and 3, so a view without these attributes gets a vertical LinearLayoutManager.
     */
    private fun initAttributes(
        context: Context,
        attributeSet: AttributeSet?,
    ) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attributeSet, StyleableAttributes.CustomRecyclerView)
        val orientationAttr: Int = typedArray.getInt(StyleableAttributes.CustomRecyclerView_orientation, 0)
        val layoutType: Int = typedArray.getInt(StyleableAttributes.CustomRecyclerView_type, 0)
        val spanCount: Int = typedArray.getInt(StyleableAttributes.CustomRecyclerView_columns, 3)
        // In the layout editor preview no layout manager is installed.
        if (!isInEditMode) {
            // Attribute value 1 selects a horizontal layout, anything else a vertical one.
            val orientation: Int = if (orientationAttr == 0) 1 else if (orientationAttr == 1) 0 else 1
            val manager: LayoutManager
            // Type 0 is linear, 1 is grid and 2 is staggered grid, and unknown values fall back to
            // linear. columns is used only by the two grid types, so type 1 with no columns
            // attribute gives a 3-span grid.
            when (layoutType) {
                0 -> manager = LinearLayoutManager(context, orientation, false)
                1 -> manager = GridLayoutManager(
                    context,
                    spanCount,
                    orientation,
                    false
                )

                2 -> manager =
                    StaggeredGridLayoutManager(spanCount, orientation)

                else -> manager = LinearLayoutManager(context, orientation, false)
            }
            this.layoutManager = manager
            typedArray.recycle()
        }
    }

    /**
     * Does nothing while no adapter is set. With zero items the empty view is shown and this list
     * becomes GONE; with any items the empty view is hidden and the list is shown. The empty
     * view's children are refreshed in both cases.
     */
    fun checkEmptyState() {
        this.adapter?.let {
            val isEmpty: Boolean = it.itemCount == 0
            this.emptyView?.visibility = if (isEmpty) 0 else 8
            this.contentView?.visibility = if (isEmpty) 8 else 0
            this.visibility = if (isEmpty) 8 else 0
            updateViews()
        }
    }

    /**
     * All values are stored first. They reach the views at once only when an empty view exists and
     * is VISIBLE; otherwise the next checkEmptyState applies them.
     */
    public fun setEmptyContent(
        title: String?,
        description: String?,
        buttonText: String?,
        imageResId: Int,
        showProgress: Boolean,
        listener: OnClickListener?,
    ) {
        this.titleText = title
        this.descriptionText = description
        this.buttonText = buttonText
        this.imageResId = imageResId
        this.showProgress = showProgress
        this.clickListener = listener
        val view: View? = this.emptyView
        if ((view != null) && view.visibility == 0) {
            updateViews()
        }
    }

    /**
     * The message becomes the title. The empty description and button text hide those views, image
     * id 0 hides the image, and emptyData becomes the progress flag.
     */
    public fun setEmptyMessage(
        message: String?,
        emptyData: Boolean,
    ) {
        setEmptyContent(message, "", "", 0, emptyData, null)
    }

    /**
     * Like setEmptyMessage with an empty title, so only the progress bar can stay visible.
     */
    fun setEmptyData(emptyData: Boolean) {
        setEmptyContent("", "", "", 0, emptyData, null)
    }

    /**
     * Checks again right away so the new view gets the right visibility for the current adapter.
     */
    public fun setEmptyView(view: View?) {
        this.emptyView = view
        checkEmptyState()
    }

    /**
     * Recolors only the title TextView. colorRes must be a color resource id, which
     * ContextCompat.getColor resolves; nothing happens while no empty view is set.
     */
    fun setEmptyViewTextColor(colorRes: Int) {
        emptyView?.findViewById<TextView>(EmptyStateIds.tvTitle)?.setTextColor(
            ContextCompat.getColor(
                context,
                colorRes
            )
        )
    }

    init {
        initAttributes(context, attributeSet)
    }

    /**
     * Moves the observer from the previous adapter to the new one, so only the current adapter's
     * changes reach it, and then checks emptiness. Passing null detaches the observer and leaves
     * checkEmptyState doing nothing.
     */
    public override fun setAdapter(newAdapter: Adapter<*>?) {
        val oldAdapter: Adapter<*>? = this.adapter
        oldAdapter?.unregisterAdapterDataObserver(
            this.adapterObserver
        )
        super.setAdapter(newAdapter)
        newAdapter?.registerAdapterDataObserver(this.adapterObserver)
        checkEmptyState()
    }
}
