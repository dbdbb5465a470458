/*
 * A settings screen that builds its menu rows from a JSON config list and acts on taps on them.
 * initListeners shows only the rows the config names, sums several cache directories for a size
 * label, and reads the font and language labels from the user session. Taps open other screens,
 * delete directories, check for updates, or upload behavior logs. Log upload runs in stages:
 * prepareLogFiles writes two JSON files on an IO thread, then uploadLogFile and submitLogData take
 * turns through the shared currentLogIndex. Every failure resets that index to 0, and onDestroy
 * disposes the preparation subscription.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.extra.game.utils.GameSkinHelper;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.LogDataSubmitVo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;
import com.sylefen.saas_reconfiguration.statistics.LogData;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.AppConstants;
import app.util2.OrmDbManager;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.session.UserSession;
import app.config.UpdateHelper;
import app.ui.base.SaasBaseActivity;
import app.ui.base.download.DownloadHelper;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ConfirmDialog.ConfirmListener;
import app.web.WebParams;
import upload.PrivateUploader;
import upload.UploadCallback;
import app.core.common.track.WorkbenchRecord;
import app.main.core.widget.TitleBar2.HeaderBackListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多设置页面
 */
public class MoreActivity extends SaasBaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(click = true, id = R.id.rl_bingding_phone)
    public RelativeLayout bindPhoneLayout;// rl_bingding_phone绑定手机
    @BindView(id = R.id.tv_bingding_password)
    public TextView bindPasswordText;

    @BindView(click = true, id = R.id.rl_more_change)
    public RelativeLayout changePasswordLayout;// rl_more_change修改密码
    @BindView(id = R.id.more_change_password)
    public TextView changePasswordText;

    @BindView(click = true, id = R.id.rl_more_help)
    public RelativeLayout helpLayout;// rl_more_help使用帮助
    @BindView(id = R.id.more_change_help)
    public TextView helpText;

    @BindView(click = true, id = R.id.rl_more_font)
    public RelativeLayout fontLayout;// rl_more_font字体大小
    @BindView(id = R.id.more_font_size)
    public TextView fontSizeText;

    /**
     * This row gets its click listener in showCacheSize rather than through the binding
     * annotation.
     */
    @BindView(id = R.id.mLayoutClearEnclosure)
    public RelativeLayout clearEnclosureLayout;
    @BindView(id = R.id.mTvEnclosureSize)
    public TextView enclosureSizeText;
    /**
     * This row and the next two rows get their click listeners explicitly in initListeners.
     */
    @BindView(id = R.id.mLayoutReport)
    public RelativeLayout reportLayout;
    @BindView(id = R.id.mLayoutGameHelper)
    public View gameHelperLayout;
    @BindView(id = R.id.mLayoutLanguage)
    public RelativeLayout languageLayout;
    @BindView(id = R.id.mTvLanguage)
    public TextView languageText;
    @BindView(click = true, id = R.id.rl_more_introduce)
    public RelativeLayout introduceLayout;// rl_more_introduce平台功能介绍
    @BindView(id = R.id.more_change_introduce)
    public TextView introduceText;

    @BindView(click = true, id = R.id.rl_more_aboutus)
    public RelativeLayout aboutUsLayout;// rl_more_aboutus关于我们
    @BindView(id = R.id.more_aboutus)
    public TextView aboutUsText;
    @BindView(click = true, id = R.id.rl_more_clean)
    public RelativeLayout cleanLayout;// rl_more_clean清除缓存
    @BindView(id = R.id.more_clean)
    public TextView cleanText;

    @BindView(click = true, id = R.id.rl_more_update)
    public RelativeLayout updateLayout;// rl_more_update检测更新
    @BindView(id = R.id.more_update)
    public TextView updateText;

    @BindView(id = R.id.tv_banben)
    public TextView versionText;
    @BindView(id = R.id.more_size)
    public TextView sizeText;
    @BindView(id = R.id.tv_gobing)
    public TextView goBindText;

    public long lastClickTime3 = 0L;
    public long lastBackTime = 0L;
    /**
     * Stays empty until updateMenuItems finds a HELP_CENTER_URL attribute; the help row opens
     * whatever value it holds.
     */
    public String helpCenterUrl = "";

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_usercenter_more);
    }


    @Override
    public void initListeners() {
        super.initListeners();
        reportLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        gameHelperLayout.setOnClickListener(this);
        // The game helper row is shown only when AppConstants.dbVersion equals 1.
        ViewUtils.setVisible(gameHelperLayout, AppConstants.dbVersion == 1);
        // The title comes from config key V4M066, falling back to the string resource when that
        // key is absent.
        String titleText = ConfigManager.getString(
                "V4M066", getString(R.string.home_mine_fragment_011));
        headerView.initTitle(titleText, new HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        showCacheSize();//展示清楚文件夹的大小
        showFontSizeLabel();//展示字体大小
        // The default "[]" yields an empty list, so with no config the loop below makes no row
        // visible.
        List<AppModulePageItemConfigVo> moreItemConfigVos = JsonUtils.fromJsonArray(ConfigManager.getString("V4M086", "[]"), AppModulePageItemConfigVo[].class);
        updateMenuItems(moreItemConfigVos);
        versionText.setText(getString(R.string.more_activity_003, "4.3.1"));
        //设置全部的缓存大小

        File kjCache = new File(FileUtils.getKjCacheDir());
        // Sums the same five directories that the clean-cache action deletes, so the shown total
        // matches what clearing removes; a directory that does not exist adds nothing.
        long size = 0L;
        if (kjCache.exists()) {
            size = calculateDirSize(kjCache);
        }
        File cacheInternal = new File(FileUtils.getInternalCacheDir());
        if (cacheInternal.exists()) {
            size += calculateDirSize(cacheInternal);
        }
        File appCache = new File(FileUtils.getCacheDir());
        if (appCache.exists()) {
            size += calculateDirSize(appCache);
        }
        File imgCache = new File(FileUtils.getImageCacheDir());
        if (imgCache.exists()) {
            size += calculateDirSize(imgCache);
        }
        File practiseCache = new File(FileUtils.getPractiseDir());
        if (practiseCache.exists()) {
            size += calculateDirSize(practiseCache);
        }
        // The pattern always prints two decimals and at least one integer digit: 1,572,864 bytes /
        // 1,048,576 gives "1.50", shown as "1.50M", and 500 bytes gives "0.00M".
        DecimalFormat df = new DecimalFormat("######0.00");
        String sizeStr = df.format(size / (1024d * 1024d));
        sizeText.setText(sizeStr + "M");
        showLanguageLabel();
    }

    /**
     * Matches each config item's code to one row, copies the item's name into that row's label and
     * makes the row visible. Unknown codes are skipped. A repeated code overwrites the earlier
     * label. Each item must have a non-null code, because equals is called on it.
     */
    public final void updateMenuItems(List<AppModulePageItemConfigVo> configVos) {
        int size = configVos.size();
        for (int i = 0; i < size; i++) {
            AppModulePageItemConfigVo configVo = configVos.get(i);
            if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_MOD_PASSWORD")) {
                changePasswordText.setText(configVo.getItemName());
                changePasswordLayout.setVisibility(View.VISIBLE);
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_BIND_MOBILE")) {
                bindPasswordText.setText(configVo.getItemName());
                bindPhoneLayout.setVisibility(View.VISIBLE);
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_HELP_CENTER")) {
                helpText.setText(configVo.getItemName());
                helpLayout.setVisibility(View.VISIBLE);
                // Scans every attribute of the help item; if HELP_CENTER_URL appears more than
                // once, the last value wins.
                int attrSize = configVo.getAttributes().size();
                for (int j = 0; j < attrSize; j++) {
                    if (configVo.getAttributes().get(j).getAttrCode().equals("HELP_CENTER_URL")) {
                        helpCenterUrl = configVo.getAttributes().get(j).getAttrValue();
                        // Adds the schoPlatform=1 parameter to the URL through
                        // ViewUtils.addUrlParam before the URL is stored.
                        helpCenterUrl = ViewUtils.addUrlParam(helpCenterUrl, "schoPlatform", "1");
                    }
                }
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_FUN_INTRODUCE")) {
                introduceText.setText(configVo.getItemName());
                introduceLayout.setVisibility(View.VISIBLE);
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_WORD_SIZE")) {
                fontSizeText.setText(configVo.getItemName());
                fontLayout.setVisibility(View.VISIBLE);
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_CLEAN_CACHE")) {
                cleanText.setText(configVo.getItemName());
                cleanLayout.setVisibility(View.VISIBLE);
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_CHECK_UPDATE")) {
                updateText.setText(configVo.getItemName());
                updateLayout.setVisibility(View.VISIBLE);
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_ABOUT_US")) {
                aboutUsText.setText(configVo.getItemName());
                aboutUsLayout.setVisibility(View.VISIBLE);
            } else if (configVo.getItemCode().equals("FUN_MINE_PAGE_MORE_INTRODUCE")) {
            }
        }
    }

    /**
     * Only confirming starts prepareLogFiles; cancelling leaves everything untouched.
     */
    public final void showSubmitLogDialog() {
        new ConfirmDialog(this, getString(R.string.more_activity_006), getString(R.string.more_activity_007), new ConfirmListener() {
            @Override
            public void onSure(boolean noMoreShow) {
                prepareLogFiles();
            }

            @Override
            public void onCancel(boolean noMoreShow) {

            }
        }).positiveText(getString(R.string.more_activity_008)).show();
    }

    /**
     * Position in the current log list, shared by uploadLogFile and submitLogData. It is reset to
     * 0 when a run finishes, when any step fails and before each new run.
     */
    public int currentLogIndex = 0;

    /**
     * Uploads the file at currentLogIndex and ignores progress. On success it passes the returned
     * savePath to submitLogData, which then moves on to the next entry.
     */
    public final void uploadLogFile(final List<LogDataSubmitVo> logs) {
        LogDataSubmitVo logDataSubmitVo = logs.get(currentLogIndex);

        PrivateUploader privateUploader = new PrivateUploader(context, logDataSubmitVo.getFile(), "5");
        privateUploader.upload(new UploadCallback() {
            @Override
            public void onProgress(long currentSize, long fileSize) {
            }

            @Override
            public void onSuccess(String savePath) {
                submitLogData(savePath, logs);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Resetting here lets the next attempt start again from the first log, and
                // dismissing the loading indicator ends the run shown to the user.
                currentLogIndex = 0;
                ToastUtils.dismissLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Holds the preparation subscription so that onDestroy can stop a pending delivery.
     */
    public Disposable disposable;

    /**
     * Shows loading, then builds the log list in subscribe on the IO scheduler and delivers it to
     * the consumer on the main thread.
     */
    public final void prepareLogFiles() {
        ToastUtils.showLoading(this);
        disposable = Observable.create(new ObservableOnSubscribe<List<LogDataSubmitVo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<LogDataSubmitVo>> observableEmitter) throws Exception {
                List<LogDataSubmitVo> logs = new ArrayList<>();
                FileOutputStream courseOutputStream = null;
                FileOutputStream workstationOutputStream = null;
                try {
                    File courseLogFile;
                    LogDataSubmitVo courseLogVo = new LogDataSubmitVo();
                    courseLogVo.setType("course");
                    // The first and last records give the start and end times, so the range
                    // depends on the order OrmDbManager returns. An empty list leaves both times
                    // unset but still writes a file.
                    List<Behavior> courseBehaviors = OrmDbManager.getCourseBehaviors(); //从课程数据表获取
                    if (!courseBehaviors.isEmpty()) {
                        courseLogVo.setStartTime(courseBehaviors.get(0).getTime());
                        courseLogVo.setEndTime(courseBehaviors.get(courseBehaviors.size() - 1).getTime());
                    }
                    // The time range above is read before this formatting pass runs.
                    for (Behavior b : courseBehaviors) b.formatTimeToString();
                    LogData<Behavior> courseLog = new LogData(courseBehaviors);
                    courseLog.setSystem("ANDROID");
                    // Joins SDK_INT, SDK and RELEASE with underscores, for example "29_29_10".
                    courseLog.setSystemVersion(Build.VERSION.SDK_INT + "_" + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
                    courseLog.setModel(Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT);
                    courseLog.setAppVersion("600");
                    courseLog.setAppVersionName("4.3.1");
                    courseLog.setAppPackageName(getPackageName());
                    courseLog.setLogType("course");
                    String courseJson = JsonUtils.toJson(courseLog);
                    // Uses a fixed file name in the app cache directory; any earlier copy is
                    // deleted before the file is rewritten. getBytes below encodes with the
                    // platform default charset.
                    courseLogFile = new File(getCacheDir(), "courseDailyLog.json");
                    FileUtils.deleteFile(courseLogFile);
                    courseOutputStream = new FileOutputStream(courseLogFile);
                    courseOutputStream.write(courseJson.getBytes());
                    courseOutputStream.flush();
                    courseOutputStream.close();
                    courseLogVo.setFile(courseLogFile);
                    // The course log is added first and the workbench log second, which is the
                    // order they are uploaded in.
                    logs.add(courseLogVo);
                    //创建工作台埋点日志
                    LogDataSubmitVo workLogVo = new LogDataSubmitVo();
                    workLogVo.setType("workbench");
                    List<WorkbenchRecord> workstationBehaviors = OrmDbManager.getWorkbenchRecords();
                    if (!workstationBehaviors.isEmpty()) {
                        workLogVo.setStartTime(workstationBehaviors.get(0).getTime());
                        workLogVo.setEndTime(workstationBehaviors.get(workstationBehaviors.size() - 1).getTime());
                    }
                    for (WorkbenchRecord record : workstationBehaviors) {
                        record.formatTimeToString();
                    }
                    LogData<WorkbenchRecord> workstationLog = new LogData(workstationBehaviors);
                    workstationLog.setSystem("ANDROID");
                    workstationLog.setSystemVersion(Build.VERSION.SDK_INT + "_" + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
                    workstationLog.setModel(Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT);
                    workstationLog.setAppVersion("600");
                    workstationLog.setAppVersionName("4.3.1");
                    workstationLog.setAppPackageName(getPackageName());
                    workstationLog.setLogType("workbench");
                    String workstationJson = JsonUtils.toJson(workstationLog);
                    File workstationLogFile = new File(getCacheDir(), "workstationDailyLog.json");
                    FileUtils.deleteFile(workstationLogFile);
                    workstationOutputStream = new FileOutputStream(workstationLogFile);
                    workstationOutputStream.write(workstationJson.getBytes());
                    workstationOutputStream.flush();
                    workstationOutputStream.close();
                    workLogVo.setFile(workstationLogFile);
                    logs.add(workLogVo);
                    // On success the emitted list always has exactly two entries.
                    observableEmitter.onNext(logs);
                } catch (Exception e) {
                    e.printStackTrace();
                    logs.clear();
                    observableEmitter.onNext(logs);
                } finally {
                    // On the success path both streams are already closed, and closing a
                    // FileOutputStream again has no effect. These calls matter when an exception
                    // left a stream open.
                    if (courseOutputStream != null)
                        courseOutputStream.close();
                    if (workstationOutputStream != null)
                        workstationOutputStream.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LogDataSubmitVo>>() {
            @Override
            public void accept(@NonNull List<LogDataSubmitVo> logs) throws Exception {
                // An empty list means preparation failed, so loading is dismissed with a toast;
                // otherwise the upload starts from index 0.
                if (ViewUtils.isListEmpty(logs)) {
                    ToastUtils.dismissLoading();
                    showToast(getString(R.string.more_activity_009));
                } else {
                    currentLogIndex = 0;
                    uploadLogFile(logs);
                }
            }
        });
    }

    /**
     * Reports the uploaded file's URL with the entry's time range and type. With two logs, index 0
     * succeeds, the index moves to 1 and the next file uploads; when index 1 equals size − 1, the
     * run resets and shows the success toast.
     */
    public final void submitLogData(String logUrl, final List<LogDataSubmitVo> logs) {
        LogDataSubmitVo logDataSubmitVo = logs.get(currentLogIndex);

        ApiRequests.uploadLog(logUrl, logDataSubmitVo.getStartTime(), logDataSubmitVo.getEndTime(), logDataSubmitVo.getType(), new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                currentLogIndex = 0;
                ToastUtils.dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String apiResult, int totalItems, String totalPages) {
                if (currentLogIndex == logs.size() - 1) {
                    currentLogIndex = 0;
                    ToastUtils.dismissLoading();
                    showToast(getString(R.string.more_activity_010));
                } else {
                    currentLogIndex++;
                    uploadLogFile(logs);
                }
            }
        });
    }

    /**
     * Adds up file lengths recursively; directories themselves add nothing. listFiles returns null
     * for a path that is not a readable directory, which yields 0.
     */
    public final long calculateDirSize(File dir) {
        long size = 0L;
        File[] files = dir.listFiles();
        if (files == null) return 0L;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + calculateDirSize(files[i]);
            } else {
                size = size + files[i].length();
            }
        }
        return size;
    }

    /***
     * 展示清除文件夹的大小
     */
    public final void showCacheSize() {
        clearEnclosureLayout.setOnClickListener(this);
        // There is no existence check here; a missing directory makes calculateDirSize return 0,
        // shown as "0.00M".
        File file = new File(FileUtils.getFileDir());
        long size = calculateDirSize(file);
        DecimalFormat df = new DecimalFormat("######0.00");
        enclosureSizeText.setText(df.format(size / (1024d * 1024d)) + "M");
    }

    @SuppressWarnings("ResourceType")
    public final void showFontSizeLabel() {
        String type = "";
        // Reads a stored view id under V4U033, with font_rl_middle as the default. Any id not
        // matched below falls back to the middle label.
        int id = UserSession.getInt("V4U033", R.id.font_rl_middle);
        if (id == R.id.font_rl_biggest) {
            type = getString(R.string.font_size_001);
        } else if (id == R.id.font_rl_big) {
            type = getString(R.string.font_size_002);
        } else if (id == R.id.font_rl_middle) {
            type = getString(R.string.font_size_003);
        } else if (id == R.id.font_rl_small) {
            type = getString(R.string.font_size_004);
        } else {
            type = getString(R.string.font_size_003);
        }
        // Looked up with findViewById because no bound field covers this label.
        TextView fontType = (TextView) findViewById(R.id.more_font_type);
        fontType.setText(type);
    }

    public final void showLanguageLabel() {
        // Language codes 2, 3 and 4 have their own labels, and any other value shows the default
        // label.
        if (UserSession.getLanguage() == 2) {
            languageText.setText(getString(R.string.language_activity_004));
        } else if (UserSession.getLanguage() == 3) {
            languageText.setText(getString(R.string.language_activity_005));
        } else if (UserSession.getLanguage() == 4) {
            languageText.setText(getString(R.string.language_activity_006));
        } else {
            languageText.setText(getString(R.string.language_activity_003));
        }
    }

    @Override
    public void onClick(View v) {
        // The game helper row is matched by reference before the switch, which has no case for its
        // id.
        if (v == gameHelperLayout) {
            GameSkinHelper.launch(context);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_bingding_phone://绑定手机
                BindPhoneActivity.start(context, false);
                break;
            case R.id.rl_more_change://修改密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_more_help://使用帮助
                WebActivity.start(context, new WebParams(helpCenterUrl).setShowTitleBar(false));
                break;
            case R.id.rl_more_font://字体大小
                // Request code 100 is not handled in this activity; the font label is refreshed
                // instead by onResume when this screen returns.
                startActivityForResult(new Intent(activity, TypeFontActivity.class), 100);
                break;
            case R.id.mLayoutLanguage://语言
                LanguageActivity.start(context);
                break;
            case R.id.rl_more_introduce://应用功能介绍
                WebActivity.start(context, new WebParams(ApiUrls.getFunctionIntroduceUrl(), getString(R.string.html_power_activity_001)));
                break;
            case R.id.rl_more_aboutus://关于我们
                startActivity(new Intent(activity,
                        HtmlAboutActivity.class));
                break;
            case R.id.rl_more_clean://清除缓存
                new ConfirmDialog(this, getString(R.string.more_activity_004), new ConfirmListener() {

                    @Override
                    public void onSure(boolean noMoreShow) {
                        // Deletes the same five directories that initListeners measured, then sets
                        // the label to "0M" without recounting.
                        FileUtils.deleteRecursively(new File(FileUtils.getKjCacheDir()));
                        FileUtils.deleteRecursively(new File(FileUtils.getInternalCacheDir()));
                        FileUtils.deleteRecursively(new File(FileUtils.getCacheDir()));
                        FileUtils.deleteRecursively(new File(FileUtils.getImageCacheDir()));
                        FileUtils.deleteRecursively(new File(FileUtils.getPractiseDir()));
                        sizeText.setText("0M");
                    }

                    @Override
                    public void onCancel(boolean noMoreShow) {
                    }
                }).show();
                break;
            case R.id.rl_more_update://检查更新
                UpdateHelper.requestUpdateInfo(MoreActivity.this, true, new UpdateHelper.UpdateCallback() {
                    @Override
                    public void onUpdateAccepted() {
                    }

                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onNoUpdate() {
                        // Only the no-update and error outcomes show feedback here; accept and
                        // dismiss do nothing.
                        showToast(getString(R.string.more_activity_005));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
                break;
            case R.id.mLayoutClearEnclosure://清楚附件文件夹
                // The two path strings are formatted into the confirmation message.
                new ConfirmDialog(this, getString(R.string.more_activity_013, "/Acme", "/File"), new ConfirmListener() {
                    @Override
                    public void onSure(boolean isTips) {
                        // Removes the directory that showCacheSize measured, then clears the
                        // DownloadHelper tasks.
                        FileUtils.deleteRecursively(new File(FileUtils.getFileDir()));//删除文件夹
                        enclosureSizeText.setText("0M");
                        DownloadHelper.getInstance().clearTasks();//清楚下载任务
                    }

                    @Override
                    public void onCancel(boolean noMoreShow) {

                    }
                }).show();
                break;
            case R.id.mLayoutReport://提交埋点日志
                showSubmitLogDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery of a pending prepareLogFiles result; upload callbacks already
        // started are not tied to this subscription.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so a change made in TypeFontActivity shows up
        // without handling onActivityResult.
        showFontSizeLabel();
        super.onResume();
        String bindPhone = UserSession.getBindPhone();
        // Shows the stored phone number, or the bind prompt when none is saved.
        if (ViewUtils.isTextEmpty(bindPhone)) {
            goBindText.setText(getString(R.string.more_activity_002));
        } else {
            goBindText.setText(bindPhone);
        }
    }

}
