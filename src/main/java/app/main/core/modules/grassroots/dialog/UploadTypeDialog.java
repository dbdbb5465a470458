package app.main.core.modules.grassroots.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.BaseDialog;

/**
 * 草根发布: 底部弹出"发图文"和"发语音"两个入口, 点一个就关闭并交给监听者。
 */
public class UploadTypeDialog extends BaseDialog<UploadTypeDialog> implements View.OnClickListener {

    public final UploadTypeListener listener;

    public UploadTypeDialog(Context context, UploadTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_type_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findTypedView(R.id.mLayoutImageText).setOnClickListener(this);
        findTypedView(R.id.mLayoutVoice).setOnClickListener(this);
        findTypedView(R.id.mTvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.mLayoutImageText) {
            listener.onPostImageText();
        } else if (v.getId() == R.id.mLayoutVoice) {
            listener.onPostVoice();
        }
    }

    public interface UploadTypeListener {
        void onPostImageText();

        void onPostVoice();
    }
}
