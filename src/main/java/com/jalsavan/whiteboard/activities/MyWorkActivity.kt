/*
 * Lists the .mp4 recordings in the app's videos directory, newest first, and lets the user
 * preview, share, rename and delete them one at a time or through a multi-select mode. On create
 * it loads ads, creates directories, wires the toolbar buttons and starts a background task that
 * fills videoList. The adapter is built only when that task finishes, so until then every
 * adapter?. call does nothing. Selection state is split across each VideoModel's isSelected flag,
 * the adapter's isSelectionMode and the selectedCount counter, which the item callbacks,
 * toggleSelectAll and clearSelection must keep in step. clearSelection is the only place that
 * turns selection mode off; it also hides the action buttons and resets the flags and the count.
 */
package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.ads.AdManager
import app.ads.AdStorage
import app.ads.IntentKeys
import app.ads.createAppDirectories
import app.ads.getUri
import app.ads.videosDir
import app.ads.shareFile
import app.ads.showNameInputDialog as showRenameDialog
import app.ads.showTitledYesNoDialog
import app.adapters.VideoListAdapter
import com.jalsavan.whiteboard.databinding.ActivityMyWorkBinding
import app.resources.DrawableRes
import app.resources.IdResources
import app.resources.ResourceIdsSecondary
import com.jalsavan.whiteboard.datalayers.model.VideoModel
import listeners.SlideChangeListener
import listeners.VideoItemListener
import java.io.File
import java.util.Arrays

/**
 * Displays a list of all video files created by the app.
 * Provides features such as preview, sharing, deleting, and renaming videos.
 */
class MyWorkActivity :
    BaseBillingActivity<ActivityMyWorkBinding>(ActivityInflater), SlideChangeListener {
    /**
     * Filled by VideoLoadTask on a worker thread and then handed to the adapter; the single-item
     * delete and share callbacks index into it by adapter position.
     */
    private val videoList = ArrayList<VideoModel>()
    /**
     * Number of models whose isSelected is true. It is adjusted by hand beside each flag change
     * rather than recounted, and is compared with the list size to choose the select-all icon.
     */
    private var selectedCount = 0
    /**
     * Set once a preview is opened; after that the back handler skips the interstitial.
     */
    private var previewOpened = false
    /**
     * Set when a single video is shared, and cleared on the next onResume.
     */
    private var pendingRefresh = false
    /**
     * Null until the load task finishes.
     */
    private var adapter: VideoListAdapter? = null

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker, so all view work stays in the first and last steps.
     */
    inner class VideoLoadTask : AsyncTask<Unit, Unit, Unit>() {

        override fun onPreExecute() {
            super.onPreExecute()
            binding.rvVideos.setEmptyView(findViewById(IdResources.emptyView))
            // Marks the list as empty before loading starts, so the empty view shows while the
            // files are read.
            binding.rvVideos.setEmptyData(true)
        }

        override fun doInBackground(vararg params: Unit) {
            loadVideoFiles()
        }

        override fun onPostExecute(result: Unit) {
            super.onPostExecute(result)
            // The adapter is created only here, after videoList is complete, so it receives the
            // full list in one step.
            setupRecyclerView()
        }
    }

    override fun shouldFinishOnBack(): Boolean = true
    /**
     * Returns this activity as the completion listener, so its onComplete reloads the ads.
     */
    override fun getCompletionCallback(): SlideChangeListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    /**
     * Loads ads, creates the app directories, sets up the title and
     * click listeners, starts asynchronous video loading and registers
     * the back handler.
     */
    private fun initialize() {
        loadAds()
        createAppDirectories()
        binding.tvTitle.text = getString(ResourceIdsSecondary.screenTitle)
        bindClickListeners()
        // Loading starts after the click listeners are bound. Until it finishes, adapter is null
        // and the ?. calls in those listeners leave the list untouched.
        VideoLoadTask().execute(*arrayOf())
        setupBackHandler()
    }

    /**
     * Binds click listeners for the action buttons.
     */
    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.ivSelectAll.setOnClickListener { toggleSelectAll() }
        binding.ivDelete.setOnClickListener { showDeleteDialog() }
        binding.ivShare.setOnClickListener { shareSelectedVideos() }
    }

    /**
     * Updates the select-all icon depending on whether
     * all items are selected or not.
     */
    private fun updateSelectAllIcon() {
        // With no adapter yet, the total counts as 0.
        val totalVideos = adapter?.videos?.size ?: 0
        // The selected icon shows once the count reaches the total. For example, with 3 videos, 3
        // selected gives the selected icon and 2 selected gives the unselected one; an empty list
        // with 0 selected also gives the selected icon.
        setSelectAllIcon(selectedCount >= totalVideos)
    }

    /**
     * Loads all .mp4 files stored in the app's videos directory,
     * newest first.
     */
    private fun loadVideoFiles() {
        val videosDir = File(videosDir)

        // If the directory is missing or cannot be listed, videoList stays empty and the screen
        // shows its empty state.
        if (!videosDir.exists() || videosDir.listFiles() == null) return

        val files = videosDir.listFiles()!!
        // Sorting before filtering keeps the newest-first order in videoList.
        sortFiles(files)

        for (file in files) {
            // The match is case-sensitive, so a file named clip.MP4 is not listed.
            if (file.name.endsWith(".mp4")) {
                videoList.add(VideoModel(file.path, false))
            }
        }
    }

    /**
     * Loads the interstitial ad and shows the banner ad.
     */
    private fun loadAds() {
        AdManager.loadInterstitial(this)
        AdManager.showBanner(this, binding.adLayout.adContainer)
    }

    /**
     * Sets up the RecyclerView, its empty message,
     * and attaches the video list adapter with listeners.
     */
    private fun setupRecyclerView() {
        binding.rvVideos.apply {
            setEmptyMessage(getString(ResourceIdsSecondary.emptyListMessage), false)
            itemAnimator = null
        }

        adapter = VideoListAdapter(
            this,
            videoList,
            object : VideoItemListener {

                override fun onDeleteClick(position: Int) {
                    // The dialog runs the confirm lambda later, and it reads videoList[position]
                    // at that moment.
                    this@MyWorkActivity.showTitledYesNoDialog(
                        getString(ResourceIdsSecondary.deleteMessage),
                        {
                            try {
                                // The media store entry is removed first, then the file on disk,
                                // and then a scan is requested for the same content URI.
                                contentResolver.delete(
                                    AdStorage.getContentUri(
                                        File(videoList[position].videoPath), this@MyWorkActivity
                                    ), null, null
                                )
                                File(videoList[position].videoPath).delete()
                                sendBroadcast(
                                    Intent(
                                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE", (AdStorage.getContentUri(
                                            File(
                                                videoList[position].videoPath
                                            ), this@MyWorkActivity
                                        ))
                                    )
                                )
                                // Skipped if the deletion threw, so the row stays with its file.
                                videoList.removeAt(position)
                            } catch (_: Exception) {
                            }
                            // Runs whether or not the delete threw, so the list redraws either
                            // way.
                            adapter?.notifyDataSetChanged()
                        }, { }, yesMsg = getString(ResourceIdsSecondary.deleteLabel)
                    )
                }

                override fun onItemLongClick(videoModel: VideoModel, holder: VideoListAdapter.VideoViewHolder) {
                    // In selection mode a long press behaves like a tap and flips the item.
                    if (adapter?.isSelectionMode == true) {
                        toggleSelection(videoModel, holder)
                    } else {
                        // Otherwise the long press turns on selection mode and makes this item the
                        // first pick.
                        adapter?.isSelectionMode = true
                        setActionButtonsVisible(true)
                        onSelect(videoModel, holder)
                        selectedCount++
                    }
                    // onSelect ran while the count was still 0, so this call redoes the icon with
                    // the new count. For a single video, onSelect sees 0 of 1 and shows
                    // unselected; this call sees 1 of 1 and shows selected.
                    updateSelectAllIcon()
                    adapter?.notifyDataSetChanged()
                }

                override fun onSelect(videoModel: VideoModel, holder: VideoListAdapter.VideoViewHolder) {
                    updateSelectAllIcon()
                    holder.binding.selectedIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MyWorkActivity, DrawableRes.icSelected
                        )
                    )
                    // Only the model flag and this holder's icon change here; the callers adjust
                    // the counter.
                    videoModel.isSelected = true
                }

                override fun onItemClick(videoModel: VideoModel, holder: VideoListAdapter.VideoViewHolder) {
                    if (adapter?.isSelectionMode == true) {
                        toggleSelection(videoModel, holder)
                    } else {
                        // Remembered so that leaving this screen with back later skips the
                        // interstitial.
                        previewOpened = true
                        val intent: Intent =
                            Intent(
                                this@MyWorkActivity,
                                VideoPreviewActivity::class.java
                            ).putExtra(
                                IntentKeys.videoPathKey(), videoModel.videoPath
                            ).putExtra(
                                IntentKeys.fromMyWorkKey(), true
                            )
                        navigateToDifferentScreen(intent)
                    }
                    // With nothing selected, this resets selection mode and the buttons. After a
                    // tap that deselects the last item, onDeselect has already done this.
                    if (selectedCount == 0) {
                        clearSelection()
                    }
                    updateSelectAllIcon()
                }

                override fun onDeselect(videoModel: VideoModel, holder: VideoListAdapter.VideoViewHolder) {
                    // toggleSelection lowers the count before calling here, so deselecting the
                    // last item sees 0 and leaves selection mode.
                    if (adapter?.isSelectionMode == true && selectedCount <= 0) {
                        clearSelection()
                    }
                    holder.binding.selectedIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MyWorkActivity, DrawableRes.icUnselected
                        )
                    )
                    videoModel.isSelected = false
                }

                override fun onShareClick(position: Int) {
                    // Records that a single file's share sheet was opened, for onResume to handle.
                    pendingRefresh = true
                    shareFile(this@MyWorkActivity, File(videoList[position].videoPath))
                }

                override fun onRenameClick(
                    position: Int, videoModel: VideoModel, holder: VideoListAdapter.VideoViewHolder
                ) {
                    val file = File(videoModel.videoPath)
                    // Strips only the last extension, so video.final.mp4 is offered as
                    // video.final.
                    val currentName = file.name.substringBeforeLast(".")

                    this@MyWorkActivity.showRenameDialog(
                        currentName, { newName ->
                            renameVideo(
                                file, position, newName
                            )
                        }, { }
                    )
                }

                private fun toggleSelection(
                    videoModel: VideoModel, holder: VideoListAdapter.VideoViewHolder
                ) {
                    if (videoModel.isSelected) {
                        // The counter changes before the callback so that onDeselect and onSelect
                        // see the updated count.
                        selectedCount--
                        onDeselect(videoModel, holder)
                    } else {
                        selectedCount++
                        onSelect(videoModel, holder)
                    }
                }

                private fun renameVideo(
                    file: File, position: Int, newName: String
                ) {
                    if (!file.exists()) return

                    // The .mp4 extension is always added back, so the user edits only the base
                    // name and the file still matches the loader's filter.
                    val renamed = File(file.parent, "$newName.mp4")

                    // renameTo reports failure by returning false, and another video's name is
                    // refused. The stored path changes only on success.
                    if (!renamed.exists() && file.renameTo(renamed)) {
                        // Only the path in the model changes, so the row keeps its position and
                        // selection flag.
                        adapter?.videos?.get(position)?.videoPath = renamed.path
                        adapter?.notifyItemChanged(position)
                        showToast(
                            getString(ResourceIdsSecondary.renamedTo) + renamed.name, true
                        )
                    } else {
                        showToast(getString(ResourceIdsSecondary.renameFailed), true)
                    }
                }
            }
        ).also {
            binding.rvVideos.setAdapter(it)
        }
    }

    /**
     * Sorts list of files in descending order of last modified time.
     */
    private fun sortFiles(files: Array<File>) {
        // The comparator returns -1 when f1 is newer. With times 200 and 100, the 200 file sorts
        // first, so the array ends newest first; Arrays.sort is stable, so files with equal times
        // keep their listing order.
        Arrays.sort(files) { f1, f2 ->
            when {
                f1.lastModified() > f2.lastModified() -> -1
                f1.lastModified() < f2.lastModified() -> 1
                else -> 0
            }
        }
    }

    /**
     * Shows confirmation dialog for deleting selected videos.
     */
    private fun showDeleteDialog() {
        showTitledYesNoDialog(
            getString(ResourceIdsSecondary.deleteMessage), {
                deleteSelectedVideos()
            }, { }, yesMsg = getString(ResourceIdsSecondary.deleteLabel)
        )
    }

    /**
     * Deletes selected videos from device storage, clears selection mode,
     * shows a confirmation, removes them from the list and refreshes the adapter.
     */
    private fun deleteSelectedVideos() {
        // Matching models are gathered here and removed after the loop, because removing from the
        // list while forEach walks it would break the iteration.
        val list = ArrayList<VideoModel>()
        try {
            adapter?.videos?.forEach {
                if (it.isSelected) {
                    contentResolver.delete(
                        AdStorage.getContentUri(File(it.videoPath), this), null, null
                    )

                    // Each selected video goes through the same three steps as a single delete:
                    // media store entry, file, scan request.
                    File(it.videoPath).delete()

                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, AdStorage.getContentUri(
                                File(it.videoPath), this
                            )
                        )
                    )
                    list.add(it)
                }
            }
            // If any delete above throws, the code skips this and the toast. The videos deleted
            // before it are still removed below.
            clearSelection()

            showToast(getString(ResourceIdsSecondary.videosDeleted), true)
        } catch (_: Exception) {
        }
        adapter?.videos?.removeAll(list)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shares all selected videos via available apps
     * and clears selection after opening the chooser.
     */
    fun shareSelectedVideos() {
        try {
            // One content URI per selected video. With nothing selected the list is empty, but the
            // chooser still opens.
            val uris = ArrayList<Uri>()

            adapter?.videos?.forEach {
                if (it.isSelected) uris.add(File(it.videoPath).getUri(this@MyWorkActivity))
            }

            val share = Intent().apply {
                // SEND_MULTIPLE carries the URIs as a list extra under EXTRA_STREAM, with a text
                // built from the share message and the package name.
                action = Intent.ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                type = "video/*"
                putExtra(
                    Intent.EXTRA_TEXT,
                    getString(ResourceIdsSecondary.shareMessage) + "\n\nhttps://play.google.com/store/apps/details?id=" + packageName
                )
            }

            startActivity(
                Intent.createChooser(
                    share, "Share videos via"
                )
            )
            // Selection is cleared only if the chooser started; the adapter refresh after the try
            // runs in both cases.
            clearSelection()
        } catch (_: Exception) {
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Registers a callback for device back navigation.
     */
    private fun setupBackHandler() {
        // Enabled from creation, so it handles every back press, including the back icon, which
        // goes through the same dispatcher.
        val callback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                when {
                    // In selection mode, back only leaves selection mode and the screen stays
                    // open.
                    adapter?.isSelectionMode == true -> clearSelection()
                    else -> {
                        if (!previewOpened) {
                            AdManager.showInterstitial(this@MyWorkActivity)
                        }
                        finish()
                    }
                }
            }
        }
        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Selects or unselects all videos depending on current state.
     */
    fun toggleSelectAll() {
        // For example, with 4 videos and 1 selected, the else branch marks the other 3 and the
        // count becomes 4. The next press finds 4 equal to the size and clears everything.
        if (adapter?.videos != null && selectedCount == adapter?.videos?.size) {
            clearSelection()
        } else {
            adapter?.videos?.forEach {
                // Already selected items are skipped, so the count rises once per newly marked
                // item and never double-counts.
                if (!it.isSelected) {
                    it.isSelected = true
                    selectedCount++
                }
            }
            setSelectAllIcon(true)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Clears selection for all items,
     * resets selection-mode buttons, and refreshes adapter.
     */
    fun clearSelection() {
        // Flags are cleared on the models themselves, so rows redraw unselected after the refresh
        // at the end.
        adapter?.videos?.forEach { if (it.isSelected) it.isSelected = false }
        // The count is reset before the icon update. With 5 videos, 0 >= 5 is false and the
        // unselected icon shows.
        selectedCount = 0
        updateSelectAllIcon()

        adapter?.isSelectionMode = false
        setActionButtonsVisible(false)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Updates the select-all button icon based on selection status.
     */
    fun setSelectAllIcon(isSelected: Boolean) {
        if (isSelected) {
            binding.ivSelectAll.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.icSelected)
            )
        } else {
            binding.ivSelectAll.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.icUnselected)
            )
        }
    }

    /**
     * Shows or hides the action buttons (select-all, delete, share).
     */
    fun setActionButtonsVisible(isVisible: Boolean) {
        // GONE removes the buttons from the layout instead of only hiding them.
        val visibility: Int = if (isVisible) View.VISIBLE else View.GONE
        binding.ivSelectAll.visibility = visibility
        binding.ivDelete.visibility = visibility
        binding.ivShare.visibility = visibility
    }

    /**
     * Reloads the ads.
     */
    override fun onComplete() {
        // Called through the SlideChangeListener returned by getCompletionCallback.
        loadAds()
    }

    override fun onResume() {
        // The flag is consumed on the first resume after a single-file share, so
        // setResumeFlag(false) runs once per share and before super.onResume.
        if (pendingRefresh) {
            pendingRefresh = false
            setResumeFlag(false)
        }
        super.onResume()
    }
}
