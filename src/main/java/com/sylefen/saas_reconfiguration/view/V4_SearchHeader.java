/*
 * Search bar that inflates its own layout, binds its child views and turns three user actions into
 * SearchListener callbacks: a tap on the left icon, the input becoming empty, and the keyboard
 * search action. The listener is read at the moment each event happens. It can therefore be set
 * after construction, and each callback is skipped while it is null.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.core.base.util.EditorActionUtils;
import app.util2.ViewUtils;
import ui.statusbar.StatusBarUtils;

// 搜索头部：返回按钮、搜索输入框和清除按钮
public class V4_SearchHeader extends FrameLayout {
    @BindView(id = R.id.mHeaderTopSpace_)
    public View topSpace;
    @BindView(id = R.id.mHeaderIvLeft_)
    public View leftIcon;
    @BindView(id = R.id.mHeaderIvClear_)
    public View clearIcon;
    @BindView(id = R.id.mHeaderEdtContent_)
    public EditText contentEdit;

    public V4_SearchHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Setting empty text runs the TextWatcher below, so this also fires onTextCleared.
     */
    public void clearText() {
        contentEdit.setText("");
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.v4_search_header, this);
        // The code below uses the BindView fields right away, so this call must run right after
        // inflate and before anything touches them.
        ViewUtils.bindViews(this, this);

        StatusBarUtils.fitStatusBar(topSpace);

        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBack();
            }
        });

        ViewUtils.bindClearButton(contentEdit, clearIcon);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any edit that leaves the field empty, whether the user deleted the text
                // or clearText ran; other edits are ignored.
                if (s.toString().length() < 1) {
                    if (listener != null) listener.onTextCleared();
                }
            }
        });
        EditorActionUtils.setOnSearchAction(contentEdit, new EditorActionUtils.OnSearchActionListener() {
            @Override
            public void onSearchAction() {
                // Sends the trimmed text, which can be an empty string when the field holds only
                // spaces.
                if (listener != null)
                    listener.onSearch(contentEdit.getText().toString().trim());
            }
        });
    }

    public SearchListener listener;

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void onBack();

        void onTextCleared();

        void onSearch(String content);
    }
}
