package com.sylefen.saas_reconfiguration.modules.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.tab.TabView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.SchoPushService;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignWifiVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.MyIntegralVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.BindPhoneActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.tencent.bugly.crashreport.CrashReport;

import androidx.fragment.app.FragmentTransaction;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.OrmDbManager;
import app.util2.EventPoster;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import ui.notification.NotificationHelper;
import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import upload.PrivateUploader;
import upload.UploadCallback;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.download.DownloadHelper;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.core.common.module.base.event.RecordResetEvent;
import app.account.AccountManager;
import app.shared.core.ui.study.helper.CourseTimeTracker;
import app.dialog.data.TextItem;
import app.dialog.data.ValueItem;
import app.home.celebrity.CelebrityFragment;
import app.home.celebrity.HomeCircleFragment;
import app.home.celebrity.HomeCompanyFragment;
import app.home.celebrity.HomeElviRixFragment;
import app.home.celebrity.HomeMessageFragment;
import app.home.celebrity.HomeMineFragment;
import app.home.celebrity.HomeServiceFragment;
import app.home.celebrity.HomeStudyFragment;
import live.player.FloatingPlayerWindow;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.push.register.NoticeRouter;
import app.redpoint.RedPointManager;
import study.score.dialog.DailyScoreDialog;
import app.client.core.common.screenshot.ScreenshotHelper;
import app.shared.core.component.image.compress.ImageCompressor;
import app.shared.core.widget.crypto.PasswordHasher;
import app.client.core.feature.account.dialog.PasswordDialog;
import app.client.core.feature.sign.dialog.LocationErrorDialog;
import app.shared.core.module.raffle.dialog.LotteryDialog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 首页<br>
 */
public class HomeActivity extends SaasBaseActivity {

    @BindView(id = R.id.mTabView)
    public TabView tabView;
    @BindView(id = R.id.mFrameLayout)
    public View frameLayout;

    public List<BaseFragment> fragments;
    public int selectedTab = -1;
    public ConfirmDialog certifyDialog;
    public PasswordDialog passwordDialog;
    public boolean dataLoaded;
    public static boolean isRunning;
    public Disposable timerDisposable;
    public boolean eventsEnabled = true;

    @Override
    public void initLayout() {
        inflateContent(R.layout.home_activity);
    }

    /**
     * 检测积分
     */
    public final void checkIntegralReward() {
        // When integral is switched off this step is skipped but the chain still continues to the
        // lottery check, so later checks never depend on this feature flag.
        if (!UserSession.isIntegralEnabled()) {
            checkLottery();
            return;
        }
        // The lottery check runs on both error and success, so a failed status request never stops
        // the start-up check chain.
        ApiRequests.getUserStatus(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                checkLottery();
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                checkLottery();
                final MyIntegralVo userStatusVo = JsonUtils.toObject(resultData, MyIntegralVo.class);
                if (null == userStatusVo) {
                    return;
                }
                // Type 1 shows the daily score dialog and clears the flag; type 3 only clears the
                // flag; any other type leaves the flag set.
                if (userStatusVo.getType() == 1) {
                    new DailyScoreDialog(context, userStatusVo).show();
                    UserSession.clearIntegralFlag();
                } else if (userStatusVo.getType() == 3) {
                    UserSession.clearIntegralFlag();
                }
            }
        });
    }

    /**
     * 校验免冠照片
     */
    public final void checkCertifyPhoto() {
        // With the certify photo feature off, the chain goes straight on to the sign-in check.
        if (!ConfigManager.getBoolean("V4M122", false)) {
            checkSignIn();
            return;
        }
        ApiRequests.syncData(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                checkSignIn();
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                // Sign-in checking is started before the photo result is inspected, so the chain
                // goes on whether or not the dialog is shown.
                checkSignIn();
                final UserInfoVo userInfoVo = JsonUtils.parseObject(resultData, UserInfoVo.class);
                if (TextUtils.isEmpty(userInfoVo.getCertifyPhoto())) {
                    certifyDialog = new ConfirmDialog(context, getString(R.string.home_activity_009), getString(R.string.home_activity_010), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure(boolean finished) {
                            UserInfoActivity.start(HomeActivity.this.context, userInfoVo, true);
                        }

                        @Override
                        public void onCancel(boolean isCheckBox) {
                        }
                    });
                    certifyDialog.positiveText(getString(R.string.home_activity_011));
                    // 单按钮
                    certifyDialog.singleButton();
                    // 设置点击外围不消失
                    certifyDialog.cancelable(false);
                    certifyDialog.show();
                }
            }
        });
    }

    public boolean pendingCertifyCheck;

    /**
     * 检查是否绑定手机号<br>
     */
    public final void checkBindPhone() {
        ApiRequests.queryClientConfig(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                checkCertifyPhoto();
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                // Only the exact text "true", in any letter case, counts as bound; any other reply
                // opens the bind screen and pauses the chain.
                if ("true".equalsIgnoreCase(resultData)) {
                    checkCertifyPhoto();
                    return;
                }
                // Set before leaving for the bind screen so that onResume resumes the chain at the
                // certify photo check. While it is set, every resume runs that check again.
                pendingCertifyCheck = true;
                BindPhoneActivity.start(context, true);
            }
        });
    }

    /**
     * 设置账号密码
     */
    public final void checkPasswordSetup() {
        ApiRequests.getUserOrgList(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                // "0" means nothing to set. "2" gives dialog type 2 and any other value gives type
                // 1.
                if ("0".equals(resultData)) {
                    return;
                }
                final int type = "2".equals(resultData) ? 2 : 1;
                passwordDialog = new PasswordDialog(context, type, new PasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String pwd1, String pwd2) {
                        // Both entries must be non-empty and equal before anything is sent.
                        if (TextUtils.isEmpty(pwd1)) {
                            showToast(getString(R.string.home_activity_012));
                            return;
                        }
                        if (!pwd1.equals(pwd2)) {
                            showToast(getString(R.string.home_activity_013));
                            return;
                        }
                        submitData(pwd1);
                    }
                });
                passwordDialog.show();
            }
        });
    }

    public final void submitData(String pwd) {
        showLoading();
        // The password goes through PasswordCodec before sending. The dialog is closed only on
        // success, so after an error the user can retry in it.
        ApiRequests.changePassword(PasswordHasher.encode(pwd), new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                dismissLoading();
                if (null != passwordDialog) {
                    passwordDialog.cancel();
                }
                showToast(getString(R.string.home_activity_014));
            }
        });
    }

    /**
     * 检查当前摇奖活动信息
     */
    public final void checkLottery() {
        ApiRequests.fetchUserProfile(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                checkPasswordSetup();
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                // Password setup is the last step of the chain and starts before the lottery reply
                // is parsed, so a bad reply does not block it.
                checkPasswordSetup();
                LotteryInfoVo lotteryInfoVo = JsonUtils.toObject(resultData, LotteryInfoVo.class);
                if (null != lotteryInfoVo) {
                    // 进入抽奖
                    ApiRequests.joinLottery(lotteryInfoVo.getLotteryId(), "LOGIN", "", new PagedJsonCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            showToast(errorMsg);
                        }

                        @Override
                        public void onListResult(String resultData, int resultCode, String errorMsg) {
                            LotteryStartResultVo lotteryStartResultVo = JsonUtils.toObject(resultData, LotteryStartResultVo.class);
                            if (null == lotteryStartResultVo) {
                                return;
                            }
                            new LotteryDialog(context, lotteryStartResultVo.getLotteryId(), lotteryStartResultVo.getTicket(), "", "LOGIN").show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 检测签到,且校验WIFI(WIFI的信息放在data中)
     */
    public final void checkSignIn() {
        ApiRequests.loadOrgOverview(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                // dataLoaded makes sure the integral step, and so the rest of the chain, runs only
                // after the first sign-in check. Later runs started by the re-check or the
                // location observer do not repeat it.
                if (!dataLoaded) {
                    checkIntegralReward();
                }
                dataLoaded = true;
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
                if (!dataLoaded) {
                    checkIntegralReward();
                }
                dataLoaded = true;
                final List<ClassSignWifiVo> classSignWifiVoList = JsonUtils.toList(resultData, ClassSignWifiVo[].class);
                if (null == classSignWifiVoList || classSignWifiVoList.isEmpty()) {
                    return;
                }
                // No dialog can be shown without a live foreground activity, so the reply is
                // dropped in that case.
                WeakReference<Activity> topActivity = SaasApplication.topActivity;
                if (null == topActivity) {
                    return;
                }
                if (null == topActivity.get()) {
                    return;
                }
                // The last list entry is special: when its timeState is 1 it is taken out of the
                // list and its secondLimit decides when sign-in is checked again.
                int lastIndex = classSignWifiVoList.size() - 1;
                if (classSignWifiVoList.get(lastIndex).getTimeState() == 1) {
                    ClassSignWifiVo first = classSignWifiVoList.remove(lastIndex);
                    if (null != first) {
                        long limitSeconds = first.getSecondLimit();
                        // Only delays strictly between 0 and 5 hours (18000 s) are used; for
                        // example 600 runs checkSignIn again after ten minutes, while 0 or 18000
                        // runs it never.
                        if (limitSeconds > 0 && limitSeconds < 5 * 3600) {
                            // Any earlier pending re-check is disposed first so that at most one
                            // is kept in timerDisposable.
                            if (null != timerDisposable) {
                                timerDisposable.dispose();
                            }
                            timerDisposable = Observable.timer(limitSeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {
                                    checkSignIn();
                                }
                            });
                        }
                    }
                }
                // The list passed on no longer holds the removed last entry; an empty result
                // returns at once in requestLocationPermission.
                requestLocationPermission(classSignWifiVoList);
            }
        });
    }

    public final void loadUserConfig() {
        NotificationHelper.setNotificationIcon(null, 0);
        ApiRequests.purgeMessageBadge(UserSession.getString("V4U061", ""), new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onListResult(String resultData, int resultCode, String errorMsg) {
            }
        });
    }

    /**
     * 上传课程学习时长
     */
    public void reportCourseRecords() {
        // Login time is stored in milliseconds; 0 means it is unknown.
        long loginTime = UserSession.getLong("V4U067", 0L);
        // With no stored course records a zero duration is uploaded. Otherwise the time since
        // login is sent, e.g. login at 1000 and now 61000 gives 60000 ms. With records but no
        // login time nothing is uploaded.
        if (ViewUtils.isEmpty(OrmDbManager.getInstance().query(CourseRecordVo.class))) {
            CourseTimeTracker.uploadDuration(0L);
        } else if (loginTime > 0L) {
            CourseTimeTracker.uploadDuration(new DateTime().getMillis() - loginTime);
        }
    }

    /**
     * 当前网络状态
     */
    public final String getNetworkStatusText() {
        int networkStatus = ViewUtils.getNetworkType(getApplicationContext());
        // Maps the type codes 0, 1 and -2 to their own texts; every other code shares the last
        // text.
        if (networkStatus == 0) {
            return getString(R.string.home_activity_016);
        }
        if (networkStatus == 1) {
            return getString(R.string.home_activity_017);
        }
        if (networkStatus == -2) {
            return getString(R.string.home_activity_018);
        }
        return getString(R.string.home_activity_019);
    }

    public long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms exits; a slower one only restarts the window and
        // shows the hint.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast(getString(R.string.home_activity_015));
        } else {
            super.onBackPressed();
        }
    }

    public final void initTabs() {
        String strMainViewConfig = ConfigManager.getString("V4M001", "");
        // Without a tab layout config no tabs or fragments are created and fragments stays null.
        if (TextUtils.isEmpty(strMainViewConfig)) {
            showToast(getString(R.string.home_activity_008));
            return;
        }
        // 若存在G,则始终位于中间
        if (strMainViewConfig.indexOf('G') != -1) {
            strMainViewConfig = strMainViewConfig.replaceAll("G", "");
            // Removes every G and reinserts one at the middle, rounding up on odd lengths: "GABCD"
            // becomes "ABGCD", and "ABC" becomes "ABGC".
            int addIndex = strMainViewConfig.length() / 2 + (strMainViewConfig.length() % 2 == 0 ? 0 : 1);
            strMainViewConfig = new StringBuilder(strMainViewConfig).insert(addIndex, "G").toString();
        }
        // Fragment order must match the letter order of the config, because the tab index is used
        // to pick the fragment.
        fragments = new ArrayList<BaseFragment>();
        for (int i = 0; i < strMainViewConfig.length(); i++) {
            if ('A' == strMainViewConfig.charAt(i)) {
                // 学习
                fragments.add(new HomeStudyFragment());
            } else if ('B' == strMainViewConfig.charAt(i)) {
                // 圈子
                fragments.add(new HomeCircleFragment());
            } else if ('C' == strMainViewConfig.charAt(i)) {
                // 企业
                fragments.add(new HomeCompanyFragment());
            } else if ('D' == strMainViewConfig.charAt(i)) {
                // 我
                fragments.add(new HomeMineFragment());
            } else if ('E' == strMainViewConfig.charAt(i)) {
                // 服务
                fragments.add(new HomeServiceFragment());
            } else if ('F' == strMainViewConfig.charAt(i)) {
                // 名人
                fragments.add(new CelebrityFragment());
            } else if ('G' == strMainViewConfig.charAt(i)) {
                // 消息
                fragments.add(new HomeMessageFragment());
            } else if ('H' == strMainViewConfig.charAt(i)) {
                // 酷显
                fragments.add(new HomeElviRixFragment());
            }
        }
        tabView.setup(this, strMainViewConfig);
        tabView.setOnTabSelectedListener(new TabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // All show and hide changes for one selection go into a single transaction
                // committed at the end.
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == index) {
                        // 在同一选项卡的情况下,转发事件
                        if (HomeActivity.this.selectedTab == index) {
                            fragments.get(i).initListeners();
                        }
                        // 不在同一选项卡的情况下,更新状态
                        else {
                            if (fragments.get(i).isAdded()) {
                                transaction.show(fragments.get(i));
                            } else {
                                // A fragment is added to the container on its first selection and
                                // only shown after that, so each one is added once.
                                transaction.add(R.id.mFrameLayout, fragments.get(i)).show(fragments.get(i));
                            }
                            fragments.get(i).setTabVisible(true);
                            HomeActivity.this.selectedTab = index;
                        }
                    } else {
                        // Fragments never added are skipped, since there is nothing to hide.
                        if (fragments.get(i).isAdded()) {
                            transaction.hide(fragments.get(i));
                            fragments.get(i).setTabVisible(false);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                // Red points are cleared on every selection, including a repeat of the current
                // tab.
                clearTabRedPoint(index);
            }
        });
        if (fragments.size() > 0) {
            tabView.setTabSelected(0);
        }
    }

    /**
     * 清空底部红点原信息
     */
    public final void clearTabRedPoint(int index) {
        String funcTag = tabView.getTabTag(index);
        // Only tabs A, C and D keep red points that are cleared on view. The keys here must match
        // those used in refreshRedPoints, and each clear posts an EventMessage that makes the bar
        // reload its red points.
        switch (funcTag) {
            // 学习与课程
            case "A":
                tabView.setRedPointVisible(index, false);
                RedPointManager.clear(1L);
                EventBus.getDefault().post(new EventMessage(1, null));
                break;
            // 企业
            case "C":
                tabView.setRedPointVisible(index, false);
                RedPointManager.clear(1024L);
                EventBus.getDefault().post(new EventMessage(1, null));
                break;
            // 我
            case "D":
                tabView.setRedPointVisible(index, false);
                RedPointManager.clear(33554432L);
                EventBus.getDefault().post(new EventMessage(1, null));
                break;
            default:
                break;
        }
    }

    public ScreenshotHelper screenshotHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserConfig();
        // 添加Bugly用户标识
        CrashReport.putUserData(this, "UID", UserSession.getUserId());
        CrashReport.putUserData(this, "OID", OrgSession.getOrgId());
        // 创建本地存储目录
        FileUtils.ensureDir(FileUtils.getAppRootDir());
        // Screenshot listening runs only when this config flag is on; onDestroy stops it only if
        // it was started.
        if (ConfigManager.getBoolean("V4M133", false)) {
            // 监听本地截屏事件
            screenshotHelper = ScreenshotHelper.getInstance(this);
            screenshotHelper.setListener(new ScreenshotHelper.OnShotListener() {
                @Override
                public void onShot(String path) {
                    EventPoster.postTextChanged(path);
                }
            });
            screenshotHelper.startListen();
        }
        registerEventBus();
        // 绑定推送服务
        SchoPushService.start(this, new Intent());
        // 绑定下载服务
        DownloadService.start(this, new Intent());
        // 绑定课件下载回调
        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(this, DownloadService.class);
        // The connection is kept in a field so that onDestroy can unbind it.
        bindService(intent, downloadConnection, BIND_AUTO_CREATE);
        // 上报课程信息
        CourseTimeTracker.syncRecords(null);
        CourseTimeTracker.syncPending();
        // The red point store is set up before initTabs and refreshRedPoints read from it.
        RedPointManager.init(context);
        // 设置红点入口
        RedPointManager.load();
        // 初始化数据库入口
        OrmDbManager.init();
        reportCourseRecords();
        AccountManager.refresh();
        isRunning = true;
        trackBehavior("APP首页", "当前网络_" + getNetworkStatusText());
        // 注册网络状态更新
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        // Tabs must exist before refreshRedPoints and clearTabRedPoint(0) use tabView. Index 0 is
        // also the tab selected first.
        initTabs();
        refreshRedPoints();
        clearTabRedPoint(0);
        NoticeRouter.register(this);
        // 检查绑定手机号,之后自动进行一系列的检测
        checkBindPhone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown undoes what onCreate set up: the service, the binding, the receiver, the
        // pending sign-in re-check and screenshot listening.
        loadUserConfig();
        // 关闭浮窗
        FloatingPlayerWindow.dismiss();
        // 关闭服务
        stopService(new Intent(this, DownloadService.class));
        if (null != downloadConnection) {
            unbindService(downloadConnection);
        }
        isRunning = false;
        if (null != connectivityReceiver) {
            unregisterReceiver(connectivityReceiver);
        }
        if (null != timerDisposable) {
            timerDisposable.dispose();
        }
        trackBehavior("APP首页", "退出APP");
        if (null != screenshotHelper) {
            screenshotHelper.stopListen();
        }
        DownloadHelper.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueItem message) {
        // Any ValueItem event closes a certify photo dialog that is still open.
        if (null != certifyDialog) {
            certifyDialog.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != permissionHelper) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 请求定位权限,校验签到WIFI
     */
    public final void requestLocationPermission(final List<ClassSignWifiVo> classSignWifiVoList) {
        if (ViewUtils.isEmpty(classSignWifiVoList)) {
            return;
        }
        // A new helper is kept per request so that onRequestPermissionsResult reaches the callback
        // of the latest request.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Without WiFi the sign-in location error dialog is shown at once.
                if (!ViewUtils.isWifiConnected(context)) {
                    new LocationErrorDialog(context, classSignWifiVoList).show();
                    return;
                }
                String mac = ViewUtils.getWifiMac(context);
                // An empty address or 02:00:00:00:00:00 means the access point address could not
                // be read. When location is off the user is asked to turn it on, and the observer
                // reruns the sign-in check once it is on.
                if (TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")) {
                    if (!ViewUtils.isLocationEnabled(context)) {
                        showToast(getString(R.string.scho_permission_008));
                        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, locationObserver);
                    }
                } else {
                    new LocationErrorDialog(context, classSignWifiVoList).show();
                }
            }

            @Override
            public void onRequesting() {

            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }
        });
    }

    public PermissionHelper permissionHelper;

    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_007, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog permissionDialog = new ConfirmDialog(this, title, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean finished) {
                ViewUtils.openAppSettings(activity);
            }

            @Override
            public void onCancel(boolean isCheckBox) {
            }
        });
        // 不取消
        permissionDialog.nonCancelable(true);
        permissionDialog.positiveText(getString(R.string.scho_permission_004));
        permissionDialog.show();
    }

    /**
     * The observer stays registered until location is on, then unregisters itself and rechecks
     * sign-in. onStop also removes it.
     */
    public final ContentObserver locationObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!ViewUtils.isLocationEnabled(context)) {
                return;
            }
            getContentResolver().unregisterContentObserver(locationObserver);
            checkSignIn();
        }
    };

    public ServiceConnection downloadConnection;

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity changes are handled; the network text is tracked and a search
            // refresh event is posted.
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                return;
            }
            trackBehavior("APP首页", "网络变化_" + getNetworkStatusText());
            EventPoster.postSearchRefresh();
        }
    }

    public ConnectivityReceiver connectivityReceiver;

    /**
     * 更新推送通知红点
     */
    public final void refreshRedPoints() {
        // Red point events can arrive before the layout binds tabView.
        if (null == tabView) {
            return;
        }
        tabView.updateRedPoint("A", RedPointManager.getRedPoint(1L));
        tabView.updateRedPoint("C", RedPointManager.getRedPoint(1024L));
        tabView.updateRedPoint("D", RedPointManager.getRedPoint(33554432L));
        // Tab G reads its own key but is never cleared by clearTabRedPoint.
        tabView.updateRedPoint("G", RedPointManager.getRedPoint(64L));
    }

    /**
     * 通知阅读后，更新红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        if (event == null) {
            return;
        }

        List<RedPointVo> list = event.getList();
        // A read event with no items changes no red point and is ignored.
        if (null == list || list.size() <= 0) {
            return;
        }

        refreshRedPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if (null == message) {
            return;
        }
        refreshRedPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent event) {
        // After a login refresh, TextItem uploads are ignored until a RecordResetEvent comes.
        eventsEnabled = false;
        loadUserConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordResetEvent event) {
        // The config is reloaded only when a login refresh came first; the flag is always turned
        // back on.
        if (!eventsEnabled) {
            loadUserConfig();
        }
        eventsEnabled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingCertifyCheck) {
            checkCertifyPhoto();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != locationObserver) {
            getContentResolver().unregisterContentObserver(locationObserver);
        }
    }

    /**
     * 压缩上传文件
     */
    public final void pickAndUploadFile(final String file) {
        new ImageCompressor(this, file, new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(List<String> paths, int resultCode) {
                // A positive result code ends the upload. Only the first compressed path is
                // uploaded.
                if (resultCode > 0) {
                    return;
                }
                new PrivateUploader(context, new File(paths.get(0)), "11").upload(new UploadCallback() {
                    @Override
                    public void onProgress(long written, long total) {
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(String url) {
                        ApiRequests.uploadImageUrl(url, new PagedJsonCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                showToast(errorMsg);
                            }

                            @Override
                            public void onListResult(String resultData, int resultCode, String errorMsg) {
                                showToast(getString(R.string.home_activity_020));
                            }
                        });
                    }
                });
            }
        }).start();
    }

    public long lastEventTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TextItem text) {
        if (!eventsEnabled) {
            return;
        }
        // Events less than 500 ms after the last accepted one are dropped. Accepted ones start the
        // upload after a 600 ms delay.
        if (System.currentTimeMillis() - lastEventTime < 500) {
            return;
        }
        lastEventTime = System.currentTimeMillis();
        frameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pickAndUploadFile(text.getText());
            }
        }, 600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
