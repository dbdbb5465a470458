/*
 * Wraps a SketchpadLayout in loading, error and content containers inflated from a layout, and
 * turns a tap on the error area into a retry.
 */
package com.pingan.course.module.practicepartner.pratice_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;

/**
 * 练习的绘画View
 */
public class PracticeDrawView extends FrameLayout {

    public FrameLayout errorContainer;

    public FrameLayout loadingContainer;

    public FrameLayout contentContainer;

    public SketchpadLayout drawView;

    public RetryListener onOptionListener;

    public PracticeDrawView(@NonNull Context context) {
        super(context);

        initView();
    }

    public PracticeDrawView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PracticeDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zn_item_practice_draw_detail, this, false);
        addView(view);

        // Looked up on the inflated child; these ids must exist in the layout, or the listener
        // setup below throws.
        loadingContainer = view.findViewById(R.id.container_loading);
        errorContainer = view.findViewById(R.id.container_error);
        contentContainer = view.findViewById(R.id.container_content);
        drawView = (SketchpadLayout) view.findViewById(R.id.view_draw);

        errorContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading is shown before notifying and stays visible until other code changes the
                // containers; with no listener set, the loading view simply stays up.
                showLoading();
                if (onOptionListener != null) {
                    onOptionListener.onRetry();
                }
            }
        });
    }

    public void showLoading() {
        contentContainer.setVisibility(GONE);
        loadingContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
    }

    /**
     * Replaces any earlier listener; null turns off the retry callback but not the switch to
     * loading.
     */
    public void setOnOptionListener(RetryListener onOptionListener) {
        this.onOptionListener = onOptionListener;
    }

    public interface RetryListener {

        void onRetry();

    }
}
