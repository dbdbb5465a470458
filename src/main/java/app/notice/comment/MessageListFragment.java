package app.notice.comment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.CommentNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;

import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.list.refresh.ViewHolder;
import app.redpoint.RedPointManager;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: 各类通知的入口(任务、班级、工作、直播、评论、其他), 有未读通知的一栏带红点, 点开对应的通知列表。
 */
public class MessageListFragment extends BaseFragment {

    public static final String[] MORE_TYPES = {"TEACHER_NOTICE", "AI_TRAIN_NOTICE", "ASSESS_NOTICE", "GAME_NOTICE",
            "COURSE_NOTICE", "ACTIVITY_NOTICE", "CIRCLE_NOTICE", "PLATFORM_NOTICE", "PK_NOTICE",
            "ORG_NOTICE", "INTERNAL_TRAINING_NOTICE", "INSPECTORS_NOTICE"};

    @BindView(id = R.id.mListView)
    public ListView listView;

    public final List<MessageEntry> entries = new ArrayList<>();
    public EntryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.message_list_fragment;
    }

    @Override
    public void initView() {
        entries.clear();
        entries.add(new MessageEntry(R.drawable.message_icon_task, getString(R.string.task_notice_activity_001), new String[]{"TASK_NOTICE"}));
        entries.add(new MessageEntry(R.drawable.message_icon_class, getString(R.string.class_notice_activity_001), new String[]{"CLASS_NOTICE"}));
        entries.add(new MessageEntry(R.drawable.message_icon_work, getString(R.string.work_notice_activity_001), new String[]{"WORK_NOTICE"}));
        entries.add(new MessageEntry(R.drawable.message_icon_live, getString(R.string.live_notice_activity_001), new String[]{"LIVE_NOTICE"}));
        entries.add(new MessageEntry(R.drawable.message_icon_comment, getString(R.string.comment_notice_activity_001), new String[]{"COMMENT_NOTICE"}));
        entries.add(new MessageEntry(R.drawable.message_icon_more, getString(R.string.more_notice_activity_001), MORE_TYPES));
        adapter = new EntryAdapter(context, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openEntry(position);
            }
        });
        registerEventBus();
    }

    @Override
    public void onVisible() {
        refreshRedPoints();
    }

    public final void openEntry(int position) {
        switch (position) {
            case 0:
                TaskNoticeActivity.start(context);
                break;
            case 1:
                ClassNoticeActivity.start(context);
                break;
            case 2:
                WorkNoticeActivity.start(context);
                break;
            case 3:
                LiveNoticeActivity.start(context);
                break;
            case 4:
                CommentNoticeActivity.start(context);
                break;
            default:
                MoreNoticeActivity.start(context);
                break;
        }
    }

    public final void refreshRedPoints() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        refreshRedPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        refreshRedPoints();
    }

    public static class MessageEntry {
        public final int iconRes;
        public final String name;
        public final String[] types;

        public MessageEntry(int iconRes, String name, String[] types) {
            this.iconRes = iconRes;
            this.name = name;
            this.types = types;
        }
    }

    public static class EntryAdapter extends ViewHolderListAdapter<MessageEntry> {

        public EntryAdapter(Context context, List<MessageEntry> list) {
            super(context, list, R.layout.message_list_fragment_item);
        }

        @Override
        public void bindView(ViewHolder holder, MessageEntry entry, int position) {
            holder.setImageResource2(R.id.mIvIcon, entry.iconRes);
            holder.setText2(R.id.mTvName, entry.name);
            holder.setVisible(R.id.mViewRedPoint, !RedPointManager.getRedPoints(entry.types).isEmpty());
        }
    }
}
