/*
 * Adapter for a ranking list that binds each RankInfoBean row through ViewUtils.bindRankItem and
 * serves as the click listener for its rows. convert tags the row, the like icon and the like
 * count with the row's ViewHolder. onClick uses that holder's position to look up the item, then
 * sends like taps to onLikeClick and other taps to openUserDetail on the listener set through
 * setOnRankItemListener.
 */
package com.pingan.course.module.practicepartner.activity.adapter;

import android.content.Context;
import android.view.View;

import app.practice.listener.PracticeRankFragment;
import app.ui.ViewHolder;
import app.util.ViewUtils;

import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
import com.pingan.college.adapter.abslistview.SingleTypeAdapter;
import com.pingan.course.module.practicepartner.R;

public class PracticeRankListAdapter extends SingleTypeAdapter<RankInfoBean> implements View.OnClickListener {

    public PracticeRankListAdapter(Context context) {
        super(context, R.layout.zn_fragment_rank_list_item);
    }

    public interface OnRankItemListener {
    }

    @Override
    public void onClick(View v) {
        // The holder stored as the tag in convert supplies the position; a click is ignored when
        // there is no item or no listener has been set.
        ViewHolder vh = (ViewHolder) v.getTag();
        RankInfoBean item = getItem(vh.position);
        if (item == null || mOnRankItemListener == null) {
            return;
        }
        // The listener is cast to PracticeRankFragment, so any other OnRankItemListener would
        // throw ClassCastException here; taps on the row itself fall to openUserDetail.
        if (v.getId() == R.id.rank_like_icon || v.getId() == R.id.rank_like_count) {
            ((PracticeRankFragment) mOnRankItemListener).onLikeClick(vh, item);
        } else {
            ((PracticeRankFragment) mOnRankItemListener).openUserDetail(item);
        }
    }

    private OnRankItemListener mOnRankItemListener;

    public void setOnRankItemListener(OnRankItemListener onRankItemListener) {
        mOnRankItemListener = onRankItemListener;
    }

    @Override
    public void convert(ViewHolder holder, RankInfoBean item, int position) {
        ViewUtils.bindRankItem(mContext, holder, item);
        // Each clickable view is tagged with the holder so that onClick can recover the row
        // position from the view alone.
        holder.findView(R.id.rank_like_icon).setOnClickListener(this);
        holder.findView(R.id.rank_like_count).setOnClickListener(this);
        holder.findView(R.id.rank_like_count).setTag(holder);
        holder.findView(R.id.rank_like_icon).setTag(holder);
        holder.convertView.setOnClickListener(this);
        holder.convertView.setTag(holder);
        // The first row uses the rounded-top background, and every other row uses plain white.
        holder.convertView.setBackgroundResource(position == 0 ? R.drawable.round_white_top_bg : R.color.white);
        // The last item has no divider line
        boolean showDivider = position != getCount() - 1;
        View view = holder.findView(R.id.item_line);
        // The null check lets row layouts without an item_line view bind without error.
        if (view != null) {
            view.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
    }
}
