package app.api.request;

import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;

import app.data.session.OrgSession;
import app.data.session.UserSession;
import app.net.http.ApiEndpoints;
import app.net.http.client.ApiCall;
import app.net.http.client.ResponseCallback;
import app.util2.HashUtils;
import app.util2.JsonUtils;
import app.util2.LanguageUtils;
import app.util2.ViewUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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

    public static void getLiveState(long liveId, ResponseCallback callback) {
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

    public static ApiCall getLibraryList(ResponseCallback callback) {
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

    public static ApiCall getRoomInfo(String resId, ResponseCallback callback) {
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
    public static void registerDevicePush(PushRegisterParams params, ResponseCallback callback) {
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
    public static ApiCall getLibraryDetail(long libraryId, ResponseCallback callback) {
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
    public static ApiCall getSignDefine(String signId, String classId, ResponseCallback callback) {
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

}
