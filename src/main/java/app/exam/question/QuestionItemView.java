/*
 * Builds the on-screen form for one exam question and writes the user's answer into an
 * ExamSubmitBean. Callers set the display flags and the listener first, then call bindQuestion.
 * bindQuestion inflates a fresh item layout and fills in the title, the options or text inputs,
 * the media, the optional shared stem and the answer panel according to question type, then adds
 * the result to the parent view. Option choices go through ExamOptionHelper, while essay and blank
 * inputs write probResult directly through text watchers; each change sends the outcome of
 * getValidationError to the listener. setAnswerShown works before or after binding, and once the
 * panel shows it also blocks further option input.
 */
package app.exam.question;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.ui.base.toast.ToastUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 题目子项View
 *
 */
public class QuestionItemView {

    /**
     * Used for string and color lookups, layout inflation and starting the picture viewer.
     */
    private Context context;
    /**
     * Receives itemView at the end of bindQuestion; nothing else in this class adds to it.
     */
    private ViewGroup parentView;

    // ==================== 题目数据对象 ====================
    private ExamQuestionVo question;   // 当前题目的完整数据（题干、选项、解析等）
    /**
     * Set by bindQuestion; getValidationError and every input listener read it, so they only make
     * sense after binding.
     */
    private ExamSubmitBean submitBean; // 答题数据打包对象，负责收集用户的选项和填空题答案

    // 外部传入的上下文及配置参数
    private String prefix = "";
    /**
     * Read when binding to enable or disable the blank and essay inputs and to configure
     * ExamOptionHelper; the option input listener also checks the current value on each tap.
     */
    private boolean editable;
    /**
     * Only 2 shows the small divider and only 3 the big one; any other value hides both.
     */
    private int dividerMode;
    /**
     * Takes effect only in bindQuestion, and only for questions whose stem id is non-zero.
     */
    private boolean stemShown;
    /**
     * When true, a wrong pick on a single-select question opens the answer panel at once, and that
     * blocks any further option input.
     */
    private boolean checkImmediately;
    /**
     * Passed to ExamOptionHelper as its statistics flag when the options are built.
     */
    private boolean showCorrectOptions;
    /**
     * Passed as the download setting of every picture viewer opened from this item.
     */
    private boolean pictureSaveEnabled;

    // 解析是否显示的标志位
    private boolean answerShown = false;

    private LayoutInflater inflater;
    /**
     * The text watchers and the option listener call this without a null check, so set it before
     * bindQuestion; restoring saved blank answers already fires the watcher during binding.
     * setAnswerShown and the play button do check for null.
     */
    private QuestionItemListener listener;
    /**
     * Null before the first bindQuestion, and replaced by a newly inflated root on each call.
     */
    private View itemView;

    // -------------------- 基础 UI 元素：分隔线与题干 --------------------
    private View dividerSmall, dividerBig; // 分隔线
    private View stemLayout;               // 题目公共题干的总布局容器
    private TextView stemTitle;            // 题目公共题干的文字描述部分
    private View stemImageLayout;          // 题目公共题干配图的容器
    private ImageView stemImage;           // 题目公共题干的图片展示区

    // -------------------- 题目头部布局结构 --------------------
    private TextView typeLabel;   // 题目类型的标识
    private TextView multiTipsLabel; // 多选题的选择数量提示
    private TextView titleText;      // 题干文字主体
    private FlexboxLayout flexLayout; // 流式布局容器，专门用于填空题自动折行重排

    // -------------------- 题干素材（图片 / 音频） --------------------
    private View imageLayout;            // 题目如果包含插图时的图片容器
    private ImageView image;             // 题目题干正文内部包含的插图控件
    private LinearLayout voiceLayout;    // 音频播放器区域容器
    private ImageView playButton;        // 音频播放/暂停的交互按钮
    private SeekBar progressBar;         // 音频播放进度条控件
    private TextView playTimeText, durationText; // 记录当前播放时间和总时长计时器

    // 选项列表的 UI 容器
    private LinearLayout optionsLayout;

    // 文本作答的输入框
    private EditText contentEdit;

    // -------------------- 解析与答案统计面板 --------------------
    private View answerLayout;        // 答案和解析的布局
    private TextView answerText;      // 正确答案
    private TextView answerDescText;  // 题目解析
    private LinearLayout answerImageLayout; // 解析图片
    private LinearLayout line1Layout, line2Layout, line3Layout; // 解析图片的各行
    // 解析图片九宫格的格子容器（超过九张时只显示前九张）
    private View cellLayout01, cellLayout02, cellLayout03, cellLayout04, cellLayout05, cellLayout06, cellLayout07, cellLayout08, cellLayout09;
    // 九宫格中的图片控件
    private ImageView cellImage01, cellImage02, cellImage03, cellImage04, cellImage05, cellImage06, cellImage07, cellImage08, cellImage09;

    // -------------------- 音频播放控制中枢 --------------------
    private AudioPlayer audioPlayer; // 音频播放控制
    /**
     * Taken from question.getUrl() in setupAudio, and played again from the start when the
     * previous playback has finished.
     */
    private String audioUrl;         // 音频地址

    // -------------------- 各题型细分交互帮助类 --------------------
    private ExamOptionHelper optionsHelper; // 对应单/多选题的组装与选择更新手柄
    /**
     * Null until a fill-in-the-blank question is bound. After that it holds one EditText per blank
     * marker in content order, which is also the order of the parts in the joined answer.
     */
    private List<EditText> blankEdits;      // 填空题的输入框

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param parentView    当前题目显示时的父控件
     */
    public QuestionItemView(Context context, ViewGroup parentView) {
        // Only stores references; no view exists until bindQuestion inflates one.
        this.context = context;
        this.parentView = parentView;

        inflater = LayoutInflater.from(context);
    }

    public void setPrefix(String prefix) {
        // Put in front of the question content for the title; for fill-in-the-blank questions it
        // is also split into per-character text. Set it before bindQuestion.
        this.prefix = prefix;
    }

    /**
     * 设置是否编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 设置分割线样式
     */
    public void setDividerMode(int dividerMode) {
        this.dividerMode = dividerMode;
    }

    /**
     * 是否显示解析
     */
    public void setAnswerShown(boolean answerShown) {
        // The flag is stored before the null guards below, so a call made before binding still
        // applies when bindQuestion builds the options and the answer panel. The listener is told
        // on every call, even when the value is unchanged.
        this.answerShown = answerShown;

        if (listener != null) {
            listener.onAnswerVisibilityChanged(answerShown);
        }

        if (optionsHelper != null) {
            // Re-rendering makes the option rows switch into or out of result display right away.
            optionsHelper.setShowResult(answerShown);
            optionsHelper.renderOptions();
        }

        // answerLayout is null until bindQuestion runs. The value set before binding is stored and
        // applied to the layout when binding.
        if (answerLayout != null) {
            answerLayout.setVisibility(answerShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 选错答案后，是否立即显示解析
     */
    public void setCheckImmediately(boolean checkImmediately) {
        this.checkImmediately = checkImmediately;
    }

    /**
     * 是否显示共同题干
     */
    public void setStemShown(boolean stemShown) {
        this.stemShown = stemShown;
    }

    /**
     * 是否显示正确选项
     */
    public void setShowCorrectOptions(boolean showCorrectOptions) {
        this.showCorrectOptions = showCorrectOptions;
    }

    /**
     * 设置查看题目相关图片时的选项
     */
    public void setPictureSaveEnabled(boolean pictureSaveEnabled) {
        this.pictureSaveEnabled = pictureSaveEnabled;
    }

    /**
     * 设置交互监听
     */
    public void setListener(QuestionItemListener listener) {
        this.listener = listener;
    }

    /**
     * 暂停播放音频
     */
    public void pauseAudio(){
        // Same steps as the pause branch of the play button: clearing finished makes the next play
        // tap resume instead of restart, and the icon changes back to play.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.finished = false;
            playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
            audioPlayer.pause();
        }

    }

    /**
     * 根据题目类型返回校验错误提示
     *
     * @return 错误提示字符串；无错误返回 null
     */
    public String getValidationError() {
        // Returns the message for the first rule the answer breaks, or null when it passes; this
        // class turns that into the boolean for onValidityChanged. Type ids with no case below,
        // such as 7, always return null.
        if ( question == null) {
            return context.getString(R.string.exam_page_item_helper_010);
        }

        switch (question.getQuestionTypeId()) {
            case 1:  // 单选题
            case 3: {
                // Single-select path: at least one option must be chosen.
                if (submitBean.getUserAnswer().isEmpty()) {
                    return context.getString(R.string.exam_page_item_helper_011);
                }

                // Each chosen option with operation type 2 and isRequired 1 also needs its own
                // input text; choosing such an option and leaving its input empty returns the 018
                // message.
                for (long tempId : submitBean.getUserAnswer()) {
                    List<ExamQuestionOptionVo> vos = question.getExamQuestionOptionVos();
                    for (int i = 0; i < vos.size(); i++) {

                        if (vos.get(i).getId() == tempId
                                && vos.get(i).getOperationType() == 2
                                && vos.get(i).getIsRequired() == 1
                                && TextUtils.isEmpty(submitBean.getInputContentByOptionId(tempId))) {
                            return context.getString(R.string.exam_page_item_helper_018);
                        }
                    }
                }

                break;
            }
            case 2: {  // 多选题
                // With limitSelect 2 one choice is enough; any other limit value needs at least
                // two, so a single pick returns the 012 message.
                if (question.getLimitSelect() == 2) {
                    if (submitBean.getUserAnswer().isEmpty()) {
                        return context.getString(R.string.exam_page_item_helper_011);
                    }
                } else {
                    if (submitBean.getUserAnswer().size() < 2) {
                        return context.getString(R.string.exam_page_item_helper_012);
                    }
                }

                // Same required-input check as the single-select case.
                for (long tempId : submitBean.getUserAnswer()) {
                    List<ExamQuestionOptionVo> vos = question.getExamQuestionOptionVos();
                    for (int i = 0; i < vos.size(); i++) {

                        if (vos.get(i).getId() == tempId
                                && vos.get(i).getOperationType() == 2
                                && vos.get(i).getIsRequired() == 1
                                && TextUtils.isEmpty(submitBean.getInputContentByOptionId(tempId))) {
                            return context.getString(R.string.exam_page_item_helper_018);
                        }
                    }
                }

                break;
            }
            case 4:   // 问答题
            case 5: {
                // Essay types pass once probResult is non-empty; the watcher stores the text
                // trimmed, so input of only whitespace fails.
                if (TextUtils.isEmpty(submitBean.getProbResult())) {
                    return context.getString(R.string.exam_page_item_helper_013);
                }

                break;
            }
            case 6: { // 填空题：所有空都未填写时提示
                // Passes if any blank holds non-blank text; a null blankEdits counts as all empty.
                boolean allEmpty = true;
                if (blankEdits != null) {
                    for (EditText et : blankEdits) {
                        if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                            allEmpty = false;
                            break;
                        }
                    }
                }
                if (allEmpty) {
                    return context.getString(R.string.exam_page_item_helper_013);
                }

                break;
            }
        }

        return null;
    }

    /**
     * 获取题目Item的View
     *
     * @return View
     */
    public View getRootView() {
        // Null until bindQuestion runs.
        return itemView;
    }

    /**
     * 获取答案数据
     *
     * @return 答案数据
     */
    public ExamSubmitBean getSubmitBean() {
        return submitBean;
    }

    /**
     * 初始化题干视图
     */
    private void inflateViews() {
        // 根布局
        itemView = inflater.inflate(R.layout.exam_page_helper_item, null);

        // 分割线
        dividerSmall = itemView.findViewById(R.id.mViewDividerSmall);
        // The lookups here and below expect the layout to define all of these ids. The root was
        // inflated without a parent, and bindQuestion adds it to parentView afterwards.
        dividerBig = itemView.findViewById(R.id.mViewDividerBig);

        // 题干布局
        stemLayout = itemView.findViewById(R.id.mLayoutStem);
        stemTitle = itemView.findViewById(R.id.mTVStemTitle);
        stemImageLayout = itemView.findViewById(R.id.mLayoutSetImage);
        stemImage = itemView.findViewById(R.id.mIVStemImage);

        // 类型布局
        typeLabel = itemView.findViewById(R.id.mTvType);
        multiTipsLabel = itemView.findViewById(R.id.mTvTypeTipsForMulti);
        titleText = itemView.findViewById(R.id.mTvTitle);
        flexLayout = itemView.findViewById(R.id.mFlexboxLayout);

        // 图片音频相关
        imageLayout = itemView.findViewById(R.id.mLayoutImage);
        image = itemView.findViewById(R.id.mIvImage);
        voiceLayout = itemView.findViewById(R.id.mLayoutVoice);
        playButton = itemView.findViewById(R.id.mIvPlay);
        progressBar = itemView.findViewById(R.id.mSeekBar);
        playTimeText = itemView.findViewById(R.id.mTvPlayTime);
        durationText = itemView.findViewById(R.id.mTvDuration);

        // 选项 文本框
        optionsLayout = itemView.findViewById(R.id.mLayoutOptions);
        contentEdit = itemView.findViewById(R.id.mEdtContent);

        // 答案解析相关
        answerLayout = itemView.findViewById(R.id.mLayoutAnswer);
        answerText = itemView.findViewById(R.id.mTvAnswer);
        answerDescText = itemView.findViewById(R.id.mTvAnswerDesc);

        // 答案解析 图片
        answerImageLayout = itemView.findViewById(R.id.mLayoutAnswerImage);
        line1Layout = itemView.findViewById(R.id.mLayoutLine1);
        line2Layout = itemView.findViewById(R.id.mLayoutLine2);
        line3Layout = itemView.findViewById(R.id.mLayoutLine3);

        cellLayout01 = itemView.findViewById(R.id.mLayoutIv_01);
        cellLayout02 = itemView.findViewById(R.id.mLayoutIv_02);
        cellLayout03 = itemView.findViewById(R.id.mLayoutIv_03);
        cellLayout04 = itemView.findViewById(R.id.mLayoutIv_04);
        cellLayout05 = itemView.findViewById(R.id.mLayoutIv_05);
        cellLayout06 = itemView.findViewById(R.id.mLayoutIv_06);
        cellLayout07 = itemView.findViewById(R.id.mLayoutIv_07);
        cellLayout08 = itemView.findViewById(R.id.mLayoutIv_08);
        cellLayout09 = itemView.findViewById(R.id.mLayoutIv_09);

        cellImage01 = itemView.findViewById(R.id.mIv_01);
        cellImage02 = itemView.findViewById(R.id.mIv_02);
        cellImage03 = itemView.findViewById(R.id.mIv_03);
        cellImage04 = itemView.findViewById(R.id.mIv_04);
        cellImage05 = itemView.findViewById(R.id.mIv_05);
        cellImage06 = itemView.findViewById(R.id.mIv_06);
        cellImage07 = itemView.findViewById(R.id.mIv_07);
        cellImage08 = itemView.findViewById(R.id.mIv_08);
        cellImage09 = itemView.findViewById(R.id.mIv_09);
    }

    /**
     * 加载题目到View上
     *
     * @param question 题目对象
     * @param submitBean 提交数据
     */
    public void bindQuestion(ExamQuestionVo question, final ExamSubmitBean submitBean) {
        this.question = question;
        // Both fields are set before inflateViews and the type switch, which read them. The
        // setters must already have run, since prefix, editable, stemShown, dividerMode and the
        // option flags are read here. Each call inflates a new root and appends it to parentView.
        this.submitBean = submitBean;

        // 加载view
        inflateViews();

        // 1.显示题目类型
        switch (question.getQuestionTypeId()) {
            // Types 1 and 3 build single-select options, 2 and 7 take the multi-select path of
            // setupOptions, 4 and 5 use the essay box, and 6 builds blanks; other ids set nothing
            // in this switch.
            case 1:  //单选题
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_001));
                ViewUtils.setVisible(multiTipsLabel, false);

                titleText.setText(prefix + question.getContent());
                flexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                setupOptions(true);

                break;
            case 2:    //多选题
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_002));
                // The selection-count hint shows unless limitSelect is 2.
                ViewUtils.setVisible(multiTipsLabel,
                        question.getLimitSelect() != 2);

                titleText.setText(prefix + question.getContent());
                flexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                setupOptions(false);

                break;
            case 3:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_003));
                ViewUtils.setVisible(multiTipsLabel, false);

                titleText.setText(prefix + question.getContent());
                flexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                setupOptions(true);

                break;
            case 6:   //填空题
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_006));
                ViewUtils.setVisible(multiTipsLabel, false);

                // The title view is hidden because buildBlankInputs renders prefix and content
                // itself, one character at a time.
                titleText.setVisibility(View.GONE);
                flexLayout.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);
                buildBlankInputs();

                break;
            case 4:   //问答题
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_004));
                ViewUtils.setVisible(multiTipsLabel, false);

                titleText.setText(prefix + question.getContent());
                flexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                contentEdit.setVisibility(View.VISIBLE);
                bindEssayInput();

                break;
            case 5:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_005));
                ViewUtils.setVisible(multiTipsLabel, false);

                titleText.setText(prefix + question.getContent());
                flexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                contentEdit.setVisibility(View.VISIBLE);
                bindEssayInput();

                break;
            case 7:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_007));
                ViewUtils.setVisible(multiTipsLabel, false);

                titleText.setText(prefix + question.getContent());
                flexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                setupOptions(false);

                break;
        }

        // 2.显示素材 (图片/音频)
        switch (question.getQuesType()) {
            // Only "1", "2" and "5" are handled; any other value leaves the image and voice
            // containers as inflated.
            case "1":      // 无素材
                imageLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);

                break;
            case "2":     // 图片
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(image, question.getUrl());

                // The listener reads the url from the question field at tap time and opens it as a
                // single image.
                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
                                .setImagePath(QuestionItemView.this.question.getUrl())
                                .setDownloadEnabled(pictureSaveEnabled));
                    }
                });

                // 语音
                voiceLayout.setVisibility(View.GONE);

                break;
            case "5":     // 音频
                imageLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                // setupAudio is the only place audioPlayer is created, so pauseAudio does nothing
                // for other material types.
                setupAudio();

                break;
        }

        // 显示题干
        if (stemShown && question.getQuestionStemId() != 0) {
            // Reached only when stemShown is set and the stem id is non-zero; otherwise the stem
            // layout keeps its inflated visibility.
            stemLayout.setVisibility(View.VISIBLE);
            stemTitle.setText(question.getQuestionStemContent());

            // Final so the click listener below can capture it; an empty url hides the stem
            // picture.
            final String url = question.getQuestionStemFileUrl();
            if (TextUtils.isEmpty(url)) {
                stemImageLayout.setVisibility(View.GONE);
            } else {
                stemImageLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(stemImage, url);
                stemImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
                                .setImagePath(url)
                                .setDownloadEnabled(pictureSaveEnabled));
                    }
                });
            }
        }

        /*
         * 答案解析相关
         */
        // 1.显示正确答案
        SpannableString spannableString = new SpannableString(context.getString(R.string.exam_page_item_helper_008) + QuestionDescriber.getAnswerText(question));
        // Only the label part, from 0 to the label length, gets the dark color; the answer text
        // after it keeps the view's default color.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_text_111111)),
                0, context.getString(R.string.exam_page_item_helper_008).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        answerText.setText(spannableString);

        // 2.题目解析
        spannableString = new SpannableString(context.getString(R.string.exam_page_item_helper_016) + question.getDescription());
        // Same coloring rule for the analysis label.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_text_111111)),
                0, context.getString(R.string.exam_page_item_helper_016).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        answerDescText.setText(spannableString);

        // 3.显示正确答案解析 图片
        final List<String> imageList = question.getDescImages();
        // ViewUtils.isEmpty decides whether the analysis picture area shows at all.
        if (ViewUtils.isEmpty(imageList)) { // 无图片
            answerImageLayout.setVisibility(View.GONE);
        } else { // 有图片
            List<View> ivLayout = new ArrayList<>(); // 按图片数量选用的格子
            List<ImageView> iv = new ArrayList<>();

            // The number of images sets the grid size: 1 to 3 images use row one (3 cells), 4 to 6
            // use rows one and two (6 cells), and 7 or more use all three rows (9 cells). For
            // example, 5 images fill cells one to five and leave cell six invisible.
            if (imageList.size() < 4) {
                iv.add(cellImage01);
                iv.add(cellImage02);
                iv.add(cellImage03);

                ivLayout.add(cellLayout01);
                ivLayout.add(cellLayout02);
                ivLayout.add(cellLayout03);

                line1Layout.setVisibility(View.VISIBLE);
                line2Layout.setVisibility(View.GONE);
                line3Layout.setVisibility(View.GONE);
            } else if (imageList.size() < 7) {
                iv.add(cellImage01);
                iv.add(cellImage02);
                iv.add(cellImage03);
                iv.add(cellImage04);
                iv.add(cellImage05);
                iv.add(cellImage06);

                ivLayout.add(cellLayout01);
                ivLayout.add(cellLayout02);
                ivLayout.add(cellLayout03);
                ivLayout.add(cellLayout04);
                ivLayout.add(cellLayout05);
                ivLayout.add(cellLayout06);

                line1Layout.setVisibility(View.VISIBLE);
                line2Layout.setVisibility(View.VISIBLE);
                line3Layout.setVisibility(View.GONE);
            } else {
                iv.add(cellImage01);
                iv.add(cellImage02);
                iv.add(cellImage03);
                iv.add(cellImage04);
                iv.add(cellImage05);
                iv.add(cellImage06);
                iv.add(cellImage07);
                iv.add(cellImage08);
                iv.add(cellImage09);

                ivLayout.add(cellLayout01);
                ivLayout.add(cellLayout02);
                ivLayout.add(cellLayout03);
                ivLayout.add(cellLayout04);
                ivLayout.add(cellLayout05);
                ivLayout.add(cellLayout06);
                ivLayout.add(cellLayout07);
                ivLayout.add(cellLayout08);
                ivLayout.add(cellLayout09);

                line1Layout.setVisibility(View.VISIBLE);
                line2Layout.setVisibility(View.VISIBLE);
                line3Layout.setVisibility(View.VISIBLE);
            }

            // The loop runs over the chosen cells, not the images, so with more than nine images
            // only the first nine get cells; a tap still opens the full list at that cell's
            // position.
            for (int i = 0; i < iv.size(); i++) {
                // 超出图片数量的格子
                if (i >= imageList.size()) {
                    // INVISIBLE rather than GONE keeps the empty cell's space in its row.
                    ivLayout.get(i).setVisibility(View.INVISIBLE); // 占位显示
                } else {
                    iv.get(i).setImageResource(R.drawable.pic_load_ing);
                    ivLayout.get(i).setVisibility(View.VISIBLE);

                    ImageLoader.load(iv.get(i), imageList.get(i));

                    // Copied into a final local because the anonymous listener cannot capture the
                    // loop variable.
                    final int position = i;
                    ivLayout.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
                                    .setImagePaths(imageList)
                                    .setStartIndex(position)
                                    .setDownloadEnabled(pictureSaveEnabled));
                        }
                    });
                }
            }

            // Shown last, so the check below sees VISIBLE only when at least one image exists.
            answerImageLayout.setVisibility(View.VISIBLE);
        }

        // 4.如果都没有 隐藏
        if (answerImageLayout.getVisibility() == View.GONE && TextUtils.isEmpty(question.getDescription())) {
            answerDescText.setVisibility(View.GONE);
        } else {
            answerDescText.setVisibility(View.VISIBLE);
        }


        // This only shows the panel; when answerShown is false the layout keeps its inflated
        // visibility.
        if (answerShown) {
            answerLayout.setVisibility(View.VISIBLE);
        }

        // 分割线
        dividerSmall.setVisibility(dividerMode == 2 ? View.VISIBLE : View.GONE);
        dividerBig.setVisibility(dividerMode == 3 ? View.VISIBLE : View.GONE);

        // View 加载到父容器中
        parentView.addView(itemView);
    }


    /**
     * 填空题
     */
    private void buildBlankInputs() {
        // Splits prefix plus content on the literal marker $spaces$, lays out each character as
        // its own text view and places an input box at each marker, so the flexbox can wrap the
        // sentence at any character. For example, "A$spaces$BC" gives the text A, a box, then the
        // texts B and C.
        flexLayout.removeAllViews();

        blankEdits = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append(question.getContent());
        String temp = sb.toString();

        // quoteReplacement escapes each $, so the pattern matches the marker literally; split
        // below uses the same escaped form.
        Pattern pattern = Pattern.compile(Matcher.quoteReplacement("$spaces$"));
        Matcher matcher = pattern.matcher(temp);
        int splitLen = 0;
        // Counts the markers so that only that many boxes are added; the segment after the last
        // marker gets none.
        while (matcher.find()) {
            splitLen++;
        }

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On each change to any box, joins the trimmed text of every box in order with the
                // @sc$ho@ separator and stores it as probResult. For example, boxes "a" and ""
                // give "a@sc$ho@".
                if (blankEdits != null && !blankEdits.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    int len = blankEdits.size();
                    for (int i = 0; i < len; i++) {
                        sb.append(blankEdits.get(i).getText().toString().trim());
                        if (i < len - 1) {
                            sb.append("@sc$ho@");
                        }
                    }
                    submitBean.setProbResult(sb.toString());
                }

                // Runs on every box change, including the setText calls during restore below.
                listener.onValidityChanged(TextUtils.isEmpty(getValidationError()));
            }
        };

        // The -1 limit keeps trailing empty segments, so n markers give n+1 segments even when the
        // content ends with a marker.
        String[] split = temp.split(Matcher.quoteReplacement("$spaces$"), -1);
        for (String string : split) {
            int length = string.length();
            TextView tv;
            EditText et;
            for (int i = 0; i < length; i++) {
                tv = (TextView) inflater.inflate(R.layout.exam_page_helper_item_text_view, null);
                tv.setText(String.valueOf(string.charAt(i)));
                flexLayout.addView(tv);
            }
            if (splitLen > 0) {
                // Disabled boxes still carry the watcher; only user typing is blocked.
                et = (EditText) inflater.inflate(R.layout.exam_page_helper_item_edit_text, null);
                et.addTextChangedListener(watcher);
                et.setEnabled(editable);
                flexLayout.addView(et);
                blankEdits.add(et);
                splitLen--;
            }
        }

        // Saved answers are restored only when the number of stored parts equals the number of
        // boxes; on a mismatch every box stays empty. For example, "x@sc$ho@y" with two boxes
        // fills x and y. Each setText fires the watcher, which rewrites probResult in joined form.
        String result = submitBean.getProbResult();
        if (!TextUtils.isEmpty(result)) {
            String[] items = result.split(Matcher.quoteReplacement("@sc$ho@"), -1);
            if (blankEdits.size() == items.length) {
                for (int i = 0; i < items.length; i++) {
                    blankEdits.get(i).setText(items[i]);
                }
            }
        }
    }

    /**
     * 问答题(文本框)
     */
    private void bindEssayInput() {
        // Saved text is restored before the watcher is attached, so restoring does not call the
        // listener.
        contentEdit.setText(submitBean.getProbResult());

        if (!editable) {
            contentEdit.setEnabled(false);
        } else {
            contentEdit.setEnabled(true);
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text, so input of only whitespace reads as empty in
                    // getValidationError.
                    submitBean.setProbResult(s.toString().trim());
                    listener.onValidityChanged(TextUtils.isEmpty(getValidationError()));
                }
            });
        }
    }

    /**
     * 初始化选项
     *
     * @param singleSelect boolean
     */
    private void setupOptions(final boolean singleSelect) {
        // 选项相关参数初始化
        optionsHelper = new ExamOptionHelper(context, optionsLayout, editable);
        // The helper shares submitBean and the current selection. showResult starts from
        // answerShown, so an item bound after setAnswerShown(true) opens in result mode.
        optionsHelper.setSubmitBean(submitBean);
        optionsHelper.setOptions(question.getExamQuestionOptionVos());
        optionsHelper.setSelectedOptionIds(submitBean.getUserAnswer());
        optionsHelper.setShowStatistics(showCorrectOptions);
        optionsHelper.setShowResult(answerShown);
        optionsHelper.setQuestionType(question.getQuestionTypeId());
        optionsHelper.setInputListener(new ExamOptionHelper.OptionInputListener() {
            @Override
            public void onOptionInput(int position, long optionId, String inputContent) {
                // No changes while the item is read-only or the answer panel is showing.
                if (!editable || answerShown) {
                    return;
                }

                if (singleSelect) { // 单选逻辑
                    // 添加选中答案
                    submitBean.addUserAnswer(optionId, true, question.getLimitSelectCount(), inputContent);

                    // 选错后显示解析
                    if (checkImmediately && !question.getExamQuestionOptionVos().get(position).isCorrectAnswer()) {
                        // position indexes the question's option list. Opening the panel also sets
                        // answerShown, so later taps stop at the guard above.
                        setAnswerShown(true);
                    }
                } else {    //多选逻辑
                    // A return code of 4 from addUserAnswer counts as rejected. A toast shows the
                    // limit (limitSelectCount when limitSelect is 2, otherwise 0), and the method
                    // returns before validity is reported or the options are re-rendered.
                    boolean firstFail = submitBean.addUserAnswer(optionId, false, question.getLimitSelectCount(), inputContent) == 4;
                    if (firstFail) {
                        ToastUtils.show(context.getString(R.string.exam_page_item_helper_009,
                                question.getLimitSelect() == 2 ? question.getLimitSelectCount() : 0));

                        return;
                    }
                }

                // Re-render after the bean changes so the rows show the new selection.
                listener.onValidityChanged(TextUtils.isEmpty(getValidationError()));
                optionsHelper.renderOptions();
            }
        });
        // First render, with the restored selection.
        optionsHelper.renderOptions();
    }

    /**
     * 初始化音频
     */
    private void setupAudio() {
        // Each bind creates a new player tied to this layout's bar, labels and button.
        audioUrl = question.getUrl();
        audioPlayer = new AudioPlayer(progressBar, durationText, playTimeText, playButton);

        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(audioPlayer));

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told on every tap, before play or pause is toggled.
                if (listener != null){
                    listener.onPlayClick(QuestionItemView.this);
                }


                if (audioPlayer == null) return;

                // While playing, this pauses, shows the play icon and clears finished so the next
                // tap resumes. Otherwise it shows the loading icon, then resets and plays from
                // audioUrl if the last playback finished, or else resumes.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.finished = false;
                    playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
                    audioPlayer.pause();
                } else {
                    playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_loading);

                    // 重新播放
                    if (audioPlayer.finished) {
                        audioPlayer.finished = false;
                        audioPlayer.reset();

                        audioPlayer.play(audioUrl);
                    } else {
                        audioPlayer.resume();
                    }
                }
            }
        });

        // audioTime is read as whole seconds: 125 gives 2 minutes and 5 seconds, shown as " /
        // 02:05". Text that is not an integer makes parseInt throw. An empty value shows 00:00.
        String audioTime = question.getAudioTime();
        if (!TextUtils.isEmpty(audioTime)) {
            int roundTime = Integer.parseInt(audioTime);
            int second = roundTime % 60;
            int minute = roundTime / 60;
            durationText.setText(" / " + (minute > 9 ? minute : "0" + minute) + ":" + (second > 9 ? second : "0" + second));
        } else {
            durationText.setText(" / " + "00:00");
        }
    }

    /**
     * QuestionItem交互监听
     */
    public interface QuestionItemListener {

        /**
         * Fired from setAnswerShown on every call, including calls made before binding.
         */
        void onAnswerVisibilityChanged(boolean visible); // 是否显示解析

        /**
         * true when getValidationError returns null; sent after each blank change, essay change or
         * accepted option change.
         */
        void onValidityChanged(boolean valid);

        /**
         * Sent on each play button tap, before play or pause happens.
         */
        void onPlayClick(QuestionItemView itemView);
    }
}
