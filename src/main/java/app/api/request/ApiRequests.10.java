package app.api.request;

import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;

import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.client.core.session.store.OrgSession;
import app.client.core.session.store.UserSession;
import app.client.core.network.http.callback.ResponseCallback;
import app.client.core.network.http.callback.ApiCall;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that each build one request's parameters and hand them to sendGet or sendPost.
 * Methods that return ApiCall give the caller the in-flight call; the void ones drop it, so their
 * callers cannot reach the call afterwards.
 */
public class ApiRequests {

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

    public static void joinChatRoom(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putString("chatRoomId", chatRoomId+"");
        // Nothing goes in the body here, so the server gets the chat room id only through the
        // query parameters.
        sendPost(ApiUrls.quitChatRoomUrl(), params, null, callback);
    }

    public static ApiCall getExamResult(long examId, long examResultId, ResponseCallback callback) {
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
    public static void submitRequestParam(String content,ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("reqParam",content);
        sendGet(ApiUrls.getColumnListUrl(),params,callback);
    }


    /**
     * The string passed in goes out as teacherId exactly as the caller built it.
     */
    public static void assignTeacher(String jsonStr,ResponseCallback callback){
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
    public static void queryOrgByCode(String orgCode,ResponseCallback callback){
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

    public static ApiCall getClassStatus(long classId, ResponseCallback callback) {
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

    public static ApiCall getSeasonInfo(long seasonId, ResponseCallback callback){
        RequestParams params=new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("seasonId", seasonId);
        return sendPost(ApiUrls.checkPkAuthUrl(), params, null, callback);
    }

    public static ApiCall getExamInfo(long examId, ResponseCallback callback) {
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

    public static ApiCall getLibraryDetail2(long libraryId, ResponseCallback callback) {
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
    public static void addCompyClass(String compyClassId,long comClassIdPath,ResponseCallback callback){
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
    public static void resetUser(String userId,ResponseCallback callback) {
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
    public static void subscribeCourse(String courseId){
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

    public static ApiCall queryGroupDetail(String groupId,ResponseCallback callback) {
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
        JSONObject object2 = new JSONObject(map);
        return sendPost(ApiUrls.quitDiscussGroupUrl(), params, object2.toString(), callback);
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


    public static ApiCall getLibraryStatus(long libraryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());

        // As in getLibraryDetail2, the body is an empty map and libraryId is sent only as a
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

    public static ApiCall listTeacherCourses(long teacherId, int page, int pageSize, ResponseCallback callback) {
        RequestParams params= new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("teacherId", teacherId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return sendGet(ApiUrls.getTeachingRecordListUrl(), params, callback);
    }

}
