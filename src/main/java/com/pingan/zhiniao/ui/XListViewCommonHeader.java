package com.pingan.zhiniao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

/**
 * Pull-to-refresh header of the X list views. Its visible height follows the finger; state 0 asks
 * to pull, 1 asks to release, 2 shows the refresh running.
 */
public class XListViewCommonHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public View contentView;
    public View arrowView;
    public ProgressBar progressBar;
    public TextView hintView;
    public TextView timeView;
    public int state = STATE_NORMAL;
    public int originHeight;

    public XListViewCommonHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        contentView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        // The header starts folded: zero height until pulled.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        arrowView = contentView.findViewById(R.id.xlistview_header_arrow);
        progressBar = contentView.findViewById(R.id.xlistview_header_progressbar);
        hintView = contentView.findViewById(R.id.xlistview_header_hint_textview);
        timeView = contentView.findViewById(R.id.xlistview_header_time);
        originHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        this.state = state;
        arrowView.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // The arrow points down while pulling and up once a release would refresh.
        arrowView.setRotation(state == STATE_READY ? 180f : 0f);
        switch (state) {
            case STATE_READY:
                hintView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
        }
    }

    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return contentView.getLayoutParams().height;
    }

    /**
     * The height at which a release starts the refresh, and which the header keeps while it runs.
     */
    public int getOriginHeight() {
        return originHeight;
    }

    public void setRefreshTime(String time) {
        timeView.setText(time);
        timeView.setVisibility(time == null ? View.GONE : View.VISIBLE);
    }
}
