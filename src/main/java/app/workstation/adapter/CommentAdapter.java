package app.workstation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;

import app.list.refresh.ViewHolder;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.List;

/**
 * Comments of a submission. An anonymous commenter shows the pooled avatar and nickname of its
 * comment id; a reply shows the comment it answers below its own text.
 */
public class CommentAdapter extends ViewHolderListAdapter<CommentVo> {
    private ReplyListener replyListener;

    public CommentAdapter(Context context, List<CommentVo> items) {
        super(context, items, R.layout.workstation_comment_item);
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void bindView(ViewHolder holder, final CommentVo item, int position) {
        ImageView avatarView = holder.findView(R.id.mIvAvatar);
        TextView nameView = holder.findView(R.id.mTvUserName);
        TextView contentView = holder.findView(R.id.mTvContent);
        TextView replyContentView = holder.findView(R.id.mTvReplyContent);
        TextView timeView = holder.findView(R.id.mTvSendTime);
        TextView replyView = holder.findView(R.id.mTvReply);

        if (item.getIsAnonymous() == 1) {
            AnonymousAvatarPool.AnonymousProfile profile = AnonymousAvatarPool.getProfile(context, String.valueOf(item.getId()));
            avatarView.setImageResource(profile.getAvatarResId());
            nameView.setText(profile.getDisplayName());
        } else {
            ImageLoader.loadAvatar(avatarView, item.getAvatar(), item.getSex());
            nameView.setText(item.getRealName());
        }
        contentView.setText(item.getContent());
        timeView.setText(DateUtils.formatDateTime(item.getReplyTime()));

        CommentVo replyTo = item.getReplyVo();
        if (replyTo != null) {
            String replyName = replyTo.getIsAnonymous() == 1
                    ? AnonymousAvatarPool.getProfile(context, String.valueOf(replyTo.getId())).getDisplayName()
                    : replyTo.getRealName();
            replyContentView.setText(context.getString(R.string.ws_comment_reply_to, replyName, replyTo.getContent()));
            replyContentView.setVisibility(View.VISIBLE);
        } else {
            replyContentView.setVisibility(View.GONE);
        }

        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onReplyClick(item);
                }
            }
        });
    }

    public interface ReplyListener {
        void onReplyClick(CommentVo commentVo);
    }
}
