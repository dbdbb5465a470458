package app.api.request;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.QueryMsgParamVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.TargetDeviceVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.OpinionFeedbackVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionVoiceResultVo;

import app.util2.JsonUtils;
import app.core.common.data.session.OrgSession;
import app.core.common.data.session.UserSession;
import app.core.common.http.client.ApiEndpoints;
import app.core.common.http.client.callback.ResponseCallback;
import app.core.common.http.client.callback.ApiCall;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequests {
    /**
     * Shared endpoint holder, one for the whole class.
     */
    public static ApiEndpoints api;

    /**
     * Request state codes that are passed to callbacks through setState. The value 2 is not used.
     */
    public static int STATE_AUTH_A = 1;
    public static int STATE_RETRY = 3;
    public static int STATE_AUTH_C = 4;
    public static int STATE_AUTH_D = 5;
    public static int STATE_AUTH_E = 6;
    public static int STATE_AUTH_F = 7;

    // set while the access token request is in flight
    public static boolean busy;


    public static void reportCoinEarned(String targetType, String subjectId,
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
        return sendGet(ApiUrls.getSerialDetailUrl(), params, callback);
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

    public static ApiCall getSeasonDetail(long raceId, ResponseCallback callback) {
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

    public static ApiCall getClassDetail2(long classId, ResponseCallback callback) {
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


    public static ApiCall getSubjectComment(String subjectId, String filterItem, ResponseCallback callback) {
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
    public static ApiCall getGroupInfo(String classId, ResponseCallback callback) {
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

    public static ApiCall getCommentDetail(String commentId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("commentId", commentId);
        return sendGet(ApiUrls.deleteInteractCommentUrl(), params, callback);
    }

    public static void exitChatRoom(long chatRoomId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("chatRoomId", "" + chatRoomId);
        // The POST carries no body, only query parameters.
        sendPost(ApiUrls.joinChatRoomUrl(), params, null, callback);
    }

    public static ApiCall getQuestionDetail(long questionId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());
        params.put("questionId", questionId);
        // An empty string is sent as the body, not null, so the POST still carries a body.
        return sendPost(ApiUrls.deleteCourseQuestionUrl(), params, "", callback);
    }

    public static ApiCall getSubjectDetail(long subjectId, ResponseCallback callback) {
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

    public static ApiCall getAiTrainResult(long trainId, long resultId, ResponseCallback callback) {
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


}
