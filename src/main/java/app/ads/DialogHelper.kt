/*
 * Builds and shows the app's modal dialogs: confirmations, name and text entry, an OK notice, a
 * rating prompt, a no-internet notice and a new-project size picker. Every dialog follows the same
 * steps: put a layout into a Dialog, widen its window to nine tenths of the screen on a
 * transparent background, look up views by id, wire click listeners, then show it. Buttons that
 * run a caller's callback dismiss the dialog first, so the callback can open another dialog. Input
 * dialogs check trimmed text and, when it fails, stay open and show an error. DialogHelper
 * forwards to these extension functions for callers that pass the context as an argument.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import com.common.module.utils.ScreenUtils
import listeners.ProjectCreateListener
import listeners.TextConfirmListener
import app.resources.DrawableRes
import app.resources.IdResources
import app.resources.LayoutIds
import app.resources.ResourceIdsSecondary as StringIds

/**
 * Shows a simple Yes/No dialog.
 */
fun Context.showYesNoDialog(
    clickOfYes: View.OnClickListener,
    clickOfNo: View.OnClickListener
) {
    // The layout must hold tvYes, tvNo and tvTitle, because the lookups below assign to non-null
    // types and fail if a view is missing.
    val dialog = Dialog(this).apply {
        setContentView(LayoutIds.dialogConfirm)
    }

    val layoutParams = WindowManager.LayoutParams()
    // If the window is null, sizing is skipped and the dialog keeps its default size. Copying the
    // current attributes first keeps the theme's other window settings; only the background, width
    // and height are changed.
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // This overrides the MATCH_PARENT width set just above. For example, a screenWidth of 1080
        // gives 1080 - 108 = 972. The same sizing block is repeated in every dialog below.
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    val yes: AppCompatTextView = dialog.findViewById(IdResources.tvYes)
    val no: AppCompatTextView = dialog.findViewById(IdResources.tvNo)
    val title: AppCompatTextView = dialog.findViewById(IdResources.tvTitle)

    // Here the title and button labels always come from string resources, unlike
    // showTitledYesNoDialog, which takes them as arguments.
    title.text = getString(StringIds.confirmTitle)
    yes.text = getString(StringIds.confirmYes)
    no.text = getString(StringIds.confirmNo)

    yes.setOnClickListener {
        dialog.dismiss()
        // The listener receives the tapped view, so one shared listener can tell yes from no by
        // the view it gets.
        clickOfYes.onClick(yes)
    }
    no.setOnClickListener {
        dialog.dismiss()
        clickOfNo.onClick(no)
    }

    dialog.show()
}

/**
 * Adds an input filter that rejects emoji-like input: surrogates, other symbols,
 * and characters followed by combining marks.
 */
private fun setupNameFilter(editText: AppCompatEditText) {
    // Only the newly inserted span source[start, end) is examined. Returning "" drops that whole
    // span, not just the offending character, so a paste of "abc" followed by an emoji inserts
    // nothing. Returning null keeps the input unchanged.
    val filter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            val type = Character.getType(source[i])
            // Characters outside the basic plane arrive as UTF-16 surrogate pairs, so each half
            // reports SURROGATE and is rejected here. OTHER_SYMBOL and the raw type code 42 are
            // also rejected outright.
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt() || type == 42) {
                return@InputFilter ""
            }
            if (type == Character.LOWERCASE_LETTER.toInt()) {
                // For example, 'e' followed by a combining accent of type NON_SPACING_MARK is
                // rejected, while a lone 'e' passes. The i + 1 < end check keeps the lookahead
                // inside the inserted span, so a mark typed later on its own is not paired with a
                // letter already in the field.
                if (i + 1 < end && Character.getType(source[i + 1]) == Character.NON_SPACING_MARK.toInt()) {
                    return@InputFilter ""
                }
            }
            if (type == Character.OTHER_PUNCTUATION.toInt() || type == Character.MATH_SYMBOL.toInt()) {
                // This is the same one-character lookahead, applied to punctuation and math
                // symbols.
                if (i + 1 < end && Character.getType(source[i + 1]) == Character.NON_SPACING_MARK.toInt()) {
                    return@InputFilter ""
                }
            }
            if (type == Character.DECIMAL_DIGIT_NUMBER.toInt()) {
                // All three characters, the digit, a NON_SPACING_MARK and then an ENCLOSING_MARK,
                // must arrive in the same inserted span for this case to match.
                if (i + 1 < end && i + 2 < end &&
                    Character.getType(source[i + 1]) == Character.NON_SPACING_MARK.toInt() &&
                    Character.getType(source[i + 2]) == Character.ENCLOSING_MARK.toInt()) {
                    return@InputFilter ""
                }
            }
        }
        null
    }
    // This replaces the field's whole filter array instead of appending to it. Any extra filter
    // must be added after this call, as showTextInputDialog does with its length limit.
    editText.filters = arrayOf(filter)
}

/**
 * Shows a dialog for entering a name.
 *
 * @param previousName Pre-filled name value
 * @param clickOfYes Callback for Yes/OK button (receives entered name)
 * @param clickOfNo Callback for No/Cancel button
 * @param yesMsg Custom text for Yes button (defaults to a string resource)
 * @param noMsg Custom text for No button (defaults to a string resource)
 * @param mainTitle Custom title (hidden if empty)
 */
fun Context.showNameInputDialog(
    previousName: String,
    clickOfYes: (String) -> Unit,
    clickOfNo: View.OnClickListener,
    yesMsg: String = getString(StringIds.defaultYes),
    noMsg: String = getString(StringIds.defaultNo),
    mainTitle: String = ""
) {
    val dialog = Dialog(this).apply {
        setContentView(LayoutIds.dialogNameInput)
    }

    val layoutParams = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    // Outside taps are ignored, but the back key still cancels the dialog. In that case neither
    // clickOfYes nor clickOfNo runs.
    dialog.setCanceledOnTouchOutside(false)

    val title: AppCompatTextView = dialog.findViewById(IdResources.tvMainTitle)
    val yes: AppCompatTextView = dialog.findViewById(IdResources.tvYes)
    val etName: AppCompatEditText = dialog.findViewById(IdResources.etName)
    val no: AppCompatTextView = dialog.findViewById(IdResources.tvNo)

    yes.text = yesMsg
    no.text = noMsg
    // previousName is shown as given, because this field gets no input filter, unlike the text
    // input dialog.
    etName.setText(previousName)

    // An empty mainTitle, which is the default, hides the header with GONE so it takes up no
    // space.
    if (mainTitle != "") {
        title.visibility = View.VISIBLE
        title.text = mainTitle
    } else {
        title.visibility = View.GONE
    }

    etName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        // Any edit clears the error, so the message does not linger after the user corrects the
        // name.
        override fun afterTextChanged(p0: Editable?) {
            etName.error = null
        }
    })

    yes.setOnClickListener {
        // Whitespace-only input counts as empty: "  " trims to "", shows the error and keeps the
        // dialog open. The callback gets the trimmed text, so " Board " arrives as "Board".
        if (etName.text.toString().trim() != "") {
            dialog.dismiss()
            clickOfYes.invoke(etName.text.toString().trim())
        } else {
            etName.error = "Invalid name"
        }
    }
    // No closes the dialog without checking the field.
    no.setOnClickListener {
        dialog.dismiss()
        clickOfNo.onClick(no)
    }

    dialog.show()
}

/**
 * Resets background of all dimension options.
 */
fun Context.resetLayoutBackgrounds(
    llYoutube1920: LinearLayout,
    llYoutube1280: LinearLayout,
    llInsta1080: LinearLayout,
    llInsta720: LinearLayout,
    llSquare: LinearLayout
) {
    // Every option gets the unselected background. Callers then mark one option as selected, so
    // only one is highlighted at a time.
    llYoutube1920.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
    llYoutube1280.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
    llInsta1080.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
    llInsta720.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
    llSquare.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
}

/**
 * Shows a simple OK dialog.
 */
fun showOkDialog(context: Context) {
    // This function takes the context as a parameter instead of a receiver, which is why
    // DialogHelper has to qualify its call to it.
    val dialog = Dialog(context).apply {
        setContentView(LayoutIds.dialogOk)
    }

    val layoutParams = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    // Because the dialog is not cancelable, neither the back key nor an outside tap closes it.
    // Only the OK button does.
    dialog.setCancelable(false)

    dialog.findViewById<AppCompatTextView>(IdResources.tvOk).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Shows the dialog that asks for a rating.
 */
fun Context.showRateDialog() {
    val dialog = Dialog(this).apply {
        setContentView(LayoutIds.dialogRate)
    }

    val layoutParams = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    dialog.findViewById<TextView>(IdResources.tvRate).setOnClickListener {
        // rateApp runs first, and the dialog is cancelled after it returns. No cancel listener is
        // set, so cancel here just closes the dialog.
        rateApp(this)
        dialog.cancel()
    }
    dialog.findViewById<TextView>(IdResources.tvLater).setOnClickListener {
        dialog.cancel()
    }

    // Outside taps are ignored, but the back key can still cancel the dialog.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * Shows the create project dialog.
 */
fun Context.showCreateProjectDialog(
    context: Context,
    clickOfCreate: ProjectCreateListener
) {
    // The dialog is built on the context parameter, while strings, the toast and the initial
    // backgrounds use the receiver. The DialogHelper wrapper lets these two be different contexts.
    val dialog = Dialog(context).apply {
        setContentView(LayoutIds.dialogCreateProject)
    }

    val layoutParams = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    val etName = dialog.findViewById<AppCompatEditText>(IdResources.etProjectName)
    val create = dialog.findViewById<AppCompatTextView>(IdResources.tvCreate)

    val layout1920x1080 = dialog.findViewById<LinearLayout>(IdResources.llYoutube1920)
    val layout1280x720 = dialog.findViewById<LinearLayout>(IdResources.llYoutube1280)
    val layout810x1440 = dialog.findViewById<LinearLayout>(IdResources.llInsta1080)
    val layout720x1280 = dialog.findViewById<LinearLayout>(IdResources.llInsta720)
    val layout720x720 = dialog.findViewById<LinearLayout>(IdResources.llSquare)

    // These are captured and changed by the option listeners, then read when Create is tapped.
    // They start at 1920×1080 to match the option that is not reset below.
    var width = 1920
    var height = 1080

    // The default name is a string resource formatted with the current time in milliseconds, so
    // each opening suggests a new name.
    etName.setText(getString(StringIds.defaultProjectName, System.currentTimeMillis().toString()))

    // Only four options are marked unselected here. The 1920×1080 option keeps the background its
    // layout gives it until another option is tapped.
    layout1280x720.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
    layout810x1440.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
    layout720x1280.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)
    layout720x720.background = ContextCompat.getDrawable(this, DrawableRes.bgOptionUnselected)

    // Each option listener does the same three things: reset all five backgrounds, highlight the
    // tapped view, and store its size. Tapping the current option again changes nothing.
    layout1920x1080.setOnClickListener {
        resetLayoutBackgrounds(
            layout1920x1080, layout1280x720, layout810x1440, layout720x1280, layout720x720
        )
        it.background = ContextCompat.getDrawable(context, DrawableRes.bgOptionSelected)
        width = 1920
        height = 1080
    }

    layout1280x720.setOnClickListener {
        resetLayoutBackgrounds(
            layout1920x1080, layout1280x720, layout810x1440, layout720x1280, layout720x720
        )
        it.background = ContextCompat.getDrawable(context, DrawableRes.bgOptionSelected)
        width = 1280
        height = 720
    }

    layout810x1440.setOnClickListener {
        resetLayoutBackgrounds(
            layout1920x1080, layout1280x720, layout810x1440, layout720x1280, layout720x720
        )
        it.background = ContextCompat.getDrawable(context, DrawableRes.bgOptionSelected)
        // This option stores a portrait size: width 810 and height 1440.
        width = 810
        height = 1440
    }

    layout720x1280.setOnClickListener {
        resetLayoutBackgrounds(
            layout1920x1080, layout1280x720, layout810x1440, layout720x1280, layout720x720
        )
        it.background = ContextCompat.getDrawable(context, DrawableRes.bgOptionSelected)
        width = 720
        height = 1280
    }

    layout720x720.setOnClickListener {
        resetLayoutBackgrounds(
            layout1920x1080, layout1280x720, layout810x1440, layout720x1280, layout720x720
        )
        it.background = ContextCompat.getDrawable(context, DrawableRes.bgOptionSelected)
        width = 720
        height = 720
    }

    create.setOnClickListener {
        // A blank or whitespace-only name shows the resource error and leaves the dialog open,
        // with the size choice kept.
        if (etName.text.toString().trim().isEmpty()) {
            etName.error = getString(StringIds.emptyProjectNameError)
            return@setOnClickListener
        }

        // The lookup runs inside the click handler with the trimmed name, so " Board" is checked
        // as "Board". A result of 0 means the name is free. Any other result counts as taken and
        // shows a toast, leaving the dialog open so the user can rename.
        val database = WhiteBoardProjectDatabase.getInstance1()
        if (database.projectDao
                .checkIfProjectExist(etName.text.toString().trim()) == 0
        ) {
            dialog.dismiss()
            clickOfCreate.onCreate(
                etName.text.toString().trim(),
                width,
                height
            )
        } else {
            Toast.makeText(
                this,
                getString(StringIds.projectExistsError),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    dialog.show()
}

/**
 * Shows the no-internet dialog, which is closed from its close icon.
 */
fun Context.showNoInternetDialog() {
    // Only the close icon is wired. Cancelable is left at its default, so the back key closes the
    // dialog too.
    val dialog = Dialog(this).apply {
        setContentView(LayoutIds.dialogInfo)
    }

    val layoutParams = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    dialog.findViewById<AppCompatImageView>(IdResources.ivClose).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Shows a customizable Yes/No dialog with title.
 */
fun Context.showTitledYesNoDialog(
    title: String,
    clickOfYes: View.OnClickListener,
    clickOfNo: View.OnClickListener,
    yesMsg: String = getString(StringIds.defaultYes),
    noMsg: String = getString(StringIds.defaultNo),
    mainTitle: String = ""
) {
    // This uses the same layout as showYesNoDialog, but here it also looks up the tvMainTitle
    // header.
    val dialog = Dialog(this).apply {
        setContentView(LayoutIds.dialogConfirm)
    }

    val layoutParams = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    // Outside taps are ignored here too. A back-key cancel runs neither callback.
    dialog.setCanceledOnTouchOutside(false)

    val titleTextView: TextView = dialog.findViewById(IdResources.tvTitle)
    val yes: AppCompatTextView = dialog.findViewById(IdResources.tvYes)
    val no: AppCompatTextView = dialog.findViewById(IdResources.tvNo)
    val dialogTitle: AppCompatTextView = dialog.findViewById(IdResources.tvMainTitle)

    yes.text = yesMsg
    no.text = noMsg

    if (mainTitle != "") {
        dialogTitle.visibility = View.VISIBLE
        dialogTitle.text = mainTitle
    } else {
        dialogTitle.visibility = View.GONE
    }

    // The title argument fills the tvTitle body text, while mainTitle fills the separate header
    // above it.
    titleTextView.text = title

    yes.setOnClickListener {
        dialog.dismiss()
        clickOfYes.onClick(yes)
    }

    no.setOnClickListener {
        dialog.dismiss()
        clickOfNo.onClick(no)
    }

    dialog.show()
}

/**
 * Shows a text input dialog for entering text content.
 */
fun Context.showTextInputDialog(
    context: Context,
    textData: String,
    clickOfCreate: TextConfirmListener
) {
    // The dialog is built on the context parameter. Strings for the error come from the receiver.
    val dialog = Dialog(context).apply {
        setContentView(LayoutIds.dialogTextInput)
    }

    val layoutParams = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParams.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.screenWidth() / 10
        attributes = layoutParams
    }

    // Because the dialog is not cancelable, the only exits are Done with non-blank text and
    // Cancel. Each exit calls exactly one of onConfirm or onCancel.
    dialog.setCancelable(false)

    val etName = dialog.findViewById<AppCompatEditText>(IdResources.etText)
    val create = dialog.findViewById<AppCompatTextView>(IdResources.tvDone)
    val cancel = dialog.findViewById<AppCompatTextView>(IdResources.tvCancel)

    // Order matters: setupNameFilter replaces the filter array, so the 40-character limit is
    // appended afterwards. Reversing these two lines would drop the limit.
    setupNameFilter(etName)
    etName.filters = arrayOf<InputFilter>(*etName.filters, InputFilter.LengthFilter(40))
    // The text is set after the filters, and TextView.setText runs them. A textData containing a
    // rejected character therefore comes out empty, and a longer one is cut to 40 characters.
    etName.setText(textData)

    create.setOnClickListener {
        // Blank input shows the resource error and keeps the dialog open. Otherwise onConfirm
        // receives the trimmed text.
        if (etName.text.toString().trim().isEmpty()) {
            etName.error = getString(StringIds.emptyTextError)
        } else {
            dialog.dismiss()
            clickOfCreate.onConfirm(etName.text.toString().trim())
        }
    }

    cancel.setOnClickListener {
        dialog.dismiss()
        clickOfCreate.onCancel()
    }

    dialog.show()
}

/**
 * The dialogs above for callers that pass the context as the first argument.
 */
object DialogHelper {
    /**
     * Each wrapper makes its first argument the receiver of the matching extension function.
     */
    fun showYesNoDialog(context: Context, clickOfYes: View.OnClickListener, clickOfNo: View.OnClickListener) =
        context.showYesNoDialog(clickOfYes, clickOfNo)

    /**
     * The call is qualified because, inside this object, an unqualified showOkDialog(context)
     * resolves to this member and would call itself forever.
     */
    fun showOkDialog(context: Context) = app.ads.showOkDialog(context)

    fun showRateDialog(context: Context) = context.showRateDialog()

    /**
     * context becomes the receiver, used for strings, the toast and the initial backgrounds. owner
     * builds the dialog and supplies the selected-option drawable.
     */
    fun showCreateProjectDialog(context: Context, owner: Context, clickOfCreate: ProjectCreateListener) =
        context.showCreateProjectDialog(owner, clickOfCreate)

    fun showNoInternetDialog(context: Context) = context.showNoInternetDialog()

    /**
     * As with the create dialog, context supplies the error string and owner builds the dialog.
     */
    fun showTextInputDialog(context: Context, owner: Context, textData: String, clickOfCreate: TextConfirmListener) =
        context.showTextInputDialog(owner, textData, clickOfCreate)

    /** A yes/no question whose yes button reads neutralText. */
    fun showConfirmDialog(
        context: Context, message: String, clickOfYes: View.OnClickListener, clickOfNo: View.OnClickListener,
        neutralText: String = context.getString(StringIds.defaultYes)
    ) = context.showTitledYesNoDialog(message, clickOfYes, clickOfNo, neutralText)

    /** A yes/no question whose yes button reads positiveText. */
    fun showMessageDialog(
        context: Context, messageText: String, positiveSelector: View.OnClickListener,
        negativeSelector: View.OnClickListener, positiveText: String = context.getString(StringIds.defaultYes)
    ) = context.showTitledYesNoDialog(messageText, positiveSelector, negativeSelector, positiveText)
}
