/*
 * Lets the user write a new answer to a question or edit an existing one. Both static launchers
 * start it for result with request code 1001; one passes questionId and the other passes answerId
 * with the old text. Input length is capped by a configured value (500 by default), and a live
 * counter shows it. An emoji panel and a spacer driven by the root layout's height changes share
 * the area below the input. Sending trims the text, updates the answer when answerId is positive,
 * otherwise submits a new one, and on success returns RESULT_OK. Leaving asks for confirmation
 * only when the trimmed text differs from the original.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;

import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.emoji.panel.EmojiHelper;
import app.emoji.panel.EmojiPanel;
import app.ui.dialog2.ConfirmDialog;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 创建/编辑 答案Activity
 */
public class MakeAnswerActivity extends SaasBaseActivity {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mLayoutRoot)
    public V4_FixedHeightLinearLayout rootLayout;
    @BindView(id = R.id.mIvBack)
    public View backButton;
    @BindView(id = R.id.mTvSendAnswer)
    public View sendButton;
    @BindView(id = R.id.mSvQuestion)
    public View questionScroll;
    @BindView(id = R.id.mTvQuestion)
    public TextView questionView;
    @BindView(id = R.id.mEdtAnswer)
    public EditText answerInput;
    @BindView(id = R.id.mTvTextCount)
    public TextView textCountView;
    @BindView(id = R.id.mIvEmoji)
    public ImageView emojiButton;
    @BindView(id = R.id.mViewSpace)
    public View spaceView;
    @BindView(id = R.id.mLayoutEmoji)
    public RelativeLayout emojiLayout;

    /**
     * Used both as the input's length limit and as the counter's denominator.
     */
    public int maxLength;
    /**
     * Set to "" when no old text was passed, and never null after initListeners. confirmExit
     * compares the input against it.
     */
    public String oldAnswer;

    /**
     * Passes only questionId, so submitAnswer reads answerId as 0 and creates a new answer.
     */
    public static void launchNewAnswer(Activity activity, String question, long questionId) {
        Intent intent = new Intent(activity, MakeAnswerActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("question", question);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Passes answerId, which makes submitAnswer update that answer instead of creating one.
     */
    public static void launchEditAnswer(Activity activity, String question, String answer, long answerId) {
        Intent intent = new Intent(activity, MakeAnswerActivity.class);
        intent.putExtra("answerId", answerId);
        intent.putExtra("oldAnswer", answer);
        intent.putExtra("question", question);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The spacer takes the status bar's height only on Lollipop and later; on older
            // versions its height is left unchanged.
            int statusBarHeight = ViewUtils.getStatusBarHeight(context);
            ViewUtils.setViewHeight(statusBarSpace, statusBarHeight);
        }

        this.maxLength = ConfigManager.getInt("V4M165", 500);
        ViewUtils.setMaxLength(answerInput, this.maxLength);

        this.backButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);

        String question = this.getIntent().getStringExtra("question");
        String oldAnswer = this.getIntent().getStringExtra("oldAnswer");
        EmojiHelper.setEmojiText(this.questionView, question);
        // Posted so the line count is read after layout. A question longer than 6 lines fixes the
        // scroll area at 163 dp.
        this.questionView.post(new Runnable() {
            @Override
            public void run() {

                if (questionView.getLineCount() > 6) {
                    ViewUtils.setViewHeightDp(questionScroll, 163);
                }
            }
        });

        this.answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // The counter never shows more than the maximum. With a maximum of 500 and 520
                // characters, it reads "500/500", and its selected state turns on from 500 up.
                if (length > maxLength) {
                    textCountView.setText(maxLength + "/" + maxLength);
                } else {
                    textCountView.setText(length + "/" + maxLength);
                }
                textCountView.setSelected(length >= maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.oldAnswer = oldAnswer;
        // Normalising null to "" means an untouched new answer compares equal and the screen exits
        // without a dialog.
        if (this.oldAnswer == null) {
            this.oldAnswer = "";
        }
        // The input is filled from the raw extra, which may be null, not from the normalised
        // field.
        EmojiHelper.setEmojiText(this.answerInput, oldAnswer);
        // After a 200 ms delay the input takes focus and the keyboard opens.
        this.answerInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerInput.requestFocus();
                ViewUtils.showKeyboard(answerInput);
            }
        }, 200);

        new EmojiPanel(this.answerInput, this.emojiLayout).buildPanel();
        this.emojiButton.setOnClickListener(this);

        this.rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                // A height of 0 hides the spacer in a post. Any other height shows the spacer at
                // that height and closes the emoji panel, resetting its button.
                if (height == 0) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            spaceView.setVisibility(View.GONE);
                        }
                    });
                    return;
                }

                spaceView.setVisibility(View.VISIBLE);
                ViewUtils.setViewHeight(spaceView, height);
                emojiLayout.setVisibility(View.GONE);
                emojiButton.setSelected(false);
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.make_answer_activity);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.backButton) {
            this.confirmExit();
        } else if (view == this.sendButton) {
            String answer = this.answerInput.getText().toString().trim();
            this.submitAnswer(answer);
        } else if (view == this.emojiButton) {
            this.toggleEmojiPanel();
        }
    }

    public final void confirmExit() {
        // The comparison uses trimmed text, so adding only spaces counts as unchanged and closes
        // without asking.
        if (ViewUtils.isSameText(oldAnswer, this.answerInput.getText().toString().trim())) {
            finish();
        } else {
            String tips = getString(R.string.make_answer_activity_005);
            new ConfirmDialog(context, getString(R.string.scho_tips), tips, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean onlyCloseDialog) {
                    // Confirming discards the edit and closes. Cancelling only closes the dialog.
                    finish();
                }

                @Override
                public void onCancel(boolean onlyCloseDialog) {
                }
            }).positiveText(getString(R.string.make_answer_activity_006)).show();
        }
    }

    public final void toggleEmojiPanel() {
        if (this.emojiButton.isSelected()) {
            this.emojiButton.setSelected(false);
            this.emojiLayout.setVisibility(View.GONE);
        } else {
            this.emojiButton.setSelected(true);
            this.emojiLayout.setVisibility(View.VISIBLE);
        }
        // The keyboard is hidden whichever way the panel toggles.
        ViewUtils.hideKeyboard(this.answerInput);
    }

    public final void submitAnswer(String answer) {
        // Text that is empty after trimming shows a toast and sends no request.
        if (TextUtils.isEmpty(answer)) {
            showToast(getString(R.string.make_answer_activity_003));
            return;
        }

        // Exactly one of these extras is set by the launchers. The missing one defaults to 0.
        long answerId = this.getIntent().getLongExtra("answerId", 0);
        long questionId = this.getIntent().getLongExtra("questionId", 0);

        showLoading();
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onError(int errorNo, String errorMessage) {
                dismissLoading();
                MakeAnswerActivity.this.showToast(errorMessage);
            }

            @Override
            public void onListResult(String data, int totalCount, String message) {
                MakeAnswerActivity.this.showToast(getString(R.string.make_answer_activity_004));

                MakeAnswerActivity.this.setResult(Activity.RESULT_OK);
                dismissLoading();
                MakeAnswerActivity.this.finish();
            }
        };

        // A positive answerId, set only by launchEditAnswer, sends an update. Otherwise the answer
        // is submitted against questionId.
        if (answerId > 0) {
            ApiRequests.updateAnswer(answerId, answer, callback);
        } else {
            ApiRequests.submitQuestionAnswer(questionId, answer, callback);
        }
    }
}
