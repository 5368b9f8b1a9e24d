/*
 * Lets the user enter text and pick its size, color and font, and previews it as a bitmap on a
 * canvas sized and backed like the caller's canvas. onCreate wires the listeners first.
 * readIntentExtras then loads the canvas size, background and any earlier text settings. The color
 * picker and font list are built last, from those loaded values. Every edit (dialog confirm, seek
 * bar, color, font) changes one field and calls drawTextBitmap, which rebuilds the whole preview
 * from the current fields. Done writes the fields back into the launching intent and returns it
 * with RESULT_OK.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap

import app.adapters.FontAdapter
import app.ads.DialogHelper
import app.ads.IntentKeys
import listeners.OnAnimSelectedListener
import listeners.SlideChangeListener
import listeners.TextConfirmListener

import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.databinding.ActivityTextBinding
import com.jalsavan.whiteboard.datalayers.model.FontModel

import kotlin.math.max

/**
 * Text editor: renders the entered text into a bitmap preview and returns text, color, size and font to the caller.
 */
class TextActivity :
    BaseBillingActivity<ActivityTextBinding>(ActivityTextBinding::inflate),
    SlideChangeListener,
    View.OnClickListener {
    // ── State ─────────────────────────────────────────────────────────────────
    private var text = ""
    /**
     * Size in pixels given to the paint; the seek bar shows it offset by 50, so 150 sits at
     * progress 100.
     */
    private var textSize = 150
    private var fontId = R.font.font_1
    private var textColor = Color.BLACK
    /**
     * Canvas size taken from the caller; both stay 0 when no canvas size extra arrives.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Becomes true only when the caller passed text, so the result can tell an edit of existing
     * text from new text.
     */
    private var hasInitialText = false
    /**
     * Filled once by loadFonts; the font adapter's positions index straight into this list.
     */
    private val fontList: ArrayList<FontModel> = ArrayList()
    private lateinit var fontAdapter: FontAdapter

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    /**
     * Listeners are set before the extras are read, so the seek bar listener already exists when
     * readIntentExtras sets its progress. The pickers come last, so they start from the incoming
     * color and font.
     */
    private fun initialize() {
        setupClickListeners()
        readIntentExtras()
        setupColorAndFontPickers()
    }

    override fun getCompletionCallback(): SlideChangeListener = this

    override fun shouldFinishOnBack(): Boolean = true

    // ── Event handling ────────────────────────────────────────────────────────

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> onBackPressedDispatcher.onBackPressed()

            R.id.ivEditText -> pickText()

            R.id.tvSizeTab -> {
                resetPanels()
                binding.viewSizeIndicator.visibility = View.VISIBLE
                binding.llSizePanel.visibility = View.VISIBLE
                binding.tvPanelTitle.text = getString(R.string.text_size)
            }

            R.id.tvStyleTab -> {
                resetPanels()
                binding.viewStyleIndicator.visibility = View.VISIBLE
                binding.llStylePanel.visibility = View.VISIBLE
                binding.tvPanelTitle.text = getString(R.string.text_style)
            }

            R.id.ivDone -> returnResult()
        }
    }

    private fun returnResult() {
        // Reuses the launching intent, so any extras not overwritten here, such as the canvas
        // size, go back to the caller unchanged.
        val resultIntent =
            intent
                .putExtra(IntentKeys.keyText(), this.text)
                .putExtra(IntentKeys.keyTextColor(), this.textColor)
                .putExtra(IntentKeys.keyTextSize(), this.textSize)
                .putExtra(IntentKeys.keyFontId(), this.fontId)
                .putExtra(IntentKeys.keyHasInitialText(), this.hasInitialText)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private fun readIntentExtras() {
        if (intent.hasExtra(IntentKeys.keyCanvasSize())) {
            // Canvas size arrives as "width:height"
            imageWidth = intent.getStringExtra(IntentKeys.keyCanvasSize())!!.split(":")[0].toInt()
            // For "1080:1920" this yields width 1080 and height 1920; a value without ':' or with
            // non-numeric parts throws.
            imageHeight = intent.getStringExtra(IntentKeys.keyCanvasSize())!!.split(":")[1].toInt()
            val params = RelativeLayout.LayoutParams(imageWidth, imageHeight)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            binding.rlCanvas.layoutParams = params
            // Set background bitmap or color
            if (intent.getStringExtra(IntentKeys.keyBackgroundImagePath())!!.isNotEmpty()) {
                // An empty path means no image. With a non-empty path, the decoded file becomes
                // the canvas background. The double-bang requires the path extra whenever the
                // canvas size extra is present.
                val bmp =
                    BitmapFactory.decodeFile(
                        intent.getStringExtra(IntentKeys.keyBackgroundImagePath()),
                    )
                binding.rlCanvas.background =
                    BitmapDrawable(resources, bmp)
            } else if (intent.hasExtra(IntentKeys.keyBackgroundColor())) {
                binding.rlCanvas.setBackgroundColor(
                    intent.getIntExtra(IntentKeys.keyBackgroundColor(), Color.WHITE),
                )
            }
            // Opens on the Size tab by default.
            resetPanels()
            binding.viewSizeIndicator.visibility = View.VISIBLE
            binding.llSizePanel.visibility = View.VISIBLE
        }
        if (intent.hasExtra(IntentKeys.keyTextSize())) {
            textSize = intent.getIntExtra(IntentKeys.keyTextSize(), 50)
        }
        if (intent.hasExtra(IntentKeys.keyFontId())) {
            fontId = intent.getIntExtra(IntentKeys.keyFontId(), R.font.font_1)
        }
        if (intent.hasExtra(IntentKeys.keyTextColor())) {
            textColor = intent.getIntExtra(IntentKeys.keyTextColor(), Color.BLACK)
        }
        if (intent.hasExtra(IntentKeys.keyText())) {
            // Existing text is drawn at once and skips the dialog; with no text the input dialog
            // opens immediately.
            hasInitialText = true
            text = intent.getStringExtra(IntentKeys.keyText())!!
            drawTextBitmap()
            onTextChanged()
        } else {
            pickText()
        }
        // Maps size back to bar position, e.g. 150 to 100. Setting it fires the listener, which
        // writes 100 + 50 = 150 back and redraws.
        binding.sbTextSize?.progress = if (textSize != 0) textSize - 50 else 0
    }

    private fun pickText() {
        // The dialog opens pre-filled with the current text, so editing starts from what is shown.
        DialogHelper.showTextInputDialog(
            this,
            this,
            text,
            object : TextConfirmListener {
                override fun onCancel() {
                    // Cancelling with no text at all leaves the screen, since there is nothing to
                    // preview or return.
                    if (text.isEmpty()) onBackPressed()
                }

                override fun onConfirm(inputText: String) {
                    this@TextActivity.text = inputText
                    drawTextBitmap()
                    onTextChanged()
                }
            },
        )
    }

    private fun setupTextSizeSeekBar() {
        binding.sbTextSize?.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Compares the preview's laid-out width to the canvas width. While narrower,
                    // any position applies; once as wide or wider, only positions below the
                    // current size (textSize - 50) apply, so the text can shrink but not grow.
                    if (binding.ivTextPreview.width < imageWidth) {
                        // Text fits — always allow growth
                        textSize = progress + 50
                        drawTextBitmap()
                    } else if (progress < textSize - 50) {
                        // Text overflows — only allow shrinking
                        textSize = progress + 50
                        drawTextBitmap()
                    }
                }

                override fun onStartTrackingTouch(s: SeekBar?) {}

                override fun onStopTrackingTouch(s: SeekBar?) {}
            },
        )
    }

    private fun setupColorAndFontPickers() {
        binding.colorPickerView?.setColor(textColor, true)
        binding.colorPickerView?.setOnColorChangedListener { color -> applyColor(color) }

        loadFonts()
        // The adapter gets the current fontId so it can mark the active font; a pick reads
        // fontList[position].fontId and redraws.
        fontAdapter =
            FontAdapter(
                this,
                fontList,
                fontId,
                object : OnAnimSelectedListener {
                    override fun onAnimSelected(position: Int) {
                        fontId = fontList[position].fontId
                        drawTextBitmap()
                    }
                },
            )
        binding.rvFonts?.adapter = fontAdapter
    }

    private fun applyColor(color: Int) {
        textColor = color
        drawTextBitmap()
    }

    private fun setupClickListeners() {
        binding.ivBack?.setOnClickListener(this)
        binding.ivEditText?.setOnClickListener(this)
        binding.tvSizeTab?.setOnClickListener(this)
        binding.tvStyleTab?.setOnClickListener(this)
        binding.ivDone?.setOnClickListener(this)
        setupTextSizeSeekBar()
    }

    /**
     * Clears every tab indicator and panel so the chosen tab can show only its own.
     */
    private fun resetPanels() {
        binding.viewExtraIndicator.visibility = View.INVISIBLE
        binding.viewSizeIndicator.visibility = View.INVISIBLE
        binding.viewStyleIndicator.visibility = View.INVISIBLE
        binding.llSizePanel.visibility = View.GONE
        binding.llStylePanel.visibility = View.GONE
    }

    // ── Drawing ───────────────────────────────────────────────────────────────

    private fun drawTextBitmap() {
        val path = Path()
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = textSize.toFloat()
        textPaint.typeface = ResourcesCompat.getFont(this, fontId)
        textPaint.color = textColor
        // Each newline-separated line is measured and drawn on its own row.
        val lines = text.split("\n")
        val bounds = Rect()
        val fm = textPaint.fontMetrics
        // ascent is negative, so this difference is the full height of one row.
        val lineHeight = fm.descent - fm.ascent
        var maxWidth = 0
        var totalHeight = 0f
        for (line in lines) {
            textPaint.getTextBounds(line, 0, line.length, bounds)
            maxWidth = max(maxWidth, bounds.width())
            totalHeight += lineHeight
        }
        maxWidth += 100
        // Height is rows × lineHeight, e.g. 3 lines with a 60 px row give 180.
        val bitmap = createBitmap(maxWidth, totalHeight.toInt())
        val canvas = Canvas(bitmap)
        // The first baseline sits at -ascent, so the tallest glyphs of row one touch the top edge.
        var y = -fm.ascent
        for (line in lines) {
            canvas.drawText(line, 0f, y, textPaint)
            y += lineHeight
        }
        binding.ivTextPreview.setImageBitmap(bitmap)
    }

    // ── Font list ─────────────────────────────────────────────────────────────

    private fun loadFonts() {
        // Font order here fixes the adapter positions, 0 for font_1 through 22 for font_23.
        fontList.add(FontModel(R.font.font_1))
        fontList.add(FontModel(R.font.font_2))
        fontList.add(FontModel(R.font.font_3))
        fontList.add(FontModel(R.font.font_4))
        fontList.add(FontModel(R.font.font_5))
        fontList.add(FontModel(R.font.font_6))
        fontList.add(FontModel(R.font.font_7))
        fontList.add(FontModel(R.font.font_8))
        fontList.add(FontModel(R.font.font_9))
        fontList.add(FontModel(R.font.font_10))
        fontList.add(FontModel(R.font.font_11))
        fontList.add(FontModel(R.font.font_12))
        fontList.add(FontModel(R.font.font_13))
        fontList.add(FontModel(R.font.font_14))
        fontList.add(FontModel(R.font.font_15))
        fontList.add(FontModel(R.font.font_16))
        fontList.add(FontModel(R.font.font_17))
        fontList.add(FontModel(R.font.font_18))
        fontList.add(FontModel(R.font.font_19))
        fontList.add(FontModel(R.font.font_20))
        fontList.add(FontModel(R.font.font_21))
        fontList.add(FontModel(R.font.font_22))
        fontList.add(FontModel(R.font.font_23))
    }

    private fun onTextChanged() {
    }

    // ── Overrides ─────────────────────────────────────────────────────────────

    override fun onComplete() {
    }
}
