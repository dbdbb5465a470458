package app.workstation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.List;

/**
 * Rows of form records: a draft (no submitId yet) opens the editor on its serialUuid, a submitted
 * record opens its detail page.
 */
public class AppsInfoAdapter extends ViewHolderListAdapter<AppsInfoVo> {

    public AppsInfoAdapter(Context context, List<AppsInfoVo> items) {
        super(context, items, R.layout.workstation_apps_info_item);
    }

    @Override
    public void bindView(ViewHolder holder, final AppsInfoVo item, int position) {
        ImageView avatarView = holder.findView(R.id.mIvUserHeadPortrait);
        TextView titleView = holder.findView(R.id.mTvTitle);
        TextView userNameView = holder.findView(R.id.mTvUserName);
        TextView timeView = holder.findView(R.id.mTvSendTime);
        TextView stateView = holder.findView(R.id.mTvState);

        titleView.setText(item.getAppsName());

        // The sender of a received record, else its creator.
        UserInfoVo user = item.getSender() != null ? item.getSender() : item.getCreator();
        if (user != null) {
            ImageLoader.loadAvatar(avatarView, user.getAvatar(), user.getSex());
            userNameView.setText(user.getRealName());
        } else {
            avatarView.setImageResource(ImageLoader.avatarRes(0));
            userNameView.setText("");
        }

        long time = item.getSendTime() > 0 ? item.getSendTime() : item.getCreateTime();
        timeView.setText(time > 0 ? DateUtils.formatDateTime(time) : "");

        if (item.getSubmitId() <= 0) {
            stateView.setText(context.getString(R.string.ws_apps_info_draft));
            stateView.setVisibility(View.VISIBLE);
        } else if (item.getSubmitState() == 1) {
            stateView.setText(context.getString(R.string.ws_apps_info_rescinded));
            stateView.setVisibility(View.VISIBLE);
        } else if (item.getSubmitState() == 4) {
            stateView.setText(context.getString(R.string.ws_apps_info_refused));
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSubmitId() > 0) {
                    WorkstationAppDetailActivity.start(context, item.getSubmitId());
                } else if (!TextUtils.isEmpty(item.getSerialUuid())) {
                    WorkstationAppEditorActivity.startFromSerial(context, item.getSerialUuid());
                } else {
                    WorkstationAppEditorActivity.startFromWork(context, item.getMainId());
                }
            }
        });
    }
}
