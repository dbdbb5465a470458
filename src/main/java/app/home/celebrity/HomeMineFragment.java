/*
 * Builds the "mine" tab. It has a user header (avatar, nickname, signature, level, points and
 * monthly activity) and two grids of shortcut items whose set and order come from config strings.
 * initView must run first because it creates actionList, studyList and their adapters, which
 * initData then fills through loadActionItems, while loadUserInfo fetches the user. userInfo is
 * shared state: the network callback and the UserInfoHolder event both replace it and call
 * refreshUserViews, and the click handlers read it, treating null as not loaded yet. downloadIndex
 * ties the download grid item to its red point, which is recounted from RedPointManager whenever a
 * NoticeReadEvent or a type-1 EventMessage arrives.
 */
package app.home.celebrity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.home.bean.HomeMineActionVo;
import com.sylefen.saas_reconfiguration.modules.home.bean.HomeMineStudyItemVo;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveManageActivity;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.GroupUpdateActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MoreActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyAssessmentActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCommentActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyIntegralActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRecordActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.activity.DownloadActivity;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.account.AccountManager;
import app.analytics.AnalyticsUtils;
import app.config.ConfigManager;
import app.session.OrgSession;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.list.refresh.ViewHolder;
import app.redpoint.RedPointManager;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.ui.userinfo.UserInfoHolder;
import app.web.WebParams;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is also the click listener for the header views, and onClick tells them apart by
 * comparing view references.
 */
public class HomeMineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mIvBackground)
    public ImageView ivBackground;

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mGridViewStudy)
    public GridView gridViewStudy;

    @BindView(id = R.id.mGridViewAction)
    public GridView gridViewAction;

    @BindView(id = R.id.mProgressLeft)
    public View progressLeft;

    @BindView(id = R.id.mProgressRight)
    public View progressRight;

    @BindView(id = R.id.mLayoutActive)
    public View     layoutActive;
    @BindView(id = R.id.mTvNotActive)
    public View tvNotActive;

    @BindView(id = R.id.mTvActive)
    public View tvActive;

    @BindView(id = R.id.mViewActiveLine)
    public View viewActiveLine;

    @BindView(id = R.id.mActiveProgress)
    public V4_LineProgressView activeProgress;

    @BindView(id = R.id.mIvActive)
    public ImageView ivActive;

    @BindView(id = R.id.mTvLevelNo)
    public TextView tvLevelNo;

    @BindView(id = R.id.mTvLevelName)
    public TextView tvLevelName;

    @BindView(id = R.id.mTvLevelPoints)
    public TextView tvLevelPoints;

    @BindView(id = R.id.mIvAvatar)
    public ImageView ivAvatar;

    @BindView(id = R.id.mTvUserName)
    public TextView tvUserName;

    @BindView(id = R.id.mIvTeacherTag)
    public View ivTeacherTag;

    @BindView(id = R.id.mTvUserSign)
    public TextView tvUserSign;

    @BindView(id = R.id.mLayoutLevelPoints)
    public View layoutLevelPoints;

    @BindView(id = R.id.mLayoutAvailablePoints)
    public View     layoutAvailablePoints;
    @BindView(id = R.id.mTvAvailablePoints)
    public TextView tvAvailablePoints;
    /**
     * Position of the download item ('F') in actionList, or -1 while the config string has
     * produced no 'F'. The red point methods check it against the list bounds before use.
     */
    public int        downloadIndex = -1;
    /**
     * Latest user data. It is null until loadUserInfo succeeds or a UserInfoHolder event arrives,
     * so every reader must handle null.
     */
    public UserInfoVo userInfo;

    /**
     * 用户可配置的动作项列表
     */
    public List<HomeMineActionVo>     actionList;
    /**
     * Built over actionList in initView. Each change to the list is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    public ActionAdapter actionAdapter;


    /**
     * Items for the study grid, rebuilt by loadStudyItems only when config flag V4M053 is true;
     * otherwise the list stays empty.
     */
    public List<HomeMineStudyItemVo>     studyList;
    public StudyAdapter studyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_mine_fragment;
    }

    /**
     * Sizes the header, sends header clicks to onClick and creates both lists with their adapters.
     * initData depends on those lists already existing.
     */
    @Override
    public void initView() {
        // On API 21 and above, the spacer takes the status bar's height and the background grows
        // by the same amount over its 215dp base. For example, a 72px status bar at density 3
        // gives 72 + 645 = 717px. Below API 21 the layout sizes are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = ViewUtils.getStatusBarHeight(context);
            ViewUtils.setViewHeight(statusBarSpace, statusBarHeight);
            ViewUtils.setViewHeight(ivBackground,
                    statusBarHeight + ViewUtils.dp2px(context, 215.0F));
        }
        ivAvatar.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        ivTeacherTag.setOnClickListener(this);
        layoutActive.setOnClickListener(this);
        tvUserSign.setOnClickListener(this);
        layoutLevelPoints.setOnClickListener(this);
        layoutAvailablePoints.setOnClickListener(this);
        // The available-points entry is shown only when config flag V4M158 is true and defaults to
        // hidden.
        if (ConfigManager.getBoolean("V4M158", false)) {
            layoutAvailablePoints.setVisibility(View.VISIBLE);
        } else {
            layoutAvailablePoints.setVisibility(View.GONE);
        }

        actionList = new ArrayList<>();
        actionAdapter = new ActionAdapter(context, actionList);
        gridViewAction.setAdapter(actionAdapter);

        studyList = new ArrayList<>();
        studyAdapter = new StudyAdapter(context, studyList);
        gridViewStudy.setAdapter(studyAdapter);
    }

    /**
     * Order matters here. loadActionItems sets downloadIndex, so refreshDownloadRedPoint must run
     * after it to find the download item. The loading indicator shown here is dismissed by either
     * loadUserInfo callback. stopStatistics is the same call made when the fragment is hidden.
     */
    @Override
    public void initData() {
        stopStatistics();
        registerEventBus();
        showLoading();
        loadActionItems();
        loadUserInfo();
        refreshDownloadRedPoint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding triggers stopStatistics; becoming visible again does nothing here.
        if (hidden) {
            stopStatistics();
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar, nickname and signature all open the user info page, while the other header views
        // each have their own target.
        if (v == ivAvatar || v == tvUserName || v == tvUserSign) {
            AnalyticsUtils.trackEvent(getContext(), "我的_个人信息");
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            Bundle args = new Bundle();
            // userInfo is put in as the "user" extra even while it is still null, that is, before
            // the user has loaded.
            args.putSerializable("user", userInfo);
            intent.putExtras(args);
            startActivity(intent);
        } else if (v == ivTeacherTag) {
            // The teacher tag acts only once userInfo is loaded. refreshUserViews shows the tag
            // only when getTeacherId() is above 0.
            if (userInfo != null) {
                TeacherDetailInfoActivity.launch(context, userInfo.getTeacherId());
            }
        } else if (v == layoutActive) {
            showActiveDialog();
        } else if (v == layoutLevelPoints) {
            MyIntegralActivity.launch(context);
        } else if (v == layoutAvailablePoints) {
            openCoinShop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoHolder holder) {
        // The posted user replaces the current one before redrawing. A holder with null user data
        // clears userInfo and leaves the header as drawn, because refreshUserViews returns early.
        userInfo = holder.getUserInfo();
        refreshUserViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        // Events without a notice key are ignored. Any other key triggers a recount of the
        // download red point, whichever notice it names.
        if (event == null || ViewUtils.isEmptyValue(event.getNoticeKey())) {
            return;
        }

        refreshDownloadRedPoint();
    }

    /**
     * 接收EventBus事件
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only type 1 is handled here. hideActionRedPoint posts this same type, so this fragment
        // also receives its own post and recounts the red point.
        if (event == null) {
            return;
        }

        if (event.getType() == 1) {
            refreshDownloadRedPoint();
        }
    }

    /**
     * Sets the download item's red point from whether RedPointManager returns any unread entries
     * for the given key, then redraws the grid. With downloadIndex at -1 or beyond the list size,
     * nothing happens.
     */
    public final void refreshDownloadRedPoint() {
        if (downloadIndex > -1 && downloadIndex < actionList.size()) {
            HomeMineActionVo downloadItem = actionList.get(downloadIndex);
            downloadItem.setShowRedPoint(RedPointManager
                    .getUnreadList(67108864L).size() > 0);
            if (actionAdapter != null) {
                actionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载用户信息
     */
    public final void loadUserInfo() {
        // On failure the loading indicator closes and the error message is shown, leaving userInfo
        // and the header unchanged.
        ApiRequests.syncData(new PagedJsonCallback() {
            @Override
            public void onError(int errorType, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String json, int totalCount, String errorMsg) {
                // The whole response JSON is parsed as one UserInfoVo, and totalCount is not used.
                // If parsing yields null, refreshUserViews returns without drawing.
                userInfo = JsonUtils.parseObject(json, UserInfoVo.class);
                dismissLoading();
                refreshUserViews();
            }
        });
    }


    /**
     * 打开商城页面
     */
    public final void openCoinShop() {
        // The shop URL comes from config V4M172 and always gets schoPlatform=1 appended before it
        // opens in a web page without a menu.
        String url = ConfigManager.getString("V4M172", "");
        url = ViewUtils.appendParam(url, "schoPlatform", "1");
        WebActivity.start(context, new WebParams(url).setShowMenu(false));
    }

    /**
     * Asks the server for a report address and opens it in a web page with a header and a close
     * button. The response JSON string itself is used as the page URL.
     */
    public final void openBiWeb() {
        showLoading();
        // The title uses the same config key V4M169, with the same string resource fallback, as
        // the 'Q' grid item label. The page title therefore matches the item the user tapped.
        final String title = ConfigManager.getString("V4M169", getString(R.string.home_mine_fragment_022));
        // The long argument is read from config V4M170 and defaults to 0 when unset.
        ApiRequests.reportParams(2, ConfigManager.getLong("V4M170", 0L), "", new PagedJsonCallback() {
            @Override
            public void onError(int errorType, String errorMsg) {
                ToastUtils.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onListResult(String json, int totalCount, String errorMsg) {
                ToastUtils.dismiss();
                WebParams webParams = new WebParams(json, title);
                webParams.setShowHeader(true);
                webParams.setCloseable(true);
                WebActivity.start(context, webParams);
            }
        });
    }

    /**
     * Clears the red point of the item at index and redraws the grid. Out-of-range indexes are
     * ignored; with 3 items, for example, both -1 and 3 return early.
     */
    public final void hideActionRedPoint(int index) {
        if (index < 0 || index > actionList.size() - 1) {
            return;
        }

        HomeMineActionVo action = actionList.get(index);
        action.setShowRedPoint(false);
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }

        // For the download item, the notice is also marked read in RedPointManager and a type-1
        // EventMessage is posted. That post makes every subscriber, this fragment included,
        // recount the download red point.
        if (index == downloadIndex) {
            RedPointManager.markRead(100663296L, new String[]{"DOWNLOADED_NOTICE"});
            EventBus.getDefault().post(new EventMessage(1, null));
        }
    }

    /**
     * 加载用户配置的显示项
     */
    public final void loadActionItems() {
        // Each character of config V4M051 picks one grid item, in string order. An empty string
        // returns at once, leaving both grids as they were and the study items unloaded.
        String codeStr = ConfigManager.getString("V4M051", "");
        if (TextUtils.isEmpty(codeStr)) {
            return;
        }

        // Because of the early return above, study items load only when V4M053 is true and the
        // action string is non-empty.
        if (ConfigManager.getBoolean("V4M053", false)) {
            loadStudyItems();
        }

        // Clearing first makes a second call rebuild the list rather than append to it. Repeated
        // characters in the string still yield repeated items.
        actionList.clear();
        char[] codes = codeStr.toCharArray();
        // Example: "CXF" gives two items. 'C' lands at index 0, 'X' matches no case and is
        // dropped, and 'F' lands at index 1 rather than at its string position 2.
        for (int i = 0; i < codes.length; i++) {
            char code = codes[i];
            HomeMineActionVo vo = new HomeMineActionVo();
            vo.setCode(code);
            switch (code) {
                case 'B':
                    vo.setIconRes(R.drawable.user_icon_switch);
                    vo.setName(ConfigManager.getString("V4M055", getString(R.string.home_mine_fragment_001)));
                    actionList.add(vo);
                    break;

                case 'C':
                    vo.setIconRes(R.drawable.user_icon_collect);
                    vo.setName(ConfigManager.getString("V4M056", getString(R.string.home_mine_fragment_002)));
                    actionList.add(vo);
                    break;
                case 'D':
                    vo.setIconRes(R.drawable.user_icon_comment);
                    vo.setName(ConfigManager.getString("V4M057", getString(R.string.home_mine_fragment_003)));
                    actionList.add(vo);
                    break;
                case 'E':
                    // The icon and name are set only when config V4M080 is non-empty, while the
                    // item is added in both cases. The click handler checks V4M080 again before
                    // opening anything.
                    if (!TextUtils.isEmpty(ConfigManager.getString("V4M080", ""))) {
                        vo.setIconRes(R.drawable.user_icon_teacher);
                        vo.setName(ConfigManager.getString("V4M058", getString(R.string.home_mine_fragment_004)));
                    }
                    actionList.add(vo);
                    break;
                // downloadIndex takes actionList.size() before the add, so it matches the item's
                // list position even when earlier characters were dropped.
                case 'F':
                    // 记录下载项在列表中的位置，用于显示红点
                    downloadIndex = actionList.size();
                    vo.setIconRes(R.drawable.user_icon_download);
                    vo.setName(ConfigManager.getString("V4M059", getString(R.string.home_mine_fragment_005)));
                    actionList.add(vo);
                    break;
                case 'H':
                    vo.setIconRes(R.drawable.user_icon_credit);
                    vo.setName(ConfigManager.getString("V4M061", getString(R.string.home_mine_fragment_006)));
                    actionList.add(vo);
                    break;
                case 'I':
                    vo.setIconRes(R.drawable.user_icon_customerservice);
                    vo.setName(ConfigManager.getString("V4M062", getString(R.string.home_mine_fragment_007)));
                    // 客服不显示小红点
                    vo.setShowRedPoint(false);
                    actionList.add(vo);
                    break;
                case 'J':
                    vo.setIconRes(R.drawable.user_icon_draw);
                    vo.setName(ConfigManager.getString("V4M063", getString(R.string.home_mine_fragment_008)));
                    actionList.add(vo);
                    break;
                case 'K':
                    vo.setIconRes(R.drawable.user_icon_coinshop);
                    vo.setName(ConfigManager.getString("V4M064", getString(R.string.home_mine_fragment_009)));
                    actionList.add(vo);
                    break;
                case 'L':
                    vo.setIconRes(R.drawable.user_icon_live);
                    vo.setName(ConfigManager.getString("V4M065", getString(R.string.home_mine_fragment_010)));
                    actionList.add(vo);
                    break;
                case 'M':
                    vo.setIconRes(R.drawable.user_icon_more);
                    vo.setName(ConfigManager.getString("V4M066", getString(R.string.home_mine_fragment_011)));
                    actionList.add(vo);
                    break;
                case 'N':
                    vo.setIconRes(R.drawable.user_icon_displayboard);
                    vo.setName(ConfigManager.getString("V4M119", getString(R.string.home_mine_fragment_012)));
                    actionList.add(vo);
                    break;
                case 'O':
                    vo.setIconRes(R.drawable.user_icon_paperslog);
                    vo.setName(ConfigManager.getString("V4M132", getString(R.string.home_mine_fragment_013)));
                    actionList.add(vo);
                    break;
                case 'P':
                    vo.setIconRes(R.drawable.user_icon_evaluate);
                    vo.setName(ConfigManager.getString("V4M166", getString(R.string.home_mine_fragment_021)));
                    actionList.add(vo);
                    break;
                case 'Q':
                    vo.setIconRes(R.drawable.user_icon_bi);
                    vo.setName(ConfigManager.getString("V4M169", getString(R.string.home_mine_fragment_022)));
                    actionList.add(vo);
                    break;
                // Unknown codes add nothing, so they do not shift the indexes of later items.
                default:
                    break;
            }
        }

        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until userInfo is loaded. Otherwise it formats the monthly active days and the
     * required days into the string resource, for example 12 and 20, and shows the result in a
     * one-button dialog.
     */
    public final void showActiveDialog() {
        if (userInfo == null) {
            return;
        }

        String msgStr = getString(R.string.home_mine_fragment_023, userInfo.getMonthActiveDay(), userInfo.getMonthActiveStandardDay());
        new ConfirmDialog(context, msgStr, null).singleButton().show();
    }

    /**
     * 加载学习项
     */
    public final void loadStudyItems() {
        // Unlike loadActionItems, an empty V4M067 does not return early: the list is cleared and
        // the grid is hidden.
        String codeStr = ConfigManager.getString("V4M067", "");
        studyList.clear();
        // Only 'A' to 'D' create items. For any other character vo stays null and nothing is
        // added.
        for (int i = 0; i < codeStr.length(); i++) {
            HomeMineStudyItemVo vo = null;
            if ('A' == codeStr.charAt(i)) {
                vo = new HomeMineStudyItemVo();
                vo.setCode('A');
                vo.setIconRes(R.drawable.user_top_icon_studylog);
                vo.setName(ConfigManager.getString("V4M068", getString(R.string.study_record_activity_001)));
                studyList.add(vo);
            } else if ('B' == codeStr.charAt(i)) {
                vo = new HomeMineStudyItemVo();
                vo.setCode('B');
                vo.setIconRes(R.drawable.user_top_icon_studyrank);
                vo.setName(ConfigManager.getString("V4M069", getString(R.string.home_mine_fragment_015)));
                studyList.add(vo);
            } else if ('C' == codeStr.charAt(i)) {
                vo = new HomeMineStudyItemVo();
                vo.setCode('C');
                vo.setIconRes(R.drawable.user_top_icon_statistics);
                vo.setName(ConfigManager.getString("V4M070", getString(R.string.home_mine_fragment_016)));
                studyList.add(vo);
            } else if ('D' == codeStr.charAt(i)) {
                vo = new HomeMineStudyItemVo();
                vo.setCode('D');
                vo.setIconRes(R.drawable.user_top_icon_credit);
                vo.setName(ConfigManager.getString("V4M071", getString(R.string.home_mine_fragment_017)));
                studyList.add(vo);
            }
        }
        // The column count equals the item count, so all items share one row. For example, "ACZ"
        // gives 2 items in 2 columns, and with no items the grid is hidden.
        ViewUtils.setVisible(gridViewStudy, studyList.size() > 0);
        gridViewStudy.setNumColumns(studyList.size());
        studyAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新用户信息区域视图
     */
    public final void refreshUserViews() {
        // Returns early while no user is loaded, so the header keeps whatever it last showed.
        if (userInfo == null) {
            return;
        }

        // 头像
        ImageLoader.loadAvatar(ivAvatar, userInfo.getAvasterURL(), userInfo.getSex());
        // 等级
        tvLevelNo.setText("Lv." + userInfo.getLevel());
        // 昵称
        tvUserName.setText(userInfo.getNickName());
        // 讲师标识
        ViewUtils.setVisible(ivTeacherTag, userInfo.getTeacherId() > 0);

        // The signature line is hidden when the remark is null or empty rather than shown blank.
        if (TextUtils.isEmpty(userInfo.getRemark())) {
            tvUserSign.setVisibility(View.GONE);
        } else {
            tvUserSign.setVisibility(View.VISIBLE);
            tvUserSign.setText(userInfo.getRemark());
        }

        tvLevelName.setText(userInfo.getLevelName());
        // Shows current points over the next level's threshold, joined by a slash, for example
        // "120/300".
        tvLevelPoints.setText(userInfo.getIntegralAmountStr() + "/" + userInfo.getIntegralOfNextLevelStr());

        tvAvailablePoints.setText(userInfo.getIntegralValidStr());


        // 设置是否显示活跃标识
        if (ConfigManager.getBoolean("V4M173", false)) {
            // 如果带配置开启显示活跃相关
            layoutActive.setVisibility(View.VISIBLE);
            // Only a flag of exactly 1 counts as active; any other value shows progress toward the
            // standard.
            if (userInfo.getMonthActiveFlag() == 1) {
                // 已经活跃，显示活跃文字
                tvNotActive.setVisibility(View.GONE);
                tvActive.setVisibility(View.VISIBLE);
                viewActiveLine.setVisibility(View.VISIBLE);
                activeProgress.setVisibility(View.GONE);

                ivActive.setImageResource(R.drawable.user_icon_active_finished);
            } else {
                // 未达活跃，显示活跃进度条
                tvNotActive.setVisibility(View.VISIBLE);
                tvActive.setVisibility(View.GONE);
                viewActiveLine.setVisibility(View.GONE);
                activeProgress.setVisibility(View.VISIBLE);

                ivActive.setImageResource(R.drawable.user_icon_active_unfinished);
                // The maximum is set before the current value, for example max 20 and progress 12
                // for 12 of 20 active days.
                activeProgress.setLineMaxProgress(userInfo.getMonthActiveStandardDay());
                activeProgress.setLineProgress(userInfo.getMonthActiveDay());
            }
        } else {
            // 活跃标识整体隐藏掉
            layoutActive.setVisibility(View.GONE);
        }


        // The two bars receive the current points and the points still needed for the next level.
        ViewUtils.setProgressValue(progressLeft, userInfo.getIntegralAmount());
        ViewUtils.setProgressValue(progressRight, userInfo.getIntegralToNextLevel());
    }

    /**
     * Binds one configurable shortcut item and routes its click by the item's code, using the same
     * codes that loadActionItems builds from.
     */
    public class ActionAdapter extends ViewHolderListAdapter<HomeMineActionVo> {

        public ActionAdapter(Context context, List<HomeMineActionVo> list) {
            super(context, list, R.layout.home_mine_fragment_item_action);
        }

        @Override
        public void bindView(ViewHolder holder, HomeMineActionVo item, int position) {
            LinearLayout layoutActionItem = (LinearLayout) holder.findView(R.id.mLayoutActionItem);
            ImageView ivActionItem = (ImageView) holder.findView(R.id.mIvActionItem);
            ColorView viewRedPoint = (ColorView) holder.findView(R.id.mViewRedPoint);
            TextView tvActionItem = (TextView) holder.findView(R.id.mTvActionItem);
            // The icon is set on every bind because grid cells are reused. For 'K', that icon then
            // serves as the placeholder and error image while the account avatar URL loads over
            // it.
            ivActionItem.setImageResource(item.getIconRes());
            if ('K' == item.getCode()) {
                ImageLoader.loadImage(ivActionItem, AccountManager.getAvatarUrl(), item.getIconRes(), item.getIconRes());
            }
            tvActionItem.setText(item.getName());
            // The red point follows the item's flag, which refreshDownloadRedPoint and
            // hideActionRedPoint toggle.
            viewRedPoint.setVisibility(item.isShowRedPoint() ? View.VISIBLE : View.GONE);

            // A new listener is set on every bind, so a reused cell always acts on the item it
            // currently shows.
            layoutActionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item.getCode()) {
                        case 'B':
                            AnalyticsUtils.trackEvent(context, "我的_人群切换");
                            GroupUpdateActivity.launch(context);
                            break;
                        case 'C':
                            AnalyticsUtils.trackEvent(context, "我的_我的收藏");
                            MyCollectionActivity.launch(context);
                            break;
                        case 'D':
                            AnalyticsUtils.trackEvent(context, "我的_我的评论");
                            MyCommentActivity.launch(context);
                            break;
                        // The teacher URL is read again at click time and gets the current theme
                        // color and schoPlatform=1 appended. When the config is empty, nothing
                        // opens.
                        case 'E':
                            String teacherUrl = ConfigManager.getString("V4M080", "");
                            if (!TextUtils.isEmpty(teacherUrl)) {
                                teacherUrl = ViewUtils.appendParam(teacherUrl, "themeColor",
                                        ThemeUtils.getThemeColor());
                                teacherUrl = ViewUtils.appendParam(teacherUrl, "schoPlatform", "1");
                                AnalyticsUtils.trackEvent(context,
                                        "我的_讲师约");
                                WebActivity.start(context,
                                        new WebParams(teacherUrl).setShowMenu(false));
                            }
                            break;
                        // After the downloads page opens, hideActionRedPoint clears the red point,
                        // marks the notice read and notifies the other subscribers.
                        case 'F':
                            AnalyticsUtils.trackEvent(context, "我的_离线下载");
                            DownloadActivity.launch(context);
                            hideActionRedPoint(downloadIndex);
                            break;
                        case 'H':
                            AnalyticsUtils.trackEvent(context, "我的_我的积分");
                            MyIntegralActivity.launch(context);
                            break;
                        case 'I':
                            AnalyticsUtils.trackEvent(context,
                                    "我的_在线客服");
                            // Without userInfo, the query carries empty partner, name, phone and
                            // email values. With it, those are filled from the user, and uname
                            // joins the account name and the real name with "---".
                            String customUrl = userInfo == null ?
                                    ApiUrls.getCustomerServiceUrl()
                                            +
                                            "?sysNum=YOUR_SYS_NUM&partnerId=&uname=&tel=&email="
                                    :
                                    ApiUrls.getCustomerServiceUrl()
                                            + "?sysNum=YOUR_SYS_NUM&partnerId="
                                            + userInfo.getUserId() + "&uname="
                                            + OrgSession.getAccountName() + "---"
                                            + userInfo.getRealName() + "&tel="
                                            + userInfo.getMobile() + "&email="
                                            + userInfo.getEmail();
                            WebActivity.start(context, new WebParams(customUrl,
                                    getString(R.string.home_mine_fragment_007)));
                            break;
                        case 'J':
                            AnalyticsUtils.trackEvent(context,
                                    "我的_抽奖历史");
                            RaffleHistoryActivity.launch(context);
                            break;
                        // Opens the same shop as the available-points header entry.
                        case 'K':
                            AnalyticsUtils.trackEvent(context, "我的_我的金币");
                            openCoinShop();
                            break;
                        case 'L':
                            AnalyticsUtils.trackEvent(context,
                                    "我的_直播管理");
                            Intent intent = new Intent(context, LiveManageActivity.class);
                            intent.putExtra("fromWhere", "0");
                            startActivity(intent);
                            break;
                        case 'M':
                            AnalyticsUtils.trackEvent(context, "我的_更多");
                            startActivity(new Intent(context, MoreActivity.class));
                            break;
                        case 'N':
                            AnalyticsUtils.trackEvent(context, "我的_督学看板");
                            SuperviseStudyActivity.start(context);
                            break;
                        case 'O':
                            AnalyticsUtils.trackEvent(context, "我的_交卷记录");
                            ExamSubmitRecordActivity.launch(context);
                            break;
                        case 'P':
                            AnalyticsUtils.trackEvent(context, "我的_我的考评");
                            MyAssessmentActivity.launch(context);
                            break;
                        // Goes through openBiWeb, which shows loading and opens the page only
                        // after the server returns its URL.
                        case 'Q':

                            openBiWeb();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Binds the study grid items, making the whole cell clickable and routing by codes 'A' to 'D'
     * as built in loadStudyItems.
     */
    public class StudyAdapter extends ViewHolderListAdapter<HomeMineStudyItemVo> {

        public StudyAdapter(Context context, List<HomeMineStudyItemVo> list) {
            super(context, list, R.layout.home_mine_fragment_item_study);
        }

        @Override
        public void bindView(ViewHolder holder, HomeMineStudyItemVo item, int position) {
            ImageView ivItem = (ImageView) holder.findView(R.id.mIvItem);
            TextView tvItem = (TextView) holder.findView(R.id.mTvItem);

            ivItem.setImageResource(item.getIconRes());
            tvItem.setText(item.getName());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item.getCode()) {
                        case 'A':
                            AnalyticsUtils.trackEvent(getContext(), "我的_学习记录");
                            // The study record page gets the same title as the 'A' item label,
                            // read from V4M068 with the same fallback.
                            StudyRecordActivity.launch(context, ConfigManager.getString("V4M068",
                                    getString(R.string.study_record_activity_001)));
                            break;
                        case 'B':
                            AnalyticsUtils.trackEvent(getContext(), "我的_学习排行");
                            StudyRankActivity.launch(getContext(), false);
                            break;
                        case 'C':
                            AnalyticsUtils.trackEvent(getContext(), "我的_学习统计");
                            StudyStatisticalActivity.launch(getContext(), null, null);
                            break;
                        // Opens the same points page as the 'H' action item and the level points
                        // header entry.
                        case 'D':
                            AnalyticsUtils.trackEvent(getContext(), "我的_我的积分");
                            MyIntegralActivity.launch(context);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
