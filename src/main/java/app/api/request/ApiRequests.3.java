package app.api.request;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataBodyVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCourseReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertMaterialVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;

import app.util2.JsonUtils;
import app.account.session.OrgSession;
import app.account.session.UserSession;
import app.network.core.http.ResponseCallback;
import app.network.core.http.ApiCall;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request builders. Each method reads the current org and user ids from the sessions at
 * call time, packs them with its arguments into query parameters or a JSON body, and hands the
 * result to sendGet or sendPost. Methods that return the ApiCall let the caller keep the handle;
 * the void ones drop it.
 */
public class ApiRequests {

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
	 * This field is public, static and not final, so any code can reassign it. A reassignment
	 * changes the mode that loadResourceInfo and loadResourceData put on every later callback.
	 */
	public static int STATE_AUTH_B = 2;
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
     * This field is public, static and mutable. Its current value is what fetchByUuid applies to
     * the callback on each call.
     */
    public static int STATE_RETRY = 3;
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

	public static void submitTaskItem(String taskItemId, String taskId, ResponseCallback callback) {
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
	public static void fetchCompetency(long masterId, String competencyId, ResponseCallback callback) {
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


	public static ApiCall fetchSubmitDetail(int pageNo, int pageSize, long mainId, ResponseCallback callback) {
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
	public static ApiCall fetchInteract(long interactId, ResponseCallback callback) {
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

	public static void fetchOrgList(ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("orgId", OrgSession.getOrgId());
		requestParams.putString("userId", UserSession.getUserId());

		sendGet(ApiUrls.getAdvPageUrl(), requestParams, callback);
	}

	/**
	 * The request sends only the class id and the user id, and it is made as a GET.
	 */
	public static void removeClass(String classId, ResponseCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.putString("classId", classId);
		requestParams.putString("userId", UserSession.getUserId());

		sendGet(ApiUrls.queryTrainingClassInfoUrl(), requestParams, callback);
	}

	/**
	 * This field is public, static and mutable. fetchCourseScene reads it on every call.
	 */
	public static int STATE_AUTH_D = 5;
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
	public static void fetchObjDetail(long objId, ResponseCallback callback) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("objType", "1");
		map.put("objId", objId);
		map.put("userId", UserSession.getUserId());
		map.put("orgId", OrgSession.getOrgId());

		sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(map), callback);
	}
}
