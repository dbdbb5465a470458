package app.api.request;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.account.AccountManager;
import app.client.core.util.crypto.cipher.CryptoUtils;
import lib.app.common.module.login.check.OrgCodeChecker;
import app.ui.base.toast.ToastUtils;
import app.net.callback.ResponseCallback;
import app.net.http.ApiCall;
import app.net.http.ApiEndpoints;
import app.net.http.core.ClientAdapter;
import app.net.http.core.ErrorInfo;
import app.net.http.core.HttpConfig;
import app.net.http.core.HttpResponse;
import app.net.http.core.SslConnectionFactory;
import app.push.register.PushRegistrar;
import app.session.OrgSession;
import app.session.UserSession;
import app.util.log2.Logger;
import app.util2.HashUtils;
import app.util2.JsonUtils;
import app.util2.LanguageUtils;
import app.util2.ViewUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataBodyVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCourseReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.ReadingCourseHBEventPVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.CheckWordVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.WatchingLiveHBEventPVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.OfflineTipsActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AuthErrorBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterUserItemVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.QueryMsgParamVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.TargetDeviceVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.OpinionFeedbackVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionVoiceResultVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertMaterialVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppSelectedTreeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSearchBodyVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RefuseVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchSubmitMarkVo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

// Builds the request parameters for the app's API endpoints and sends them.
public class ApiRequests {
    /**
     * Shared endpoint holder. It is public, static and mutable, and nothing in this class assigns
     * it.
     */
    public static ApiEndpoints api;

    /**
     * Callback states are numbered consecutively from STATE_NONE, so STATE_NONE is 0 and
     * STATE_AUTH_F is 7. These fields are not final, so reassigning STATE_NONE later does not
     * shift the values already computed below.
     */
    public static int STATE_NONE = 0;
    public static int STATE_AUTH_A = STATE_NONE + 1;
    public static int STATE_AUTH_B = STATE_NONE + 2;
    public static int STATE_RETRY = STATE_NONE + 3;
    public static int STATE_AUTH_C = STATE_NONE + 4;
    public static int STATE_AUTH_D = STATE_NONE + 5;
    public static int STATE_AUTH_E = STATE_NONE + 6;
    public static int STATE_AUTH_F = STATE_NONE + 7;

    /**
     * Public static flag that nothing in this class reads or writes.
     */
    public static boolean busy;

    /**
     * Sends the current user and org ids along with the record id as "playbackId".
     */
    public static ApiCall getPlayback(long recordId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("playbackId", recordId);

        // The state must be set before sendGet so the callback already carries STATE_RETRY when
        // the response arrives.
        callback.setState(STATE_RETRY);
        return sendGet(ApiUrls.checkPlaybackStateUrl(), params, callback);
    }

    public static ApiCall queryApply(String uuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("applyUuid", uuid);

        // Face-match result lookups are tagged with STATE_AUTH_E before the request is sent.
        callback.setState(STATE_AUTH_E);
        return sendGet(ApiUrls.getFaceMatchResultUrl(), params, callback);
    }

    public static ApiCall listGroupMembers(String groupId, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("groupId", groupId);
        params.putInt("size", pageSize);
        return sendGet(ApiUrls.getTopClassListUrl(), params, callback);
    }

    /**
     * Paged search. An empty or null keyword leaves "search" out entirely rather than sending an
     * empty value.
     */
    public static ApiCall searchItems(int page, int rows, String keywords, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", rows);
        if (!TextUtils.isEmpty(keywords)) {
            params.put("search", keywords);
        }
        return sendGet(ApiUrls.getMyMaterialCollectUrl(), params, callback);
    }

    public static ApiCall getGameDetail(String gameId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("gameId", gameId);
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getMyGamesByIdUrl(), params, callback);
    }

    /**
     * The parameter-to-key mapping is positional: the first string goes to "queryYear", the second
     * to "scoreType", the third to "gainType" and the fourth to "scoreForm". Callers must pass
     * arguments in that order whatever the parameter names say.
     */
    public static ApiCall getScoreStatistics(String targetUserId, String year, String category, String detail, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("queryYear", targetUserId);
        params.put("scoreType", year);
        params.put("gainType", category);
        params.put("scoreForm", detail);
        return sendGet(ApiUrls.getStudyScoreDetailStatsUrl(), params, callback);
    }

    /**
     * Numbers are sent as strings through concatenation. The returned call is discarded, so
     * callers cannot cancel it.
     */
    public static void listClassStudents(long classId, int pageIndex, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("classId", classId + "");
        params.put("page", pageIndex + "");
        sendGet(ApiUrls.getClassRecommendMindsUrl(), params, callback);
    }

    public static ApiCall getSubmitDetail(long submitId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("submitId", submitId + "");

        return sendGet(ApiUrls.getWorkbenchAppsInfoUrl(), params, callback);
    }

    public static ApiCall getTaskObjectScore(long taskItemId, long taskSubItemId, long userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("objId", taskItemId);
        params.putLong("taskId", taskSubItemId);
        params.putLong("studentId", userId);

        return sendGet(ApiUrls.getTaskItemAppsInfoUrl(), params, callback);
    }

    public static void listPageRecords(int pageIndex, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        sendGet(ApiUrls.getMyCourseCommentsUrl(), params, callback);
    }

    /**
     * The mixed resource id is sent as "mixedUuid", and the callback is tagged STATE_RETRY before
     * sending.
     */
    public static void getMixedDetail(String resId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("mixedUuid", resId);

        callback.setState(STATE_RETRY);
        sendGet(ApiUrls.reconnectRecordUrl(), params, callback);
    }

    /**
     * Everything travels in the URL path in the order current user id, course id, userId argument,
     * attemptCode. The params are empty. For example, with a current user "u1", the path suffix is
     * "/u1/42/7/0".
     */
    public static void fetchCourseResource(long courseId, long userId, int attemptCode, ResponseCallback callback) {
        sendGet(ApiUrls.getSectionCourseUrl() + "/" + UserSession.getUserId() + "/" + courseId + "/" + userId + "/" + attemptCode, new RequestParams(), callback);
    }

    public static ApiCall getCourseInfo(long sectionId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("courseId", sectionId + "");
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        return sendGet(ApiUrls.checkRecommendUrl(), params, callback);
    }

    /**
     * Overwrites any existing "X-Scho-SAT" header on these params. Header names in this map are
     * case-sensitive keys.
     */
    public static void setSatHeader(RequestParams params, String token) {
        Map<String, String> headers = params.headers();
        headers.put("X-Scho-SAT", token);
    }

    /**
     * Despite the parameter name, keywords is sent as "groupId" unconditionally, including when it
     * is null or empty.
     */
    public static ApiCall listGroupItems(int page, int rows, String keywords, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", rows);
        params.put("groupId", keywords);
        return sendGet(ApiUrls.getMoreCircleExpertListUrl(), params, callback);
    }

    public static ApiCall getLibrary(long libraryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("libraryId", libraryId);
        return sendGet(ApiUrls.getElviRixDetailMaterialUrl(), params, callback);
    }

    public static ApiCall getQuestGameState(String instanceId, String questId, String gameId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("questInstId", instanceId);
        params.put("questId", questId);
        params.put("gameInstId", gameId);
        return sendGet(ApiUrls.getGameCertificateUrl(), params, callback);
    }

    public static ApiCall getUserSummary(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.queryStudyScoreFilterUrl(), params, callback);
    }

    public static void getGroupInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", UserSession.getGroupId());

        sendGet(ApiUrls.queryCpCpqClassUrl(), params, callback);
    }

    /**
     * recordType is sent as "type" together with the instance id and paging.
     */
    public static ApiCall listInstanceRecords(int page, int rows, long instanceId, int recordType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", rows);
        params.putLong("instanceId", instanceId);
        params.putInt("type", recordType);

        return sendGet(ApiUrls.getInspectorGameListUrl(), params, callback);
    }

    /**
     * svcCode is fixed to "0". No user id is sent, only the email and org id.
     */
    public static void sendEmailCode(String email, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("svcCode", "0");
        params.put("email", email);
        params.put("orgId", OrgSession.getOrgId());

        sendGet(ApiUrls.sendRegisterCheckNumByEmailUrl(), params, callback);
    }

    public static void getUserStatus(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        sendGet(ApiUrls.getMyIntegralLastDayUrl(), params, callback);
    }

    /**
     * Push registration posts the JSON form of params as the body with empty query params. The
     * callback is tagged STATE_AUTH_B first.
     */
    public static void registerPush(PushRegisterParams params, ResponseCallback callback) {
        callback.setState(STATE_AUTH_B);
        sendPost(ApiUrls.getAppCheckInUrl(), new RequestParams(), JsonUtils.toJson(params), callback);
    }

    public static void cancelLiveReservation(long liveId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("liveId", String.valueOf(liveId));

        sendGet(ApiUrls.cancelLiveReservationUrl(), params, callback);
    }

    /**
     * Sends caller-built params as-is to the version endpoint and adds no user or org ids.
     */
    public static void sendRaw(RequestParams params, ResponseCallback callback) {
        sendGet(ApiUrls.queryVersionUrl(), params, callback);
    }

    /**
     * Adds the standard headers plus the rs/dt/sg signature triple. Any header already present
     * under these names is replaced.
     */
    public static void addCommonHeaders(RequestParams params) {
        Map<String, String> headers = params.headers();
        headers.put("Accept", "application/json");
        headers.put("X-Access-Token", UserSession.getAccessToken());
        // The version string is hard-coded and must be kept in step with the app's release.
        headers.put("App_Version", "Android_4.3.1");
        headers.put("X-SCHO-UA", ViewUtils.getUserAgent());
        headers.put("X-CRT", UserSession.getCrt());
        headers.put("Accept-Language", LanguageUtils.getLanguage());

        // Security signing
        String rs = UUID.randomUUID().toString();
        long unixTime = System.currentTimeMillis();
        // A time ending in 0 is bumped by 1 ms so the last digit is never zero. Reversing the
        // digits then keeps the same digit count, because there is no leading zero to lose.
        if (unixTime % 10 == 0) {
            unixTime++;
        }
        String dt = String.valueOf(unixTime);
        // The base signature hashes the random string, the fixed salt and the timestamp in exactly
        // that order. The server must concatenate them the same way.
        String sign = HashUtils.sha256(rs + "SIGNING_SALT_PLACEHOLDER" + dt);

        StringBuilder psg = new StringBuilder(sign);
        // timePart is dt plus 321456 plus dt with its digits reversed. For dt = 1700000000001, the
        // reverse is 1000000000071, and the sum is 1700000000001 + 321456 + 1000000000071 =
        // 2700000321528.
        String timePart = String.valueOf((Long.parseLong(dt) + 321456 + Long.parseLong(new StringBuilder(dt).reverse().toString())));
        // The sum is capped to its first 12 digits. From the example above this gives
        // "270000032152".
        if (timePart.length() > 12) {
            timePart = timePart.substring(0, 12);
        }
        // Each two-digit chunk, taken mod 32, picks a character from the first 32 of the
        // signature, and that character is appended. "270000032152" yields indices 27, 0, 0, 3, 21
        // and 20 (since 52 % 32 = 20), so six characters are added. A trailing odd digit is
        // ignored. The hash must be at least 32 characters long.
        while (timePart.length() >= 2) {
            String part = timePart.substring(0, 2);
            psg.append(psg.charAt(Integer.parseInt(part) % 32));
            timePart = timePart.substring(2);
        }

        headers.put("rs", rs);
        // dt is the same millisecond value that went into the hash, so the server can recompute
        // both parts.
        headers.put("dt", "" + dt);
        headers.put("sg", psg.toString());
    }

    public static ApiCall getGroupList(String groupId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("groupId", groupId);
        return sendGet(ApiUrls.getCircleExpertListUrl(), params, callback);
    }

    public static ApiCall getClassifyList(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getElviRixClassifyUrl(), params, callback);
    }

    public static ApiCall listGameRecords(String gameId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("gameId", gameId);
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        // pageSize 0 with pageNum 1 is sent as a fixed pair. Callers cannot page this list.
        params.putInt("pageSize", 0);
        params.putInt("pageNum", 1);

        return sendGet(ApiUrls.getQuestContentDownloadUrl(), params, callback);
    }

    /**
     * This uses the same positional mapping as getScoreStatistics: the four strings fill
     * "queryYear", "scoreType", "gainType" and "scoreForm" in order, followed by paging.
     */
    public static ApiCall listScoreRecords(String targetUserId, String year, String category, String detail, int page, int rows, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("queryYear", targetUserId);
        params.put("scoreType", year);
        params.put("gainType", category);
        params.put("scoreForm", detail);

        params.putInt("page", page);
        params.putInt("pageSize", rows);

        return sendGet(ApiUrls.getStudyScoreDetailListUrl(), params, callback);
    }

    public static void getModelResult(long resultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("modelResultId", resultId + "");

        sendGet(ApiUrls.queryCpCpqCompanyResultUrl(), params, callback);
    }

    public static ApiCall getUserProfile(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getInspectorGameMainDataUrl(), params, callback);
    }

    public static ApiCall getExamActivity(long activityId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // examResultId is always sent as "-1" here, and only the activity id varies.
        params.put("examResultId", "-1");
        params.put("activityId", activityId + "");

        return sendGet(ApiUrls.findQuestionsByActivityUrl(), params, callback);
    }

    public static ApiCall getClassInfo(long groupId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("classId", groupId);
        return sendGet(ApiUrls.getMyGroupInfoUrl(), params, callback);
    }

    public static ApiCall rejectRtcCall(String resId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("roomId", resId);

        // The room lookup is tagged STATE_RETRY before sending.
        callback.setState(STATE_RETRY);
        return sendGet(ApiUrls.rejectRtcCallUrl(), params, callback);
    }

    /**
     * This shares the STATE_AUTH_B tag and the JSON body form with registerPush, but posts to the
     * unbound endpoint.
     */
    public static void unbindDevicePush(PushRegisterParams params, ResponseCallback callback) {
        callback.setState(STATE_AUTH_B);
        sendPost(ApiUrls.getAppUnboundUrl(), new RequestParams(), JsonUtils.toJson(params), callback);
    }

    public static ApiCall getClassMembers(long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        return sendGet(ApiUrls.getClassCommitteeListUrl(), params, callback);
    }

    /**
     * Sets the MP token header instead of the common headers. It does not add the signature
     * triple.
     */
    public static void setMpHeaders(RequestParams params) {
        Map<String, String> headers = params.headers();
        headers.put("Accept", "application/json");
        headers.put("X-SchoMP-Access-Token", UserSession.getMpAccessToken());
    }

    public static ApiCall listGroupUsers(String groupId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("groupId", groupId);
        return sendGet(ApiUrls.getDiscussGroupDetailUrl(), params, callback);
    }

    /**
     * Sent as a POST with an empty body, and the ids are carried only in the query params.
     */
    public static ApiCall praiseLibrary(long libraryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("libraryId", libraryId);
        return sendPost(ApiUrls.praiseElviRixMaterialUrl(), params, "", callback);
    }

    public static void submitQuestContent(String instanceId, int type, String recordId, String nextId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("questContentId", instanceId);
        params.putInt("contentType", type);
        params.put("contentId", recordId);
        params.put("questInstId", nextId);

        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        // The "afterV400" flag is always sent as "true".
        params.put("afterV400", "true");

        sendGet(ApiUrls.getQuestContentNewUrl(), params, callback);
    }

    /**
     * The boolean becomes "notYearAll": true sends 1 and false sends 0.
     */
    public static ApiCall getYearScores(boolean includeAll, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("notYearAll", includeAll ? 1 : 0);
        return sendGet(ApiUrls.getStudyScoreYearOptionUrl(), params, callback);
    }

    /**
     * A non-positive classId is sent as an empty "cpqClassId" instead of the number.
     */
    public static void listCpqClassItems(long classId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", UserSession.getGroupId());
        params.put("cpqClassId", classId > 0 ? classId + "" : "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        sendGet(ApiUrls.queryCpCpqListUrl(), params, callback);
    }

    /**
     * The userId argument is sent under the key "gameId", and rank is sent as "type".
     */
    public static ApiCall listGameInstanceRecords(int pageIndex, int rows, long instanceId, long userId, int rank, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", pageIndex);
        params.putInt("pageSize", rows);
        params.putLong("instanceId", instanceId);
        params.putLong("gameId", userId);
        params.putInt("type", rank);

        return sendGet(ApiUrls.getInspectorGameUserListUrl(), params, callback);
    }

    public static void getLiveInfo(long liveId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("liveId", String.valueOf(liveId));

        sendGet(ApiUrls.getLiveWatchCountUrl(), params, callback);
    }

    public static ApiCall getClassRoster(long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        return sendGet(ApiUrls.getMyIntegralGroupRankUrl(), params, callback);
    }

    /**
     * The ids go in the query string, while the security code and capture image URL go in a JSON
     * body.
     */
    public static ApiCall submitSecurityCheck(long taskId, String answer, String screen, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("allocationId", taskId);

        Map<String, String> data = new HashMap<>();
        data.put("securityCode", answer);
        data.put("captureImgUrl", screen);

        return sendPost(ApiUrls.reportCheckShotUrl(), params, JsonUtils.toJson(data), callback);
    }

    public static ApiCall updateAnswer(long answerId, String content, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("answerId", answerId);

        Map<String, String> data = new HashMap<>();
        data.put("content", content);

        return sendPost(ApiUrls.updateCourseAnswerUrl(), params, JsonUtils.toJson(data), callback);
    }

    public static ApiCall getClassDetail(long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        return sendGet(ApiUrls.getClassRegulationsUrl(), params, callback);
    }

    /**
     * The SP counterpart of setMpHeaders: Accept plus the SP token only, with no signing.
     */
    public static void setSpHeaders(RequestParams params) {
        Map<String, String> headers = params.headers();
        headers.put("Accept", "application/json");
        headers.put("X-SchoSP-Access-Token", UserSession.getSpAccessToken());
    }

    /**
     * includeDelete=1 and version=2 are fixed, so deleted entries are requested along with the
     * rest.
     */
    public static ApiCall listDeletableItems(int page, int rows, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        params.putInt("includeDelete", 1);

        params.putInt("page", page);
        params.putInt("pageSize", rows);
        params.putInt("version", 2);

        return sendGet(ApiUrls.getMyAnswerListUrl(), params, callback);
    }

    /**
     * Each filter is added only when set. Empty strings are skipped, and state and category are
     * skipped when they are 0 or below. The date argument is sent under "creator".
     */
    public static ApiCall searchFilteredList(int page, int rows, String keywords, String date, int state, String sort, long category, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", rows);
        if (!TextUtils.isEmpty(keywords)) {
            params.put("search", keywords);
        }
        if (!TextUtils.isEmpty(date)) {
            params.put("creator", date);
        }
        if (state > 0) {
            params.putInt("state", state);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("orderBy", sort);
        }
        if (category > 0) {
            params.putLong("classify", category);
        }
        return sendGet(ApiUrls.queryElviRixMaterialListUrl(), params, callback);
    }

    public static void listPersonGroup(int pageIndex, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("pageNum", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("personGrpId", UserSession.getGroupId());
        sendGet(ApiUrls.getMyGamesV2Url(), params, callback);
    }

    /**
     * This uses ViewUtils.isEmpty instead of TextUtils, and it sends no user or org id.
     */
    public static void searchList(int page, int rows, String keywords, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page + "");
        params.put("pageSize", rows + "");
        if (!ViewUtils.isEmpty(keywords)) {
            params.put("search", keywords);
        }

        sendGet(ApiUrls.getCelebrityMaterialCollectUrl(), params, callback);
    }

    public static void listCpqLevelItems(long itemId, int pageIndex, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("cpqLevelItemId", itemId + "");
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        sendGet(ApiUrls.queryCpCpqUserAdviseUrl(), params, callback);
    }

    public static ApiCall listTimeRecords(int page, int rows, long modelId, int rankType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", rows);
        params.putLong("instanceId", modelId);
        params.putInt("timeState", rankType);

        return sendGet(ApiUrls.getInspectorPkListUrl(), params, callback);
    }

    public static ApiCall getUserSummaryAll(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getWorkbenchClassifyUrl(), params, callback);
    }

    public static ApiCall listClassPaged(long classId, int pageIndex, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putInt("page", pageIndex);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getMyIntegralItemUrl(), params, callback);
    }

    /**
     * All fields, including the org id and svcCode "0", go in the JSON body. The query params stay
     * empty.
     */
    public static ApiCall changePassword(String phone, String currentPwd, String newPwd, ResponseCallback callback) {
        RequestParams params = new RequestParams();

        Map<String, String> data = new HashMap<>();
        data.put("svcCode", "0");
        data.put("orgId", OrgSession.getOrgId());
        data.put("username", phone);
        data.put("oldPassword", currentPwd);
        data.put("newPassword", newPwd);
        return sendPost(ApiUrls.getResetPwdOnlineUrl(), params, JsonUtils.toJson(data), callback);
    }

    /**
     * The answer object is serialized as the body, and the interaction id is sent as a string
     * query param.
     */
    public static ApiCall submitInteraction(long interactionId, DiscussAnswerPVo paramsVo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("interactId", interactionId + "");

        return sendPost(ApiUrls.updateInteractAnswerUrl(), params, JsonUtils.toJson(paramsVo), callback);
    }

    /**
     * Sends only the user id and omits the org id.
     */
    public static ApiCall signInTrainingClass(String signId, String classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("signDefineId", signId);
        params.put("classId", classId);
        return sendGet(ApiUrls.signInTrainingClassUrl(), params, callback);
    }

    public static ApiCall getById(long mapId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("id", mapId);

        return sendGet(ApiUrls.find3rdExamResultListUrl(), params, callback);
    }

    /**
     * includeDelete=1 is fixed, as in listDeletableItems, but no version parameter is sent.
     */
    public static ApiCall listAllItems(int pageIndex, int rows, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        params.putInt("includeDelete", 1);

        params.putInt("page", pageIndex);
        params.putInt("pageSize", rows);

        return sendGet(ApiUrls.getMyDiscussCommentListUrl(), params, callback);
    }

    public static ApiCall getResource(long resId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("resId", resId);

        return sendGet(ApiUrls.getDownloadOriginalUrl(), params, callback);
    }

    /**
     * Identity params are added first, then the ids. This sends the ids as params, while
     * submitGameQuest sends the same fields in a JSON body.
     */
    public static void sendGameQuest(String gameId, String questId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("gameId", gameId);
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("questId", questId);

        request(ApiUrls.getRoundByIdUrl(), params, callback);
    }

    public static void fetchUserOrgPage(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        // Page numbers are sent as decimal strings, for example page 2 becomes "2". Some other
        // methods use putInt for the same keys.
        params.putString("page", String.valueOf(page));
        params.putString("pageSize", String.valueOf(pageSize));

        request(ApiUrls.getMyFollowListUrl(), params, callback);
    }

    /**
     * No userId or orgId is attached. The endpoint relies only on page and pageSize.
     */
    public static void fetchPage(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");

        request(ApiUrls.queryCpCpqUserAllResultUrl(), params, callback);
    }

    public static ApiCall fetchUserOrg(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return request(ApiUrls.getInspectorPkMainDataUrl(), params, callback);
    }

    public static ApiCall fetchMainDetail(long id, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("mainId", id);

        return request(ApiUrls.getDraftByMainIdUrl(), params, callback);
    }

    public static ApiCall fetchClassDetail(long id, ResponseCallback callback) {

        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("classId", id);
        return request(ApiUrls.getMyIntegralUserRankUrl(), params, callback);
    }

    public static void rollbackGagUser(String roomId, long userId, String uuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("chatRoomId", roomId);
        // The duration is fixed at the string "10" and cannot be passed in.
        params.putString("minute", "10");

        Map<String, Object> m = new HashMap<>();
        m.put("userId", userId);
        m.put("userUuid", uuid);

        List<Map<String, Object>> list = new ArrayList<>();
        list.add(m);

        // The body is a JSON array holding one object, for example
        // [{"userId":42,"userUuid":"..."}]. The userId argument is the target user. The userId
        // param is the session user.
        requestWithBody(ApiUrls.rollbackGagUserUrl(), params, JsonUtils.toJson(list), callback);
    }

    public static ApiCall postDiscussAnswer(long interactId, DiscussQuestionPostVo data, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("interactId", interactId + "");

        return requestWithBody(ApiUrls.updateInteractQuestionUrl(), params, JsonUtils.toJson(data), callback);
    }

    public static ApiCall batchCleanMyCollection(List<Long> ids, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        // The ids go as a JSON array in the body, not as params. An empty list sends an empty
        // array.
        return requestWithBody(ApiUrls.batchCleanMyCollectionUrl(), params, JsonUtils.toJsonArray(ids), callback);
    }

    public static ApiCall fetchActivityDetail(long activityId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("activityId", activityId);

        return request(ApiUrls.find3rdQuestionsByActivityUrl(), params, callback);
    }

    public static ApiCall fetchIncludeDeletedPage(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        // includeDelete is the int 1. version 2 is also fixed below.
        params.putInt("includeDelete", 1);

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        // Fixed value 2, the same as in fetchVersionTwo.
        params.putInt("version", 2);
        return request(ApiUrls.getMySubjectListUrl(), params, callback);
    }

    public static ApiCall fetchUserOrgList(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return request(ApiUrls.getDiscardMaterialCollectUrl(), params, callback);
    }


    public static ApiCall fetchQuestInstance(long instId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("questInstId", instId);

        return request(ApiUrls.getQuestInstanceUrl(), params, callback);
    }

    /**
     * Only userId is sent, with no orgId.
     */
    public static ApiCall fetchUserInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());

        return request(ApiUrls.getMyIntegralBriefInfoUrl(), params, callback);
    }

    /**
     * No session ids are sent. The id is sent as its decimal string.
     */
    public static void fetchCpqLevelItem(long cpqLevelItemId, ResponseCallback callback) {
        RequestParams params = new RequestParams();

        params.putString("cpqLevelItemId", cpqLevelItemId + "");

        request(ApiUrls.queryCpCpqUserExamAdviseUrl(), params, callback);
    }

    public static ApiCall fetchInstanceSeasonPage(int page, int pageSize, long instanceId, long seasonId, int type, int sort, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        params.putLong("instanceId", instanceId);
        params.putLong("seasonId", seasonId);

        params.putInt("type", type);
        params.putInt("sort", sort);

        return request(ApiUrls.getInspectorPkSeasonParticipationUrl(), params, callback);
    }

    public static ApiCall fetchBySerialUuid(String uuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("serialUuid", uuid);

        return request(ApiUrls.getAppDraftUrl(), params, callback);
    }

    public static ApiCall fetchYearPage(String year, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("queryYear", year);

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return request(ApiUrls.getMyJoinClassListUrl(), params, callback);
    }

    public static ApiCall saveSnapshot(String roomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("roomId", roomId);

        // The state goes on the callback before the request is sent. The body is null, so all data
        // travels in params.
        callback.setState(STATE_RETRY);

        return requestWithBody(ApiUrls.saveSnapshotUrl(), params, null, callback);
    }

    public static ApiCall postInteractImage(long id, ImgUrlVo data, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("interactId", id + "");

        return requestWithBody(ApiUrls.updateInteractSubjectUrl(), params, JsonUtils.toJson(data), callback);
    }

    /**
     * The path is built by appending "/1" and then the resource to the base URL, with no encoding.
     * A resource holding "/" or "?" changes the path. A null resource is appended as the text
     * "null".
     */
    public static void purgeMessageBadge(String resource, ResponseCallback callback) {
        // The state must be set before requestWithBody, so the callback already holds it when the
        // call is made. The params are an empty RequestParams, so no userId or orgId is added
        // here.
        callback.setState(STATE_AUTH_B);

        requestWithBody(ApiUrls.purgeMessageBadgeUrl() + "/1" + "/" + resource, new RequestParams(), buildPushTargetsJson(), callback);
    }


    /**
     * orgId is put before userId here, the reverse of most methods. The keys themselves are the
     * same.
     */
    public static void reportEnterActivity(String objType, String objId, String actId, String resultId, boolean flag, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());

        params.putString("enterObjType", objType);

        // enterObjId is left out when objId is empty. ViewUtils.isEmpty decides what counts as
        // empty.
        if (!ViewUtils.isEmpty(objId))
            params.putString("enterObjId", objId);

        params.putString("activityId", actId);

        // actResultId is left out on empty in the same way. activityId is always sent, even when
        // empty.
        if (!ViewUtils.isEmpty(resultId))
            params.putString("actResultId", resultId);

        // The boolean is sent as the text "true" or "false".
        params.putString("actResultFlag", String.valueOf(flag));

        requestWithBody(ApiUrls.finishActivityUrl(), params, null, callback);
    }

    public static ApiCall fetchQuestionOrderedPage(long id, String order, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("questionId", id);
        params.putString("orderType", order);

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return request(ApiUrls.getDiscussAnswerListUrl(), params, callback);
    }

    public static ApiCall fetchUserOrgSummary(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return request(ApiUrls.getElviRixMyRankingUrl(), params, callback);
    }

    /**
     * No session ids are sent. objId + "" turns a null objId into the text "null".
     */
    public static void submitObjectType(int objType, String objId, ResponseCallback callback) {
        RequestParams params = new RequestParams();

        params.putInt("type", objType);
        params.putString("objId", objId + "");

        request(ApiUrls.generateShareUrl(), params, callback);
    }

    public static ApiCall fetchUserBrief(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());

        return request(ApiUrls.getIntegralRanksUrl(), params, callback);
    }

    /**
     * No session ids are sent. id is sent under the key cpqId.
     */
    public static void submitExamResult(long id, long examResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("cpqId", id + "");
        params.putString("examResultId", examResultId + "");

        request(ApiUrls.queryCpCpqUserReportUrl(), params, callback);
    }

    public static ApiCall fetchUserPage(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return request(ApiUrls.getInspectorStudentListUrl(), params, callback);
    }

    public static ApiCall fetchBoardPage(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return request(ApiUrls.getWorkbenchDraftListUrl(), params, callback);
    }

    public static ApiCall fetchSceneObject(long id, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("sceneType", 1);
        params.putLong("objId", id);

        return request(ApiUrls.getMyMedalListUrl(), params, callback);
    }

    public static ApiCall uploadImageUrl(String url, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        Map<String, String> m = new HashMap<>();
        m.put("imageUrl", url);

        // The body is a single-key JSON object, {"imageUrl": url}.
        return requestWithBody(ApiUrls.markScreenCaptureUrl(), params, JsonUtils.toJson(m), callback);
    }
    public static ApiCall postLibraryData(long id, PostDataBodyVo data, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("libraryId", id);

        return requestWithBody(ApiUrls.updateElviRixLibraryUrl(), params, JsonUtils.toJson(data), callback);
    }

    public static void sendLiveId(long id, ResponseCallback callback) {
        RequestParams params = new RequestParams();

        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("liveId", id + "");

        request(ApiUrls.getFinishLiveUrl(), params, callback);
    }

    /**
     * Only userId is sent alongside the item id, with no orgId.
     */
    public static void completeTaskItem(String itemId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());

        params.putString("taskItemId", itemId);

        request(ApiUrls.finishTaskItemUrl(), params, callback);
    }

    public static ApiCall fetchSubjectDetail(long id, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("subjectId", id);

        return request(ApiUrls.getDiscussQuestionDetailUrl(), params, callback);
    }

    public static ApiCall fetchOrgOnly(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return request(ApiUrls.queryElviRixRankingUrl(), params, callback);
    }

    /**
     * The page key here is pageNum, not page. personGrpId comes from UserSession, not from an
     * argument.
     */
    public static ApiCall fetchPersonGroupPage(int pageNum, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("personGrpId", UserSession.getPersonGroupId());
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");

        return request(ApiUrls.searchMoreStarUrl(), params, callback);
    }

    /**
     * id goes out as range and id2 as rankingId.
     */
    public static void fetchRanking(String id, String id2, ResponseCallback callback) {
        RequestParams params = new RequestParams();

        params.putString("range", id);
        params.putString("rankingId", id2);

        request(ApiUrls.getMyRanking4ScoreUrl(), params, callback);
    }

    public static ApiCall fetchSubjectStats(long id, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("subjectId", id);

        return request(ApiUrls.getSubjectStatsUrl(), params, callback);
    }

    public static ApiCall fetchUserOrgInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return request(ApiUrls.getInspectorInfoUrl(), params, callback);
    }

    public static ApiCall searchDepartmentPage(String name, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        Map<String, String> m = new HashMap<>();
        m.put("deptName", name);

        // page and pageSize go as params. The department name goes in the JSON body as
        // {"deptName": name}.
        return requestWithBody(ApiUrls.queryWorkbenchDeptUrl(), params, JsonUtils.toJson(m), callback);
    }

    public static void fetchPageList(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");

        request(ApiUrls.getMySubjectCommentsUrl(), params, callback);
    }

    public static ApiCall queryGroupPage(String id, String name, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        // groupId is sent only when id is not null and not empty, as TextUtils.isEmpty defines it.
        // name is always sent.
        if (!TextUtils.isEmpty(id))
            params.putString("groupId", id);

        // type 0 and sort 1 are fixed for this query and cannot be chosen by the caller.
        params.putInt("type", 0);
        params.putInt("sort", 1);

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        params.putString("name", name);

        return request(ApiUrls.getDiscussTrendsListUrl(), params, callback);
    }

    /**
     * No session ids are sent. type goes out as autoSendFlag.
     */
    public static ApiCall uploadLibraryData(long id, int type, UploadDataVo data, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putLong("libraryId", id);
        params.putInt("autoSendFlag", type);

        return requestWithBody(ApiUrls.uploadElviRixLibraryDataUrl(), params, JsonUtils.toJson(data), callback);
    }

    public static ApiCall closeRoom(String id, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("roomId", id);
        params.putInt("type", type);

        // Same state as saveSnapshot, set before sending. This call adds no userId or orgId, only
        // the room id and type.
        callback.setState(STATE_RETRY);

        return requestWithBody(ApiUrls.getCloseRoomUrl(), params, null, callback);
    }

    public static void sendLiveUser(String id, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("liveUserId", id);

        request(ApiUrls.followLiveUrl(), params, callback);
    }

    public static ApiCall fetchGroupDetail(String groupId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("groupId", groupId);
        return request(ApiUrls.getDiscussGroupUserUrl(), params, callback);
    }

    public static ApiCall fetchUserOrgSettings(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return request(ApiUrls.getUploadFileUuidUrl(), params, callback);
    }

    public static ApiCall fetchPersonGroup(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("personGrpId", UserSession.getPersonGroupId());
        return request(ApiUrls.getUserScoreUrl(), params, callback);
    }

    /**
     * Only userId is sent, with no orgId. page and pageSize are sent as strings.
     */
    public static ApiCall fetchUserPageList(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();

        params.putString("userId", UserSession.getUserId());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");

        return request(ApiUrls.getIntegralRewardsUrl(), params, callback);
    }

    /**
     * questionId goes out as courseId, questionType as sortType, answerType as answerState, and
     * the page as pageNum. Callers must pass values in these server meanings.
     */
    public static ApiCall fetchCourseAnswers(long questionId, int questionType, int answerType, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("courseId", questionId);

        params.putInt("sortType", questionType);
        params.putInt("answerState", answerType);

        params.putInt("pageNum", page);
        params.putInt("pageSize", pageSize);

        return request(ApiUrls.getCourseQuestionListUrl(), params, callback);
    }

    /**
     * targetId is sent under the key targetUserId.
     */
    public static ApiCall fetchInstanceGameTarget(int page, int pageSize, long instanceId, long gameId, long targetId, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        params.putLong("instanceId", instanceId);
        params.putLong("gameId", gameId);
        params.putLong("targetUserId", targetId);

        params.putInt("type", type);

        return request(ApiUrls.getInspectorGameUserQuestListUrl(), params, callback);
    }

    public static ApiCall fetchUserOrgCount(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return request(ApiUrls.getRecentDeptUrl(), params, callback);
    }

    public static void submitGameQuest(String gameId, String questId, ResponseCallback callback) {
        Map<String, Object> m = new HashMap<>();
        m.put("gameId", gameId);
        m.put("userId", UserSession.getUserId());
        m.put("orgId", OrgSession.getOrgId());
        m.put("questId", questId);

        // Params are null here, unlike sendGameQuest. Identity and ids go in the JSON body instead
        // of as parameters, so requestWithBody must accept null params.
        requestWithBody(ApiUrls.getNextQuestUrl(), null, JsonUtils.toJson(m), callback);
    }

    public static ApiCall searchByName(String name, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("searchName", name);

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return request(ApiUrls.searchClassListUrl(), params, callback);
    }

    /**
     * instId is sent as subTaskId and inspectorId as currInspectorStudentId.
     */
    public static ApiCall updateInspector(long instId, long studentId, long inspectorId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("subTaskId", instId);
        params.putLong("studentId", studentId);
        params.putLong("currInspectorStudentId", inspectorId);

        return request(ApiUrls.updateRelateTaskUserUrl(), params, callback);
    }

    public static void submitObject(String objId, String objType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("objId", objId);
        params.putString("objType", objType);

        request(ApiUrls.collectStudyItemUrl(), params, callback);
    }

    public static void loadAboutHtml(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // No user or org id is sent, only the org discrimination string from OrgSession. The app
        // version is the literal "4.3.1" and is not read at runtime.
        params.putString("discriminationStr", OrgSession.getDiscrimination());
        // The device type is always the string "1".
        params.putString("deviceType", "1");
        params.putString("versionName", "4.3.1");
        request(ApiUrls.getAboutUsUrl(), params, callback);
    }

    public static ApiCall fetchGroupPage(int page, int pageSize, String groupId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        params.putString("groupId", groupId);

        return request(ApiUrls.getDiscussGroupUserListUrl(), params, callback);
    }

    /**
     * sourceId is sent under the key type, as a string.
     */
    public static ApiCall fetchSubmitPage(int page, int pageSize, long submitId, int sourceId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");

        params.putString("submitId", submitId + "");
        params.putString("type", sourceId + "");

        return request(ApiUrls.getWorkbenchCcUserListUrl(), params, callback);
    }

    public static void fetchVersionTwo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putInt("version", 2);

        request(ApiUrls.getHotLiveUrl(), params, callback);
    }

    public static ApiCall fetchUserSummary(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());

        return request(ApiUrls.getIntegralRulesUrl(), params, callback);
    }

    public static void registerOrg(String id, String mno, String code, String orgName, String email, String userName, ResponseCallback callback) {

        Map<String, Object> m = new HashMap<>();

        // The value is sent as the string "0", not as a number.
        m.put("svcCode", "0");
        m.put("orgId", id);
        m.put("mobile", mno);
        m.put("checkNum", code);
        m.put("orgName", orgName);
        m.put("email", email);
        m.put("realName", userName);

        // Params are null and every field goes in the JSON body. No session values are used, so
        // this can run before a user or org session exists. svcCode is always the string "0".
        requestWithBody(ApiUrls.getQuickMncLoginUrl(), null, JsonUtils.toJson(m), callback);
    }

    /**
     * The order of params differs from the argument order. Each value is still matched by its key
     * name.
     */
    public static ApiCall fetchQuestResult(long instId, long gameId, long questId, long questResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("instanceId", instId);
        params.putLong("questResultId", questResultId);

        params.putLong("gameId", gameId);
        params.putLong("questId", questId);

        return request(ApiUrls.getInspectorGameQuestContentListUrl(), params, callback);
    }

    public static ApiCall getAttachmentList(long instId, String uuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("mainId", instId);
        params.putString("serialUuid", uuid);

        return request(ApiUrls.getAttachmentListUrl(), params, callback);
    }

	/**
	 * The live id is sent as text, and the request goes to pauseLiveUrl().
	 */
	public static ApiCall fetchLiveInfo(long liveId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("liveId", "" + liveId);
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());

		return sendGet(ApiUrls.pauseLiveUrl(), requestParams, callback);
	}

	/**
	 * The body is a JSON object and the query parameters are null. Its values have mixed types:
	 * columnId is serialized as a number, while pageNum and pageSize are turned into strings
	 * first. For pageNum 2 the body holds "pageNum":"2". courseType is always "0".
	 */
	public static void fetchCoursePage(String titleLike, long columnId, int pageNum, int pageSize, ResponseCallback callback) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orgId", OrgSession.getOrgId());
		map.put("userId", UserSession.getUserId());
		map.put("titleLike", titleLike);
		map.put("columnId", columnId);
		map.put("pageNum", pageNum + "");
		map.put("pageSize", pageSize + "");
		map.put("courseType", "0");
		map.put("personGrpId", UserSession.getPersonGroupId());

		sendPost(ApiUrls.searchCourseListUrl(), null, JsonUtils.toJson(map), callback);
	}

	/**
	 * The body is the serialized vo. The ids that pick the group subject travel as query
	 * parameters.
	 */
	public static void uploadSubjectImgs(String disGrpId, String subjectId,ImgUrlVo vo, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("disGrpId", disGrpId);
		requestParams.putString("subjectId", subjectId);

		sendPost(ApiUrls.updateGroupSubjectUrl(), requestParams, JsonUtils.toJson(vo), callback);
	}

	/**
	 * Only these five fields of vo are copied into the JSON body, so any other field set on vo is
	 * not sent. The org and user ids travel as query parameters, not in the body.
	 */
	public static void submitExamResult(SavePassResultVo vo, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("examResultId", vo.getExamResultId());
		map.put("questId", vo.getQuestId());
		map.put("questContentInstId", vo.getQuestContentInstId());
		map.put("currScore", vo.getCurrScore());
		map.put("currCorrectNum", vo.getCurrCorrectNum());

		sendPost(ApiUrls.saveQuestResultUrl(), requestParams, JsonUtils.toJson(map), callback);
	}

	/**
	 * Concatenating with "" turns a null objId into the text "null" rather than leaving the
	 * parameter out. objType is fixed at "6" for this listing.
	 */
	public static void fetchComments(String objId, int pageNum, int pageSize, int commentType, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("objId", "" + objId);
		requestParams.putString("objType", "6");
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("pageNum", pageNum + "");
		requestParams.putString("pageSize", pageSize + "");
		requestParams.putString("commentType", commentType + "");

		sendGet(ApiUrls.getBasicCourseRootCommentsUrl(), requestParams, callback);
	}

	/**
	 * The version parameter is fixed at 3. Changing it changes which response shape is requested
	 * from this endpoint.
	 */
	public static ApiCall fetchClassInfo(long classId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("classId", "" + classId);
		requestParams.putInt("version", 3);

		return sendGet(ApiUrls.getClassActiveDateUrl(), requestParams, callback);
	}

	/**
	 * Always asks for the first page of 20 items. Changing either number changes what every caller
	 * receives.
	 */
	public static void fetchDefaultList(ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("pageNum", "1");
		requestParams.putString("pageSize", "20");
		requestParams.putInt("version", 3);

		sendGet(ApiUrls.getCourseActivityListUrl(), requestParams, callback);
	}

	/**
	 * The org id goes out as "companyId", columnId as "classifyId" and pageNum as "page". The
	 * server keys differ from the argument names, so renames must follow the keys.
	 */
	public static void fetchClassifiedPage(long columnId, int pageSize, int pageNum, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("companyId", OrgSession.getOrgId());
		requestParams.putLong("classifyId", columnId);
		requestParams.putString("pageSize", pageSize + "");
		requestParams.putString("page", pageNum + "");

		sendGet(ApiUrls.getNewsUrl(), requestParams, callback);
	}

	/**
	 * This request carries the user id only, with no org id.
	 */
	public static ApiCall fetchUserPage2(int pageNum, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("page", pageNum + "");
		requestParams.putString("pageSize", pageSize + "");

		return sendGet(ApiUrls.getMyIntegralAccountingDetailUrl(), requestParams, callback);
	}

	public static void fetchUserRecords(int pageNum, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("pageNum", pageNum + "");
		requestParams.putString("pageSize", pageSize + "");

		sendGet(ApiUrls.getAwardHistoryUrl(), requestParams, callback);
	}

	public static ApiCall fetchByState(int state, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putInt("state", state);

		return sendGet(ApiUrls.getTaskClassifyUrl(), requestParams, callback);
	}

	/**
	 * This sends the same parameters as fetchObjSerial, but to getAttachmentPageUrl().
	 */
	public static ApiCall fetchSerialDetail(long mainId, String serialUuid, int type, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("mainId", mainId);
		requestParams.putString("serialUuid", serialUuid);
		requestParams.putInt("objType", type);

		return sendGet(ApiUrls.getAttachmentPageUrl(), requestParams, callback);
	}

	/**
	 * Sends an empty parameter set and puts the resource id in the path. For resourceId 42 the URL
	 * becomes pickUpTargetNotificationUrl() + "/42/1", and the trailing segment is always 1.
	 */
	public static void loadResourceInfo(long resourceId, ResponseCallback callback){
		// The mode is set before the request is sent, so the callback already carries it when the
		// response comes back.
		callback.setMode(STATE_AUTH_B);
		sendPost(ApiUrls.pickUpTargetNotificationUrl() + "/" + resourceId + "/" + 1,
				new RequestParams(), buildPushTargetsJson(), callback);
	}

	/**
	 * "groupId" is left out when the argument is null or empty, so the search then covers no
	 * single group. "name" is always sent, even when empty.
	 */
	public static ApiCall searchGroupUsers(String groupId, String name, int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());

		if (!TextUtils.isEmpty(groupId)) {
			requestParams.putString("groupId", groupId);
		}

		requestParams.putString("name", name);
		requestParams.putInt("page", pageNo);
		requestParams.putInt("pageSize", pageSize);

		return sendGet(ApiUrls.searchGroupUsersUrl(), requestParams, callback);
	}

	/**
	 * The body is the serialized vo. The user and org ids travel only as query parameters.
	 */
	public static ApiCall submitPostData(PostDataBodyVo vo, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());

		return sendPost(ApiUrls.submitPostDataUrl(), requestParams, JsonUtils.toJson(vo), callback);
	}

    /**
     * Posts with no body. The only parameter is the session uuid, and no user or org id is sent.
     */
    public static void fetchByUuid(ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.putString("uuid", UserSession.getUuid());

        // The mode is set before the request goes out, so the callback never sees a response
        // without it.
        callback.setMode(STATE_RETRY);
        sendPost(ApiUrls.getClientConnectUrl(), requestParams, null, callback);
    }

    public static void enterActivity(String enterObjType, String enterObjId, String activityId, ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.putString("orgId", OrgSession.getOrgId());
        requestParams.putString("userId", UserSession.getUserId());
        requestParams.putString("enterObjType", enterObjType);
        requestParams.putString("enterObjId", enterObjId);
        requestParams.putString("activityId", activityId);

        sendGet(ApiUrls.getActivityDetailUrl(), requestParams, callback);
    }

    /**
     * Concatenating with "" sends a null subjectId as the text "null".
     */
    public static void fetchSubjectPage(String subjectId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.putString("subjectId", "" + subjectId);
        requestParams.putString("page", "" + pageNo);
        requestParams.putString("pageSize", "" + pageSize);

        sendGet(ApiUrls.getSubjectCommentsV2Url(), requestParams, callback);
    }

    public static ApiCall fetchCourseDetail(long masterId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("courseId", masterId);

		return sendGet(ApiUrls.getCourseBriefInfoUrl(), requestParams, callback);
	}

	public static ApiCall fetchUserInfo2(ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());

		return sendGet(ApiUrls.getInspectorClassifyListUrl(), requestParams, callback);
	}

	/**
	 * This request carries the user id only, with no org id.
	 */
	public static ApiCall fetchTaskPage(int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("page", "" + pageNo);
		requestParams.putString("pageSize", "" + pageSize);

		return sendGet(ApiUrls.getMyIntegralMonthlyUrl(), requestParams, callback);
	}

	/**
	 * No user or org id is added here. The ranking is scoped only by range and deptId.
	 */
	public static void fetchRankingPage(int pageNo, int pageSize, String range, String deptId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("range", range);
		requestParams.putString("deptId", deptId);
		requestParams.putString("page", pageNo + "");
		requestParams.putString("pageSize", pageSize + "");

		sendGet(ApiUrls.getRankingChartUrl(), requestParams, callback);
	}

	public static void fetchTaskDetail(String taskId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("taskId", taskId);

		sendGet(ApiUrls.getTaskDetailUrl(), requestParams, callback);
	}

	/**
	 * This sends the same parameters as fetchSerialDetail, but to getAttachmentUrlV2().
	 */
	public static ApiCall fetchObjSerial(long mainId, String serialUuid, int type, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("mainId", mainId);
		requestParams.putString("serialUuid", serialUuid);
		requestParams.putInt("objType", type);

		return sendGet(ApiUrls.getAttachmentUrlV2(), requestParams, callback);
	}

	/**
	 * This follows the same shape as loadResourceInfo but uses the red-point URL. For resourceId 7
	 * the path ends in "/7/1", and the body comes from buildPushTargetsJson.
	 */
	public static void loadResourceData(long resourceId, ResponseCallback callback){
		// The mode is set before sendPost for the same reason as in loadResourceInfo: the callback
		// must carry it before any response can reach it.
		callback.setMode(STATE_AUTH_B);
		sendPost(ApiUrls.pickUpTargetRedPointUrl() + "/" + resourceId + "/" + 1,
						new RequestParams(), buildPushTargetsJson(), callback);
	}

	public static ApiCall fetchImgPage(String imgId, int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("imgId", imgId);
		requestParams.putInt("page", pageNo);
		requestParams.putInt("pageSize", pageSize);

		return sendGet(ApiUrls.searchGalleryCourseListUrl(), requestParams, callback);
	}

	public static ApiCall fetchShotAllocation(long allocationId, long shotId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("allocationId", allocationId);
		requestParams.putLong("shotId", shotId);

		return sendGet(ApiUrls.getVerificationResultUrl(), requestParams, callback);
	}

	/**
	 * position is sent under the key "contentId" and placeId under "placeRecordId".
	 */
	public static ApiCall fetchPlaceRecord(long placeId, long position, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("placeRecordId", placeId);
		requestParams.putLong("contentId", position);

		return sendGet(ApiUrls.getPromotionContentUrl(), requestParams, callback);
	}

	public static void enterObject(String enterObjType, String enterObjId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("enterObjType", enterObjType);
		requestParams.putString("enterObjId", enterObjId);

		sendGet(ApiUrls.getActivityOfObjectUrl(), requestParams, callback);
	}

	public static ApiCall fetchCourseInfo(long courseId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("courseId", courseId);

		return sendGet(ApiUrls.getClassCourseUrl(), requestParams, callback);
	}

	public static ApiCall fetchCourseStudy(long masterId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("courseId", masterId);

		return sendGet(ApiUrls.getCourseResourceFileListUrl(), requestParams, callback);
	}

	public static ApiCall fetchTaskStudent(long taskId, long studentId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("taskId", taskId);
		requestParams.putLong("studentId", studentId);

		return sendGet(ApiUrls.getInspectorTaskDetailUrl(), requestParams, callback);
	}

	public static void fetchLiveUser(String userId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("liveUserId", userId);
		sendGet(ApiUrls.getMyLiveListUrl(), requestParams, callback);
	}

	/**
	 * No session ids are sent. rankingId picks the ranking instead of a department.
	 */
	public static void fetchRanking(int pageNo, int pageSize, String range, String rankingId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("range", range);
		requestParams.putString("rankingId", rankingId);
		requestParams.putString("page", pageNo + "");
		requestParams.putString("pageSize", pageSize + "");

		sendGet(ApiUrls.getRankingChart4ScoreUrl(), requestParams, callback);
	}

	public static void getTaskItemById(String taskItemId, String taskId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("taskItemId", taskItemId);
		requestParams.putString("taskId", taskId);

		sendGet(ApiUrls.getTaskItemByIdUrl(), requestParams, callback);
	}

	public static ApiCall fetchSubmit(long mainId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("submitId", mainId);

		return sendGet(ApiUrls.getWorkbenchMarkInfoUrl(), requestParams, callback);
	}

	/**
	 * allowContentType is fixed at 2, so only places of that content type are requested.
	 */
	public static ApiCall fetchContentTypes(ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putInt("allowContentType", 2);

		return sendGet(ApiUrls.getPromotionPlaceListUrl(), requestParams, callback);
	}

	/**
	 * personGrpId is always taken from the user session and may be null if the session lacks it.
	 */
	public static void fetchSeriesPage(String seriesId, String columnType, int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("seriesId", seriesId);
		requestParams.putString("pageNum", pageNo + "");
		requestParams.putString("pageSize", pageSize + "");
		requestParams.putString("topicalColumnType", columnType);
		requestParams.putString("personGrpId", UserSession.getPersonGroupId());

		sendGet(ApiUrls.getSeriesTopicalListUrl(), requestParams, callback);
	}

	/**
	 * Posts with no body. appType is always 1.
	 */
	public static ApiCall fetchAppConfig(ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putInt("appType", 1);

		return sendPost(ApiUrls.markEnterThirdAppUrl(), requestParams, null, callback);
	}

	/**
	 * The ids are query parameters and the material details are the JSON body. savedClassId goes
	 * out as "classId".
	 */
	public static ApiCall submitClassMaterial(long savedClassId, long groupId, ClassConvertMaterialVo vo, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("classId", savedClassId);
		requestParams.putLong("groupId", groupId);

		return sendPost(ApiUrls.convertCoinMaterialUrl(), requestParams, JsonUtils.toJson(vo), callback);
	}

	public static void leaveActivity(String enterObjType, String enterObjId, String activityId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("enterObjType", enterObjType);
		requestParams.putString("enterObjId", enterObjId);
		requestParams.putString("activityId", activityId);

		sendGet(ApiUrls.getUserActivityPassedUrl(), requestParams, callback);
	}

	public static ApiCall fetchClassPage(long classId, int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("classId", classId + "");
		requestParams.putInt("page", pageNo);
		requestParams.putInt("pageSize", pageSize);

		return sendGet(ApiUrls.getClassCourseListUrl(), requestParams, callback);
	}

	/**
	 * masterId is sent as "courseId", converted to text.
	 */
	public static void getCourseInfo(long masterId, String competencyId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("courseId", "" + masterId);
		requestParams.putString("competencyId", competencyId);
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());

		sendGet(ApiUrls.getBasicCourseDetailUrl(), requestParams, callback);
	}

	/**
	 * Each filter is sent only when it holds a real value. state must be > 0 and taskId must be >
	 * 0. keyword and year must be non-empty, and null counts as empty. taskClassify is sent when
	 * it is >= 0, so a classify value of 0 is sent while a state of 0 is left out. Page and
	 * pageSize are always sent.
	 */
	public static ApiCall searchTasks(int state, String keyword, int taskClassify, String year, long taskId, int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());

		if (state > 0) {
			requestParams.putInt("state", state);
		}

		if (!TextUtils.isEmpty(keyword)) {
			requestParams.putString("searchText", keyword);
		}

		if (taskClassify > -1) {
			requestParams.putInt("classifyValue", taskClassify);
		}

		if (!TextUtils.isEmpty(year)) {
			requestParams.putString("year", year);
		}

		if (taskId > 0L) {
			requestParams.putLong("taskId", taskId);
		}

		requestParams.putInt("page", pageNo);
		requestParams.putInt("pageSize", pageSize);

		return sendGet(ApiUrls.getInspectorTaskListUrl(), requestParams, callback);
	}

	public static ApiCall fetchPage2(int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putInt("page", pageNo);
		requestParams.putInt("pageSize", pageSize);

		return sendGet(ApiUrls.queryMyUnjoinedGroupsUrl(), requestParams, callback);
	}

	/**
	 * auditType is sent under the key "type" and mainId under "submitId".
	 */
	public static ApiCall fetchSubmitPage2(int pageNo, int pageSize, long mainId, int auditType, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("page", pageNo + "");
		requestParams.putString("pageSize", pageSize + "");
		requestParams.putString("submitId", mainId + "");
		requestParams.putString("type", auditType + "");

		return sendGet(ApiUrls.getWorkbenchReadUserListUrl(), requestParams, callback);
	}

	/**
	 * columnId is sent as "taskClassify" and the org id as "companyId". The order of the pageSize
	 * and pageNum arguments is the reverse of most methods here.
	 */
	public static ApiCall fetchTaskList(int pageSize, int pageNum, int state, int columnId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("companyId", OrgSession.getOrgId());
		requestParams.putString("userId",UserSession.getUserId());
		requestParams.putString("state",state+"");
		requestParams.putString("taskClassify",columnId+"");
		requestParams.putString("pageSize", pageSize + "");
		requestParams.putString("page", pageNum + "");

		return sendGet(ApiUrls.getTasksUrl(), requestParams, callback);
	}


	public static ApiCall getCommentList(int pageNo, int pageSize, long mainId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("page", pageNo + "");
		requestParams.putString("pageSize", pageSize + "");
		requestParams.putString("submitId", mainId + "");

		return sendGet(ApiUrls.getWorkbenchCommentListUrl(), requestParams, callback);
	}

	/**
	 * Posts with no body. The interaction is identified only by the "interactId" parameter.
	 */
	public static ApiCall awesomeInteract(long interactId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("interactId", interactId);

		return sendPost(ApiUrls.postAwesomeToInteractUrl(), requestParams, null, callback);
	}

	public static ApiCall searchList(String keyword, int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("search", keyword);
		requestParams.putInt("page", pageNo);
		requestParams.putInt("pageSize", pageSize);

		return sendGet(ApiUrls.searchWorkbenchUserUrl(), requestParams, callback);
	}

	/**
	 * partGrpId is sent under the key "groupId".
	 */
	public static ApiCall fetchGroupPage(long classId, long partGrpId, int pageNo, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putLong("classId", classId);
		requestParams.putLong("groupId", partGrpId);
		requestParams.putInt("page", pageNo);
		requestParams.putInt("pageSize", pageSize);

		return sendGet(ApiUrls.getConvertRecordsUrl(), requestParams, callback);
	}

	public static void getAdvertisement(ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());

		sendGet(ApiUrls.getAdvPageUrl(), requestParams, callback);
	}

	/**
	 * The request sends only the class id and the user id, and it is made as a GET.
	 */
	public static void getTrainingClassInfo(String classId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("classId", classId);
		requestParams.putString("userId", UserSession.getUserId());

		sendGet(ApiUrls.queryTrainingClassInfoUrl(), requestParams, callback);
	}

	/**
	 * "sceneCode" is added only when tag is non-null and non-empty. Otherwise the request carries
	 * just the user, org and course ids.
	 */
	public static ApiCall fetchCourseScene(String masterId, String tag, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("courseId", masterId);

		if (!TextUtils.isEmpty(tag)) {
			requestParams.putString("sceneCode", tag);
		}

		// The mode is applied before sendGet returns the call, so a fast response is still handled
		// in this mode.
		callback.setMode(STATE_AUTH_D);
		return sendGet(ApiUrls.getStudyingCourseProgressUrl(), requestParams, callback);
	}


	/**
	 * year is always sent, even when null or empty. timeState goes out under the key "taskId" and
	 * taskState under "classifyValue", and each is sent only when it is positive.
	 */
	public static ApiCall fetchYearTasks(String year, long timeState, int taskState, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("year", year);

		if (timeState > 0L) {
			requestParams.putLong("taskId", timeState);
		}

		if (taskState > 0) {
			requestParams.putInt("classifyValue", taskState);
		}

		return sendGet(ApiUrls.getInspectorStateListUrl(), requestParams, callback);
	}

	/**
	 * Only range and deptId are sent, with no session ids.
	 */
	public static void fetchDeptRange(String range, String deptId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("range", range);
		requestParams.putString("deptId", deptId);

		sendGet(ApiUrls.getMyRankingUrl(), requestParams, callback);
	}

	public static ApiCall fetchUserConfig(ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());

		return sendGet(ApiUrls.getRecentContactUrl(), requestParams, callback);
	}

	/**
	 * The + "" conversions turn null session ids into the text "null". The org id is sent as
	 * "companyId" and state as "stateType".
	 */
	public static ApiCall fetchTaskState(long taskId, int state, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("companyId", OrgSession.getOrgId() + "");
		requestParams.putString("userId", UserSession.getUserId() + "");
		requestParams.putString("taskId", taskId + "");
		requestParams.putString("stateType", state + "");

		return sendGet(ApiUrls.getTaskItemsUrl(), requestParams, callback);
	}

	public static ApiCall fetchMainDetail2(long mainId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("userId", UserSession.getUserId());
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("mainId", mainId + "");

		return sendGet(ApiUrls.getWorkbenchAppsFormUrl(), requestParams, callback);
	}

	/**
	 * The whole list is serialized as one JSON array body. An empty list sends "[]" and still
	 * makes the request.
	 */
	public static ApiCall submitReadTime(List<OffLineCourseReadTimeVo> voList, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());

		return sendPost(ApiUrls.markOfflineCourseReadTimeUrl(), requestParams, JsonUtils.toJson(voList), callback);
	}

	/**
	 * @param topicalNameLike 模糊查询专题名称
	 * @param pageNum 页码
	 * @param pageSize 每页数量
	 */
	public static void fetchTopicalPage(String type, String topicalNameLike, int pageNum, int pageSize, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("topicalColumnType", type);
		requestParams.putString("topicalNameLike", topicalNameLike);
		requestParams.putString("pageNum", pageNum + "");
		requestParams.putString("pageSize", pageSize + "");
		requestParams.putString("personGrpId", UserSession.getPersonGroupId());

		sendGet(ApiUrls.searchTopicalListUrl(), requestParams, callback);
	}

	/**
	 * The ids go in a JSON body with a null parameter set. objType is fixed at "1" and objId is
	 * serialized as a number.
	 */
	public static void appraiseCourse(long objId, ResponseCallback callback) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("objType", "1");
		map.put("objId", objId);
		map.put("userId", UserSession.getUserId());
		map.put("orgId", OrgSession.getOrgId());

		sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(map), callback);
	}

    public static ApiCall getIflytekToken(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        return sendGet(ApiUrls.getIflytekTokenUrl(), params, cb);
    }

    public static ApiCall loadCourseDetail(long courseId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("courseId", "" + courseId);
        return sendGet(ApiUrls.getCourseExamUrl(), params, cb);
    }

    public static void submitCourseItemState(String userId, String courseItemId, int state, String instId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        // Concatenating with "" turns null arguments into the literal text "null" instead of
        // failing, so callers must pass real ids.
        params.putString("userId", "" + userId);
        params.putString("courseItemId", "" + courseItemId);
        params.putString("state", "" + state);
        // result is always sent as an empty string; the server receives the key with no value.
        params.putString("result", "");
        params.putString("instId", "" + instId);
        sendGet(ApiUrls.writeUserCourseHistoryUrl(), params, cb);
    }

    public static ApiCall loadTaskStudent(long taskId, long studentId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("taskId", taskId);
        params.putLong("studentId", studentId);
        return sendGet(ApiUrls.getInspectorTaskUserDetailUrl(), params, cb);
    }

    public static ApiCall loadSummaryPage(int pageNum, int pageSize, long appsVerInfoId, String summaryType, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("page", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        params.putInt("type", 0);
        // appsVerInfoId is only sent when greater than 1, so both 0 and 1 mean "no version filter"
        // and the server default applies.
        if (appsVerInfoId > 1) {
            params.putLong("appsVerInfoId", appsVerInfoId);
        }
        params.putString("summaryType", summaryType);
        return sendGet(ApiUrls.getSummaryNoticeListUrl(), params, cb);

    }

    public static void loadPersonGroup(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("personGrpId", UserSession.getPersonGroupId());
        sendGet(ApiUrls.getSuggestTopicalListUrl(), params, cb);
    }

    public static void submitTaskItem(String taskItemId, String taskId, String objId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("taskItemId", taskItemId);
        params.putString("taskId", taskId);
        params.putString("objId", objId);
        sendGet(ApiUrls.getTaskItemFormUrl(), params, cb);
    }


    public static ApiCall loadPagedList(int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("page", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        return sendGet(ApiUrls.getWorkbenchAppsListUrl(), params, cb);
    }

    public static void submitSubjectRecord(String instId, String evaluationToString, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        // String.valueOf on a null instId also yields the text "null" rather than throwing.
        params.putString("subjectId", String.valueOf(instId));
        params.putString("userId", UserSession.getUserId());
        sendPost(ApiUrls.postSubjectCommentUrl(), params, evaluationToString, cb);
    }

    public static ApiCall loadOrgOverview(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.searchWifiSignUrl(), params, cb);
    }

    public static ApiCall searchImage(String imgUrl, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("imgUrl", imgUrl);
        // searchType 1 is fixed for this image search; only imgUrl varies.
        param.put("searchType", 1);
        return sendPost(ApiUrls.searchGalleryImageUrl(), params, JsonUtils.toJson(param), cb);
    }

    public static ApiCall loadAiTrainList(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The callback state is set before sending so the request pipeline sees STATE_AUTH_C for
        // this call; it must stay ahead of sendGet.
        cb.setState(STATE_AUTH_C);
        return sendGet(ApiUrls.getOpinionTagUrl(), params, cb);
    }

    public static ApiCall loadClassPage(long cId, int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", cId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        // version 3 is fixed for the class page request and sent on every call.
        params.putInt("version", 3);
        return sendGet(ApiUrls.getClassPageUrl(), params, cb);
    }

    public static void loadCoursePageNum(long courseId, int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("courseId", "" + courseId);
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        sendGet(ApiUrls.getCourseSectionInfoUrl(), params, cb);
    }


    public static ApiCall loadTaskStateByStudent(long taskId, long studentId, int stateType, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("taskId", taskId);
        params.putLong("studentId", studentId);
        params.putString("stateType", "" + stateType);
        return sendGet(ApiUrls.getInspectorTaskItemsUrl(), params, cb);
    }

    public static ApiCall loadClassifiedPage(int pageNum, int pageSize, long classifyId, int fType, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("page", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        // classifyId is only sent when it is 0 or more; -1 (or any negative) means "all
        // categories" and leaves the parameter out.
        if (classifyId > -1) {
            params.putLong("classifyId", classifyId);
        }
        params.putInt("type", fType);
        return sendGet(ApiUrls.getMyReceiveListUrl(), params, cb);
    }

    public static ApiCall getRecommendList(long courseId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("courseId", "" + courseId);
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getRecommendCourseListUrl(), params, cb);
    }

    public static ApiCall queryTaskMessageRecord(int pageNum, int pageSize, String currRawId, String direction, ResponseCallback cb) {
        RequestParams params = new RequestParams();

        // Page and pageSize are only sent when positive, so passing 0 lets the server choose its
        // own defaults.
        if (pageNum > 0) {
            params.putInt("page", pageNum);
        }
        if (pageSize > 0) {
            params.putInt("pageSize", pageSize);
        }
        // The point cursor and direction are optional; null or empty strings leave them out, so
        // the first call can start without a cursor.
        if (!TextUtils.isEmpty(currRawId)) {
            params.putString("pointUuid", currRawId);
        }
        if (!TextUtils.isEmpty(direction)) {
            params.putString("direction", direction);
        }
        // version is fixed at "16" for this endpoint; changing it changes which response shape the
        // server returns.
        params.putString("version", "16");
        return sendGet(ApiUrls.queryTaskMessageRecordUrl(), params, cb);
    }

    public static ApiCall loadClassifiedList(long tag, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // Same rule as the paged lists: a negative tag omits classifyId so the server returns
        // every category.
        if (tag > -1) {
            params.putLong("classifyId", tag);
        }
        return sendGet(ApiUrls.getMyReceiveTypeDataUrl(), params, cb);
    }

    public static ApiCall postGroupDiscuss(String groupId, DiscussQuestionPostVo post, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("groupId", groupId);
        return sendPost(ApiUrls.postDiscussQuestionUrl(), params, JsonUtils.toJson(post), cb);
    }

    public static ApiCall searchApps(int pageNum, int pageSize, AppsSearchBodyVo subjectBody, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("page", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        return sendPost(ApiUrls.getMySearchListUrl(), params, JsonUtils.toJson(subjectBody), cb);
    }

    public static void startNewCpCpqExam(long itemId, int type, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("id", "" + itemId);
        params.putInt("type", type);
        params.putString("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.startNewCpCpqExamUrl(), params, cb);
    }

    public static ApiCall loadAiTrainPage(long aiTrainId, int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        params.putLong("aiTrainId", aiTrainId);
        // STATE_AUTH_C is set on the callback before sending, as for the other AI-train requests.
        cb.setState(STATE_AUTH_C);
        return sendGet(ApiUrls.getAiTrainHistoryUrl(), params, cb);
    }

    public static ApiCall loadEventList(long classId, long eventRefId, int type, int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putLong("eventRefId", eventRefId);
        params.putInt("type", type);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getClassEventListUrl(), params, cb);
    }

    public static ApiCall loadAppVersion(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        // ft is fixed to "android" so the server answers for this platform.
        params.putString("ft", "android");
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getCrtUrl(), params, cb);
    }

    public static ApiCall loadInspectionList(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getInspectorYearOptionUrl(), params, cb);
    }

    public static ApiCall loadClassifiedPageByType(int pageNum, int pageSize, long classifyId, String type, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("page", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        // A negative classifyId omits the filter; 0 is still sent as a real category id.
        if (classifyId > -1) {
            params.putLong("classifyId", classifyId);
        }
        params.putString("type", type);
        return sendGet(ApiUrls.getMySubmitListUrl(), params, cb);
    }

    public static void reportParams(int type, long id, String sb, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putInt("type", type);
        params.putLong("objId", id);
        params.putString("params", sb);
        sendGet(ApiUrls.getSupplierRedirectUrl(), params, cb);
    }

    public static ApiCall loadYearStats(String year, int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("year", year);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getInspectorTaskStatsUrl(), params, cb);
    }

    public static ApiCall loadOrgList(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getMyReceiveTypeListUrl(), params, cb);
    }

    public static void postComment(String xml, String instid, ResponseCallback cb) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("comment", xml);
        RequestParams params = new RequestParams();
        // A null instid is sent as the text "null" because of the string concatenation.
        params.putString("subjectId", "" + instid);
        // targetCommendId "0" sends the comment as a top-level comment with no parent.
        params.putString("targetCommendId", "0");
        // The JSON is built from a map so the comment text is escaped by the serializer rather
        // than being placed raw in the body.
        String paramString = JsonUtils.toJson(param).toString();
        sendPost(ApiUrls.postCommentToSubjectUrl(), params, paramString, cb);
    }

    public static ApiCall searchAppsByVersion(int pageNum, int pageSize, long appsVerInfoId, String summaryType, AppsSearchBodyVo subjectBody, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        params.putLong("appsVerInfoId", appsVerInfoId);
        params.putString("summaryType", summaryType);
        return sendPost(ApiUrls.searchSummaryNoticeUrl(), params, JsonUtils.toJson(subjectBody), cb);
    }

    public static void submitExam(long examId, long recordId, ExamSubmitBean[] submits, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("examResultId", "" + examId);
        params.putString("examActivityId", "" + recordId);
        // operType 1 is fixed on every submission made through this method.
        params.putInt("operType", 1);
        ExamQuestionParams vo = new ExamQuestionParams();
        ArrayList<ExamSubmitBean> list = new ArrayList<ExamSubmitBean>();
        // A null submits array throws a NullPointerException here before any request is sent; null
        // elements inside it are skipped instead.
        for (ExamSubmitBean one : submits) {
            if (one != null) {
                {
                    // Each kept answer is stamped with examId as its examResultId, overwriting
                    // whatever it carried, so every entry matches the examResultId query
                    // parameter.
                    one.setExamResultId(examId);
                    list.add(one);
                }
            }
        }
        // With all entries null or an empty array, the body still goes out with an empty list
        // rather than being skipped.
        vo.setExamQuestionParams(list);
        sendPost(ApiUrls.submitCpCpqExamUrl(), params, JsonUtils.toJson(vo), cb);
    }

    public static ApiCall loadAiTrainDetail(long taskId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("aiTrainId", taskId);
        // STATE_AUTH_C must be set before sendGet so the callback carries it for this request.
        cb.setState(STATE_AUTH_C);
        return sendGet(ApiUrls.getAiTrainDetailUrl(), params, cb);
    }

    public static ApiCall loadInteractOrder(long interactId, String orderType, int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("interactId", "" + interactId);
        params.putString("orderType", orderType);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getInteractCommentsUrl(), params, cb);
    }

    public static void loadUserPersonInfo(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getMyPersonGroupUrl(), params, cb);
    }

    /**
     * Builds a TLS context whose only trust anchors are the certificates in the bundled asset
     * keystore, so only servers chaining to those certificates are accepted. Returns null on any
     * failure (missing asset, bad store, unsupported algorithm); callers must handle null rather
     * than expect an exception.
     */
    public static SSLContext createTrustedSslContext() {
        InputStream inputStream = null;
        try {
            inputStream = SaasApplication.instance.getAssets().open(ServerConfig.getTrustStoreName());
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // The keystore type is the platform default, and the asset must have been written in
            // that type with this same store password, or load throws and the method returns null.
            keystore.load(inputStream, "changeit".toCharArray());
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is presented; null SecureRandom lets
            // the provider pick its default.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            // The stream is closed here and again in finally; closing an already-closed asset
            // stream is harmless, so the double close is tolerated.
            inputStream.close();

            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream stays null if opening the asset threw, so the guard keeps finally
                // from throwing a NullPointerException that would replace the null return.
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadCourseTypePage(int pageNum, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        // courseType is always "0" for this history request.
        params.putString("courseType", "0");
        sendGet(ApiUrls.getMyStudyHistoryByDayUrl(), params, cb);
    }

    public static void loadOrgOnly(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getRegisterItemUrl(), params, cb);
    }

    public static ApiCall loadYearSummary(String year, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("year", year);
        return sendGet(ApiUrls.getInspectorTaskSummaryStatsUrl(), params, cb);
    }


    public static ApiCall loadPointListByPage(int offset, int maxRow, String currRawId, String direction, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        // Same optional-parameter rule as loadPointList: non-positive offset or maxRow and empty
        // strings are omitted from the query.
        if (offset > 0) {
            params.putInt("page", offset);
        }
        if (maxRow > 0) {
            params.putInt("pageSize", maxRow);
        }
        if (!TextUtils.isEmpty(currRawId)) {
            params.putString("pointUuid", currRawId);
        }
        if (!TextUtils.isEmpty(direction)) {
            params.putString("direction", direction);
        }
        params.putString("version", "16");
        return sendGet(ApiUrls.getPointListPageUrl(), params, cb);
    }

    public static ApiCall postInteractAnswer(long subjectId, DiscussAnswerPVo body, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("interactId", "" + subjectId);

        return sendPost(ApiUrls.postInteractAnswerUrl(), params, JsonUtils.toJson(body), cb);
    }

    public static void postQuestion(String text, long targetId, String subjectId, int anonymousFlag, Long[] userIds, ResponseCallback cb) {
        Map<String, Object> param = new HashMap<String, Object>();
        RequestParams params = new RequestParams();
        params.putString("subjectId", subjectId);
        // targetId is only sent when positive; 0 or less marks a top-level post with no reply
        // target.
        if (targetId > 0) {
            params.putLong("targetId", targetId);
        }
        param.put("userId", UserSession.getUserId());
        param.put("content", text);
        param.put("anonymousFlag", anonymousFlag);
        // Only a non-empty invitee array is added to the body, so posts with no invitees carry no
        // inviteeUserIds key.
        if (userIds != null && userIds.length > 0) {
            param.put("inviteeUserIds", userIds);
        }
        sendPost(ApiUrls.postSubjectCommentUrl(), params, JsonUtils.toJson(param), cb);
    }

    public static void uploadData(int openFlag, UploadDataVo body, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putInt("autoSendFlag", openFlag);

        sendPost(ApiUrls.createCelebrityLibraryUrl(), params, JsonUtils.toJson(body), cb);
    }

    /**
     * 分页(page+pageSize)
     *
     * @param page
     * @param pageSize
     * @param cb
     * @return
     */
    public static ApiCall loadPagedTasks(int page, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // STATE_AUTH_C is set on the callback ahead of the request, as for the other AI-train
        // calls.
        cb.setState(STATE_AUTH_C);
        return sendGet(ApiUrls.searchAiTrainUrl(), params, cb);
    }

    public static ApiCall loadInteractInfo(long interactId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("interactId", interactId);
        return sendGet(ApiUrls.getQuestionAnswerDetailUrl(), params, cb);
    }

    public static ApiCall loadPersonGroupInfo(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("personGrpId", UserSession.getPersonGroupId());
        return sendGet(ApiUrls.getCelebrityColumnClassifyUrl(), params, cb);
    }

    public static void searchResources(int pageNum, int pageSize, String key, String resType, String classId, String fCompetency, String sCompetency, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        Map<String, Object> param = new HashMap<String, Object>();
        // Each filter is only put in the body when non-empty, so an all-empty search posts an
        // empty JSON object.
        if (!ViewUtils.isEmpty(key)) param.put("search", key);
        if (!ViewUtils.isEmpty(resType)) param.put("resType", resType);
        if (!ViewUtils.isEmpty(classId)) param.put("classId", classId);
        if (!ViewUtils.isEmpty(fCompetency)) param.put("fCompetency", fCompetency);
        if (!ViewUtils.isEmpty(sCompetency)) param.put("sCompetency", sCompetency);
        sendPost(ApiUrls.getLiveResourceCourseListUrl(), params, JsonUtils.toJson(param), cb);
    }

    public static void loadUserOrg(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getMyStudyIdsHistoryUrl(), params, cb);
    }

    public static ApiCall loadTaskInspector(long taskId, long currInspectorStudentId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("taskId", taskId);
        params.putLong("currInspectorStudentId", currInspectorStudentId);
        return sendGet(ApiUrls.getInspectorRelateTaskUrl(), params, cb);
    }

    public static void getTeacherCourseList(String teacherId, int currPage, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("teacherId", teacherId);
        params.putInt("page", currPage);
        sendGet(ApiUrls.getTeacherCourseListUrl(), params, cb);
    }

    public static ApiCall loadUserOnly(ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        return sendGet(ApiUrls.getZhiNiaoTokenUrl(), params, cb);
    }

    public static ApiCall postInteractReply(long subjectId, String targetId, String key, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("interactId", "" + subjectId);
        // targetId is omitted when null or empty, making this a top-level comment rather than a
        // reply.
        if (!TextUtils.isEmpty(targetId)) {
            params.putString("targetId", targetId);
        }
        return sendPost(ApiUrls.postInteractCommentUrl(), params, key, cb);
    }

    public static void postObjReply(int objType, String objInstId, String xml, long targetId, Long[] userIds, ResponseCallback cb) {
        Map<String, Object> param = new HashMap<String, Object>();
        // object type 802 is sent to the server as 8
        param.put("objType", objType == 802 ? 8 : objType);
        param.put("objId", objInstId);
        param.put("userId", UserSession.getUserId());
        param.put("orgId", OrgSession.getOrgId());
        param.put("remark", xml);
        param.put("parentId", targetId);
        // inviteeUserIds is left out entirely for a null or empty array instead of being sent as
        // an empty list.
        if (userIds != null && userIds.length > 0) {
            param.put("inviteeUserIds", userIds);
        }
        // Null is passed for the query parameters because userId and orgId travel in the JSON body
        // instead.
        sendPost(ApiUrls.publishBasicCourseCommentUrl(), null, JsonUtils.toJson(param), cb);
    }

    public static ApiCall createRoom(String signImgId, String targetId, ResponseCallback cb) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("sign", signImgId);
        param.put("targetUserId", targetId);
        // STATE_RETRY is set on the callback before the post so the request is sent with that
        // state; order matters.
        cb.setState(STATE_RETRY);
        // An empty RequestParams is passed so there are no query parameters; everything goes in
        // the JSON body.
        return sendPost(ApiUrls.createRoomUrl(), new RequestParams(), JsonUtils.toJson(param), cb);
    }

    public static void resetPassword(String userId, String pwd, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The token key takes the userId argument as given.
        params.put("token", userId);
        params.put("newPassword", pwd);

        // The query parameters are null here, and both fields travel in the JSON body. The userId
        // argument is sent under the key "token".
        sendPost(ApiUrls.resetPasswordUrl(), null, JsonUtils.toJson(params), callback);
    }


    public static void getVersionedPageList(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("page", String.valueOf(page));
        params.putString("pageSize", String.valueOf(pageSize));
        // The version is added as the int 2 through putInt. The other values in this method go
        // through putString.
        params.putInt("version", 2);

        sendGet(ApiUrls.getLiveListUrl(), params, callback);
    }

    public static void requestObjComments(long objId, int pageNum, int pageSize, int commentType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The "" + objId concatenation turns the long into its decimal text. For example, 1024L
        // becomes "1024".
        params.putString("objId", "" + objId);
        // This method fixes objType to "1". requestResourceComments sends "8" to the same URL with
        // otherwise identical keys.
        params.putString("objType", "1");
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        params.putString("commentType", "" + commentType);

        sendGet(ApiUrls.getBasicCourseRootCommentsUrl(), params, callback);
    }

    public static void requestResourceComments(long objId, int pageNum, int pageSize, int commentType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("objId", "" + objId);
        // This method fixes objType to "8". requestObjComments sends "1" to the same URL.
        params.putString("objType", "8");
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        params.putString("commentType", "" + commentType);

        sendGet(ApiUrls.getBasicCourseRootCommentsUrl(), params, callback);
    }

    public static void requestLiveDetail(long liveId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("liveId", String.valueOf(liveId));

        sendGet(ApiUrls.getLiveDetailUrl(), params, callback);
    }

    /**
     * The ApiCall from sendGet is returned to the caller. The void methods in this class discard
     * it.
     */
    public static ApiCall requestObjDetail(long objId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The objId goes through putLong, whereas several other methods send ids as "" + id
        // strings.
        params.putLong("objId", objId);

        return sendGet(ApiUrls.getObjDetailUrl(), params, callback);
    }

    public static void requestLiveUsers(int page, int pageSize, String liveId, long liveUserId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putString("liveId", liveId);
        // The liveId arrives already as a String and is passed through, while liveUserId is turned
        // into decimal text.
        params.putString("liveUserId", "" + liveUserId);

        sendGet(ApiUrls.listMyLiveResourceUrl(), params, callback);
    }

    public static void requestLiveUserAction(long liveId, long liveUserId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("liveId", "" + liveId);
        params.putString("liveUserId", "" + liveUserId);

        sendGet(ApiUrls.getLiveMessageBeforeStartUrl(), params, callback);
    }

    public static ApiCall getLiveMessages(int page, int pageSize, String pointUuid, String direction, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Page and pageSize are sent only when positive. Passing 0 or a negative value leaves the
        // key out entirely, rather than sending 0.
        if (page > 0)
            params.putInt("page", page);
        if (pageSize > 0)
            params.putInt("pageSize", pageSize);
        // An empty or null pointUuid or direction is left out of the query. This is unlike the
        // unconditional keys below.
        if (!TextUtils.isEmpty(pointUuid))
            params.putString("pointUuid", pointUuid);
        if (!TextUtils.isEmpty(direction))
            params.putString("direction", direction);
        // The version is always sent, as the string "16". getVersionedPageList sends its version
        // through putInt instead.
        params.putString("version", "16");

        return sendGet(ApiUrls.getLiveMessageListUrl(), params, callback);
    }

    public static void requestOrgDevice(String orgCode, boolean justUserId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The svcCode "0" and deviceType "1" are fixed strings sent on every call.
        params.putString("svcCode", "0");
        params.putString("orgCode", orgCode);
        params.putString("deviceType", "1");
        // The userId is added only when justUserId is true. It comes from
        // UserSession.getSavedUserId rather than getUserId, unlike every other request here.
        if (justUserId)
            params.putString("userId", UserSession.getSavedUserId());

        sendGet(ApiUrls.getFirstPageUrl(), params, callback);
    }

    public static void requestSubject(String subjectId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("subjectId", subjectId);

        sendGet(ApiUrls.getNewSubjectDetailUrl(), params, callback);
    }

    public static void deleteGroupSubject(String subjectId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("subjectId", subjectId);

        sendGet(ApiUrls.deleteGroupSubjectUrl(), params, callback);
    }

    public static void postSubjectComment(String subjectId, String targetCommendId, String info, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("subjectId", "" + subjectId);
        params.putString("targetCommendId", "" + targetCommendId);

        // Only the comment text goes in the JSON body. The subjectId and targetCommendId travel as
        // query parameters.
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("comment", info);

        // The map is serialized into a JSON object with a single key, "comment".
        String bodyJson = JsonUtils.toJson(bodyParams);
        sendPost(ApiUrls.postCommentToSubjectUrl(), params, bodyJson, callback);
    }

    public static void queryYearStats(String year, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The year is passed through as given, under the key "queryYear".
        params.putString("queryYear", year);

        sendGet(ApiUrls.getMyStudyStatisticsUrl(), params, callback);
    }

    public static void getAllActivity(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);

        sendGet(ApiUrls.getAllActivityUrl(), params, callback);
    }

    public static void getPersonGroupCourses(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        // The person group id is taken from UserSession at call time, not passed in by the caller.
        params.putString("personGrpId", UserSession.getPersonGroupId());
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);
        // The courseType is always the string "0" for this list.
        params.putString("courseType", "0");

        sendGet(ApiUrls.getBasicCourseListUrl(), params, callback);
    }

    public static void getClassUsers(String classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("classId", classId);
        params.putString("userId", UserSession.getUserId());

        sendGet(ApiUrls.queryTrainingClassDescUrl(), params, callback);
    }

    public static void getSubjectPage(String subjectId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("subjectId", subjectId);
        // The page and pageSize go through putInt here, while searchPageList sends them as
        // strings.
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        sendGet(ApiUrls.getSubjectAwesomeUserUrl(), params, callback);
    }

    public static void searchPageList(int page, int pageSize, String search, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        // The search key is left out when ViewUtils.isEmpty(search) holds. The page and pageSize
        // keys are always sent.
        if (!ViewUtils.isEmpty(search)) {
            params.putString("search", search);
        }

        sendGet(ApiUrls.getMyFavoritedSubjectUrl(), params, callback);
    }

    // isShare and resTypeId are left out when -1
    public static ApiCall searchLibraryResources(int page, int pageSize, int isShare, int resTypeId, String search, String creator, String orderBy, String classify, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Each text filter is added only when non-empty, so callers pass null or an empty string
        // to skip one. The page and pageSize keys are always present.
        if (!ViewUtils.isEmpty(search)) {
            params.putString("search", search);
        }
        if (!ViewUtils.isEmpty(creator)) {
            params.putString("creator", creator);
        }
        if (isShare != -1) {
            params.putInt("isShare", isShare);
        }
        if (resTypeId != -1) {
            params.putInt("resTypeId", resTypeId);
        }
        if (!ViewUtils.isEmpty(orderBy)) {
            params.putString("orderBy", orderBy);
        }
        if (!ViewUtils.isEmpty(classify)) {
            params.putString("classify", classify);
        }
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);

        return sendGet(ApiUrls.getLibraryResourceListUrl(), params, callback);
    }

    public static void getTopicalRank(long topicalId, long stageId, int rankType, int page, int pageSize, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("topicalId", "" + topicalId);
        params.putString("stageId", "" + stageId);
        // The rankType argument is sent under the key "sortType".
        params.putInt("sortType", rankType);
        params.putInt("pageNum", page);
        params.putInt("pageSize", pageSize);
        params.putString("personGrpId", UserSession.getPersonGroupId());

        sendGet(ApiUrls.getCoursesWithStageUrl(), params, cb);
    }

    public static void deleteUserLibrary(long thirdId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", "" + thirdId);

        // There is no body, so libraryId is the only data the request carries, and it travels in
        // the query.
        sendPost(ApiUrls.deleteCelebrityLibraryUrl(), params, null, callback);
    }

    public static void resubmitLibrary(long thirdId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", "" + thirdId);

        // The libraryId is sent in the query with a null body, the same shape as
        // deleteUserLibrary but to a different URL.
        sendPost(ApiUrls.shareCelebrityUrl(), params, null, callback);
    }

    public static void cancelLibraryShare(long thirdId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", "" + thirdId);

        // The libraryId is sent in the query with a null body, the same shape as
        // deleteUserLibrary but to a different URL.
        sendPost(ApiUrls.cancelCelebrityShareUrl(), params, null, callback);
    }

    public static void getLibraryDetail(String thirdId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", thirdId);

        sendGet(ApiUrls.getCelebrityLibraryDetailUrl(), params, callback);
    }

    public static ApiCall getClassGroupPage(long classId, long groupId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The classId and groupId are added with putLong. getClassGroupReport and getClassTaskList
        // build the same key set but call different URLs.
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getGroupCoinItemUrl(), params, callback);
    }

    public static ApiCall getMaterialDetail(long materialId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("materialId", materialId);

        return sendGet(ApiUrls.getClassMaterialDetailUrl(), params, callback);
    }

    public static ApiCall getClassGroupReport(long classId, long groupId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getGroupIntegralItemUrl(), params, callback);
    }

    public static ApiCall getClassTaskDetail(long classId, long taskId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putLong("taskId", taskId);

        return sendGet(ApiUrls.getGroupTaskDetailUrl(), params, callback);
    }

    public static ApiCall getClassTaskList(long classId, long groupId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getGroupUserListUrl(), params, callback);
    }

    public static ApiCall getInteractList(long classId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getInteractListUrl(), params, callback);
    }

    public static ApiCall getClassAttendance(long classId, String dateStr, int type, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);
        // An empty or null dateStr is left out. The searchType and the fixed version 3 are always
        // sent.
        if (!TextUtils.isEmpty(dateStr))
            params.putString("dateStr", dateStr);
        params.putInt("searchType", type);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // The version 3 is sent on every call to this list.
        params.putInt("version", 3);

        return sendGet(ApiUrls.getClassEventListUrl(), params, callback);
    }

    public static ApiCall markResFinish(long classId, long eventResId, long examResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);
        params.putString("eventResId", "" + eventResId);
        // An examResultId of 0 or less is left out of the query. Only positive ids are sent.
        if (examResultId > 0)
            params.putString("examResultId", "" + examResultId);

        return sendGet(ApiUrls.markResFinishUrl(), params, callback);
    }

    public static ApiCall getClassPageV2(long classId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getGroupTaskListUrl(), params, callback);
    }

    public static ApiCall checkInByMac(long classId, long signId, String mac, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);
        params.putString("signId", "" + signId);
        // The mac string is passed through unchanged under the key "macAddress".
        params.putString("macAddress", mac);

        return sendGet(ApiUrls.signInClassByWifiUrl(), params, callback);
    }

    public static ApiCall signInDirectly(long classId, long signId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);
        params.putString("signId", "" + signId);

        // This sends the same four keys as getSignInInfo, but as a POST with a null body to a
        // different URL.
        return sendPost(ApiUrls.signInClassDirectUrl(), params, null, callback);
    }

    public static ApiCall getSignInInfo(long classId, long signId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);
        params.putString("signId", "" + signId);

        return sendGet(ApiUrls.signInClassUrl(), params, callback);
    }

    public static ApiCall getLiveList(long classId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The classId argument is sent under the key "liveId".
        params.putLong("liveId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getLiveOnlineUserListUrl(), params, callback);
    }

    public static ApiCall getUserOrgInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return sendGet(ApiUrls.getTeacherDetailByUserIdUrl(), params, callback);
    }

    public static ApiCall postInteractComment(String interactId, String commentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("interactId", "" + interactId);
        params.putString("commentId", commentId);

        // The interactId goes through "" + interactId, while commentId is passed as given.
        return sendPost(ApiUrls.getInteractCommentUrl(), params, null, callback);
    }

    public static ApiCall postDiscussQuestion(long classId, DiscussQuestionPostVo vo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);

        // The vo is serialized to JSON as the body. The classId and session ids travel in the
        // query.
        return sendPost(ApiUrls.postInteractQuestionUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall getCommentPage(int page, int pageSize, String objId, int objType, long parentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("objId", objId);
        // object type 802 is sent as 8
        params.putInt("objType", objType == 802 ? 8 : objType);
        // The key is sent spelled exactly as written here. Changing the spelling changes the
        // parameter name in the query.
        params.putLong("rootCmmentId", parentId);
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);

        return sendGet(ApiUrls.getBasicCourseReplyListUrl(), params, callback);
    }

    public static ApiCall checkSensitiveWord(String content, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        CheckWordVo vo = new CheckWordVo();
        // The content goes in the JSON body as a CheckWordVo, not in the query string.
        vo.setContent(content);
        String json = JsonUtils.toJson(vo);

        return sendPost(ApiUrls.checkSensitiveWordUrl(), params, json, callback);
    }

    public static ApiCall getModuleNews(String buizType, long contentId, long newsListId, long businessId, int flag, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("moduleType", buizType);
        params.putLong("moduleId", contentId);
        // The moduleObjId and eventResId are each sent only when greater than 0. The moduleType,
        // moduleId and isNews keys are always present.
        if (newsListId > 0)
            params.putLong("moduleObjId", newsListId);
        if (businessId > 0)
            params.putLong("eventResId", businessId);
        // The flag argument is sent under the key "isNews".
        params.putInt("isNews", flag);

        return sendGet(ApiUrls.getResitExamUrl(), params, callback);
    }

    public static ApiCall getInteractDetail(long questionId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("interactId", questionId);

        return sendGet(ApiUrls.getInteractQuestionDetailUrl(), params, callback);
    }

    public static ApiCall getColumnPage(long columnId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // String.valueOf and "" + give the same decimal text for a long. For example, 7 becomes
        // "7".
        params.putString("columnId", String.valueOf(columnId));
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);

        return sendGet(ApiUrls.getCelebrityColumnStageListUrl(), params, callback);
    }

    public static ApiCall getStagePage(long stageId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("stageId", String.valueOf(stageId));
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);

        return sendGet(ApiUrls.getCelebrityColumnCourseListUrl(), params, callback);
    }

    public static ApiCall getColumnDetail(long columnId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("columnId", String.valueOf(columnId));

        return sendGet(ApiUrls.getCelebrityColumnDetailUrl(), params, callback);
    }

    public static ApiCall deleteCourseAnswer(long answerId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("answerId", answerId);

        // The body is an empty string here, whereas the other posts without a body pass null.
        return sendPost(ApiUrls.deleteCourseAnswerUrl(), params, "", callback);
    }

    public static void getTeacherOrders(String teacherId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("teacherId", teacherId);
        // This is a string, so the leading zero in "01" is kept. Putting the number 1 through
        // putInt would send "1" instead.
        params.putString("orderType", "01");
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);

        sendGet(ApiUrls.getTeacherMessageListUrl(), params, callback);
    }

    public static ApiCall postClassImage(long classId, ImgUrlVo vo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", "" + classId);

        // The vo is serialized to JSON as the body. The classId and session ids travel in the
        // query.
        return sendPost(ApiUrls.postInteractSubjectUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall getClassifyPersonList(String orderBy, long classId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("personGrpId", UserSession.getPersonGroupId());
        if (!TextUtils.isEmpty(orderBy))
            params.putString("search", orderBy);
        // A classId of 0 or less leaves classifyId out. A positive one is sent as a decimal
        // string, for example 15 becomes "15".
        if (classId > 0)
            params.putString("classifyId", String.valueOf(classId));
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);

        return sendGet(ApiUrls.getCelebrityColumnListUrl(), params, callback);
    }

    public static ApiCall getUserInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        return sendGet(ApiUrls.getNewsClassListUrl(), params, callback);
    }

    public static ApiCall getResourceDetail(long resId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("resId", "" + resId);

        return sendGet(ApiUrls.getClassResourceDetailUrl(), params, callback);
    }

    public static ApiCall getAiTrainDetail(long aiTrainId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The materialId is added with putLong alongside the session user and org.
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("aiTrainId", aiTrainId);
        // The state must go on the callback before sendGet, because the callback is handed over in
        // that call. Each aiTrain request in this class sets the same value, STATE_AUTH_C (4).
        callback.setState(STATE_AUTH_C);

        return sendGet(ApiUrls.getAiQuestionUrl(), params, callback);
    }

    public static ApiCall getAiTrainPage(long aiTrainId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putLong("aiTrainId", aiTrainId);
        callback.setState(STATE_AUTH_C);

        return sendGet(ApiUrls.getAiTrainRankUrl(), params, callback);
    }

    public static ApiCall getAiTrainOtherResult(long userId, long aiTrainId, long resultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The otherUserId is added only for a positive userId. The query's own userId key always
        // carries the session user.
        if (userId > 0)
            params.putLong("otherUserId", userId);
        params.putLong("aiTrainId", aiTrainId);
        params.putLong("resultId", resultId);
        callback.setState(STATE_AUTH_C);

        return sendGet(ApiUrls.getAiTrainResultUrl(), params, callback);
    }

    public static ApiCall getAiTrainAnswer(long aiTrainId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("aiTrainId", aiTrainId);
        callback.setState(STATE_AUTH_C);

        return sendGet(ApiUrls.getStartAiTrainUrl(), params, callback);
    }

    public static ApiCall getAiTrainQuestionResult(long aiTrainId, long queId, long questionResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("aiTrainId", aiTrainId);
        params.putLong("questionId", queId);
        params.putLong("questionResultId", questionResultId);
        callback.setState(STATE_AUTH_C);

        return sendGet(ApiUrls.getAiQuestionResultDetailUrl(), params, callback);
    }

    public static ApiCall getInteractAnswers(long questionId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("questionId", questionId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getInteractAnswerListUrl(), params, callback);
    }

    public static void requestUrl(String url, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // STATE_AUTH_F (7) is set here, not STATE_AUTH_C as in the aiTrain requests. The parameter
        // set is empty, so whatever query the request has must already be in url.
        callback.setState(STATE_AUTH_F);

        sendGet(url, params, callback);
    }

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

    public static ApiCall deleteComment(String commentId, final ResponseCallback callback) {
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

    public static ApiCall queryClassNotice(long classId, int page, int pageSize, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("classId", "" + classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.queryClassNoticeUrl(), params, callback);
    }

    public static void getUserLibraryClassifyList(final ResponseCallback callback) {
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
            // Only state A logs the account out on 801 and tells the user, whose screens no
            // longer work, that the account signed in elsewhere. Every state still receives onError.
            if (state == ApiRequests.STATE_AUTH_A) {
                AccountManager.logout();
                Context app = SaasApplication.instance;
                app.startActivity(new Intent(app, OfflineTipsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("msg", app.getString(R.string.offline_tips_activity_002)));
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
     * The method returns the value just stored, so the result always equals the argument.
     */
    public static boolean setBusy(boolean isBusy) {
        busy = isBusy;
        return busy;
    }

    public static ApiCall deleteQuestion(long subjectId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("subjectId", subjectId);

        return sendPost(ApiUrls.deleteDiscussQuestionUrl(), params, "", callback);
    }

    public static void fetchLiveUserDetail(String liveUserId, ResponseCallback callback) {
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

    public static ApiCall deleteAnswer(long interactId, int type, final ResponseCallback callback) {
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

    public static ApiCall deleteCourseComment(String commentId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("commentId", commentId);
        // An empty map is serialized, so the posted body is "{}" rather than null.
        Map<String, Object> jsonMap = new HashMap<>();
        return sendPost(ApiUrls.deleteBasicCourseCommentUrl(), params, JsonUtils.toJson(jsonMap), callback);
    }

    public static void fetchAnnualReport(long reportId, ResponseCallback callback) {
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
        return sendGet(ApiUrls.getThemeDeptUrl(), params, callback);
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
        // The user and org ids travel as query params, and the photo URL goes in the JSON body.
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("certifyPhotoUrl", path);
        return sendPost(ApiUrls.updateCertifyPhotoUrl(), params, JsonUtils.toJson(jsonMap), callback);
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

    public static ApiCall deleteCourseItemComment(String commentId, String subjectId, final ResponseCallback callback) {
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

        return sendGet(ApiUrls.getWorkbenchRankUrl(), params, callback);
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

        return sendGet(ApiUrls.getShowPlanUrl(), params, callback);
    }

    public static void offerCoinForObject(String targetType, String subjectId,
                                          String subjectTitle, String num, ResponseCallback callback) {
        // All values go in the JSON body as strings, and no query parameters are sent. A null
        // argument still stays in the map under its key.
        Map<String, String> params = new HashMap<>();
        params.put("objType", targetType);
        params.put("objId", subjectId);
        params.put("objName", subjectTitle);
        params.put("coinNums", num);
        // Null query parameters here mean only the body is sent.
        sendPost(ApiUrls.offerCoinForObjectUrl(), null, JsonUtils.toJson(params), callback);
    }


    public static ApiCall searchCourseTasks(String keyword, int subType, String year,
                         long projectId, int currentPage, int pageSize, ResponseCallback callback) {
        // User and org ids come from the session each time, so a request made after a switch uses
        // the new ones.
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // Optional filters are left out when empty or out of range, so the server applies no
        // filter for them. Empty keyword or year, subType -1 or less, and projectId 0 or less are
        // all omitted. Paging is always sent.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("searchText", keyword);
        }
        if (subType > -1) {
            params.put("classifyValue", subType);
        }
        if (!TextUtils.isEmpty(year)) {
            params.put("year", year);
        }
        if (projectId > 0) {
            params.put("taskId", projectId);
        }
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.searchCourseTasksUrl(), params, callback);
    }


    public static ApiCall getTaskPage(int currentPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getThemeListUrl(), params, callback);
    }


    /**
     * This GET has no parameters at all, not even the session ids.
     */
    public static void fetchDefaultConfig(ResponseCallback callback) {
        sendGet(ApiUrls.getDeptHierarchyListUrl(), null, callback);
    }

    public static ApiCall getCourseSectionPage(long courseId, int currentPage, int pageSize,
                                               ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("courseId", courseId);
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getSectionCoursesV2Url(), params, callback);
    }

    public static ApiCall getSerialDetail(String serialId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("serialUuid", serialId);
        return sendGet(ApiUrls.deleteWorkbenchDraftUrl(), params, callback);
    }

    public static ApiCall getDeptDetail(long themeId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("internalId", themeId);
        return sendGet(ApiUrls.getThemeDetailUrl(), params, callback);
    }

    public static ApiCall getCourseList(int currentPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getPkSeasonListUrl(), params, callback);
    }

    public static ApiCall getSeasonList(int currentPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getPkUserHistorySeasonUrl(), params, callback);
    }

    public static ApiCall getAssessDetail(long assessId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("assessId", assessId);
        return sendGet(ApiUrls.getAssessDetailUrl(), params, callback);
    }

    public static ApiCall getShareInfo(long raceId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("seasonId", raceId);
        return sendGet(ApiUrls.getPkShareInfoUrl(), params, callback);
    }

    public static ApiCall getSeasonRanking(long seasonId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("seasonId", seasonId);
        return sendGet(ApiUrls.getPkUserInfoUrl(), params, callback);
    }

    public static ApiCall getUserSummary2(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getPkUserDeptUrl(), params, callback);
    }

    public static ApiCall getClassMembersPage(long classId, int currentPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("classId", classId);
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getIntegralUserRankUrl(), params, callback);
    }

    public static ApiCall getClassSignRecord(long schoolId, long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // The first argument is sent as classId and the second as signId, so callers must pass
        // them in that order.
        params.put("classId", schoolId);
        params.put("signId", classId);
        return sendGet(ApiUrls.getClassSignStatisticsUrl(), params, callback);
    }

    public static ApiCall getSignRecordPage(long schoolId, long classId, int type, int currentPage,
                                            int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // The ids go as decimal strings here, while the matching statistics call sends them as
        // numbers.
        params.put("classId", "" + schoolId);
        params.put("signId", "" + classId);
        params.put("signState", type);
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getClassSignUserUrl(), params, callback);
    }

    public static ApiCall getPersonGroupPage(int currentPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("orgId", OrgSession.getOrgId());
        params.put("userId", UserSession.getUserId());
        // The group id is sent as stored, even when empty. Paging here uses pageNum, sent as text,
        // not page.
        params.put("personGrpId", UserSession.getPersonGroupId());
        // Paging values go as text here, for example page 3 becomes "3".
        params.put("pageNum", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        return sendGet(ApiUrls.searchMoreAppraiseUrl(), params, callback);
    }

    public static ApiCall joinClass(long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("classId", "" + classId);
        return sendGet(ApiUrls.getJoinClassUrl(), params, callback);
    }

    public static ApiCall getDeptMember(long schoolId, long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // The first argument goes out as internalId and the second as deptId.
        params.put("internalId", schoolId);
        params.put("deptId", classId);
        return sendGet(ApiUrls.getDeptStatisticsUrl(), params, callback);
    }

    public static ApiCall getPointDataPage(int currentPage, int pageSize, String pointUuid,
                                           String automaticSetDirection, String moduleType,
                                           ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Only positive paging values are sent, so 0 lets the server use its own page and size.
        // Empty strings also drop their keys.
        if (currentPage > 0) {
            params.put("page", currentPage);
        }
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }
        if (!TextUtils.isEmpty(pointUuid)) {
            params.put("pointUuid", pointUuid);
        }
        if (!TextUtils.isEmpty(automaticSetDirection)) {
            params.put("direction", automaticSetDirection);
        }
        if (!TextUtils.isEmpty(moduleType)) {
            params.put("topLevelType", moduleType);
        }
        // Unlike the list call below, this one also asks for the data as strings. Both send
        // version "16".
        params.put("dataType", "string");
        params.put("version", "16");
        return sendGet(ApiUrls.queryContactMessageRecordUrl(), params, callback);
    }

    public static ApiCall getPointListPage(int currentPage, int pageSize, String pointUuid,
                                           String automaticSetDirection, String moduleType,
                                           ResponseCallback callback) {
        RequestParams params = new RequestParams();
        if (currentPage > 0) {
            params.put("page", currentPage);
        }
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }
        if (!TextUtils.isEmpty(pointUuid)) {
            params.put("pointUuid", pointUuid);
        }
        if (!TextUtils.isEmpty(automaticSetDirection)) {
            params.put("direction", automaticSetDirection);
        }
        if (!TextUtils.isEmpty(moduleType)) {
            params.put("topLevelType", moduleType);
        }
        params.put("version", "16");
        return sendGet(ApiUrls.getPointListPageUrl(), params, callback);
    }

    public static ApiCall getCompetencyDetail(String competenceId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("orgId", OrgSession.getOrgId());
        params.put("userId", UserSession.getUserId());
        params.put("competencyId", competenceId);
        // The person group id is added only when the session holds a non-empty one. Otherwise the
        // key is absent, not empty.
        if (!TextUtils.isEmpty(UserSession.getPersonGroupId())) {
            params.put("personGrpId", UserSession.getPersonGroupId());
        }
        return sendGet(ApiUrls.getCompetencyDetailUrl(), params, callback);
    }

    public static ApiCall getMainRecord(long seasonId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // The season id goes out as the text form of mainId.
        params.put("mainId", "" + seasonId);
        return sendGet(ApiUrls.getMySubmitResultUrl(), params, callback);
    }

    public static ApiCall getObjDetail(long objId, long schoolId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("internalId", objId);
        // The first argument goes out as internalId and the second as objId.
        params.put("objId", schoolId);
        return sendGet(ApiUrls.getStudyRecordUrl(), params, callback);
    }

    /**
     * Only one token request runs at a time. The call returns at once while a request is in flight
     * or no user id is stored, and the callback is never invoked in that case, so callers must not
     * wait on it.
     */
    public static void syncUserInfo(ResponseCallback callback) {
        // A null or empty user id stops the sync before the busy flag is set, so it stays free.
        if (busy || TextUtils.isEmpty(UserSession.getUserId())) return;
        // Set before the request goes out so a second call made before the reply arrives is
        // dropped. It is cleared in onFinish, which runs on both success and failure, so a failed
        // request does not leave later calls blocked.
        busy = true;
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getMpAccessTokenUrl(), params, new JsonResponseCallback() {
            @Override
            public void onFinish() {
                // The base finish handling runs first, then the flag is cleared, so a new sync can
                // start after this request ends.
                super.onFinish();
                ApiRequests.setBusy(false);
            }

            @Override
            public void onString(String json) {
                // The whole response string is taken as the token. It is stored in the session
                // before the caller hears of it, so a callback that reads the session sees the new
                // value.
                String accessToken = json;
                UserSession.setMpAccessToken(accessToken);
                // The callback is optional here, unlike most methods below, which call setState on
                // it directly and need it to be non-null.
                if (callback != null) {
                    callback.onSuccess(accessToken);
                }
            }
        });
    }


    public static ApiCall likeComment(String subjectId, String filterItem, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("subjectId", subjectId);
        params.put("commentId", filterItem);
        // The POST carries only query parameters and no body.
        return sendPost(ApiUrls.postAwesomeToCommentUrl(), params, null, callback);
    }

    public static ApiCall getAssessResultPage(long assessId, int currentPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);
        params.put("assessId", assessId);
        return sendGet(ApiUrls.getAssessResultPageUrl(), params, callback);
    }

    /**
     * The group and user ids are sent twice, once as query parameters and once in a JSON body. The
     * two must stay the same.
     */
    public static ApiCall joinDiscussGroup(String classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", classId);
        params.put("userId", UserSession.getUserId());
        Map<String, String> map = new HashMap<>();
        map.put("groupId", classId);
        map.put("userId", UserSession.getUserId());
        // Building the body from a map gives a flat JSON object holding just the two fields.
        JSONObject object = new JSONObject(map);
        return sendPost(ApiUrls.joinDiscussGroupUrl(), params, object.toString(), callback);
    }

    public static ApiCall getSignRecordList(String schoolId, String classId, int signStatus,
                                            int currentPage, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // The first argument goes out as classId and the second as signDefineId.
        params.put("classId", schoolId);
        params.put("signDefineId", classId);
        params.put("state", signStatus);
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getSignUserListUrl(), params, callback);
    }

    public static void sendCircleComment(String userId, String subjectId, CircleCommentVo vo,
                                         ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The author and target ids go in the query and the comment object in the body. No org id
        // is sent.
        params.put("teacherId", userId);
        params.put("targetId", subjectId);
        sendPost(ApiUrls.postTeacherMessageCommentUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall getCommentReply(String commentId, long schoolId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("commentId", commentId);
        // The school id is sent as the text of the teacher id, and no session ids are added.
        params.put("teacherId", String.valueOf(schoolId));
        return sendGet(ApiUrls.getTeacherCommentUrl(), params, callback);
    }

    public static ApiCall deleteInteractComment(String commentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("commentId", commentId);
        return sendGet(ApiUrls.deleteInteractCommentUrl(), params, callback);
    }

    public static void joinChatRoom(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("chatRoomId", "" + chatRoomId);
        // The POST carries no body, only query parameters.
        sendPost(ApiUrls.joinChatRoomUrl(), params, null, callback);
    }

    public static ApiCall deleteCourseQuestion(long questionId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("questionId", questionId);
        // An empty string is sent as the body, not null, so the POST still carries a body.
        return sendPost(ApiUrls.deleteCourseQuestionUrl(), params, "", callback);
    }

    public static ApiCall deleteDiscussAnswer(long subjectId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("subjectId", subjectId);
        // An empty body string is sent here too.
        return sendPost(ApiUrls.deleteDiscussAnswerUrl(), params, "", callback);
    }

    public static ApiCall getGroupClassPage(String groupId, long classId, int currentPage,
                                            int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        // Group and class filters are left out when they are empty or not positive. Paging is
        // always sent.
        if (classId > 0) {
            params.put("classId", classId);
        }
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        return sendGet(ApiUrls.getDiscussQuestionListUrl(), params, callback);
    }


    public static void fetchClassMembers(String classId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("classId", classId);
        sendGet(ApiUrls.getDeptDetailUrl(), params, callback);
    }

    public static ApiCall getGroupVersion(String groupId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("groupId", groupId);
        // The version is fixed at 2 for this lookup.
        params.put("version", 2);
        return sendGet(ApiUrls.getGroupVersionUrl(), params, callback);
    }


    public static void submitActivityResult(long resultId, long activityId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The result id is sent only when positive, so 0 asks with the activity id alone.
        if (resultId > 0) {
            params.put("examResultId", "" + resultId);
        }
        params.put("activityId", "" + activityId);
        sendGet(ApiUrls.submitExamResultUrl(), params, callback);
    }

    public static ApiCall submitVoteSubject(String classId, DiscussVoteSubjectPVo voteSubjectPVo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        // The group id goes as disGrpId and the vote subject in the JSON body.
        params.put("disGrpId", classId);
        return sendPost(ApiUrls.postGroupVoteSubjectUrl(), params, JsonUtils.toJson(voteSubjectPVo), callback);
    }

    public static ApiCall submitDiscussAnswer(long id, DiscussAnswerPVo answerPVo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("subjectId", id);
        return sendPost(ApiUrls.postDiscussAnswerUrl(), params, JsonUtils.toJson(answerPVo), callback);
    }

    public static ApiCall submitOpinionFeedback(long resultId, long quesResultId, OpinionFeedbackVo vo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("resultId", resultId);
        params.put("questionResultId", quesResultId);
        // The state set on the callback before sending lets the callback tell this request's
        // handling apart from others. The same state is used for both AI training submissions and
        // the result lookup.
        callback.setState(STATE_AUTH_C);
        return sendPost(ApiUrls.submitOpinionFeedbackUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall enterRoom(String roomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("roomId", roomId);
        // This request is marked with the retry state, unlike the rest. The callback must not be
        // null.
        callback.setState(STATE_RETRY);
        return sendPost(ApiUrls.roomUrl(), params, null, callback);
    }


    public static ApiCall submitVoiceResult(long planId, long paramId, long resultId,
                                            long quesResultId, QuestionVoiceResultVo vo,
                                            ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("aiTrainId", planId);
        params.put("questionId", paramId);
        params.put("resultId", resultId);
        params.put("questionResultId", quesResultId);
        callback.setState(STATE_AUTH_C);
        return sendPost(ApiUrls.submitAiQuestionResultUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall submitAiTrainResult(long trainId, long resultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("aiTrainId", trainId);
        params.put("resultId", resultId);
        callback.setState(STATE_AUTH_C);
        return sendGet(ApiUrls.submitAiTrainResultUrl(), params, callback);
    }

    public static ApiCall submitImageComparison(String referenceUrl, String testUrl,
                                                ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The query part is sent empty, and the apply code and both image URLs go only in the JSON
        // body.
        params.put("applyCode", "VAL-TEST");
        params.put("referenceImgUrl", referenceUrl);
        params.put("testImgUrl", testUrl);
        // The state is set before the call, so it must be in place before any response can arrive.
        // The callback must be non-null.
        callback.setState(STATE_AUTH_E);
        return sendPost(ApiUrls.getApplyFaceMatchUrl(), new RequestParams(), JsonUtils.toJson(params), callback);
    }

    public static void uploadGroupImage(String classId, ImgUrlVo vo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("disGrpId", classId);
        // The image object is sent as the JSON body, keyed by group in the query.
        sendPost(ApiUrls.postGroupSubjectUrl(), params, JsonUtils.toJson(vo), callback);
    }



    public static void fetchClassInfo(String groupId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("classId", groupId);
        sendGet(ApiUrls.getSignStatisticsListUrl(), params, callback);
    }

    public static void recordSectionView(long mainId, long sectionId, int currentPage,
                                         int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // All ids and paging values are sent as text.
        params.put("courseId", "" + mainId);
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("sectionId", String.valueOf(sectionId));
        params.put("pageNum", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        sendGet(ApiUrls.getSectionCoursesUrl(), params, callback);
    }

    public static ApiCall reportStudyProgress(long sectionId, long classHour, long channel,
                                              ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        // The body is a JSON map of longs. sectionId goes out as courseId, classHour as
        // studyTimeInSec and channel as courseDuration. User and org ids go in the query.
        Map<String, Long> map = new HashMap<>();
        map.put("courseId", sectionId);
        map.put("studyTimeInSec", classHour);
        map.put("courseDuration", channel);
        return sendPost(ApiUrls.applyAllocationForCourseUrl(), params, JsonUtils.toJson(map), callback);
    }

    public static ApiCall submitExamAnswers(long taskId, long courseId, ExamQuestionParams examParams,
                                            List<ExamSubmitBean> answerList, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Ids are sent as decimal strings, for example 42 becomes "42". operType is always "1" for
        // this submit.
        params.put("examResultId", "" + taskId);
        params.put("operType", "1");
        params.put("examActivityId", "" + courseId);
        // Every non-null answer is stamped with the same result id as the query parameter, so the
        // body and the query agree. Null entries are skipped and still passed on. A null list
        // throws here before anything is sent.
        for (ExamSubmitBean examSubmitBean : answerList) {
            if (examSubmitBean != null)
                examSubmitBean.setExamResultId(taskId);
        }
        // The same list, now stamped, replaces the questions held in examParams. The caller's
        // beans and params object are changed in place.
        examParams.setExamQuestionParams(answerList);

        return sendPost(ApiUrls.submitExamWithQuestionsV2Url(), params, JsonUtils.toJson(examParams), callback);
    }

    public static ApiCall getAllocationDetail(long resultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("allocationId", resultId);
        return sendGet(ApiUrls.getAllocationResultUrl(), params, callback);
    }

    /**
     * 向服务器验证短信验证码
     */
    public static void verifySmsCode(String phoneNoReal, String checkNum,
                                     final ResponseCallback callback) {
        // The caller's callback is passed through unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNoReal);
        params.put("checkNum", checkNum);
        // Mobile number and code travel only in the JSON body.
        sendPost(ApiUrls.verifyMobileCodeUrl(), null, JsonUtils.toJson(params), callback);
    }

    /**
     * 向服务器请求短信验证码
     */
    public static void sendSmsCode(String phoneNoReal, ResponseCallback callback) {
        // No user id is sent, only mobile, service code and org.
        RequestParams params = new RequestParams();
        params.put("mobile", phoneNoReal);
        // The service code is fixed at "0" for this request.
        params.put("svcCode", "0");
        params.put("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.askForCheckNumSafeUrl(), params, callback);
    }


    /**
     * 加载配置详情
     *
     * @param callback 接口回调
     * @param orgId    机构 ID
     */
    public static void fetchOrgConfig(String orgId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The org id comes from the argument, not the session, so config can be loaded for an org
        // other than the current one. The account id, not the user id, goes out as userId.
        params.put("svcCode", "0");
        params.put("orgId", orgId);
        params.put("userId", UserSession.getAccountId());
        sendGet(ApiUrls.getModuleConfigUrl(), params, callback);
    }

    public static void fetchOrgSettings(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getEducationListUrl(), params, callback);
    }

    /**
     * Builds the push target list in a fixed order, each entry pairing a channel name with the id
     * stored under its config key. A missing key gives an empty id, and the entry is still
     * included.
     */
    public static String buildPushTargetsJson() {
        QueryMsgParamVo paramVo = new QueryMsgParamVo();
        List<TargetDeviceVo> list = new ArrayList<>();
        list.add(new TargetDeviceVo("JPUSH", UserSession.getConfigValue("V4U061", "")));
        list.add(new TargetDeviceVo("HUAWEI", UserSession.getConfigValue("V4U054", "")));
        list.add(new TargetDeviceVo("XIAOMI", UserSession.getConfigValue("V4U053", "")));
        // The list is set on a new param object, and its JSON form is returned without being sent.
        paramVo.setTargets(list);
        return JsonUtils.toJson(paramVo);
    }

    /**
     * POST {应用信息提交接口}
     * userId:xxx
     * orgId:xxx
     */
    public static ApiCall submitAppsInfo(AppsSubmitInfoVo vo, final ResponseCallback callback) {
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
    public static ApiCall cancelPkMatch(long seasonId, long matchId, final ResponseCallback callback) {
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
    public static void reserveLive(long liveId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // liveId goes out as decimal text, e.g. 1024 becomes "1024"; the returned call is dropped,
        // so callers cannot cancel it.
        params.putString("liveId", String.valueOf(liveId));
        sendGet(ApiUrls.reserveLiveUrl(), params, callback);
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
     * 考试-查找考试统计结果（按题统计）
     * userId:xxx
     * orgId:xxx
     * activityId;xxxx
     */
    public static ApiCall findExamStatResult(long examId, final ResponseCallback callback) {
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
    public static ApiCall checkExamAuth(long seasonId, int type, final ResponseCallback callback) {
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
    public static ApiCall deleteAttachment(long interactId, long questId, final ResponseCallback callback) {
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
    public static void cancelLiveFollow(String plateid, final ResponseCallback callback) {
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
    public static ApiCall cancelJoinClass(long classId, final ResponseCallback callback) {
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
     * 加入培训班
     * classId:XXXX
     * userId：XXXX
     */
    public static void joinTrainingClass(String classId, final ResponseCallback callback) {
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
     * GET 聊天室禁言
     * userId:xx
     * orgId:xx
     * chatRoomId：xxxx
     */
    public static ApiCall banChatRoom(long chatRomId, ResponseCallback callback) {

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
    public static void awesomeSubject(String subjectId, final ResponseCallback callback) {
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
    public static void removeCollection(String id, String objType, ResponseCallback callback) {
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
        // cancelPkMatch) is set as an explicit empty body.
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

    /**
     * Builds the shared endpoint client once and returns the same instance on later calls, so the
     * settings below take effect only on the first call.
     */
    public static ApiEndpoints getClient() {
        if (api == null) {
            //  本地缓存
            HttpConfig.cachePath = "Acme/KJCache";
            // 25 * 1000 = 25000; the timeout is expressed in thousandths of the value written as
            // 25.
            HttpConfig.timeout = 25 * 1000;
            HttpConfig httpConfig = new HttpConfig();

            // A cache time of 0 is set on this config, so responses are not served from the local
            // cache by age.
            httpConfig.cacheTime = 0;

            SSLContext sslContext = null;

            // The custom SSL context is created only in the production environment; other
            // environments keep the default network layer of HttpConfig.
            if (ServerConfig.isProductionEnv()) {
                sslContext = createTrustedSslContext();
            }
            // If no context was produced, the default network layer is kept instead of the SSL
            // adapter.
            if (sslContext != null) {
                SecureSocketFactory secure = new SecureSocketFactory(sslContext.getSocketFactory());
                // Compat mode is turned on only for devices below API level 23 (Android 6.0); 22
                // gets it, 23 does not.
                secure.setCompatMode(Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
                // The first argument is passed as null; only the secure socket factory is supplied
                // to the connection factory.
                httpConfig.network = new ClientAdapter(new SslConnectionFactory(null, secure));
            }

            api = new ApiEndpoints(httpConfig);
        }
        return api;
    }

    public static ApiCall submitComment(long submitId, SubmitCommentVo vo, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The id is sent as a decimal string; the comment object goes as the JSON body.
        params.putString("submitId", submitId + "");
        return sendPost(ApiUrls.getSubmitWorkbenchCommentUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall fetchUserPage3(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getMyAllGroupsUrl(), params, callback);
    }

    public static ApiCall fetchAiTrain(long aiTrainId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("aiTrainId", aiTrainId);
        // The state is set on the caller's callback before the request is sent, so the same
        // callback object carries STATE_AUTH_C for this request.
        callback.setState(STATE_AUTH_C);
        return sendGet(ApiUrls.getAiTrainUserRankUrl(), params, callback);
    }

    public static void sendSmsCode2(String mobile, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("mobile", mobile);
        // The service code is fixed to "0" for this request.
        params.putString("svcCode", "0");
        params.putString("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getSendRegisterCheckNumUrl(), params, callback);
    }

    public static ApiCall fetchInteract2(long interactId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("interactId", interactId + "");
        return sendGet(ApiUrls.getNewInteractDetailUrl(), params, callback);
    }

    public static void verifyMobileCode(String token, String mobile, String checkNum, ResponseCallback callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("checkNum", checkNum);
        // No query parameters are sent; token, mobile and checkNum travel only in the JSON body.
        sendPost(ApiUrls.getCheckVerifyCodeUrl(), null, JsonUtils.toJson(params), callback);
    }

    public static ApiCall fetchLibraryByType(int type,long libraryId,ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.putInt("type",type);
        requestParams.putString("libraryId",""+libraryId);
        requestParams.putString("userId", UserSession.getUserId());
        requestParams.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getMessageBaseUrl(), requestParams,callback);
    }

    public static void fetchPagedRecords(int pageNum, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        // Paging here uses "pageNum" sent as strings, while other requests use "page" as an int.
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");
        sendGet(ApiUrls.getMyAttendActivityUrl(), params, callback);
    }

    public static ApiCall submitAward(String ticket, long awardResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("ticket", ticket);
        params.putLong("awardResultId", awardResultId);
        return sendGet(ApiUrls.getCheckAwardResultUrl(), params, callback);
    }

    public static ApiCall fetchPersonGroup2(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The person group id comes from the current session.
        params.putString("personGrpId", UserSession.getPersonGrpId());
        return sendGet(ApiUrls.getPlateListUrl(), params, callback);
    }

    public static ApiCall updateComment(long submitId, SubmitCommentVo vo, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("submitId", submitId + "");
        // Same parameters as submitComment, posted to the reply URL instead.
        return sendPost(ApiUrls.getReplyWorkbenchCommentUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall searchCourses(int page,int pageSize,String mSearch,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // TextUtils.isEmpty covers both null and "", so a blank search sends no "search" key at
        // all.
        if(!TextUtils.isEmpty(mSearch)){
            params.putString("search", mSearch);
        }
        return sendGet(ApiUrls.getMyFavoritedQuestionUrl(), params, callback);
    }

    public static ApiCall submitQuestionResult(long resultId, long questionResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("resultId", resultId);
        params.putLong("questionResultId", questionResultId);
        // As in fetchAiTrain, the callback is marked with STATE_AUTH_C before sending.
        callback.setState(STATE_AUTH_C);
        return sendGet(ApiUrls.getCheckCanFeedbackUrl(), params, callback);
    }

    public static ApiCall fetchTypeList(int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("type", type);
        return sendGet(ApiUrls.getPaperClassifyListUrl(), params, callback);
    }

    public static ApiCall fetchStatePage(int state, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("state", state);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getMyClassListUrl(), params, callback);
    }

    public static ApiCall submitBatch(List<String> orderList, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // The order list is sent as a JSON array in the body, so the element order in the list is
        // the order the server receives.
        return sendPost(ApiUrls.getChangeGroupsSortUrl(), params, JsonUtils.toJson(orderList), callback);
    }

    public static ApiCall fetchExamDetail(long examId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("examId", examId + "");
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getBestExamResultUrl(), params, callback);
    }

    public static ApiCall fetchStudentExam(long examId, String studentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("examId", examId + "");
        params.putString("studentId", studentId);
        return sendGet(ApiUrls.getTaskItemBestExamUrl(), params, callback);
    }

    public static ApiCall fetchClassPage2(long classId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getClassUserListUrl(), params, callback);
    }

    public static void fetchCpqDetail(long cpqId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("cpqId", cpqId + "");
        sendGet(ApiUrls.getQueryCpCpqDetailUrl(), params, callback);
    }

    public static ApiCall fetchExamPage(long examId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("examId",examId + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        params.putString("userId",UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getQueryExamResultUrl(), params, callback);
    }

    public static void submitResult(long taskItemId, long taskItemResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("cpqId", taskItemId + "");
        // A result id of 0 means none: the "resultId" parameter is left out entirely rather than
        // sent as "0".
        if (taskItemResultId != 0) {
            params.putString("resultId", taskItemResultId + "");
        }
        sendGet(ApiUrls.getGenerateCpResultShareUrl(), params, callback);
    }

    public static ApiCall fetchActivityStudent(long examActivityId, String studentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("activityId", examActivityId);
        params.putString("studentId", studentId);
        return sendGet(ApiUrls.getFindTaskItemExamStatUrl(), params, callback);
    }

    public static ApiCall fetchClassSummary(long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId + "");
        return sendGet(ApiUrls.getClassDetailUrl(), params, callback);
    }

    public static ApiCall submitApps(AppsSubmitInfoVo vo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // User and org ids go in the query; the apps info goes as the JSON body.
        return sendPost(ApiUrls.getSubmitWorkbenchAppsInfoUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static void fetchCoinInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The object type is fixed to "coin"; no user or org id is sent.
        params.putString("objType", "coin");
        sendGet(ApiUrls.getMyAvailableCoinUrl(), params, callback);
    }

    public static void updateRecordState(long resultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("id", resultId + "");
        // Type and state are fixed strings: type "1" and state "2".
        params.putString("type", "1");
        params.putString("state", "2");
        sendGet(ApiUrls.getExamResultListUrl(), params, callback);
    }

    public static ApiCall rollbackChatRoomBan(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("chatRoomId", chatRoomId);
        return sendGet(ApiUrls.getRollbackChatRoomBanUrl(), params, callback);
    }

    public static void fetchColumnCourses(String columnId, int pageNum, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("columnId", columnId);
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");
        // The course type is fixed to "0".
        params.putString("courseType", "0");
        params.putString("personGrpId", UserSession.getPersonGrpId());
        sendGet(ApiUrls.getColumnCourseListUrl(), params, callback);
    }

    public static void fetchGroupMembers(String grpId, String search, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("groupId", grpId);
        // A null or empty search string omits the "search" parameter.
        if (!TextUtils.isEmpty(search)) {
            params.putString("search", search);
        }
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        sendGet(ApiUrls.getGroupColleagueListUrl(), params, callback);
    }

    public static void markLibraryRead(long libraryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", libraryId + "");
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        // Posted with a null body; all data goes in the query parameters.
        sendPost(ApiUrls.getMarkCelebrityLibraryReadUrl(), params, null, callback);
    }

    public static ApiCall submitScore(long submitId, SubmitScoreVo vo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("submitId", submitId + "");
        // The "version" parameter is fixed at 1 for score submissions.
        params.putInt("version", 1);
        return sendPost(ApiUrls.getSubmitWorkbenchScoreUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static ApiCall fetchClassDetail2(long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId + "");
        return sendGet(ApiUrls.getCheckClassRoleUrl(), params, callback);
    }

    public static void enterLive(long liveUserId, String mixedUuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // liveUserId is sent under the "liveId" key, and mixedUuid under "promotionTicket".
        params.putString("liveId", String.valueOf(liveUserId));
        params.putString("promotionTicket", mixedUuid);
        sendGet(ApiUrls.getEnterPlaybackLiveUrl(), params, callback);
    }

    public static ApiCall fetchExamResult(long examResultId, long studentOptionId, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        // The keys do not match the argument names: examResultId is sent as "examId" and
        // studentOptionId as "examResultId".
        params.putLong("examId", examResultId);
        params.putLong("examResultId", studentOptionId);
        return sendGet(ApiUrls.getFindExamResultByIdUrl(), params, callback);
    }

    public static ApiCall checkInByMac2(long classId, long signId, String macAddr, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId + "");
        params.putString("signId", signId + "");
        params.putString("macAddress", macAddr);
        return sendGet(ApiUrls.getSignInByWifiUrl(), params, callback);
    }

    public static ApiCall fetchDefault(ResponseCallback callback){
        // This request marks its callback with STATE_RETRY and sends no query parameters.
        callback.setState(STATE_RETRY);
        return sendGet(ApiUrls.getCheckHasMyRoomUrl(), new RequestParams(), callback);
    }

    public static void fetchActivity(long activityId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("activityId", activityId + "");
        sendGet(ApiUrls.getFindExamActivityByIdUrl(), params, callback);
    }

    public static void enterLivePromotion(long liveUserId, String mixedUuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // Same parameters as enterLive; only the target URL differs.
        params.putString("liveId", String.valueOf(liveUserId));
        params.putString("promotionTicket", mixedUuid);
        sendGet(ApiUrls.getEnterLiveUrl(), params, callback);
    }

    public static ApiCall fetchOrgList2(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getQueryCelebrityUrl(), params, callback);
    }

    public static ApiCall submitRefuse(long submitId, RefuseVo vo, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("submitId", submitId + "");
        // As with submitScore, "version" is fixed at 1.
        params.putInt("version", 1);
        return sendPost(ApiUrls.getSubmitWorkbenchRefuseUrl(), params, JsonUtils.toJson(vo), callback);
    }

    public static void reportLiveWatch(String liveUuid, long liveUserId, long promotionId, String promotionTicket,long activityId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("mixedUuid", liveUuid);
        params.putString("liveUserId", liveUserId + "");
        // The JSON body uses different keys from the arguments: promotionId goes under "liveId",
        // promotionTicket under "courseId" and activityId under "id".
        HashMap<String, String> map = new HashMap<>();
        map.put("liveId", promotionId + "");
        // An empty or null ticket leaves "courseId" out of the body.
        if (!TextUtils.isEmpty(promotionTicket))
            map.put("courseId", promotionTicket);
        // An activity id of 0 leaves "id" out of the body.
        if (activityId != 0)
            map.put("id", activityId + "");
        sendPost(ApiUrls.getChangeLiveResourceUrl(), params, JsonUtils.toJson(map), callback);
    }

    public static void praiseUserLibrary(long libraryId,ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", libraryId + "");
        // Only the library id is sent, with a null body and no user or org id.
        sendPost(ApiUrls.getPraiseCelebrityUrl(), params, null, callback);
    }

    public static void fetchPersonGroupPage3(int pageNum, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");
        params.putString("personGrpId", UserSession.getPersonGrpId());
        sendGet(ApiUrls.getMoreSuggestTopicalListUrl(), params, callback);
    }

    /**
     * 下载文件
     */
    public static HttpHandler<File> downloadFile(String url, String target,
                                                 RequestCallBack<File> callBack) {
        // Each download creates its own HttpUtils; the returned handler is the caller's way to
        // track or stop the transfer.
        HttpUtils httpUtils = new HttpUtils();
        return httpUtils.download(url, target, callBack);
    }

    public static ApiCall fetchCourseDetail(String courseId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("courseId", courseId);
        return sendGet(ApiUrls.getHtmlCourseShowUrl(), params, callback);
    }

    public static ApiCall fetchAwardModule(long awardStudentId, int type, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("moduleType", type);
        // Only a positive id is sent as "awardId"; 0 or a negative id omits the parameter, so the
        // server sees no award filter.
        if (awardStudentId > 0){
            params.putString("awardId", String.valueOf(awardStudentId));
        }
        return sendGet(ApiUrls.getCertificateDetailUrl(), params, callback);
    }

    public static ApiCall markShareCourse(int tagType, ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putInt("objType", tagType);
        // Posted with a null body; the tag type is sent as "objType".
        return sendPost(ApiUrls.getMarkShareCourseUrl(), params, null, callback);
    }

   public static ApiCall searchByType(int tagType, String mSearch, int page, int pageSize, ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        params.putString("type", tagType + "");
        // A null or empty search string omits "searchName"; page, size and type are sent as
        // strings.
        if(!TextUtils.isEmpty(mSearch)){
            params.putString("searchName", mSearch);
        }
        return sendGet(ApiUrls.getMySubmitRecordUrl(), params, callback);
    }

    public static void querySignedHistory(int pageNum, String classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("page", pageNum + "");
        // With a null classId the concatenation sends the text "null".
        params.putString("classId", "" + classId);
        sendGet(ApiUrls.getQuerySignedHistoryUrl(), params, callback);
    }

    public static void recordActivityStudent(long activityId, String activityStudentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("activityId", activityId + "");
        params.putString("studentId", activityStudentId);
        sendGet(ApiUrls.getFindTaskItemLatestQuestionsUrl(), params, callback);
    }

    public static ApiCall fetchOrgInfo(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getCertifyPhotoUrl(), params, callback);
    }

    public static void fetchYearReport(String userId, String orgId, String year, ResponseCallback callback){
        RequestParams params = new RequestParams();
        // User and org ids come from the arguments here, not from the current session.
        params.putString("userId", userId);
        params.putString("orgId", orgId);
        params.putString("queryYear", year);
        sendGet(ApiUrls.getMyCertificateUrl(), params, callback);
    }

    public static ApiCall fetchPlateList(long plateId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("personGrpId", UserSession.getPersonGrpId());
        params.putLong("plateId", plateId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getPlateTopicalListUrl(), params, callback);
    }

    public static ApiCall fetchPlatePage2(long plateId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("personGrpId", UserSession.getPersonGrpId());
        params.putLong("plateId", plateId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getPlateMaterialColumnListUrl(), params, callback);
    }

    public static ApiCall fetchUserInfo3(ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getWorkbenchPositionListUrl(), params, callback);
    }


    public static ApiCall fetchGroupPage(int pageNum, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("personGrpId", UserSession.getPersonGrpId());
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");
        return sendGet(ApiUrls.getSearchMoreReadNumUrl(), params, callback);
    }

    public static void fetchCpqPage(long activityId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("cpqId", activityId + "");
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        sendGet(ApiUrls.getQueryCpCpqHistoryReportUrl(), params, callback);
    }

    public static void logRequestError(String tag, String message, ErrorInfo errorInfo) {
        // The error message is appended to the given prefix; a null prefix becomes the text "null"
        // before it.
        message += errorInfo.getMessage();
        // The detail part, with its " -> " separator, is added only when present.
        if (errorInfo.getDetail() != null)
            message += " -> " + errorInfo.getDetail();
        Logger.log(tag, message);
    }

    public static HttpResponse executeSync(String key, String content, ResponseCallback callback) {
        // A fresh endpoint object is created on every call instead of the shared client from
        // getClient, so the SSL and cache settings applied there do not come from that instance.
        ApiEndpoints api = new ApiEndpoints();
        api.request(key, content, callback);

        // The response is read back from the same object, by the same key and content used for the
        // request.
        return api.getResponse(key, content);
    }

    public static void fetchByEntryType(String pathId, String entryType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("entryType", entryType);
        // 地址模板由 pathId 填充
        sendGet(String.format(ApiUrls.getEntryTypeUrl(), pathId), params, callback);
    }

    public static ApiCall fetchClassSign(long classId, long signId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("classId", classId + "");
        params.putString("signId", signId + "");
        return sendGet(ApiUrls.getClassSignUrl(), params, callback);
    }

    public static void fetchChatRoomInfo(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("chatRoomId", String.valueOf(chatRoomId));
        sendGet(ApiUrls.getChatRoomInfoUrl(), params, callback);
    }

    public static ApiCall fetchGameInfo(String gameId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("gameId", gameId);
        return sendGet(ApiUrls.getGameInfoUrl(), params, callback);
    }

    public static void fetchChatRoomUser(long chatRoomId, String userUuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("chatRoomId", String.valueOf(chatRoomId));
        params.putString("userUuid", userUuid);
        sendGet(ApiUrls.getChatRoomUserUrl(), params, callback);
    }

    //是否授权
    public static void requestCourse(long id,ResponseCallback callback) {
        // The long id is sent as its decimal text, for example 1024 becomes "1024".
        RequestParams params = new RequestParams();
        params.putString("courseId", id+"");
        sendGet(ApiUrls.hasPurviewUrl(), params, callback);
    }



    /**
     * Most requests attach the current user and organisation from the session stores, so the
     * session must be set up before these helpers are called.
     */
    public static ApiCall listClassStudentPage(long classId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getClassStudentsUrl(), params, callback);
    }

    public static void exitChatRoom(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("chatRoomId", chatRoomId+"");
        // Nothing goes in the body here, so the server gets the chat room id only through the
        // query parameters.
        sendPost(ApiUrls.quitChatRoomUrl(), params, null, callback);
    }

    public static ApiCall submitSwitchScreenInfo(long examId, long examResultId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("examId", examId);
        params.putLong("examResultId", examResultId);
        // This POST carries every value as a parameter and passes null for the body.
        return sendPost(ApiUrls.submitSwitchScreenInfoUrl(), params, null, callback);
    }

    public static ApiCall getClassDetail3(long classId,ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("classId",classId+"");
        return sendGet(ApiUrls.checkJoinStateUrl(), params, callback);
    }

    public static ApiCall getClassEventDetail(long classId, long eventRefId,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putLong("classId",classId);
        params.putLong("eventRefId",eventRefId);
        return sendGet(ApiUrls.getEventFinishStatisticsByIdUrl(), params, callback);
    }

    /**
     * The caller's text is sent unchanged as the single reqParam value. No session ids are added.
     */
    public static void loadColumns(String content,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("reqParam",content);
        sendGet(ApiUrls.getColumnListUrl(),params,callback);
    }


    /**
     * The string passed in goes out as teacherId exactly as the caller built it.
     */
    public static void getTeacherDetail(String jsonStr,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("userId",UserSession.getUserId());
        params.putString("teacherId",jsonStr);
        sendGet(ApiUrls.getTeacherDetailUrl(),params,callback);
    }

    public static void searchPagedItems(int page,int pageSize,String search,ResponseCallback callback) {
        RequestParams requestParams=new RequestParams();
        // Page numbers are turned into text here, for example page 2 and pageSize 20 become "2"
        // and "20". Other helpers use putInt for the same fields.
        requestParams.putString("page",page+"");
        requestParams.putString("pageSize",pageSize+"");
        // An empty or missing search term leaves the key out altogether rather than sending an
        // empty value.
        if(!ViewUtils.isEmpty(search)){
            requestParams.putString("search", search);
        }
        sendGet(ApiUrls.getMyFavoritedCoursesUrl(),requestParams,callback);
    }

    /**
     * Only orgCode is sent. The session org is not added, so this works before any organisation is
     * chosen.
     */
    public static void getAppProtocol(String orgCode,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("orgCode", orgCode);
        sendGet(ApiUrls.getServiceProtocolsUrl(),params,callback);
    }

    public static ApiCall getStructureList(long structureId,String structureType,int page,int pageSize,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        // structureId goes as text while page and pageSize go as ints. The two forms are kept as
        // the server receives them.
        params.putString("structureId",structureId+"");
        params.putString("structureType",structureType);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getStructureUsersUrl(), params, callback);
    }

    /*
    修改学员状态信息
     */
    public static void updateStudentState(long id,String studentId,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("id",id+"");
        // type and state are fixed values. The caller chooses only the record id and the student.
        params.putString("type","1");
        params.putString("state","2");
        params.putString("studentId", studentId);
        // The logged-in user is attached, but the student being updated is the separate studentId
        // argument.
        sendGet(ApiUrls.findTaskItemExamResultListUrl(), params, callback);
    }

    public static ApiCall postDiscussQuestion2(long subjectId, DiscussQuestionPostVo postVo, ResponseCallback callback) {

        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("subjectId", subjectId);
        // The view object is serialised to JSON and sent as the POST body, while the ids travel as
        // parameters.
        String postJson = JsonUtils.toJson(postVo);
        return sendPost(ApiUrls.updateDiscussQuestionUrl(), params, postJson, callback);
    }

    public static void reportLiveWatch(long liveId, long liveWatchId, ResponseCallback callback) {

        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("liveId",String.valueOf(liveId));
        // A liveWatchId of zero or less means no watch record, so the key is left out instead of
        // sending 0.
        if (liveWatchId > 0) {
            params.putLong("liveWatchId", liveWatchId);
        }
        sendGet(ApiUrls.quitLiveUrl(), params, callback);
    }


    /*
    我的贡献信息
     */
    public static ApiCall getUserProfile2(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getContributionDefineUrl(), params, callback);
    }

    public static ApiCall getChatRoom(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("chatRoomId", chatRoomId);
        return sendGet(ApiUrls.checkChatRoomBanUrl(), params, callback);
    }

    public static ApiCall getClassEventPage(long classId, long eventRefId, int page, int pageSize,ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putLong("classId",classId);
        params.putLong("eventRefId",eventRefId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getEventResFinishStatisticsUrl(), params, callback);
    }

    /**
     * This request uses no query parameters; orgId and mobile go only in the JSON body.
     */
    public static void verifyMobile(String mobile, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orgId", OrgSession.getOrgId());
        params.put("mobile", mobile);
        // Passing null params means sendPost gets no query parameters at all for this call.
        sendPost(ApiUrls.checkMobileAndGetCodeUrl(), null, JsonUtils.toJson(params), callback);
    }

    public static ApiCall listPersonGroup2(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        // The person group id comes from the user session, alongside the user and org ids.
        params.putString("personGrpId", UserSession.getPersonGroupId());
        // This endpoint names the page field pageNum, not page, and both paging values go as text.
        params.putString("pageNum", page + "");
        params.putString("pageSize", pageSize + "");
        return sendGet(ApiUrls.searchMoreCommentNumUrl(), params, callback);
    }

    /*
    机构内教师列表
    */
    public static void searchSortedPage(int page,int pageSize,String sortord,String searchText,ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("userId",UserSession.getUserId());
        params.putInt("page",page);
        params.putInt("pageSize",pageSize);
        params.putString("sortord",sortord);
        params.putString("searchText",searchText);
        sendGet(ApiUrls.getTeacherListUrl(), params, callback);
    }


    public static ApiCall getUserSetting(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        return sendGet(ApiUrls.getMyStudyHistoryLineChartUrl(), params, callback);
    }


    /**
     * startTime and endTime go into the body as numbers exactly as given. No unit conversion is
     * done here.
     */
    public static void uploadLog(String logUrl, long startTime, long endTime, String moudle, ResponseCallback callback) {

        Map<String,Object> body = new HashMap<>();
        body.put("logUrl",logUrl);
        body.put("startTime",startTime);
        body.put("endTime",endTime);
        // deviceType is always "1" for logs sent from this client.
        body.put("deviceType","1");
        // The body key is module, taken from the moudle argument.
        body.put("module", moudle);

        RequestParams params = new RequestParams();
        // Only userId travels as a query parameter; the log details go in the JSON body.
        params.putString("userId", UserSession.getUserId());
        sendPost(ApiUrls.reportProblemUrl(), params, JsonUtils.toJson(body), callback);
    }

    public static ApiCall getOrgSummary(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        return sendGet(ApiUrls.getStructureUrl(), params, callback);
    }

    /*
    考试学员列表
     */
    public static ApiCall getExamStudentPage(long examId,String searchName,int page,int pageSize,ResponseCallback callback){
        RequestParams requestParams=new RequestParams();
        requestParams.putString("examId",examId+"");
        requestParams.putInt("page",page);
        requestParams.putInt("pageSize",pageSize);
        requestParams.putString("userId",UserSession.getUserId());
        requestParams.putString("orgId",OrgSession.getOrgId());
        // The search name is sent under the key studentId.
        requestParams.putString("studentId",searchName);
        return sendGet(ApiUrls.queryTaskItemExamResultUrl(),requestParams, callback);
    }

    /**
     * The raw Map is serialised as the whole body with no session ids added, so the caller must
     * include any ids the server needs.
     */
    public static void submitFormData(Map jsonMap,ResponseCallback callback){
        sendPost(ApiUrls.updateMyInfoUrl(),null, JsonUtils.toJson(jsonMap),callback);
    }

    public static ApiCall quitClass(long classId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("classId",classId+"");
        return sendGet(ApiUrls.quitClassUrl(), params, callback);
    }

    public static ApiCall listTimedRecords(int timeType,int fromType,int page,int pageSize,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putInt("timeType",timeType);
        params.putInt("fromType",fromType);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getContributionRecordListUrl(), params, callback);
    }

    public static void getLiveInfo2(long itemId,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        // The live id is sent as its decimal text.
        params.putString("liveId",String.valueOf(itemId));
        sendGet(ApiUrls.checkLiveStateUrl(),params,callback);
    }

    /*
    根据ClassEventResItem查看学习完成情况
     */
    public static ApiCall getClassEventResPage(long classId, long eventResId, int type, int page, int pageSize, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putLong("classId",classId);
        params.putLong("eventResId",eventResId);
        params.putInt("type", type);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getEventResFinishUserListUrl(), params, callback);
    }

    public static ApiCall listSubjectComments(int page,int pageSize,String subjectId,long rootCommentId,
                                              ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // subjectId is already a String here and is passed through as is, while rootCommentId
        // stays a long.
        params.putString("subjectId",subjectId);
        params.putLong("rootCommentId",rootCommentId);
        return sendGet(ApiUrls.getReplyCommentListUrl(), params, callback);
    }

    /**
     * Every numeric argument, including the category ids, column id and order type, is sent as
     * text, for example columnId 0 becomes "0". Zero ids are sent, not left out.
     */
    public static void listCompulsoryClasses(long comClassId, long firstComyId, long secondComyId, long columnId, int orderType, int
            pageNum, int pageSize,ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("userId",UserSession.getUserId());
        params.putString("orderType",orderType+"");
        params.putString("comClassId",comClassId+"");
        params.putString("firstComyId",firstComyId+"");
        params.putString("secondComyId",secondComyId+"");
        params.putString("columnId",columnId+"");
        params.putString("pageNum",pageNum+"");
        params.putString("pageSize",pageSize+"");
        // The person group id is taken from the session, so a change of group affects the next
        // call.
        params.putString("personGrpId",UserSession.getPersonGroupId());
        sendGet(ApiUrls.getCompanyColumnCourseInfoUrl(),params,callback);
    }

    public static void listTeacherPage(String teacherId,int page,int pageSize,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putInt("page",page);
        params.putInt("pageSize",pageSize);
        params.putString("teacherId",teacherId);
        sendGet(ApiUrls.getTeacherTopicalListUrl(),params,callback);
    }

    public static ApiCall listUserPage(int page,int pageSize,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putInt("page",page);
        params.putInt("pageSize",pageSize);
        return sendGet(ApiUrls.getMyStudyHistoryRecordUrl(),params,callback);
    }

    public static ApiCall listOrgPage(int page,int pageSize,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putInt("page",page);
        params.putInt("pageSize",pageSize);
        return sendGet(ApiUrls.getPromotionLiveListUrl(),params,callback);
    }

    public static void listClassCourses(int page,int pageSize,String classId,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("page",page+"");
        params.putString("pageSize",pageSize+"");
        // classId is already a String, so appending "" leaves it as it is, including the text
        // "null" if it is null.
        params.putString("classId",classId+"");
        sendGet(ApiUrls.getTrainingStudentsUrl(),params,callback);
    }

    /**
     * Passing null params sends the GET with no parameters. Any identification has to come from
     * sendGet itself.
     */
    public static void syncData(ResponseCallback callback){
        sendGet(ApiUrls.getMyInfoUrl(),null,callback);
    }

    /**
     * The new password and user id travel only in the JSON body, not as query parameters.
     */
    public static void changePassword(String newPassword,ResponseCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("userId",UserSession.getUserId());
        params.put("password",newPassword);
        sendPost(ApiUrls.updateMyInfoUrl(),null,JsonUtils.toJson(params),callback);
    }

    public static ApiCall getClassInfo2(long classId,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putLong("classId",classId);
        return sendGet(ApiUrls.getRankRemarkUrl(),params,callback);
    }

    public static ApiCall listRecordsByTime(int timeType, int fromType,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putInt("timeType",timeType);
        params.putInt("fromType",fromType);
        return sendGet(ApiUrls.getContributionTotalUrl(), params, callback);
    }

    public static ApiCall checkPkAuth(long seasonId, ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        return sendPost(ApiUrls.checkPkAuthUrl(), params, null, callback);
    }

    public static ApiCall examHeartBeat(long examId, ResponseCallback callback) {
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("examId", examId);
        return sendGet(ApiUrls.examHeartBeatUrl(), params, callback);
    }

    public static void listSubjectPage(String orderBy,String subjectId,int page,int pageSize,ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orderType", orderBy);
        // String.valueOf on a String returns the same text, or "null" when subjectId is null.
        params.putString("subjectId", String.valueOf(subjectId));
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        sendGet(ApiUrls.getSubjectRootCommentListUrl(), params, callback);
    }

    public static ApiCall cancelLibraryCollect(long libraryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        // dataMap is never filled, so the body is the JSON form of an empty map, and libraryId
        // goes only as a parameter.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        params.putLong("libraryId", libraryId);
        String postJson = JsonUtils.toJson(dataMap);
        return sendPost(ApiUrls.cancelElviRixCollectUrl(), params, postJson, callback);
    }

    public static ApiCall listPersonGroupAll(int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("userId", UserSession.getUserId());
        params.putString("personGrpId", UserSession.getPersonGroupId());
        params.putString("pageNum", page + "");
        params.putString("pageSize", pageSize + "");
        return sendGet(ApiUrls.searchMoreFavoriteNumUrl(), params, callback);
    }

    public static ApiCall listModuleClasses(int page, int pageSize, String moduleCode, boolean showNotUsed, ResponseCallback callback) {
        RequestParams params=new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("moduleCode",moduleCode);
        // The boolean is sent as 1 or 0 under isOnlyShowNotUsedClass.
        params.putInt("isOnlyShowNotUsedClass", showNotUsed ? 1 : 0);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getMyCreateClassListUrl(), params, callback);
    }

    /*
    获取此标签下的所有技能
    */
    public static void getCompetencyListByClassId(String compyClassId,long comClassIdPath,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("userId",UserSession.getUserId());
        params.putString("compyClassId",compyClassId);
        // parentId is sent only for a positive comClassIdPath. Zero or negative means no parent,
        // and the key is left out.
        if (comClassIdPath > 0) {
            params.putString("parentId", String.valueOf(comClassIdPath));
        }
        params.putString("personGrpId",UserSession.getPersonGroupId());
        sendGet(ApiUrls.getCompetencyListByClassIdUrl(),params,callback);
    }

    /**
     * The userId here is the argument, not the session user, so this can ask about any user.
     */
    public static void getUser3rdInfo(String userId,ResponseCallback callback) {
        RequestParams params=new RequestParams();
        params.putString("userId", userId);
        sendGet(ApiUrls.getMyUser3rdInfoUrl(),params,callback);
    }

    public static void submitExtendRecord(String extendId,String objId,String searchText,String hopedTime,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("extendId",extendId);
        params.putString("objId",objId);
        // searchText is sent as studentId and hopedTime as id. The keys, not the argument names,
        // are what the server receives.
        params.putString("studentId",searchText);
        params.putString("id",hopedTime);
        sendGet(ApiUrls.getTaskItemQuestResultUrl(),params,callback);
    }

    public static ApiCall postDiscussAnswer(long subjectId, DiscussAnswerPVo commentPost, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("subjectId", subjectId);
        // The answer object becomes the JSON body while the ids go as parameters, the same way as
        // postDiscussQuestion2.
        String postJson = JsonUtils.toJson(commentPost);
        return sendPost(ApiUrls.updateDiscussAnswerUrl(), params, postJson, callback);
    }

    /**
     * This call returns nothing to its caller and takes no callback of its own.
     */
    public static void readCourseCheckIn(String courseId){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("courseId", courseId);
        // the response is not needed
        sendGet(ApiUrls.readCourseCheckInUrl(), params, new ResponseCallback() {
        });
    }

    public static ApiCall getTeacherInfo(long teacherId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("teacherId", teacherId);
        return sendGet(ApiUrls.getEarliestTeachingRecordUrl(), params, callback);
    }

    public static ApiCall getUserOrgList(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getPasswordTokenUrl(), params, callback);
    }

    public static ApiCall quitDiscussGroup(String groupId,ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("groupId", groupId);
        // groupId and userId go both as query parameters and inside the JSON body, so both places
        // carry the same values.
        params.putString("userId", UserSession.getUserId());;

        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userId", UserSession.getUserId());;
        // org.json builds the body object straight from the map, so the map's keys become the JSON
        // fields.
        JSONObject object = new JSONObject(map);
        return sendPost(ApiUrls.quitDiscussGroupUrl(), params, object.toString(), callback);
    }


    public static ApiCall listGroupPage(int type, int sort,String groupId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        // Without a group id the key is left out, and the list is not limited to one group.
        if (!TextUtils.isEmpty(groupId)) {
            params.putString("groupId", groupId);
        }
        params.putInt("type", type);
        params.putInt("sort", sort);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return sendGet(ApiUrls.getDiscussTrendsListUrl(), params, callback);
    }


    public static ApiCall collectLibrary(long libraryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        // As in cancelLibraryCollect, the body is an empty map and libraryId is sent only as a
        // parameter.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        params.putLong("libraryId", libraryId);
        String postJson = JsonUtils.toJson(dataMap);
        return sendPost(ApiUrls.collectElviRixUrl(), params, postJson, callback);
    }

    public static ApiCall getGameQuest(String questId, String gameInstId, String gameId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("questId", questId);
        params.putString("gameInstId", gameInstId);
        params.putString("gameId", gameId);
        return sendGet(ApiUrls.getBigQuestUrl(), params, callback);
    }

    /*
    根据用户id和年份返回个人
     */
    public static ApiCall getYearSummary(String year,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        // The year is passed through as text under queryYear.
        params.putString("queryYear",year);
        return sendGet(ApiUrls.getStudyScoreSummaryUrl(), params, callback);
    }

    public static void syncPersonGroup(ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("userId",UserSession.getUserId());
        params.putString("personGrpId",UserSession.getPersonGroupId());
        sendGet(ApiUrls.getCompetencyClassListUrl(),params,callback);
    }

    /**
     * This asks about the given userId for the given year. No session org is attached.
     */
    public static void getUserYearSummary(String userId,String year,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",userId);
        params.putString("queryYear",year);
        sendGet(ApiUrls.getUser3rdStudyStatisticsUrl(), params, callback );
    }

    public static ApiCall getSubmitDetail2(long id, ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("submitId", id+"");
        return sendGet(ApiUrls.getOtherAppsInfoUrl(), params, callback);
    }

    public static void listPagedSubmits(int page,int pageSize,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("page",page+"");
        params.putString("pageSize",pageSize+"");
        sendGet(ApiUrls.getMyClassCommentsUrl(),params,callback);
    }

    public static ApiCall deleteSubmit(long submitId,ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.putString("userId",UserSession.getUserId());
        params.putString("orgId",OrgSession.getOrgId());
        params.putString("submitId",submitId+"");
        // An empty string body is sent rather than null, so the POST always carries a body, even
        // an empty one.
        return sendPost(ApiUrls.recallAppsInfoUrl(), params, "", callback);
    }

    public static ApiCall getTeachingRecordList(long teacherId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params= new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("teacherId", teacherId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getTeachingRecordListUrl(), params, callback);
    }

    // ==================== Shared helpers of sendGet / sendPost ====================

    /**
     * GET under the name the older request builders use.
     */
    public static ApiCall request(String url, RequestParams params, ResponseCallback callback) {
        return sendGet(url, params, callback);
    }

    /**
     * POST with a JSON body under the name the older request builders use.
     */
    public static ApiCall requestWithBody(String url, RequestParams params, String body, ResponseCallback callback) {
        return sendPost(url, params, body, callback);
    }

    public static void logRequestError(String tag, String url, RequestParams params) {
        Logger.log(tag, url + " " + params);
    }

    /**
     * Failure of a request (an HTTP status other than 2xx, or no answer at all). The statuses that
     * handleResponseError treats by the callback's state (401/819 auth failure, 801 logged out,
     * -999 no answer) go there; every other failure reaches the caller's onFailure.
     */
    public static void handleFailure(String url, ResponseCallback callback, int code, String content) {
        logRequestError("HTTP_FAILURE", url, new ErrorInfo(code + " ", content));
        if (code == 401 || code == 819 || code == 801 || code == ApiEndpoints.NO_ANSWER) {
            handleResponseError(url, callback, code, content);
        } else {
            callback.onFailure(code, content);
        }
    }

    /**
     * Downloads url into the file at target; the caller hears of it through callback.
     */
    public static HttpResponse downloadFile(String target, String url, ResponseCallback callback) {
        return executeSync(target, url, callback);
    }

    // ==================== Requests under the names their callers use ====================

    public static void fetchAppUsingProtocol(String orgCode, ResponseCallback callback) {
        getAppProtocol(orgCode, callback);
    }

    public static void getCompanyConfig(String orgCode, boolean justUserId, ResponseCallback callback) {
        requestOrgDevice(orgCode, justUserId, callback);
    }

    /**
     * The signed-in user's login info (the same fields the login answers with), looked up by the
     * login id saved at the last login.
     */
    public static void getLoginInfo(String loginId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("loginId", loginId);
        params.put("orgId", OrgSession.getOrgId());
        sendGet(ApiUrls.getLoginInfoUrl(), params, callback);
    }

    public static void addCollection(String objId, String objType, ResponseCallback callback) {
        submitObject(objId, objType, callback);
    }

    public static void addFavorite(String objId, String objType, ResponseCallback callback) {
        submitObject(objId, objType, callback);
    }

    public static ApiCall addInteractComment(String interactId, String commentId, ResponseCallback callback) {
        return postInteractComment(interactId, commentId, callback);
    }

    public static void addUserLibrary(int openFlag, UploadDataVo data, ResponseCallback callback) {
        uploadData(openFlag, data, callback);
    }

    public static void updateUserLibrary(long libraryId, int openFlag, UploadDataVo data, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putLong("libraryId", libraryId);
        params.putInt("autoSendFlag", openFlag);
        sendPost(ApiUrls.updateCelebrityLibraryUrl(), params, JsonUtils.toJson(data), callback);
    }

    public static ApiCall adoptAnswer(long interactId, ResponseCallback callback) {
        return adoptInteractAnswer(interactId, callback);
    }

    public static ApiCall reportAnswer(long subjectId, ResponseCallback callback) {
        return adoptDiscussAnswer(subjectId, callback);
    }

    public static ApiCall appraiseComment(String subjectId, String commentId, ResponseCallback callback) {
        return likeComment(subjectId, commentId, callback);
    }

    /**
     * The users muted in the chat room.
     */
    public static ApiCall queryGagUser(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("chatRoomId", chatRoomId);
        return sendGet(ApiUrls.queryGagUserUrl(), params, callback);
    }

    public static ApiCall getChatRoomState(long chatRoomId, ResponseCallback callback) {
        return getChatRoom(chatRoomId, callback);
    }

    public static void notifyChatUser(long chatRoomId, String userUuid, ResponseCallback callback) {
        fetchChatRoomUser(chatRoomId, userUuid, callback);
    }

    public static ApiCall enterChatRoom(String roomId, ResponseCallback callback) {
        return enterRoom(roomId, callback);
    }

    public static ApiCall enterChatRoom(String roomId, String ticket, ResponseCallback callback) {
        return fetchRoomToken(roomId, ticket, callback);
    }

    /**
     * The current user's own rank in the assessment.
     */
    public static ApiCall fetchAssessment(long assessId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putLong("assessId", assessId);
        return sendGet(ApiUrls.getMyAssessRankUrl(), params, callback);
    }

    public static ApiCall fetchByInternalId(long internalId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("internalId", internalId);
        return sendGet(ApiUrls.getThemePlanTimeStateUrl(), params, callback);
    }

    public static ApiCall getDepartmentInfo(long internalId, long deptId, ResponseCallback callback) {
        return fetchDeptDetail(internalId, deptId, callback);
    }

    public static ApiCall getDepartmentPlanList(int page, int pageSize, long internalId, long deptId, int currentTab, int status, int expand, ResponseCallback callback) {
        return queryDeptPageFiltered(page, pageSize, internalId, deptId, currentTab, status, expand, callback);
    }

    public static ApiCall getDepartmentsByFinishCount(int page, int pageSize, long internalId, long deptId, int finishCount, String deptName, ResponseCallback callback) {
        return queryDeptPage(page, pageSize, internalId, deptId, finishCount, deptName, callback);
    }

    /**
     * Departments of the training filtered by submit state; a negative state or an empty name
     * leaves that filter out.
     */
    public static ApiCall searchDepartmentsByState(int page, int pageSize, long internalId, long deptId, int state, String deptName, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putLong("internalId", internalId);
        params.putLong("deptId", deptId);
        if (state >= 0) {
            params.putInt("state", state);
        }
        if (!TextUtils.isEmpty(deptName)) {
            params.put("deptName", deptName);
        }
        return sendGet(ApiUrls.getDeptSubmitListUrl(), params, callback);
    }

    public static void getDeptHierarchyList(int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.putInt("type", type);
        sendGet(ApiUrls.getDeptHierarchyListUrl(), params, callback);
    }

    public static ApiCall fetchGameDetail(String gameId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("gameId", gameId);
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getPreGameUrl(), params, callback);
    }

    public static ApiCall fetchLotteryInfo(String objType, String objId, ResponseCallback callback) {
        return enterObject2(objType, objId, callback);
    }

    public static ApiCall startLottery(long lotteryId, String objType, String objId, ResponseCallback callback) {
        return joinLottery(lotteryId, objType, objId, callback);
    }

    public static ApiCall fetchSignRecord(long classId, long signId, ResponseCallback callback) {
        return getClassSignRecord(classId, signId, callback);
    }

    public static ApiCall getSignInRecord(long classId, long signId, ResponseCallback callback) {
        return getSignInInfo(classId, signId, callback);
    }

    public static void getUserLibraryDetail(String libraryId, ResponseCallback callback) {
        getLibraryDetail(libraryId, callback);
    }

    /**
     * Libraries of the user library; a classify of 0 leaves that filter out.
     */
    public static ApiCall getUserLibraryList(int page, int pageSize, String search, String creator, int isShare, String orderBy, long classify, ResponseCallback callback) {
        return searchLibraryResources(page, pageSize, isShare, -1, search, creator, orderBy, classify > 0 ? String.valueOf(classify) : "", callback);
    }

    public static ApiCall searchResources(int page, int pageSize, int isShare, int resTypeId, String search, String creator, String orderBy, String classify, ResponseCallback callback) {
        return searchLibraryResources(page, pageSize, isShare, resTypeId, search, creator, orderBy, classify, callback);
    }

    public static ApiCall loadUserProfile(long seasonId, ResponseCallback callback) {
        return getSeasonRanking(seasonId, callback);
    }

    /**
     * Root comments of a library (object type 5, the type its collection uses).
     */
    public static void getLibraryComments(long libraryId, int pageNum, int pageSize, int commentType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("objId", "" + libraryId);
        params.putString("objType", "5");
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        params.putString("commentType", "" + commentType);
        sendGet(ApiUrls.getBasicCourseRootCommentsUrl(), params, callback);
    }

    public static ApiCall postElviRix(PostDataBodyVo body, ResponseCallback callback) {
        return submitPostData(body, callback);
    }

    public static void getCollectedTopicList(int page, int pageSize, String search, ResponseCallback callback) {
        searchPageList(page, pageSize, search, callback);
    }

    public static void getCommentList(long courseId, int pageNum, int pageSize, int commentType, ResponseCallback callback) {
        requestObjComments(courseId, pageNum, pageSize, commentType, callback);
    }

    public static ApiCall getMarkInfo(long submitId, ResponseCallback callback) {
        return fetchSubmit(submitId, callback);
    }

    public static ApiCall submitPage(int page, int pageSize, long classifyId, int type, ResponseCallback callback) {
        return loadClassifiedPage(page, pageSize, classifyId, type, callback);
    }

    public static void getDiscussSubject(String subjectId, ResponseCallback callback) {
        requestSubject(subjectId, callback);
    }

    public static ApiCall getMatchResult(long seasonId, long matchId, ResponseCallback callback) {
        return querySeasonMatch(seasonId, matchId, callback);
    }

    public static ApiCall getSectionItems(long courseId, int page, int pageSize, ResponseCallback callback) {
        return getCourseSectionPage(courseId, page, pageSize, callback);
    }

    public static void getSectionList(long courseId, int pageNum, int pageSize, ResponseCallback callback) {
        loadCoursePageNum(courseId, pageNum, pageSize, callback);
    }

    /**
     * The users who rewarded coins to the object.
     */
    public static ApiCall queryEnterTarget(String objType, String objId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("objType", objType);
        params.put("objId", objId);
        return sendGet(ApiUrls.getOfferCoinUserListUrl(), params, callback);
    }

    public static void rateCourse(int type, String courseId, int score, ResponseCallback callback) {
        submitStar(type, courseId, score, callback);
    }

    public static void rewardCoins(String objType, String objId, String objName, String coinNums, ResponseCallback callback) {
        spendCoin(objType, objId, objName, coinNums, callback);
    }

    public static ApiCall searchGroups(String groupId, String name, int page, int pageSize, ResponseCallback callback) {
        return searchGroupUsers(groupId, name, page, pageSize, callback);
    }
}
