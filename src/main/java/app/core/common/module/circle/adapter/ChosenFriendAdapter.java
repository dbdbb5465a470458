package app.core.common.module.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import app.list.refresh.ViewHolder;
import app.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选好友（横向列表）：头像、昵称；可编辑时显示删除标记
 */
public class ChosenFriendAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<UserInfo3rdVo> data = new ArrayList<>();
    private boolean editable;

    public ChosenFriendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserInfo3rdVo> data) {
        this.data = data;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.chosen_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfo3rdVo friend = data.get(position);
        ImageView headView = holder.findView(R.id.mIvHead);
        TextView nameView = holder.findView(R.id.mTvName);
        View deleteView = holder.findView(R.id.mIvDelete);

        ImageLoader.loadAvatar(headView, friend.getAvasterURL(), friend.getSex());
        nameView.setText(friend.getNickName());
        deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
