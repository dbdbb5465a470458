/*
 * Shows a ranked list of users, one per row, in list order. Each row has a rank badge, the user's
 * avatar and nickname, and a formatted share count. The rank comes only from the row position, so
 * the list must already be sorted when it is handed in. A tap passes the whole entry to the user
 * info screen.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.StudentInfoActivity;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryCelebrityVo;

import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.io.Serializable;
import java.util.List;

public class StarStudentsAdapter extends SimpleListAdapter<UserLibraryCelebrityVo> {
    public StarStudentsAdapter(Context context, List<UserLibraryCelebrityVo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_star_students_item, null);
        }
        ImageView mIvRank = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.iv_rank);
        TextView mTvRank = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_rank);
        ImageView mIvUserIcon = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.iv_user_icon);
        TextView mTvUserName = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_user_name);
        TextView mTvDataNum = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_data_num);


        // Also stores the bound item in the base class field item.
        UserLibraryCelebrityVo vo = item = items.get(position);

        // The first three positions get medal images and every later position gets a number. For
        // example, position 0 shows rank_level1 and position 3 shows the text "4". Each branch
        // hides the other view, because recycled rows may have shown either one.
        if (position > 2) {
            mTvRank.setText("" + (position + 1));
            mTvRank.setVisibility(View.VISIBLE);
            mIvRank.setVisibility(View.GONE);
        } else {
            mTvRank.setVisibility(View.GONE);
            mIvRank.setVisibility(View.VISIBLE);
            // Position 0 maps to level1, position 1 to level2, and position 2 to level3.
            mIvRank.setImageResource(position == 0 ? R.drawable.rank_level1 : position == 1 ? R.drawable.rank_level2 : R.drawable.rank_level3);
        }

        // The avatar, nickname and share count are filled only when the entry has a user. The
        // avatar call also takes the user's sex.
        if (vo.getUser() != null) {
            ImageLoader.displayAvatar(mIvUserIcon, vo.getUser().getAvasterURL(), vo.getUser().getSex());
            mTvUserName.setText(vo.getUser().getNickName());
            mTvDataNum.setText(context.getString(R.string.star_student_adapter_001, ViewUtils.formatNumber(context, vo.getShareCount(), 1)));
        }

        // Only the position is captured, so the click reads the list entry at tap time.
        convertView.setOnClickListener(new StudentClickListener(position));
        return convertView;
    }

    /**
     * 点击查看个人信息
     */
    private class StudentClickListener implements View.OnClickListener {

        private int position;

        public StudentClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, StudentInfoActivity.class);
            // The whole list entry, not just the user, is sent under the key "user" as a
            // Serializable extra.
            intent.putExtra("user", (Serializable) items.get(position));
            context.startActivity(intent);
        }
    }



}
