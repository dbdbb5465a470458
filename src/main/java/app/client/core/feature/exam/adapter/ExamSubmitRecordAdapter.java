/*
 * Fills each row of an exam-submission record list and opens a result screen when a row is tapped.
 * bindView reads one ExamSubmitRecordVo, sets title, name and submit time, highlights the keyword
 * set through setKeyword, and uses the record's type, allowShowScore and markState to choose which
 * blocks and score label appear. Each bind attaches a new ExamRecordClickListener holding that
 * row's record. On a tap, the listener builds a Bundle and starts ExamResultActivity or
 * NotExamResultActivity, depending on the same type value.
 */
package app.client.core.feature.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ExamSubmitRecordVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import androidx.core.content.ContextCompat;
import app.core.ui.style.color.text.TextStyler;

import java.util.List;

public class ExamSubmitRecordAdapter extends ViewHolderListAdapter<ExamSubmitRecordVo> {
    /**
     * Text to highlight in titles; null or empty turns highlighting off. It is read only in
     * bindView, so rows already on screen change only when they are bound again.
     */
    public String keyword;


    public ExamSubmitRecordAdapter(Context context, List<ExamSubmitRecordVo> dataList) {
        super(context, dataList, R.layout.lv_exam_submit_record_item);
    }


    /**
     * Every branch below sets the visibility of the time, score and spacer blocks, so a recycled
     * row never keeps the layout of its previous record. Type 2 shows score and time without the
     * spacer, types 3 and 4 show only the time, and any other type shows all three.
     */
    @Override
    public void bindView(ViewHolder holder, ExamSubmitRecordVo vo, int position) {
        View mViewSpaceAtTop = holder.findView(R.id.mViewSpaceAtTop);
        TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
        TextView mTvContent = (TextView) holder.findView(R.id.mTvContent);
        View mLayoutTime = holder.findView(R.id.mLayoutTime);
        TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
        View mViewSpace = holder.findView(R.id.mViewSpace);
        View mLayoutScore = holder.findView(R.id.mLayoutScore);
        TextView mTvScoreLabel = (TextView) holder.findView(R.id.mTvScoreLabel);
        TextView mTvScore = (TextView) holder.findView(R.id.mTvScore);
        ColorTextView mTvStart = (ColorTextView) holder.findView(R.id.mTvStart);

        mTvTitle.setText(vo.getExamName());
        mTvContent.setText(vo.getDisplayName());
        // Runs after setText, so the highlight applies to the title just set.
        if (!TextUtils.isEmpty(keyword)) ViewUtils.highlight(mTvTitle, keyword);
        // Only the first row gets the top spacer: position 0 shows it, position 1 hides it.
        mViewSpaceAtTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        TextStyler.setBackgroundColor(mTvStart, ThemeUtils.getThemeColor(), true);

        // 跳转至考试记录详情
        holder.getView().setOnClickListener(new ExamRecordClickListener(vo));

        if (vo.getType() == 2) {
            mLayoutScore.setVisibility(View.VISIBLE);
            mLayoutTime.setVisibility(View.VISIBLE);
            mViewSpace.setVisibility(View.GONE);
            mTvTime.setText(context.getString(R.string.exam_submit_record_list_adapter_001, DateUtils.formatDate(vo.getSubmitTime())));
            // allowShowScore 1 with markState 1 shows label 002 and no score. allowShowScore 1
            // with any other markState shows the score, green when passFlag is 1 and red
            // otherwise. Any other allowShowScore shows label 007 and no score.
            if (vo.getAllowShowScore() == 1) {
                if (vo.getMarkState() == 1) {
                    mTvScoreLabel.setText(context.getString(R.string.exam_submit_record_list_adapter_002));
                    mTvScore.setText("");
                } else {
                    mTvScoreLabel.setText(context.getString(R.string.exam_submit_record_list_adapter_003));
                    // String concatenation turns the score into text, e.g. an int score of 85
                    // becomes "85".
                    mTvScore.setText(vo.getScore() + "");
                    mTvScore.setTextColor(ContextCompat.getColor(context, vo.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
                }
            } else {
                mTvScoreLabel.setText(context.getString(R.string.exam_submit_record_list_adapter_007));
                mTvScore.setText("");
            }
        } else if (vo.getType() == 3) {
            mLayoutScore.setVisibility(View.GONE);
            mLayoutTime.setVisibility(View.VISIBLE);
            mViewSpace.setVisibility(View.GONE);
            mTvTime.setText(context.getString(R.string.exam_submit_record_list_adapter_001, DateUtils.formatDate(vo.getSubmitTime())));
        } else if (vo.getType() == 4) {
            mLayoutScore.setVisibility(View.GONE);
            mLayoutTime.setVisibility(View.VISIBLE);
            mViewSpace.setVisibility(View.GONE);
            mTvTime.setText(context.getString(R.string.exam_submit_record_list_adapter_001, DateUtils.formatDate(vo.getSubmitTime())));
        } else {
            // The else branch, reached by type 1 and any unlisted type. It differs from type 2
            // only by showing mViewSpace and using label 005 instead of 003 when a score is shown.
            mLayoutScore.setVisibility(View.VISIBLE);
            mLayoutTime.setVisibility(View.VISIBLE);
            mViewSpace.setVisibility(View.VISIBLE);
            mTvTime.setText(context.getString(R.string.exam_submit_record_list_adapter_001, DateUtils.formatDate(vo.getSubmitTime())));
            if (vo.getAllowShowScore() == 1) {
                if (vo.getMarkState() == 1) {
                    mTvScoreLabel.setText(context.getString(R.string.exam_submit_record_list_adapter_002));
                    mTvScore.setText("");
                } else {
                    mTvScoreLabel.setText(context.getString(R.string.exam_submit_record_list_adapter_005));
                    mTvScore.setText(vo.getScore() + "");
                    mTvScore.setTextColor(ContextCompat.getColor(context, vo.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
                }
            } else {
                mTvScoreLabel.setText(context.getString(R.string.exam_submit_record_list_adapter_007));
                mTvScore.setText("");
            }
        }
    }

    /**
     * 点击事件 - 跳转至考试记录详情
     */
    public class ExamRecordClickListener implements View.OnClickListener {
        /**
         * Captured at bind time, so a tap opens the record the row was last bound to.
         */
        public ExamSubmitRecordVo record;

        public ExamRecordClickListener(ExamSubmitRecordVo record) {
            this.record = record;
        }

        /**
         * The "type" extra is the record type plus one (1→2, 2→3, 3→4, 4→5). Types 1 and 2 open
         * ExamResultActivity, and 3 and 4 open NotExamResultActivity. Any other type leaves intent
         * null, so the tap does nothing.
         */
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", record.getExamId());
            bundle.putInt("fromWhere", 13);
            bundle.putLong("examResultId", record.getExamResultId());
            // Type 4 later overwrites this with false, so moduleType 9 turns showHistory on only
            // for types 1 to 3.
            if (record.getModuleType() == 9) {
                bundle.putBoolean("showHistory", true);
            }

            Intent intent = null;
            switch (record.getType()) {
                case 1:
                    intent = new Intent(context, ExamResultActivity.class);
                    bundle.putInt("type", 2);
                    break;
                case 2:
                    intent = new Intent(context, ExamResultActivity.class);
                    bundle.putInt("type", 3);
                    break;
                case 3:
                    intent = new Intent(context, NotExamResultActivity.class);
                    bundle.putInt("type", 4);
                    break;
                case 4:
                    intent = new Intent(context, NotExamResultActivity.class);
                    bundle.putInt("type", 5);
                    bundle.putBoolean("showHistory", false);
                    break;
            }
            if (intent != null) {
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Stores the highlight text for later binds without refreshing visible rows.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
