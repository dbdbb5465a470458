/*
 * Lays out user library items two per list row. getCount turns the item count into rows, and
 * getView binds items 2p and 2p+1 of row p into left and right cards showing cover, title, view
 * and like counts, media length, creator avatar and name, and publish time. Cells are looked up
 * through ViewHolderUtil's cache on a recycled or newly inflated row. Tapping a card goes through
 * LibraryClickListener, which opens DataInfoActivity for that item.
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
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.library.util.ReadLibraryUtils;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public class UserLibraryAdapter extends SimpleListAdapter<UserLibraryVo> {

    public UserLibraryAdapter(Context context, List<UserLibraryVo> items) {
        super(context, items);
    }

    @Override
    public int getCount() {
        // This is the same rounding up, written as n%2 + n/2: 7 items give 1 + 3 = 4 rows.
        return items == null || items.isEmpty() ? 0 : items.size()%2+items.size()/2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int index = position*2;
        
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_data_item, null);
        }
        
        View mLayoutLeft = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutLeft);
        ImageView mIvLeftCover = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvLeftCover);
        TextView mTvLeftView = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLeftView);
        TextView mTvLeftUp = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLeftUp);
        TextView mTvLeftDataTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLeftDataTime);
        TextView mTvLeftTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLeftTitle);
        ImageView mIvLeftUserHead = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvLeftUserHead);
        TextView mTvLeftUserName = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLeftUserName);
        TextView mTvLeftPostTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLeftPostTime);

        View mLayoutRight = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutRight);
        ImageView mIvRightCover = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvRightCover);
        TextView mTvRightView = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvRightView);
        TextView mTvRightUp = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvRightUp);
        TextView mTvRightDataTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvRightDataTime);
        TextView mTvRightTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvRightTitle);
        ImageView mIvRightUserHead = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvRightUserHead);
        TextView mTvRightUserName = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvRightUserName);
        TextView mTvRightPostTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvRightPostTime);

        View mViewBottomLine = ViewHolderUtil.findCachedView(convertView, R.id.mViewBottomLine);
        // The bottom divider shows only on the final row.
        ViewUtils.setVisible(mViewBottomLine, position == getCount() - 1);
        
        
        //左边的数据
        UserLibraryVo leftItem = getItem(index);
        ImageLoader.loadImage(mIvLeftCover, leftItem.getSmallIcon());
        mTvLeftTitle.setText(leftItem.getTitle());
        mTvLeftView.setText(ReadLibraryUtils.formatCount(context, leftItem.getViewNum()));
        mTvLeftUp.setText(ReadLibraryUtils.formatCount(context, leftItem.getAppraiseNum()));

        // The duration label is hidden for items without a positive media length, so non-media
        // items show no zero time.
        if (leftItem.getMediaSecond() > 0) {
            mTvLeftDataTime.setVisibility(View.VISIBLE);
            mTvLeftDataTime.setText(DateUtils.formatDuration(leftItem.getMediaSecond()));
        }else {
            mTvLeftDataTime.setVisibility(View.GONE);
        }

        // Without a creator, the avatar and name are reset to empty values so a recycled card
        // doesn't keep another user's picture and name.
        if (leftItem.getCreator() != null) {
            ImageLoader.loadAvatar(mIvLeftUserHead, leftItem.getCreator().getAvasterURL(), leftItem.getCreator().getSex());
            mTvLeftUserName.setText(leftItem.getCreator().getNickName());
        }else {
            ImageLoader.loadAvatar(mIvLeftUserHead, "", 0);
            mTvLeftUserName.setText("");
        }
        
        mTvLeftPostTime.setText(DateUtils.formatTime(context, leftItem.getPubTime()));

        mLayoutLeft.setOnClickListener(new LibraryClickListener(leftItem));
        
        
        //右边的数据
        if (index + 1>= items.size()) {
            mLayoutRight.setVisibility(View.INVISIBLE);
            return convertView;
        }

        UserLibraryVo rightItem = getItem(index + 1);
        ImageLoader.loadImage(mIvRightCover, rightItem.getSmallIcon());
        mTvRightTitle.setText(rightItem.getTitle());
        mTvRightView.setText(ReadLibraryUtils.formatCount(context, rightItem.getViewNum()));
        mTvRightUp.setText(ReadLibraryUtils.formatCount(context, rightItem.getAppraiseNum()));

        if (rightItem.getMediaSecond() > 0) {
            mTvRightDataTime.setVisibility(View.VISIBLE);
            mTvRightDataTime.setText(DateUtils.formatDuration(rightItem.getMediaSecond()));
        }else {
            mTvRightDataTime.setVisibility(View.GONE);
        }

        if (rightItem.getCreator() != null) {
            ImageLoader.loadAvatar(mIvRightUserHead, rightItem.getCreator().getAvasterURL(), rightItem.getCreator().getSex());
            mTvRightUserName.setText(rightItem.getCreator().getNickName());
        }else {
            ImageLoader.loadAvatar(mIvRightUserHead, "", 0);
            mTvRightUserName.setText("");
        }

        mTvRightPostTime.setText(DateUtils.formatTime(context, rightItem.getPubTime()));

        mLayoutRight.setOnClickListener(new LibraryClickListener(rightItem));
        // Made visible again because this row view may have been hidden by an earlier odd-row
        // bind.
        mLayoutRight.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the item of one card. A new instance is made on each bind, so each card opens the item
     * it currently shows.
     */
    public class LibraryClickListener implements View.OnClickListener {
        UserLibraryVo item;

        public LibraryClickListener(UserLibraryVo item) {
            this.item = item;
        }

        @Override
        public void onClick(View arg0) {
            if (item == null) {
                return;
            }
            Intent intent = new Intent(context, DataInfoActivity.class);
            // DataInfoActivity receives the library id as a string, along with fromWhere 0.
            intent.putExtra("libraryId", item.getLibraryId()+"");
            intent.putExtra("fromWhere", 0);
            context.startActivity(intent);
        }
    }
}
