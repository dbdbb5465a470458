/*
 * Shows a block of wrapped text inside a box that the user drags by its middle or widens from its
 * left or right edge, with its position held as RelativeLayout margins. Touches go through
 * onTouch: DOWN records the bounds and which zone was hit, MOVE either shifts the view with
 * clamping or stretches it through stretchLeft or stretchRight and re-measures its height, and UP
 * either opens a text input dialog for a tap or pushes a snapshot of the bounds onto a capped
 * history and records a step with the host. onDraw lays the text out with the same padding that
 * measureTextHeight and getDrawJson use, so the three stay consistent. setMode(FIXED) stops all
 * touch handling and hides the border and handles.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.ViewUtils;
import app.practice.listener.DrawTextInputDialog;
import practice.draw.guide.GuideController;
import app.practice.listener.GuideStateController;
import app.practice.listener.DrawExplainFragment;
import practice.draw.guide.StepFiveObserver;
import practice.draw.step.DragTextListener;
import practice.draw.step.StepHost;
import practice.draw.step.StepManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 可拖动、拉伸的文本 View
 * */
public class DragStretchTextView extends View implements View.OnTouchListener {

    /**
     * Snapshots of the box after each drag or stretch, oldest first, capped at 100 entries; right
     * after a gesture the last entry is the same object as currentItem.
     */
    public List<TextBlock> history;
    /**
     * Emptied whenever a new drag or stretch is recorded.
     */
    public List<TextBlock> redoHistory;

    /**
     * Text and bounds being shown; onDraw reads only its content, and its bounds are the parent
     * coordinates at the time it was stored.
     */
    public TextBlock currentItem;

    /**
     * Distance from the view edge to the border rectangle and to the centre of each handle circle.
     */
    public float edgeInset;
    /**
     * Padding from the view edge to the text, edgeInset plus a further dpToPx(5); it is taken off
     * each side when wrapping and added back when measuring height.
     */
    public float handleOffset;
    public float textSize;
    public float borderStrokeWidth;
    /**
     * Width of the left and right stretch zones in hitTest, the whole-pixel part of handleOffset.
     */
    public int minEdgeGap;
    public float handleRadius;
    public TextPaint textPaint;

    public Paint borderPaint;
    public Paint fillPaint;

    public StepHost layoutController;

    /**
     * Line spacing multiplier passed to every StaticLayout here; measureTextHeight does not use
     * it, since it counts lines times rowHeight.
     */
    public float lineSpacing = 1.0f;
    public int rowHeight = 0;
    /**
     * Measured width of one Han character, used as the narrowest text width that stretching
     * allows.
     */
    public int hanCharWidth;
    /**
     * Text size in pixels, reported as the width of one character.
     */
    public int charWidth = 0;

    public int getCharWidth() {
        return charWidth;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Writes the content and the text area, not the whole view: the border array holds x, y, width
     * and height with handleOffset removed from every side. For example, with handleOffset 30 and
     * bounds 100, 50, 300, 250 it writes 130, 80, 140, 140. A JSON error is printed and the partly
     * filled object is still returned.
     */
    public String getDrawJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("content", currentItem.content);
            JSONArray rectJson = new JSONArray();
            rectJson.put((int) (currentItem.left + handleOffset));
            rectJson.put((int) (currentItem.top + handleOffset));
            rectJson.put((int) (currentItem.right - currentItem.left - handleOffset * 2));
            rectJson.put((int) (currentItem.bottom - currentItem.top - handleOffset * 2));
            root.put("border", rectJson);
            root.put("rowHeight", getRowHeight());
            root.put("charWidth", getCharWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    public enum DragMode {
        MOVE, FIXED
    }


    /**
     * Bounds of the view at DOWN; during MOVE the stretch methods change viewLeft and viewRight
     * cumulatively from here.
     */
    public int viewLeft;
    public int viewRight;
    public int viewTop;
    public int viewBottom;
    /**
     * Raw pointer position of the previous event, advanced on each MOVE so that dx and dy are
     * per-event steps.
     */
    public int downRawX;
    public int downRawY;
    /**
     * Raw pointer position at DOWN, kept for the whole gesture to tell a tap from a drag.
     */
    public int touchDownX;
    public int touchDownY;
    /**
     * Zone from hitTest at DOWN; it is set to 0 after a recorded gesture, a value that matches no
     * zone.
     */
    public int touchZone;
    public int touchSlop;//触摸识别的范围（即移动多少像素就不执行点击事件）
    public DragMode mode = DragMode.MOVE;
    public int screenWidth;

    /**
     * Set by any MOVE in the middle zone; only such a gesture can advance the guide at UP.
     */
    public boolean hasMoved = false;

    /**
     * Redraws only on a real change, since onDraw shows the border and handles only in MOVE. FIXED
     * also turns off clickability each time it is set; going back to MOVE leaves clickability as
     * it is.
     */
    public void setMode(DragMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            invalidate();
        }
        if (mode == DragMode.FIXED) {
            //锁定
            setClickable(false);
        }
    }

    public DragStretchTextView(Context context) {
        this(context, null);
    }

    public DragStretchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragStretchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public final void initView() {
        // The minimum box width that follows from these values is two handleOffsets plus one Han
        // character, and minEdgeGap equals the whole-pixel part of handleOffset.
        edgeInset = ViewUtils.dpToPx(getContext(), 10);
        handleOffset = ViewUtils.dpToPx(getContext(), 5) + edgeInset;
        textSize = ViewUtils.spToPx(getContext(), 14);
        borderStrokeWidth = ViewUtils.spToPx(getContext(), 1);
        minEdgeGap = (int) handleOffset;
        handleRadius = ViewUtils.dpToPx(getContext(), 3);
        touchSlop = ViewUtils.dpToPx(getContext(), 1);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        ViewUtils.dpToPx(getContext(), 40);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        setOnTouchListener(this);
        currentItem = new TextBlock();
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        // Measured after textPaint gets its size, so the width matches the drawn text.
        hanCharWidth = measureTextWidth("我");
        charWidth = (int) textPaint.getTextSize();
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Row height spans the font's full top-to-bottom extent, which measureTextHeight
        // multiplies by the line count.
        rowHeight = fontMetrics.bottom - fontMetrics.top;


    }

    /**
     * Makes the newest history entry current and moves the view to its bounds; the entry is shared
     * with the list, not copied. With no history it falls back to an empty block, which onDraw
     * then does not paint.
     */
    public final void restoreLastItem() {

        if (history == null || history.isEmpty()) {
            currentItem = new TextBlock();
            invalidate();
        } else {
            TextBlock item = history.get(history.size() - 1);
            currentItem = item;
            applyBounds(item.left, item.top, item.right, item.bottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is painted at all, border included, while content is null or empty.
        if (!TextUtils.isEmpty(currentItem.content)) {
            canvas.save();
            // Wraps at the same width that measureTextHeight uses, then shifts by handleOffset so
            // the text sits inside the padding.
            StaticLayout mStaticLayout = new StaticLayout(currentItem.content, textPaint, availableTextWidth(getWidth()), Layout.Alignment.ALIGN_NORMAL, lineSpacing, 0, true);
            canvas.translate(handleOffset, handleOffset);
            mStaticLayout.draw(canvas);
            canvas.restore();
            if (mode == DragMode.MOVE) {
                // The border and the two handles appear only while the box can be dragged. Each
                // handle is a grey ring drawn as a stroke, then filled white inside the stroke
                // width, centred on the left or right border line at mid height.
                canvas.drawRect(edgeInset, edgeInset, getWidth() - edgeInset, getHeight() - edgeInset, borderPaint);
                canvas.drawCircle(edgeInset, getHeight() / 2, handleRadius, borderPaint);
                canvas.drawCircle(getWidth() - edgeInset, getHeight() / 2, handleRadius, borderPaint);
                canvas.drawCircle(edgeInset, getHeight() / 2, handleRadius - borderStrokeWidth, fillPaint);
                canvas.drawCircle(getWidth() - edgeInset, getHeight() / 2, handleRadius - borderStrokeWidth, fillPaint);

            }
        }
    }

    /**
     * Width left for text after both paddings, never negative: with handleOffset 30, a 200 px view
     * gives 140 and a 50 px view gives 0.
     */
    public final int availableTextWidth(int viewWidth) {
        return viewWidth > handleOffset * 2 ? (int) (viewWidth - handleOffset * 2) : 0;
    }

    /*计算高度*/
    public int measureTextHeight(String content, int width) {
        if (content == null) {
            return 0;
        } else {
            int textWidth = availableTextWidth(width);
            if (textWidth < 0) {
                return 0;
            }
            StaticLayout likeStaticLayout = new StaticLayout(content, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacing, 0, true);
            // Height is lines times rowHeight plus the top and bottom padding; three lines with
            // rowHeight 40 and handleOffset 30 give 180.
            return (int) ((likeStaticLayout.getLineCount() * rowHeight) + handleOffset * 2);
        }
    }

    /*计算文字宽度，各字符宽度向上取整后求和*/
    public final int measureTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        int count = text.length();
        float sumWidth = 0;

        if (!text.equals("")) {
            float[] widths = new float[count];
            textPaint.getTextWidths(text, widths);
            // Each character's width is rounded up before summing, so two characters of 10.2 px
            // give 22 rather than 20.
            for (int I = 0; I < count; I++) {
                sumWidth = (float) (sumWidth + Math.ceil(widths[I]));
            }
        }
        return (int) sumWidth;
    }

    public void setLayoutController(StepHost controller) {
        layoutController = controller;
    }

    /**
     * The zone codes only need to differ from one another and from 0.
     */
    private static final int TOUCH_RIGHT = 24;
    private static final int TOUCH_LEFT = 22;
    private static final int TOUCH_MIDDLE = 25;

    /**
     * Sorts a touch by its x in view coordinates: within minEdgeGap of the left edge is LEFT,
     * within it of the right edge is RIGHT, and anything else is MIDDLE. With width 200 and gap
     * 30, x 29 is LEFT, x 30 and x 170 are MIDDLE, and x 171 is RIGHT.
     */
    public int hitTest(View v, int pointX) {

        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        if (pointX < minEdgeGap) {
            //左边
            return TOUCH_LEFT;
        } else if (right - left - pointX < minEdgeGap) {
            //右边
            return TOUCH_RIGHT;
        } else {
            //中间
            return TOUCH_MIDDLE;
        }
    }

    /**
     * Returns false in every case, so the view's own onTouchEvent still runs after it; nothing is
     * done while FIXED.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mode == DragMode.FIXED) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            viewLeft = v.getLeft();
            viewRight = v.getRight();
            viewTop = v.getTop();
            viewBottom = v.getBottom();
            downRawY = (int) event.getRawY();
            downRawX = (int) event.getRawX();

            touchDownX = (int) event.getRawX();
            touchDownY = (int) event.getRawY();
            touchZone = hitTest(v, (int) event.getX());
            hasMoved = false;

        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Per-event deltas, since downRawX and downRawY are advanced at the end of each
                // MOVE.
                int dx = (int) event.getRawX() - downRawX;
                int dy = (int) event.getRawY() - downRawY;
                switch (touchZone) {
                    case TOUCH_MIDDLE:
                        hasMoved = true;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Horizontal clamping keeps the width by moving the opposite edge with it:
                        // a box 200 wide pushed to left -15 ends at 0 to 200.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        // Vertically the box may overhang by handleRadius above the top and below
                        // the host's layout height.
                        if (top < -handleRadius) {
                            top = (int) -handleRadius;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > layoutController.getLayoutHeight() + handleRadius) {
                            bottom = (int) (layoutController.getLayoutHeight() + handleRadius);
                            top = bottom - v.getHeight();
                        }
                        applyBounds(left, top, right, bottom);
                        break;
                    //========= 拉伸右边 ==========
                    case TOUCH_RIGHT:
                        stretchRight(dx);
                        break;
                    //========= 拉伸左边 ===========
                    case TOUCH_LEFT:
                        stretchLeft(dx);
                        break;
                    default:
                        break;
                }
                // Stretches resize from the DOWN snapshot, keep the top at viewTop and take the
                // height from the text at the new width.
                if (touchZone != TOUCH_MIDDLE) {
                    applyLayoutParams(viewLeft, viewTop, viewRight);
                }
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();
                // A tap is a release within touchSlop of the DOWN point on both axes; it opens the
                // text editor with the current content, passes this view to the editor's listener
                // and records no history.
                if (Math.abs(upX - touchDownX) <= touchSlop && Math.abs(upY - touchDownY) <= touchSlop) {
                    //用户点了一下
                    DrawTextInputDialog inputDialog = new DrawTextInputDialog(getContext(), new DragTextListener(this), currentItem.content);
                    inputDialog.show();
                } else {
                    // Any other release, whether a drag or a stretch, is recorded.
                    touchZone = 0;
                    if (redoHistory != null && !redoHistory.isEmpty()) {
                        redoHistory.clear();
                    }
                    // Keeps at most 100 snapshots by dropping the oldest before adding.
                    if (history == null) {
                        history = new ArrayList<>(100);
                    } else if (history.size() == 100) {
                        history.remove(0);
                    }
                    // A fresh block is made so that earlier history entries keep their own bounds;
                    // it takes the view's current left, top, right and bottom.
                    TextBlock item = new TextBlock();
                    item.left = DragStretchTextView.this.getLeft();
                    item.right = DragStretchTextView.this.getRight();
                    item.top = DragStretchTextView.this.getTop();
                    item.bottom = DragStretchTextView.this.getBottom();
                    item.content = currentItem.content;
                    currentItem = item;
                    history.add(item);
                    if (layoutController != null) {
                        layoutController.getStepManager().recordStep(StepManager.StepType.TYPE_DRAGSCALE, this);
                    }
                    // Only a drag through the middle zone, with a host set, can move the guide on;
                    // the step manager's callback is used as a GuideStateController.
                    if (hasMoved && layoutController != null) {
                        GuideStateController state = (GuideStateController) layoutController.getStepManager().callback;
                        GuideController controller = state.fragment.drawController;
                        // Step 4 is the drag-text guide; moving on to step 5 makes this run once.
                        if (state.fragment.isGuidance && controller.step == 4) {
                            GuideController explain = controller;
                            explain.speakView.setVisibility(View.VISIBLE);
                            explain.step = 5;
                            explain.relativeRoot.setVisibility(View.GONE);
                            explain.resultContainer.setVisibility(View.VISIBLE);
                            explain.speakView.setOnClickListener(explain);
                            // After the step changes, a 3 second timer runs on the io scheduler
                            // and delivers to StepFiveObserver on the main thread; it is cut off
                            // if the hosting fragment is destroyed first.
                            Observable.timer(3L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .compose(explain.activityHost.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY)).subscribe(new StepFiveObserver(explain));
                        }
                    }
                }
                break;
            }
        }
        // Redraws after every event, including DOWN.
        invalidate();
        return false;
    }


    /*左拉伸边界，防止越过宽度下限*/
    public final void stretchLeft(int dx) {
        // Clamped at the parent's left, then pulled back so the text area stays at least one Han
        // character wide: with viewRight 300, handleOffset 30 and hanCharWidth 40, viewLeft cannot
        // pass 200.
        viewLeft += dx;
        if (viewLeft < 0) {
            viewLeft = 0;
        }
        float currentWidth = viewRight - viewLeft;
        if (currentWidth - handleOffset * 2 < hanCharWidth) {
            viewLeft = (int) (viewRight - (handleOffset * 2) - hanCharWidth);
        }
    }

    /*右拉伸边界，防止越过宽度下限*/
    public final void stretchRight(int dx) {
        // The same limit, mirrored: viewRight is capped at screenWidth and kept at least two
        // handleOffsets plus hanCharWidth to the right of viewLeft.
        viewRight += dx;
        if (viewRight > screenWidth) {
            viewRight = screenWidth;
        }
        float currentWidth = viewRight - viewLeft;
        if (currentWidth - handleOffset * 2 < hanCharWidth) {
            viewRight = (int) (viewLeft + (handleOffset * 2) + hanCharWidth);
        }
    }

    /**
     * Used while stretching: the height is not taken from the caller but from measureTextHeight at
     * the new width, so the box grows or shrinks as the text rewraps.
     */
    public final void applyLayoutParams(int left, int top, int right) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.width = right - left;
        layoutParams.height = measureTextHeight(currentItem.content, layoutParams.width);
        setLayoutParams(layoutParams);

    }


    /**
     * Places the view at exact bounds, as for drags and restores; the layout params must be
     * RelativeLayout params.
     */
    public final void applyBounds(int left, int top, int right, int bottom) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.width = right - left;
        layoutParams.height = bottom - top;
        setLayoutParams(layoutParams);

    }


    /**
     * One stored state: the bounds of the whole view in parent coordinates, padding included, and
     * its text.
     */
    public class TextBlock {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public String content;
    }
}
