/*
 * Makes a movable, resizable sticker: a frame that holds a subclass-supplied main view under a
 * border, delete, flip, edit and scale controls. Touches on the sticker body and on the scale
 * handle both go to one listener. With one finger the sticker is dragged and tapped through a
 * GestureDetector; with two it is pinch-scaled through a ScaleGestureDetector. Dragging the scale
 * handle resizes the layout params, with separate rules for text, bitmap and other stickers. The
 * shared isScaling flag stops one-finger dragging while any resize runs, and the global IntentKeys
 * lock and board size limit most actions.
 */
package com.jalsavan.whiteboard.utils.sticker;

import app.ads.IntentKeys;
import listeners.StickerClickListener;
import listeners.StickerRemoveListener;
import com.jalsavan.whiteboard.R;
import app.resources.DrawableRes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class StickerView extends FrameLayout {

    /**
     * Used both as a millisecond limit on tap duration and as a pixel limit on finger travel
     * before a touch counts as moved.
     */
    private static final int CLICK_ACTION_THRESHOLD = 500;

    /**
     * Static, so each init call overwrites it for every instance with the stickerButtonSize
     * dimension before the button sizes are computed.
     */
    private static int BUTTON_SIZE_DP = 20;
    private Function1<StickerView, Unit> onStickerSelectionChange;
    private StickerRemoveListener stickerRemoveListener;
    private StickerClickListener stickerClickListener;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    private ImageView iv_scale, iv_delete, iv_flip, iv_edit;
    private BorderView iv_border;

    /**
     * widData and heiData give the size the sticker is created with. init uses them as its layout
     * size, and shrinking a text sticker stops at them.
     */
    private int widData;
    /**
     * Running total of scale-handle growth offsets for text and bitmap stickers, lowered again
     * when other stickers shrink.
     */
    public int finalOffSet;
    private int heiData;
    /**
     * Set only when a non-text, non-bitmap sticker shrinks through the scale handle; nothing in
     * this class clears it.
     */
    public boolean isNegative;
    boolean isBitmap;
    boolean isLandscape;

    /**
     * Raw screen position of the last one-finger drag event, so each scroll moves the sticker only
     * by the change since the previous event.
     */
    private float move_orgX = -1;
    private float move_orgY = -1;
    /**
     * Sticker centre in raw screen coordinates, taken when the scale handle goes down and used as
     * the reference point for grow or shrink.
     */
    private double centerX;
    private double centerY;
    /**
     * Set by pinch scaling and by scale-handle dragging; onScroll does nothing while it is true,
     * so a resize never also moves the sticker.
     */
    private boolean isScaling = false;
    private boolean isText;

    /**
     * Raw position of the last scale-handle event, reset after every move so each resize step uses
     * only the increment.
     */
    private float scale_orgX = -1;
    private float scale_orgY = -1;


    /**
     * Multiplies by densityDpi over the 160 dpi baseline; for example 20 dp at 480 dpi gives 20 *
     * 3 = 60 px, truncated to int.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * (metrics.densityDpi / 160f));
    }

    /**
     * Text stickers show the edit button instead of the scale handle, and other stickers show the
     * reverse. iv_edit must already exist, so call this only after construction.
     */
    public void isTextSticker(boolean is) {
        isText = is;
        if (isText) {
            iv_edit.setVisibility(View.VISIBLE);
            iv_scale.setVisibility(View.INVISIBLE);

        } else {
            iv_edit.setVisibility(View.INVISIBLE);
            iv_scale.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Called from init during construction, so a subclass must be able to return its view before
     * its own constructor body has run.
     */
    protected abstract View getMainView();

    /**
     * Hook run after each resize step, with true for growth and false for shrinking; the default
     * does nothing.
     */
    protected void onScaling(boolean scaleUp) {
    }

    protected void onRotating() {
    }

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Sizes are stored before init because init builds the sticker's own layout params from them.
     * The other constructors leave both at 0.
     */
    public StickerView(Context context, int widData, int heiData, Function1<StickerView, Unit> onStickerSelectionChange) {
        super(context);
        this.widData = widData;
        this.heiData = heiData;
        this.onStickerSelectionChange = onStickerSelectionChange;
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // The dimension is read before the button layout params below, which pass it through
        // convertDpToPixel.
        BUTTON_SIZE_DP = (int) context.getResources().getDimension(R.dimen.stickerButtonSize);
        iv_border = new BorderView(context);
        iv_scale = new ImageView(context);
        iv_delete = new ImageView(context);
        iv_flip = new ImageView(context);
        iv_edit = new ImageView(context);
        // BUTTONS BACKGROUNDS
        iv_scale.setBackground(ContextCompat.getDrawable(context, DrawableRes.stickerButtonBackground));
        // All four buttons share one background drawable and get their own icons below.
        iv_delete.setBackground(ContextCompat.getDrawable(context, DrawableRes.stickerButtonBackground));
        iv_flip.setBackground(ContextCompat.getDrawable(context, DrawableRes.stickerButtonBackground));
        iv_edit.setBackground(ContextCompat.getDrawable(context, DrawableRes.stickerButtonBackground));

        // BUTTONS IMAGES
        iv_scale.setImageResource(DrawableRes.icScale);
        iv_delete.setImageResource(DrawableRes.icDelete);
        iv_flip.setImageResource(DrawableRes.icFlip);
        iv_edit.setImageResource(DrawableRes.icEdit);
        iv_edit.setColorFilter(Color.WHITE);
        // BUTTONS TAGS
        setTag("DraggableViewGroup");
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");
        iv_delete.setTag("iv_delete");
        iv_flip.setTag("iv_flip");
        iv_edit.setTag("iv_edit");
        // LAYOUT PARAMS
        LayoutParams LP = new LayoutParams(widData, heiData);
        // The sticker's own layout uses the stored width and height, so a sticker built with the
        // plain constructors starts at 0 by 0.
        LP.gravity = Gravity.TOP;

        // Child order sets the drawing order: the main view is at the bottom, then the border,
        // then the buttons on top. Delete sits top-end, scale sits bottom-end, and flip and edit
        // share the top-start params, so they overlap.
        LayoutParams LPMainView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams LPButton = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        LPButton.setMargins(0, 0, 0, 0);
        LPButton.gravity = Gravity.BOTTOM | Gravity.END;

        LayoutParams LPButton1 = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        LPButton1.setMargins(0, 0, 0, 0);
        LPButton1.gravity = Gravity.TOP | Gravity.END;
        LayoutParams LPButton2 = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        LPButton2.setMargins(0, 0, 0, 0);
        LPButton2.gravity = Gravity.TOP | Gravity.START;

        LayoutParams LPBorderView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(LP);
        addView(getMainView(), LPMainView);
        addView(iv_border, LPBorderView);
        addView(iv_delete, LPButton1);
        addView(iv_flip, LPButton2);
        addView(iv_scale, LPButton);
        addView(iv_edit, LPButton2);

        // Touch handling for the sticker itself and its scale handle
        setOnTouchListener(mTouchListener);
        // The body and the scale handle share one listener. It sends gestures to the detectors and
        // runs the handle's resize code only when the view's tag is iv_scale.
        iv_scale.setOnTouchListener(mTouchListener);

        // Deletion is ignored while the global lock is on. The view is detached from its parent
        // before the remove listener is told, and nothing happens if it has no parent.
        iv_delete.setOnClickListener(v -> {
            if (!IntentKeys.isLocked) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(StickerView.this);
                    if (stickerRemoveListener != null) {
                        stickerRemoveListener.onStickerRemoved(this);
                    }
                }
            }
        });
        // Toggles a horizontal mirror of the main view only, rotating it about Y between 0 and
        // -180 degrees while the controls stay put.
        iv_flip.setOnClickListener(v -> {
            if (!IntentKeys.isLocked) {
                View img = getMainView();
                img.setRotationY(img.getRotationY() == -180f ? 0f : -180f);
                img.invalidate();
                requestLayout();
            }
        });

        // Returning false leaves the touch unconsumed. The edit callback runs for every touch
        // event the button receives, not once per tap.
        iv_edit.setOnTouchListener((v, event) -> {
            if (stickerRemoveListener != null) {
                stickerRemoveListener.onEditTouched();
            }
            return false;
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Flip is set to GONE at the end whichever way this is called, so it never shows. Showing the
     * controls leaves the edit button alone on non-text stickers and the scale handle alone on
     * text stickers.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            iv_border.setVisibility(View.INVISIBLE);
            iv_scale.setVisibility(View.INVISIBLE);
            iv_delete.setVisibility(View.INVISIBLE);
            iv_flip.setVisibility(View.INVISIBLE);
            iv_edit.setVisibility(View.INVISIBLE);
            setSelected(false);
        } else {
            if (isText) {
                iv_edit.setVisibility(View.VISIBLE);
            }
            iv_border.setVisibility(View.VISIBLE);
            if (!isText) {
                iv_scale.setVisibility(View.VISIBLE);
            }
            iv_delete.setVisibility(View.VISIBLE);
            setSelected(true);
        }
        iv_flip.setVisibility(View.GONE);
    }

    /**
     * Stores the flags that choose the aspect-keeping branch and its landscape or portrait order
     * in the scale-handle resize; tId is not stored.
     */
    public void setIsBitmap(boolean isBitmap, boolean isLand, int tId) {
        this.isBitmap = isBitmap;
        this.isLandscape = isLand;
    }

    public void setListener(StickerRemoveListener stickerRemoveListener) {
        this.stickerRemoveListener = stickerRemoveListener;
    }

    public void setStickerClickListener(StickerClickListener stickerClickListener) {
        this.stickerClickListener = stickerClickListener;
    }

    /**
     * Updates the base size, which later bounds how far a text sticker can shrink; the current
     * layout is not changed.
     */
    public void setStickerViewHeightWidthOriginal(int widData, int heiData) {
        this.widData = widData;
        this.heiData = heiData;
    }

    /**
     * Handles two-finger pinch resizing. It grows or shrinks the sticker around its centre and
     * keeps it within size limits and the parent's area.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Pinch shrinking stops once either side is at or below this many pixels.
         */
        private final int minHeight = 100;
        private final int maxWidth;
        private final int maxHeight;

        private ScaleListener() {
            super();
            // The board size is captured when the listener is built in init, so later board size
            // changes do not move these limits.
            maxWidth = IntentKeys.boardWidth;
            maxHeight = IntentKeys.boardHeight;
        }

        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            isScaling = true;
            float scaleFactor = detector.getScaleFactor();
            //* Don't let the object get too small or too large.
            scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 1.5f)); // Min scale 0.5f, Max scale 1.5f

            float intialWidth = (float) getWidth();
            float intialHeight = (float) getHeight();

            float aftscaleWidth = intialWidth * scaleFactor;
            float aftscaleHeight = intialHeight * scaleFactor;

            // Skips steps too small to change the integer size. For example, a width of 100 at
            // factor 1.004 gives 100.4, which truncates to 100.
            if ((int) intialWidth == (int) aftscaleWidth || (int) intialHeight == (int) aftscaleHeight)
                return true;

            // && binds tighter than ||, so this reads as shrinking while height or width is
            // already at or below minHeight.
            if (scaleFactor < 1 && intialHeight <= minHeight || scaleFactor < 1 && intialWidth <= minHeight)
                return true;
            // Blocks growth that would reach the board width or height captured at construction.
            if (scaleFactor > 1 && aftscaleWidth >= maxWidth || scaleFactor > 1 && aftscaleHeight >= maxHeight)
                return true;
            ViewGroup.LayoutParams LP = getLayoutParams();

            // The sticker must be attached to a View parent here; the parent's size bounds the new
            // position.
            View parentView = (View) getParent();
            float parentWidth = parentView.getWidth();
            float parentHeight = parentView.getHeight();

            // Moves the origin back by half the size change so the centre stays fixed. For
            // example, width 200 at factor 1.1 becomes 220, so x moves left by 10.
            float newX = getX() - (aftscaleWidth - intialWidth) / 2;
            float newY = getY() - (aftscaleHeight - intialHeight) / 2;

            // Clamps the position so the scaled sticker stays inside the parent. If it is wider
            // than the parent, the else branch gives a negative x.
            if (newX < 0) {
                newX = 0;
            } else if (newX + aftscaleWidth > parentWidth) {
                newX = parentWidth - aftscaleWidth;
            }

            if (newY < 0) {
                newY = 0;
            } else if (newY + aftscaleHeight > parentHeight) {
                newY = parentHeight - aftscaleHeight;
            }

            LP.width = Math.round(aftscaleWidth);
            LP.height = Math.round(aftscaleHeight);

            setLayoutParams(LP);
            setX(newX);
            setY(newY);

            // Tells subclasses whether this step grew or shrank the sticker.
            onScaling(scaleFactor > 1);
            return true;
        }

        @Override
        public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            // Clearing the flag here lets one-finger dragging work again once the pinch ends.
            isScaling = false;
        }
    }

    private double getLength(double x1, double y1, double x2, double y2) {
        // Euclidean distance between two points, used to see whether the scale handle moved away
        // from or toward the sticker centre.
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }

    private float[] getRelativePos(float X, float Y) {
        float relX = X - ((View) getParent()).getX();
        float relY = Y - ((View) getParent()).getY();
        return new float[]{relX, relY};
    }

    /**
     * Marks the sticker selected and reports the change before the click. getTag here is this
     * view's own tag, set to DraggableViewGroup in init, and stickerClickListener must be
     * non-null.
     */
    private void handleClickEvent() {
        setSelected(true);
        if (onStickerSelectionChange != null) {
            onStickerSelectionChange.invoke(this);
        }
        if (getTag().equals("DraggableViewGroup")) {
            stickerClickListener.onStickerClick(this);

        } else if (getTag().equals("iv_scale")) {
            stickerClickListener.onStickerClick(this);

        }
    }

    /**
     * Draws the black selection outline that fills the sticker frame.
     */
    private class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            //* SETTING LAYOUT PARAMS
            LayoutParams LP = (LayoutParams) getLayoutParams();
            //* SETTING CO-ORDINATES
            RectF rectf = new RectF();
            // Margins are zero and the view matches its parent, so left and top are 0 and the
            // rectangle covers the view's full size. The 6 px stroke is centred on the edges, so
            // half of it falls outside the canvas.
            rectf.left = getLeft() - LP.leftMargin;
            rectf.top = getTop() - LP.topMargin;
            rectf.right = getRight() - LP.rightMargin;
            rectf.bottom = getBottom() - LP.bottomMargin;
            //* SETTING STYLING
            Paint mPaint = new Paint();
            mPaint.setStrokeWidth(6);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            //* DRAWING RECTANGLE
            canvas.drawRect(rectf, mPaint);
        }
    }

    /**
     * Drives one-finger dragging and tap detection on the sticker body. onDown records the
     * starting state that onScroll and onSingleTapConfirmed read.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean moved;
        private long pressStartTime;
        private float pressedX;
        private float pressedY;

        @Override
        public boolean onDown(MotionEvent e) {
            // Reports the touch at once on every down, before it is known to be a drag or a tap;
            // stickerClickListener must be set.
            stickerClickListener.onStickerTouched(StickerView.this);
            move_orgX = e.getRawX();
            move_orgY = e.getRawY();
            pressStartTime = System.currentTimeMillis();
            pressedX = e.getX();
            pressedY = e.getY();
            moved = false;
            // Returning true from onDown is needed for the detector to deliver the later scroll
            // and tap callbacks.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            // Ignore scrolling while a scaling operation is in progress
            if (isScaling) return true;

            // Marks the gesture as moved only when the finger is more than 500 px from where it
            // went down in view coordinates.
            if (Math.abs(e2.getX() - pressedX) > CLICK_ACTION_THRESHOLD || Math.abs(e2.getY() - pressedY) > CLICK_ACTION_THRESHOLD) {
                moved = true;
            }

            // Uses raw screen coordinates, because view-local coordinates shift as the view itself
            // moves.
            float deltaX = e2.getRawX() - move_orgX;
            float deltaY = e2.getRawY() - move_orgY;

            float newX = getX() + deltaX;
            float newY = getY() + deltaY;

            // Keep the sticker inside the board bounds
            if (newX < 0) newX = 0;
            else if (newX > IntentKeys.boardWidth - getWidth()) newX = IntentKeys.boardWidth - getWidth();

            // Keeps the sticker inside the global board size. For example, with boardWidth 1000
            // and a width of 200, x is clamped to the range 0 to 800.
            if (newY < 0) newY = 0;
            else if (newY > IntentKeys.boardHeight - getHeight()) newY = IntentKeys.boardHeight - getHeight();

            setX(newX);
            setY(newY);

            // Resetting the origin makes each scroll apply only the change since the previous
            // event.
            move_orgX = e2.getRawX();
            move_orgY = e2.getRawY();

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press ends the current action for the remove listener but does not select the
            // sticker.
            if (stickerRemoveListener != null) {
                stickerRemoveListener.onStickerActionEnd();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed tap counts as a click only when it was not moved and lasted under 500 ms
            // from the down.
            long pressDuration = System.currentTimeMillis() - pressStartTime;
            if (!moved && pressDuration < CLICK_ACTION_THRESHOLD) {
                handleClickEvent();
                return true;
            }
            return false;
        }
    }

    /**
     * Shared touch handler for the sticker body and the scale handle. It feeds the gesture
     * detectors, reports action end on lift, and runs the scale-handle resize logic when the board
     * is unlocked.
     */
    private final OnTouchListener mTouchListener = new OnTouchListener() {
        private long pressStartTime;
        private float pressedX;
        private float pressedY;
        private boolean moved;


        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            // For scaling & moving:
            if (!v.getTag().equals("iv_rotate")) {
                // 2 finger pan & zoom
                if (event.getPointerCount() == 2) {
                    // Events with exactly two pointers go to the pinch detector and events with
                    // one go to the drag/tap detector; events with other pointer counts reach
                    // neither.
                    scaleGestureDetector.onTouchEvent(event);
                    // 1 finger pan
                } else if (event.getPointerCount() == 1) {
                    gestureDetector.onTouchEvent(event);
                }
            }


            // stickerRemoveListener must be set before any touch, because this call has no null
            // check.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                stickerRemoveListener.onStickerActionEnd();
            }
            // The status bar height, taken from the system dimen when it exists and 0 otherwise,
            // shifts the centre into the raw coordinate space that getRawY uses.
            if (!IntentKeys.isLocked) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            double statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Drags on the scale handle resize the sticker by comparing the touch's distance to
            // the sticker centre before and after each move.
            if (v.getTag().equals("iv_scale")) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stickerClickListener.onStickerTouched(StickerView.this);
                        // SETTING THE CENTER CO-ORDINATES:
                        centerX = getX() + ((View) getParent()).getX() + getWidth() / 2F;
                        // Centre = sticker position + parent position + half size, with the status
                        // bar added to y. It is compared to raw touch points, which include that
                        // offset.
                        centerY = getY() + ((View) getParent()).getY() + statusBarHeight + getHeight() / 2F;
                        // SETTING THE TOUCH CO-ORDINATES:
                        scale_orgX = event.getRawX();
                        // The touch origin is stored so the first move measures from the down
                        // point.
                        scale_orgY = event.getRawY();

                        pressStartTime = System.currentTimeMillis();
                        pressedX = event.getX();
                        pressedY = event.getY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - pressedX) > CLICK_ACTION_THRESHOLD || Math.abs(event.getY() - pressedY) > CLICK_ACTION_THRESHOLD) {
                            moved = true;
                            }
                        // SCALE
                        double scaleDstOrg = getLength(centerX, centerY, scale_orgX, scale_orgY);
                        // Moving away from the centre means grow and moving toward it means
                        // shrink. Equal distances change no size, but the origin is still reset
                        // below.
                        double scaleDstMov = getLength(centerX, centerY, event.getRawX(), event.getRawY());
                        if (scaleDstMov > scaleDstOrg) {
                            isScaling = true;
                            // The step size is the larger of the x and y travel since the last
                            // event, so diagonal and straight drags grow at the same rate.
                            int offset = Math.round((int) Math.max(Math.abs(event.getRawX() - scale_orgX), Math.abs(event.getRawY() - scale_orgY)));
                            if (isText) {
                                // On a landscape board, growth is limited by the board height and
                                // otherwise by its width; width and height both grow by the same
                                // offset.
                                if (IntentKeys.boardHeight < IntentKeys.boardWidth) {
                                    int d = getLayoutParams().height + offset;
                                    if (d < IntentKeys.boardHeight) {
                                        getLayoutParams().width += offset;
                                        getLayoutParams().height += offset;
                                        finalOffSet += offset;
                                    }
                                } else {
                                    int d = getLayoutParams().width + offset;
                                    if (d < IntentKeys.boardWidth) {
                                        getLayoutParams().width += offset;
                                        getLayoutParams().height += offset;
                                        finalOffSet += offset;
                                    }
                                }
                            } else if (isBitmap) {
                                // The ratio is re-derived with integer division. For example,
                                // landscape 200x100 with offset 10 goes to 210x110, then width
                                // 110*200/100 = 220 and height 220*100/200 = 110. Portrait 200x100
                                // goes to 210x110, then height 105 and width 210.
                                if (getLayoutParams().width < IntentKeys.boardWidth && getLayoutParams().height < IntentKeys.boardHeight) {
                                    int h = getLayoutParams().height;
                                    int w = getLayoutParams().width;
                                    finalOffSet += offset;
                                    if (h == w) {
                                        getLayoutParams().width += offset;
                                        getLayoutParams().height += offset;
                                    } else {
                                        // The landscape order fixes the ratio from height and the
                                        // portrait order from width, so the same offset gives
                                        // different final sizes.
                                        if (isLandscape) {
                                            getLayoutParams().width += offset;
                                            getLayoutParams().height += offset;
                                            getLayoutParams().width = (getLayoutParams().height * w) / h;
                                            getLayoutParams().height = (getLayoutParams().width * h) / w;
                                        } else {
                                            getLayoutParams().width += offset;
                                            getLayoutParams().height += offset;
                                            getLayoutParams().height = (getLayoutParams().width * h) / w;
                                            getLayoutParams().width = (getLayoutParams().height * w) / h;
                                        }
                                    }
                                }
                            } else {
                                // Stickers that are neither text nor bitmap grow evenly on both
                                // sides while each side is still under the board size.
                                if (getLayoutParams().width < IntentKeys.boardWidth && getLayoutParams().height < IntentKeys.boardHeight) {
                                    getLayoutParams().width += offset;
                                    getLayoutParams().height += offset;
                                }
                            }
                            onScaling(true);
                        } else if (scaleDstMov < scaleDstOrg) {
                            // Shrinking happens only while both sides are over 100 px, so a
                            // sticker never shrinks from a side already at or below that size.
                            if (getLayoutParams().width > 100 && getLayoutParams().height > 100) {
                                isScaling = true;
                                double offset = Math.round(Math.max(Math.abs(event.getRawX() - scale_orgX), Math.abs(event.getRawY() - scale_orgY)));
                                if (isText) {
                                    // Text stickers never shrink below the size passed in at
                                    // creation; each side is checked on its own, so one may stop
                                    // before the other.
                                    if (getLayoutParams().width - offset > widData) {
                                        getLayoutParams().width -= offset;
                                    }
                                    if (getLayoutParams().height - offset > heiData) {
                                        getLayoutParams().height -= offset;
                                    }

                                } else if (isBitmap) {
                                    // h and w hold the size before the step, and the ratio is
                                    // re-derived from them the same way as when growing.
                                    int h = getLayoutParams().height;
                                    int w = getLayoutParams().width;
                                    if (!isLandscape) {
                                        getLayoutParams().height -= offset;
                                        getLayoutParams().width = (getLayoutParams().height * w) / h;
                                        getLayoutParams().height = (getLayoutParams().width * h) / w;
                                    } else {
                                        getLayoutParams().width -= offset;
                                        getLayoutParams().height = (getLayoutParams().width * h) / w;
                                        getLayoutParams().width = (getLayoutParams().height * w) / h;
                                    }
                                } else {
                                    finalOffSet -= offset;
                                    isNegative = true;
                                    getLayoutParams().width -= offset;
                                    getLayoutParams().height -= offset;
                                }
                                onScaling(false);
                            }
                            }
                            // Runs on every move event, even without a resize, and moves the
                            // origin so the next step uses only the new increment.
                            requestLayout();
                            scale_orgX = event.getRawX();
                            scale_orgY = event.getRawY();
                        break;
                        // Lifting the scale handle ends the action and clears isScaling. A short
                        // press without movement counts as a click on the sticker.
                        case MotionEvent.ACTION_UP:
                            if (stickerRemoveListener != null) {
                                stickerRemoveListener.onStickerActionEnd();
                            }
                            stickerClickListener.onStickerTouched(StickerView.this);
                            isScaling = false;
                            long pressDuration = System.currentTimeMillis() - pressStartTime;
                            if (!moved && pressDuration < CLICK_ACTION_THRESHOLD) {
                                handleClickEvent();
                                return true;
                            }
                            break;
                    }
                }
            }


            // The touch is always consumed, so the body and handle keep receiving the rest of each
            // gesture.
            return true;
        }
    };
}
