/*
 * Binds home-screen shortcut tiles from a list of AppModulePageItemConfigVo and turns each tap
 * into navigation chosen by the item's code. bindView fills each tile's icon, label and red-point
 * badge, stores the item on the row view as a tag, and attaches one shared listener. When a tile
 * is tapped, the listener reads the tag back and passes it to handleShortcutClick. That method
 * walks a fixed chain of code comparisons, records the code in SearchHistory, often logs an
 * analytics event, and then starts a screen, opens a web page, launches another installed app, or
 * asks the server for a URL and opens that. The Activity given to the constructor is the context
 * for every launch.
 */
package app.home.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.api.AitrsCallback;
import com.iflytek.aitrs.sdk.api.AitrsInterface;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitiesActivity;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.cool_show.activity.ElviRixActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamLabActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.LanromexStarActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKListActivity;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseListActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseRankActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PictureScanActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SeriesActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ShortcutActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.AiCoachLoginProofVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameListActivity;
import com.sylefen.saas_reconfiguration.modules.trainers.activity.TrainingManagementListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.VideoCallActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationHistoryActivity;

import app.analytics.AnalyticsUtils;
import app.config.SearchHistory;
import app.config.ConfigManager;
import app.list.refresh.ViewHolder;
import app.web.WebParams;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.media.PracticeLauncher;
import app.event.EventMessage;
import app.redpoint.RedPointManager;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortcutAdapter extends ViewHolderListAdapter<AppModulePageItemConfigVo> {
    /**
     * Host activity used as the Context for every launch, string lookup and installed-app check in
     * this adapter; it is held for the adapter's whole lifetime.
     */
    private final Activity activity;

    // Per-item click handler. The tag on the view carries the bound
    // AppModulePageItemConfigVo.
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast depends on bindView having stored the item under the same tag key. A view
            // without that tag gives null here, and handleShortcutClick ignores null.
            handleShortcutClick((AppModulePageItemConfigVo) v.getTag(R.id.public_tag_001));
        }
    };


    /**
     * The list and the row layout go to the base adapter, and the activity is kept separately for
     * click handling. The Activity doubles as the context for the base class.
     */
    public ShortcutAdapter(Activity activity, List<AppModulePageItemConfigVo> list) {
        super(activity, list, R.layout.shortcut_item);
        this.activity = activity;
    }

    /**
     * Opens the embedded AI-coach SDK in several asynchronous steps: it shows a loading indicator,
     * requests a login proof from the server, parses it into AiCoachLoginProofVo, builds and
     * initializes the SDK, and enters the SDK's screen only on a successful init. Each exit path
     * hides the loading indicator: unparsable data, init failure, init success and request error.
     * The activity parameter shadows the field, but both refer to the host that started the call.
     */
    private void startAiCoach(final Activity activity) {
        ToastUtils.showLoading(activity);
        ApiRequests.getIflytekToken(new PagedJsonCallback() {

            @Override
            public void onListResult(String result, int resultCode, String resultMsg) {
                AiCoachLoginProofVo aiCoachLoginProofVo = JsonUtils.fromJson(result, AiCoachLoginProofVo.class);
                // A null parse result counts as no data. The indicator is hidden and the generic
                // no-data string is shown, so the SDK is never built from missing credentials.
                if (aiCoachLoginProofVo == null) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(activity.getString(R.string.scho_null_data));
                    return;
                }
                // The user name, URL, token and channel come straight from the server response. If
                // any of them is absent in the JSON, it reaches the SDK builder as the value's
                // default.
                final AitrsInterface aitrsInterface = new AitrsInterface.Builder().setUserName(aiCoachLoginProofVo.getUserName()).setUrl(aiCoachLoginProofVo.getUrl()).setToken(aiCoachLoginProofVo.getToken()).setChannel(aiCoachLoginProofVo.getChannel()).build();
                // The SDK's toast helper is set up with the application object before init is
                // started. It uses the application rather than the activity context.
                ToastMgr.init(SaasApplication.instance);
                aitrsInterface.init(new AitrsCallback() {
                    @Override
                    public void initFailed(int i, String textMessage) {
                        ToastUtils.hideLoading();
                        // On failure only the numeric code i is shown to the user; textMessage is
                        // not displayed.
                        ToastUtils.showToast(String.valueOf(i));
                    }

                    @Override
                    public void initSuccess() {
                        ToastUtils.hideLoading();
                        // The user enters the SDK screen only from here, so any failure leaves
                        // them on the current screen.
                        aitrsInterface.enterActivity(activity);
                    }
                });
            }

            @Override
            public void onError(int resultCode, String resultMsg) {
                // A failed token request never reaches the SDK. The server's message is shown
                // as-is.
                ToastUtils.hideLoading();
                ToastUtils.showToast(resultMsg);
            }
        });
    }

    /**
     * Chooses how a bookmark URL is opened. If useSystemWebView is true, the URL is passed to
     * ViewUtils.openUrl and the method returns. Otherwise it opens in the in-app WebActivity in
     * full-screen mode with a back button. For example, an item whose is_mSystemWebView() is false
     * opens in WebActivity.
     */
    private void openBookmark(String url, boolean useSystemWebView) {
        if (useSystemWebView) {
            ViewUtils.openUrl(activity, url);
            return;
        }
        WebParams webParams = new WebParams(url);
        webParams.setFullscreen(true);
        webParams.setShowBack(true);
        WebActivity.start(activity, webParams);
    }

    @Override
    public void bindView(ViewHolder holder, AppModulePageItemConfigVo moduleItemConfig, int position) {
        ImageView mIvItem = (ImageView) holder.findView(R.id.mIvItem);
        TextView mTvItem = (TextView) holder.findView(R.id.mTvItem);
        View mViewRedPoint = holder.findView(R.id.mViewRedPoint);
        int mIconRes = moduleItemConfig.get_mIconRes();
        // The local resource is set first so the tile shows something straight away. When an icon
        // URL is present, ImageLoader then loads it, with R.drawable.none and the same local
        // resource passed in as its fallback images.
        mIvItem.setImageResource(mIconRes);
        if (!ViewUtils.isEmpty(moduleItemConfig.get_mIconUrl())) {
            ImageLoader.display(mIvItem, moduleItemConfig.get_mIconUrl(), R.drawable.none, mIconRes);
        }
        mTvItem.setText(moduleItemConfig.getItemName());
        // The badge comes from RedPointManager and is keyed by the item code, so two items with
        // the same code share badge state.
        ViewUtils.setVisible(mViewRedPoint, RedPointManager.hasRedPoint(moduleItemConfig.getItemCode()));
        // This tag is the only link between a row and its item at click time; the listener reads
        // it back with the same key.
        holder.getView().setTag(R.id.public_tag_001, moduleItemConfig);
        holder.getView().setOnClickListener(itemClickListener);
    }

    /**
     * Dispatches on the item code through one if/else chain compared with ViewUtils.isEqual. The
     * first match wins, and a code that matches no branch does nothing. Every branch except the
     * final local-definition one records its code in SearchHistory before it navigates. Branches
     * that show a loading indicator hide it again in both callbacks of their request.
     */
    private void handleShortcutClick(AppModulePageItemConfigVo data) {
        if (null == data) {
            return;
        }

        if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LM")) {//课程专栏
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_LM");
            AnalyticsUtils.onEvent(activity, "首页_快捷_栏目");
            Intent lmIntent = new Intent(activity, SeriesActivity.class);
            // The column list gets the item's request code and display name as the "requestCode"
            // and "title" extras. The theme branch below passes the same two extras to a different
            // screen.
            lmIntent.putExtra("requestCode", data.get_mRequestCode());
            lmIntent.putExtra("title", data.getItemName());

            activity.startActivity(lmIntent);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT")) {//课程主题
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT");
            AnalyticsUtils.onEvent(activity, "首页_快捷_主题");
            Intent ztIntent = new Intent(activity, ThemeActivity.class);
            ztIntent.putExtra("requestCode", data.get_mRequestCode());
            ztIntent.putExtra("title", data.getItemName());

            activity.startActivity(ztIntent);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS")) {//课程形式
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS");
            AnalyticsUtils.onEvent(activity, "首页_快捷_课程形式");

            // The course-type screen is given the display name and the request code through its
            // own launch helper rather than through raw extras.
            CourseTypeActivity.launch(activity, data.getItemName(), data.get_mRequestCode());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH")) {//课程排行
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH");
            AnalyticsUtils.onEvent(activity, "首页_快捷_课程排行");
            // The course ranking takes the item's show-tab-control value along with its name.
            CourseRankActivity.launch(activity, data.get_mShowTabControl(), data.getItemName());

        } else if (ViewUtils.isEqual(data.getItemCode(), "MODEL_CONFIG_COMPANY_JOB_PAGE")) {//任务(首页快捷方式)
            SearchHistory.addHistory("MODEL_CONFIG_COMPANY_JOB_PAGE");
            AnalyticsUtils.onEvent(activity, "首页_快捷_任务");
            // This generic task shortcut passes no taskType extra. The three task-classify codes
            // further down open the same screen with taskType 1, 2 or 3.
            Intent alltaskintent = new Intent(activity, AllTaskActivity.class);
            activity.startActivity(alltaskintent);

        } else if (ViewUtils.isEqual(data.getItemCode(), "MODEL_CONFIG_COMPANY_CLASS_PAGE")) {//班级(首页快捷方式)
            SearchHistory.addHistory("MODEL_CONFIG_COMPANY_CLASS_PAGE");
            AnalyticsUtils.onEvent(activity, "首页_快捷_班级");
            ClassActivity.launch(activity, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_MINE_PAGE_STUDY_RANK")) {//学习排行
            SearchHistory.addHistory("FUN_MINE_PAGE_STUDY_RANK");
            AnalyticsUtils.onEvent(activity, "首页_快捷_学习排行");
            // The study ranking is launched with a fixed true flag, and the item's name is not
            // passed.
            StudyRankActivity.launch(activity, true);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_MINE_PAGE_STUDY_STATISTICS")) {//学习统计
            SearchHistory.addHistory("FUN_MINE_PAGE_STUDY_STATISTICS");
            AnalyticsUtils.onEvent(activity, "首页_快捷_学习统计");
            // The study statistics screen gets the item name and null as its third argument.
            StudyStatisticalActivity.launch(activity, data.getItemName(), null);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CP")) {//测评
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_CP");
            AnalyticsUtils.onEvent(activity, "首页_快捷_测评_旧");
            // The old and new evaluation codes launch the same screen with the same arguments.
            // Only their analytics event names differ.
            EvaluationActivity.launch(activity, data.getItemName());

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP")) {//测评
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP");
            AnalyticsUtils.onEvent(activity, "首页_快捷_测评_新");
            EvaluationActivity.launch(activity, data.getItemName());

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG")) {//课程标签
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG");
            AnalyticsUtils.onEvent(activity, "首页_快捷_课程标签");
            // The course-tag shortcut opens the all-courses screen with fixed arguments false,
            // true and null; none of the item's fields are used.
            AllCourseActivity.launch(activity, false, true, null);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY")) {//圈子
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY");
            AnalyticsUtils.onEvent(activity, "首页_快捷_圈子");
            // The circle, game, famous-teacher, online-activity and live branches each start their
            // screen with only a "title" extra holding the item name.
            Intent circleIntent = new Intent(activity, CircleActivity.class);
            circleIntent.putExtra("title", data.getItemName());
            activity.startActivity(circleIntent);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME")) {//闯关
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME");
            AnalyticsUtils.onEvent(activity, "首页_快捷_闯关");
            Intent gameIntent = new Intent(activity, GameListActivity.class);
            gameIntent.putExtra("title", data.getItemName());
            activity.startActivity(gameIntent);

        } else if (ViewUtils.isEqual(data.getItemCode(), "MODEL_CONFIG_COMPANY_MESSAGE_PAGE")) {//资讯（首页快捷方式）
            SearchHistory.addHistory("MODEL_CONFIG_COMPANY_MESSAGE_PAGE");
            AnalyticsUtils.onEvent(activity, "首页_快捷_资讯");
            InformationActivity.launch(activity, data.getItemName());

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK")) {//公开课
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK");
            AnalyticsUtils.onEvent(activity, "首页_快捷_公开课");

            // The open-course list is built through createIntent with four zero arguments, and the
            // item name is passed as the last argument.
            Intent intent = CourseListInTypeActivity.createIntent(activity, 0, 0, 0, 0, data.getItemName());
            activity.startActivity(intent);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB")) {//名师榜
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB");
            AnalyticsUtils.onEvent(activity, "首页_快捷_名师榜");
            Intent intent = new Intent(activity, TeacherActivity.class);
            intent.putExtra("title", data.getItemName());
            activity.startActivity(intent);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD")) {//在线活动
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD");
            AnalyticsUtils.onEvent(activity, "首页_快捷_在线活动");

            Intent intent = new Intent(activity, ActivitiesActivity.class);
            intent.putExtra("title", data.getItemName());
            activity.startActivity(intent);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY")) {//草根明星
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY");
            AnalyticsUtils.onEvent(activity, "首页_快捷_草根明星");

            Intent intent = new Intent(activity, LanromexStarActivity.class);
            // This screen gets a "showBack" extra set to true instead of a title.
            intent.putExtra("showBack", true);
            activity.startActivity(intent);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE")) {//直播
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE");
            AnalyticsUtils.onEvent(activity, "首页_快捷_直播");

            Intent intent = new Intent(activity, LiveListActivity.class);
            intent.putExtra("title", data.getItemName());
            activity.startActivity(intent);

        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN")) {//金币
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN");
            AnalyticsUtils.onEvent(activity, "首页_快捷_金币");

            // The page URL is read from ConfigManager with an empty default. It is then passed
            // through ViewUtils.valueOrDefault with the "schoPlatform"/"1" pair. The result opens
            // in WebActivity with setSystemWebView(false).
            String goldCoinUrl = ConfigManager.getString("V4M172", "");
            goldCoinUrl = ViewUtils.valueOrDefault(goldCoinUrl, "schoPlatform", "1");

            WebActivity.start(context, new WebParams(goldCoinUrl).setSystemWebView(false));
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM")) {//考试
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM");

            // The exam, practice and survey codes all open ExamLabActivity and differ only in the
            // first argument: 1, 2 and 3 respectively. These three branches log no analytics
            // event.
            ExamLabActivity.launch(activity, 1, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE")) {//练习
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE");
            ExamLabActivity.launch(activity, 2, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY")) {//问卷
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY");
            ExamLabActivity.launch(activity, 3, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK")) {//工作站
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK");
            // The workstation, work-record and gallery branches launch their screens directly with
            // no analytics event. Only the workstation and gallery branches pass the item name.
            WorkstationActivity.start(activity, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK_RECORD")) {//工作记录
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK_RECORD");
            WorkstationHistoryActivity.launch(activity);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY")) {//画廊
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY");
            PictureScanActivity.launch(activity, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1")) {
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1");
            AnalyticsUtils.onEvent(activity, "首页_快捷_任务");
            Intent intent = new Intent(activity, AllTaskActivity.class);
            intent.putExtra("taskType", 1);
            activity.startActivity(intent);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2")) {
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2");
            AnalyticsUtils.onEvent(activity, "首页_快捷_任务");
            Intent intent = new Intent(activity, AllTaskActivity.class);
            intent.putExtra("taskType", 2);
            activity.startActivity(intent);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_3")) {
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_3");
            AnalyticsUtils.onEvent(activity, "首页_快捷_任务");
            Intent intent = new Intent(activity, AllTaskActivity.class);
            intent.putExtra("taskType", 3);
            activity.startActivity(intent);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE")) {//Gensee直播
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE");
            // This branch resolves its URL through the server. It shows a loading indicator and
            // URL-encodes the request code as UTF-8. It then calls reportParams with 2, the item
            // instance id and the encoded path, and opens the returned string as a full-screen
            // WebActivity page with a back button and the item name as title. The QINGXUETANG,
            // 21TBLIVE, LEARNING_FILES and CAREER branches repeat the same sequence.
            ToastUtils.showLoading(activity);
            String encodedPath = "";
            try {
                // Encoding turns, for example, "a b/c" into "a+b%2Fc". If encoding throws, the
                // exception is caught and encodedPath stays empty, and the request is still sent;
                // a null request code is one such case.
                encodedPath = URLEncoder.encode(data.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequests.reportParams(2, data.getItemInstId(), encodedPath, new PagedJsonCallback() {

                @Override
                public void onError(int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(resultMsg);
                }

                @Override
                public void onListResult(String result, int resultCode, String resultMsg) {
                    // The loading indicator is hidden before the page opens. The raw result string
                    // is used directly as the page URL.
                    ToastUtils.hideLoading();
                    WebParams webParams = new WebParams(result, data.getItemName());
                    webParams.setFullscreen(true);
                    webParams.setShowBack(true);
                    WebActivity.start(activity, webParams);
                }
            });
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER")) {//学习强国
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER");
            // Looks up another installed app's launch intent by package name. If it is not
            // installed, the lookup gives null, shortcut_utils_004 is shown, and the method
            // returns before any request or launch.
            Intent launchIntentForPackage = ViewUtils.getLaunchIntent(activity, "cn.xuexi.android");
            if (null == launchIntentForPackage) {
                ToastUtils.showToast(activity.getString(R.string.shortcut_utils_004));
                return;
            }

            // The launch below does not wait for this request. Only its error path produces
            // visible output, a toast with the server message.
            ApiRequests.fetchAppConfig(new PagedJsonCallback() {

                @Override
                public void onError(int resultCode, String resultMsg) {
                    ToastUtils.showToast(resultMsg);
                }

                @Override
                public void onListResult(String result, int resultCode, String resultMsg) {
                }
            });

            // With these two flags the other app starts in its own task, and an existing task of
            // that app is reset if needed rather than stacked onto this one.
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(launchIntentForPackage);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PK")) {//PK mode
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_PK");
            // The PK list is opened with the item name through its openList helper.
            PKListActivity.openList(activity, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG")) {
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG");
            // Same encode, report and open-returned-URL sequence as the server-resolved branch
            // above.
            ToastUtils.showLoading(activity);
            String encodedPath = "";
            try {
                encodedPath = URLEncoder.encode(data.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequests.reportParams(2, data.getItemInstId(), encodedPath, new PagedJsonCallback() {

                @Override
                public void onError(int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(resultMsg);
                }

                @Override
                public void onListResult(String result, int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    WebParams webParams = new WebParams(result, data.getItemName());
                    webParams.setFullscreen(true);
                    webParams.setShowBack(true);
                    WebActivity.start(activity, webParams);
                }
            });
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_21TBLIVE")) {//21tb直播
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_21TBLIVE");
            // Same encode, report and open-returned-URL sequence. A failed request only shows the
            // server message and opens no page.
            ToastUtils.showLoading(activity);
            String encodedPath = "";
            try {
                encodedPath = URLEncoder.encode(data.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequests.reportParams(2, data.getItemInstId(), encodedPath, new PagedJsonCallback() {

                @Override
                public void onError(int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(resultMsg);
                }

                @Override
                public void onListResult(String result, int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    WebParams webParams = new WebParams(result, data.getItemName());
                    webParams.setFullscreen(true);
                    webParams.setShowBack(true);
                    WebActivity.start(activity, webParams);
                }
            });
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI")) {
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI");
            // The practice launcher gets the item name and null as its third argument.
            PracticeLauncher.openPractice(activity, data.getItemName(), null);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_TRAIN")) {// AI训练
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_TRAIN");
            // AI training opens a list screen through its start helper and passes only the item
            // name.
            PractiseListActivity.start(activity, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COOLMEETING")) {//酷会议
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_COOLMEETING");
            // Checks whether the meeting app is installed. If it is not, the item's download URL
            // is opened with ViewUtils.openUrl, shortcut_utils_005 is shown, and the method
            // returns without starting the request or the launch.
            Intent launchIntentForPackage = ViewUtils.getLaunchIntent(activity, "com.sylefen.app.coolmeeting");
            if (null == launchIntentForPackage) {
                ViewUtils.openUrl(activity, data.get_mDownloadUrl());
                ToastUtils.showToast(activity.getString(R.string.shortcut_utils_005));
                return;
            }

            // As in the other external-app branch, this request runs alongside the launch that
            // follows, and only an error is shown to the user.
            ApiRequests.fetchAppList(new PagedJsonCallback() {

                @Override
                public void onError(int resultCode, String resultMsg) {
                    ToastUtils.showToast(resultMsg);
                }

                @Override
                public void onListResult(String result, int resultCode, String resultMsg) {
                }
            });

            // The same two task flags as in the other external-app branch, so the meeting app
            // opens in its own task.
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(launchIntentForPackage);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_COACH")) {//embeded ai coach
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_COACH");
            // All AI-coach work, including the loading indicator and the token request, is handed
            // to startAiCoach with the host activity.
            startAiCoach(activity);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_FILES")) {//学习档案
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_FILES");
            // Same encode, report and open-returned-URL sequence as the other server-resolved
            // branches.
            ToastUtils.showLoading(activity);
            String encodedPath = "";
            try {
                encodedPath = URLEncoder.encode(data.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequests.reportParams(2, data.getItemInstId(), encodedPath, new PagedJsonCallback() {

                @Override
                public void onError(int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(resultMsg);
                }

                @Override
                public void onListResult(String result, int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    WebParams webParams = new WebParams(result, data.getItemName());
                    webParams.setFullscreen(true);
                    webParams.setShowBack(true);
                    WebActivity.start(activity, webParams);
                }
            });
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_RTC_ROOM")) {//视频会议
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_RTC_ROOM");
            // The video-call, internal-training and ElviRix branches launch their screens
            // directly. Only internal training receives the item name.
            VideoCallActivity.launch(activity);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_INTERNAL_TRAINING")) {//内部培训
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_INTERNAL_TRAINING");
            TrainingManagementListActivity.start(activity, data.getItemName());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ELVIRIX")) {//酷秀
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_ELVIRIX");
            ElviRixActivity.launch(activity);
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CAREER")) {//生涯
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_CAREER");
            // Same encode, report and open-returned-URL sequence; the loading indicator is hidden
            // in both callbacks.
            ToastUtils.showLoading(activity);
            String encodedPath = "";
            try {
                encodedPath = URLEncoder.encode(data.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequests.reportParams(2, data.getItemInstId(), encodedPath, new PagedJsonCallback() {

                @Override
                public void onError(int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(resultMsg);
                }

                @Override
                public void onListResult(String result, int resultCode, String resultMsg) {
                    ToastUtils.hideLoading();
                    WebParams webParams = new WebParams(result, data.getItemName());
                    webParams.setFullscreen(true);
                    webParams.setShowBack(true);
                    WebActivity.start(activity, webParams);
                }
            });
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_01")) {//书签1
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_01");
            // The five bookmark codes behave the same way. Each reads the bookmark URL and the
            // system-web-view flag from its own item and passes them to openBookmark, so tiles
            // differ only by their configured data.
            openBookmark(data.get_mBookmarkUrl(), data.is_mSystemWebView());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_02")) {//书签2
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_02");
            openBookmark(data.get_mBookmarkUrl(), data.is_mSystemWebView());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_03")) {//书签3
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_03");
            openBookmark(data.get_mBookmarkUrl(), data.is_mSystemWebView());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_04")) {//书签4
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_04");
            openBookmark(data.get_mBookmarkUrl(), data.is_mSystemWebView());
        } else if (ViewUtils.isEqual(data.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_05")) {//书签5
            SearchHistory.addHistory("FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_05");
            openBookmark(data.get_mBookmarkUrl(), data.is_mSystemWebView());
        } else if (ViewUtils.isEqual(data.getItemCode(), "SHORTCUT_DEFINE_BY_LOCAL")) {//自定义快捷方式
            // Only this branch skips SearchHistory. It marks red point 8 as read and posts
            // EventMessage(1, null) on the default EventBus before launching ShortcutActivity, so
            // both happen before the user moves to the new screen.
            RedPointManager.markRead(8);
            EventBus.getDefault().post(new EventMessage(1, null));
            ShortcutActivity.launch(activity);
        }
    }

}
