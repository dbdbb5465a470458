/*
 * Hosts a drawing canvas and positioned text boxes in a view whose height is always its width
 * divided by 0.7, and restores a saved sketch into it. Construction creates one PaletteView as the
 * bottom child and a StepManager whose host is this layout, so the manager reads the current size
 * through getLayoutWidth and getLayoutHeight. loadSketch does its work only on the first call: it
 * scales saved coordinates by current size over saved size, parses strokes on a background thread
 * and adds one DragStretchTextView per saved text entry on the main thread. canDraw controls
 * whether touches reach the children.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.util.ViewUtils;
import practice.draw.step.StepManager;
import practice.draw.step.StepHost;
import practice.draw.step.PaletteLoadConsumer;
import practice.draw.step.PaletteLoader;
import practice.draw.step.StepCallback;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SketchpadLayout extends RelativeLayout implements StepHost {

    public PaletteView          paletteView;
    public StepManager  stepManager;
    /**
     * Starts false, so this layout intercepts every touch until setCanDraw(true) is called.
     */
    public boolean      canDraw                     = false;
    public int                  dragStretchTextViewTopMargin;

    /**
     * Set by the first loadSketch call, even when its JSON is empty, so every later call returns
     * at once.
     */
    public boolean loaded = false;
    /** True while saved strokes are being parsed on a background thread. */
    public boolean loading;

    public SketchpadLayout(Context context) {
        super(context);
        initViews();
    }

    public SketchpadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SketchpadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Every constructor calls this, so the palette is always the first child and sits below any
     * text views added later; the palette gets both the StepManager and this layout as its
     * controller.
     */
    public final void initViews() {
        paletteView = new PaletteView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paletteView.setLayoutParams(params);

        stepManager = new StepManager(this);
        stepManager.palette = paletteView;
        paletteView.setLayoutController(this);

        addView(paletteView);
    }

    @Override
    public int getLayoutWidth() {
        // Returns 0 until the view has been laid out, which would make the scale factors computed
        // in loadSketch zero.
        return getWidth();
    }

    @Override
    public int getLayoutHeight() {
        return getHeight();
    }


    public PaletteView getPaletteView() {
        return paletteView;
    }

    /**
     * The text view is attached before any JSON is parsed, so a malformed entry still leaves an
     * empty, unpositioned view in the layout; parse errors are only printed.
     */
    public void addTextView(String content, float scaleX, float scaleY) {
        DragStretchTextView view = new DragStretchTextView(getContext());
        view.setClickable(true);
        view.setLayoutController(this);
        addView(view);
        view.setMode(DragStretchTextView.DragMode.FIXED);
        view.edgeInset = 0;
        view.handleOffset = 0;
        view.minEdgeGap = 0;
        view.handleRadius = 0;
        try {
            JSONObject jsonObject = new JSONObject(content);
            String textContent = jsonObject.getString("content");
            JSONArray array = jsonObject.getJSONArray("border");
            // The border holds left, top, width and height in saved units: left and width scale by
            // scaleX, top and height by scaleY. For example, border [10, 20, 100, 50] at scale 0.5
            // gives l=5, t=10, r=55, b=35.
            int l = (int) (array.getInt(0) * scaleX);
            int t = (int) (array.getInt(1) * scaleY);
            int r = (int) (array.getInt(2) * scaleX + l);
            int b = (int) (array.getInt(3) * scaleY + t);
            // 添加文字
            view.currentItem.content = textContent;
            // The first layout is measured at the paint's current size. Each pass that is still
            // taller than b - t lowers the size by one sp, starting at 13, and rebuilds the
            // layout. The loop stops when the text fits or the size reaches 0, so text that never
            // fits ends at 0 sp.
            int textSize = 14;
            int width = r - l;
            // 缩小字号直到文字能放进边框
            for (StaticLayout layout = new StaticLayout(view.currentItem.content, view.textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, view.lineSpacing, 0.0F, true); layout.getHeight() > b - t && textSize > 0; layout = new StaticLayout(view.currentItem.content,
                    view.textPaint, width, Layout.Alignment.ALIGN_NORMAL, view.lineSpacing, 0.0F, true)) {
                textSize--;
                view.textPaint.setTextSize(ViewUtils.spToPx(view.getContext(), textSize));
            }
            // Bounds are applied only after the font size has been settled.
            view.applyBounds(l, t, r, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SketchpadLayoutCallback callback;


    @Override
    public StepManager getStepManager() {
        return stepManager;
    }

    /**
     * Returning true sends the gesture to this layout's own onTouchEvent instead of the palette
     * and the text views, so nothing can be drawn or dragged while canDraw is false.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不允许画画时拦截所有事件
        return canDraw ? super.onInterceptTouchEvent(ev) : true;
    }

    /**
     * The height spec is ignored. Height is width / 0.7, so a 700 px wide layout measures 1000 px
     * tall, and children are measured against that exact height.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / 0.7D);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    public SketchpadLayoutCallback getCallback() {
        return callback;
    }

    public void setCallback(SketchpadLayoutCallback callback) {
        this.callback = callback;
    }

    public interface SketchpadLayoutCallback {
        void onSketchReady();
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public int getDragStretchTextViewTopMargin() {
        return dragStretchTextViewTopMargin;
    }

    public void setStepListener(StepCallback stepListener) {
        stepManager.callback = stepListener;
    }
    // 只要有笔刷或者文字即视为有草稿
    public boolean hasSteps() {
        // A null or empty undo list counts as having no draft.
        List<StepManager.StepType> undoSteps = stepManager.undoSteps;
        return undoSteps != null
               && undoSteps.size() > 0;
    }

    /**
     * Synchronized and guarded by loaded, so only the first call does any work. The parsing is
     * posted to run later on the main thread.
     */
    public synchronized void loadSketch(final String jsonStrig) {
        if (loaded) {
            return;
        }
        loaded = true;
        if (TextUtils.isEmpty(jsonStrig)) {
            return;
        }
        post(new Runnable() {
            @Override public void run() {
                // Drops text views left from earlier content and re-adds the palette so it stays
                // the first child.
                removeAllViews();
                addView(paletteView);
                StepManager manager = stepManager;
                try {
                    JSONObject jsonObject = new JSONObject(jsonStrig);
                    float scaleX = 1.0F;
                    float scaleY = 1.0F;
                    // 按保存时的画板尺寸缩放到当前尺寸
                    if (jsonObject.has("size")) {
                        JSONArray size = new JSONArray(jsonObject.getString("size"));
                        if (size.length() >= 2) {
                            int savedWidth = size.getInt(0);
                            int savedHeight = size.getInt(1);
                            // For example, saved size [700, 1000] on a 350 x 500 layout gives
                            // scaleX = scaleY = 0.5. With fewer than two entries both scales stay
                            // 1.0. Float division means a saved width or height of 0 yields an
                            // infinite scale, not an exception.
                            scaleX = (float) manager.host.getLayoutWidth() / savedWidth;
                            scaleY = (float) manager.host.getLayoutHeight() / savedHeight;
                        }
                    }
                    if (jsonObject.has("drawing")) {
                        JSONArray drawing = jsonObject.getJSONArray("drawing");
                        if (drawing.length() > 0) {
                            PaletteView palette = manager.palette;
                            String drawingJson = drawing.toString();
                            // Old strokes are cleared before the background load starts, so loaded
                            // strokes do not mix with them.
                            palette.strokes.clear();
                            palette.reset();
                            loading = true;
                            // PaletteLoader runs on the io scheduler and its result reaches
                            // PaletteLoadConsumer on the main thread, so strokes can appear after
                            // the text views added below.
                            Observable.create(new PaletteLoader(palette, drawingJson, scaleX, scaleY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PaletteLoadConsumer(palette));
                        }
                    }
                    if (jsonObject.has("text")) {
                        JSONArray texts = jsonObject.getJSONArray("text");
                        if (texts.length() > 0) {
                            for (int i = 0; i < texts.length(); i++) {
                                StepHost host = manager.host;
                                String textJson = texts.get(i).toString();
                                ((SketchpadLayout) host).addTextView(textJson, scaleX, scaleY);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error here skips every remaining section, and because loaded is
                    // already true the sketch is not retried.
                    e.printStackTrace();
                }
            }
        });
    }
}
