/*
 * Feeds an ExpandableListView in which each group is a stage and each child is a course from that
 * stage's course list. Group rows show the stage name and an arrow matching the expansion state.
 * Child rows show the stage description above the first course only, a "new" tag for items
 * published or modified within the last week, the price, a learned badge, and a load-more footer
 * on the last child of a partly loaded stage. Taps on the item or the footer are forwarded to
 * OnStageItemClickListener with group and child positions, leaving loading and navigation to the
 * caller.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnCourseVo;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnStageVo;

import app.account.AccountManager;
import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.ViewHolderUtil;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.Date;
import java.util.List;

public class MaterialColumnExpandAdapter extends BaseExpandableListAdapter {
    private List<MaterialColumnStageVo> stages;
    private LayoutInflater inflater;
    private Context context;
    private OnStageItemClickListener listener;
    
    /**
     * Read once in the constructor and then used to look up learned state, so a later change of
     * app or org user is not seen by this adapter.
     */
    private String appName, orgUserId;
    
    /**
     * Taken from ConfigManager with true as the default. It decides whether the time text is
     * visible or only reserves its space.
     */
    private boolean stableFlag = false;

    public MaterialColumnExpandAdapter(Context context, List<MaterialColumnStageVo> stages, OnStageItemClickListener listener) {
        this.context = context;
        this.stages = stages;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        
        appName = UserSession.getAppName();
        orgUserId = OrgSession.getOrgUserId();

        stableFlag = ConfigManager.getBoolean("V4M112", true);
    }
    
    /**
     * Returns true when time lies less than 604,800,000 ms (7 × 24 × 3600 × 1000) before now. A
     * time in the future gives a negative difference and so also counts as recent.
     */
    public final boolean isRecent(long time) {
        long timer = new Date().getTime() - time;
        // 一周内
        if (timer < 604800000L) {
            return true;
        }
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stages.get(groupPosition).getCourseLs().get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_course_theme_item_child, null);
        }
        final MaterialColumnStageVo stage = (MaterialColumnStageVo) getGroup(groupPosition);
        final MaterialColumnCourseVo item = (MaterialColumnCourseVo) getChild(groupPosition, childPosition);

        View view = convertView;

        TextView tvDesc = (TextView) ViewHolderUtil.findCachedView(view, R.id.tv_desc);
        ImageView ivItemPic = (ImageView) ViewHolderUtil.findCachedView(view, R.id.iv_item_pic);
        TextView tvItemTitle = (TextView) ViewHolderUtil.findCachedView(view, R.id.tv_item_title);
        TextView tvItemDesc = (TextView) ViewHolderUtil.findCachedView(view, R.id.tv_item_desc);
        ImageView ivMoneyIcon = (ImageView) ViewHolderUtil.findCachedView(view, R.id.mIvMoney);
        TextView tvMoneyCount = (TextView) ViewHolderUtil.findCachedView(view, R.id.mTvMoney);
        TextView tvTime = (TextView) ViewHolderUtil.findCachedView(view, R.id.mTvTime);
        TextView tvHadLearned = (TextView) ViewHolderUtil.findCachedView(view, R.id.mTvHadLearned);

        String desc = ((MaterialColumnStageVo) getGroup(groupPosition)).getDescription();
        // The stage description sits inside the first child row rather than the group row. Every
        // other child must hide it explicitly, or a recycled view would keep showing it.
        if (childPosition == 0) {
            if (TextUtils.isEmpty(desc)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setText(desc);
                tvDesc.setVisibility(View.VISIBLE);
            }
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(ivItemPic, item.getSmallIcon());
        
        long pubTime = item.getPubTime();
        long modifyTime = item.getModTime();
        Drawable drawable = context.getResources().getDrawable(R.drawable.tag_new);
        // ImageSpan draws with the drawable's bounds, so without setting them the tag would take
        // up no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The span replaces the first four characters "icon" with the tag image, leaving two
        // spaces before the title is appended.
        SpannableString ss = new SpannableString("icon  ");
        ImageSpan imageSpan = new ImageSpan(drawable);
        ss.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Reset before the time checks so a recycled row doesn't keep a previous tag; the title is
        // then appended to whatever the checks left.
        tvItemTitle.setText("");
        // Publish time takes precedence, and the modify time is used only when the publish time is
        // 0. For example, pubTime 0 with a modTime two days ago shows that time and the tag.
        if (pubTime != 0) {
            tvTime.setText(DateUtils.formatTime(context, pubTime));
            if (isRecent(pubTime)) {
                tvItemTitle.setText(ss);
            }
        } else if(modifyTime != 0) {
            tvTime.setText(DateUtils.formatTime(context, modifyTime));
            if (isRecent(modifyTime)) {
                tvItemTitle.setText(ss);
            }
        }
        tvTime.setVisibility(stableFlag ? View.VISIBLE : View.INVISIBLE);
        tvItemTitle.append(item.getTitle());
        
        tvItemDesc.setText(item.getColumnName());
        String coinCount = item.getPrice2Str();
        // A price string that is empty, "0" or "0.0" counts as free and hides both coin views.
        if (!TextUtils.isEmpty(coinCount) && !"0.0".equals(coinCount) && !"0".equals(coinCount)) {
            ivMoneyIcon.setVisibility(View.VISIBLE);
            tvMoneyCount.setVisibility(View.VISIBLE);
            tvMoneyCount.setText(item.getPrice2Str());
            ImageLoader.loadImageWithPlaceholder(ivMoneyIcon, AccountManager.getCoinIconUrl(),
                    R.drawable.v4_pic_course_icon_gold, R.drawable.v4_pic_course_icon_gold);
        } else {
            ivMoneyIcon.setVisibility(View.GONE);
            tvMoneyCount.setVisibility(View.GONE);
        }

        // Learned state is looked up only for objType 1, with the course id turned into a string
        // for the lookup.
        if (item.getObjType() == 1) {
            if (AccountManager.isCourseLearned(appName, orgUserId, item.getCourseId()+"")) {
                tvHadLearned.setVisibility(View.VISIBLE);
            } else {
                tvHadLearned.setVisibility(View.GONE);
            }
        } else {
            tvHadLearned.setVisibility(View.GONE);
        }

        View mLayoutLoadMore = ViewHolderUtil.findCachedView(view, R.id.mLayoutLoadMore);
        // The footer appears only under a stage's last child, and only while that stage reports
        // that not all data is loaded.
        boolean loadMore = isLastChild && !stage.is_isAllDataLoaded();
        mLayoutLoadMore.setVisibility(loadMore ? View.VISIBLE : View.GONE);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both views and dispatches on the view id. With no listener
                // set, taps do nothing.
                if (listener!=null){
                    if (v.getId() == R.id.mLayoutItem) {
                        listener.onItemClick(groupPosition, childPosition);
                    } else if (v.getId() == R.id.mLayoutLoadMore) {
                        listener.onLoadMore(groupPosition);
                    }
                }
            }
        };

        view.findViewById(R.id.mLayoutItem).setOnClickListener(onClickListener);
        view.findViewById(R.id.mLayoutLoadMore).setOnClickListener(onClickListener);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MaterialColumnStageVo stage = stages.get(groupPosition);
        // A null stage counts as having no children.
        return stage == null ? 0 : stage.getCourseLs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stages.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return stages.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_course_theme_item_group, null);
        }
        // The arrow resource follows isExpanded on every bind, so recycled group rows pick up the
        // right state.
        MaterialColumnStageVo stage = (MaterialColumnStageVo) getGroup(groupPosition);
        ((TextView)ViewHolderUtil.findCachedView(convertView, R.id.tv_title)).setText(stage.getStageName());
        ((ImageView)ViewHolderUtil.findCachedView(convertView, R.id.iv_arrow)).setImageResource(isExpanded ? R.drawable.jt_hide : R.drawable.jt_open);
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the plain positions within the group or the list.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Callback for the host: onLoadMore asks for more courses in one stage, and onItemClick
     * reports the tapped course by group and child position.
     */
    public interface OnStageItemClickListener {
        void onLoadMore(int groupPosition);
        void onItemClick(int groupPosition, int childPosition);
    }
}
