package app.api.request;

import android.text.TextUtils;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.ReadingCourseHBEventPVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.AuthErrorBean;

import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.client.core.config.session.OrgSession;
import app.client.core.config.session.UserSession;
import app.client.core.module.account.auth.AccountManager;
import app.client.core.module.account.auth.CryptoUtils;
import app.client.core.module.org.check.OrgCodeChecker;
import app.client.core.module.ui.toast.ToastUtils;
import app.client.core.net.api.response.ApiCall;
import app.client.core.net.api.response.ResponseCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds request parameters for each endpoint, sends them through sendGet or sendPost, and maps
 * auth-related error codes to handling chosen by the callback's state. Most query methods attach
 * the current userId and orgId from the session singletons, so they must be called only after
 * those sessions are populated.
 */
public class ApiRequests {
    // ==================== 认证流程状态常量 ====================
    public static int STATE_NONE = 0;
    /**
     * These state values are read back from the callback by dispatchByState and
     * handleResponseError. A and B carry the same headers but differ on 401/819, and only A logs
     * out on 801. The fields are public static and not final, so any caller can reassign them.
     */
    public static int STATE_AUTH_A = 1;
    public static int STATE_AUTH_B = 2;
    public static int STATE_RETRY = 3;
    public static int STATE_AUTH_C = 4;
    public static int STATE_AUTH_D = 5;
    public static int STATE_AUTH_E = 6;
    public static int STATE_AUTH_F = 7;

    public static void registerDevice(final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", UserSession.getUuid());
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getRongCloudTokenUrl(), params, callback);
    }

    public static void fetchTopicalGroup(long topicalId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("topicalId", "" + topicalId);
        params.put("personGrpId", UserSession.getPersonGroupId());
        sendGet(ApiUrls.getTopicalDetailUrl(), params, callback);
    }

    /**
     * 根据回调的认证状态自动为请求添加对应的头部信息
     */
    public static void dispatchByState(RequestParams params, ResponseCallback callback) {
        // The callback's state decides which header set is added. A, C, D and F get the common
        // headers, B and E get the MP headers, and RETRY gets the SP headers. STATE_NONE and any
        // unlisted value add no headers at all.
        int state = callback.getState();
        if (state == ApiRequests.STATE_AUTH_A || state == ApiRequests.STATE_AUTH_C
                || state == ApiRequests.STATE_AUTH_D || state == ApiRequests.STATE_AUTH_F) {
            addCommonHeaders(params);
        } else if (state == ApiRequests.STATE_AUTH_B || state == ApiRequests.STATE_AUTH_E) {
            setMpHeaders(params);
        } else if (state == ApiRequests.STATE_RETRY) {
            setSpHeaders(params);
        }
    }

    public static ApiCall submitDiscussVote(long classId, DiscussVoteSubjectPVo votePVo, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("classId", "" + classId);

        return sendPost(ApiUrls.postInteractVoteUrl(), params, JsonUtils.toJson(votePVo), callback);
    }

    public static ApiCall joinLottery(long lotteryId, String enterObjType, String enterObjId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("lotteryId", lotteryId);
        params.put("enterObjType", enterObjType);
        params.put("enterObjId", enterObjId);
        return sendGet(ApiUrls.startAwardUrl(), params, callback);
    }

    public static void handleError(final String tag, final ResponseCallback callback, int status, String responseString) {
        handleResponseError(tag, callback, status, responseString);
    }

    public static ApiCall queryComment(String commentId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("commentId", commentId);
        return sendGet(ApiUrls.deleteSubjectCommentUrl(), params, callback);
    }

    public static ApiCall queryPageByState(int state, int page, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("state", state);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getAllowJoinClassListUrl(), params, callback);
    }

    public static ApiCall queryClassPage(long classId, int page, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("classId", "" + classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.queryClassNoticeUrl(), params, callback);
    }

    public static void fetchStatusList(final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        sendGet(ApiUrls.getCelebrityClassifyUrl(), params, callback);
    }

    public static void sendLiveEnter(String liveId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("liveId", "" + liveId);
        sendGet(ApiUrls.getLiveSimpleInfoUrl(), params, callback);
    }

    public static ApiCall fetchSeasonToken(long seasonId, String from, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        params.put("token", from);
        return sendGet(ApiUrls.getPkMatchInfoUrl(), params, callback);
    }

    public static ApiCall fetchRoomToken(String roomId, String roomToken, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("roomId", roomId);
        params.put("ticket", roomToken);

        // Marking the callback as RETRY makes dispatchByState attach the SP headers to this
        // request. It also routes any 401/819 reply to the plain onError branch of
        // handleResponseError.
        callback.setState(ApiRequests.STATE_RETRY);
        return sendGet(ApiUrls.getRoomTokenUrl(), params, callback);
    }

    public static void fetchTopicalSorted(long topicalId, int sortType, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("topicalId", "" + topicalId);
        params.putInt("sortType", sortType);
        params.putInt("pageNum", 1);
        // pageNum 1 with pageSize -1 is sent as one fixed page. The value -1 is passed through
        // unchanged.
        params.putInt("pageSize", -1);
        params.put("personGrpId", UserSession.getPersonGroupId());
        sendGet(ApiUrls.getTopicalStageInfoUrl(), params, callback);
    }

    public static void handleResponseError(String tag, final ResponseCallback callback, int httpStatusCode, String responseString) {
        int state = callback.getState();
        // Both 401 and 819 take the same auth-failure path, and the branch taken depends on the
        // callback's state.
        if (httpStatusCode == 401 || httpStatusCode == 819) {
            // For A, C and D the server message is parsed as an AuthErrorBean and shown as a
            // toast. onError is never called on this path, so a caller in these states gets no
            // completion callback on 401/819. If responseString cannot be parsed into a bean,
            // getMsg on the result may fail.
            if (state == ApiRequests.STATE_AUTH_A || state == ApiRequests.STATE_AUTH_C
                    || state == ApiRequests.STATE_AUTH_D) {
                // A、C、D流程直接提示错误信息，不回调
                AuthErrorBean errorBean = JsonUtils.fromJson(responseString, AuthErrorBean.class);
                ViewUtils.showToast(errorBean.getMsg());
            } else if (state == ApiRequests.STATE_AUTH_B || state == ApiRequests.STATE_AUTH_E) {
                // B and E first trigger syncUserInfo with a null callback, which is
                // fire-and-forget, and then report the error as usual.
                syncUserInfo(null);
                callback.onError(httpStatusCode, responseString);
            } else {
                callback.onError(httpStatusCode, responseString);
            }
        } else if (httpStatusCode == 801) {
            // Only state A logs the account out on 801. Every state still receives onError.
            if (state == ApiRequests.STATE_AUTH_A) {
                AccountManager.logout();
                callback.onError(httpStatusCode, responseString);
            } else {
                callback.onError(httpStatusCode, responseString);
            }
        } else if (httpStatusCode == -999) {
            // A -999 status shows the generic string resource toast unless the state is NONE. This
            // lets state-free requests fail silently to the user while still reaching onError.
            if (state != ApiRequests.STATE_NONE) {
                ToastUtils.show(SaasApplication.getCurrentContext().getString(R.string.http_utils_001));
            }
            callback.onError(httpStatusCode, responseString);
        } else {
            callback.onError(httpStatusCode, responseString);
        }
    }

    public static void submitStar(int type, String objId, int starNum, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("type", "" + type);
        params.put("objId", objId);
        params.putInt("starNum", starNum);
        sendPost(ApiUrls.markStarUrl(), params, null, callback);
    }

    public static void queryLiveUser(long liveId, long userId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("liveId", "" + liveId);
        params.put("liveUserId", "" + userId);
        sendGet(ApiUrls.startLiveAfterCheckUrl(), params, callback);
    }

    /**
     * This is a shared mutable flag with no synchronization. Reads from other threads may see
     * stale values.
     */
    public static boolean busy = false;

    /**
     * The method returns the value just stored, so the result always equals the argument.
     */
    public static boolean setBusy(boolean isBusy) {
        busy = isBusy;
        return busy;
    }

    public static ApiCall querySubjectDetail(long subjectId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("subjectId", subjectId);

        return sendPost(ApiUrls.deleteDiscussQuestionUrl(), params, "", callback);
    }

    public static void fetchLiveUser(String liveUserId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("liveUserId", liveUserId);
        sendGet(ApiUrls.getLiveUserDetailUrl(), params, callback);
    }

    public static void queryClassList(int page, int pageSize, String classId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("classId", classId);
        sendGet(ApiUrls.getClassListUrl(), params, callback);
    }

    public static ApiCall queryPersonGroup(final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("personGrpId", UserSession.getPersonGroupId());
        return sendGet(ApiUrls.getTopColumnListUrl(), params, callback);
    }

    public static ApiCall queryLiveDetail(long liveId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("liveId", liveId);
        return sendGet(ApiUrls.getLiveTaskListUrl(), params, callback);
    }

    public static ApiCall querySeasonMatchPage(long seasonId, long deptId, int page, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putLong("deptId", deptId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getPkRankUrl(), params, callback);
    }

    public static ApiCall bindDevice(String name, String devId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("deviceType", 1);
        params.put("belongModel", name);
        params.put("serialUuid", devId);
        return sendGet(ApiUrls.getBindDeviceUrl(), params, callback);
    }

    public static ApiCall queryDeptPage(int page, int pageSize, long internalId, long deptId, int finishStatus, String departmentName, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("internalId", internalId);
        params.putLong("deptId", deptId);
        // The finishStatus argument is sent under the key "finishCount".
        params.putInt("finishCount", finishStatus);
        // deptName is added only when it is non-empty, so both null and "" omit the key entirely.
        if (!TextUtils.isEmpty(departmentName)) {
            params.put("deptName", departmentName);
        }
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getDeptByFinishCountUrl(), params, callback);
    }

    public static ApiCall queryClientConfig(final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("clientType", "android");
        return sendGet(ApiUrls.hasBindMobileUrl(), params, callback);
    }

    public static ApiCall submitReadingCourse(ReadingCourseHBEventPVo eventPVo, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        String strData = JsonUtils.toJson(eventPVo);
        try {
            // The JSON body is signed using the environment name and the user's uuid, and the
            // result goes in the SAT header. If the signing throws, the exception is only printed.
            // The request is then still posted, just without that header.
            String sign = CryptoUtils.encrypt(strData, ServerConfig.getEnvName(), UserSession.getUuid());
            setSatHeader(params, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is set after the header is added and before sending. STATE_AUTH_D means
        // dispatchByState adds the common headers, and a 401/819 reply only shows a toast.
        callback.setState(ApiRequests.STATE_AUTH_D);
        // strData is the same string that was signed, so the posted body matches the signature
        // input.
        return sendPost(ApiUrls.reportReadingCourseEventUrl(), params, strData, callback);
    }

    public static ApiCall querySeasonRanking(long seasonId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        return sendPost(ApiUrls.getPkMatchInQueueUrl(), params, "", callback);
    }

    public static void addGagUser(String chatRoomId, long gagUserId, String gagUserUuid, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("chatRoomId", chatRoomId);
        // The gag duration is fixed at 10. Only the value is fixed, and no unit is implied by this
        // code.
        params.put("minute", "10");

        // The body is a JSON array holding one object with userId and userUuid, for example
        // [{"userId":42,"userUuid":"u"}].
        Map<String, Object> gagUserMap = new HashMap<>();
        gagUserMap.put("userId", gagUserId);
        gagUserMap.put("userUuid", gagUserUuid);
        List<Map<String, Object>> gagUserList = new ArrayList<>();
        gagUserList.add(gagUserMap);

        sendPost(ApiUrls.addGagUserUrl(), params, JsonUtils.toJson(gagUserList), callback);
    }

    public static ApiCall queryInteract(long interactId, int type, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("interactId", "" + interactId);
        params.put("type", "" + type);
        return sendGet(ApiUrls.deleteInteractUrl(), params, callback);
    }

    public static void queryLiveUserPage(String liveId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("liveUserId", liveId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));

        sendGet(ApiUrls.getLiveListOfUserUrl(), params, callback);
    }

    public static ApiCall queryPointPage(int page, int pageSize, String pointUuid, String direction, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // page and pageSize are sent only when they are positive, so 0 or negative values leave
        // the key out rather than sending it.
        if (page > 0) {
            params.putInt("page", page);
        }
        if (pageSize > 0) {
            params.putInt("pageSize", pageSize);
        }
        if (!TextUtils.isEmpty(pointUuid)) {
            params.put("pointUuid", pointUuid);
        }
        if (!TextUtils.isEmpty(direction)) {
            params.put("direction", direction);
        }

        // The version is always sent as the string "16", whatever the other arguments are.
        params.put("version", "16");

        return sendGet(ApiUrls.getSearchKeyListUrl(), params, callback);
    }

    public static ApiCall queryScreenConfig(int type, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("screenType", type);

        return sendGet(ApiUrls.getDepartmentListUrl(), params, callback);
    }

    public static ApiCall queryLiveByKey(String liveKey, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("liveKey", liveKey);
        params.putInt("fromType", 2);
        // fromType 2 and version 2 are constant values sent with every call.
        params.putInt("version", 2);
        return sendGet(ApiUrls.checkAndGetLiveUrl(), params, callback);
    }

    public static ApiCall querySeasonMatch(long seasonId, long matchId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putLong("matchId", matchId);
        return sendGet(ApiUrls.getPkMatchResultUrl(), params, callback);
    }

    public static void registerUuid(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", UserSession.getUuid());
        params.put("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getSpAccessTokenUrl(), params, callback);
    }

    public static ApiCall queryInternalDept(long internalId, long deptId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("internalId", internalId);
        params.putLong("deptId", deptId);
        return sendGet(ApiUrls.getDeptSubmitCountStatUrl(), params, callback);
    }

    public static ApiCall sendRoomType(String roomId, int type, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("roomId", roomId);
        params.putInt("type", type);
        // The heartbeat uses RETRY so that it carries the SP headers and gets the plain onError on
        // auth failures. The body is null, so only the query parameters are sent.
        callback.setState(ApiRequests.STATE_RETRY);
        return sendPost(ApiUrls.sendInRoomHeartbeatUrl(), params, null, callback);
    }

    public static ApiCall submitReadingCourseList(List<ReadingCourseHBEventPVo> eventPVos, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        String strData = JsonUtils.toJson(eventPVos);
        try {
            // This follows the same signing rule as the single-event upload, with the whole list
            // serialized and signed as one JSON array.
            String sign = CryptoUtils.encrypt(strData, ServerConfig.getEnvName(), UserSession.getUuid());
            setSatHeader(params, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The state must be set before sendPost so that dispatchByState sees STATE_AUTH_D when it
        // builds the headers.
        callback.setState(ApiRequests.STATE_AUTH_D);
        return sendPost(ApiUrls.reportReadingCourseBatchUrl(), params, strData, callback);
    }

    public static ApiCall queryTicketTask(long id, int type, String ticket, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("id", "" + id);
        params.putInt("type", type);
        params.put("orgId", OrgSession.getOrgId());
        params.put("ticket", ticket);
        return sendGet(ApiUrls.getExamInfoUrl(), params, callback);
    }

    public static ApiCall adoptDiscussAnswer(long subjectId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("subjectId", subjectId);

        return sendPost(ApiUrls.adoptDiscussAnswerUrl(), params, "", callback);
    }

    public static ApiCall queryCommentReply(String commentId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("commentId", commentId);
        // An empty map is serialized, so the posted body is "{}" rather than null.
        Map<String, Object> jsonMap = new HashMap<>();
        return sendPost(ApiUrls.deleteBasicCourseCommentUrl(), params, JsonUtils.toJson(jsonMap), callback);
    }

    public static void reportComment(long reportId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        // reportId is sent only when it is positive. With 0 or a negative value the key is
        // omitted.
        if (reportId > 0) {
            params.putLong("reportId", reportId);
        }
        sendGet(ApiUrls.queryAnnualReportUrl(), params, callback);
    }

    public static void queryTopicalColumn(String topicalColumnType, String code, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("personGrpId", UserSession.getPersonGroupId());
        params.put("topicalColumnType", topicalColumnType);
        params.put("reqParam", code);
        sendGet(ApiUrls.getClassOrSeriesListUrl(), params, callback);
    }

    public static ApiCall queryStructure(long structureId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("structureId", "" + structureId);
        return sendGet(ApiUrls.getWorkbenchDepartmentInfoUrl(), params, callback);
    }

    public static void loginByMobile(String loginVal, String password, String orgNumId,
                                     final ResponseCallback callback) {
        // The login fields go in the JSON body, and the query params are null, so no userId or
        // orgId query keys are added.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("mobile", loginVal);
        jsonMap.put("checkNum", password);
        jsonMap.put("svcCode", "0");
        // Input that passes isValidOrgId is sent as "orgId", and anything else is sent as
        // "orgCode". Exactly one of the two keys is ever present.
        if (OrgCodeChecker.isValidOrgId(orgNumId)) {
            jsonMap.put("orgId", orgNumId);
        } else {
            jsonMap.put("orgCode", orgNumId);
        }

        sendPost(ApiUrls.getMncLoginUrl(), null, JsonUtils.toJson(jsonMap), callback);
    }

    public static ApiCall querySeasonMatchInfo(long seasonId, long matchId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putLong("matchId", matchId);
        return sendGet(ApiUrls.getPkMatchResultDetailUrl(), params, callback);
    }

    public static ApiCall queryBySubmit(int page, int pageSize, long submitId, int status, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("submitId", "" + submitId);
        params.put("type", "" + status);
        return sendGet(ApiUrls.getScoreUserListUrl(), params, callback);
    }

    public static ApiCall queryInternalPage(int page, int pageSize, long internalId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putLong("internalId", internalId);
        return sendGet(ApiUrls.getWorkbenchRankUrl(), params, callback);
    }

    public static ApiCall queryClassPageById(long classId, int page, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getIntegralGroupRankUrl(), params, callback);
    }

    public static ApiCall uploadCertifyPhoto(String path, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // These params are built but never sent, since null is passed to sendPost, so only the
        // JSON body carries data.
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("certifyPhotoUrl", path);
        return sendPost(ApiUrls.updateCertifyPhotoUrl(), null, JsonUtils.toJson(jsonMap), callback);
    }

    public static void submitQuestTask(String organId, String biaoShi, String taskItemId, ResponseCallback callback) {
        // A plain map serialized as the JSON body is used here in place of RequestParams.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", organId);
        params.put("questId", biaoShi);
        // taskItemId and taskFlag "Y" are added together, and only when taskItemId is non-empty.
        if (!TextUtils.isEmpty(taskItemId)) {
            params.put("taskItemId", taskItemId);
            params.put("taskFlag", "Y");
        }
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        sendPost(ApiUrls.getMoreSuggestTopicalListUrl(), null, JsonUtils.toJson(params), callback);
    }

    public static ApiCall adoptInteractAnswer(long interactId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("interactId", interactId);
        return sendPost(ApiUrls.adoptInteractAnswerUrl(), params, null, callback);
    }

    public static ApiCall queryReplyBySubject(String commentId, String subjectId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("subjectId", subjectId);
        params.put("commentId", commentId);
        // The body is an empty JSON object, "{}", and the ids travel as query params.
        Map<String, Object> jsonMap = new HashMap<>();
        return sendPost(ApiUrls.deleteCourseItemCommentUrl(), params, JsonUtils.toJson(jsonMap), callback);
    }

    public static ApiCall queryMainPage(long topicalId, int page, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // The topicalId argument is sent under the key "mainId".
        params.put("mainId", String.valueOf(topicalId));
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);

        return sendGet(ApiUrls.getFirstPageUrl(), params, callback);
    }

    public static void queryTopicalBySubject(long subjectId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("subjectId", "" + subjectId);
        sendGet(ApiUrls.getClassRecommendMindsBySubjectUrl(), params, callback);
    }

    public static void queryOrgInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getRegisterPositionListUrl(), params, callback);
    }

    /**
     * Unlike mobile login, the org value here is always sent as "orgId", with no org-code
     * fallback.
     */
    public static void loginByPassword(String loginVal, String password, String orgNumId,
                                       final ResponseCallback callback) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("username", loginVal);
        jsonMap.put("password", password);
        jsonMap.put("svcCode", "0");
        jsonMap.put("orgId", orgNumId);

        sendPost(ApiUrls.getUnpLoginUrl(), null, JsonUtils.toJson(jsonMap), callback);
    }

    public static ApiCall querySeasonInfo(long seasonId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        return sendGet(ApiUrls.getPkSeasonByIdUrl(), params, callback);
    }

    public static ApiCall queryUserOrg(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getUserOrgUrl(), params, callback);
    }

    /**
     * The currentTab, status and expand arguments are sent as "type", "seq" and "showChildren".
     */
    public static ApiCall queryDeptPageFiltered(int page, int pageSize, long internalId, long deptId, int currentTab, int status, int expand, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        params.putLong("internalId", internalId);
        params.putLong("deptId", deptId);
        params.putInt("type", currentTab);
        params.putInt("seq", status);
        params.putInt("showChildren", expand);

        return sendGet(ApiUrls.getClassCourseListUrl(), params, callback);
    }
}
