/*
 * Shows past search terms as tappable tags and keeps them in UserSession as one string under
 * cacheKey, with each entry followed by the "_@sksk@_" separator. setup must run first: it sets
 * the key and listener and loads the stored string. saveHistory writes a new string, and
 * refreshHistory rebuilds the tags from it. Tapping a tag passes its text to the listener and
 * moves it to the front; the clear button asks for confirmation, then empties both storage and the
 * tags.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;

import app.util2.ViewUtils;
import app.session.UserSession;
import app.ui.dialog2.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/*
    Usage:
    1. Layout(布局内初始化): <com.sylefen.saas_reconfiguration.view.V4_SearchHistoryView
                              android:id="@+id/mListViewHistory_"
							  android:layout_width="match_parent"
							  android:layout_height="wrap_content" />
    2. Code(设置cacheKey和监听):
        // 历史记录
		historyView.setup("CacheKey", new V4_SearchHistoryView.OnHistoryClickListener() );
    3. Code(历史记录填充使用saveHistory(),内部会判重):
        // 搜索到结果后可以将内容填入历史记录
		historyView.saveHistory("xxxxx");
    4. Code（刷新历史记录）
        historyView.reload();
 */
public class V4_SearchHistoryView extends FrameLayout implements View.OnClickListener {
    public View rootView;
    public View clearButton;
    public FlexboxLayout flexboxLayout;
    /**
     * Index-aligned with historyList: the TextView at position i shows entry i, and onClick relies
     * on this to map a tapped view back to its text.
     */
    public List<TextView> itemViews;
    public List<String> historyList;
    public String cacheKey;
    public OnHistoryClickListener listener;

    public V4_SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds the new stored string with the item first, followed by those of the first seven old
     * entries that ViewUtils.isSameText does not match to it. At most eight entries are kept, and
     * a repeated term moves to the front; for old [a, b, c], saving b gives b, a, c.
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
                // With the stored text empty, later setup, reload or refreshHistory calls hide the
                // view until something is saved.
                UserSession.putString(cacheKey, "");
                rootView.setVisibility(GONE);
                flexboxLayout.removeAllViews();
                itemViews.clear();
                historyList.clear();
            }
        }).sureButtonRed().positiveText(getContext().getString(R.string.circle_topic_info_activity_003)).show();
    }

    /**
     * The listener is told first; then the tapped text is saved again to move it to the front,
     * which rebuilds every tag. Nothing happens while no listener is set.
     */
    public final void onItemClicked(int index) {
        if (listener != null) {
            listener.onHistoryClick(historyList.get(index));
            saveHistory(historyList.get(index));
        }
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.v4_search_history_view, this);
        rootView = findViewById(R.id.mLayoutRoot);
        clearButton = findViewById(R.id.mIvClearHistory);
        flexboxLayout = findViewById(R.id.mFlexboxLayout);
        historyList = new ArrayList<>();
        itemViews = new ArrayList<>();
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
            return;
        }
        // String.split drops the empty piece after the trailing separator, and the separator holds
        // no regex metacharacters, so it matches literally; blank pieces are filtered in the loop
        // below.
        String[] array = history.split("_@sksk@_");
        if (array == null) {
            rootView.setVisibility(GONE);
            return;
        }
        // Old tags, texts and views are cleared together so the two lists stay index-aligned with
        // the new tags.
        flexboxLayout.removeAllViews();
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
            View convertView = layoutInflater.inflate(R.layout.v4_search_history_view_item, null);
            TextView tvHistoryItem = convertView.findViewById(R.id.mTvHistoryItem);
            tvHistoryItem.setText(historyList.get(i));
            itemViews.add(tvHistoryItem);
            flexboxLayout.addView(convertView);
            tvHistoryItem.setOnClickListener(this);
        }
        rootView.setVisibility(VISIBLE);
    }

    /**
     * Does nothing before setup, since there is no key to read.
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
        // indexOf finds the tapped TextView among the current tags; any other view gives -1 and is
        // ignored.
        int itemIndex = itemViews.indexOf(v);
        if (itemIndex != -1) onItemClicked(itemIndex);
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String item);
    }
}
