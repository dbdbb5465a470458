/*
 * Renders a question's option rows into a container and reuses the rows already inflated on later
 * calls. Callers set the options, selected ids, question type, display flags and submit bean, then
 * call renderOptions. It first matches the number of rows to the options and then binds each row:
 * its label, image remark, fill-in box, selection icon, result colours and vote statistics.
 * firstBind separates the first render, which restores saved fill-in values from the submit bean,
 * from later renders, in which typed text is written back into the submit bean. A tap on a row
 * reports its index, option id and current text to the OptionInputListener.
 */
package app.exam.question;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.OptionAndValue;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util2.ImageLoader;
import app.util2.JsonUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExamOptionHelper {

    public Context context;
    public ViewGroup container;

    public List<ExamQuestionOptionVo> options;
    /**
     * Rows are kept in the same order as options, so index i in this list is both the row for
     * options[i] and the i-th row this class added to the container. The click listener relies on
     * this pairing.
     */
    public List<View> optionViews;
    public LayoutInflater inflater;

    /**
     * Type 2 selects the multi-choice icons; every other value uses the single-choice icons.
     */
    public int questionType = 0;
    public boolean showResult;
    public boolean showStatistics;

    /**
     * A null set means no option is selected.
     */
    public Set<Long> selectedOptionIds;
    public OptionInputListener inputListener;

    public ExamSubmitBean submitBean;
    /**
     * Stays true until a renderOptions call gets past its null check. A call with null options
     * leaves it true, so the saved values are still restored on the next real render.
     */
    public boolean firstBind = true;
    public boolean editable;

    public ExamOptionHelper(Context context, ViewGroup container, boolean editable) {
        this.context = context;
        this.container = container;
        this.optionViews = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
        this.editable = editable;

        // The tapped row is found by identity in optionViews, and a view not in the list is
        // ignored. The text is read from the row's edit box even when that box is hidden, and the
        // option is taken at the same index, which renderOptions keeps aligned.
        this.itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int index = optionViews.indexOf(v);
                if (index == -1) {
                    return;
                }

                if (inputListener != null) {
                    View view = optionViews.get(index);
                    EditText editText = (EditText) view.findViewById(R.id.mEdtContent);
                    inputListener.onOptionInput(index, options.get(index).getId(), editText.getText().toString().trim());
                }
            }
        };
    }

    public View.OnClickListener itemClickListener;

    public interface OptionInputListener {

        void onOptionInput(int position, long optionId, String content);

    }

    /**
     * Example: index 0 gives "A.", 25 gives "Z.", 26 gives "AA." (x1=1, x2=0), 27 gives "AB." and
     * 52 gives "BA.". A single letter is used below 26, and a second, leading letter from index 26
     * on.
     */
    public final String formatOptionLabel(int index) {

        int x1 = index / 26;
        int x2 = index % 26;

        StringBuilder sb = new StringBuilder();

        if (x1 > 0) {
            sb.append((char) (x1 - 1 + 'A'));
        }

        sb.append((char) (x2 + 'A'));
        sb.append(".");

        return sb.toString();
    }

    /**
     * With null options the method returns without touching the rows or firstBind.
     */
    public void renderOptions() {

        if (options == null) {
            return;
        }

        List<OptionAndValue> values = null;
        // Saved answers are parsed only on the first bind and only when a submit bean has been
        // set, so later renders leave the edit boxes' current text alone.
        if (firstBind && submitBean != null) {
            values = JsonUtils.parseList(submitBean.getProbResult(), OptionAndValue[].class);
        }

        int i = 0;
        int optionCount = options.size();
        int viewCount = optionViews.size();
        // The loop runs to the larger count so that it can both add and remove rows. Example: with
        // 3 options and 5 rows, passes 3 and 4 each remove a row; with 5 options and 3 rows,
        // passes 3 and 4 inflate new ones.
        int loopSize = Math.max(optionCount, viewCount);

        while (i < loopSize) {

            if (i >= optionCount) {
                // view项比scv项多，删除多余的view
                container.removeView(optionViews.remove(optionCount));
            } else {
                View optionView;
                if (i >= viewCount) {
                    // scv项比view项多，新增view
                    optionView = inflater.inflate(R.layout.exam_option_helper_item, null);
                    optionViews.add(optionView);
                    container.addView(optionView);
                } else {
                    optionView = optionViews.get(i);
                }

                final ExamQuestionOptionVo scv = options.get(i);

                // The listener is set on every pass, so new rows and reused rows share the same
                // handler.
                optionView.setOnClickListener(itemClickListener);

                ImageView mIvSelect = (ImageView) optionView.findViewById(R.id.mIvSelect);
                TextView mTvItem = (TextView) optionView.findViewById(R.id.mTvItem);

                View mLayoutIcon = optionView.findViewById(R.id.mLayoutIcon);
                ImageView mIvIcon = (ImageView) optionView.findViewById(R.id.mIvIcon);

                View mLayoutEdt = optionView.findViewById(R.id.mLayoutEdt);
                final TextView mTvEdtLength = (TextView) optionView.findViewById(R.id.mTvEdtLength);
                View mIvEdtRequired = optionView.findViewById(R.id.mIvEdtRequired);
                EditText mEdtContent = (EditText) optionView.findViewById(R.id.mEdtContent);

                LinearLayout mLayoutVoteResult = (LinearLayout) optionView.findViewById(R.id.mLayoutVoteResult);
                V4_LineProgressView mProgressVote = (V4_LineProgressView) optionView.findViewById(R.id.mProgressVote);
                TextView mTvVoteNumber = (TextView) optionView.findViewById(R.id.mTvVoteNumber);
                TextView mTvVotePercent = (TextView) optionView.findViewById(R.id.mTvVotePercent);

                boolean selected = selectedOptionIds != null && selectedOptionIds.contains(scv.getId());

                mTvItem.setText(formatOptionLabel(i) + scv.getContent());

                // A non-empty remark is used as an image path: it is loaded into the icon and
                // opened full screen on tap, with downloading turned off.
                final String remark = scv.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    mLayoutIcon.setVisibility(View.GONE);
                } else {
                    mLayoutIcon.setVisibility(View.VISIBLE);
                    ImageLoader.load(mIvIcon, remark);
                    mLayoutIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig().setImagePath(remark).setDownloadEnabled(false));
                        }
                    });
                }

                // Only options with operationType 2 that are also selected show a fill-in box;
                // every other combination hides and disables it.
                if (scv.getOperationType() == 2) {

                    // 填空项
                    if (selected) {
                        mLayoutEdt.setVisibility(View.VISIBLE);

                        if (scv.getIsRequired() == 1) {
                            mIvEdtRequired.setVisibility(View.VISIBLE);
                        } else {
                            mIvEdtRequired.setVisibility(View.INVISIBLE);
                        }

                        // The watcher updates the "n/100" counter. It writes the trimmed text into
                        // submitBean by option id only after the first bind, so the setText calls
                        // below, which fire this watcher during the first bind, do not save
                        // restored values or the placeholder back. Once firstBind is false,
                        // submitBean must be non-null before any text change.
                        mEdtContent.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                mTvEdtLength.setText(s.length() + "/100");
                                if (!firstBind) {
                                    submitBean.updateInputContentByOptionId(scv.getId(), s.toString().trim());
                                }
                            }
                        });

                        mEdtContent.setEnabled(editable);

                        // Restores the saved text by matching option ids. In read-only mode an
                        // empty result is replaced by a placeholder string, so the reader sees
                        // something other than a blank box.
                        if(firstBind && values != null){
                            for(int j = 0; j<values.size(); j++){
                                if(values.get(j).getId() == scv.getId()){
                                    mEdtContent.setText(values.get(j).getFillValue());
                                    break;
                                }
                            }
                            if(!editable && TextUtils.isEmpty(mEdtContent.getText().toString().trim())){
                                mEdtContent.setText(context.getString(R.string.exam_option_helper_002));
                            }
                        }

                        if (editable) {
                            mTvEdtLength.setVisibility(View.VISIBLE);
                        } else {
                            mTvEdtLength.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // Disabling the hidden box keeps a reused row from carrying over an
                        // enabled input from an earlier binding.
                        mEdtContent.setEnabled(false);
                        mLayoutEdt.setVisibility(View.GONE);
                    }

                } else {
                    mEdtContent.setEnabled(false);
                    mLayoutEdt.setVisibility(View.GONE);
                }

                //设置选择状态
                if (selected) {
                    mIvSelect.setImageResource(questionType == 2 ? R.drawable.test_details_multi_correct_icon
                            : R.drawable.test_details_correct_icon);
                } else {
                    mIvSelect.setImageResource(questionType == 2 ? R.drawable.test_details_multi_choose_icon
                            : R.drawable.test_details_circle_choose_icon);
                }

                //设置试题结果样式（全对/错）
                if (showResult) {
                    if (scv.isCorrectAnswer()) {
                        mTvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    } else if (selected) {
                        mIvSelect.setImageResource(questionType == 2
                                ? R.drawable.practice_details_multi_error_icon
                                : R.drawable.test_details_error_icon);
                        mTvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                    } else {
                        mTvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                    }
                } else {
                    // The colour is set on every branch because a reused row may still carry the
                    // green or red from an earlier render.
                    mTvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                }

                //设置选项结果统计信息
                if (showStatistics) {
                    mLayoutVoteResult.setVisibility(View.VISIBLE);
                    // absPercent is treated as a fraction and scaled to 10000 steps for the bar.
                    // Example: 0.256 gives progress 2560 and the text "25%", because the int cast
                    // truncates.
                    mProgressVote.setLineMaxProgress(10000);
                    mProgressVote.setLineProgress((int) (scv.getAbsPercent() * 10000));
                    mTvVotePercent.setText((int) (scv.getAbsPercent() * 100) + "%");
                    mTvVoteNumber.setText(scv.getAnswerCount() + context.getString(R.string.exam_option_helper_001));
                } else {
                    mLayoutVoteResult.setVisibility(View.GONE);
                }

            }
            i++;
        }
        // Cleared only after every row is bound, so the watchers added during this pass still see
        // firstBind as true while their text is restored.
        firstBind = false;
    }

    /**
     * Must be called before the first renderOptions for saved fill-in values to be restored.
     */
    public void setSubmitBean(ExamSubmitBean submitBean) {
        this.submitBean = submitBean;
    }

    public void setInputListener(OptionInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * These setters only store values; nothing on screen changes until renderOptions runs again.
     */
    public void setOptions(List<ExamQuestionOptionVo> options) {
        this.options = options;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * The set is stored by reference and read again on each render, so changes made to it show on
     * the next renderOptions.
     */
    public void setSelectedOptionIds(Set<Long> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setShowStatistics(boolean showStatistics) {
        this.showStatistics = showStatistics;
    }

}
