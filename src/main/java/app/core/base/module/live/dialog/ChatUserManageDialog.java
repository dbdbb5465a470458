package app.core.base.module.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;

/**
 * 主播/管理员管理直播聊天用户：显示头像和昵称，可将其禁言（服务器固定 10 分钟）
 */
public class ChatUserManageDialog extends BaseDialog<ChatUserManageDialog> {

    public final ChatRoomUserVo user;

    public ChatUserManageDialog(Context context, ChatRoomUserVo user) {
        super(context);
        this.user = user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_chat_user_dialog);
        ImageView ivHead = findTypedView(R.id.mIvChatUserHead);
        TextView tvName = findTypedView(R.id.mTvChatUserName);
        final TextView tvBan = findTypedView(R.id.mTvChatUserBan);
        ImageLoader.loadAvatar(ivHead, user.getAvatarUrl(), user.getSex());
        tvName.setText(user.getNickName());
        findTypedView(R.id.mIvChatUserClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBan.setEnabled(false);
                ApiRequests.addGagUser(String.valueOf(user.getChatRoomId()), user.getUserId(), user.getUserUuid(),
                        new JsonResponseCallback() {
                            @Override
                            public void onError(int errorCode, String message) {
                                super.onError(errorCode, message);
                                tvBan.setEnabled(true);
                                showToast(message);
                            }

                            @Override
                            public void onSuccessMessage(String message) {
                                super.onSuccessMessage(message);
                                showToast(context.getString(R.string.live_chat_user_dialog_002));
                                dismiss();
                            }
                        });
            }
        });
    }
}
