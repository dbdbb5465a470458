package app.api.request;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataBodyVo;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataVo;

import app.core.session.OrgSession;
import app.core.session.UserSession;
import app.network.http.callback.ApiCall;
import app.network.http.callback.ResponseCallback;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points for HTTP calls. Most methods build a RequestParams with the current user and
 * org taken from the session, add their own fields, and hand off to request or requestWithBody.
 * Methods that return ApiCall give the caller the handle for that call; the void ones drop it.
 */
public class ApiRequests {

    /**
     * Request-state code set on the callback before a call. Only fetchVersionedResource sets it.
     * These fields are public and not final, so any code can change the value every later call
     * uses.
     */
    public static int STATE_AUTH_B = 2;
    /**
     * Request-state code set on the callback by joinChatRoom and enterChatRoomType before their
     * body requests.
     */
    public static int STATE_RETRY = 3;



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

    public static void muteChatRoomUser(String roomId, long userId, String uuid, ResponseCallback callback) {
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

    public static ApiCall fetchByIdList(List<Long> ids, ResponseCallback callback) {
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

    public static ApiCall joinChatRoom(String roomId, ResponseCallback callback) {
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
    public static void fetchVersionedResource(String resource, ResponseCallback callback) {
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

    public static ApiCall enterChatRoomType(String id, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("roomId", id);
        params.putInt("type", type);

        // Same state as joinChatRoom, set before sending. This call adds no userId or orgId, only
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

    public static void submitDeviceInfo(ResponseCallback callback) {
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

    public static ApiCall updateSerialUuid(long instId, String uuid, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        params.putLong("mainId", instId);
        params.putString("serialUuid", uuid);

        return request(ApiUrls.getAttachmentListUrl(), params, callback);
    }

}
