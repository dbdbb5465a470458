/*
 * Binds course rows in one of three layouts, chosen before binding. Each row shows an icon, a
 * video duration or column name, the title with optional keyword highlight, a learned badge, a
 * publish or modify time, providers, a coin price, and either a comment count or a read count. In
 * normal mode a row tap puts courseId, state and flag into an Intent and hands it to
 * CourseItemNavigator. After enableSelection, a tap instead toggles the course in items2, up to
 * three courses, then redraws the list and reports items2 to the SelectionListener.
 * enableSelection must run before any row is bound in selection mode, because items2 is only
 * created there.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.HadLearnCourseActivity;

import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表适配器（ViewHolder 版）
 */
public class CourseListAdapter extends ViewHolderListAdapter<CourseItemBean> {

    /** 是否多选 */
    public boolean selectable = false;

    /** 是否显示提供方 */
    public boolean showCompany = true;

    /** 关键词 */
    public String highlightKeyword;
    /**
     * When true, the title gets highlightKeyword painted in highlightColor; when false, the same
     * keyword goes to showKeywordText instead. setHighlight sets it together with the keyword.
     */
    public boolean highlightEnabled;

    /** 被选择的课程被选择事件监听器 */
    public SelectionListener selectionListener;

    /** 被选择的课程集合 */
    public List<CourseItemBean> items2;

    /** 用户 id */
    public String userId = UserSession.getUserId();

    /** 租户 id */
    public String tenantId = OrgSession.getTenantId();

    /** 金币图标地址 */
    public String baseUrl = AccountManager.getCoinIconUrl();

    /**
     * Theme color read once when the adapter is constructed, so a later theme change does not
     * reach this instance.
     */
    public final int highlightColor = OrgSession.getThemeColor();

    /** 是否在课程列表界面显示发布时间 */
    public boolean showPubTime = ConfigManager.getBoolean("V4M112", true);

    /**
     * 构造器
     *
     * @param context 上下文
     * @param items   课程列表
     */
    public CourseListAdapter(Context context, List<CourseItemBean> items) {
        // 默认使用 普通样式的课程 item
        super(context, items, R.layout.lv_course_item_normal);
    }

    /**
     * 设置关键词
     *
     * @param keyword   关键词
     * @param highlight 是否高亮显示
     */
    public void setHighlight(String keyword, boolean highlight) {
        // Only stores the values and triggers no redraw, so rows already on screen keep their old
        // title styling until they are bound again.
        this.highlightKeyword = keyword;
        this.highlightEnabled = highlight;
    }

    /**
     * 使用卡片式课程 item
     */
    public void useCardLayout() {
        // Replaces the layout used for new rows. bindView looks up the same view ids whichever of
        // the three layouts is set, so each layout has to provide them.
        this.layoutRes = R.layout.lv_course_item_card;
    }

    /**
     * 使用卡片式课程列表 item
     */
    public void useCardListLayout() {
        this.layoutRes = R.layout.lv_course_item_card_list;
    }

    /**
     * Runs for each row with that row's item. Row views are recycled, which is why most views get
     * an explicit visibility on every branch below.
     */
    @Override
    public void bindView(ViewHolder viewHolder, final CourseItemBean item, int position) {
        ImageView ivIcon = (ImageView) viewHolder.findView(R.id.mIvIcon); // 课程图标
        View llTypeOrDuration = viewHolder.findView(R.id.mLayoutTypeOrDuration); //课程资源类型或时长布局
        View ivVideoIcon = viewHolder.findView(R.id.mIvVideoIcon); // 视频播放图标
        TextView tvTypeOrDuration = (TextView) viewHolder.findView(R.id.mTvTypeOrDuration); // 课程资源类型或者视频播放时长
        TextView tvTitle = (TextView) viewHolder.findView(R.id.mTvTitle); // 课程标题
        ImageView ivPicker = (ImageView) viewHolder.findView(R.id.mIvPicker); // 选择器
        TextView tvTime = (TextView) viewHolder.findView(R.id.mTvTime); // 发布或更新时间
        TextView tvCompanyVoL = (TextView) viewHolder.findView(R.id.mTvDesc);
        ImageView ivMoney = (ImageView) viewHolder.findView(R.id.mIvMoney); // 金额图标
        TextView tvMoney = (TextView) viewHolder.findView(R.id.mTvMoney); // 金额
        LinearLayout commentNumLayout = (LinearLayout) viewHolder.findView(R.id.mLayoutCommentNum); // 评论数布局
        TextView mCommnetNum = (TextView) viewHolder.findView(R.id.mTvComment); // 评论数
        LinearLayout readNumLayout = (LinearLayout) viewHolder.findView(R.id.mLayoutReadNum); // 阅读数布局
        TextView numRead = (TextView) viewHolder.findView(R.id.mTvReadNum); // 阅读数
        TextView tvHadLearned = (TextView) viewHolder.findView(R.id.mTvHadLearned);  // 已学完标签
        //课程图标
        ImageLoader.loadImage(ivIcon, item.getSmallIcon());
        long mediaSecond = item.getMediaSecond();
        // Example: resTypeId 1 with mediaSecond 125 shows the play icon and the formatted
        // duration. Any other type, or a duration of 0, falls back to the column name. An empty or
        // null column name hides the whole block.
        if (1 == item.getResTypeId() && mediaSecond > 0) {
            // 显示课程播放时长
            llTypeOrDuration.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            tvTypeOrDuration.setText(DateUtils.formatDuration(mediaSecond));
        } else {
            String columnName = item.getColumnName(); //栏目名称
            if (TextUtils.isEmpty(columnName)) {
                llTypeOrDuration.setVisibility(View.GONE);
            } else {
                llTypeOrDuration.setVisibility(View.VISIBLE);
                ivVideoIcon.setVisibility(View.GONE);
                tvTypeOrDuration.setText(columnName);
            }
        }

        tvTitle.setText(item.getTitle());  // 课程标题
        // 如果某课程已被用户学完，则显示“已学完”标识
        int state = -1;
        // Inside HadLearnCourseActivity every row is shown as learned without asking
        // AccountManager. Elsewhere the learned flag is looked up by user id, tenant id and the
        // course id turned into a string.
        if (context instanceof HadLearnCourseActivity) {
            tvHadLearned.setVisibility(View.VISIBLE);
            // state stays -1 for courses not learned and becomes 1 for learned ones. It is later
            // sent as the "state" extra when the row is opened.
            state = 1;
        } else {
            if (!AccountManager.isCourseLearned(userId, tenantId, item.getCourseId() + "")) {
                tvHadLearned.setVisibility(View.GONE);
            } else {
                tvHadLearned.setVisibility(View.VISIBLE);
                state = 1;
            }
        }

        if (highlightEnabled) {
            ViewUtils.highlightKeyword(tvTitle, highlightKeyword, highlightColor);
        } else {
            ViewUtils.showKeywordText(tvTitle, highlightKeyword);
        }

        // Copied into a final local so the click listener created on this bind can capture it.
        final int clickState = state;
        if (selectable) {
            ivPicker.setVisibility(View.VISIBLE);
            //如果集合中相同courseId的item存在,则设置选中
            ivPicker.setSelected(false);
            int sizeSelected = items2.size();
            for (int i = 0; i < sizeSelected; i++) {
                if (items2.get(i).getCourseId() == item.getCourseId()) {
                    ivPicker.setSelected(true);
                    break;
                }
            }

            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a course that is already selected removes it by index and returns
                    // before the size limit is checked, so deselecting still works when three
                    // courses are picked.
                    int sizePicked = items2.size();
                    for (int i = 0; i < sizePicked; i++) {
                        if (items2.get(i).getCourseId() == item.getCourseId()) {
                            items2.remove(i);
                            // Redraws every row so each picker follows the new contents of items2.
                            notifyDataSetChanged();
                            if (null != selectionListener) {
                                selectionListener.onSelectionChanged(items2);
                            }
                            return;
                        }
                    }
                    // Example: with three courses picked, a tap on a fourth only shows the limit
                    // toast, with 3 passed as the message argument, and adds nothing.
                    if (sizePicked >= 3) {
                        ToastUtils.show(context.getString(R.string.course_adapter_001, 3));
                        return;
                    }
                    // 添加选中课程
                    items2.add(item);
                    notifyDataSetChanged();
                    if (null != selectionListener) {
                        selectionListener.onSelectionChanged(items2);
                    }
                }
            });
        } else {
            ivPicker.setVisibility(View.GONE);
            // Normal mode: the click builds a fresh Intent on each tap and leaves the target
            // screen to CourseItemNavigator, passing showCompany along.
            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("courseId", item.getCourseId()); // 课程 id
                    intent.putExtra("state", clickState);
                    intent.putExtra("flag", "study");
                    CourseItemNavigator.openCourse(context, intent, item, showCompany);
                }
            });
        }

        // Publish time wins over modify time. When both are 0 the text is cleared so a recycled
        // row shows no time.
        if (0 != item.getPubTime()) {
            tvTime.setText(DateUtils.formatTime(context, item.getPubTime())); // 发布时间
        } else if (0 != item.getModTime()) {
            tvTime.setText(DateUtils.formatTime(context, item.getModTime())); // 修改时间
        } else {
            tvTime.setText("");
            // The check below sets the final visibility in every case, this zero-time branch
            // included.
            tvTime.setVisibility(View.GONE); // 设置不显示（时间为 0）
        }

        // Runs after the time branches, so the result is VISIBLE or INVISIBLE, and INVISIBLE keeps
        // the view's space in the row.
        tvTime.setVisibility(showPubTime ? View.VISIBLE : View.INVISIBLE); // 设置时间是否显示

        // Provider names are shown only when showCompany is true; otherwise null is passed in
        // place of the list.
        AccountManager.showCompanyNames(tvCompanyVoL, null, showCompany ? item.getCompyVoLs() : null);

        //设置价格
        String price2Str = item.getPrice2Str();
        // A price counts as free only when its string is empty, null or exactly "0.0". Strings
        // such as "0" or "0.00" still show the coin and the text.
        if (TextUtils.isEmpty(price2Str) || "0.0".equals(price2Str)) {
            ivMoney.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
        } else {
            ivMoney.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(item.getPrice2Str());
            // The coin icon is loaded from the account's coin icon URL, and the bundled coin
            // drawable is passed for both fallback images.
            ImageLoader.loadImageWithPlaceholder(ivMoney, baseUrl, R.drawable.homepage_icon_coin, R.drawable.homepage_icon_coin);
        }
        // 资讯评论数和课程阅读数显示
        if (item.getCourseType() == 2) {
            mCommnetNum.setText(String.valueOf(item.getCommentNum()));
            commentNumLayout.setVisibility(View.VISIBLE);
            readNumLayout.setVisibility(View.GONE);
        } else {
            numRead.setText(String.valueOf(item.getReadNum()));
            commentNumLayout.setVisibility(View.GONE);
            readNumLayout.setVisibility(View.VISIBLE);
        }

    }

    /** 获取被选择的课程集合 */
    public List<CourseItemBean> getItems2() {
        // Returns the live list itself, not a copy. It is null until enableSelection has run.
        return items2;
    }

    /** 设置课程被选择事件监听器 */
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /** 开启多选模式 */
    public void enableSelection(List<CourseItemBean> courseItemBeans) {
        // Copies the given courses into a new list, so later changes to the caller's list don't
        // reach the adapter. A null argument starts with nothing selected. No redraw is triggered
        // here.
        selectable = true;
        items2 = new ArrayList<>();
        if (null != courseItemBeans) {
            items2.addAll(courseItemBeans);
        }
    }

    /** 列表项中已选择的课程被选择事件监听器 */
    public interface SelectionListener {
        /**
         * Receives items2 itself after each add or remove.
         */
        void onSelectionChanged(List<CourseItemBean> selectedItems);
    }

}
