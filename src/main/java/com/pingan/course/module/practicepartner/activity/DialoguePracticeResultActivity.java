/*
 * Shows the result of one answered dialogue-practice question, taken from the record, score rule
 * and question index passed in the launching Intent. onCreate fills every section from that record
 * in a fixed order: collect icon, question text, avatar, recording length, overall score, feedback
 * controls, analysis, and answer detail. It then builds the audio player. Two display modes run
 * through the whole screen: the robot-dialogue mode decided by isRobotDialogue, and the normal
 * mode, which uses a list of per-attribute score analyses. The listener objects all receive this
 * activity, so playback, feedback and favorite state live in its public fields. The static setters
 * and stopPlayback update those fields.
 */
package com.pingan.course.module.practicepartner.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio.AudioPlayer;
import app.practice.listener.AudioCompletionListener;
import app.practice.listener.AudioPlayClickListener;
import app.practice.listener.DialogueResultCollectQuestionClickListener;
import app.practice.listener.DialoguePlaybackProgressListener;
import app.practice.listener.DialoguePreparedListener;
import app.practice.listener.DialogueResultMediaErrorListener;
import app.practice.listener.FeedbackClickListener;
import app.practice.listener.FinishActivityListener;
import app.practice.listener.HideAfterAnimationListener;
import app.practice.listener.SaveFeedbackClickListener;
import app.practice.listener.MaxScoreRuleClickListener;
import practice.draw.guide.ScoreRuleDialog;
import io.reactivex.disposables.CompositeDisposable;
import app.user.UserInfoManager;
import app.util.ViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.GlassBallView;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;

import java.text.DecimalFormat;

/**
 * 对话练习单题结果界面
 */
@Route(group = "智能陪练", name = "单题详情", path = "/practice_partner/DialoguePracticeResult")
public class DialoguePracticeResultActivity extends BaseActivity {
    /**
     * TAG
     */
    public static final String TAG = DialoguePracticeResultActivity.class.getSimpleName();

    /**
     * 是否已收藏
     */
    public boolean favorite = false;

    /**
     * 单题详细信息
     */
    public QuesRecordItemEntity record;
    /**
     * 评分规则
     */
    public GetScoreRuleDescApi.Entity scoreRule;

    /**
     * 题目序号
     */
    public int questionIndex;
    /**
     * 反馈布局
     */
    public RelativeLayout feedbackLayout;

    /**
     * 反馈提醒布局
     */
    public LinearLayout feedbackToastLayout;
    /**
     * 反馈提醒图标
     */
    public ImageView feedbackToastImage;
    /**
     * 反馈提醒文本
     */
    public TextView feedbackToastText;
    /**
     * 点赞按钮
     */
    public ImageView feedbackThumbUpImage;
    /**
     * 差评按钮
     */
    public ImageView feedbackThumbDownImage;

    /**
     * 播放模块
     */
    public AudioPlayer audioPlayer;
    /**
     * 播放图标
     */
    public ImageView recordPlayImage;
    /**
     * 音频圆ImageView
     */
    public ImageView audioPlayFgImage;
    /**
     * 播放文本状态
     */
    public TextView playStateText;
    /**
     * 点击评分规则
     */
    public ImageView queryScoreMaxRuleImage;
    /**
     * 弹出
     */
    public ScoreRuleDialog presenter;
    /**
     * 播放帮助类
     */
    public CompositeDisposable playHelper = new CompositeDisposable();

    /**
     * 反馈滑入动画
     */
    public TranslateAnimation feedbackSlideInAnimation;
    /**
     * 是否正在播放
     */
    public boolean playing;
    /**
     * 播放进度
     */
    public float playProgress;

    /**
     * 音频时长格式
     */
    public DecimalFormat scoreFormat = new DecimalFormat("#####0.0");

    /**
     * Stores the flag on the given activity and returns that same value, so a caller can set it
     * and test it in one expression.
     */
    public static boolean setPlaying(DialoguePracticeResultActivity activity, boolean playing) {
        activity.playing = playing;
        return playing;
    }

    /**
     * Works like setPlaying, for the favorite flag read by updateCollectIcon.
     */
    public static boolean setFavorite(DialoguePracticeResultActivity activity, boolean favorite) {
        activity.favorite = favorite;
        return favorite;
    }

    /**
     * Everything below reads the record field, so the Intent must carry extras with a
     * "record_item" entry; record is dereferenced without a null check from the favorite test
     * onward.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.zn_activity_dialogue_practice_result);
        // 基础数据
        record = (QuesRecordItemEntity) getIntent().getExtras().getSerializable("record_item");
        //获取评分规则参数
        scoreRule = getIntent().getExtras().getParcelable("sore_rule");
        //获题目序号
        questionIndex = getIntent().getIntExtra("question_index", 1);
        // A missing "question_index" extra falls back to 1, which shows as "1." before the
        // question name.
        boolean isSingleMode = getIntent().getBooleanExtra("is_single_mode", false);
        //返回键
        findViewById(R.id.title_left).setOnClickListener(new FinishActivityListener(this));
        // 收藏
        findViewById(R.id.iv_collect_question).setOnClickListener(new DialogueResultCollectQuestionClickListener(this));

        // A favorite id that is null or "" counts as not favorited; any other value counts as
        // already favorited.
        if (null == record.favoriteId || "".equals(record.favoriteId)) {
            favorite = false;
        } else {
            favorite = true;
        }
        // Called before the training-type check below, so at creation a type-2 record hides the
        // collect icon whatever updateCollectIcon decided.
        updateCollectIcon();

        // 该训练类型不显示收藏
        if (record.itrainType == 2){
            // Runs only when itrainType equals 2.
            findViewById(R.id.iv_collect_question).setVisibility(View.GONE);
        }

        // 题目
        SpannableStringBuilder questionTextBuilder = new SpannableStringBuilder();
        // The index and name are joined as "index.name", for example index 3 and name "Greeting"
        // give "3.Greeting", and that pair fills the placeholder string.
        questionTextBuilder.append(getString(R.string.dialogue_practice_answer_place_holder, String.format("%s.%s", String.valueOf(questionIndex), record.questionName)));
        // The icon size, 14 dp converted to pixels, is shared by the question icon and the answer
        // icon further down.
        int indexImgSize = ViewUtils.floatDpToPx(this, 14.0F);
        Drawable questionDrawable = getResources().getDrawable(R.drawable.ic_dialogue_practice_result_question);
        // An ImageSpan draws its drawable at the drawable's bounds, so the bounds are set here to
        // make a square of indexImgSize.
        questionDrawable.setBounds(0, 0, indexImgSize, indexImgSize);
        ImageSpan questionSpan = new ImageSpan(questionDrawable, ImageSpan.ALIGN_BOTTOM);
        // The icon span covers only character 0 of the built text, so the first character is drawn
        // as the icon instead of as text.
        questionTextBuilder.setSpan(questionSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView questionTextView = (TextView) findViewById(R.id.question_text);
        questionTextView.setText(questionTextBuilder);

        // 头像
        ImageView headImageView = (ImageView) findViewById(R.id.head_image);
        // Picks the avatar: an empty URL shows the common default drawable directly. A URL ending
        // in "default2" or "default1" loads with the female or male default resource. Any other
        // URL uses the female default only when the stored gender is exactly "1", and the male
        // default otherwise.
        String userPicUrl = UserInfoManager.getInstance().getHeadImageUrl();
        if (TextUtils.isEmpty(userPicUrl)) {
            headImageView.setImageResource(R.drawable.default_common);
        } else {
            if (userPicUrl.endsWith("default2")) {
                LoaderOptions loaderOptions = new LoaderOptions.Builder(userPicUrl).addDefResId(R.drawable.default_female).build();
                ZnSDKImageLoader.getInstance().load(headImageView, loaderOptions);
            } else if (userPicUrl.endsWith("default1")) {
                LoaderOptions loaderOptions = new LoaderOptions.Builder(userPicUrl).addDefResId(R.drawable.default_male).build();
                ZnSDKImageLoader.getInstance().load(headImageView, loaderOptions);
            } else {
                String gender = UserInfoManager.getInstance().getGender();
                if (!TextUtils.isEmpty(gender) && gender.equals("1")) {
                    LoaderOptions loaderOptions = new LoaderOptions.Builder(userPicUrl).addDefResId(R.drawable.default_female).build();
                    ZnSDKImageLoader.getInstance().load(headImageView, loaderOptions);
                } else {
                    LoaderOptions loaderOptions = new LoaderOptions.Builder(userPicUrl).addDefResId(R.drawable.default_male).build();
                    ZnSDKImageLoader.getInstance().load(headImageView, loaderOptions);
                }
            }
        }
        // 播放
        findViewById(R.id.record_image).setOnClickListener(new AudioPlayClickListener(this));
        // These three views are kept in fields rather than locals because other methods use them,
        // for example stopPlayback writes playStateText.
        recordPlayImage = (ImageView) findViewById(R.id.record_play_image);
        audioPlayFgImage = (ImageView) findViewById(R.id.audio_play_fg_image);
        playStateText = (TextView) findViewById(R.id.play_state_text);

        // 时间
        TextView recordText = (TextView) findViewById(R.id.record_time_text);
        // Shows the audio length in seconds with one decimal and a trailing double quote;
        // audioTime 12345 gives 12.345, formatted as "12.3\"", and 0 gives "0.0\"".
        recordText.setText(String.format("%s%s", scoreFormat.format(record.audioTime / 1000.0), "\""));

        //是否为机器人对话
        if(isRobotDialogue()){
            // In robot mode the score shows record.result as given, and a null result keeps
            // whatever text the layout had. The color depends only on isPass.
            findViewById(R.id.score_text).setVisibility(View.VISIBLE);
            // 显示百分制成绩
            if ( record.result != null ){
                ((TextView)findViewById(R.id.score_text)).setText(record.result);
            }
            ((TextView)findViewById(R.id.score_text)).setTextColor(record.isPass() ? 0xFFFF8839 : 0xFFFF5A56);
        }else{
            // In normal mode the score shows scoreTotal rounded to an int, with the same pass and
            // fail colors as the robot branch.
            findViewById(R.id.score_text).setVisibility(View.VISIBLE);
            // 显示百分制成绩
            ((TextView)findViewById(R.id.score_text)).setText(String.valueOf(ViewUtils.roundToInt(record.scoreTotal)));
            ((TextView)findViewById(R.id.score_text)).setTextColor(record.isPass() ? 0xFFFF8839 : 0xFFFF5A56);
        }

        //答案
        SpannableStringBuilder answerTextBuilder = new SpannableStringBuilder();
        // Built the same way as the question text, with the answer icon covering the first
        // character.
        answerTextBuilder.append(getString(R.string.dialogue_practice_answer_place_holder, record.answer));
        Drawable answerDrawable = getResources().getDrawable(R.drawable.ic_dialogue_practice_result_answer);
        answerDrawable.setBounds(0, 0, indexImgSize, indexImgSize);
        ImageSpan answerSpan = new ImageSpan(answerDrawable, ImageSpan.ALIGN_BOTTOM);
        answerTextBuilder.setSpan(answerSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView answerTextView = (TextView) findViewById(R.id.answer_text);
        answerTextView.setText(answerTextBuilder);

        // 点赞
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        // The feedback bar appears only when the record has no feedback yet.
        feedbackLayout.setVisibility(record.hasFeedback() ? View.GONE : View.VISIBLE);
        feedbackThumbUpImage = (ImageView) findViewById(R.id.feedback_thumb_up_image);
        // Thumb-up and thumb-down get different listener classes, both given this activity.
        feedbackThumbUpImage.setOnClickListener(new FeedbackClickListener(this));
        feedbackThumbDownImage = (ImageView) findViewById(R.id.feedback_thumb_down_image);
        feedbackThumbDownImage.setOnClickListener(new SaveFeedbackClickListener(this));

        // 反馈提醒
        feedbackToastLayout = (LinearLayout) findViewById(R.id.feedback_toast_layout);
        // The feedback toast views are only looked up here. Nothing in onCreate shows them or sets
        // their content.
        feedbackToastImage = (ImageView) findViewById(R.id.feedback_toast_image);
        feedbackToastText = (TextView) findViewById(R.id.feedback_toast_text);

        // 分析
        if(isRobotDialogue()){
            // 积极性
            findViewById(R.id.robot_positive_layout).setVisibility(View.VISIBLE);
            // Robot mode always shows the positive panel: the title, highPositiveScore rounded to
            // an int, the positive answer text, and an expression icon.
            RelativeLayout positiveLayout = (RelativeLayout) findViewById(R.id.robot_positive_layout);
            TextView keyTitle = ((TextView)positiveLayout.findViewById(R.id.title_text));
            keyTitle.setText(R.string.practice_result_analyze_positive);

            // 分数
            int scorePositive = ViewUtils.roundToInt(record.highPositiveScore);

            TextView scoreText = (TextView)positiveLayout.findViewById(R.id.score_text);
            // The int is turned into a string by concatenation because setText(int) would be read
            // as a string resource id.
            scoreText.setText(""+scorePositive);
            //内容
            TextView keyValue = ((TextView)positiveLayout.findViewById(R.id.content_text));
            keyValue.setText(record.highPositiveAnswer);
            // 图标
            positiveLayout.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_dialogue_practice_result_expression);

            // 消极
            if (TextUtils.isEmpty(record.highNegativeAnswer)){
                // The negative panel appears only when a negative answer text exists. Otherwise
                // the whole panel is hidden and its score is never read.
                findViewById(R.id.robot_negative_layout).setVisibility(View.GONE);
            }else{
                findViewById(R.id.robot_negative_layout).setVisibility(View.VISIBLE);
                RelativeLayout negativeLayout = (RelativeLayout) findViewById(R.id.robot_negative_layout);
                TextView negativeKeyTitle = ((TextView)negativeLayout.findViewById(R.id.title_text));
                negativeKeyTitle.setText(R.string.practice_result_analyze_negative);

                // 分数
                int scoreNegative = ViewUtils.roundToInt(record.highNegativeScore);

                TextView negativescoreText = (TextView)negativeLayout.findViewById(R.id.score_text);
                negativescoreText.setText(""+scoreNegative);
                //内容
                TextView negativeKeyValue = ((TextView)negativeLayout.findViewById(R.id.content_text));
                negativeKeyValue.setText(record.highNegativeAnswer);
                // 图标
                negativeLayout.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_dialogue_practice_result_negative);
            }

            // 关键词
            findViewById(R.id.keywords_layout).setVisibility(View.GONE);
            // 各种因素
            findViewById(R.id.first_layout).setVisibility(View.GONE);
            // Robot mode hides the keyword panel and all seven per-attribute panels, so only the
            // positive and negative panels remain in the analysis area.
            findViewById(R.id.second_layout).setVisibility(View.GONE);
            findViewById(R.id.third_layout).setVisibility(View.GONE);
            findViewById(R.id.fourth_layout).setVisibility(View.GONE);
            findViewById(R.id.fifth_layout).setVisibility(View.GONE);
            findViewById(R.id.sixth_layout).setVisibility(View.GONE);
            findViewById(R.id.seven_layout).setVisibility(View.GONE);
        }else{
            // Normal mode hides both robot panels and fills panels from scoreAnalyse, which must
            // be non-null. A panel whose attribute is missing from the list keeps its layout-file
            // state.
            findViewById(R.id.robot_positive_layout).setVisibility(View.GONE);
            findViewById(R.id.robot_negative_layout).setVisibility(View.GONE);
            // Each entry's attribute string picks one panel. An unknown attribute matches no case
            // and is skipped, and a repeated attribute overwrites the same panel with the later
            // entry.
            int size = record.scoreAnalyse.size();
            for (int i = 0; i < size; i++) {
                QuesRecordItemEntity.QuesItemScoreAnalyseEntity scoreAnalyseEntity= record.scoreAnalyse.get(i);
                switch (scoreAnalyseEntity.attribute) {
                    case "scoreCorrect":
                        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.first_layout);
                        TextView titleText = ((TextView)layout.findViewById(R.id.title_text));
                        titleText.setText(R.string.practice_result_analyze_right);
                        TextView scoreText = ((TextView)layout.findViewById(R.id.score_text));
                        scoreText.setText(scoreAnalyseEntity.scoreRadio);
                        //球体
                        GlassBallView grassBall = ((GlassBallView) layout.findViewById(R.id.grass_ball));
                        // The ball gets a maximum of 20 and a level from the percentage text;
                        // "85%" parses to 85, toRatio gives 0.85, and 0.85 * 20 gives a level of
                        // 17. The int cast truncates, so "99%" gives 19.8 and then 19.
                        int currentData = 0;
                        currentData = parseScore(scoreAnalyseEntity.scoreRadio);
                        grassBall.setProgress(20, (int) (toRatio(currentData) * 20));
                        //等级
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(scoreAnalyseEntity.scoreLevel);
                        break;
                    case "scoreComplete":
                        // The same fill steps as the correctness panel, applied to the second
                        // panel.
                        layout = (ConstraintLayout) findViewById(R.id.second_layout);
                        titleText = ((TextView)layout.findViewById(R.id.title_text));
                        titleText.setText(R.string.practice_result_analyze_totally);
                        scoreText = ((TextView)layout.findViewById(R.id.score_text));
                        scoreText.setText(scoreAnalyseEntity.scoreRadio);
                        // 球体
                        grassBall = ((GlassBallView) layout.findViewById(R.id.grass_ball));
                        currentData = 0;
                        currentData = parseScore(scoreAnalyseEntity.scoreRadio);
                        grassBall.setProgress(20, (int) (toRatio(currentData) * 20));
                        // 等级
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(scoreAnalyseEntity.scoreLevel);
                        break;

                    case "scoreCoherence":
                        // The same fill steps, applied to the third panel.
                        layout = (ConstraintLayout) findViewById(R.id.third_layout);
                        titleText = ((TextView)layout.findViewById(R.id.title_text));
                        titleText.setText(R.string.practice_result_analyze_flunce);
                        scoreText = ((TextView)layout.findViewById(R.id.score_text));
                        scoreText.setText(scoreAnalyseEntity.scoreRadio);
                        // 球体
                        grassBall = ((GlassBallView) layout.findViewById(R.id.grass_ball));
                        currentData = 0;
                        currentData = parseScore(scoreAnalyseEntity.scoreRadio);
                        grassBall.setProgress(20, (int) (toRatio(currentData) * 20));
                        // 等级
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(scoreAnalyseEntity.scoreLevel);
                        break;

                    case "scoreLogic":
                        // The same fill steps, applied to the fourth panel.
                        layout = (ConstraintLayout) findViewById(R.id.fourth_layout);
                        titleText = ((TextView) layout.findViewById(R.id.title_text));
                        titleText.setText(R.string.practice_result_analyze_logic);
                        scoreText = ((TextView) layout.findViewById(R.id.score_text));
                        scoreText.setText(scoreAnalyseEntity.scoreRadio);
                        // 球体
                        grassBall = ((GlassBallView) layout.findViewById(R.id.grass_ball));
                        currentData = 0;
                        currentData = parseScore(scoreAnalyseEntity.scoreRadio);
                        grassBall.setProgress(20, (int) (toRatio(currentData) * 20));
                        // 等级
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(scoreAnalyseEntity.scoreLevel);
                        break;

                    case "scoreCater":
                        // The same fill steps, applied to the fifth panel.
                        layout = (ConstraintLayout) findViewById(R.id.fifth_layout);
                        titleText = ((TextView)layout.findViewById(R.id.title_text));
                        titleText.setText(R.string.practice_result_analyze_cater);
                        scoreText = ((TextView)layout.findViewById(R.id.score_text));
                        scoreText.setText(scoreAnalyseEntity.scoreRadio);
                        // 球体
                        grassBall = ((GlassBallView) layout.findViewById(R.id.grass_ball));
                        currentData = 0;
                        currentData = parseScore(scoreAnalyseEntity.scoreRadio);
                        grassBall.setProgress(20, (int) (toRatio(currentData) * 20));
                        // 等级
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(scoreAnalyseEntity.scoreLevel);
                        break;
                    case "scorePositive":
                        // The same fill steps, applied to the sixth panel.
                        layout = (ConstraintLayout) findViewById(R.id.sixth_layout);
                        titleText = ((TextView)layout.findViewById(R.id.title_text));
                        titleText.setText(R.string.practice_result_analyze_positive_jiji);
                        scoreText = ((TextView)layout.findViewById(R.id.score_text));
                        scoreText.setText(scoreAnalyseEntity.scoreRadio);
                        // 球体
                        grassBall = ((GlassBallView) layout.findViewById(R.id.grass_ball));
                        currentData = 0;
                        currentData = parseScore(scoreAnalyseEntity.scoreRadio);
                        grassBall.setProgress(20, (int) (toRatio(currentData) * 20));
                        // 等级
                        ((TextView) layout.findViewById(R.id.tv_rating)).setText(scoreAnalyseEntity.scoreLevel);
                        break;
                    case "scorePolite":
                        // Only the politeness attribute is hidden when its score text is exactly
                        // "". The other attributes always fill their panel.
                        if("".equals(scoreAnalyseEntity.scoreRadio)){
                            findViewById(R.id.seven_layout).setVisibility(View.GONE);
                        }else{
                            layout = (ConstraintLayout) findViewById(R.id.seven_layout);
                            titleText = ((TextView)layout.findViewById(R.id.title_text));
                            titleText.setText(R.string.practice_result_analyze_manner);
                            scoreText = ((TextView)layout.findViewById(R.id.score_text));
                            scoreText.setText(scoreAnalyseEntity.scoreRadio);
                            // 球体
                            grassBall = ((GlassBallView) layout.findViewById(R.id.grass_ball));
                            currentData = 0;
                            currentData = parseScore(scoreAnalyseEntity.scoreRadio);
                            grassBall.setProgress(20, (int) (toRatio(currentData) * 20));
                            // 等级
                            ((TextView) layout.findViewById(R.id.tv_rating)).setText(scoreAnalyseEntity.scoreLevel);
                        }
                        break;
                    case "scoreHitrate":
                        // Any exception thrown inside this block is caught and ignored, and the
                        // keyword panel keeps whatever text and visibility it had when the
                        // exception happened.
                        try{
                            if (!TextUtils.isEmpty(scoreAnalyseEntity.answerKeys)){
                                SpannableStringBuilder keywordBuilder = new SpannableStringBuilder();
                                // Both lists are split on ";". A keyword is hit when some hit key
                                // is exactly equal to it, so the comparison is case-sensitive and
                                // ignores no spaces.
                                String keywrods[] = scoreAnalyseEntity.answerKeys.split(";");
                                String hitkeywords[] = scoreAnalyseEntity.hitKeys.split(";");
                                int keywordLen = 0;
                                for(int j = 0; j < keywrods.length; j++){
                                    String keyword = keywrods[j];
                                    int isHitKeyword = 0;
                                    for(int k = 0; k < hitkeywords.length; k++){
                                        if(hitkeywords[k].equals(keyword)){
                                            isHitKeyword = 1;
                                            break;
                                        }
                                    }
                                    // 关键词和一个竖线
                                    keywordBuilder.append(String.format("%s%s",keyword," | "));
                                    // A hit keyword gets the grey color and a missed keyword gets
                                    // the highlight color.
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(isHitKeyword==1?Color.parseColor("#7F7F7F"):Color.parseColor("#FF6100"));
                                    // The span covers only the keyword, not its separator.
                                    // keywordLen holds the keyword's start, and it advances by the
                                    // keyword length plus 3 for the " | " separator.
                                    keywordBuilder.setSpan(foregroundColorSpan,keywordLen,keywordLen+keyword.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    // Example: answer keys "a;bc" build "a | bc | ". "a" is
                                    // spanned over 0..1, then keywordLen becomes 4, and "bc" is
                                    // spanned over 4..6.
                                    keywordLen+=(keyword.length() + 3);
                                }
                                // Removes the trailing " | " added after the last keyword, so "a |
                                // bc | " becomes "a | bc". Both spans stay inside the remaining
                                // text.
                                keywordBuilder.delete(keywordBuilder.length()-3,keywordBuilder.length());
                                RelativeLayout keywordsLayout = (RelativeLayout) findViewById(R.id.keywords_layout);
                                TextView titleText2= ((TextView) keywordsLayout.findViewById(R.id.title_text));
                                titleText2.setText(R.string.dialogue_practice_result_keywords);
                                ((TextView) keywordsLayout.findViewById(R.id.score_text)).setText(scoreAnalyseEntity.scoreRadio);
                                ((TextView) keywordsLayout.findViewById(R.id.content_text)).setText(keywordBuilder);
                            }else{
                                // An empty keyword list hides the keyword panel. A non-empty list
                                // sets its texts but never changes its visibility.
                                findViewById(R.id.keywords_layout).setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                        }
                        break;
                }
            }
        }

        // The detail card is dropped only when the answer must be hidden and there is no analysis
        // text, because then nothing would be left to show in it.
        if (record.needHideAnswer && TextUtils.isEmpty(record.answerAnalyse)) {
            findViewById(R.id.question_detail_card).setVisibility(View.GONE);
        }else{
            // 题目解析
            TextView detailText = (TextView) findViewById(R.id.detail_text);
            detailText.setText(record.questionAnswer);
            // When the answer must be hidden but an analysis exists, the card stays and only the
            // answer text is hidden.
            detailText.setVisibility(record.needHideAnswer ? View.GONE : View.VISIBLE);
            // 答案分析
            findViewById(R.id.analyze_layout).setVisibility(TextUtils.isEmpty(record.answerAnalyse) ? View.GONE : View.VISIBLE);
            TextView analyzeText = (TextView) findViewById(R.id.analyze_text);
            // The analysis string is formatted even when it is empty; in that case its layout was
            // just hidden on the previous line.
            analyzeText.setText(getString(R.string.dialogue_practice_analyse, record.answerAnalyse));
            // For dialogue type 4 the separate analysis block is hidden, the card title changes,
            // and a non-empty analysis replaces the answer in detail_text. detail_text keeps the
            // visibility set above, so with needHideAnswer that analysis stays hidden.
            if ( record.dialogueType == 4 ){
                findViewById(R.id.analyze_layout).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.question_detail_title)).setText(R.string.practice_result_detail_robot_grade);
                if ( !TextUtils.isEmpty(record.answerAnalyse) ){
                    ((TextView) findViewById(R.id.detail_text)).setText(record.answerAnalyse);
                }
            }
        }
        // This check is separate from the card branch above, so the heading changes for dialogue
        // type 4 even when the card was hidden.
        if ( record.dialogueType == 4 ){
            ((TextView) findViewById(R.id.txt_analyze)).setText("分析");
        }
        //动画
        feedbackSlideInAnimation = (TranslateAnimation) AnimationUtils
            .loadAnimation(this, R.anim.dialogue_practice_feedback_slide_in);
        // The slide-in animation is only loaded and given a listener here. It is not started
        // during onCreate.
        feedbackSlideInAnimation.setAnimationListener(new HideAfterAnimationListener(this));
        //规则
        queryScoreMaxRuleImage = (ImageView) findViewById(R.id.img_query_score_max_rule);
        // The rule icon gets a listener built with this activity; scoreRule, read from the Intent
        // above, is kept in a field for use outside onCreate.
        queryScoreMaxRuleImage.setOnClickListener(new MaxScoreRuleClickListener(this));

        //播放器
        AudioPlayer.Builder playerBuilder = new AudioPlayer.Builder().create(this);
        // The completion, prepared and error listeners each take this activity and are attached to
        // the builder's player before that player is published in audioPlayer.
        AudioCompletionListener completionListener = new AudioCompletionListener(this);
        playerBuilder.player.setCompletionListener(completionListener);
        DialoguePreparedListener preparedListener = new DialoguePreparedListener(this);
        playerBuilder.player.setPreparedListener(preparedListener);
        DialogueResultMediaErrorListener errorListener = new DialogueResultMediaErrorListener(this);
        playerBuilder.player.setErrorListener(errorListener);

        // audioPlayer is assigned only at the very end of onCreate, which is why stopPlayback
        // checks it for null.
        audioPlayer = playerBuilder.player;
        audioPlayer.setProgressListener(new DialoguePlaybackProgressListener(this));
    }

    /**
     * 更新收藏图标
     */
    public final void updateCollectIcon() {

        // The icon appears only for a record whose questionId is not "" and which is not yet
        // favorited. A null questionId is not equal to "", so it still counts as having an id.
        if (!"".equals(record.questionId) && favorite == false) {
            //未收藏时显示收藏按钮
            findViewById(R.id.iv_collect_question).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_collect_question).setBackgroundResource(R.drawable.icon_collect_question);
        } else {
            findViewById(R.id.iv_collect_question).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Stopping playback here releases the player and the disposables when the screen goes
        // away.
        super.onDestroy();
        stopPlayback();
    }

    /**
     * 是否是机器人对话
     * @return
     */
    public final boolean isRobotDialogue(){
        // Robot mode needs both conditions: training type 2 and dialogue type 4. Type 2 alone only
        // hides the collect icon in onCreate.
        boolean isRobotMode = record.itrainType == 2;
        boolean isRobotDialogueType = record.dialogueType==4;
        if(isRobotMode && isRobotDialogueType){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        // Calling this before onCreate has assigned audioPlayer still resets the flag, the
        // disposables and the label.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        playing = false;
        // An RxJava CompositeDisposable stays disposed after this call, and anything added to it
        // later is disposed at once.
        playHelper.dispose();
        // playStateText is used without a null check, so this needs onCreate to have looked the
        // view up first.
        playStateText.setText("点击开始播放");


    }

    /**
     * Returns the integer before the first "%": "85%" gives 85. Text without "%" gives 0. Text
     * that is not a plain integer before the "%", such as "85.5%", or a null score, throws inside
     * the try and also gives 0.
     */
    public final int parseScore(String score) {
        String scoreString = "";
        int starNum = 0;
        try {
            if (score.contains("%")) {
                scoreString = score.substring(0, score.indexOf("%"));
                return Integer.valueOf(scoreString);
            } else {
                return starNum;
            }
        } catch (Exception e) {

        }
        return starNum;
    }


    /**
     * Turns a percentage into a fraction, so 85 gives 0.85. Float division keeps the fraction that
     * integer division would drop.
     */
    public final float toRatio(int num) {
        return num / 100.0f;
    }


}
