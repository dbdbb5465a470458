package com.pingan.zhiniao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

/**
 * Load-more footer of the X list views. Dragging up past the end raises its bottom margin; state 0
 * offers more, 1 asks to release, 2 shows the load running.
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    public View contentView;
    public ProgressBar progressBar;
    public TextView hintView;
    public int state = STATE_NORMAL;

    public XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        contentView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = contentView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = contentView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        hintView.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        hintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }

    public void setBottomMargin(int margin) {
        if (margin < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = margin;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    /**
     * Folds the footer to nothing; show brings it back.
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * Shows the footer with the "more" hint.
     */
    public void showMoreHint() {
        show();
        contentView.setVisibility(View.VISIBLE);
        setState(STATE_NORMAL);
    }

    /**
     * Shows the footer with the "no more" hint and no progress; the list turns load-more off
     * itself.
     */
    public void showNoMoreData() {
        show();
        contentView.setVisibility(View.VISIBLE);
        setState(STATE_NORMAL);
        hintView.setText(R.string.common_footer_nothing);
    }
}
