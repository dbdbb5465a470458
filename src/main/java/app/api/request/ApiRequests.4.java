package app.api.request;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSearchBodyVo;

import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.http.core.request.ResponseCallback;
import app.http.core.request.ApiCall;
import app.session.account.UserSession;
import app.session.account.OrgSession;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiRequests {
    public static int STATE_RETRY = 3;
    public static int STATE_AUTH_C = 4;

    public static ApiCall loadUserProfile(ResponseCallback cb) {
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

    public static ApiCall loadCourseInfo(long courseId, ResponseCallback cb) {
        RequestParams params = new RequestParams();
        params.putString("courseId", "" + courseId);
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        return sendGet(ApiUrls.getRecommendCourseListUrl(), params, cb);
    }

    public static ApiCall loadPointList(int pageNum, int pageSize, String currRawId, String direction, ResponseCallback cb) {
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

    public static void markReadById(long itemId, int type, ResponseCallback cb) {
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

    public static void submitTeacherTask(String teacherId, int currPage, ResponseCallback cb) {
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

    public static ApiCall postSignRequest(String signImgId, String targetId, ResponseCallback cb) {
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



}
