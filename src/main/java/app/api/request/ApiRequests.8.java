package app.api.request;

import android.text.TextUtils;
import app.client.core.account.session.OrgSession;
import app.client.core.account.session.UserSession;
import app.util2.JsonUtils;
import app.client.core.net.client.ApiEndpoints;
import app.client.core.net.client.callback.ApiCall;
import app.client.core.net.client.callback.ResponseCallback;
import app.client.core.util.crypto.cipher.CryptoUtils;
import app.push.register.PushRegistrar;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.live.bean.WatchingLiveHBEventPVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterUserItemVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppSelectedTreeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchSubmitMarkVo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Request builders for the API endpoints, plus the shared GET and POST senders.
 */
public class ApiRequests {
    /**
     * Shared static client holder; not set anywhere in this class.
     */
    public static ApiEndpoints api;
    // Request state values handed to ResponseCallback.setState
    public static int STATE_NONE;
    /**
     * Values jump from 5 to 7; 6 is not defined here.
     */
    public static int STATE_AUTH_A = 1;
    public static int STATE_AUTH_B = 2;
    public static int STATE_RETRY = 3;
    public static int STATE_AUTH_C = 4;
    public static int STATE_AUTH_D = 5;
    public static int STATE_AUTH_F = 7;
    /**
     * A plain static flag with no synchronisation; not read or written in this class.
     */
    public static boolean busy = false;

    /**
     * POST {应用信息提交接口}
     * userId:xxx
     * orgId:xxx
     */
    public static ApiCall submitAppsInfo(AppsSubmitInfoVo2 vo, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendPost(ApiUrls.submitWorkbenchDraftUrl(), params, JsonUtils.toJson(vo), callback);
    }

    /**
     * POST @JSON {提交/修改打分接口}
     * userId:xxx
     * orgId:xxx
     * submitId:xxx
     */
    public static ApiCall submitMark(long submitId, WorkbenchSubmitMarkVo vo, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("submitId", submitId);
        return sendPost(ApiUrls.submitWorkbenchMarkUrl(), params, JsonUtils.toJson(vo), callback);
    }

    /**
     * POST  {选择人接口}
     * userId:xxx
     * orgId:xxx
     */
    public static ApiCall submitAppSelection(AppSelectedTreeVo tree, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendPost(ApiUrls.getSelectedUsersUrl(), params, JsonUtils.toJson(tree), callback);
    }

    /**
     * PK赛 获取用户排名
     * userId:xxx
     * orgId:xxx
     * seasonId:xxx
     */
    public static ApiCall fetchSeasonInfo(long seasonId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        return sendGet(ApiUrls.getPkUserRankUrl(), params, callback);
    }

    /**
     * GET
     * userId:xxx
     * orgId:xxx
     * internalId:xxx
     */
    public static ApiCall fetchInternalDetail(long internalId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("internalId", internalId);
        return sendGet(ApiUrls.getInternalDetailUrl(), params, callback);
    }

    /**
     * PK赛 提交答案获取下一题
     * userId:xxx
     * orgId:xxx
     * seasonId:xxx
     * matchId:xxx
     * index:0
     */
    public static ApiCall submitPkMatch(long seasonId, long matchId, PkSubmitVo vo, int nextIndex, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putLong("matchId", matchId);
        // nextIndex is sent as "index", the position of the next question.
        params.putInt("index", nextIndex);
        return sendPost(ApiUrls.submitPkMatchQuestionUrl(), params, JsonUtils.toJson(vo), callback);
    }

    /**
     * GET 抽奖
     * userId:xxx
     * orgId:xxx
     * ticket：xxx
     * lotteryId:xxx
     * clickIdx:xxx
     * enterObjType:""
     * enterObjId:""
     */
    public static ApiCall clickLottery(String ticket, long prizeId, int clickIdx, String enterObjType, String enterObjId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("ticket", ticket);
        // The prizeId argument is sent under the key lotteryId.
        params.putLong("lotteryId", prizeId);
        params.putInt("clickIdx", clickIdx);
        params.putString("enterObjType", enterObjType);
        params.putString("enterObjId", enterObjId);
        return sendGet(ApiUrls.getAwardResultUrl(), params, callback);
    }

    /**
     * 公开课榜单
     * userId:xxx
     * orgId:xxx
     * interactId"
     * page：0
     * pageSize：20
     */
    public static ApiCall fetchInteractPage(long topicId, int nextPage, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("interactId", topicId);
        params.putInt("page", nextPage);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getInteractSubjectAwesomeUserUrl(), params, callback);
    }

    /**
     * 考试-课程库
     * type:xxx
     * classifyId:xxx
     * page:xxx
     * pageSize:xxx
     * searchName:xxx
     * userId:xxx
     * orgId:xxx
     */
    public static ApiCall searchClassify(int courseType, long typeId, int page, int pageSize, String searchName, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putInt("type", courseType);
        // classifyId goes out as the decimal text of the long, e.g. 42 becomes "42".
        params.putString("classifyId", typeId + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // searchName is sent only when non-empty, so null and "" both leave the filter off.
        if (!TextUtils.isEmpty(searchName)) {
            params.putString("searchName", searchName);
        }
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.queryExamLibraryListUrl(), params, callback);
    }

    /**
     * PK赛 取消匹配
     * userId:xxx
     * orgId:xxx
     * seasonId:xxx
     * matchId:xxx
     */
    public static ApiCall fetchSeasonMatch(long seasonId, long matchId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putLong("matchId", matchId);
        // An empty string rather than null, so an explicit empty body is sent.
        return sendPost(ApiUrls.cancelPkMatchUrl(), params, "", callback);
    }

    /**
     * GET
     * userId:xxx
     * orgId:xxx
     * liveId:xxx
     */
    public static void fetchLiveDetail(long liveId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // liveId goes out as decimal text, e.g. 1024 becomes "1024"; the returned call is dropped,
        // so callers cannot cancel it.
        params.putString("liveId", String.valueOf(liveId));
        sendGet(ApiUrls.getLiveDetailUrl(), params, callback);
    }

    /**
     * GET
     * objType:xxx
     * objId:xxx
     */
    public static ApiCall fetchObjectInfo(String objType, String objId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("objType", objType);
        params.putString("objId", objId);
        return sendGet(ApiUrls.getObjectInfoUrl(), params, callback);
    }

    /**
     * 考试-查找考试结果
     * userId:xxx
     * orgId:xxx
     * activityId;xxxx
     */
    public static ApiCall fetchActivityById(long examId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("activityId", examId);
        return sendGet(ApiUrls.findExamStatResultUrl(), params, callback);
    }

    /**
     * userId:xxx
     * orgId:xxx
     * pageNum:1
     * pageSize:10
     */
    public static ApiCall fetchPagedList(int nextPage, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("pageNum", nextPage);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getMyAssessListUrl(), params, callback);
    }

    /**
     * GET
     * userId:xxx
     * orgId:xxx
     * assessId:xxx
     */
    public static ApiCall fetchAssessDetail(long assessId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("assessId", assessId);
        return sendGet(ApiUrls.getAssessDetailUrl(), params, callback);
    }

    /**
     * userId:xxx
     * orgId:xxx
     * submitId:xxx
     */
    public static ApiCall fetchSubmitResult(long matchId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The matchId argument is sent as submitId, as decimal text.
        params.putString("submitId", String.valueOf(matchId));
        return sendGet(ApiUrls.getSubmitUserRankUrl(), params, callback);
    }

    /**
     * userId:xxx
     * id:xxx
     * type:xxx
     * orgId:xxx
     */
    public static ApiCall fetchRecordByType(long seasonId, int type, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        // seasonId goes out under the key id.
        params.putLong("id", seasonId);
        params.putInt("type", type);
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.checkExamAuthUrl(), params, callback);
    }

    /**
     * userId:xxx
     * orgId:xxx
     * mainId:xxx
     */
    public static ApiCall fetchMainDetail(long interactId, long questId, final ResponseCallback callback) {
        // The endpoint URL is a format template; questId fills its placeholder, while interactId
        // goes in as mainId.
        String url = String.format(ApiUrls.deleteAttachmentUrl(), questId);
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("mainId", interactId);
        // A null body means no body is set at all, not an empty one.
        return sendPost(url, params, null, callback);
    }

    /**
     * 取消关注直播号
     * orgId:xx
     * liveUserId:xx
     * userId:xx
     */
    public static void fetchLiveUser2(String plateid, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("liveUserId", plateid);
        sendGet(ApiUrls.cancelLiveFollowUrl(), params, callback);
    }

    /**
     * 批量新增报名配置
     * orgId:xx
     */
    public static void submitRegisterUsers(List<RegisterUserItemVo> list, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        // Only orgId goes in the query; the whole list is serialised as the body.
        sendPost(ApiUrls.saveRegisterConfUrl(), params, JsonUtils.toJson(list), callback);
    }

    /**
     * 班级-根据用户班级关系查询课程、考试列表
     * classId:XXXX
     * eventType:0
     */
    public static ApiCall fetchClassEvents(long classId, int eventType, long typeId, int dateType, int page, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId + "");
        params.putInt("eventType", eventType);
        params.putString("eventObjId", typeId + "");
        params.putString("stateType", dateType + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getEventResListUrl(), params, callback);
    }

    /**
     * 班级
     * userId:XXXX
     * orgId:XXXX
     * classId:XXXX
     */
    public static ApiCall fetchClassById(long classId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId + "");
        return sendGet(ApiUrls.cancelJoinClassUrl(), params, callback);
    }

    /**
     * 提交求落地页记录
     * userId:XXXX
     * orgId:XXXX
     * placeRecordId:XXXX
     */
    public static ApiCall fetchPlaceRecord(long placeId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("placeRecordId", placeId);
        return sendGet(ApiUrls.recordPromotionClickUrl(), params, callback);
    }

    /**
     * userId:XXXX
     * orgId:XXXX
     * appType:2
     */
    public static ApiCall fetchAppList(final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("appType", 2);
        // appType is always 2 here and the body is left unset.
        return sendPost(ApiUrls.markEnterThirdAppUrl(), params, null, callback);
    }

    /**
     * 查询班级中所有学习进度
     * classId:XXXX
     * userId：XXXX
     * orgId：XXXX
     */
    public static void queryClassWork(String classId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId);
        sendGet(ApiUrls.getStageStatisticsListUrl(), params, callback);
    }

    /**
     * 查找最新提问、回答
     * activityId:XXXX
     */
    public static void requestActivityDetail(long activityId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("activityId", activityId + "");
        sendGet(ApiUrls.findLatestQuestionsByActivityUrl(), params, callback);
    }

    /**
     * 查找所有学习进度
     * classId:XXXX
     * userId：XXXX
     * orgId：XXXX
     */
    public static void queryClassOrg(String classId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId);
        sendGet(ApiUrls.getCurrentUserStageStatisticsUrl(), params, callback);
    }

    /**
     * 查询班内所有成员
     * classId:XXXX
     * userId：XXXX
     */
    public static void queryClassStudents(String classId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("classId", classId);
        sendGet(ApiUrls.joinTrainingClassesUrl(), params, callback);
    }

    /**
     * 获取用户能力值
     * orgId:xx
     * userId:xx
     * personGrpId：xx
     * competencyId:xx
     */
    public static void fetchCompetency(String ComId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("competencyId", ComId);
        // personGrpId is added only when the session has a non-empty value; other builders in this
        // class send it without this check.
        if (!TextUtils.isEmpty(UserSession.getPersonGroupId())) {
            params.putString("personGrpId", UserSession.getPersonGroupId());
        }
        sendGet(ApiUrls.judgeUserCompanyCourseAuthUrl(), params, callback);
    }

    /**
     * GET 上报事件
     * eventType:xx
     * mixedUuid：xx
     * clientUptime:xx
     * streamLiveTime:xx
     * imageUuid:xx
     * type:xx
     */
    public static void reportLiveEvent(
            int eventType, String mixedUuid, long clientUptime,
            long streamLiveTime, String imageUuid, String type, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("eventType", String.valueOf(eventType));
        params.putString("mixedUuid", mixedUuid);
        params.putString("clientUptime", String.valueOf(clientUptime));
        params.putString("streamLiveTime", String.valueOf(streamLiveTime));
        params.putString("imageUuid", imageUuid);
        params.putString("type", type);
        // The state is set before sending because sendGet reads it while building the request.
        callback.setState(STATE_RETRY);
        sendGet(ApiUrls.getRecordChangeUrl(), params, callback);
    }

    /**
     * GET 上报事件
     * userId:xx
     * orgId:xx
     * liveId:xx
     * type:xx
     */
    public static void reportLiveStatus(long liveId, int eventType) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("liveId", liveId);
        params.putInt("type", eventType);
        // The result is ignored; the empty callback exists only because sendGet and sendPost call
        // through to it and cannot take null.
        sendGet(ApiUrls.readLiveCheckInUrl(), params, new ResponseCallback() {
        });
    }

    /**
     * POST 上报直播事件
     * dataSign:xx
     */
    public static ApiCall reportLiveWatch(WatchingLiveHBEventPVo pvo, final ResponseCallback callback) {
        // The data sign is read from the event object before serialising, so it goes in the query
        // while the same object is sent as the JSON body.
        RequestParams params = new RequestParams();
        params.putString("dataSign", pvo.getSatDataSign());
        String json = JsonUtils.toJson(pvo);
        try {
            // The header holds the encrypted form of exactly the JSON sent as the body, so json
            // must not change between here and sendPost.
            setSatHeader(params, CryptoUtils.encrypt(json, ServerConfig.getEnvName(), UserSession.getSignKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must be set before sendPost, which reads the callback's state while building the
        // request.
        callback.setState(STATE_AUTH_D);
        return sendPost(ApiUrls.reportWatchingLiveEventUrl(), params, json, callback);
    }

    /**
     * POST 提交评论
     * userId:xx
     * orgId:xx
     * courseId:xx
     * content:xx
     */
    public static ApiCall submitCourseComment(long courseId, String question, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("courseId", courseId);
        // The question text is wrapped in a one-key JSON object under "content".
        Map<String, String> map = new HashMap<>();
        map.put("content", question);
        return sendPost(ApiUrls.publishCourseQuestionUrl(), params, JsonUtils.toJson(map), callback);
    }

    /**
     * POST 提交评论
     * userId:xx
     * orgId:xx
     * questionId:xx
     * content:xx
     */
    public static ApiCall submitQuestionAnswer(long courseId, String answer, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("questionId", courseId);
        // Same one-key "content" body; the courseId argument is sent as questionId.
        Map<String, String> map = new HashMap<>();
        map.put("content", answer);
        return sendPost(ApiUrls.publishCourseAnswerUrl(), params, JsonUtils.toJson(map), callback);
    }

    /**
     * POST 消耗积分
     * objType:xx
     * objId:xx
     * objName:xx
     * coinNums:xx
     */
    public static void spendCoin(final String objType, final String objId, final String objName, final String coinNums, final ResponseCallback callback) {
        // No RequestParams are built here; sendPost creates an empty set, so these fields travel
        // only in the JSON body.
        Map<String, String> map = new HashMap<>();
        map.put("objType", objType);
        map.put("objId", objId);
        map.put("objName", objName);
        map.put("coinNums", coinNums);
        // Passing null params is allowed; sendPost replaces it with an empty set.
        sendPost(ApiUrls.spendCoinForObjectUrl(), null, JsonUtils.toJson(map), callback);
    }

    /**
     * GET
     * userId:xx
     * orgId:xx
     * enterObjType:xx
     * enterObjId:xx
     */
    public static ApiCall enterObject2(String objType, String objId, ResponseCallback callback) {

        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("enterObjType", objType);
        params.putString("enterObjId", objId);
        return sendGet(ApiUrls.getObjectAwardUrl(), params, callback);
    }

    /**
     * GET 获取聊天室信息
     * userId:xx
     * orgId:xx
     * chatRoomId：xxxx
     */
    public static ApiCall fetchChatRoom(long chatRomId, ResponseCallback callback) {

        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("chatRoomId", chatRomId);
        return sendGet(ApiUrls.banChatRoomUserUrl(), params, callback);
    }

    /**
     * 个性化
     * personGrpId:xxx
     * topicalColumnType：xxx
     */
    public static void fetchTopicalColumn(String columnType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Sent as-is from the session, with no empty check.
        params.putString("personGrpId", UserSession.getPersonGroupId());
        params.putString("topicalColumnType", columnType);
        sendGet(ApiUrls.getSuggestTopicalListUrl(), params, callback);
    }

    /**
     * 个性化 系列课
     * personGrpId:xxx
     * seriesParentId：xxx
     * pageNum:1
     * pageSize:1
     */
    public static void fetchSeriesPage(int nextPage, int pageSize, long seriesParentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("personGrpId", UserSession.getPersonGroupId());
        // Paging values go out as decimal text here, whereas other builders use putInt.
        params.putString("pageNum", nextPage + "");
        params.putString("pageSize", pageSize + "");
        params.putString("seriesParentId", seriesParentId + "");
        sendGet(ApiUrls.getNewestColumnsUrl(), params, callback);
    }

    /**
     * 个性化课程查看子节点
     * personGrpId:xxx
     * seriesParentId：xxx
     * pageNum:1
     * pageSize:1
     */
    public static void fetchSeriesDetail(long seriesParentId, int nextPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("personGrpId", UserSession.getPersonGroupId());
        params.putString("seriesParentId", seriesParentId + "");
        params.putString("pageNum", nextPage + "");
        params.putString("pageSize", pageSize + "");
        sendGet(ApiUrls.getSeriesListWithTopicalUrl(), params, callback);
    }

    /**
     * 个性化 找组
     * personGrpId:xxx
     * pageNum：xxx
     * pageSize:1
     */
    public static void fetchPersonGroupPage2(int nextPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("personGrpId", UserSession.getPersonGroupId());
        params.putString("pageNum", nextPage + "");
        params.putString("pageSize", pageSize + "");
        sendGet(ApiUrls.getNewestColumnsUrl(), params, callback);
    }

    /**
     * 组下专栏
     * page:1
     * pageSize：10
     * plateId:xxx
     * userId：xx
     * orgId：xx
     * personGrpId：xx
     */
    public static ApiCall fetchPlatePage(long subId, int nextPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("personGrpId", UserSession.getPersonGroupId());
        params.putLong("plateId", subId);
        params.putInt("page", nextPage);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getPlateCourseListUrl(), params, callback);
    }

    /**
     * 发送声音
     * audioURL:xx
     * duration：xx
     */
    public static void submitAudio(String fileUrl, long duration, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("audioURL", fileUrl);
        // duration is sent as decimal text inside the JSON, e.g. 3500 becomes "3500".
        map.put("duration", duration + "");
        sendPost(ApiUrls.uploadGroupAudioUrl(), null, JsonUtils.toJson(map), callback);
    }

    /**
     * userId:xx
     * orgId：xx
     */
    public static void fetchOrgUserInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getMyLiveUserDetailUrl(), params, callback);
    }

    /**
     * 获取课程评论列表
     * objType:xx
     * objId：xx
     * orgId:xx
     * pageNum:xx
     * pageSize:xx
     * commentType:1
     */
    public static void fetchComments(String oid, int nextPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // objType is fixed at "5" and commentType at "1"; only objId and paging vary.
        params.putString("objType", "5");
        params.putString("objId", oid);
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("pageNum", nextPage + "");
        params.putString("pageSize", pageSize + "");
        params.putString("commentType", "1");
        sendGet(ApiUrls.getBasicCourseRootCommentsUrl(), params, callback);
    }

    /**
     * internalId:xxx
     * deptId:xxx
     * userId：xxx
     * orgId:xxxx
     */
    public static ApiCall fetchDeptDetail(long dpId, long itemId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("internalId", dpId);
        params.putLong("deptId", itemId);
        return sendGet(ApiUrls.getDeptTypeDetailUrl(), params, callback);
    }

    /**
     * userId:xxxx
     * orgId:xxx
     */
    public static ApiCall fetchUserProfile(final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getLoginAwardUrl(), params, callback);
    }

    /**
     * POST
     * subjectId:xxx
     * userId:xxx
     */
    public static void fetchSubjectDetail(String subjectId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("subjectId", subjectId);
        params.putString("userId", UserSession.getUserId());
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", subjectId);
        // The same two values go both in the query and in the JSON body.
        map.put("userId", UserSession.getUserId());
        sendPost(ApiUrls.postAwesomeToSubjectUrl(), params, JsonUtils.toJson(map), callback);
    }

    /**
     * userId:xxxx
     * orgId:xxx
     * page:xxx
     * pageSize:xxx
     * internalId:xxx
     * deptId:xxx
     */
    public static ApiCall fetchDeptPage(int nextPage, int pageSize, long deptId, long itemId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("page", nextPage);
        params.putInt("pageSize", pageSize);
        params.putLong("internalId", deptId);
        params.putLong("deptId", itemId);
        return sendGet(ApiUrls.getPassDetailUrl(), params, callback);
    }

    /**
     * userId:xxxx
     * orgId:xxx
     * internalId:xxx
     * deptId:xxx
     * deptType:xxx
     * deptName:xxx
     * page:xxx
     * pageSize:xxx
     */
    public static ApiCall fetchDeptList(int nextPage, int pageSize, long deptId, long itemId, int deptType, String deptName, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("internalId", deptId);
        params.putLong("deptId", itemId);
        params.putInt("deptType", deptType);
        if (!TextUtils.isEmpty(deptName)) {
            params.putString("deptName", deptName);
        }
        params.putInt("page", nextPage);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getDeptTypeDetailListUrl(), params, callback);
    }

    /**
     * userId:xxx
     * orgId:xxx
     * objId:xxx
     * objType:xxx
     */
    public static void fetchObject(String id, String objType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("objId", id);
        params.putString("objType", objType);
        sendGet(ApiUrls.cancelStudyCollectUrl(), params, callback);
    }

    /**
     * gameId:xxx
     * userId:xxx
     * orgId:xxx
     * questId:1
     * taskItemId:xxx
     * taskFlag:Y
     */
    public static void submitQuestProgress(
            final String gameId, final String questId, final String taskItemId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("gameId", gameId);
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("questId", questId);
        // taskItemId and taskFlag travel together: a non-empty item always adds taskFlag "Y", an
        // empty or null one adds neither.
        if (!TextUtils.isEmpty(taskItemId)) {
            params.putString("taskItemId", taskItemId);
            params.putString("taskFlag", "Y");
        }
        sendGet(ApiUrls.getQuestFirstPageInfoUrl(), params, callback);
    }

    /**
     * questId:1
     * userId:xxx
     * orgId:xxx
     * gameInstId:xxx
     * questInstId
     */
    public static void submitQuestInstance(final String gameId, String gameInstId, String questInstId, final ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        // The gameId argument is sent under the key questId.
        map.put("questId", gameId);
        map.put("userId", UserSession.getUserId());
        map.put("orgId", OrgSession.getOrgId());
        // gameInstId is left out when empty or null; questInstId is always put, even if null.
        if (!TextUtils.isEmpty(gameInstId)) {
            map.put("gameInstId", gameInstId);
        }
        map.put("questInstId", questInstId);
        sendPost(ApiUrls.getQuestResultUrl(), null, JsonUtils.toJson(map), callback);
    }

    /**
     * POST 提交对美好回应上传
     */
    public static void submitTaskForm(final TaskFormDefinitionBean bean, final ResponseCallback callback) {
        sendPost(ApiUrls.saveTaskItemFormUrl(), null, JsonUtils.toJson(bean), callback);
    }


    /**
     * POST 提交对美好回应上传
     */
    public static void submitTaskItem(final TaskDetailItemVo bean, final ResponseCallback callback) {
        sendPost(ApiUrls.postTaskItemUrl(), null, JsonUtils.toJson(bean), callback);
    }

    /**
     * Every POST funnels through here; a null params becomes an empty RequestParams, so callers
     * such as spendCoin may pass null and still get a query string and body slot.
     */
    public static ApiCall sendPost(final String url, RequestParams params, String body, final ResponseCallback callback) {
        if (params == null) {
            params = new RequestParams();
        }
        // A null body leaves any body already on params untouched, while "" (as in
        // fetchSeasonMatch) is set as an explicit empty body.
        if (body != null) {
            params.setBody(body);
        }
        // Logging sees params after the body is set but before dispatchByState touches them.
        logRequestError("HTTP_POST", url, params);
        // Runs before the client call, so whatever it adds to params based on the callback's state
        // is part of the request that gets sent.
        dispatchByState(params, callback);
        // The query string is appended to the URL by hand here, so POST parameters travel in the
        // URL while the body carries the JSON; sendGet passes the bare URL instead.
        return getClient().post(url + params.getQueryString(), params, false, new ResponseCallback() {
            @Override
            public void onResponseBytes(byte[] response) {
                callback.onResponseBytes(response);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onResponseData(byte[] response) {
                callback.onResponseData(response);
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                // Base progress handling runs before the caller is told, keeping the wrapper's own
                // progress state current.
                super.onDownloadProgress(current, total);
                callback.onDownloadProgress(current, total);
            }

            @Override
            public void onFailure(int code, String content) {
                // Failures go through the shared handler with the request URL rather than straight
                // to the caller, so the caller's onFailure depends on what handleFailure forwards.
                ApiRequests.handleFailure(url, callback, code, content);
            }

            @Override
            public void onUploadProgress(long uploadTotal, long upload) {
                callback.onUploadProgress(uploadTotal, upload);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onResponseHeaders(Map<String, String> headers, byte[] content) {
                // The caller sees the headers first; push handling runs afterwards on every
                // response that reaches this hook, whichever endpoint it came from.
                callback.onResponseHeaders(headers, content);
                PushRegistrar.handlePushHeaders(headers);
            }


        });
    }

    /**
     * Every GET funnels through here; a null params becomes an empty RequestParams. Unlike
     * sendPost, the params are handed to the client rather than appended to the URL.
     */
    public static ApiCall sendGet(
            final String url, RequestParams params, final ResponseCallback callback) {
        if (params == null) {
            params = new RequestParams();
        }
        logRequestError("HTTP_GET", url, params);
        // Applied before the request goes out, so a state set on the callback beforehand (as
        // reportLiveEvent and reportLiveWatch do) shapes this request.
        dispatchByState(params, callback);
        return getClient().get(url, params, false, new ResponseCallback() {

            @Override
            public void onResponseBytes(byte[] response) {
                callback.onResponseBytes(response);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onResponseData(byte[] response) {
                callback.onResponseData(response);
            }

            @Override
            public void onDownloadProgress(long bytesWritten, long totalSize) {
                super.onDownloadProgress(bytesWritten, totalSize);
                callback.onDownloadProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int code, String content) {
                // Same shared failure path as sendPost, keyed by the request URL.
                ApiRequests.handleFailure(url, callback, code, content);
            }

            @Override
            public void onUploadProgress(long uploadTotal, final long upload) {
                callback.onUploadProgress(uploadTotal, upload);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onResponseHeaders(Map<String, String> headers, byte[] content) {
                callback.onResponseHeaders(headers, content);
                // Same order as sendPost: caller first, then push header handling for every GET
                // response.
                PushRegistrar.handlePushHeaders(headers);
            }
        });
    }
}
