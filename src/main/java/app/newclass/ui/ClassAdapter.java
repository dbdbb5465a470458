/*
 * Binds class records to list rows and routes taps to the matching screen. A row shows the cover,
 * highlighted title, member count, address and date range, plus lesson times for class type 2, a
 * colored state label and an applying marker. A red dot is shown when redPointList holds an entry
 * whose object id equals the class id. Tapping such a row removes those entries, redraws the list
 * and clears them through RedPointManager, then navigates by class type and join state.
 */
package app.newclass.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;

import app.list.refresh.ViewHolder;
import app.redpoint.RedPointManager;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends ViewHolderListAdapter<ClassDefineAllVo> {
    /**
     * This is the same list the caller passed in. The click handler removes entries from it, so
     * the caller sees those removals too.
     */
    public List<RedPointVo> redPointList;
    /**
     * Sent to RedPointManager together with the class id when a red dot is cleared.
     */
    public long             userId = 23561L;

    /**
     * Read only in the click handler: for class type 2, true opens ProjectClassActivity whatever
     * the join state. Title highlighting uses keyword instead.
     */
    public boolean          highlightEnabled = false;
    public String           keyword;                            // 高亮关键字

    public ClassAdapter(Context context, List<ClassDefineAllVo> data, List<RedPointVo> redPointList) {
        super(context, data, R.layout.lv_class_item);
        this.redPointList = redPointList;
    }

    /**
     * Collects every entry for one object id into a new list so the caller can remove them all at
     * once; returns an empty list when none match.
     */
    public final List<RedPointVo> findRedPoints(long objId) {
        List<RedPointVo> points = new ArrayList<RedPointVo>();
        if (!ViewUtils.isListEmpty(redPointList)) {
            for (RedPointVo point : redPointList) {
                if (objId == point.getObjId()) {
                    points.add(point);
                }
            }
        }
        return points;
    }

    /**
     * Stops at the first match; it is called for each row to decide whether the red dot is
     * visible.
     */
    public final boolean hasRedPoint(long classId) {
        if (!ViewUtils.isListEmpty(redPointList)) {
            for (RedPointVo redPointVo : redPointList) {
                if (classId == redPointVo.getObjId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void bindView(ViewHolder holder, final ClassDefineAllVo item, int position) {
        ImageView iconView = (ImageView) holder.findView(R.id.mIvIcon);
        ImageLoader.loadWithPlaceholder(iconView, item.getImageUrl(), R.drawable.pic_load_ing, R.drawable.v4_pic_class_details_icon_default_cover);
        // 标题
        TextView titleView = (TextView) holder.findView(R.id.mTvTitle);
        titleView.setText(item.getClassName());
        ViewUtils.highlightKeyword(titleView, keyword);
        // 红点
        holder.findView(R.id.mIvRedPoint).setVisibility(hasRedPoint(item.getClassId()) ? View.VISIBLE : View.GONE);
        // 人数
        holder.setText2(R.id.mTvUserNum, item.getJoinUserCount() + context.getString(R.string.class_adapter_004));
        // 地址 如果classAddress不为空，则显示
        if (TextUtils.isEmpty(item.getAddress())) {
            // INVISIBLE rather than GONE keeps the space the address would take, even when the
            // address is missing.
            holder.findView(R.id.mTvAddress).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.mTvAddress).setVisibility(View.VISIBLE);
            holder.setText2(R.id.mTvAddress, item.getAddress());
        }

        // 时间
        String beginTime = DateUtils.formatDate(item.getBeginTime());
        String endTime = DateUtils.formatDate(item.getEndTime());

        holder.setText2(R.id.mTvTime, context.getString(R.string.class_adapter_005, beginTime + " - " + endTime));

        // 上课时间
        TextView attendClassTimeView = (TextView) holder.findView(R.id.mTvAttendClassTime);
        // Lesson times are shown only for class type 2 and only when both times are positive; for
        // example, a begin time of 0 hides the line. The else branch also hides it on recycled
        // rows.
        if (item.getClassType() == 2 && item.getLessonBeginTime() > 0 && item.getLessonEndTime() > 0) {
            String startTime = DateUtils.formatDate(item.getLessonBeginTime());
            String endTime2 = DateUtils.formatDate(item.getLessonEndTime());
            attendClassTimeView.setText(context.getString(R.string.class_adapter_006, startTime + " - " + endTime2));
            attendClassTimeView.setVisibility(View.VISIBLE);
        } else {
            attendClassTimeView.setVisibility(View.GONE);
        }

        // 状态
        ColorTextView stateView = (ColorTextView) holder.findView(R.id.mTvState);
        // States other than 1, 2 and 3 set no text or style here.
        switch (item.getState()) {
            case 1:
                stateView.setText(context.getString(R.string.class_overview_fragment_002));
                TextStyler.apply(stateView, Color.parseColor("#FFB300"), true);
                break;
            case 2:
                stateView.setText(context.getString(R.string.class_adapter_002));
                TextStyler.apply(stateView, Color.parseColor("#25C97C"), true);
                break;
            case 3:
                stateView.setText(context.getString(R.string.class_adapter_003));
                TextStyler.apply(stateView, Color.parseColor("#999999"), true);
                break;
        }

        // The applying marker shows only for join state 1.
        holder.setVisible(R.id.mIvApplyIng, item.getJoinState() == 1);

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有红点，点击消除
                List<RedPointVo> redPoints = findRedPoints(item.getClassId());
                if (!ViewUtils.isListEmpty(redPoints)) {
                    // The local removal and redraw make the dot disappear at once; the manager
                    // call then clears the same class for userId.
                    redPointList.removeAll(redPoints);
                    notifyDataSetChanged();

                    // 清除红点
                    RedPointManager.clearRedPoint(userId, item.getClassId());
                }

                // For type 1, join state 2 opens the detail screen and any other state opens the
                // introduction. For type 2, highlightEnabled or join state 2 opens the project
                // class screen, otherwise its info screen. Any other type only clears red dots.
                if (item.getClassType() == 1) {
                    if (item.getJoinState() != 2) {
                        Intent intent = new Intent(context, ClassIntroductionActivity.class);
                        // The class id is passed as a string extra under "classid".
                        intent.putExtra("classid", item.getClassId() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ClassDetailActivity.class);
                        intent.putExtra("classid", item.getClassId() + "");
                        context.startActivity(intent);
                    }
                } else if (item.getClassType() == 2) {
                    if (highlightEnabled || item.getJoinState() == 2) {
                        ProjectClassActivity.start(context, item.getClassId());
                    } else {
                        ProjectClassInfoActivity.start(context, item.getClassId());
                    }
                }
            }
        });

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
