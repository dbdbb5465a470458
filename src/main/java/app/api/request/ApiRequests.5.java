package app.api.request;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.CheckWordVo;

import app.core.session.OrgSession;
import app.core.session.UserSession;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.net.http.ApiEndpoints;
import app.net.http.callback.ApiCall;
import app.net.http.callback.ResponseCallback;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that build each request's query parameters from the arguments and the current
 * user and org sessions, then hand them to sendGet or sendPost. Methods returning ApiCall pass
 * back sendGet's or sendPost's result to the caller. The void ones drop that result, so their
 * caller gets no handle on the call.
 */
public class ApiRequests {
    /**
     * This is a public static field. Any assignment to it is visible to every user of this class.
     */
    public static ApiEndpoints api;

    /**
     * These are public, static and not final, so reassigning either one changes the state set by
     * every later call that uses it. STATE_AUTH_C is 4 and STATE_AUTH_F is 7.
     */
    public static int STATE_AUTH_C = 4, STATE_AUTH_F = 7;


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

    public static void requestSubjectList(String subjectId, ResponseCallback callback) {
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

    public static void getUserPage(int page, int pageSize, ResponseCallback callback) {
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

    public static void refreshLibraryCache(long thirdId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", "" + thirdId);

        // There is no body, so libraryId is the only data the request carries, and it travels in
        // the query.
        sendPost(ApiUrls.deleteCelebrityLibraryUrl(), params, null, callback);
    }

    public static void loadLibraryStats(long thirdId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", "" + thirdId);

        // The libraryId is sent in the query with a null body, the same shape as
        // refreshLibraryCache but to a different URL.
        sendPost(ApiUrls.shareCelebrityUrl(), params, null, callback);
    }

    public static void syncLibrary(long thirdId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("libraryId", "" + thirdId);

        // The libraryId is sent in the query with a null body, the same shape as
        // refreshLibraryCache but to a different URL.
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

    public static ApiCall getClassMembers(long classId, int page, int pageSize, ResponseCallback callback) {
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

    public static ApiCall getExamResult(long classId, long eventResId, long examResultId, ResponseCallback callback) {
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

    public static ApiCall getAnswerDetail(long answerId, ResponseCallback callback) {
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
}
