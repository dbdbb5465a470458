package app.core.common.module.circle.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;

import java.util.List;

/**
 * 好友列表：头像、昵称，已选中的好友勾选
 */
public class FriendListAdapter extends ViewHolderListAdapter<UserInfo3rdVo> {

    // 已选中的好友id
    private List<Long> selectedIds;

    public FriendListAdapter(Context context, List<UserInfo3rdVo> friends, List<Long> selectedIds) {
        super(context, friends, R.layout.friend_list_item);
        this.selectedIds = selectedIds;
    }

    @Override
    public void bindView(ViewHolder holder, UserInfo3rdVo friend, int position) {
        ImageView headView = holder.findView(R.id.mIvHead);
        TextView nameView = holder.findView(R.id.mTvName);
        CheckBox checkBox = holder.findView(R.id.mCbChosen);

        ImageLoader.loadAvatar(headView, friend.getAvasterURL(), friend.getSex());
        nameView.setText(friend.getNickName());
        checkBox.setChecked(selectedIds != null && selectedIds.contains(friend.getUserId()));
    }
}
