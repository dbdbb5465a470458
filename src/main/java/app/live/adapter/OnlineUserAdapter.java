/*
 * Shows a live's online viewers as rows with avatar and user name. The base adapter inflates the
 * given row layout and supplies the ViewHolder to bindView; there is no click handling.
 */
package app.live.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveOnlineUserVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;

import java.util.List;

public class OnlineUserAdapter extends ViewHolderListAdapter<LiveOnlineUserVo> {

	public OnlineUserAdapter(Context context, List<LiveOnlineUserVo> data) {
		super(context, data, R.layout.live_online_user_list_item);

	}

	@Override
	public void bindView(ViewHolder holder, LiveOnlineUserVo vo, final int position) {
		ImageView mIvUserHead = (ImageView) holder.findView(R.id.mIvUserHead);
		TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);

		// Gender is passed to the avatar loader along with the URL.
		ImageLoader.loadAvatar(mIvUserHead,vo.getAvatarUrl(),vo.getGender());
		mTvUserName.setText(vo.getUserName());

	}
	
}
