/*
 * Lists the users the viewer follows, each with avatar and name. A tap opens the live management
 * screen for that user. The screen is started for a result with request code 3102 and the extras
 * fromWhere "1" and LiveUserId, so the hosting activity gets the result in its onActivityResult.
 */
package app.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveManageActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;

import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.ImageLoader;

import java.util.List;

/**
 * 类描述：我的关注列表
 */
public class LiveFocusedAdapter extends SimpleListAdapter<LiveUserDetailVo> {


    public LiveFocusedAdapter(Context context, List<LiveUserDetailVo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse; otherwise the recycled view
            // is rebound.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_live_my_focused_item, null);
        }
        ImageView userHead = ViewHolderUtil.findCachedView(convertView, R.id.mUserHead);
        TextView userName = ViewHolderUtil.findCachedView(convertView, R.id.mUserName);

        LiveUserDetailVo vo = getItem(position);
        ImageLoader.loadAvatar(userHead, vo.getAvatarUrl(), vo.getGender());
        userName.setText(vo.getName());

        // A new listener per bind holds this row's position, replacing the one from the view's
        // earlier use.
        convertView.setOnClickListener(new FocusedItemClickListener(position));
        return convertView;
    }

    private class FocusedItemClickListener implements View.OnClickListener {

        private int position = 0;

        public FocusedItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(context, LiveManageActivity.class);
            intent.putExtra("fromWhere", "1");
            // The item is read when the tap happens, using the stored position, so it reflects the
            // data at that moment.
            intent.putExtra("LiveUserId", getItem(position).getLiveUserId());
            ((Activity) context).startActivityForResult(intent, 3102);
        }
    }

}
