package app.core.base.module.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;

/**
 * 直播聊天用户信息：头像和昵称，只能查看
 */
public class ChatUserInfoDialog extends BaseDialog<ChatUserInfoDialog> {

    public final ChatRoomUserVo user;

    public ChatUserInfoDialog(Context context, ChatRoomUserVo user) {
        super(context);
        this.user = user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_chat_user_dialog);
        ImageView ivHead = findTypedView(R.id.mIvChatUserHead);
        TextView tvName = findTypedView(R.id.mTvChatUserName);
        findTypedView(R.id.mTvChatUserBan).setVisibility(View.GONE);
        ImageLoader.loadAvatar(ivHead, user.getAvatarUrl(), user.getSex());
        tvName.setText(user.getNickName());
        findTypedView(R.id.mIvChatUserClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
