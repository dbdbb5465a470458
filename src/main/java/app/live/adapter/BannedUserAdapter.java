/*
 * Shows each banned chat-room user as a row with avatar and nickname, and passes taps on the row's
 * remove control to one listener by position. The adapter never edits its own list, so whoever
 * handles onRemove must change the data.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;

import java.util.List;

public class BannedUserAdapter extends ViewHolderListAdapter<ChatRoomUserVo> {

	/**
	 * Optional; while it is null, taps on the remove control do nothing.
	 */
	private BannedUserListener listener;
	
	public BannedUserAdapter(Context context, List<ChatRoomUserVo> data) {
		super(context, data, R.layout.lv_banned_post_user_item1);
	}

	@Override
	public void bindView(ViewHolder holder, ChatRoomUserVo t, final int position) {
		ImageView userHead = holder.findView(R.id.mUserHead);
		TextView userName = holder.findView(R.id.mUserName);
		TextView removeBanned = holder.findView(R.id.mRemoveBanned);

		ChatRoomUserVo vo = getItem(position);
		ImageLoader.loadAvatar(userHead, vo.getAvatarUrl(),vo.getSex());
		userName.setText(vo.getNickName());
		removeBanned.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Only the row index is passed, so the receiver must resolve it against the
					// current data before that data is changed.
					listener.onRemove(position);
				}
			}
		});
	}


	public void setListener(BannedUserListener listener) {
		this.listener = listener;
	}

	public interface BannedUserListener{
		void onRemove(int position);
	}
	
}
