package com.pingan.course.module.practicepartner.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.MissionCardList;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;

import java.util.ArrayList;
import java.util.List;

import app.login.ServiceManager;
import app.login.ShareService;
import app.practice.listener.MissionCardClockListener;
import app.practice.listener.MissionCardCloseListener;
import app.practice.listener.MissionCardItemClickListener;
import app.practice.listener.MissionCardSubscriber;
import app.practice.listener.MissionPageChangeListener;
import app.practice.listener.VoicePrintDialogListener;
import app.ui.dialog.ConfigDialog;
import practice.ui.StudyRecordRequests;

/**
 * 任务卡片: 一个陪练任务下的各个题库, 左右滑动选择后开始练习或考核, 也可查看排行。
 */
@Route(group = "智能陪练", name = "任务卡片", path = "/practice_partner/MissionCard")
public class MissionCardActivity extends BaseActivity implements ShareService.ServiceOptions {

    /**
     * 任务(练习) id。
     */
    public String cardId;
    public String title;
    /**
     * 从成绩页"下一题库"进来时要停在的题库。
     */
    public String nextBankId;
    public boolean needVerifyVP;
    public int currentPage;

    public List<MissionCardList.Entity.CardBean> cards = new ArrayList<>();
    public CardAdapter cardAdapter;
    public TextView titleView;
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public ShareService shareHelper;
    public ConfigDialog voicePrintDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_mission_card);
        cardId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("name");
        nextBankId = getIntent().getStringExtra("next_bank_id");
        setFrom(getIntent().getStringExtra("from"));

        titleView = (TextView) findViewById(R.id.mission_card_title);
        viewPager = (ViewPager) findViewById(R.id.mission_card_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.mission_card_indicator);
        if (title != null) {
            titleView.setText(title);
        }
        findViewById(R.id.mission_card_back).setOnClickListener(new MissionCardCloseListener(this));
        findViewById(R.id.mission_card_share).setOnClickListener(new MissionCardClockListener(this));

        cardAdapter = new CardAdapter(this);
        viewPager.setVisibility(View.INVISIBLE);
        viewPager.addOnPageChangeListener(new MissionPageChangeListener(this));

        addWaiting();
        ZNApiExecutor.execute(new MissionCardList(cardId).build(), new MissionCardSubscriber(this), this);
    }

    /**
     * 任务要求声纹验证而本人还没有录过长声纹时, 先请其去录。
     */
    public static void setVerifyStatus(MissionCardActivity activity, boolean needVerifyVP) {
        activity.needVerifyVP = needVerifyVP;
        if (needVerifyVP && !ServiceManager.INSTANCE.getVerifyService().isLongVPRegistered()) {
            if (activity.voicePrintDialog == null) {
                activity.voicePrintDialog = new ConfigDialog(activity, 0, 0,
                        new VoicePrintDialogListener(activity), R.layout.zn_dialog_practice_voice_print);
            }
            activity.voicePrintDialog.show();
        }
    }

    /**
     * 一页一张题库卡片: 名称、类型、限时, 开始按钮; 排行开放时可进排行。
     */
    public static class CardAdapter extends PagerAdapter {
        public final MissionCardActivity activity;
        public final List<MissionCardList.Entity.CardBean> data = new ArrayList<>();
        public boolean rankingListOpen;

        public CardAdapter(MissionCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final MissionCardList.Entity.CardBean card = data.get(position);
            View view = LayoutInflater.from(activity).inflate(R.layout.zn_item_mission_card, container, false);
            ((TextView) view.findViewById(R.id.mission_card_item_name)).setText(card.quesBankName);
            ((TextView) view.findViewById(R.id.mission_card_item_type)).setText(
                    card.isPracticeType() ? R.string.practice_mission_practice : R.string.practice_mission_mission);
            TextView timeText = (TextView) view.findViewById(R.id.mission_card_item_time);
            if (card.timeLimited > 0) {
                timeText.setText(activity.getString(R.string.mission_card_time_limit, (card.timeLimited + 59) / 60));
            } else {
                timeText.setText(R.string.mission_card_no_time_limit);
            }
            TextView startButton = (TextView) view.findViewById(R.id.mission_card_item_start);
            startButton.setText(card.isPracticeType() ? R.string.practice_mission_start_practice
                    : R.string.practice_mission_start_mission);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRecordRequests.loadQuestionVoice(activity, activity.cardId, card.quesBankId,
                            card.timeLimited, card.isPracticeType(), activity.title);
                }
            });
            View rankButton = view.findViewById(R.id.mission_card_item_rank);
            rankButton.setVisibility(rankingListOpen ? View.VISIBLE : View.GONE);
            rankButton.setOnClickListener(new MissionCardItemClickListener(this, card));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
