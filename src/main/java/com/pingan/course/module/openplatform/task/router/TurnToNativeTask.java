/*
 * Handles a page's request to jump to a native screen identified by a numeric type code with
 * optional JSON parameters. call only guards against rapid repeats and a missing param, returning
 * success or failure synchronously. The PAGE_ constants name type codes, four of which call
 * checks, and getParamValue reads string values out of param. As a CallBack, onBack notifies the
 * page by loading into the web view a JavaScript callback built from functionName.
 */
package com.pingan.course.module.openplatform.task.router;

import android.text.TextUtils;

import app.click.ClickGuard;

import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.CallBack;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class TurnToNativeTask extends ZNTask implements CallBack {

    /**
     * Compared with the PAGE_ constants; only four codes are allowed to arrive without param.
     */
    @RequestField
    private int type;

    @RequestField
    private JsonObject param;

    /**
     * Name of the page's JavaScript function; onBack passes it to createJsCbResult to build the
     * URL it loads.
     */
    @RequestField
    private String functionName;


    private static final int PAGE_AUDIENCE_SCORE = 61;//受训记录
    private static final int PAGE_MY_PERSONAL_CENTER = 60;//个人中心
    private static final int PAGE_COURSE_DETAIL = 1;//课程详情
    private static final int PAGE_COURSE_LIST = 10;//课程列表
    private static final int PAGE_EBOOK_LIST = 11;//电子书列表
    private static final int PAGE_MY_COURSE = 62;//我的课程
    private static final int PAGE_MINE_PRIZE = 7;//免费领奖
    private static final int PAGE_QUESTION_NAIR = 5;//调查问卷
    private static final int PAGE_SEARCH_EXPERT_LIST = 67;//搜索
    private static final int PAGE_TO_SCORE_FILL = 118;//去填评分表
    private static final int PAGE_TO_UGC_CHOICESE = 116;//跳转到我的
    private static final int PAGE_USER_CENTER = 71;//修改个人资料
    private static final int PAGE_LEARN_FILE = 9;// 学习档案
    private static final int PAGE_LIFE_MY_LIVE = 75;//进入我的网络直播
    private static final int PAGE_LEARN_PRACTICE = 20;// 课前预习
    private static final int PAGE_SMALL_VIDEO = 111;//前往微视
    private static final int PAGE_RELEASE_SMALL_VIDEO = 112;//前往微视拍摄
    private static final int PAGE_SMALL_VIDEO_DETAIL = 113;//微视详情页
    private static final int PAGE_WONDERFUL_DETAIL = 114;//精彩视频详情页
    private static final int PAGE_PUBLISH_LIVE = 117;//前往发布直播
    private static final int PAGE_INFO_DETAIL = 115;//前往资讯详情
    private static final int PAGE_OPERATION_TASK = 74;//运营任务
    private static final int PAGE_INVITE_REGISTER_CALLBACK = 73;//邀请码
    private static final int PAGE_MY_LIVE = 69;//我的直播
    private static final int PAGE_INVITE_USER_POSTER = 72;//邀请注册海报
    private static final int PAGE_CUSTOMIZATION = 1116;//定制课程列表
    private static final int ENTER_FROM_RESOURCETYPE_TASK = 19;//任务中心
    private static final int PAGE_EXAM = 2;//考试
    private static final int PAGE_STUDY_TASK = 18;//学习任务
    private static final int PAGE_SCHOOL_PAGE = 16;//学校
    private static final int PAGE_TASK_CENTER = 119;//任务中心新
    private static final int PAGE_STORE_PAGE = 17;//店铺
    private static final int PAGE_LIVE = 3;//直播
    private static final int PAGE_PRACTICE = 6;//练一练
    private static final int PAGE_PRACTICE_ROBOT = 58;//心理诊断
    private static final int PAGE_RECOMMAND = 8;//推荐给你的课程
    private static final int PAGE_SERVICE_PROTOCOL = 70;//服务协议
    private static final int PAGE_APPLY_LIVE = 63;//预约
    private static final int PAGE_TRAINING = 4;//课程学习（培训）
    private static final int PAGE_COURSE_COMMENT = 66;//评论
    private static final int PAGE_FACE_TO_FACE = 45;//面授
    private static final int PAGE_LOGIN = 68;//登录
    private static final int PAGE_LIVE_PLAYBACK = 33;//直播回放
    private static final int PAGE_APPLY_TO_PE = 64;//预约

    // 精彩推荐
    private static final int PAGE_WONDERFUL = 50;//精彩推荐
    private static final int PAGE_WONDERFUL_CLASSIFY = 51;//精彩推荐分类页面
    private static final int PAGE_SEARCH_HOME = 65;//精彩推荐搜索

    private static final String KEY_COURSE_TYPE = "courseType";
    private static final String KEY_SCHOOL_ID = "schoolId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SHARE = "showShare";
    private static final String KEY_ID = "id";
    private static final String KEY_ITRAIN_TYPE = "itrainType";
    private static final String SESSION_ID = "sessionId";
    private static final String INFORMATION_ID = "informationId";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_CLOSE_WEB_VIEW = "closeWebView";
    private static final String START_DATE = "startDate";

    // 代表从月度排行榜跳转
    private static final int MONTHLY_RANK_SHARE = 120;

    public TurnToNativeTask(String taskId, IZNWebView webView, ArrayList<String> zzPluginArray){
        super(taskId, webView, zzPluginArray);
    }

    /**
     * Returns "" rather than null for an empty key, a null param or an absent key, so callers can
     * test the result with TextUtils.isEmpty. Otherwise getAsString converts the element, so param
     * {"id":5} with key "id" gives "5".
     */
    public String getParamValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            return param == null || param.get(key) == null ? "" : param.get(key).getAsString();
        } else {
            return "";
        }
    }

    @Override
    public void onBack() {
        // Without a web view the back callback is dropped with no error.
        if(getWebView() != null){
            getWebView().loadUrl(createJsCbResult(functionName));
        }
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // A call within 500 ms of the previous one, as judged by ClickGuard, fails with -1 before
        // param is even checked.
        if (ClickGuard.isRapidRepeat(500L)) {
            return createFailureResult(new FailureResponse(-1, "请稍后……"));
        } else {
            // param may be null only for the customized course list, learning file, course list
            // and e-book list pages. For example, type 9 with no param succeeds, while type 1 with
            // no param fails with "param = null".
            if (this.param == null && this.type != PAGE_CUSTOMIZATION && this.type != PAGE_LEARN_FILE
                    && this.type != PAGE_COURSE_LIST && this.type != PAGE_EBOOK_LIST) {
                return createFailureResult(new FailureResponse(-1, "param = null"));
            } else {
                // Success only confirms the request passed these checks; call itself opens no
                // screen.
                return createSuccessResult();
            }
        }
    }
}
