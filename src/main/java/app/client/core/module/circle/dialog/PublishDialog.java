package app.client.core.module.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.BaseDialog;

/**
 * 圈子发布: 底部弹出三个入口(投票、提问、话题), 点一个就关闭并交给监听者。
 */
public class PublishDialog extends BaseDialog<PublishDialog> implements View.OnClickListener {

    public final PublishDialogListener listener;

    public PublishDialog(Context context, PublishDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findTypedView(R.id.mLayoutVote).setOnClickListener(this);
        findTypedView(R.id.mLayoutQuestion).setOnClickListener(this);
        findTypedView(R.id.mLayoutTopic).setOnClickListener(this);
        findTypedView(R.id.mIvClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.mLayoutVote) {
            listener.onVote();
        } else if (v.getId() == R.id.mLayoutQuestion) {
            listener.onQuestion();
        } else if (v.getId() == R.id.mLayoutTopic) {
            listener.onTopic();
        }
    }

    public interface PublishDialogListener {
        void onVote();

        void onQuestion();

        void onTopic();
    }
}
