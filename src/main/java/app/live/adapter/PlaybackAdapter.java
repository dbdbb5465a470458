/*
 * Lists recorded lives as rows with cover, name, duration and tag label, and opens the tapped
 * entry through LiveEnterHelper's default path. The label is restyled with the theme color on
 * every bind. Rows whose item is null or has state -1 are shown blank but can still be clicked.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ThemeUtils;
import app.util2.ViewTintUtils;
import app.util2.ViewUtils;
import live.player.LiveEnterHelper;

import java.util.List;

public class PlaybackAdapter extends SimpleListAdapter<LiveSimpleVo> {
    public PlaybackAdapter(Context context, List<LiveSimpleVo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_live_playback_item, null);
        }
        ImageView liveCover = ViewHolderUtil.findCachedView(convertView, R.id.mLiveCover);
        TextView liveName = ViewHolderUtil.findCachedView(convertView, R.id.mLiveName);
        TextView liveTime = ViewHolderUtil.findCachedView(convertView, R.id.mLiveTime);
        TextView liveLabel = ViewHolderUtil.findCachedView(convertView, R.id.mLiveLabel);

        // Done on every bind, not only when inflating, so reused rows also take the current theme
        // color.
        ViewTintUtils.setThemeStroke(liveLabel);
        liveLabel.setTextColor(ThemeUtils.getThemeColor());

        LiveSimpleVo vo = getItem(position);
        // Null items and state -1 clear the recycled row's old content.
        if (vo!=null&&vo.getState() != -1) {
            // 判断活动图片 判断用户头像
            if (!ViewUtils.isStringEmpty(vo.getImageUrl())) {
                ImageLoader.loadImage(liveCover, vo.getImageUrl());
            } else {
                ImageLoader.loadImage(liveCover, vo.getLiveUserImageUrl());
            }
            liveName.setText(vo.getLiveName());
            // timeLimit is multiplied by 1000 before formatting, so a value of 90 is passed as
            // 90000.
            liveTime.setText(DateUtils.formatTime(vo.getTimeLimit() * 1000));
            liveLabel.setText(vo.getLiveTag());
        } else {
            liveCover.setImageDrawable(null);
            liveName.setText("");
            liveTime.setText("");
            liveLabel.setText("");
        }
        // The listener is attached to blank rows too, so a tap there hands whatever getItem
        // returns to the enter helper.
        convertView.setOnClickListener(new PlaybackClickListener(position));
        return convertView;
    }

    private class PlaybackClickListener implements View.OnClickListener {
        private int position;

        public PlaybackClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The item is read when the tap happens, not when the row is bound.
            LiveSimpleVo vo = getItem(position);
            LiveEnterHelper.enterLiveDefault(context, vo);
        }
    }
}
