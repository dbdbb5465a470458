package app.api.request;

import android.os.Build;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RefuseVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreVo;

import app.util2.JsonUtils;
import app.data.session.OrgSession;
import app.data.session.UserSession;
import app.net.http.ApiEndpoints;
import app.net.http.core.ApiCall;
import app.net.http.core.ClientAdapter;
import app.net.http.core.ErrorInfo;
import app.net.http.core.HttpConfig;
import app.net.http.core.HttpResponse;
import app.net.http.core.ResponseCallback;
import app.net.http.core.SslConnectionFactory;
import app.util.log2.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * API 接口封装
 */
public class ApiRequests {

    // 状态定义
    public static int STATE_RETRY = 3;
    public static int STATE_AUTH_C = 4;

    public static ApiEndpoints api;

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
                secure.setCompatMode(Build.VERSION.SDK_INT < 23);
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

    public static ApiCall submitApps(AppsSubmitInfoVo2 vo, ResponseCallback callback) {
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

    public static ApiCall fetchChatRoom2(long chatRoomId, ResponseCallback callback) {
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

    public static void removeLibraryEntry(long libraryId, ResponseCallback callback) {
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

    public static void removeLibrary(long libraryId,ResponseCallback callback) {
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

    public static ApiCall fetchObjectList(int tagType, ResponseCallback callback){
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

    public static void fetchClassStudents(int pageNum, String classId, ResponseCallback callback) {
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
}
