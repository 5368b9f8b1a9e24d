/*
 * Lists the saved whiteboard projects from the Room DAO. A tap opens a project in
 * WhiteBoardActivity, and a long press enters a multi-select mode for deleting several projects.
 * onResume rebuilds the shared projects list, which the adapter was built on, so the screen
 * refreshes each time it returns to the foreground. Selection lives in two places that must stay
 * in step: each model's isSelected flag and the hand-kept selectedCount. The select-all icon and
 * the action buttons follow from these, and clearSelection resets them all. Deleting removes the
 * database rows and the matching folder under filesDir.
 */
package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.adapters.ProjectListAdapter
import app.ads.AdManager
import app.ads.DialogHelper
import app.ads.IntentKeys
import app.ads.PermissionUtils
import app.ads.copyLegacyVideos
import app.ads.createAppDirectories
import app.ads.deleteRecursively
import app.ads.requestPermissionsWithRationale
import com.jalsavan.whiteboard.databinding.ActivityProjectBinding
import listeners.ProjectItemListener
import listeners.SlideChangeListener
import app.resources.DrawableRes
import app.resources.IdResources
import app.resources.ResourceIdsSecondary
import com.google.gson.Gson
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDao
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * getCompletionCallback hands this activity out as the SlideChangeListener, so onComplete runs
 * whenever that callback fires.
 */
class ProjectActivity : BaseBillingActivity<ActivityProjectBinding>(ActivityProjectBinding::inflate),
    SlideChangeListener {
    override fun getCompletionCallback(): SlideChangeListener = this
    private val projects = ArrayList<ProjectDataModel>()
    private var adapter: ProjectListAdapter? = null
    private var projectDao: ProjectDao? = null
    /**
     * A counter kept by hand, not computed from the flags. Every path that flips isSelected must
     * also adjust it, or the select-all icon and the exit from selection mode go wrong.
     */
    private var selectedCount: Int = 0
    /**
     * Set when a project is opened. Once it is true, shouldFinishOnBack no longer shows the
     * interstitial when leaving this screen.
     */
    private var returningFromBoard: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    private fun setup() {
        AdManager.loadInterstitial(this)
        AdManager.showBanner(this, binding.layoutBanner.adContainer)
        // Fetched once here and used by loadProjects and single deletes; the batch delete asks the
        // database for its DAO again.
        projectDao = WhiteBoardProjectDatabase.getInstance1().projectDao
        binding.tvTitle.text = getString(ResourceIdsSecondary.projectsTitle)
        setupRecyclerView()
        setupButtons()
    }

    private fun showDeleteDialog() {
        DialogHelper.showConfirmDialog(
            this,
            getString(ResourceIdsSecondary.deleteConfirmMessage),
            { deleteSelectedProjects(it) },
            {},
            neutralText = getString(ResourceIdsSecondary.deleteLabel)
        )
    }

    private fun deleteSelectedProjects(view: View) {
        val listToRemove = ArrayList<ProjectDataModel>()
        // Selected items are collected on Main and deleted, with their folders, off the main
        // thread. The list and the views are changed only back on Main.
        adapter?.projects?.forEach {
            if (it.isSelected) listToRemove.add(it)
        }
        CoroutineScope(Dispatchers.IO).launch {
            WhiteBoardProjectDatabase.getInstance1().projectDao.deleteAllSelectedFontStyleText(
                listToRemove
            )
            // Each project's files sit in a folder named after the project under filesDir, so the
            // name alone gives the path to delete.
            listToRemove.forEach { deleteRecursively(File(filesDir, it.projectName).path) }
            withContext(Dispatchers.Main) {
                clearSelection()
                showToast(getString(ResourceIdsSecondary.projectsDeletedMessage), true)
                // Update the adapter's project list and notify data set changed
                adapter?.projects?.removeAll(listToRemove)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds the shared list in place. The adapter was built on this same list object. With no
     * DAO the list stays empty; a project whose slides cannot be read (bad JSON, no slides) is
     * skipped quietly and the others are still listed.
     */
    private fun loadProjects() {
        // Clearing first keeps repeated onResume calls from listing the same project twice.
        projects.clear()
        try {
            val listOfProjects = projectDao?.listOfProjects
            // A null result makes the !! throw, and the outer catch then leaves the list empty.
            for (project in listOfProjects!!) {
                try {
                    val thumb =
                        Gson().fromJson(project.slideList, Array<SlideDataModel>::class.java)[0].thumbPath

                    project.thumbPath = thumb
                    projects.add(project)
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun setupRecyclerView() {
        // The empty view and message stand in for the list when it holds no projects.
        binding.rvProjects.setEmptyView(findViewById(IdResources.emptyView))
        binding.rvProjects.setEmptyMessage(getString(ResourceIdsSecondary.noProjectsMessage), false)
        // The adapter receives this activity's projects list object itself, so loadProjects
        // refills what the adapter shows.
        adapter = ProjectListAdapter(this, projects, object : ProjectItemListener {
            override fun onItemClick(
                projectModel: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder
            ) {
                // In selection mode a tap toggles the item. The counter changes before onSelect or
                // onDeselect, because onDeselect reads it to decide whether to leave the mode.
                if (adapter != null && adapter!!.isSelectionMode) {
                    if (projectModel.isSelected) {
                        selectedCount -= 1
                        onDeselect(projectModel, holder)
                    } else {
                        selectedCount += 1
                        onSelect(projectModel, holder)
                    }
                } else if (PermissionUtils.hasPermissions(this@ProjectActivity, this@ProjectActivity.storagePermissions)) {
                    returningFromBoard = true
                    startActivity(
                        Intent(
                            this@ProjectActivity, WhiteBoardActivity::class.java
                        ).putExtra(IntentKeys.projectNameKey(), projectModel.projectName)
                            .putExtra(IntentKeys.fromProjectListKey(), true).putExtra(IntentKeys.editProjectKey(), true)
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        this@ProjectActivity,
                        this@ProjectActivity.storagePermissions,
                        this@ProjectActivity.requestCodeSave
                    )
                }
                // Deselecting the last item (1 to 0) ends selection mode here. This also runs
                // after opening a project, when the count is already 0, so clearSelection runs
                // then too.
                if (selectedCount == 0) {
                    clearSelection()
                }
                updateSelectAllState()
            }

            override fun onDeselect(
                videoModel: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder
            ) {
                // Ends selection mode once callers have decremented the counter to 0 or below,
                // before the icon and flag are updated.
                if (adapter != null && adapter!!.isSelectionMode && selectedCount <= 0) {
                    clearSelection()
                }
                holder.binding.selectedIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ProjectActivity, DrawableRes.uncheckedIcon
                    )
                )
                videoModel.isSelected = false
            }

            override fun onSelect(
                vdeoModel: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder
            ) {
                updateSelectAllState()
                holder.binding.selectedIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ProjectActivity, DrawableRes.checkedIcon
                    )
                )
                vdeoModel.isSelected = true
            }

            override fun onDeleteClick(position: Int) {

                DialogHelper.showConfirmDialog(
                    this@ProjectActivity,
                    getString(ResourceIdsSecondary.deleteConfirmMessage),
                    {

                        // Works by position in projects: the row, the folder and the list entry
                        // are removed in that order, then the whole list redraws.
                        projectDao?.deleteProject(projects[position].projectName)
                        val projectDir = File(filesDir, projects[position].projectName).path
                        deleteRecursively(projectDir)
                        projects.removeAt(position)
                        adapter?.notifyDataSetChanged()
                    },
                    {

                    },
                    neutralText = getString(ResourceIdsSecondary.deleteLabel)
                )
            }

            override fun onItemLongClick(
                videoModel: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder
            ) {
                if (adapter != null && adapter!!.isSelectionMode) {
                    if (videoModel.isSelected) {
                        selectedCount -= 1
                        onDeselect(videoModel, holder)
                    } else {
                        selectedCount += 1
                        onSelect(videoModel, holder)
                    }
                } else {
                    // Start selection mode
                    adapter?.isSelectionMode = true
                    setActionButtonsVisible(true)
                    onSelect(videoModel, holder) // Mark this one as selected
                    // Counted after onSelect, so the first long-pressed item gives selectedCount
                    // 1.
                    selectedCount += 1
                }
                updateSelectAllState()
                adapter?.notifyDataSetChanged()
            }
        })
        // With animations off, the frequent notifyDataSetChanged calls redraw rows without item
        // animations.
        binding.rvProjects.itemAnimator = null
        binding.rvProjects.adapter = adapter
    }

    private fun setupButtons() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.ivSelectAll.setOnClickListener { onSelectAllClick(it) }
        binding.ivDelete.setOnClickListener { onDeleteClick(it) }
    }

    // Click methods
    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onSelectAllClick(view: View) {
        toggleSelectAll()
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog()
    }

    private fun updateSelectAllState() {
        // With 3 projects and 3 selected, 3 >= 3 shows the checked icon. With no projects, 0 >= 0
        // also shows it checked.
        val allSelected = selectedCount >= (adapter?.projects?.size ?: 0)
        setSelectAllIcon(allSelected)
    }

    /**
     * Returning false keeps the activity open, so the first back press in selection mode only
     * clears the selection.
     */
    override fun shouldFinishOnBack(): Boolean {
        if (adapter != null && adapter!!.isSelectionMode) {
            clearSelection()   // exit selection mode
            return false
        }
        if (!returningFromBoard) {
            AdManager.showInterstitial(this)
        }
        return true
    }

    override fun onComplete() {
        AdManager.loadInterstitial(this)
        AdManager.showBanner(this, binding.layoutBanner.adContainer)
    }

    fun setSelectAllIcon(allSelected: Boolean) {
        if (allSelected) {
            binding.ivSelectAll.setImageDrawable(
                ContextCompat.getDrawable(
                    this, DrawableRes.checkedIcon
                )
            )
        } else {
            binding.ivSelectAll.setImageDrawable(
                ContextCompat.getDrawable(
                    this, DrawableRes.uncheckedIcon
                )
            )
        }
    }

    fun setActionButtonsVisible(visible: Boolean) {
        if (visible) {
            binding.ivSelectAll.visibility = View.VISIBLE
            binding.ivDelete.visibility = View.VISIBLE
        } else {
            binding.ivSelectAll.visibility = View.GONE
            binding.ivDelete.visibility = View.GONE
        }
    }

    /**
     * For requestCodeSave, legacy videos are copied whatever the user answered. If permissions are
     * still missing, the app directories are created and the request is made again with a
     * rationale.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodeSave) {
            copyLegacyVideos(this)
            if (!PermissionUtils.hasPermissions(this, storagePermissions)) {
                createAppDirectories()
                requestPermissionsWithRationale(
                    getString(ResourceIdsSecondary.permissionRationale),
                    "",
                    requestCodeSave,
                    storagePermissions
                )
            }
        }
    }


    override fun onResume() {
        super.onResume()
        loadProjects()
        // Hands the refreshed list to the adapter; no notify call follows in this method.
        adapter?.projects = projects
    }

    fun clearSelection() {
        // The flags and the counter are reset together, so the invariant between them holds again.
        adapter?.projects?.forEach { it.isSelected = false }
        selectedCount = 0
        updateSelectAllState()
        adapter?.isSelectionMode = false
        setActionButtonsVisible(false)
        adapter?.notifyDataSetChanged()
    }

    fun toggleSelectAll() {
        // Compares with ==, while updateSelectAllState uses >=. With 4 projects and 2 selected,
        // the loop marks the other 2 and counts only those, bringing the counter to exactly 4.
        val allSelected = selectedCount == adapter?.projects?.size
        if (allSelected) {
            clearSelection()
        } else {
            adapter?.projects?.forEach {
                if (!it.isSelected) {
                    it.isSelected = true
                    selectedCount++
                }
            }
            setSelectAllIcon(true)
        }
        adapter?.notifyDataSetChanged()
    }
}
