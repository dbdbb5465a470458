/*
 * Shows a class event as two swipeable pages, a task list and a record list, under a tab bar, with
 * a tip banner and, for one event type, a count of exam resits. onCreate reads the launch extras
 * and then calls initView. initView works out canFinishItem from the class and event state, builds
 * both fragments with the same arguments, wires the tabs to the pager and starts the resit count
 * request. Changing tabs runs initListeners again on the shown page, and a reload event on the
 * main thread fetches the resit count again.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResitListActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResitVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.project.event.ReloadFlagEvent;
import app.main.core.ui.project.fragment.ClassRecordFragment;
import app.main.core.ui.project.fragment.ClassTaskFragment;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassTaskListActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 mHeader;
    @BindView(id = R.id.mTvTopTips)
    public TextView mTvTopTips;
    @BindView(id = R.id.mLayoutExamResit)
    public View mLayoutExamResit;
    @BindView(id = R.id.mTvResitExamCount)
    public TextView mTvResitExamCount;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second mV4_TabSelectorView_Second;
    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;

    public long classId;
    public int classState;
    public ClassEventRefVo eventRefVo;
    public int eventType;
    public List<BaseFragment> fragments;
    public boolean isStudent = false;
    /**
     * Set only in initView, and passed both into the fragment arguments and into the resit list
     * launch, so it must be decided before either is built.
     */
    public boolean canFinishItem = false;

    /**
     * Each argument travels as an intent extra under the key onCreate reads back; eventRefVo goes
     * in as a Serializable extra and is cast back from getSerializableExtra.
     */
    public static void start(Context ctx, long classId, int classState, ClassEventRefVo eventRefVo, int eventType, boolean isStudent) {
        Intent intent = new Intent(ctx, ClassTaskListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("classState", classState);
        intent.putExtra("classEventRefVo", eventRefVo);
        intent.putExtra("eventType", eventType);
        intent.putExtra("isStudent", isStudent);
        ctx.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_task_list_activity);
    }

    // 加载考试补考数量
    public final void loadExamResitCount() {
        // The count is fetched only when eventType is 4; for any other type no request is sent and
        // the resit layout keeps the visibility the layout file gives it.
        if (this.eventType != 4)
            return;

        ApiRequests.getModuleNews("CLAZZ", classId, eventRefVo.getEventRefId(), 0L, 0, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int statusCode, String message) {
                List<ExamResitVo> list = JsonUtils.parseArray(json, ExamResitVo[].class);

                // The layout is shown with the number of parsed entries, so three resit items show
                // "3"; an empty array hides it.
                if (list.size() > 0) {
                    mLayoutExamResit.setVisibility(View.VISIBLE);
                    mTvResitExamCount.setText(list.size() + "");
                } else {
                    mLayoutExamResit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                showToast(message);
            }
        });
    }

    // 打开补考列表
    public final void openExamResitList() {
        // Uses the same class id and event ref id as the count request, plus the canFinishItem
        // value worked out in initView.
        ExamResitListActivity.start(context, "CLAZZ", classId, eventRefVo.getEventRefId(), 0L, canFinishItem);
    }

    /**
     * <b>功能描述：</b>刷新当前Fragment<br>
     */
    public void refreshCurrentFragment() {
        if (fragments == null)
            return;

        if (mV4_TabSelectorView_Second == null)
            return;

        // The tab view's checked index is used as the fragment list index, which holds because the
        // tab titles and the fragments are added in the same order.
        int index = mV4_TabSelectorView_Second.getCurrentCheckIndex();
        if (index < 0 || index >= fragments.size())
            return;

        BaseFragment fragment = fragments.get(index);
        // A page whose view is not made yet loads by itself once it is (its list is found then).
        if (fragment.getView() == null)
            return;
        // initListeners is called again on the visible page to refresh it.
        fragment.initListeners();
    }

    public void setTabTitle(int index, String title) {
        // Ignored before initView has built the fragments, or for an index outside them, such as
        // index 2 with the two pages.
        if (fragments == null || mV4_TabSelectorView_Second == null || index <= -1 || index >= fragments.size())
            return;

        mV4_TabSelectorView_Second.setTabName(index, title);
    }

    public final void initView() {
        mHeader.setup(eventRefVo.getEventObjName(), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        mLayoutExamResit.setOnClickListener(this);

        // Class state 3 always shows tip 001 and blocks finishing. Otherwise, an event with time
        // state 3 allows finishing only when getCanFinishLate is 1 (tip 002), else shows tip 003
        // and blocks it. Any other time state hides the tip and allows finishing.
        if (classState == 3) {
            mTvTopTips.setText(getString(R.string.class_task_list_activity_001) + "");
            mTvTopTips.setVisibility(View.VISIBLE);
            canFinishItem = false;
        } else {
            if (eventRefVo.getTimeState() == 3) {
                if (eventRefVo.getCanFinishLate() == 1) {
                    mTvTopTips.setText(getString(R.string.class_task_list_activity_002) + "");
                    mTvTopTips.setVisibility(View.VISIBLE);
                    canFinishItem = true;
                } else {
                    mTvTopTips.setText(getString(R.string.class_task_list_activity_003) + "");
                    mTvTopTips.setVisibility(View.VISIBLE);
                    canFinishItem = false;
                }
            } else {
                mTvTopTips.setVisibility(View.GONE);
                canFinishItem = true;
            }
        }

        fragments = new ArrayList<>();

        // One Bundle is given to both fragments, so both get the same class id, event object id,
        // type and flags.
        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        bundle.putLong("eventObjId", eventRefVo.getEventObjId());
        bundle.putInt("eventType", eventType);
        bundle.putBoolean("canFinishItem", canFinishItem);
        bundle.putBoolean("isStudent", isStudent);

        ClassTaskFragment mClassTaskFragment = new ClassTaskFragment();
        mClassTaskFragment.setArguments(bundle);
        fragments.add(mClassTaskFragment);

        ClassRecordFragment mClassRecordFragment = new ClassRecordFragment();
        mClassRecordFragment.setArguments(bundle);
        fragments.add(mClassRecordFragment);

        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentListPagerAdapter);
        // The limit equals the page count, so the pager keeps both pages alive instead of
        // destroying the one off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mV4_TabSelectorView_Second.setItems(
                new String[]{getString(R.string.class_task_list_activity_004), getString(R.string.class_task_list_activity_005)},
                mViewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {

                    @Override
                    public void onTabSelected(int index) {
                        refreshCurrentFragment();
                    }

                    @Override
                    public void onTabReselected(int index) {
                    }
                }
        );

        // An event whose finish flag is 2 opens on the second page, the records; any other value
        // opens on the first.
        if (eventRefVo.getFinishFlag() == 2) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }

        loadExamResitCount();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mLayoutExamResit) {
            openExamResitList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stopStatistics();
        registerEventBus();

        // Missing extras fall back to 0 or false; these must be read before initView, which uses
        // eventRefVo, eventType, classId and classState.
        classId = getIntent().getLongExtra("classId", 0L);
        classState = getIntent().getIntExtra("classState", 0);
        eventRefVo = (ClassEventRefVo) getIntent().getSerializableExtra("classEventRefVo");
        eventType = getIntent().getIntExtra("eventType", 0);
        isStudent = getIntent().getBooleanExtra("isStudent", false);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadFlagEvent event) {
        // ThreadMode.MAIN delivers this on the main thread; only events flagged for reload send
        // the count request again.
        if (event.isReload()) {
            loadExamResitCount();
        }
    }
}
