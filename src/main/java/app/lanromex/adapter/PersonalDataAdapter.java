/*
 * Shows one library item per row, with its title, a relative publish time, its resource type name
 * and formatted view, like and coin counts. A tap on a row opens the detail screen for that row's
 * library id. Rows are recycled through the base adapter's convertView, and views are found
 * through the cached lookup helper.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.List;

public class PersonalDataAdapter extends SimpleListAdapter<UserLibraryVo> {

    public PersonalDataAdapter(Context context, List<UserLibraryVo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_personal_data_item, null);

        TextView mTvTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.item_title);
        TextView mTvTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_time);
        TextView mTvComments = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_comments);
        TextView mTvBrowse = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_browse);
        TextView mTvUp = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_up);
        TextView mTvAward = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.tv_award);


        // Also stores the bound item in the base class field item.
        UserLibraryVo vo = item = items.get(position);
        mTvTitle.setText(vo.getTitle());
        // The publish time is shown relative to now rather than as a date. The three counts below
        // all go through the same number formatter with the same argument, so they share one
        // display style.
        mTvTime.setText(DateUtils.formatRelativeTime(context, vo.getPubTime()));
        mTvComments.setText(vo.getResTypeName());
        mTvBrowse.setText(ViewUtils.formatNumber(context, vo.getViewNum(), 1));
        mTvUp.setText(ViewUtils.formatNumber(context, vo.getAppraiseNum(), 1));
        mTvAward.setText(ViewUtils.formatNumber(context, vo.getCoinNum(), 1));
        // A new listener holding only the position is attached on each bind, so a recycled row
        // opens the item at its current position.
        convertView.setOnClickListener(new ItemClickListener(position));

        return convertView;
    }


    /**
     * 获取详情
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DataInfoActivity.class);
            // The item is read from the list at click time using the stored position. The id is
            // sent as a String extra, and unlike MyDataAdapter no fromWhere extra is added.
            intent.putExtra("libraryId", "" + items.get(position).getLibraryId());
            context.startActivity(intent);
        }

    }

}
