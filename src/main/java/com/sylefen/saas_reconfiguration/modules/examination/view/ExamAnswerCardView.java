/*
 * Shows an exam answer card: a grid with one numbered cell per question, coloured by question type
 * and answer state, which passes taps to a registered listener. Construction inflates the layout
 * and finds the grid. Each setQuestions call installs a new adapter over the given list. The
 * adapter reads the view's listener only when a cell is tapped, so the listener may be set before
 * or after the questions.
 */
package com.sylefen.saas_reconfiguration.modules.examination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;

import app.core.ui.style.color.text.TextStyler;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 答题卡
 */
public class ExamAnswerCardView extends LinearLayout {
    /**
     * Kept so that setQuestions can build an adapter after construction.
     */
    private Context context;

    public ExamAnswerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener itemClickListener;
    private GridView gridView;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.exam_answer_card_view, this);

        gridView = (GridView) findViewById(R.id.mGradeViewAnswer);
    }

    public void setQuestions(List<ExamQuestionVo> questions) {
        // Each call replaces the adapter, so every cell is rebuilt from the new list.
        gridView.setAdapter(new AnswerCardAdapter(context, questions));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int selected, ExamQuestionVo questionVo);
    }

    class AnswerCardAdapter extends ViewHolderListAdapter<ExamQuestionVo> {
        int grayColor;
        int blueColor;
        int correctColor;
        int wrongColor;

        public AnswerCardAdapter(Context context, List<ExamQuestionVo> list) {
            super(context, list, R.layout.exam_answer_card_item);

            // The four colours are resolved once per adapter rather than on every bind.
            grayColor = ContextCompat.getColor(context, R.color.v4_sup_cccccc);
            blueColor = ContextCompat.getColor(context, R.color.v4_sup_00a2ea);
            correctColor = ContextCompat.getColor(context, R.color.v4_sup_25c97c);
            wrongColor = ContextCompat.getColor(context, R.color.v4_sup_ed6363);
        }

        @Override
        public void bindView(ViewHolder viewHolder, final ExamQuestionVo item, final int position) {
            ColorTextView tvItem = (ColorTextView) viewHolder.findView(R.id.mTvItem);

            // Cells show 1-based numbers, so position 0 shows "1".
            tvItem.setText(String.valueOf(position + 1));

            final int eqrState = item.getEqrState();
            // Question types 4 and 5 are always blue, whatever their eqrState.
            if (item.getQuestionTypeId() == 5 || item.getQuestionTypeId() == 4) {
                TextStyler.applyStyle(tvItem, blueColor, false);
            } else if (eqrState == 1) {
                TextStyler.applyStyle(tvItem, blueColor, false);
            } else if (eqrState == 2) {
                // Only full marks count as correct. For example, userScore 3 against score 5 takes
                // the wrong colour, so partial credit shows as wrong.
                boolean correct = item.getUserScore() == item.getScore();
                TextStyler.applyStyle(tvItem, correct ? correctColor : wrongColor, false);
            } else {
                // Any other state, such as 0, falls back to gray.
                TextStyler.applyStyle(tvItem, grayColor, false);
            }

            tvItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time and receives the 0-based position, not the
                    // shown number.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                    }
                }
            });
        }
    }
}
