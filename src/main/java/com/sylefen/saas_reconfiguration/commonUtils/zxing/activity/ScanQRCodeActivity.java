/*
 * Runs the camera QR scanner and routes each decoded text to the screen or server action it names.
 * In onStart the CAMERA permission is requested; once granted, the ZXingView decodes frames and
 * reports through the QRCodeView.Delegate callbacks. onScanQRCodeSuccess sorts the text by its
 * schoWay or scho query parameter into a plain result, a web page, a key-based live link or a
 * server lookup. The lookup fetches a QrCodeVo whose type string dispatchQrCode maps to one
 * handler, which may chain further requests or show a confirm dialog before opening another
 * activity. fromType, read once from the intent, decides the title bar and whether plain and web
 * results are shown at all, and nearly every end path calls finish(), so one scan normally ends
 * the page.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.OtherParams;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.QrCodeVo;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.AttenHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveVisitorResultVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PreGameVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.EventPoster;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import app.exam.question.QuestionDescriber;
import app.live.promotion.PromotionJumper;
import live.player.LiveEnterHelper;
import app.main.core.widget.TitleBar2;
import app.web.WebParams;
import app.core.main.module.pk.season.SeasonHelper;
import app.project.event.ReloadFlagEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫一扫的界面
 */
public class ScanQRCodeActivity extends SaasBaseActivity implements QRCodeView.Delegate {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mZXingView)
    public ZXingView zxingView;

    /**
     * Class id from the caller's intent; only the title bar's history button reads this field,
     * since the other methods use their own classId parameters.
     */
    public String classId;

    // 扫码来源界面
    public int fromType = 2;

    /**
     * Replaced by a new helper on each startCameraScan call, and null until the first onStart.
     */
    public PermissionHelper permissionRequester;

    /**
     * 启动本页
     *
     * @param context 调用者上下文
     */
    public static void startScanActivity(Context context, int fromType) {
        // Only fromType is put here, so classId stays null unless a caller builds its own intent
        // with a "classId" extra.
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.scan_qr_code_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read once; fromType falls back to 2, the same as the field's default,
        // when the intent has no "fromType".
        classId = getIntent().getStringExtra("classId");
        fromType = getIntent().getIntExtra("fromType", 2);

        String title;
        String rightText = "";
        // Example: fromType 2 gets title 001 plus the right-hand 002 button, 3 gets the same title
        // with an empty right text, and 1 or any other value gets title 003 with no right text.
        if (fromType == 2) {
            title = getString(R.string.scan_qrcode_activity_001);
            rightText = getString(R.string.scan_qrcode_activity_002);
        } else if (fromType == 3) {
            title = getString(R.string.scan_qrcode_activity_001);
        } else {
            title = getString(R.string.scan_qrcode_activity_003);
        }
        header.setup(title, rightText, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The page is not finished here, so coming back from the history page runs onStart
                // again and restarts the camera.
                super.onRightClick();
                Intent intent = new Intent(context, AttenHistoryActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
            }
        });

        // Decode results and camera errors reach the Delegate methods below only after this
        // registration.
        zxingView.setDelegate(this);
    }

    @Override
    public void onDestroy() {
        // The scanner view is released before the base class tears the activity down.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the helper made by the latest startCameraScan; before the first
        // onStart the field is null and only super receives them.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from settings or another screen asks for the
        // permission again and reopens the camera.
        startCameraScan();
    }

    @Override
    public void onStop() {
        // The camera is released whenever the page leaves the screen, and onStart reopens it.
        zxingView.stopCamera();
        super.onStop();
    }

    /**
     * Brightness changes reported by the scanner are ignored.
     */
    public void onCameraAmbientBrightnessChanged(boolean b) {

    }

    /**
     * 显示无相机权限对话框
     */
    public final void showCameraPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        // The message is formatted with the app_name string so it names the app whose camera
        // permission is missing.
        String message = getString(R.string.scho_permission_006, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                ViewUtils.openAppSettings(activity);
                finish();
            }

            @Override
            public void onCancel(boolean checked) {
                //退出对话框时关闭本页
                finish();
            }
        });
        // Non-cancelable, so only the two buttons close it and both of them finish the page; the
        // positive button first opens the app's system settings.
        dialog.nonCancelable(true);
        dialog.positiveText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    public final void startCameraScan() {

        // The helper is kept in the field so onRequestPermissionsResult can pass the system's
        // answer back to this callback.
        permissionRequester = new PermissionHelper(this);
        permissionRequester.requestPermission(Manifest.permission.CAMERA, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // On grant the preview starts first, then recognition with its frame shown; a
                // denial shows the settings dialog instead.
                zxingView.startCamera();
                zxingView.startSpotAndShowRect();
            }

            @Override
            public void onDenied() {
                showCameraPermissionDialog();
            }

            @Override
            public void onRequesting() {
            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Loading is hidden and the same dialog as for a denied permission is shown, since the
        // camera could not be opened.
        dismissLoading();
        showCameraPermissionDialog();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A 200 ms vibration signals a successful decode; it is skipped when the service is
        // unavailable.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        // A web page's scan (WebQRCodeAdapter) takes the decoded text back as it is.
        if (getIntent().getBooleanExtra("forResult", false)) {
            // The text comes back under the "result" key with RESULT_OK, and none of the routing
            // below runs for such callers.
            setResult(RESULT_OK, new Intent().putExtra("result", result));
            finish();
            return;
        }
        // Only texts starting with "http" are parsed for parameters; anything else, including an
        // empty decode, goes to showQrResult as non-http.
        if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
            String schoWay = "";
            if (result.contains("schoWay")) {
                // The parameter must follow ? or & and hold only digits, and group 2 is that
                // number: "...?id=5&schoWay=2" gives "2", while "schoWay=x" leaves schoWay empty
                // and falls through to the scho check.
                Pattern pattern = Pattern.compile("([&?])schoWay=([0-9]+)");
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    if (matcher.groupCount() > 0) {
                        schoWay = matcher.group(2);
                    }
                }
            }
            // schoWay takes priority over scho: when present only 1 and 2 are accepted, 1 going to
            // the server lookup and 2 to the web page, and other numbers are rejected with toast
            // 019.
            if (!TextUtils.isEmpty(schoWay)) {
                switch (schoWay) {
                    case "1":
                        fetchQrCodeInfo(ViewUtils.replaceUrlParam(result, "v", "2"));
                        break;
                    case "2":
                        openWebResult(result);
                        break;
                    default:
                        showToast(getString(R.string.scan_qrcode_activity_019));
                        finish();
                        break;
                }
                return;
            }

            //没有schoWay参数时，按scho参数处理
            String scho = null;
            if (result.contains("scho")) {
                // Because "=" must directly follow "scho", a "schoWay=" parameter never matches
                // this pattern.
                Pattern pattern = Pattern.compile("([&?])scho=([0-9]+)");
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    if (matcher.groupCount() > 0) {
                        scho = matcher.group(2);
                    }
                }
            }
            // A missing scho maps to the empty case, so an ordinary web link shows as a plain http
            // result; 1 and 2 act as for schoWay, 3 parses type and key, and other numbers are
            // rejected.
            switch (scho == null ? "" : scho) {
                case "":
                    //不是app定制的二维码，是http的二维码
                    showQrResult(result, true);
                    break;
                case "1":
                    fetchQrCodeInfo(ViewUtils.replaceUrlParam(result, "v", "2"));
                    break;
                case "2":
                    openWebResult(result);
                    break;

                //带type和key参数的链接
                case "3":
                    handleTypeKeyUrl(result);
                    break;

                default:
                    showToast(getString(R.string.scan_qrcode_activity_019));
                    finish();
                    break;
            }
        } else {
            //既不是app定制的二维码，也不是http二维码
            showQrResult(result, false);
        }
    }

    /**
     * 有type和key的地址
     */
    public final void handleTypeKeyUrl(String url) {
        String type = null;
        if (url.contains("type")) {
            // type takes digits only and key takes letters and digits up to the first other
            // character; e.g. "?scho=3&type=1&key=ab12-x" yields type "1" and key "ab12".
            Pattern pattern = Pattern.compile("([&?])type=([0-9]+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (matcher.groupCount() > 0) {
                    type = matcher.group(2);
                }
            }
        }
        String key = null;
        if (url.contains("key")) {
            Pattern pattern = Pattern.compile("([&?])key=([0-9a-zA-Z]+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (matcher.groupCount() > 0) {
                    key = matcher.group(2);
                }
            }
        }
        // Both parameters are required; a missing or non-matching one ends the page with the same
        // toast used for an unreadable code.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(key)) {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
            return;
        }
        // Type 1 is the only supported kind and enters a live by its key; any other type is
        // rejected with toast 019.
        if (ViewUtils.equalsText("1", type)) {//直播的二维码
            enterLiveByKey(key);
        } else {
            showToast(getString(R.string.scan_qrcode_activity_019));
            finish();
        }
    }

    /**
     * 根据key类型的直播信息跳转到直播播放页面
     *
     * @param key 直播的key
     */
    public final void enterLiveByKey(String key) {
        // Two requests run in sequence: the key is resolved to a LiveVisitorResultVo, then its
        // liveId is sent to sendLiveEnter, whose LiveSimpleVo goes to LiveEnterHelper; an error
        // from either request or an unparsable first response finishes the page.
        showLoading();
        ApiRequests.queryLiveByKey(key, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                final LiveVisitorResultVo liveResult = JsonUtils.parseObject(data, LiveVisitorResultVo.class);
                if (liveResult == null) {
                    dismissLoading();
                    finish();
                    return;
                }
                ApiRequests.sendLiveEnter(String.valueOf(liveResult.getLiveId()), new PagedJsonCallback() {
                    @Override
                    public void onError(int code, String message) {
                        dismissLoading();
                        showToast(message);
                        finish();
                    }

                    @Override
                    public void onListResult(String data, int total, String promotionMessage) {
                        LiveSimpleVo liveInfoVo = JsonUtils.parseBean(data, LiveSimpleVo.class);
                        // The page finishes whether the helper reports entry or failure.
                        LiveEnterHelper.enterLiveWithCheck(context, liveInfoVo, null,
                                new LiveEnterHelper.LiveEnterCallback() {
                                    @Override
                                    public void onEntered() {
                                        finish();
                                    }

                                    @Override
                                    public void onFailed() {
                                        finish();
                                    }
                                });
                    }
                });
            }
        });
    }

    public final void openWebResult(String url) {
        // Web results open only when fromType is 1; from any other source the link is rejected
        // with a toast and the page closes.
        if (fromType == 1) {
            WebParams params = new WebParams(url, getString(R.string.scan_qrcode_activity_017));
            // WebActivity is told the page came from a scan and gets string 017 as its title.
            params.setFromScan(true);
            WebActivity.start(context, params);
            finish();
        } else {
            showToast(getString(R.string.scan_qrcode_activity_019));
            finish();
        }
    }

    public final void showQrResult(String result, boolean isHttp) {
        // Only fromType 1 shows raw results, with isHttp telling QRCodeResultActivity whether the
        // text is a web link; other sources get the unreadable-code toast.
        if (fromType == 1) {
            Intent intent = new Intent(this, QRCodeResultActivity.class);
            intent.putExtra("result", result);
            intent.putExtra("ishttp", isHttp);
            startActivity(intent);
            finish();
        } else {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
        }
    }

    /**
     * 处理任务二维码
     */
    public void handleTask(OtherParams params, final String pushMessage) {
        showLoading();
        ApiRequests.fetchTaskDetail("" + params.getTaskId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                showToast(message);
                dismissLoading();
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                dismissLoading();
                ToDoTaskVo taskVo = JsonUtils.parseObject(data, ToDoTaskVo.class);
                if (null == taskVo) {
                    showToast(getString(R.string.scan_qrcode_activity_013));
                    finish();
                    return;
                }

                if (taskVo.getTaskExecuteState() == 1) {
                    TaskDetailInfoActivity.start(context, taskVo.getTaskId() + "", true);
                    finish();
                    return;
                }


                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("taskVo", taskVo);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * 打开知识库
     */
    public final void handleExamLibrary(final OtherParams params) {
        showLoading();
        // The library is looked up by exam type and library id; only the first ExamActivityBean
        // returned is opened, and an empty list just closes the page.
        ApiRequests.fetchLibraryByType(params.getExamType(), params.getLibraryId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                dismissLoading();
                List<ExamActivityBean> list = JsonUtils.parseList(data, ExamActivityBean[].class);
                if (!list.isEmpty()) {
                    ExamActivityBean info = list.get(0);
                    // The exam type from the scanned params is passed on together with the fixed
                    // flags true and false.
                    QuestionDescriber.openExam(context, info, params.getExamType(), true, false);
                }
                finish();
            }
        });
    }

    /**
     * 根据id获取游戏的详情信息
     */
    public final void handleGame(final OtherParams params) {
        showLoading();
        // A game in state 1 is not opened: a toast naming the game appears and the page closes;
        // any other state opens GameMapActivity with the game id, and a null parse just closes.
        ApiRequests.fetchGameDetail(params.getGameId() + "", new PagedJsonCallback() {

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String data, int pageTotal, String promotionMessage) {
                dismissLoading();
                PreGameVo game = JsonUtils.parseObject(data, PreGameVo.class);
                if (game != null) {
                    if (game.getState() == 1) {
                        showToast(getString(R.string.scan_qrcode_activity_018, game.getPreGameName()));
                        finish();
                        return;
                    }
                    GameMapActivity.start(context, params.getGameId() + "");
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 处理项目班加入二维码
     */
    public final void handleJoinClass(final OtherParams params, String pushMessage) {

        // Join status 2 opens the class detail and any other value the class introduction; both
        // pass the id under the lower-case "classid" key, while the attendance history page gets
        // "classId".
        if (params.getJoinStatus() == 2) {
            Intent intent = new Intent(context, ClassDetailActivity.class);
            intent.putExtra("classid", params.getClassId());
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(context, ClassIntroductionActivity.class);
            intent.putExtra("classid", params.getClassId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * 打开推广内容
     */
    public final void handlePromotion(final OtherParams params) {
        showLoading();
        // The first argument is fixed at 0L and only the promotion content id varies; the raw
        // response text goes to PromotionJumper, and the page closes on either outcome.
        ApiRequests.fetchPlaceRecord(0L, params.getPromotionContentId(),
                new PagedJsonCallback() {
                    @Override
                    public void onError(int code, String message) {
                        dismissLoading();
                        showToast(message);
                        finish();
                    }

                    @Override
                    public void onListResult(String value, int total, String promotionMessage) {
                        PromotionJumper.handlePromotion(context, value,
                                new PromotionJumper.PromotionCallback() {
                                    @Override
                                    public void onEntered() {
                                        finish();
                                    }

                                    @Override
                                    public void onFailed() {
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * 处理项目班加入并签到二维码
     */
    public final void showJoinAndSignInDialog(final OtherParams params, final String pushMessage) {
        // The server's push message is the dialog body; confirming starts the join-then-sign-in
        // chain, and cancelling keeps the page open and restarts recognition for another code.
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.scan_qrcode_activity_009),
                pushMessage, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                requestClassJoin(params.getSignDefineId(), params.getClassId());
            }

            @Override
            public void onCancel(boolean checked) {
                zxingView.startSpot();
            }
        });
        // Non-cancelable, so the dialog only ends through one of the two listeners.
        dialog.nonCancelable(true);
        dialog.negativeText(getString(R.string.scan_qrcode_activity_010));
        dialog.positiveText(getString(R.string.scan_qrcode_activity_011));
        dialog.show();
    }

    /**
     * 加入班级
     *
     * @param signId  签到ID
     * @param classId 班级ID
     */
    public final void requestClassJoin(String signId, String classId) {
        // Loading stays visible across both requests of the chain and is hidden by the sign-in
        // step or by an error.
        showLoading();

        ApiRequests.joinTrainingClass(classId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                showToast(message);
                dismissLoading();
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                // The refresh event is posted as soon as the join succeeds, before the sign-in
                // request, so it is sent even when sign-in then fails.
                EventPoster.postCourseRefresh();
                joinClassAndShowHistory(signId, classId);
            }
        });
    }

    /**
     * 签到并且查看签到记录
     */
    public final void joinClassAndShowHistory(String signId, String classId) {
        // Second step of requestClassJoin, reached only after the join request succeeded.
        ApiRequests.signInTrainingClass(signId, classId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                showToast(message);
                dismissLoading();
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                dismissLoading();
                showToast(getString(R.string.scan_qrcode_activity_012));
                // On success the attendance history opens for the same class, with this page's
                // fromType passed on.
                Intent intent = new Intent(context, AttenHistoryActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("fromType", fromType);
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * 进入直播详情进行查看--直播跳转二维码
     */
    public final void handleLive(OtherParams params) {
        showLoading();
        // The live id is sent as a string, and the parsed LiveSimpleVo goes to LiveEnterHelper,
        // whose callbacks finish this page on entry or failure.
        ApiRequests.sendLiveEnter(String.valueOf(params.getLiveId()), new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                LiveSimpleVo liveInfoVo = JsonUtils.parseBean(data, LiveSimpleVo.class);
                LiveEnterHelper.enterLiveWithCheck(context, liveInfoVo, null,
                        new LiveEnterHelper.LiveEnterCallback() {
                            @Override
                            public void onEntered() {
                                finish();
                            }

                            @Override
                            public void onFailed() {
                                finish();
                            }
                        });
            }
        });
    }


    /**
     * 跳转到指定的课程班
     */
    public final void handleCourse(OtherParams params) {
        // Course type 2 opens the package page; every other type opens the single course page with
        // the "qrCode" flag.
        if (params.getCourseType() == 2) {//专辑
            Intent intent = new Intent(context, CoursePackageInfoActivity.class);
            intent.putExtra("courseId", params.getCourseId());
            startActivity(intent);
            finish();
            return;
        }
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("courseId", params.getCourseId());
        intent.putExtra("flag", "qrCode");
        startActivity(intent);
        finish();
    }

    /**
     * 处理课程考试
     */
    public final void handleClassExam(final OtherParams params) {
        // Types 1 and 2 open the same detail page with the same ids and differ only in examType (2
        // vs 4) and the raffle object type ("KS" vs "DY"); any other type starts nothing and
        // leaves the scanner open.
        if (params.getType() == 1) {
            Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
            intent.putExtra("classId", params.getClassId());
            intent.putExtra("eventResId", params.getEventResId());
            intent.putExtra("classTaskState", params.getFinishState());
            intent.putExtra("objId", params.getExamId());
            intent.putExtra("fromWhere", 6);
            intent.putExtra("examType", 2);
            intent.putExtra("canFinishItem", true);

            // The raffle extras reuse the exam id, turned into a string.
            intent.putExtra("raffleEnterObjectType", "KS");
            intent.putExtra("raffleEnterObjectId", "" + params.getExamId());

            startActivity(intent);
            finish();
        } else if (params.getType() == 2) {
            Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
            intent.putExtra("classId", params.getClassId());
            intent.putExtra("eventResId", params.getEventResId());
            intent.putExtra("classTaskState", params.getFinishState());
            intent.putExtra("objId", params.getExamId());
            intent.putExtra("fromWhere", 6);
            intent.putExtra("examType", 4);
            intent.putExtra("canFinishItem", true);

            intent.putExtra("raffleEnterObjectType", "DY");
            intent.putExtra("raffleEnterObjectId", "" + params.getExamId());

            startActivity(intent);
            finish();
        }
    }

    /**
     * 处理直播
     */
    public final void handleLiveResource(final OtherParams params) {
        // Same request as handleLive, except loading is hidden before LiveEnterHelper runs.
        showLoading();
        ApiRequests.sendLiveEnter(params.getLiveId() + "", new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);

                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                dismissLoading();

                LiveEnterHelper.enterLiveWithCheck(context, JsonUtils.parseBean(data, LiveSimpleVo.class), null,
                        new LiveEnterHelper.LiveEnterCallback() {
                            @Override
                            public void onEntered() {
                                finish();
                            }

                            @Override
                            public void onFailed() {
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * 处理模块加入二维码
     */
    public final void showNewJoinDialog(final OtherParams params, String pushMessage) {

        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.scan_qrcode_activity_009), pushMessage, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                // Join state 2 opens ProjectClassActivity and other states
                // ProjectClassInfoActivity; the class id string is parsed with Long.parseLong,
                // which throws NumberFormatException for a non-numeric id.
                if (params.getJoinState() == 2) {
                    ProjectClassActivity.start(context, Long.parseLong(params.getClassId()));
                } else {
                    ProjectClassInfoActivity.start(context, Long.parseLong(params.getClassId()));
                }
                finish();
            }

            @Override
            public void onCancel(boolean checked) {
                zxingView.startSpot();
            }
        });
        dialog.nonCancelable(true);
        dialog.negativeText(getString(R.string.scan_qrcode_activity_010));
        dialog.positiveText(getString(R.string.scan_qrcode_activity_015));
        dialog.show();
    }

    /**
     * 处理签到二维码
     */
    public final void showNewSignInDialog(final OtherParams params, String pushMessage) {

        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.scan_qrcode_activity_009), pushMessage, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                // The class id is parsed to long before signInToClass starts its two requests.
                signInToClass(params.getSignId(), Long.parseLong(params.getClassId()));
            }

            @Override
            public void onCancel(boolean checked) {
                zxingView.startSpot();
            }
        });
        dialog.nonCancelable(true);
        dialog.negativeText(getString(R.string.scan_qrcode_activity_010));
        dialog.positiveText(getString(R.string.scan_qrcode_activity_011));
        dialog.show();
    }

    /**
     * 签到到班级
     */
    public final void signInToClass(long signId, long classId) {
        showLoading();
        // First joins the class by id, then on success calls joinProjectClass with the same ids;
        // loading stays shown until that step ends.
        ApiRequests.joinClass(classId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                showToast(message);
                dismissLoading();
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                joinProjectClass(signId, classId);
            }
        });
    }

    /***
     * 签到班级
     */
    public final void joinProjectClass(long signId, final long classId) {
        // Requests the sign-in record for the class and sign id; on success shows toast 012, posts
        // ReloadFlagEvent(true) so listeners reload, and opens ProjectClassActivity.
        ApiRequests.getSignInRecord(classId, signId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                showToast(message);
                dismissLoading();
                finish();
            }

            @Override
            public void onListResult(String data, int total, String promotionMessage) {
                dismissLoading();
                showToast(getString(R.string.scan_qrcode_activity_012));
                EventBus.getDefault().post(new ReloadFlagEvent(true));
                ProjectClassActivity.start(context, classId);
                finish();
            }
        });
    }

    /**
     * 处理模块签到二维码
     */
    public void handleNewSignIn(final OtherParams params, String pushMessage) {
        // No request is made: the server's push message, or string 014 when it is empty, is shown,
        // listeners are told to reload, and the project class opens.
        if (TextUtils.isEmpty(pushMessage)) {
            pushMessage = getString(R.string.scan_qrcode_activity_014);
        }
        showToast(pushMessage);
        EventBus.getDefault().post(new ReloadFlagEvent(true));
        ProjectClassActivity.start(context, Long.parseLong(params.getClassId()));
        finish();
    }


    /**
     * 请求url，获取其内容
     */
    public final void fetchQrCodeInfo(String url) {
        // The response body is parsed as a QrCodeVo and routed by dispatchQrCode together with the
        // push message from the callback's third argument.
        showLoading();
        ApiRequests.requestUrl(url, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
                dismissLoading();
                finish();
            }

            @Override
            public void onListResult(String data, int total, String pushMessage) {
                dismissLoading();
                QrCodeVo qrCodeVo = JsonUtils.parseObject(data, QrCodeVo.class);
                dispatchQrCode(qrCodeVo, pushMessage);

            }
        });
    }

    /**
     * 处理特殊二维码-根据type跳转到特定界面
     */
    public final void dispatchQrCode(QrCodeVo qrCodeVo, String pushMessage) {
        // A missing QrCodeVo or missing params both end with the unreadable-code toast before any
        // type is examined.
        if (qrCodeVo == null) {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
            return;
        }
        OtherParams params = qrCodeVo.getParams();
        if (params == null) {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
            return;
        }
        // Each type string maps to one handler; the handlers that call the server show loading
        // themselves, and an unknown type is rejected with toast 019.
        switch (qrCodeVo.getType()) {
            case "LIVE":
                handleLive(params);
                break;
            case "NEW_JOIN_CLASS_AND_SIGN_IN":
                showNewSignInDialog(params, pushMessage);
                break;
            case "NEW_CLASS_JOIN_IN_CODE":
                showNewJoinDialog(params, pushMessage);
                break;
            case "NEW_SIGN_IN":
                handleNewSignIn(params, pushMessage);
                break;
            case "NEW_CLASS_EXAM_RES":
                handleClassExam(params);
                break;
            case "DO_TASK":
                handleTask(params, pushMessage);
                break;
            case "COURSE_QR_CODE":
                handleCourse(params);
                break;
            case "CLASS_SIGN_IN":
                handleClassSignIn(params, pushMessage);
                break;
            case "JOIN_CLASS_AND_SIGN_IN":
                showJoinAndSignInDialog(params, pushMessage);
                break;
            case "PROMOTION_CONTENT":
                handlePromotion(params);
                break;
            case "GAME_QR_CODE":
                handleGame(params);
                break;
            case "EXAM_LIBRARY_QR_CODE":
                handleExamLibrary(params);
                break;
            case "PK_SEASON":
                handlePkSeason(params);
                break;
            case "JOIN_CLASS":
                handleJoinClass(params, pushMessage);
                break;
            case "NEW_CLASS_LIVE_RES":
                handleLiveResource(params);
                break;
            default:
                showToast(getString(R.string.scan_qrcode_activity_019));
                finish();
                break;
        }
    }

    /**
     * 处理班级签到
     */
    public final void handleClassSignIn(final OtherParams params, String pushMessage) {
        // No request is made: the attendance history opens at once, then the push message is shown
        // and the page closes.
        Intent intent = new Intent(context, AttenHistoryActivity.class);
        intent.putExtra("classId", params.getClassId());
        intent.putExtra("fromType", fromType);
        startActivity(intent);
        showToast(pushMessage);
        finish();
    }

    /**
     * 查看pk赛详情
     */
    public final void handlePkSeason(final OtherParams params) {

        // The season id goes to SeasonHelper, and the page closes on success or failure.
        SeasonHelper.openSeason(context, params.getSeasonId(), new SeasonHelper.SeasonCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailure() {
                finish();
            }
        });
    }
}
