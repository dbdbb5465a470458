package com.pingan.course.module.practicepartner.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawPlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.audio.AudioPlayer;
import app.practice.listener.DrawPlayRenderObserver;
import app.practice.listener.LikeUsersClickListener;
import app.practice.listener.PracticeUserDetailDataConsumer;
import app.practice.listener.PracticeUserDetailSubscriber;
import app.practice.listener.ScrollAlphaListener;
import app.practice.listener.UserDetailCloseListener;
import app.practice.listener.UserDetailSubmitListener;
import app.practice.listener.VoiceDataSubscriber;
import app.practice.listener.VoiceListMapper;
import app.practice.result.MediaVoicePlayer;
import app.practice.result.PracticeResultDataManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 排行榜里某人的一次练习: 头像、得分、用时、名次和点赞, 以及每道题的作答录音和画图回放。
 */
@Route(group = "智能陪练", name = "练习详情", path = "/practice_partner/PracticeUserDetail")
public class PracticeUserDetailActivity extends BaseActivity implements MediaVoicePlayer.PlayerListener {

    public static int defaultIndex = 0;

    public String studyRecordId;
    public String exerciseId;
    public String userId;
    public boolean isPractice;
    public boolean isRobot;
    public boolean needVerifyVp;
    public int timeLimit;
    /**
     * 这次练习所属的题库, 详情回来后才有; "我也要练"按它开始。
     */
    public String pendingUserTag;
    public long lastElapsed;

    public TextView practiceTitle;
    public ImageView userAvatar;
    public TextView userName;
    public TextView userDesc;
    public TextView userScore;
    public TextView userTime;
    public TextView userRank;
    public ImageView genderIcon;
    public View likeButton;
    public TextView totalLike;
    public View likeUserLayout;
    public ImageView[] likeUserImages;
    public RecyclerView recyclerView;
    public AnswerAdapter adapter;

    public PracticeResultDataManager dataManager;
    public MediaVoicePlayer voicePlayer;
    public AudioPlayer answerPlayer;
    public String playingAnswerUrl;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_practice_user_detail);
        studyRecordId = getIntent().getStringExtra("study_record_id");
        exerciseId = getIntent().getStringExtra("exercies_id");
        userId = getIntent().getStringExtra("key_user_id");
        isPractice = getIntent().getBooleanExtra("is_practice", false);
        isRobot = getIntent().getBooleanExtra("is_robot", false);
        needVerifyVp = getIntent().getBooleanExtra("need_verify_vp", false);
        timeLimit = getIntent().getIntExtra("time_limited", 0);

        dataManager = PracticeResultDataManager.create();
        voicePlayer = new MediaVoicePlayer(this);
        voicePlayer.addListener(this);

        View header = LayoutInflater.from(this).inflate(R.layout.zn_header_practice_user_detail, null, false);
        practiceTitle = (TextView) header.findViewById(R.id.user_detail_practice_title);
        userAvatar = (ImageView) header.findViewById(R.id.user_detail_avatar);
        userName = (TextView) header.findViewById(R.id.user_detail_name);
        userDesc = (TextView) header.findViewById(R.id.user_detail_desc);
        userScore = (TextView) header.findViewById(R.id.user_detail_score);
        userTime = (TextView) header.findViewById(R.id.user_detail_time);
        userRank = (TextView) header.findViewById(R.id.user_detail_rank);
        genderIcon = (ImageView) header.findViewById(R.id.user_detail_gender);

        likeButton = findViewById(R.id.user_detail_like);
        totalLike = (TextView) findViewById(R.id.user_detail_total_like);
        likeUserLayout = findViewById(R.id.user_detail_like_users);
        likeUserImages = new ImageView[]{
                (ImageView) findViewById(R.id.user_detail_like_user_1),
                (ImageView) findViewById(R.id.user_detail_like_user_2),
                (ImageView) findViewById(R.id.user_detail_like_user_3),
                (ImageView) findViewById(R.id.user_detail_like_user_more)};
        likeUserLayout.setOnClickListener(new LikeUsersClickListener(this));
        findViewById(R.id.user_detail_submit).setOnClickListener(new UserDetailSubmitListener(this));

        ImageView backIcon = (ImageView) findViewById(R.id.user_detail_back);
        TextView titleText = (TextView) findViewById(R.id.user_detail_title);
        backIcon.setOnClickListener(new UserDetailCloseListener(this));

        adapter = new AnswerAdapter(this, header);
        recyclerView = (RecyclerView) findViewById(R.id.user_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollAlphaListener(this, header,
                findViewById(R.id.user_detail_title_bar), backIcon, titleText));

        addWaiting();
        ZNApiExecutor.execute(new QuesBankRecordDetail(studyRecordId).build(), new PracticeUserDetailSubscriber(this), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voicePlayer.voiceData != null && voicePlayer.voiceData.isPlaying) {
            voicePlayer.pause();
            adapter.notifyDataSetChanged();
        }
        stopAnswer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        dataManager.release();
        if (voicePlayer.mediaPlayer != null) {
            voicePlayer.mediaPlayer.release();
        }
        if (answerPlayer != null) {
            answerPlayer.release();
        }
    }

    /**
     * 用时(秒)写成"3分05秒", 不足一分钟写成"35秒"。
     */
    public static String formatDuration(Context context, float seconds) {
        int total = Math.max(0, Math.round(seconds));
        int minutes = total / 60;
        int rest = total % 60;
        if (minutes == 0) {
            return context.getString(R.string.user_detail_seconds, rest);
        }
        return context.getString(R.string.user_detail_minutes_seconds, minutes, rest);
    }

    @Override
    public void onTrackStarted(QuesBankRecordDetail.QuesVoiceVO voiceData) {
        DrawQuestionHolder holder = findDrawHolder(voiceData);
        if (holder != null) {
            holder.drawView.playFrame(voiceData.currentPlayIndex);
        }
    }

    @Override
    public void onAllCompleted(QuesBankRecordDetail.QuesVoiceVO data) {
        DrawQuestionHolder holder = findDrawHolder(data);
        if (holder != null) {
            holder.drawView.showContent();
            holder.drawView.setQuesVoice(data);
        }
    }

    public final DrawQuestionHolder findDrawHolder(QuesBankRecordDetail.QuesVoiceVO voice) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof DrawQuestionHolder && ((DrawQuestionHolder) holder).voice == voice) {
                return (DrawQuestionHolder) holder;
            }
        }
        return null;
    }

    /**
     * 播放或停止一道普通题的作答录音; 同一时间只放一段。
     */
    public final void toggleAnswer(String url) {
        boolean same = url != null && url.equals(playingAnswerUrl);
        stopAnswer();
        if (same || TextUtils.isEmpty(url)) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (answerPlayer == null) {
            answerPlayer = new AudioPlayer.Builder().create(this).player;
            answerPlayer.setCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer mp) {
                    stopAnswer();
                    adapter.notifyDataSetChanged();
                }
            });
        }
        playingAnswerUrl = url;
        answerPlayer.load(url);
        adapter.notifyDataSetChanged();
    }

    public final void stopAnswer() {
        if (answerPlayer != null && playingAnswerUrl != null) {
            answerPlayer.stop();
        }
        playingAnswerUrl = null;
    }

    /**
     * 头部一行, 之后每道题一行: 画图讲解题(dialogueType 7)回放画图, 其余播放作答录音。
     */
    public static class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_VOICE = 1;
        public static final int TYPE_DRAW = 2;

        public final PracticeUserDetailActivity activity;
        public final View header;
        public final List<QuesBankRecordDetail.QuesVoiceVO> items = new ArrayList<>();

        public AnswerAdapter(PracticeUserDetailActivity activity, View header) {
            this.activity = activity;
            this.header = header;
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return items.get(position - 1).dialogueType == 7 ? TYPE_DRAW : TYPE_VOICE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_DRAW) {
                return new DrawQuestionHolder(activity,
                        inflater.inflate(R.layout.zn_item_practice_user_detail_draw, parent, false));
            }
            return new VoiceHolder(inflater.inflate(R.layout.zn_item_practice_user_detail_voice, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            QuesBankRecordDetail.QuesVoiceVO voice = items.get(position - 1);
            if (holder instanceof DrawQuestionHolder) {
                ((DrawQuestionHolder) holder).bind(voice, position);
            } else {
                ((VoiceHolder) holder).bind(activity, voice, position);
            }
        }
    }

    public static class VoiceHolder extends RecyclerView.ViewHolder {
        public final TextView indexText;
        public final ImageView playIcon;

        public VoiceHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.user_detail_item_index);
            playIcon = (ImageView) itemView.findViewById(R.id.user_detail_item_play);
        }

        public void bind(final PracticeUserDetailActivity activity, final QuesBankRecordDetail.QuesVoiceVO voice, int position) {
            indexText.setText(activity.getString(R.string.user_detail_question_index, position));
            boolean playing = voice.answerVoiceUrl != null && voice.answerVoiceUrl.equals(activity.playingAnswerUrl);
            playIcon.setImageResource(playing ? R.drawable.icon_pause : R.drawable.icon_play);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.toggleAnswer(voice.answerVoiceUrl);
                }
            });
        }
    }

    /**
     * 画图讲解题: 各步的画图文件由 dataSource 下载, 下载好后逐步回放, 同时播放每一步的讲解录音。
     */
    public static class DrawQuestionHolder extends RecyclerView.ViewHolder implements PlayStateListener {
        public final PracticeUserDetailActivity activity;
        public final TextView indexText;
        public final PracticeDrawPlayView drawView;
        public final PracticeResultDataManager dataSource;
        public final DataCallback dataCallback = new DataCallback(this);
        public final RenderWrapper renderWrapper = new RenderWrapper(this);
        public QuesBankRecordDetail.QuesVoiceVO voice;

        public DrawQuestionHolder(PracticeUserDetailActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            this.dataSource = activity.dataManager;
            indexText = (TextView) itemView.findViewById(R.id.user_detail_item_index);
            drawView = (PracticeDrawPlayView) itemView.findViewById(R.id.user_detail_item_draw);
            drawView.setOnOptionListener(this);
            // A finished download of this answer's files renders it, a failed one shows the error.
            activity.disposables.add(dataSource.observeSteps()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PracticeResultDataManager.StepResult>() {
                        @Override
                        public void accept(PracticeResultDataManager.StepResult step) throws Exception {
                            if (voice != null && TextUtils.equals(step.key, voice.quesRecordId)) {
                                render();
                            }
                        }
                    }));
        }

        public void bind(QuesBankRecordDetail.QuesVoiceVO voice, int position) {
            this.voice = voice;
            indexText.setText(activity.getString(R.string.user_detail_question_index, position));
            List<QuesBankRecordDetail.DrawStepRecordResp> steps = voice.drawStepList == null
                    ? Collections.<QuesBankRecordDetail.DrawStepRecordResp>emptyList() : voice.drawStepList;
            Observable.just(steps)
                    .map(new VoiceListMapper(this, voice))
                    .subscribe(new VoiceDataSubscriber(this, voice, SystemClock.currentThreadTimeMillis()));
        }

        public final void render() {
            Pair<Integer, Map<String, String>> status = dataSource.getStatus(voice.quesRecordId);
            if (status == null || status.first == 0) {
                drawView.showLoading();
            } else if (status.first == 2) {
                drawView.showError();
            } else {
                Observable.just(new Pair<>(voice.audioDataList, voice.jsonFileList))
                        .doOnNext(new PracticeUserDetailDataConsumer(dataCallback, status))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DrawPlayRenderObserver(renderWrapper));
            }
        }

        @Override
        public void onRetry() {
            if (voice != null && voice.jsonFileList != null) {
                dataSource.loadResults(voice.jsonFileList, voice.quesRecordId);
            }
        }

        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            MediaVoicePlayer player = activity.voicePlayer;
            if (isPlaying) {
                player.pause();
                return;
            }
            if (voice.audioDataList == null || voice.audioDataList.isEmpty()) {
                drawView.showContent();
                return;
            }
            activity.stopAnswer();
            if (player.voiceData != null && player.voiceData != voice) {
                player.voiceData.isPlaying = false;
                player.voiceData.currentPlayIndex = 0;
            }
            if (player.voiceData == voice && player.paused && player.mediaPlayer != null) {
                // Resumes the step that was paused.
                voice.isPlaying = true;
                MediaVoicePlayer.setPaused(player, false);
                player.mediaPlayer.resume();
            } else {
                player.voiceData = voice;
                voice.currentPlayIndex = -1;
                player.playNext();
            }
        }

        /**
         * Hands the holder to the consumer that fills the play view's data.
         */
        public static class DataCallback {
            public final DrawQuestionHolder holder;

            public DataCallback(DrawQuestionHolder holder) {
                this.holder = holder;
            }
        }

        /**
         * Hands the holder to the observer that shows the rendered answer.
         */
        public static class RenderWrapper {
            public final DrawQuestionHolder holder;

            public RenderWrapper(DrawQuestionHolder holder) {
                this.holder = holder;
            }
        }
    }
}
