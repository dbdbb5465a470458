package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.view.TextAndImageEditorView;

import org.greenrobot.eventbus.EventBus;

import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;

/**
 * 圈子里发话题、提问、回答的公共部分：标题栏，编辑器里的文字，和发送后的回调。
 */
public final class CirclePosts {

    private CirclePosts() {
    }

    /** 发帖页：标题栏右边的“发布”调用 submit */
    public interface Poster {
        void submit();
    }

    /** 标题栏：返回关闭页面，右边“发布”发送 */
    public static <A extends SaasBaseActivity & Poster> void initHeader(final A activity, TitleBar2 header, int titleRes) {
        header.setTitle(activity.getString(titleRes), activity.getString(R.string.post_question_activity_003), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                activity.finish();
            }

            @Override
            public void onConfirm() {
                activity.submit();
            }
        });
    }

    /** 编辑器里的文字，按段落拼接 */
    public static String getContentText(TextAndImageEditorView contentEditor) {
        StringBuilder builder = new StringBuilder();
        for (TextAndImageEditorView.ContentItem item : contentEditor.getEditorContent()) {
            if (item.getType() == 2 && !TextUtils.isEmpty(item.getText2())) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(item.getText2());
            }
        }
        return builder.toString();
    }

    /**
     * 发送成功：提示 doneText，通知圈子列表刷新(SendEvent)，收起 input 的键盘并关闭页面；失败时提示服务端的
     * 信息，页面留着。
     */
    public static PagedJsonCallback newPostCallback(final SaasBaseActivity activity, final View input, final int doneText) {
        return new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                activity.dismissLoading();
                activity.showToast(activity.getString(doneText));
                EventBus.getDefault().post(new SendEvent(true));
                ViewUtils.hideKeyboard(input);
                activity.finish();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                activity.dismissLoading();
                activity.showToast(errorString);
            }
        };
    }
}
