/*
 * Keeps recent search terms in UserSession as one string under cacheKey, with each entry followed
 * by the "_@sksk@_" separator, and shows them as tappable tags in a container. setup stores the
 * key and listener and loads the saved string; saveHistory writes a new string, and refreshHistory
 * rebuilds the tags from it. Views added through addExtraView are shown and hidden together with
 * the root, and long entries are shortened on screen only. Tapping a tag passes its full text to
 * the listener and moves it to the front; the clear button empties storage after confirmation.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;

import app.util2.ViewUtils;
import app.session.UserSession;
import app.ui.dialog2.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/*
    Usage:
    1. Layout(布局内初始化): <com.sylefen.saas_reconfiguration.view.V4_SearchHistoryViewHorizontal
                              android:id="@+id/mSearchHistoryView_"
							  android:layout_width="match_parent"
							  android:layout_height="wrap_content" />
    2. Code(设置cacheKey和监听):
        // 历史记录
		historyView.setup("CacheKey", new V4_SearchHistoryViewHorizontal.OnHistoryClickListener() );
    3. Code(历史记录填充使用saveHistory(),内部会判重):
        // 搜索到结果后可以将内容填入历史记录
		historyView.saveHistory("xxxxx");
    4. Code（刷新历史记录）
        historyView.reload();
 */
public class V4_SearchHistoryViewHorizontal extends FrameLayout implements View.OnClickListener {
    public View rootView;
    public View clearButton;
    public List<String> historyList;
    public List<TextView> itemViews;
    /**
     * Views outside this layout whose visibility follows rootView whenever history is shown,
     * refreshed or cleared.
     */
    public List<View> extraViews;
    public ViewGroup container;
    public String cacheKey;
    public OnHistoryClickListener listener;

    public V4_SearchHistoryViewHorizontal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Every extra view, new and old, is set to the root's current visibility, so a view added
     * after history has loaded appears at once.
     */
    public void addExtraView(View view) {
        extraViews.add(view);
        for (View v : extraViews) {
            v.setVisibility(rootView.getVisibility());
        }
    }

    /**
     * Places the trimmed item first, then copies those of the first seven old entries that
     * ViewUtils.isSameText does not match to the item. At most eight entries are stored, and a
     * repeated term moves up; for old [a, b, c, d], saving c gives c, a, b, d.
     */
    public void saveHistory(String item) {
        if (TextUtils.isEmpty(item)) return;
        item = item.trim();
        if (TextUtils.isEmpty(item)) return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(item.trim()).append("_@sksk@_");
        for (int i = 0; i < 7; i++) {// 最多查看前7条旧记录
            if (i < historyList.size()) {
                if (!ViewUtils.isSameText(item, historyList.get(i))) {
                    stringBuilder.append(historyList.get(i)).append("_@sksk@_");
                }
            }
        }

        String newHistory = stringBuilder.toString();
        UserSession.putString(cacheKey, newHistory);

        refreshHistory(newHistory);
    }

    public final void showClearDialog() {
        new ConfirmDialog(getContext(), getContext().getString(R.string.v4_search_history_view_002), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(boolean close) {

            }

            @Override
            public void onSure(boolean close) {
                UserSession.putString(cacheKey, "");
                rootView.setVisibility(GONE);
                // Extra views are hidden too, so they do not stay on screen with an empty history.
                for (View v : extraViews) {
                    v.setVisibility(GONE);
                }
                container.removeAllViews();
                itemViews.clear();
                historyList.clear();
            }
        }).sureButtonRed().positiveText(getContext().getString(R.string.circle_topic_info_activity_003)).show();
    }

    /**
     * Uses the full stored text even when the tag shows a shortened one. Saving it again moves it
     * first and rebuilds all tags; both steps happen only when a listener is set.
     */
    public final void onItemClicked(int index) {
        if (listener != null) {
            listener.onHistoryClick(historyList.get(index));
            saveHistory(historyList.get(index));
        }
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.v4_search_history_view_horizontal, this);
        rootView = findViewById(R.id.mLayoutRoot);
        clearButton = findViewById(R.id.mIvClearHistory);
        container = findViewById(R.id.mLayoutHistoryTagContainer);
        historyList = new ArrayList<>();
        itemViews = new ArrayList<>();
        extraViews = new ArrayList<>();
        clearButton.setOnClickListener(this);
    }

    public void setup(String cacheKey, OnHistoryClickListener listener) {
        this.cacheKey = cacheKey;
        this.listener = listener;
        String history = UserSession.getString(cacheKey, "");
        refreshHistory(history);
    }

    public final void refreshHistory(String history) {
        if (TextUtils.isEmpty(history)) {
            rootView.setVisibility(GONE);
            for (View v : extraViews) {
                v.setVisibility(GONE);
            }
            return;
        }
        // String.split drops the trailing empty piece, and the separator has no regex
        // metacharacters, so it is matched as written; blank pieces are skipped below.
        String[] array = history.split("_@sksk@_");
        if (array == null) {
            rootView.setVisibility(GONE);
            for (View v : extraViews) {
                v.setVisibility(GONE);
            }
            return;
        }
        // Clearing the views and both lists together keeps itemViews index-aligned with
        // historyList for onClick.
        container.removeAllViews();
        historyList.clear();
        itemViews.clear();

        for (int i = 0; i < array.length; i++) {
            String is = array[i].trim();
            if (!TextUtils.isEmpty(is)) {
                historyList.add(is);
            }
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < historyList.size(); i++) {
            View convertView = layoutInflater.inflate(R.layout.v4_search_history_view_horizontal_item, null);
            TextView tvHistoryItem = convertView.findViewById(R.id.mTvHistoryItem);
            // Only the label is cut: a 25-character entry shows its first 20 characters plus
            // "...", while historyList keeps all 25.
            if (historyList.get(i).length() > 20) {
                tvHistoryItem.setText(historyList.get(i).substring(0, 20) + "...");
            } else {
                tvHistoryItem.setText(historyList.get(i));
            }
            itemViews.add(tvHistoryItem);
            container.addView(convertView);
            tvHistoryItem.setOnClickListener(this);
        }
        rootView.setVisibility(VISIBLE);
        for (View v : extraViews) {
            v.setVisibility(VISIBLE);
        }
    }

    /**
     * Without a key from setup there is nothing to read, so it returns early.
     */
    public void reload() {
        if (!TextUtils.isEmpty(cacheKey)) {
            String history = UserSession.getString(cacheKey, "");
            refreshHistory(history);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            showClearDialog();
            return;
        }
        // Maps the tapped TextView back to its entry by position; other views give -1 and are
        // ignored.
        int itemIndex = itemViews.indexOf(v);
        if (itemIndex != -1) onItemClicked(itemIndex);
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String item);
    }
}
