/*
 * Builds absolute endpoint URLs as plain strings. Each getter joins one of five mutable static
 * host fields, a fixed service prefix from a base-URL method, and a literal path. The host is read
 * on every call, and nothing is cached. The hosts start at index 0 of the ServerConfig arrays, and
 * switchServerEnvironment moves every host to index 1 or 2. URLs built after a switch point at the
 * new servers, while strings taken earlier keep the old host. A few paths carry %s or %d slots
 * that callers fill with String.format, and the methods near the end only delegate to other
 * getters under another name.
 */
package app.api.request;

public class ApiUrls {

    /**
     * Host behind getFrontBaseUrl, which most getters here go through. It takes index 0 of the
     * study URL array when the class loads. After that it changes only through
     * switchServerEnvironment or a direct assignment, since the field is public and not final.
     */
    public static String frontServerHost = ServerConfig.getStudyUrls()[0];
    /**
     * One host serves two prefixes, /message-front and /platform-3rdsvc. Switching it therefore
     * moves the message inbox URLs and the face URLs together.
     */
    public static String gatewayHost = ServerConfig.getAssetUrls()[0];
    /**
     * Host for every /streaming URL (the rtc, record and client paths). It starts at index 0 of
     * the stream URL array.
     */
    public static String streamingHost = ServerConfig.getStreamUrls()[0];

    /**
     * Host for every /aitraining URL, so each aiTrain getter follows this one field.
     */
    public static String aiTrainingHost = ServerConfig.getApiUrls()[0];

    /**
     * Host behind /bs-sat. Only the four studyProgress and studyProcess getters near the top use
     * it.
     */
    public static String satHost = ServerConfig.getPlatformUrls()[0];

    /**
     * Read from ServerConfig.getEnvName() once, at class initialisation, and used as a path
     * segment by the two face URLs. The studyProgress and studyProcess getters call getEnvName()
     * on every call instead. The face URLs keep the value seen at load unless this public field is
     * reassigned.
     */
    public static String personId = ServerConfig.getEnvName();


    /**
     * String.format only fills the env name into the path literal; the host part is joined outside
     * the format call. Example: satHost H and env name E give
     * H/bs-sat/studyProgress/E/studyingCourseProgress.
     */
    public static String getStudyingCourseProgressUrl() {
        return getBsSatBaseUrl() + String.format("/studyProgress/%s/studyingCourseProgress", ServerConfig.getEnvName());
    }

    /**
     * Built the same way as the progress URL but under /studyProcess. The env name is fetched anew
     * on each call, so the result reflects whatever getEnvName() returns at that moment.
     */
    public static String reportReadingCourseEventUrl() {
        return getBsSatBaseUrl() + String.format("/studyProcess/%s/reportReadingCourseHBEvent", ServerConfig.getEnvName());
    }

    /**
     * Differs from the single-event URL above only by the trailing Batch in the last segment. A
     * change to the studyProcess prefix has to be made in all three studyProcess getters.
     */
    public static String reportReadingCourseBatchUrl() {
        return getBsSatBaseUrl() + String.format("/studyProcess/%s/reportReadingCourseHBEventBatch", ServerConfig.getEnvName());
    }

    /**
     * Same satHost, same /bs-sat prefix and same env segment as the two reading-event URLs. Only
     * the final segment differs.
     */
    public static String reportWatchingLiveEventUrl() {
        return getBsSatBaseUrl() + String.format("/studyProcess/%s/reportWatchingLiveHBEvent", ServerConfig.getEnvName());
    }

    public static String getCustomerServiceChatUrl() {
        // An absolute URL that uses no host field, so switchServerEnvironment never changes it.
        // getCustomerServiceUrl returns this same string.
        return "https://www.sobot.com/chat/h5/index.html";
    }

    /**
     * Moves each host to the other of slots 1 and 2: if a host equals slot 1 it becomes slot 2,
     * otherwise it becomes slot 1. From the load value (slot 0), the first call lands on slot 1,
     * the second on slot 2 and the third on slot 1 again; slot 0 is never restored. If slot 0
     * equals slot 1, the first call goes straight to slot 2. Each array needs at least three
     * entries or the indexing throws ArrayIndexOutOfBoundsException. Each host must be non-null,
     * because equals is called on it.
     */
    public static void switchServerEnvironment() {
        // Each host is compared only with its own array, so the five services switch on their own.
        // A host whose current value is neither slot 1 nor slot 2, for example after a direct
        // assignment, goes to slot 1.
        frontServerHost = frontServerHost.equals(ServerConfig.getStudyUrls()[1])
                ? ServerConfig.getStudyUrls()[2] : ServerConfig.getStudyUrls()[1];
        gatewayHost = gatewayHost.equals(ServerConfig.getAssetUrls()[1])
                ? ServerConfig.getAssetUrls()[2] : ServerConfig.getAssetUrls()[1];
        streamingHost = streamingHost.equals(ServerConfig.getStreamUrls()[1])
                ? ServerConfig.getStreamUrls()[2] : ServerConfig.getStreamUrls()[1];
        aiTrainingHost = aiTrainingHost.equals(ServerConfig.getApiUrls()[1])
                ? ServerConfig.getApiUrls()[2] : ServerConfig.getApiUrls()[1];
        // satHost takes part in the same toggle. The bs-sat URLs also embed the env name, which
        // this method leaves as it is.
        satHost = satHost.equals(ServerConfig.getPlatformUrls()[1])
                ? ServerConfig.getPlatformUrls()[2] : ServerConfig.getPlatformUrls()[1];
    }

    /**
     * Base for nearly every getter below, read fresh on each call. Example: frontServerHost H
     * gives H/front, and after a switch the same call gives the new host followed by /front.
     */
    public static String getFrontBaseUrl() {
        return frontServerHost + "/front";
    }

    public static String getMessageBaseUrl() {
        // Built on gatewayHost. The inbox badge, target notification, Android check-in and unbind
        // getters all go through this prefix.
        return gatewayHost + "/message-front";
    }

    public static String getStreamingBaseUrl() {
        // Prefix for the rtc, record and client connect endpoints. Switching streamingHost moves
        // all of them at once.
        return streamingHost + "/streaming";
    }

    public static String getAiTrainingBaseUrl() {
        // Prefix shared by every aiTrain endpoint. None of them uses the front host.
        return aiTrainingHost + "/aitraining";
    }

    public static String getBsSatBaseUrl() {
        // Used only by the four env-name URLs at the top of the class.
        return satHost + "/bs-sat";
    }

    public static String get3rdPlatformBaseUrl() {
        // Second prefix on gatewayHost. Only the two face URLs use it, and both insert personId
        // after /face/.
        return gatewayHost + "/platform-3rdsvc";
    }


    //清除消息角标
    public static String purgeMessageBadgeUrl() {
        // Goes through gatewayHost, not the front host, and carries a /v1 segment. It follows
        // getMessageBaseUrl when environments switch.
        return getMessageBaseUrl() + "/v1/messageInbox/purgeBadge";
    }


    // 获取OSS授权
    public static String getAssumeRoleAuthUrl() {
        // Shares the /ossAuth prefix with getTempAssumeRoleUrl. Both resolve against
        // frontServerHost at call time.
        return getFrontBaseUrl() + "/ossAuth/getAssumeRoleAuthorization";
    }


    //获取班级用户列表
    public static String getClassUserListUrl() {
        // One of many /classDefine routes, such as join, quit, checkRole and the class lists.
        // Moving that prefix means editing each literal separately, because no shared constant
        // holds it.
        return getFrontBaseUrl() + "/classDefine/classUserList";
    }


    //查看用户分数
    public static String getUserScoreUrl() {
        // Plain concatenation with no parameters: frontServerHost H yields
        // H/front/personalCenter/getUserScore. Any user id has to travel in the request itself.
        return getFrontBaseUrl() + "/personalCenter/getUserScore";
    }


    //获取收藏的题目的列表
    public static String getMyFavoritedSubjectUrl() {
        // The /v2 segment is part of the literal path. Targeting another version means editing
        // this string, because no parameter selects it.
        return getFrontBaseUrl() + "/personalCenter/myFavoritedSubject/v2";
    }


    //获取工作台应用信息
    public static String getWorkbenchAppsInfoUrl() {
        // Sits under /workbench next to getAppsInfoOfOther, getTaskItemAppsInfo and
        // submitAppsInfo. Each getter reads the host on its own.
        return getFrontBaseUrl() + "/workbench/getAppsInfo";
    }


    //课程评价
    public static String getCourseAppraiseUrl() {
        // Returns exactly the same URL as postCourseAppraiseUrl, so a path change has to be made
        // in both.
        return getFrontBaseUrl() + "/basicCourse/userAppraise.action";
    }


    //获取排行榜
    public static String getRankingChartUrl() {
        // A different route from getRankingChart4ScoreUrl, whose path ends in
        // rankingChart4ScoreV2. The two are not interchangeable.
        return getFrontBaseUrl() + "/personalCenter/rankingChart";
    }


    // 生成 CP 结果分享链接

    public static String generateCpResultShareUrl() {
        // getGenerateCpResultShareUrl delegates here. Changing this path also changes what that
        // alias returns.
        return getFrontBaseUrl() + "/appShare/generateShareUrlOfCpResult";
    }

    //加入班级
    public static String getJoinClassUrl() {
        // No class id is built into the path. The same holds for its counterparts
        // cancelJoinClassUrl and quitClassUrl.
        return getFrontBaseUrl() + "/classDefine/joinClass";
    }


    //上报抽查结果
    public static String reportCheckShotUrl() {
        // Shares /studySupervision with the allocation result, apply-allocation and verification
        // result getters.
        return getFrontBaseUrl() + "/studySupervision/reportCheckShot";
    }


    //结束直播
    public static String getFinishLiveUrl() {
        // Lives on the front host under /liveManager, unlike the /rtc getters, which go through
        // streamingHost.
        return getFrontBaseUrl() + "/liveManager/finishLive";
    }


    //获取登录抽奖奖品
    public static String getLoginAwardUrl() {
        // The lotteryManage prefix is shared with the object-award, start, result, check and
        // history getters. Each repeats the prefix literally.
        return getFrontBaseUrl() + "/lotteryManage/getAwardOfLogin";
    }


    //检查班级角色
    public static String getCheckClassRoleUrl() {
        // Same /classDefine prefix as checkJoinStateUrl, but a separate route. The two must not be
        // swapped when editing.
        return getFrontBaseUrl() + "/classDefine/checkRole";
    }



    //获取热门直播
    public static String getHotLiveUrl() {
        return getFrontBaseUrl() + "/liveManager/getHotLive";
    }



    //获取资讯分类列表
    public static String getNewsClassListUrl() {
        return getFrontBaseUrl() + "/information/getNewsClassLs";
    }

    //获取稽查游戏列表
    public static String getInspectorGameListUrl() {
        // The inspectors game routes use a nested /inspectors/game segment. It is separate from
        // the top-level /game prefix used by the quest and round getters.
        return getFrontBaseUrl() + "/inspectors/game/getGameList";
    }


    //获取下一题
    public static String getNextQuestUrl() {
        // Top-level /game route. The /inspectors/game family is a different path tree, even where
        // the final names look alike.
        return getFrontBaseUrl()+"/game/getNextQuest";
    }


    /**
     * Takes no parameters and appends no query string; it yields H/front/exam/findExamResultVos
     * for frontServerHost H. find3rdExamResultListUrl is the separate third-party variant.
     */
    public static String getExamResultListUrl() {
        return getFrontBaseUrl() + "/exam/findExamResultVos";
    }


    /**
     * The .action suffix belongs to the literal path, as with several basicCourse and
     * newBasicCourse routes. Dropping it yields a different URL.
     */
    public static String getStartGameUrl() {
        return getFrontBaseUrl() + "/game/startGame.action";
    }


    // 录制状态变更
    public static String getRecordChangeUrl() {
        // Uses streamingHost, so this goes to the streaming service rather than the front host.
        // reconnectRecordUrl shares the /record prefix.
        return getStreamingBaseUrl() + "/record/change";
    }

    //重置密码
    public static String getResetPwdOnlineUrl() {
        // The resPwd prefix is shared with checkVerifyCodeUrl, checkMobileAndGetCodeUrl and
        // resetPasswordUrl. Moving it means editing all four literals.
        return getFrontBaseUrl() + "/resPwd/resetPwdonn";
    }


    //关闭房间
    public static String getCloseRoomUrl() {
        // Part of the /rtc family on streamingHost, with create, start, snapshot, token, heartbeat
        // and reject. All of them switch together.
        return getStreamingBaseUrl() + "/rtc/closeRoom";

    }


    //物品类抽奖
    public static String getAwardOfObjectUrl() {
        // getObjectAwardUrl returns this value unchanged.
        return getFrontBaseUrl() + "/lotteryManage/getAwardOfObject";
    }



    //讨论组获取同事列表
    public static String getGroupColleagueListUrl() {
        // The ByPage suffix is part of the route name. No page number or size is added here.
        return getFrontBaseUrl() + "/discussSubject/getColleagueListInGroupByPage";
    }

    //稽查
    public static String getInspectorClassifyListUrl() {
        // The inspectors routes share only the front host and the /inspectors prefix. Each getter
        // spells out its full path.
        return getFrontBaseUrl() + "/inspectors/classifyList";
    }


    //获取PK信息
    public static String getPkMatchInfoUrl() {
        // Under /pk/match, with inqueue, cancel, submitQuestion, result and result/detail. The
        // season and rank getters sit directly under /pk instead.
        return getFrontBaseUrl() + "/pk/match/getPkInfo";
    }



    //获取稽查游戏主信息
    public static String getInspectorGameMainDataUrl() {
        // A nested /inspectors/game route, alongside getGameList and getGameUserList.
        return getFrontBaseUrl() + "/inspectors/game/getGameMainData";
    }


    //生成分享链接
    public static String generateShareUrl() {
        // A generic share link. The CP result share getter uses a different final segment under
        // the same /appShare prefix.
        return getFrontBaseUrl() + "/appShare/generateShareUrl";
    }


    //搜索课程列表
    public static String searchCourseListUrl() {
        // One of the /search routes on the front host. None of them adds a search term to the URL.
        return getFrontBaseUrl() + "/search/searchCourseLs";
    }




    // 班级发布问题
    public static String createClassQuestionUrl() {
        // The lower-case courseitem segment is separate from the camel-case courseQuestion routes.
        // They are different server paths.
        return getFrontBaseUrl() + "/courseitem/createclassquestion";
    }


    // 直播签到上报
    public static String readLiveCheckInUrl() {
        // Shares /heartBeat with readCourseCheckInUrl; only the final segment differs.
        return getFrontBaseUrl() + "/heartBeat/readLiveCheckIn";
    }

    //聊天室移除 禁言用户
    public static String rollbackGagUserUrl() {
        // rollbackGagUser, addGagUser and queryGagUser form one set. banAdd, banRollback and
        // banCheck form a second set under the same /chatRoom prefix, so their paths must not be
        // crossed.
        return getFrontBaseUrl() + "/chatRoom/rollbackGagUser";
    }


    //获取客户端连接信息
    public static String getClientConnectUrl() {
        // Streaming host, but under /client rather than /rtc.
        return getStreamingBaseUrl() + "/client/connect";
    }

    // 获取抽奖奖励
    public static String getAwardResultUrl() {
        // checkAwardResultUrl is a separate route under the same /lotteryManage prefix.
        return getFrontBaseUrl() + "/lotteryManage/getAwardResult";
    }



    //搜索公司栏目课程信息
    public static String getCompanyColumnCourseInfoUrl() {
        return getFrontBaseUrl() + "/search/getComyAndColumnCourseInfo";
    }

    //稽查
    //获取任务详情信息
    public static String getInspectorTaskDetailUrl() {
        // getTaskDetailUrl under /task is a different route with the same final segment. The
        // prefix decides which one is called.
        return getFrontBaseUrl() + "/inspectors/getTaskDetail";
    }


/***********************pk炫技赛 开始*******************************/
    public static String getPkRankUrl() {
        // Directly under /pk, like getSeasonList, getUserRank and getUserInfo, not under
        // /pk/match.
        return getFrontBaseUrl()+"/pk/getRank";
    }
/***********************pk炫技赛 结束*******************************/




    //稽查
    //获取游戏用户列表
    public static String getInspectorGameUserListUrl() {
        // A nested /inspectors/game route. The quest and quest-content list getters share it.
        return getFrontBaseUrl() + "/inspectors/game/getGameUserList";
    }


    // 课程活动列表
    public static String getCourseActivityListUrl() {
        // Keeps the .action suffix literally.
        return getFrontBaseUrl()+"/basicCourse/getActivityLs.action";
    }


    //搜索评价最多的课程
    public static String searchMoreAppraiseUrl() {
        // One of five searchMorest getters that differ only in the final word: Appraise,
        // CommentNum, FavoriteNum, ReadNum and Star.
        return getFrontBaseUrl() + "/search/searchMorestAppraise";
    }



    //向题目发布评论
    public static String postCommentToSubjectUrl() {
        // The courseitem prefix is shared with createclassquestion, getCommentsOfSubjectV2,
        // deleteComment and the classrecendminds routes.
        return getFrontBaseUrl() + "/courseitem/postCommentToSubject";
    }




    //标记进入第三方应用
    public static String markEnterThirdAppUrl() {
        // Shares /basicCourse with markShareCourseUrl and markOfflineCourseReadTimeUrl.
        return getFrontBaseUrl() + "/basicCourse/markEnterThirdApp";
    }


    // 保存截图
    public static String saveSnapshotUrl() {
        // Resolves against streamingHost, not the front host.
        return getStreamingBaseUrl() + "/rtc/saveSnapshot";
    }


    // 获取推广内容详情
    public static String getPromotionContentUrl() {
        // Shares /promotion with the live list, place list and click-record getters.
        return getFrontBaseUrl() + "/promotion/contentDetail";
    }

    //赠送虚拟币用户列表
    public static String getOfferCoinUserListUrl() {
        // virtualCoin routes include offerCoin4Object and spendCoin4Object. The 4 is part of each
        // literal path.
        return getFrontBaseUrl()+ "/virtualCoin/offerCoinUserLs";
    }


    //取消收藏
    public static String cancelElviRixCollectUrl() {
        // Paired with collectElviRixUrl under /elviRix. The /studyCommon collect and cancelCollect
        // pair is a separate set of routes.
        return getFrontBaseUrl() + "/elviRix/cancelCollect";
    }


    //稽查
    //移动获取 企业稽查 获取任务列表
    public static String getInspectorTaskListUrl() {
        // searchInspectorTaskListUrl extends this same path with /search, so changing
        // /inspectors/taskList affects both literals.
        return getFrontBaseUrl() + "/inspectors/taskList";
    }



    //获取炫技赛内结果
    public static String getPkMatchResultUrl() {
        // getPkMatchResultDetailUrl is this path plus /detail.
        return getFrontBaseUrl() + "/pk/match/result";
    }



    // 稽查获取炫技赛PK列表
    public static String getInspectorPkListUrl() {
        // The /inspectors/pk routes are separate from the /pk routes used by the match getters.
        return getFrontBaseUrl() + "/inspectors/pk/getPKList";
    }

    // 搜索名人资料库
    public static String queryCelebrityLibraryUrl() {
        // getLibraryResourceListUrl returns this URL unchanged.
        return getFrontBaseUrl() + "/celebrity/queryLibraryBySearch";
    }

    //搜索评论数最多的课程
    public static String searchMoreCommentNumUrl() {
        // A searchMorest variant ending in CommentNum.
        return getFrontBaseUrl() + "/search/searchMorestCommentNum";
    }


    //讨论中发布评论
    public static String postSubjectCommentUrl() {
        // The discussSubject prefix is shared with deleteComment, the root and reply comment
        // lists, and the awesome routes.
        return getFrontBaseUrl() + "/discussSubject/postComment";
    }

    //标记分享课程
    public static String markShareCourseUrl() {
        // getMarkShareCourseUrl delegates here.
        return getFrontBaseUrl() + "/basicCourse/markShareCourse";
    }



    //上报截图
    public static String markScreenCaptureUrl() {
        // The only getter under /userHistory.
        return getFrontBaseUrl() + "/userHistory/markScreenCapture";
    }


    //兑换物品
    public static String convertCoinMaterialUrl() {
        // Shares /classMaterial with the material list, convert records and detail getters.
        return getFrontBaseUrl() + "/classMaterial/convertCoinMaterial";
    }



    // 获取最佳考试成绩
    public static String getBestExamResultUrl() {
        // getTaskItemBestExamUrl is a separate route under /exam.
        return getFrontBaseUrl()+"/exam/bestExamResult";
    }

    //收藏
    public static String collectElviRixUrl() {
        // Counterpart of cancelElviRixUrl under the same /elviRix prefix.
        return getFrontBaseUrl() + "/elviRix/collect";
    }


    //查询稽查状态列表
    public static String getInspectorStateListUrl() {
        // One of the inspectors option lists, alongside yearOptionList.
        return getFrontBaseUrl() + "/inspectors/stateList";
    }


    //炫技赛结果详情
    public static String getPkMatchResultDetailUrl() {
        // The detail route extends getPkMatchResultUrl's path by one segment.
        return getFrontBaseUrl() + "/pk/match/result/detail";
    }


    // 获取稽查PK 主信息
    public static String getInspectorPkMainDataUrl() {
        // Nested /inspectors/pk route, next to getPKList.
        return getFrontBaseUrl() + "/inspectors/pk/getPKMainData";
    }





    //查看用户可用虚拟币
    public static String getMyAvailableCoinUrl() {
        // Shares /virtualCoin with the offer and spend getters.
        return getFrontBaseUrl()+"/virtualCoin/getMyAvailableValue";
    }


    //搜索获取最热课程收藏数
    public static String searchMoreFavoriteNumUrl() {
        // A searchMorest variant ending in FavoriteNum.
        return getFrontBaseUrl() + "/search/searchMorestFavoriteNum";
    }


    //根据ID获取任务
    public static String getTaskItemByIdUrl() {
        // Shares /task with the detail, form, items, classify, tasks and finish routes. Some of
        // these carry /v2 or /v3 in the literal.
        return getFrontBaseUrl() + "/task/getTaskItemById";
    }


    //材料 列表
    public static String getClassMaterialListUrl() {
        // /classMaterial route on the front host.
        return getFrontBaseUrl() + "/classMaterial/materialList";
    }

    // 搜索 班级列表
    public static String searchClassListUrl() {
        // /classDefine route; no search text is added to the URL.
        return getFrontBaseUrl() + "/classDefine/searchClassList";
    }


    //查询兑换记录
    public static String getConvertRecordsUrl() {
        return getFrontBaseUrl() + "/classMaterial/convertRecords";
    }


    //绑定手机号
    public static String bindMobileUrl() {
        // hasBindMobileUrl under /user is a separate route from this personalCenter one.
        return getFrontBaseUrl() + "/personalCenter/bindMobile";
    }


    //我的材料收藏
    public static String getMyMaterialCollectUrl() {
        // Sits next to getDiscardMaterialCollect under /elviRix.
        return getFrontBaseUrl() + "/elviRix/getMyMaterialCollect";
    }





    // 稽查
    //获取某个用户在某个自定义任务中的明细信息
    public static String getInspectorTaskUserDetailUrl() {
        // /inspectors route with no user or task id in the path.
        return getFrontBaseUrl() +"/inspectors/taskUserDetail";
    }




    //根据赛季ID 获取赛季信息
    public static String getPkSeasonByIdUrl() {
        // /pk route; the season id is not placed in the path.
        return getFrontBaseUrl()+"/pk/getSeasonById" ;
    }


    //稽查
    //APP移动端获取用户参与过的赛季
    public static String getInspectorPkSeasonParticipationUrl() {
        // The long final segment is spelled out literally under /inspectors/pk.
        return getFrontBaseUrl() + "/inspectors/pk/getPKSeasonOfUserParticipationList";
    }








    //获取根评论列表
    public static String getSubjectRootCommentListUrl() {
        // getReplyCommentListUrl shares this /discussSubject prefix. The newBasicCourse
        // root-comment route is separate.
        return getFrontBaseUrl() +"/discussSubject/getRootCommentLs";
    }



    // 搜索主题列表
    public static String searchTopicalListUrl() {
        // Keeps the .action suffix under /newTopical.
        return getFrontBaseUrl() + "/newTopical/searchTopicalLs.action";
    }




    //获取课程任务点表单
    public static String getTaskItemFormUrl() {
        // saveTaskItemFormUrl is the write counterpart under the same /task prefix.
        return getFrontBaseUrl() + "/task/getTaskItemForm";
    }


    /**
     * Front host, /discussQuestion prefix, shared with deleteQuestion, postQuestion and the answer
     * routes.
     */
    public static String updateDiscussQuestionUrl() {
        return getFrontBaseUrl() + "/discussQuestion/updateQuestion";
    }


    //图库搜索课程列表
    public static String searchGalleryCourseListUrl() {
        // searchGalleryImageUrl shares the /gallery prefix.
        return getFrontBaseUrl() + "/gallery/searchCourseList";
    }

    //创建房间
    public static String createRoomUrl() {
        // First of the /rtc room routes on streamingHost.
        return getStreamingBaseUrl() + "/rtc/createRoom";
    }


    //搜索获取最热课程阅读数
    public static String searchMoreReadNumUrl() {
        // getSearchMoreReadNumUrl returns this unchanged.
        return getFrontBaseUrl() + "/search/searchMorestReadNum";
    }


    /**
     * /elviRix route, built the same way as its neighbours from the front host at call time.
     */
    public static String getElviRixDetailMaterialUrl() {
        return getFrontBaseUrl() + "/elviRix/getDetailMaterial";
    }



    //稽查
    //获取任务项列表
    public static String getInspectorTaskItemsUrl() {
        // The /v2 segment is literal; getTaskItemsUrl has its own /task/getTaskItems/v2 path.
        return getFrontBaseUrl() + "/inspectors/getTaskItems/v2";
    }


    // 炫技赛 pk链接共享
    public static String getPkShareInfoUrl() {
        // A /pk route; the generic share links live under /appShare instead.
        return getFrontBaseUrl()+"/pk/shareInfo";
    }


    //获取稽查学员列表
    public static String getInspectorStudentListUrl() {
        // One of the /inspectors list routes.
        return getFrontBaseUrl() + "/inspectors/getStudentList";
    }

    //获取班级或系列列表
    public static String getClassOrSeriesListUrl() {
        // A /newTopical route; the extra spaces before + do not change the result.
        return getFrontBaseUrl()  +"/newTopical/getClassOrSeriesLs";
    }

    //分段课程列表
    public static String getSectionCoursesUrl() {
        // getSectionCoursesV2Url is a distinct route that ends in V2.
        return getFrontBaseUrl() + "/basicCourse/getSectionCourses";
    }

    // 获取题目点赞用户
    public static String getSubjectAwesomeUserUrl() {
        // Same prefix as the comment and subject awesome routes under /discussSubject.
        return getFrontBaseUrl() + "/discussSubject/awesomeUserOfSubject";
    }

    //修改讨论题答案
    public static String updateDiscussAnswerUrl() {
        // Shares /discussQuestion with the delete, post and adopt answer routes.
        return getFrontBaseUrl() + "/discussQuestion/updateAnswer";
    }


    //工作台搜索用户
    public static String searchWorkbenchUserUrl() {
        // A /workbench route, next to the user, dept and structure getters.
        return getFrontBaseUrl() + "/workbench/searchUser";
    }


    //删除用户回复 答案
    public static String deleteCourseAnswerUrl() {
        // /courseQuestion is a separate tree from /discussQuestion, even where the final segment
        // is the same.
        return getFrontBaseUrl() + "/courseQuestion/deleteAnswer";
    }


    //证书本详情
    public static String getCertificateDetailUrl() {
        // The only getter under /certificate.
        return getFrontBaseUrl() + "/certificate/getDetail";
    }


    /**
     * /elviRix route; the celebrity classify getter is a separate route.
     */
    public static String getElviRixClassifyUrl() {
        return getFrontBaseUrl()+"/elviRix/getClassify";
    }



    //稽查
    //获取年份筛选项
    public static String getInspectorYearOptionUrl() {
        // getStudyScoreYearOptionUrl uses the same final segment under /studyScore. The prefix
        // decides the target.
        return getFrontBaseUrl() + "/inspectors/yearOptionList";
    }



    //获取用户战队
    public static String getPkUserDeptUrl() {
        // /pk route on the front host.
        return getFrontBaseUrl()+"/pk/getUserDept";
    }


    //获取自定义任务信息
    public static String getInspectorTaskMainDataUrl() {
        // /inspectors route, next to getTaskDetail and getTaskItems/v2.
        return getFrontBaseUrl() + "/inspectors/getTaskMainData";
    }

    // 主题课程获取评论列表
    public static String getSubjectCommentsV2Url() {
        // The V2 suffix is part of the literal segment.
        return getFrontBaseUrl() + "/courseitem/getCommentsOfSubjectV2";
    }


    //获取系列及主题列表
    public static String getSeriesListWithTopicalUrl() {
        // /newTopical route; no page values are added.
        return getFrontBaseUrl()  + "/newTopical/getSeriesLsWithTopicalPage";
    }

    //主题详情
    public static String getTopicalDetailUrl() {
        // /newTopical route, next to getTopicalStageInfo.
        return getFrontBaseUrl() + "/newTopical/getTopicalDetail";
    }


    //获取我的班级评论列表
    public static String getMyClassCommentsUrl() {
        // myComment sub-path, shared with courseComments and subjectComments/v2.
        return getFrontBaseUrl() + "/personalCenter/myComment/classComments";
    }

    //获取wifi签到点
    public static String searchWifiSignUrl() {
        // /classSign route, next to the WiFi and direct sign-in routes.
        return getFrontBaseUrl() + "/classSign/searchWifiSign";
    }

    //讨论中删除评论
    public static String deleteSubjectCommentUrl() {
        // /discussSubject route.
        return getFrontBaseUrl() + "/discussSubject/deleteComment";
    }


    //获取用户证件照
    public static String getCertifyPhotoUrl() {
        // updateCertifyPhotoUrl shares the /userprofile prefix.
        return getFrontBaseUrl() + "/userprofile/getCertifyPhoto";
    }


    //材料点赞

    public static String praiseElviRixMaterialUrl() {
        // /elviRix route.
        return getFrontBaseUrl() + "/elviRix/materialPraise";
    }

    //聊天室 禁言指定用户
    public static String banChatRoomUserUrl() {
        // Part of the ban set under /chatRoom, with banRollback and banCheck.
        return getFrontBaseUrl() + "/chatRoom/banAdd";
    }




    //获取用户历史赛季成绩信息
    public static String getPkUserHistorySeasonUrl() {
        // /pk route.
        return getFrontBaseUrl()+"/pk/getUserHistorySeasonRecord";
    }




    // 稽查
    //获取稽查答题用户题目列表
    public static String getInspectorGameUserQuestListUrl() {
        // Nested /inspectors/game route.
        return getFrontBaseUrl()+"/inspectors/game/getGameUserQuestList";
    }


    //获取推荐观点列表
    public static String getClassRecommendMindsUrl() {
        // classrecendminds is spelled literally. The BySubjectId variant extends this same
        // segment.
        return getFrontBaseUrl() + "/courseitem/classrecendminds";
    }

    //查询名人
    public static String queryCelebrityUrl() {
        // getQueryCelebrityUrl delegates here.
        return getFrontBaseUrl() + "/celebrity/queryCelebrity";
    }


    //获取主题阶段信息
    public static String getTopicalStageInfoUrl() {
        // /newTopical route.
        return getFrontBaseUrl() + "/newTopical/getTopicalStageInfo";
    }


    //获取我的课程评论列表
    public static String getMyCourseCommentsUrl() {
        // myComment sub-path under /personalCenter.
        return getFrontBaseUrl() + "/personalCenter/myComment/courseComments";
    }



    //搜索工作汇 工作汇列表
    public static String searchSummaryNoticeUrl() {
        // getSummaryNoticeListUrl is a separate /workbench route.
        return getFrontBaseUrl() + "/workbench/getSummaryNoticeSearch";
    }


    //删除讨论问题
    public static String deleteDiscussQuestionUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() + "/discussQuestion/deleteQuestion";
    }



    //验证验证码
    public static String checkVerifyCodeUrl() {
        // getCheckVerifyCodeUrl returns this unchanged.
        return getFrontBaseUrl() + "/resPwd/checkCheckNum";
    }

    public static String queryElviRixMaterialListUrl() {
        // /elviRix route.
        return getFrontBaseUrl()+"/elviRix/queryMaterialList";
    }

    // 直播资源课程列表
    public static String getLiveResourceCourseListUrl() {
        // listMyLiveResourceUrl and changeLiveResourceUrl share /liveResource.
        return getFrontBaseUrl() + "/liveResource/getCourseList";
    }


    //获取炫技赛 PK 用户信息

    public static String getPkUserInfoUrl() {
        // /pk route.
        return getFrontBaseUrl()+"/pk/getUserInfo";
    }



    // 稽查获取用户题目内容列表
    public static String getInspectorGameQuestContentListUrl() {
        // Nested /inspectors/game route.
        return getFrontBaseUrl()+"/inspectors/game/getGameUserQuestContentList";
    }

    //名人分类
    public static String getCelebrityClassifyUrl() {
        // /celebrity route.
        return getFrontBaseUrl() + "/celebrity/getClassify";
    }


    //我的学习统计
    public static String getMyStudyStatisticsUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/myStudyStatistics";
    }

    public static String updateCelebrityLibraryUrl() {
        // /celebrity route, next to createLibrary and deleteLibrary.
        return getFrontBaseUrl() + "/celebrity/updateLibrary";
    }


    //查看用户上一日积分
    public static String getMyIntegralLastDayUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/myIntegralLastDay";
    }


    //检测是否敏感词
    public static String checkSensitiveWordUrl() {
        // The only /sensitive route.
        return getFrontBaseUrl() + "/sensitive/check";
    }

    //删除互动
    public static String deleteInteractUrl() {
        // /classInteract route.
        return getFrontBaseUrl() + "/classInteract/deleteInteract";
    }

    //忘记密码 先验证手机产生验证码
    public static String checkMobileAndGetCodeUrl() {
        // resPwd route.
        return getFrontBaseUrl() + "/resPwd/checkMobileAndGetCheckNum";
    }

    //获取下载链接
    public static String getDownloadOriginalUrl() {
        // The literal segment getDownloadOriginalUrl is kept as-is.
        return getFrontBaseUrl() + "/elviRix/getDownloadOriginalUrl";
    }


    //获取直播详情
    public static String getLiveDetailUrl() {
        // /liveManager route.
        return getFrontBaseUrl() + "/liveManager/getLiveDetail";
    }

    //获取炫技赛用户排名
    public static String getPkUserRankUrl() {
        // /pk route.
        return getFrontBaseUrl() + "/pk/getUserRank";
    }



    //获取任务分类
    public static String getTaskClassifyUrl() {
        // The /v3 segment is literal.
        return getFrontBaseUrl() +"/task/getTaskClassify/v3";
    }



    //获取课程列表
    public static String getBasicCourseListUrl() {
        // Keeps the .action suffix.
        return  getFrontBaseUrl() + "/basicCourse/getCourseLs.action";
    }


    //获取讲师留言列表
    public static String getTeacherMessageListUrl() {
        // The listV2 segment is literal under /teacher/message.
        return getFrontBaseUrl() + "/teacher/message/listV2";
    }


    //修改用户资料
    public static String updateMyInfoUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/updateMyInfo";
    }

    /**
     * 获取某用户的小组信息
     */
    public static String getMyGroupInfoUrl() {
        // /classGroup route.
        return getFrontBaseUrl() + "/classGroup/myGroupInfo";
    }


    //班级签到
    public static String signInClassUrl() {
        // Differs from the WiFi and direct sign-in routes only in the final segment.
        return getFrontBaseUrl() + "/classSign/signInClass";
    }



    //删除课程评论
    public static String deleteBasicCourseCommentUrl() {
        // The basicCourse deleteComment route is separate from the courseitem one.
        return getFrontBaseUrl() + "/basicCourse/deleteComment";
    }


    //查询版本
    public static String queryVersionUrl() {
        // The V2 suffix is literal.
        return getFrontBaseUrl() +"/version/queryVersionV2";
    }

    //获取丢弃的材料
    public static String getDiscardMaterialCollectUrl() {
        // /elviRix route.
        return getFrontBaseUrl() + "/elviRix/getDiscardMaterialCollect";
    }



    //获取直播列表
    public static String getLiveListUrl() {
        // The V2 suffix is literal.
        return getFrontBaseUrl() + "/liveManager/getLiveListV2";
    }

    //分节课程列表
    public static String getSectionCoursesV2Url() {
        // Separate route from getSectionCoursesUrl.
        return getFrontBaseUrl() +"/basicCourse/getSectionCoursesV2";
    }

    //获取任务详情信息
    public static String getTaskDetailUrl() {
        // /task route.
        return getFrontBaseUrl() + "/task/getTaskDetail";
    }

    //课程详细信息
    public static String getBasicCourseDetailUrl() {
        // Keeps the .action suffix.
        return getFrontBaseUrl() + "/basicCourse/getCourseDetail.action";
    }


    //注册发送验证码
    public static String sendRegisterCheckNumUrl() {
        // sendRegisterCheckNumByEmailUrl is the email variant under the same /register prefix.
        return getFrontBaseUrl() + "/register/sendCheckNum";
    }


    //修改讨论组题目
    public static String updateGroupSubjectUrl() {
        // /discussGroup route.
        return getFrontBaseUrl() + "/discussGroup/updateSubject";
    }

    //我的小组积分排名
    public static String getMyIntegralGroupRankUrl() {
        // /classGroup route.
        return getFrontBaseUrl() +"/classGroup/myIntegralGroupRank";
    }

    /**
     * Returns exactly the same URL as getSignInByWifiUrl, so a path change has to be made in both.
     */
    public static String signInClassByWifiUrl() {
        return getFrontBaseUrl() + "/classSign/signInClassByWifi";
    }


    //删除评论
    public static String deleteCourseItemCommentUrl() {
        // courseitem deleteComment route.
        return getFrontBaseUrl() + "/courseitem/deleteComment";
    }


    //获取回复评论列表
    public static String getReplyCommentListUrl() {
        // /discussSubject route.
        return getFrontBaseUrl() +"/discussSubject/getReplyCommentLs";
    }


    // 我的排名
    public static String getElviRixMyRankingUrl() {
        // getMyRankingUrl ends in the same segment under /personalCenter. The prefix decides the
        // target.
        return getFrontBaseUrl()+"/elviRix/myRanking";
    }


    //获取直播开始前消息
    public static String getLiveMessageBeforeStartUrl() {
        // /liveManager route.
        return  getFrontBaseUrl() + "/liveManager/getLiveMessageBeforeStart";
    }


    //获取板块的课程列表
    public static String getPlateCourseListUrl() {
        // Shares /contentPlate with getPlateLs, getPlateMaterialColumnLs and getPlateTopicalLs.
        return getFrontBaseUrl() + "/contentPlate/getPlateCourseLs";
    }

    //获取任务列表
    public static String getTaskItemsUrl() {
        // The /v2 segment is literal.
        return  getFrontBaseUrl() +"/task/getTaskItems/v2";
    }

    //获取课程分节信息
    public static String getCourseSectionInfoUrl() {
        // /basicCourse route.
        return getFrontBaseUrl() + "/basicCourse/getCourseSectionInfo";
    }


    // 加入讨论组
    public static String joinDiscussGroupUrl() {
        // quitDiscussGroupUrl is the counterpart under /discussGroup.
        return getFrontBaseUrl()+ "/discussGroup/join";
    }


    //课程评价
    public static String postCourseAppraiseUrl() {
        // Identical to getCourseAppraiseUrl's result.
        return getFrontBaseUrl() + "/basicCourse/userAppraise.action";
    }

    //我的积分明细
    public static String getMyIntegralItemUrl() {
        // /classGroup route.
        return  getFrontBaseUrl()+"/classGroup/myIntegralItem";
    }


    //直接签到班级
    public static String signInClassDirectUrl() {
        // /classSign route.
        return getFrontBaseUrl() + "/classSign/signInClassDirect";
    }


    //删除问题
    public static String deleteCourseQuestionUrl() {
        // courseQuestion route.
        return getFrontBaseUrl() + "/courseQuestion/deleteQuestion";
    }

    //获取动态信息列表
    public static String getDiscussTrendsListUrl() {
        // /newDiscussQuestion route.
        return  getFrontBaseUrl() +"/newDiscussQuestion/trendsLs";
    }


    //获取排行榜
    public static String queryElviRixRankingUrl() {
        // /elviRix route.
        return getFrontBaseUrl() + "/elviRix/queryRankingList";
    }

    //最新直播消息
    public static String queryLiveMessageRecordUrl() {
        // One of six queryNewThreeRecord getters that differ only in the message record prefix:
        // live, task, contact, notice, work and class. getLiveMessageListUrl delegates here.
        return getFrontBaseUrl() + "/messageLiveRecord/queryNewThreeRecord";
    }

    // 获取版块列表
    public static String getPlateListUrl() {
        // /contentPlate route.
        return getFrontBaseUrl() + "/contentPlate/getPlateLs";
    }


    //最新任务消息
    public static String queryTaskMessageRecordUrl() {
        // queryNewThreeRecord getter for the task prefix.
        return getFrontBaseUrl() + "/messageTaskRecord/queryNewThreeRecord";
    }

    //查询名人图书馆详情
    public static String getCelebrityLibraryDetailUrl() {
        // /celebrity route.
        return getFrontBaseUrl() + "/celebrity/getDetailLibraryVo";
    }



    //判断用户是否有企业相关权限
    public static String judgeUserCompanyAuthUrl() {
        // judgeUserCompcyAuth is spelled literally; the course variant extends it with Course.
        return getFrontBaseUrl() + "/search/judgeUserCompcyAuth";
    }

    // AI训练用户排名
    public static String getAiTrainUserRankUrl() {
        // Resolves against aiTrainingHost through the /aitraining prefix.
        return getAiTrainingBaseUrl()+"/aiTrain/getUserRank";
    }

    //我的积分用户排名
    public static String getMyIntegralUserRankUrl() {
        // /classGroup route.
        return getFrontBaseUrl()+"/classGroup/myIntegralUserRank";
    }


    //开始AI训练
    public static String getStartAiTrainUrl() {
        // aiTrainingHost route.
        return getAiTrainingBaseUrl()+"/aiTrain/getStartAiTrain";
    }


    //删除讨论答案
    public static String deleteDiscussAnswerUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() + "/discussQuestion/deleteAnswer";
    }


    //获取置顶分类列表
    public static String getTopClassListUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() + "/discussQuestion/topClassLs";
    }



    //获取上传文件UUID
    public static String getUploadFileUuidUrl() {
        // /elviRix route.
        return getFrontBaseUrl() + "/elviRix/getUploadFileUuid";
    }

    //获取直播在线用户列表
    public static String getLiveOnlineUserListUrl() {
        // /liveManager route.
        return  getFrontBaseUrl()+ "/liveManager/getLiveOnlineUserList";
    }


    //获取版块内资讯栏目
    public static String getPlateMaterialColumnListUrl() {
        // /contentPlate route.
        return getFrontBaseUrl() +"/contentPlate/getPlateMaterialColumnLs";
    }

    //稽查任务统计列表
    public static String getInspectorTaskStatsUrl() {
        // The taskSummaryStatsList route is separate under the same prefix.
        return getFrontBaseUrl()  +"/inspectors/taskStatsList";
    }



    //删除讨论组题目
    public static String deleteGroupSubjectUrl() {
        // /discussGroup route.
        return getFrontBaseUrl() + "/discussGroup/deleteSubject";
    }


    //查询是否有企业课程权限
    public static String judgeUserCompanyCourseAuthUrl() {
        // Extends the judgeUserCompcyAuth segment with Course.
        return getFrontBaseUrl() +"/search/judgeUserCompcyCourseAuth";
    }


    // 获取任务点的最佳成绩
    public static String getTaskItemBestExamUrl() {
        // /exam route.
        return getFrontBaseUrl()+"/exam/taskItemBestExamResult";
    }


    //获取我的报名列表
    public static String getMyJoinClassListUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/myJoinClassLs";
    }


    //开始抽奖
    public static String startAwardUrl() {
        // /lotteryManage route.
        return getFrontBaseUrl() + "/lotteryManage/startAward";
    }

    //删除评论回复
    public static String deleteInteractCommentUrl() {
        // /classInteract route.
        return getFrontBaseUrl() +"/classInteract/deleteInteractComment";
    }


    //获取更多圈子达人
    public static String getMoreCircleExpertListUrl() {
        // Shares /community with getCircleExpertLs, changeGroupsSort and the group queries.
        return getFrontBaseUrl() + "/community/getMoreCircleExpertLs";
    }


    //获取抄送用户列表
    public static String getWorkbenchCcUserListUrl() {
        // /workbench route.
        return  getFrontBaseUrl() +"/workbench/getCcUserList";
    }

    //聊天室 解除聊天室成员禁言
    public static String rollbackChatRoomBanUrl() {
        // Part of the ban set under /chatRoom.
        return getFrontBaseUrl() + "/chatRoom/banRollback";
    }


    //获取版块内主题资讯列表
    public static String getPlateTopicalListUrl() {
        // /contentPlate route.
        return getFrontBaseUrl()+ "/contentPlate/getPlateTopicalLs";
    }


    //稽查任务汇总统计


    public static String getInspectorTaskSummaryStatsUrl() {
        // /inspectors route.
        return getFrontBaseUrl() + "/inspectors/taskSummaryStatsList";
    }

    //获取用户全部组织架构
    public static String getDeptHierarchyListUrl() {
        // /personalCenter route.
        return getFrontBaseUrl()+"/personalCenter/deptHierarchyLs";
    }


    //调取MNC 移动端登录接口
    public static String getMncLoginUrl() {
        // Shares /login with the quick, unp, askForCheckNumSafe and loginInfo routes.
        return  getFrontBaseUrl() +"/login/mnc";
    }

    //任务点考试统计结果
    public static String findTaskItemExamStatUrl() {
        // getFindTaskItemExamStatUrl delegates here.
        return  getFrontBaseUrl()+"/exam/findExamStatResultOfTaskItem";
    }

    //我的勋章列表
    public static String getMyMedalListUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/myMedalList";
    }

    //检查后开始直播
    public static String startLiveAfterCheckUrl() {
        // /liveManager route.
        return  getFrontBaseUrl() + "/liveManager/startLiveAfterCheck";
    }

    //获取圈子达人
    public static String getCircleExpertListUrl() {
        // /community route.
        return getFrontBaseUrl() + "/community/getCircleExpertLs";
    }


    //获取课程简要信息
    public static String getCourseBriefInfoUrl() {
        // /basicCourse route.
        return getFrontBaseUrl() +"/basicCourse/getCourseBriefInfo";
    }


    // 我的直播资源列表
    public static String listMyLiveResourceUrl() {
        // /liveResource route.
        return getFrontBaseUrl()+"/liveResource/listMyResource";
    }


    //工作圈获取岗位列表
    public static String getWorkbenchPositionListUrl() {
        // /workbench route.
        return getFrontBaseUrl()+"/workbench/getPositionList";
    }

    //根据User id 获取讲师详细信息
    public static String getTeacherDetailByUserIdUrl() {
        // /teacher route.
        return  getFrontBaseUrl() +"/teacher/detailByUserId";
    }


    // 获取活动详情
    public static String getActivityDetailUrl() {
        // Shares /activityManage with the object, all, attend and finish routes.
        return   getFrontBaseUrl()+"/activityManage/getActivityDetail";
    }



    //调取MNC 快捷登录接口
    public static String getQuickMncLoginUrl() {
        // Adds a quick segment under /login.
        return  getFrontBaseUrl() +"/login/quick/mnc";
    }


    //获取任务考试结果主信息
    public static String queryTaskItemExamResultUrl() {
        // /exam route.
        return getFrontBaseUrl()+"/exam/queryTaskItemExamResult";
    }

    // 获取主题评论列表
    public static String getMySubjectCommentsUrl() {
        // The /v2 segment is literal.
        return getFrontBaseUrl() + "/personalCenter/myComment/subjectComments/v2";
    }

    //进入组队等待队列
    public static String getPkMatchInQueueUrl() {
        // /pk/match route.
        return getFrontBaseUrl()+"/pk/match/inqueue";
    }

    //删除草稿
    public static String deleteWorkbenchDraftUrl() {
        // Shares /workbench/draft with the submit, list and getByMainId routes.
        return getFrontBaseUrl() + "/workbench/draft/delete";
    }


    //获取讨论组详情
    public static String getDiscussGroupDetailUrl() {
        // /newDiscussQuestion route.
        return getFrontBaseUrl() +"/newDiscussQuestion/getDiscussGroupDetail";
    }

    //课程资源文件列表
    public static String getCourseResourceFileListUrl() {
        // /basicCourse route.
        return getFrontBaseUrl() +"/basicCourse/resourceFileLs";
    }

    //直播详细信息
    public static String getLiveSimpleInfoUrl() {
        // /liveManager route.
        return  getFrontBaseUrl() + "/liveManager/getLiveSimpleInfo";
    }

    //获取前置游戏
    public static String getPreGameUrl() {
        // /game route.
        return getFrontBaseUrl()+"/game/getPreGame";
    }


    //H5获取OSS临时STS认证
    public static String getTempAssumeRoleUrl() {
        // /ossAuth route.
        return  getFrontBaseUrl() +"/ossAuth/getTempAssumeRole";

    }


    // 获取对象的活动
    public static String getActivityOfObjectUrl() {
        // /activityManage route.
        return  getFrontBaseUrl() + "/activityManage/getActivityOfObject";
    }


    // UNP 登录
    public static String getUnpLoginUrl() {
        // /login route.
        return  getFrontBaseUrl() +"/login/unp";
    }



   // 任务点答题结果
    public static String getTaskItemQuestResultUrl() {
        // getQuestResultUrl uses the parallel getQuestResultNew segment.
        return getFrontBaseUrl()+"/game/getTaskItemQuestResultNew";
    }

    /**
     * /liveManager route.
     */
    public static String pauseLiveUrl() {
        return  getFrontBaseUrl() +"/liveManager/pauseLive";
    }


    /**
     * The V2 suffix is literal.
     */
    public static String getExamInfoUrl() {
        return getFrontBaseUrl()+"/exam/getExamInfoV2";
    }


    //删除附件
    public static String deleteAttachmentUrl() {
        // The path ends in a literal %d that this method does not fill. Callers must pass the
        // result through String.format with an integer. Example: String.format(url, 42) ends in
        // /workbench/attachment/delete/42. Without the format step the URL keeps the two
        // characters %d.
        return getFrontBaseUrl() +"/workbench/attachment/delete/%d";
    }


    //获取用户回答问题列表
    public static String getMyAnswerListUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() +"/discussQuestion/myAnswerLs";
    }

    /**
     * /liveManager route.
     */
    public static String getLiveTaskListUrl() {
        return getFrontBaseUrl()+"/liveManager/liveTaskLs";
    }

    //获取协议
    public static String getServiceProtocolsUrl() {
        // Shares /newSvcconf with firstPage/v2 and moduleConfig.
        return getFrontBaseUrl() +"/newSvcconf/protocols";
    }

    // 获取带阶段的课程
    public static String getCoursesWithStageUrl() {
        // /newTopical route.
        return getFrontBaseUrl()+"/newTopical/getCoursesWithStage";
    }



    // 查询用户是否通过活动
    public static String getUserActivityPassedUrl() {
        // /activityManage route.
        return getFrontBaseUrl()+"/activityManage/getUserActivityWhetherPassed";
    }


    //标记名人图书馆已读
    public static String markCelebrityLibraryReadUrl() {
        // getMarkCelebrityLibraryReadUrl delegates here.
        return getFrontBaseUrl() +"/celebrity/markLibraryReaded";
    }

    //获取其他模块应用信息
    public static String getOtherAppsInfoUrl() {
        // /workbench route.
        return getFrontBaseUrl() +"/workbench/getAppsInfoOfOther";

    }





    //领取目标通知
    public static String pickUpTargetNotificationUrl() {
        // Goes through gatewayHost and /message-front/v1, like the badge and red-point routes.
        return getMessageBaseUrl() + "/v1/messageInbox/pickUpNotificationOfTarget";
    }



    // 开始RTC
    public static String startRtcRoomUrl() {
        // /rtc route on streamingHost.
        return getStreamingBaseUrl() + "/rtc/start";
    }


    // 保存注册信息
    public static String saveRegisterConfUrl() {
        // Shares /register/conf with positionLs, educationLs and registerItem.
        return getFrontBaseUrl() + "/register/conf/saveRegister";
    }


    // 获取我的评论列表
    public static String getMyDiscussCommentListUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() + "/discussQuestion/myCommentLs";
    }

    /**
     * Builds H/front/crt/t for frontServerHost H.
     */
    public static String getCrtUrl() {
        return getFrontBaseUrl() + "/crt/t";
    }


    // 检查是否达到观看要求并获取观看直播
    public static String checkAndGetLiveUrl() {
        // The only /liveVisitor route.
        return getFrontBaseUrl()+"/liveVisitor/checkAndGetLive";
    }


    //问题反馈
    public static String reportProblemUrl() {
        // The only /report route.
        return getFrontBaseUrl() + "/report/problem";
    }



    // 部门培训班完成人数统计
    public static String getDeptByFinishCountUrl() {
        // Shares /internalTraining with the other training statistics getters.
        return getFrontBaseUrl() +"/internalTraining/deptByFinishCount";

    }

    //获取全部活动
    public static String getAllActivityUrl() {
        // /activityManage route.
        return getFrontBaseUrl() + "/activityManage/getAllActivity";
    }

    //获取我的收藏的课程列表
    public static String getMyFavoritedCoursesUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/myFavoritedCourses";
    }

    //获取 用户任务点应用信息
    public static String getTaskItemAppsInfoUrl() {
        // /workbench route.
        return getFrontBaseUrl() +"/workbench/getTaskItemAppsInfo";
    }


    // 领取目标红点
    public static String pickUpTargetRedPointUrl() {
        // gatewayHost /message-front/v1 route.
        return getMessageBaseUrl() + "/v1/messageInbox/pickUpRedPointOfTarget";
    }


    //提交AI题目结果
    public static String submitAiQuestionResultUrl() {
        // aiTrainingHost route.
        return getAiTrainingBaseUrl()+"/aiTrain/submitAiQuestionResult";
    }

    //预约直播
    public static String reserveLiveUrl() {
        // cancelLiveReservationUrl is the counterpart route.
        return getFrontBaseUrl() + "/liveManager/reservation";
    }


    //发帖 我的提问 列表
    public static String getMySubjectListUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() + "/discussQuestion/mySubjectLs";
    }

    //名人栏目分类列表
    public static String getCelebrityColumnClassifyUrl() {
        // /celebrity route.
        return getFrontBaseUrl()+"/celebrity/columnClassifyLs";
    }


    //获取 access_token
    public static String getSchoMpAccessTokenUrl() {
        // The only /message route on the front host. getMpAccessTokenUrl delegates here.
        return getFrontBaseUrl() + "/message/schoMPAccessToken";
    }


    //获取推广直播列表
    public static String getPromotionLiveListUrl() {
        // /promotion route.
        return getFrontBaseUrl() + "/promotion/getPromotionLiveList";
    }

    //部门培训班提交次数统计
    public static String getDeptSubmitCountStatUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() +"/internalTraining/deptSubmitCountStat";
    }

    //专栏课程列表
    public static String getColumnCourseListUrl() {
        // Keeps the .action suffix under /newBasicCourse.
        return getFrontBaseUrl() +"/newBasicCourse/getColumnCourseLs.action";

    }


    //获取答题结果
    public static String getQuestResultUrl() {
        // /game route.
        return getFrontBaseUrl()+"/game/getQuestResultNew";
    }


    //发送邮箱验证码
    public static String sendRegisterCheckNumByEmailUrl() {
        // Email variant of the /register check-number route.
        return getFrontBaseUrl() + "/register/sendCheckNumForEmail";
    }


    // 获取推广位列表
    public static String getPromotionPlaceListUrl() {
        // /promotion route.
        return getFrontBaseUrl()+"/promotion/placeList";
    }


    //提交意见反馈
    public static String submitOpinionFeedbackUrl() {
        // aiTrainingHost route.
        return getAiTrainingBaseUrl()+"/aiTrain/submitOpinionFeedback";
    }


    //WiFi 签到
    public static String getSignInByWifiUrl() {
        // Identical to signInClassByWifiUrl's result.
        return  getFrontBaseUrl() +"/classSign/signInClassByWifi";
    }

    //讨论问题列表
    public static String getDiscussQuestionListUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() +"/discussQuestion/questionLs";
    }

    //名人专栏详情
    public static String getCelebrityColumnDetailUrl() {
        // /celebrity route.
        return getFrontBaseUrl()+"/celebrity/columnDetailVo";
    }

    //获取最新联系人消息
    public static String queryContactMessageRecordUrl() {
        // queryNewThreeRecord getter for the contact prefix.
        return getFrontBaseUrl()+"/messageContactRecord/queryNewThreeRecord";
    }


    // 回答详情
    public static String getDiscussAnswerDetailUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() +"/discussQuestion/answerDetail";
    }

    //主题部门
    public static String getThemeDeptUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() +"/internalTraining/themeDept";
    }

    //专栏列表
    public static String getColumnListUrl() {
        // Keeps the .action suffix.
        return getFrontBaseUrl() +"/newBasicCourse/getColumnLs.action";
    }

    //退出讨论组
    public static String quitDiscussGroupUrl() {
        // /discussGroup route.
        return getFrontBaseUrl() +"/discussGroup/quit";
    }

    //获取直播观看人数接口
    public static String getLiveWatchCountUrl() {
        // /liveManager route.
        return getFrontBaseUrl()+"/liveManager/getWatchCount";
    }

    //互动点赞
    public static String postAwesomeToInteractUrl() {
        // /classInteract route.
        return getFrontBaseUrl() +"/classInteract/postAwesomeToInteract";
    }

    //提交AI训练结果
    public static String submitAiTrainResultUrl() {
        // aiTrainingHost route.
        return getAiTrainingBaseUrl()+"/aiTrain/submitAiTrainResult";
    }


    //进入直播间
    public static String enterLiveUrl() {
        // The literal segment is entryLive. getEnterLiveUrl delegates here.
        return getFrontBaseUrl()+"/liveManager/entryLive";
    }

    //获取回答列表
    public static String getDiscussAnswerListUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() +"/discussQuestion/answerLs";
    }


    //名人专栏列表
    public static String getCelebrityColumnListUrl() {
        // /celebrity route.
        return getFrontBaseUrl() +"/celebrity/columnLs";
    }


    // 获取最新通知消息
    public static String queryNoticeMessageRecordUrl() {
        // queryNewThreeRecord getter for the notice prefix. getPointListPageUrl returns this
        // value.
        return getFrontBaseUrl()+"/messageNoticeRecord/queryNewThreeRecord";
    }


    /**
     * Uses the /courseQuestion prefix, not /discussQuestion, though both end in questionLs.
     */
    public static String getCourseQuestionListUrl() {
        return getFrontBaseUrl()+"/courseQuestion/questionLs";
    }


    // 移动获取培训班提交人数列表
    public static String getDeptSubmitListUrl() {
        // /internalTraining route.
        return getFrontBaseUrl()+"/internalTraining/deptSubmitList";
    }


    //获取课程根评论列表
    public static String getBasicCourseRootCommentsUrl() {
        // /newBasicCourse route.
        return getFrontBaseUrl() +"/newBasicCourse/getRootCommentLs";
    }


    //标记星标
    public static String markStarUrl() {
        // /studyCommon route.
        return getFrontBaseUrl()+"/studyCommon/markStar";
    }


    /**
     * A static page path rather than an API route, still on the front host and switched with it.
     * getFunctionIntroduceUrl returns this value.
     */
    public static String getMobileIndexUrl() {
        return getFrontBaseUrl()+"/mobile/index.html";
    }


    // 标记线下课程阅读计时
    public static String markOfflineCourseReadTimeUrl() {
        // The literal uses OffLine with a capital L.
        return getFrontBaseUrl()+"/basicCourse/markOffLineCourseReadTime";
    }



    //提交试卷
    public static String submitExamWithQuestionsV2Url() {
        // /exam route.
        return getFrontBaseUrl() +"/exam/submitExamWithQuestionsV2";
    }


    //进入直播回放
    public static String enterPlaybackLiveUrl() {
        // entryPlaybackLive segment. getEnterPlaybackLiveUrl delegates here.
        return getFrontBaseUrl() + "/liveManager/entryPlaybackLive";
    }


    // 获取问题详情
    public static String getDiscussQuestionDetailUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl()+"/discussQuestion/questionDetail";
    }

    //名人专栏课程列表
    public static String getCelebrityColumnCourseListUrl() {
        // /celebrity route.
        return getFrontBaseUrl() + "/celebrity/columnCourseLs";
    }



    //获取我的主播信息
    public static String getMyLiveUserDetailUrl() {
        // /liveManager route.
        return getFrontBaseUrl()+"/liveManager/getMyLiveUserDetail";
    }


    //抽奖历史
    public static String getAwardHistoryUrl() {
        // /lotteryManage route.
        return getFrontBaseUrl() +"/lotteryManage/getAwardHistory";
    }

    //部门统计
    public static String getDeptStatisticsUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() +"/internalTraining/deptStatistics";
    }


    // 获取能力分类列表
    public static String getCompetencyClassListUrl() {
        // /search route.
        return getFrontBaseUrl()+"/search/getCompetencyClassLs";
    }

    ///创建名人图书馆
    public static String createCelebrityLibraryUrl() {
        // /celebrity route.
        return getFrontBaseUrl() + "/celebrity/createLibrary";
    }

    // 获取工作台分类
    public static String getWorkbenchClassifyUrl() {
        // /workbench route.
        return getFrontBaseUrl() + "/workbench/getClassify";
    }

    //发布讨论
    public static String postDiscussQuestionUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() +"/discussQuestion/postQuestion";
    }


    // 提交答题内容和分数
    public static String submitPkMatchQuestionUrl() {
        // /pk/match route.
        return getFrontBaseUrl()+"/pk/match/submitQuestion";
    }

    ///获取某个活动的学习和完成人数
    public static String getEventFinishStatisticsByIdUrl() {
        // Shares /classLesson with the event statistics and user list routes.
        return  getFrontBaseUrl() +"/classLesson/eventFinishStatisticsById";
    }


    //获取讨论组成员
    public static String getDiscussGroupUserUrl() {
        // /newDiscussQuestion route.
        return getFrontBaseUrl() +"/newDiscussQuestion/getDiscussGroupUser";
    }


    //名人专栏阶段列表
    public static String getCelebrityColumnStageListUrl() {
        // /celebrity route.
        return getFrontBaseUrl()+"/celebrity/columnStageLs";
    }


    //获取我的评测列表
    public static String getMyAssessListUrl() {
        // Shares /assess with myAssessRank, assessRankLs and myAssessResult.
        return getFrontBaseUrl() +"/assess/myAssessLs";
    }

    //获取已读用户列表
    public static String getWorkbenchReadUserListUrl() {
        // /workbench route.
        return getFrontBaseUrl()+"/workbench/getReadUserList";
    }


    // 获取主题详情
    public static String getThemeDetailUrl() {

        // /internalTraining route.
        return getFrontBaseUrl() +"/internalTraining/themeDetail";
    }

    //根据能力分类获取能力列表
    public static String getCompetencyListByClassIdUrl() {

        // /search route.
        return getFrontBaseUrl() +"/search/getCompetencyLsByCompyClassId";

    }


    /// 取消分享名人图书馆
    public static String cancelCelebrityShareUrl() {
        // /celebrity route.
        return getFrontBaseUrl() + "/celebrity/cancelShare";
    }

    //根据相关ID 获取草稿
    public static String getDraftByMainIdUrl() {
        // /workbench/draft route.
        return getFrontBaseUrl() +"/workbench/draft/getByMainId";
    }

    //发布互动回答
    public static String postInteractAnswerUrl() {
        // /classInteract route.
        return getFrontBaseUrl() +"/classInteract/postInteractAnswer";
    }

    //提交草稿
    public static String submitWorkbenchDraftUrl() {
        // /workbench/draft route.
        return getFrontBaseUrl() + "/workbench/draft/submit";
    }


    //添加聊天室禁言
    public static String addGagUserUrl() {

        // Part of the gag set under /chatRoom.
        return getFrontBaseUrl() +"/chatRoom/addGagUser";

    }



    //获取活动资源的完成统计
    public static String getEventResFinishStatisticsUrl() {
        // /classLesson route.
        return getFrontBaseUrl() + "/classLesson/eventResFinishStatistics";
    }



    //获取讨论组成员列表
    public static String getDiscussGroupUserListUrl() {
        // /newDiscussQuestion route.
        return getFrontBaseUrl()+ "/newDiscussQuestion/getDiscussGroupUserLs";
    }



    //名人专栏推荐列表
    public static String getTopColumnListUrl() {
        // /celebrity route.
        return  getFrontBaseUrl()+ "/celebrity/topColumnLs";
    }

    //获取我的评测排名
    public static String getMyAssessRankUrl() {
        // /assess route.
        return getFrontBaseUrl() + "/assess/myAssessRank";
    }


    //获取最近联系人 我的联系人列表
    public static String getRecentContactUrl() {
        // /workbench route.
        return getFrontBaseUrl()+ "/workbench/getRecentContact";
    }


    /**
     * Builds H/front/internalTraining/themeList for frontServerHost H.
     */
    public static String getThemeListUrl() {
        return getFrontBaseUrl() + "/internalTraining/themeList";
    }


    //查询所有老师
    public static String getTeacherListUrl() {


        // /teacher route.
        return getFrontBaseUrl() +"/teacher/list";

    }


    // 分享名人图书馆
    public static String shareCelebrityUrl() {
        // /celebrity route.
        return getFrontBaseUrl() + "/celebrity/share";
    }

//获取用户拟稿
    public static String getAppDraftUrl() {
        // /workbench route.
        return getFrontBaseUrl() + "/workbench/getAppDraft";
    }


// 发布互动评论
    public static String postInteractCommentUrl() {
        // /classInteract route.
        return getFrontBaseUrl()+"/classInteract/postInteractComment";
    }


    // 提交标记
    public static String submitWorkbenchMarkUrl() {
        // /workbench/mark route.
        return getFrontBaseUrl() + "/workbench/mark/submit";
    }


    // 采纳答案
    public static String adoptDiscussAnswerUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() + "/discussQuestion/adoptAnswer";
    }



    // 获取活动资源完成用户列表
    public static String getEventResFinishUserListUrl() {
        // /classLesson route.
        return getFrontBaseUrl()+"/classLesson/eventResFinishUserLs";
    }

    //班级活动日期
    public static String getClassActiveDateUrl() {
        // /classDefine route.
        return getFrontBaseUrl() + "/classDefine/classActiveDate";
    }


    //部门列表
    public static String getDepartmentListUrl() {
        // The V2 suffix is literal.
        return getFrontBaseUrl()+"/personalCenter/departmentListV2";
    }

    //我的证书列表
    public static String getMyCertificateUrl() {
        // /personalCenter route.
        return getFrontBaseUrl()+"/personalCenter/myCertificate";

    }

    /// 推荐课程列表
    public static String getRecommendCourseListUrl() {
        // /basicCourse route.
        return getFrontBaseUrl() +"/basicCourse/getRecommendCourseList";
    }


// 获取计划
    public static String getShowPlanUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() + "/internalTraining/showPlan";
    }


    //获取讲师详细信息
    public static String getTeacherDetailUrl() {
        // /teacher route.
        return getFrontBaseUrl() +"/teacher/detail";
    }


    //名人点赞
    public static String praiseCelebrityUrl() {
        // getPraiseCelebrityUrl delegates here.
        return getFrontBaseUrl() +"/celebrity/praise";
    }


    //获取草稿列表
    public static String getWorkbenchDraftListUrl() {
        // /workbench/draft route.
        return getFrontBaseUrl()+ "/workbench/draft/list";
    }



    // 互动评论点赞
    public static String postAwesomeToInteractCommentUrl() {
        // getInteractCommentUrl returns this value unchanged.
        return getFrontBaseUrl() + "/classInteract/postAwesomeToInteractComment";
    }

    /// 提交评论
    public static String submitWorkbenchCommentUrl() {
        // getSubmitWorkbenchCommentUrl delegates here.
        return getFrontBaseUrl()+"/workbench/submitComment";
    }


    // 采纳互动回答
    public static String adoptInteractAnswerUrl() {
        // /classInteract route.
        return getFrontBaseUrl() + "/classInteract/adoptInteractAnswer";
    }


    //考试心跳
    public static String examHeartBeatUrl() {
        // /exam route on the front host, separate from the /heartBeat check-in routes.
        return getFrontBaseUrl() +"/exam/heartBeat";
    }


    // 获取班级课程
    public static String getClassCourseUrl() {
        // /classDefine route.
        return getFrontBaseUrl()+"/classDefine/getClassCourse";

    }

    // 获取部门信息
    public static String getWorkbenchDepartmentInfoUrl() {
        // /workbench route.
        return getFrontBaseUrl()+"/workbench/getDepartmentInfo";
    }


    //我的班级列表
    public static String getMyClassListUrl() {

        // The V2 suffix is literal.
        return getFrontBaseUrl() +"/classDefine/myClassListV2";
    }



     // 获取供应商跳转地址
    public static String getSupplierRedirectUrl() {
        // /supplier route.
        return getFrontBaseUrl() + "/supplier/getRedirectUrl";
    }


    //主题计划时间状态
    public static String getThemePlanTimeStateUrl() {
        // /internalTraining route.
        return getFrontBaseUrl()+"/internalTraining/getThemePlanTimeState";
    }


    // 获取讲师参与的主题课程
    public static String getTeacherTopicalListUrl() {

        // /teacher route.
        return getFrontBaseUrl() +"/teacher/topical/list";

    }

    /// 删除名人图书馆
    public static String deleteCelebrityLibraryUrl() {
        // /celebrity route.
        return getFrontBaseUrl() + "/celebrity/deleteLibrary";
    }

    // 条件 查询部门
    public static String queryWorkbenchDeptUrl() {
        // /workbench route.
        return getFrontBaseUrl() + "/workbench/queryDept";
    }


// 发布互动问题
    public static String postInteractQuestionUrl() {
        // /classInteract route.
        return getFrontBaseUrl()+"/classInteract/postInteractQuestion";
    }


    // 提交拒绝
    public static String submitWorkbenchRefuseUrl() {
        // getSubmitWorkbenchRefuseUrl delegates here.
        return getFrontBaseUrl() + "/workbench/submitRefuse";
    }


    //获取分配结果
    public static String getAllocationResultUrl() {
        // /studySupervision route.
        return getFrontBaseUrl()+"/studySupervision/allocationResult";

    }



    //获取人脸匹配结果
    public static String getFaceMatchResultUrl() {
        // Joins gatewayHost, /platform-3rdsvc, /face/, the personId captured at class load and
        // /faceMatchResult. Example: gatewayHost G and env name E give
        // G/platform-3rdsvc/face/E/faceMatchResult. A later change to the env name has no effect
        // unless personId is reassigned.
        return get3rdPlatformBaseUrl()
                + "/face/" + personId
                + "/faceMatchResult";
    }


    //班级课程列表
    public static String getClassCourseListUrl() {
        // /classDefine route.
        return getFrontBaseUrl() +"/classDefine/classCourseList";
    }


    // 获取岗位列表
    public static String getRegisterPositionListUrl() {
        // /register/conf route.
        return getFrontBaseUrl()+"/register/conf/positionLs";

    }


    //移动获取我的收藏的问题列表
    public static String getMyFavoritedQuestionUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() +"/personalCenter/myFavoritedQuestion";
    }



    ///获取注册配置项信息
    public static String getRegisterItemUrl() {
        // /register/conf route.
        return getFrontBaseUrl() +"/register/conf/registerItem";
    }



    //通过明细
    public static String getPassDetailUrl() {
        // The literal segment is passDatail.
        return getFrontBaseUrl()+"/internalTraining/passDatail";
    }



    // 获取更多推荐主题列表
    public static String getMoreSuggestTopicalListUrl() {
        // /newTopical route.
        return getFrontBaseUrl() +"/newTopical/getMoreSuggestTopicalLs";

    }


    //获取广告页
    public static String getAdvPageUrl() {
        // /activityManage route.
        return getFrontBaseUrl()+"/activityManage/getAdvPage";
    }

    //获取最近部门
    public static String getRecentDeptUrl() {
        // /workbench route.
        return getFrontBaseUrl() +"/workbench/getRecentDept";

    }


    // 更新具体课程完成状态
    public static String markResFinishUrl() {
        // /classLesson route.
        return getFrontBaseUrl()+"/classLesson/resFinish";

    }

    /// 回复评论
    public static String replyWorkbenchCommentUrl() {
        // getReplyWorkbenchCommentUrl delegates here.
        return getFrontBaseUrl()  +"/workbench/replyComment";
    }

    //提交申请接口
    public static String applyAllocationForCourseUrl() {
        // /studySupervision route.
        return getFrontBaseUrl() + "/studySupervision/applyAllocationForCourse";

    }

    //第三方考试结果列表
    public static String find3rdExamResultListUrl() {
        // /exam route.
        return getFrontBaseUrl() + "/exam/find3rdExamResultVos";
    }


    //课程所属考试
    public static String getCourseExamUrl() {
        // /basicCourse route.
        return getFrontBaseUrl() +"/basicCourse/getCourseExam";
    }


    //学习历史折线图
    public static String getMyStudyHistoryLineChartUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/myStudyHistoryLineChart";
    }

    // 获取稽查关联任务
    public static String getInspectorRelateTaskUrl() {
        // updateRelateTaskUserUrl is the write counterpart under /inspectors.
        return getFrontBaseUrl()+"/inspectors/getRelateTask";
    }


    // 部门类型明细列表
    public static String getDeptTypeDetailListUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() + "/internalTraining/deptTypeDetailList";

    }


    // 我参加的活动
    public static String getMyAttendActivityUrl() {
        // /activityManage route.
        return getFrontBaseUrl()+"/activityManage/getMyAttendActivity";
    }
    /// 结束活动
    public static String finishActivityUrl() {
        // /activityManage route.
        return getFrontBaseUrl() +"/activityManage/finishActivity";

    }


    //获取附件名称、url链接等属性
    public static String getAttachmentListUrl() {
        // The /v2 segment is literal.
        return getFrontBaseUrl() + "/workbench/attachment/list/v2";
    }

    // 发布互动主题
    public static String postInteractSubjectUrl() {
        // /classInteract route.
        return getFrontBaseUrl() + "/classInteract/postInteractSubject";
    }


    // 提交评分
    public static String submitWorkbenchScoreUrl() {
        // getSubmitWorkbenchScoreUrl delegates here.
        return getFrontBaseUrl() + "/workbench/submitScore";
    }

    //申请人脸匹配接口地址
    public static String getApplyFaceMatchUrl() {
        // Built like getFaceMatchResultUrl: gatewayHost, /platform-3rdsvc, /face/, personId, then
        // /applyFaceMatch. The two face URLs share the same personId value.
        return get3rdPlatformBaseUrl()
                + "/face/" + personId
                + "/applyFaceMatch";
    }


    //获取第三方考试试题
    public static String find3rdQuestionsByActivityUrl() {
        // /exam route.
        return getFrontBaseUrl() +"/exam/find3rdQuestionsByActivityId";
    }

    //获取某个活动的学习信息
    public static String getEventFinishStatisticsUrl() {
        // /classLesson route.
        return getFrontBaseUrl() +"/classLesson/eventFinishStatistics";
    }




    // 学习历史记录
    public static String getMyStudyHistoryRecordUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() +"/personalCenter/myStudyHistoryRecord";

    }


    //课程回复评论列表
    public static String getBasicCourseReplyListUrl() {
        // /newBasicCourse route.
        return getFrontBaseUrl() +"/newBasicCourse/getReplyCommentLs";
    }

    //详情
    public static String getDeptTypeDetailUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() +"/internalTraining/deptTypeDetail";
    }

    //获取最新栏目
    public static String getNewestColumnsUrl() {
        // /newTopical route.
        return getFrontBaseUrl() +"/newTopical/getNewestColumns";
    }


    //提交评论
    public static String postTeacherMessageCommentUrl() {
        // /teacher/message route.
        return getFrontBaseUrl()+"/teacher/message/postComment";
    }

    //删除讲师留言评论
    public static String deleteTeacherMessageCommentUrl() {
        // /teacher/message route.
        return getFrontBaseUrl() + "/teacher/message/deleteComment";
    }

    // 附件分页
    public static String getAttachmentPageUrl() {
        // The /v2 segment is literal.
        return  getFrontBaseUrl()+"/workbench/attachment/page/v2";
    }

    //互动投票
   public static String postInteractVoteUrl() {
        // /classInteract route.
        return getFrontBaseUrl() +"/classInteract/postInteractVote";
    }



    // 提交应用信息
    public static String submitWorkbenchAppsInfoUrl() {
        // getSubmitWorkbenchAppsInfoUrl delegates here.
        return getFrontBaseUrl() + "/workbench/submitAppsInfo";
    }


    /// 取消报名
    public static String cancelJoinClassUrl() {
        // /classDefine route.
        return getFrontBaseUrl()  +"/classDefine/cancelJoinClass";
    }



    //获取任务点考试结果列表
    public static String findTaskItemExamResultListUrl() {
        // /exam route.
        return getFrontBaseUrl() +"/exam/findTaskItemExamResultVos";
    }

    //获取某个活动的完成用户列表
    public static String getEventFinishUserListUrl() {
        // /classLesson route.
        return getFrontBaseUrl() + "/classLesson/eventFinishUserLs";
    }


    //获取我建的班级列表
    public static String getMyCreateClassListUrl() {
        // /classDefine route.
        return getFrontBaseUrl() +"/classDefine/myCreateClassList";
    }


    //根据资源获取资源详情
    public static String getClassResourceDetailUrl() {
        // /classLesson route.
        return getFrontBaseUrl()  +"/classLesson/resourceDetail";
    }

    //上传语音
    public static String uploadGroupAudioUrl() {
        // /discussGroup route.
        return getFrontBaseUrl()+"/discussGroup/uploadAudio";

    }


    //获取系列主题列表
    public static String getSeriesTopicalListUrl() {
        // /newTopical route.
        return getFrontBaseUrl() +"/newTopical/getSeriesTopicalLs";
    }


    //为对象消费虚拟币
    public static String spendCoinForObjectUrl() {
        // /virtualCoin route.
        return getFrontBaseUrl()   +"/virtualCoin/spendCoin4Object";
   }


    ///获取附件信息
    public static String getAttachmentUrlV2() {
        // The /v2 segment is literal.
        return getFrontBaseUrl() +"/workbench/attachment/url/v2";
    }


    ///上报考试切屏信息
    public static String submitSwitchScreenInfoUrl() {
        // /exam route.
        return  getFrontBaseUrl()+"/exam/submitSwitchScreenInfo";
    }

    //取消关注主播
    public static String cancelLiveFollowUrl() {
        // followLiveUrl is the counterpart route.
        return getFrontBaseUrl() +"/liveManager/cancelFollow";
    }

    //关注主播
    public static String followLiveUrl() {
        // /liveManager route.
        return getFrontBaseUrl() +"/liveManager/follow";
    }

    //课程问题对应回复列表
    public static String getInteractCommentsUrl() {
        // /classInteract route.
        return   getFrontBaseUrl()+"/classInteract/commentsOfInteract";
    }

    //互动问题回答详情
    public static String getInteractQuestionAnswerDetailUrl() {
        // getQuestionAnswerDetailUrl returns this value.
        return getFrontBaseUrl() + "/classInteract/questionAnswerDetail";
    }


    //学习积分汇总
    public static String getStudyScoreSummaryUrl() {
        // Shares /studyScore with detailStats, queryFilter, detailList and yearOptionList.
        return getFrontBaseUrl() + "/studyScore/summary";
    }

    //检查考试是否允许显示结果
    public static String checkExamShowResultUrl() {
        // /exam route.
        return getFrontBaseUrl()+"/exam/checkExamIsAllowShowResult";
    }


    //关于我们
    public static String getAboutUsUrl() {
        // The V2 suffix is literal.
        return getFrontBaseUrl() +"/personalCenter/aboutUsV2";

    }


    //获取推荐主题
    public static String getSuggestTopicalListUrl() {
        // /newTopical route.
        return getFrontBaseUrl() + "/newTopical/getSuggestTopicalLs";

    }


    //赠虚拟币
    public static String offerCoinForObjectUrl() {
        // /virtualCoin route.
        return getFrontBaseUrl()   +"/virtualCoin/offerCoin4Object";

   }

    // 获取标记信息
    public static String getWorkbenchMarkInfoUrl() {
        // /workbench/mark route.
        return getFrontBaseUrl() +"/workbench/mark/info";
    }


    //取消 PK 匹配
    public static String cancelPkMatchUrl() {
        // /pk/match route.
        return getFrontBaseUrl() + "/pk/match/cancel";
    }


    //获取讯飞 Token
    public static String getIflytekTokenUrl() {
        // /supplier route.
        return getFrontBaseUrl() + "/supplier/getIflytekToken";
    }



   //学习积分明细统计
    public static String getStudyScoreDetailStatsUrl() {
        // /studyScore route.
        return getFrontBaseUrl() +"/studyScore/detailStats";

    }




    //重置密码
    public static String resetPasswordUrl() {
        // /resPwd route.
        return getFrontBaseUrl()+"/resPwd/resetPassword";
   }


    //标记取消收藏
    public static String cancelStudyCollectUrl() {
        // Counterpart of collectStudyItemUrl under /studyCommon.
        return getFrontBaseUrl()+"/studyCommon/cancelCollect";
    }

    //查询老师的课程列表
    public static String getTeacherCourseListUrl() {

        // /teacher route.
        return  getFrontBaseUrl() +"/teacher/course/list";

    }

    //提交任务项
    public static String postTaskItemUrl() {
        // /task route.
        return getFrontBaseUrl()+ "/task/postTaskItem";

    }

    //获取评论列表
    public static String getWorkbenchCommentListUrl() {
        // /workbench route.
        return getFrontBaseUrl() + "/workbench/getCommentList";
    }


    //更新证件信息
    public static String updateCertifyPhotoUrl() {
        // /userprofile route.
        return   getFrontBaseUrl()+"/userprofile/updateCertifyPhoto";
    }


    // 获取讲师积分规则
    public static String getContributionDefineUrl() {
        // Shares /teacher/contribution with recordLs and total.
        return getFrontBaseUrl()  +"/teacher/contribution/define";
    }


  //兴趣圈重新排序
    public static String changeGroupsSortUrl() {
        // getChangeGroupsSortUrl delegates here.
        return getFrontBaseUrl() + "/community/changeGroupsSort";
    }



    //获取观点标签
    public static String getOpinionTagUrl() {
        // aiTrainingHost route.
        return  getAiTrainingBaseUrl()+"/aiTrain/getOpinionTag";
    }


    //互动回答列表
    public static String getInteractAnswerListUrl() {
        // /classInteract route.
        return getFrontBaseUrl() + "/classInteract/interactAnswerLs";
    }


    // 我的学习，获取条件搜索 展示数组
    public static String queryStudyScoreFilterUrl() {
        // /studyScore route.
        return getFrontBaseUrl() +"/studyScore/queryFilter";

    }


    //获取补考信息
    public static String getResitExamUrl() {
        // /exam route.
        return getFrontBaseUrl() + "/exam/getResitExam";
    }


    //判断用户是否有权限
    public static String hasPurviewUrl() {
        // /basicCourse route.
        return getFrontBaseUrl()  +"/basicCourse/hasPurview";
    }


// 搜索星标最多的课程
    public static String searchMoreStarUrl() {
        // A searchMorest variant ending in Star.
        return getFrontBaseUrl() + "/search/searchMorestStar";
    }

// 讨论组发布题目
    public static String postGroupSubjectUrl() {
        // /discussGroup route.
        return getFrontBaseUrl()+"/discussGroup/postSubject";
    }



    //获取应用表单
    public static String getWorkbenchAppsFormUrl() {
        // /workbench route.
        return  getFrontBaseUrl()+ "/workbench/getAppsForm";

    }

    //发布回答
    public static String postDiscussAnswerUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl()+"/discussQuestion/postAnswer";
    }



//获取讲师参与的贡献值列表明细
    public static String getContributionRecordListUrl() {

        // /teacher/contribution route.
        return getFrontBaseUrl()+"/teacher/contribution/recordLs";

    }


//修改直播资源
    public static String changeLiveResourceUrl() {
        // getChangeLiveResourceUrl delegates here.
        return getFrontBaseUrl()+"/liveResource/changeResource";
    }


    //获取实训具体信息
    public static String getAiTrainDetailUrl() {
        // aiTrainingHost route.
        return   getAiTrainingBaseUrl()+"/aiTrain/getAiTrainDetail";
    }

    //互动问题详情
    public static String getInteractQuestionDetailUrl() {
        // /classInteract route.
        return getFrontBaseUrl() + "/classInteract/interactQuestionDetail";
   }


    //获取学历列表
    public static String getEducationListUrl() {
        // /register/conf route.
        return getFrontBaseUrl()+"/register/conf/educationLs";

    }


    //我的学习，分类列表搜索
    public static String getStudyScoreDetailListUrl() {
        // /studyScore route.
        return  getFrontBaseUrl() + "/studyScore/detailList";
    }


    /**
     * Resolves against aiTrainingHost through the /aitraining prefix.
     */
    public static String getAiTrainHistoryUrl() {


        return   getAiTrainingBaseUrl()+"/aiTrain/getAiTrainHistoryRecord";


    }

//获取融云Token
public static String getRongCloudTokenUrl() {
    // /user route on the front host.
    return  getFrontBaseUrl()+"/user/rongCloudToken";
}


    /**
     * aiTrainingHost route.
     */
    public static String getAiTrainRankUrl() {
        return   getAiTrainingBaseUrl()+ "/aiTrain/getAiTrainRank";
    }

//根据题目获取推荐观点列表
    public static String getClassRecommendMindsBySubjectUrl() {
        // Extends the classrecendminds segment with BySubjectId.
        return getFrontBaseUrl()+"/courseitem/classrecendmindsBySubjectId";
    }


    //查询培训班描述
    public static String queryTrainingClassDescUrl() {
        // The literal segment is queryTrainingClasseDesc.
        return   getFrontBaseUrl()+"/classes/queryTrainingClasseDesc";

    }

    //HTML 课程显示
    public static String getHtmlCourseShowUrl() {

       // Keeps the .action suffix.
       return  getFrontBaseUrl()+ "/basicCourse/htmlCourseShow.action";

    }


    //发布投票题目
    public static String postGroupVoteSubjectUrl() {
        // /discussGroup route.
        return getFrontBaseUrl()+"/discussGroup/postVoteSubject";
    }


    //获取应用列表
    public static String getWorkbenchAppsListUrl() {
        // /workbench route.
        return getFrontBaseUrl() +"/workbench/getAppsList";
    }



    /**
     * /teacher/contribution route.
     */
    public static String getContributionTotalUrl() {
        return  getFrontBaseUrl()+ "/teacher/contribution/total";
    }


// 检查抽奖结果
    public static String checkAwardResultUrl() {
        // getCheckAwardResultUrl delegates here.
        return getFrontBaseUrl()+"/lotteryManage/checkAwardResult";
    }


    // 获取互动列表
    public static String getInteractListUrl() {
        // /classInteract route.
        return getFrontBaseUrl() +"/classInteract/interactList";
    }

// 全社区讨论列表
    public static String getAllClassDiscussListUrl() {
        // /discussQuestion route.
        return  getFrontBaseUrl()  +"/discussQuestion/allClassLs";
    }


    //获取年份筛选项
    public static String getStudyScoreYearOptionUrl() {
        // /studyScore route.
        return getFrontBaseUrl() +"/studyScore/yearOptionList";

    }


//获取用户的房间Token
    public static String getRoomTokenUrl() {
        // /rtc route on streamingHost.
        return getStreamingBaseUrl() + "/rtc/getRoomToken";
    }

    //签到统计列表
    public static String getSignStatisticsListUrl() {
        // /classes/statistics/sign route.
        return getFrontBaseUrl() + "/classes/statistics/sign/list";
    }


    //查询游戏详情 game/getGameDetail
    public static String getGameDetailUrl() {
        // Contains a literal %s between /game and /getGameDetail that this method does not fill.
        // Example: String.format(url, "7") ends in /game/7/getGameDetail. A '%' inside the host
        // would also be read by that format call, because the host is joined in before formatting.
        return    getFrontBaseUrl()+ "/game/%s/getGameDetail";

    }

    //发布课程评论
    public static String publishBasicCourseCommentUrl() {
        // /basicCourse route.
        return getFrontBaseUrl() + "/basicCourse/publishComment";
    }

    /// 获取我接收的工作圈相关栏目
    public static String getMyReceiveTypeDataUrl() {
        // /workbench route.
        return getFrontBaseUrl()+"/workbench/getMyReceiveTypeData";
    }

    //记录推广点击
    public static String recordPromotionClickUrl() {
        // /promotion route.
        return  getFrontBaseUrl()+"/promotion/recordClick";
    }

    //查询最早的任课信息

    public static String getEarliestTeachingRecordUrl() {
        // Shares /teacher/teachingRecord with the list route.
        return  getFrontBaseUrl()+ "/teacher/teachingRecord/getEarliestRecord";

    }


    /**
     * aiTrainingHost route. getCheckCanFeedbackUrl delegates here.
     */
    public static String checkCanFeedbackUrl() {
        return   getAiTrainingBaseUrl()+"/aiTrain/checkCanFeedback";
    }


  ///搜索AI训练
    public static String searchAiTrainUrl() {
        // aiTrainingHost route.
        return    getAiTrainingBaseUrl()+"/aiTrain/searchAiTrain";
    }

    //材料详情
    public static String getClassMaterialDetailUrl() {
        // /classMaterial route.
        return getFrontBaseUrl()  +"/classMaterial/getClassMaterialDetail";
    }



    //获取指定考试的结果列表
    public static String findExamStatResultUrl() {
        // /exam route.
        return getFrontBaseUrl() +"/exam/findExamStatResult";
    }



// app获取我关注的直播列表
    public static String getMyFollowListUrl() {
        // /liveManager route.
        return getFrontBaseUrl()+"/liveManager/myFollowList";
    }


//获取RTC签名
    public static String getSchoRtcSignUrl() {
        // /user route.
        return getFrontBaseUrl()+"/user/getSchoRTCSign";
    }

//收藏
    public static String collectStudyItemUrl() {
        // /studyCommon route.
        return getFrontBaseUrl()+"/studyCommon/collect";
    }

    /**
     * Different route from getRankingChartUrl.
     */
    public static String getRankingChart4ScoreUrl() {
        return getFrontBaseUrl()+ "/personalCenter/rankingChart4ScoreV2";
    }

    //查询 CpCpq 分类
    public static String queryCpCpqClassUrl() {
        // Shares /cpCpq with the other CpCpq getters.
        return  getFrontBaseUrl()+"/cpCpq/queryCpCpqClass";
    }


// 获取工作圈列表
    public static String getMyReceiveTypeListUrl() {
        // /workbench route.
        return  getFrontBaseUrl()+"/workbench/getMyReceiveTypeList";
    }


    // 发布回答
    public static String publishCourseAnswerUrl() {
        // /courseQuestion route.
        return  getFrontBaseUrl()+"/courseQuestion/publishAnswer";
    }


// 授课记录列表
    public static String getTeachingRecordListUrl() {
        // /teacher/teachingRecord route.
        return  getFrontBaseUrl()  +"/teacher/teachingRecord/list";

    }

// 检查考试权限
    public static String checkExamAuthUrl() {
        // /exam route.
        return getFrontBaseUrl() +"/exam/checkExamAuth";

    }


    //获取问题列表
    public static String getAiQuestionUrl() {
        // aiTrainingHost route.
        return getAiTrainingBaseUrl()  +"/aiTrain/getAiQuestion";
    }

// 班级活动列表
    public static String getClassEventListUrl() {
        // The V2 suffix is literal.
        return   getFrontBaseUrl() + "/classDefine/classEventListV2";
    }


    ///获取试卷库列表
    public static String queryExamLibraryListUrl() {
        // /exam route.
        return   getFrontBaseUrl()+"/exam/queryExamLibraryList";
    }

// 我的积分的详情信息
    public static String getMyIntegralBriefInfoUrl() {
        // /personalCenter route.
        return   getFrontBaseUrl()  +"/personalCenter/myIntegralBriefInfo";

    }

// 获取 access_token
    public static String getSchoSpAccessTokenUrl() {
        // /user route. getSpAccessTokenUrl delegates here.
        return   getFrontBaseUrl()+"/user/schoSPAccessToken";


    }


    //题目点赞
    public static String postAwesomeToSubjectUrl() {
        // /discussSubject route.
        return getFrontBaseUrl() + "/discussSubject/postAwesomeToSubject";
    }

    //名人资料收藏
    public static String getCelebrityMaterialCollectUrl() {
        // /celebrity route.
        return getFrontBaseUrl()+ "/celebrity/getMaterialCollect";
    }


    /**
     * The literal segment is queryCpCpqComResult.
     */
    public static String queryCpCpqCompanyResultUrl() {
        return  getFrontBaseUrl()+"/cpCpq/queryCpCpqComResult";
    }


    //获取工作汇的最新消息
    public static String queryWorkMessageRecordUrl() {
        // queryNewThreeRecord getter for the work prefix.
        return   getFrontBaseUrl() +"/messageWorkRecord/queryNewThreeRecord";
    }


    // 发布问题
    public static String publishCourseQuestionUrl() {
        // /courseQuestion route.
        return  getFrontBaseUrl()+"/courseQuestion/publishQuestion";
    }
    //获取某一节课程的信息
    public static String getSectionCourseUrl() {
        // /basicCourse route.
        return  getFrontBaseUrl() + "/basicCourse/sectionCourse";
    }


// 检查是否有我的房间
    public static String checkHasMyRoomUrl() {
        // /rtc route on streamingHost. getCheckHasMyRoomUrl delegates here.
        return  getStreamingBaseUrl() + "/rtc/checkHasMyRoom";
    }


    //AI题目结果详情
    public static String getAiQuestionResultDetailUrl() {

        // aiTrainingHost route.
        return   getAiTrainingBaseUrl() + "/aiTrain/getQuestionResultDetail";

    }


//查询班级通知
    public static String queryClassNoticeUrl() {
        // /classNotice route, separate from /classes/queryNotices.
        return    getFrontBaseUrl() +"/classNotice/queryNotice";
    }


    // 查询考试结果
    public static String queryExamResultUrl() {
        // getQueryExamResultUrl delegates here.
        return  getFrontBaseUrl()+ "/exam/queryExamResult";
    }

    /**
     * Builds H/front/personalCenter/integralRanks for frontServerHost H.
     */
    public static String getIntegralRanksUrl() {
        return  getFrontBaseUrl() + "/personalCenter/integralRanks";
    }

    // 获取评分用户列表
    public static String getScoreUserListUrl() {
        // /workbench route.
        return  getFrontBaseUrl()+"/workbench/getScoreUserList";
    }

    // 评论点赞
    public static String postAwesomeToCommentUrl() {
        // /discussSubject route.
        return   getFrontBaseUrl() +"/discussSubject/postAwesomeToComment";
    }


    /**
     * The V2 suffix is literal.
     */
    public static String getMyRanking4ScoreUrl() {
        return   getFrontBaseUrl() +"/personalCenter/myRanking4ScoreV2";
    }

// 查询 CpCpq 详情
    public static String queryCpCpqDetailUrl() {
        // getQueryCpCpqDetailUrl delegates here.
        return  getFrontBaseUrl()+"/cpCpq/queryCpCpqDetail";
    }


    //获取 ZhiNiao Token
    public static String getZhiNiaoTokenUrl() {
        // /supplier route.
        return  getFrontBaseUrl()+"/supplier/getZhiNiaoToken";
    }

// Android 推送签入

    public static String getAppCheckInUrl() {
        // Goes through gatewayHost and /message-front/v1. getAppUnboundUrl shares the android
        // suffix.
        return    getMessageBaseUrl()+"/v1/appCheckIn/android";

    }

// 取消直播预约
    public static String cancelLiveReservationUrl() {

        // /liveManager route.
        return   getFrontBaseUrl()+"/liveManager/cancelReservation";
    }

    //检查加入状态
    public static String checkJoinStateUrl() {
        // /classDefine route.
        return   getFrontBaseUrl() + "/classDefine/checkJoinState";
    }

// 班级消息
    public static String queryClassMessageRecordUrl() {
        // queryNewThreeRecord getter for the class prefix.
        return  getFrontBaseUrl()+  "/messageClassRecord/queryNewThreeRecord";
    }

    /**
     * /exam route. getFindExamResultByIdUrl delegates here.
     */
    public static String findExamResultByIdUrl() {
        return getFrontBaseUrl() + "/exam/findExamResultVoById";
    }


    //积分奖励
    public static String getIntegralRewardsUrl() {
        // /personalCenter route.
        return   getFrontBaseUrl() + "/personalCenter/integralRewards";
    }


    //搜索热词列表
    public static String getSearchKeyListUrl() {
        // /search route.
        return    getFrontBaseUrl()+ "/search/searchKeyLs";
    }


    //开始考试
    public static String startNewCpCpqExamUrl() {
        // /cpCpq route.
        return   getFrontBaseUrl() +"/cpCpq/startNewExam";
    }

    // 查询用户所在圈子
    public static String getMyAllGroupsUrl() {
        // /community route.
        return   getFrontBaseUrl()+"/community/myAllGroups";
    }



    // 查询历史报告
    public static String queryCpCpqHistoryReportUrl() {
        // getQueryCpCpqHistoryReportUrl delegates here.
        return  getFrontBaseUrl()+"/cpCpq/queryCpCpqHistoryReport";
    }



    // 小组虚拟币明细
    public static String getGroupCoinItemUrl() {
        // /classGroup route.
        return  getFrontBaseUrl() + "/classGroup/groupCoinItem";

    }

    // 解绑推送
    public static String getAppUnboundUrl() {
        // gatewayHost route; the literal segment is appUnBound.
        return   getMessageBaseUrl()+ "/v1/appUnBound/android";
    }


    // 更新回答
    public static String updateCourseAnswerUrl() {
        // /courseQuestion route.
        return getFrontBaseUrl() + "/courseQuestion/updateAnswer";
    }


    //检查禁言
    public static String checkChatRoomBanUrl() {
        // Part of the ban set under /chatRoom.
        return   getFrontBaseUrl() + "/chatRoom/banCheck";
    }

    //获取AI训练结果
    public static String getAiTrainResultUrl() {

        // aiTrainingHost route.
        return  getAiTrainingBaseUrl()+"/aiTrain/getAiTrainResult";
    }



// 我的提交记录
    public static String getMySubmitRecordUrl() {

        // /exam route.
        return getFrontBaseUrl()+"/exam/mySubmitRecord";
    }

// 系统 积分规则
    public static String getIntegralRulesUrl() {

        // /personalCenter route.
        return  getFrontBaseUrl()  + "/personalCenter/integralRules";
    }

// 搜索稽查任务列表
    public static String searchInspectorTaskListUrl() {
        // Extends getInspectorTaskListUrl's path with /search.
        return getFrontBaseUrl()  +  "/inspectors/taskList/search";
    }

    // 提交试卷答案
    public static String submitCpCpqExamUrl() {

        // /cpCpq route.
        return   getFrontBaseUrl() + "/cpCpq/submitExamWithQuestions";
    }

// 获取我的小组
    public static String getMyPersonGroupUrl() {

        // The literal segment is getMyPersonGrp.
        return  getFrontBaseUrl()  + "/personalCenter/getMyPersonGrp";
    }


// 查询用户全部结果
    public static String queryCpCpqUserAllResultUrl() {
        // /cpCpq route.
        return  getFrontBaseUrl()  +"/cpCpq/queryCpCpqUserAllResult";
    }

    //小组积分明细
    public static String getGroupIntegralItemUrl() {

        // /classGroup route.
        return  getFrontBaseUrl()  +"/classGroup/groupIntegralItem";


    }

    // 查询禁言用户
    public static String queryGagUserUrl() {
        // Part of the gag set under /chatRoom.
        return    getFrontBaseUrl() +"/chatRoom/queryGagUser";

    }


    //更新互动回答
    public static String updateInteractAnswerUrl() {

        // /classInteract route.
        return   getFrontBaseUrl() + "/classInteract/updateInteractAnswer";
    }


//检查直播状态
    public static String checkLiveStateUrl() {
        // /liveManager route.
        return   getFrontBaseUrl()  +"/liveManager/checkLiveState";
    }

// 可加入的班级列表
    public static String getAllowJoinClassListUrl() {
        // /classDefine route.
        return   getFrontBaseUrl() + "/classDefine/allowJoinClassList";
    }

    // 班级签到统计
    public static String getClassSignStatisticsUrl() {

        // /classSign route.
        return   getFrontBaseUrl() + "/classSign/classSignStatisticsById";
    }

// 试卷分类列表
    public static String getPaperClassifyListUrl() {
        // /exam route.
        return  getFrontBaseUrl()+"/exam/paperClassifyLs";

    }



    //获取我的积分明细
    public static String getMyIntegralAccountingDetailUrl() {
        // The /v2 segment is literal.
        return getFrontBaseUrl()+"/personalCenter/myIntegralAccountingDetail/v2";

    }

// 我的搜索列表
    public static String getMySearchListUrl() {
        // /workbench route.
        return  getFrontBaseUrl()  +   "/workbench/getMySearchList";

    }



// 查询培训班信息
    public static String queryTrainingClassInfoUrl() {

        // /classes route.
        return  getFrontBaseUrl()  +  "/classes/queryTrainingClassInfo";
    }

// 我的排名
    public static String getMyRankingUrl() {
        // Shares its final segment with the elviRix ranking route.
        return   getFrontBaseUrl()  +  "/personalCenter/myRanking";

    }


    // 查询用户考试建议
    public static String queryCpCpqUserExamAdviseUrl() {
        // /cpCpq route.
        return   getFrontBaseUrl() + "/cpCpq/queryCpCpqUserExamAdvise";

    }


    // 获取小组任务明细
    public static String getGroupTaskDetailUrl() {

        // /classGroup route.
        return   getFrontBaseUrl() + "/classGroup/groupTaskDetail";
    }

    ///根据UUID，获取聊天室用户个人信息
    public static String queryChatRoomUserUrl() {
        // getChatRoomUserUrl returns this value.
        return   getFrontBaseUrl() + "/chatRoom/queryUserByUuid";

    }


    //更新互动问题
    public static String updateInteractQuestionUrl() {
        // /classInteract route.
        return  getFrontBaseUrl() + "/classInteract/updateInteractQuestion";
    }


    //检查PK权限
    public static String checkPkAuthUrl() {
        // /pk route.
        return  getFrontBaseUrl() + "/pk/checkAuth";
    }


    //获取主播详情
    public static String getLiveUserDetailUrl() {
        // /liveManager route.
        return    getFrontBaseUrl() + "/liveManager/getLiveUserDetail";
    }

    ///获取班级签到用户
    public static String getClassSignUserUrl() {
        // /classSign route.
        return   getFrontBaseUrl()+"/classSign/classSignUser";

    }


// 获取首页配置
    public static String getFirstPageUrl() {
        // The /v2 segment is literal.
        return  getFrontBaseUrl()  + "/newSvcconf/firstPage/v2";

    }

// 我的月度积分
    public static String getMyIntegralMonthlyUrl() {

        // /personalCenter route.
        return  getFrontBaseUrl() + "/personalCenter/myIntegralAccountingMonthly";
    }


//获取炫技赛赛季列表
    public static String getPkSeasonListUrl() {
        // /pk route.
        return  getFrontBaseUrl()+  "/pk/getSeasonList";

    }

// 根据活动Id，获取考试信息
    public static String findExamActivityByIdUrl() {
        // getFindExamActivityByIdUrl delegates here.
        return   getFrontBaseUrl() +  "/exam/findExamActivityById";
    }

// 我的学习记录ID
    public static String getMyStudyIdsHistoryUrl() {
        // /personalCenter route.
        return    getFrontBaseUrl() + "/personalCenter/myStudyIdsHistory";
    }


    //获取最新试题
    public static String findLatestQuestionsByActivityUrl() {
        // /exam route.
        return  getFrontBaseUrl()+  "/exam/findLatestQuestionsByActivityId";
    }

// 小组任务列表
    public static String getGroupTaskListUrl() {


        // /classGroup route.
        return  getFrontBaseUrl()+  "/classGroup/groupTaskList";
    }


// 退出聊天室
    public static String quitChatRoomUrl() {

        // joinChatRoomUrl is the counterpart route.
        return  getFrontBaseUrl() +  "/chatRoom/quitChatRoom";
    }

// 更新互动主题
    public static String updateInteractSubjectUrl() {

        // /classInteract route.
        return   getFrontBaseUrl() + "/classInteract/updateInteractSubject";
    }


    /**
     * Builds H/front/user/pwdto for frontServerHost H.
     */
    public static String getPasswordTokenUrl() {

        return  getFrontBaseUrl() + "/user/pwdto";
    }


//查询主播的直播列表
    public static String getLiveListOfUserUrl() {
        // /liveManager route.
        return   getFrontBaseUrl()+"/liveManager/getLiveListOfLiveUser";
    }


// 获取当前用户签到统计
    public static String getCurrentUserSignStatisticsUrl() {
        // /classes/statistics/sign route.
        return  getFrontBaseUrl() + "/classes/statistics/sign/currentUser";
    }

    //获取大题
    public static String getBigQuestUrl() {
        // /game route.
        return   getFrontBaseUrl() +"/game/getBigQuest";
    }

// 我的直播列表
    public static String getMyLiveListUrl() {
        // /liveManager route.
        return  getFrontBaseUrl() + "/liveManager/getMyLiveList";
    }



    //获取已选用户
    public static String getSelectedUsersUrl() {
        // /workbench route.
        return  getFrontBaseUrl()+  "/workbench/getSelectedUsers";
    }

// 报名班级培训
    public static String joinTrainingClassesUrl() {
        // /classes route.
        return   getFrontBaseUrl() + "/classes/joinTrainingClasses";
    }

// 根据ID获取讨论详情
    public static String getNewSubjectDetailUrl() {
        // /discussSubject route.
        return  getFrontBaseUrl() +   "/discussSubject/newDetail";
    }



// 我的第三方用户信息
    public static String getMyUser3rdInfoUrl() {
        // /personalCenter route.
        return   getFrontBaseUrl() + "/personalCenter/myUser3rdInfo";
    }


// 小组用户列表
    public static String getGroupUserListUrl() {
        // /classGroup route.
        return  getFrontBaseUrl() + "/classGroup/groupUserList";

    }

// 退出直播
    public static String quitLiveUrl() {
        // /liveManager route.
        return  getFrontBaseUrl() + "/liveManager/quitLive";
    }

// 更新资料库
    public static String updateElviRixLibraryUrl() {
        // /elviRix route.
        return   getFrontBaseUrl() + "/elviRix/updateLibrary";
    }

// 检查回放状态
    public static String checkPlaybackStateUrl() {
        // /rtc route on streamingHost.
        return  getStreamingBaseUrl() + "/rtc/checkPlaybackState";
    }


// 查询年度报告
    public static String queryAnnualReportUrl() {
        // The only /annual route.
        return    getFrontBaseUrl() + "/annual/report/query";
    }

// 获取当前签到用户列表
    public static String getSignUserListUrl() {
        // /classes/statistics/sign route.
        return getFrontBaseUrl()  + "/classes/statistics/sign/userList";
    }

// 根据ID获取我的游戏
    public static String getMyGamesByIdUrl() {
        // /game route.
        return  getFrontBaseUrl()  + "/game/getMyGamesById";
    }

// 获取用户未加入的圈子
    public static String queryMyUnjoinedGroupsUrl() {
        // The literal segment is queryMyUnJoinGroups.
        return   getFrontBaseUrl()+ "/community/queryMyUnJoinGroups";
    }

    ///获取动态二维码图片地址
    public static String createDynamicQrCodeUrl() {
        // /classSign route.
        return  getFrontBaseUrl()  +"/classSign/createDynamicQRCodeUrl";
    }

// 获取最新班级通知展示
    public static String queryClassNoticesUrl() {
        // getClassListUrl returns this value.
        return   getFrontBaseUrl() + "/classes/queryNotices";
    }

// 获取模块配置
    public static String getModuleConfigUrl() {
        // /newSvcconf route.
        return getFrontBaseUrl()  + "/newSvcconf/moduleConfig";

    }

// 获取已签到历史记录
    public static String querySignedHistoryUrl() {

        // getQuerySignedHistoryUrl delegates here.
        return  getFrontBaseUrl()  + "/classes/querySignedHistory";
    }


    //是否已绑定手机
    public static String hasBindMobileUrl() {
        // /user route.
        return  getFrontBaseUrl()  + "/user/hasBindMobile";
    }


// 退出班级
    public static String quitClassUrl() {
        // /classDefine route.
        return  getFrontBaseUrl()  + "/classDefine/quitClass";
    }


//修改稽查关联任务用户
    public static String updateRelateTaskUserUrl() {

        // /inspectors route.
        return  getFrontBaseUrl()  + "/inspectors/updateRelateTaskUser";
    }


//检测是否满足推荐条件
    public static String checkRecommendUrl() {

        // /basicCourse route.
        return  getFrontBaseUrl()  + "/basicCourse/checkRecommend";

    }


//获取排行
    public static String getWorkbenchRankUrl() {

        // /workbench route.
        return getFrontBaseUrl() + "/workbench/getRank";
    }


// 查询当前阶段信息
    public static String getCurrentUserStageStatisticsUrl() {

        // The /v2 segment is literal.
        return  getFrontBaseUrl()  + "/classes/statistics/stage/currentUser/v2";
    }


//获取游戏证书
    public static String getGameCertificateUrl() {

        // /game route.
        return  getFrontBaseUrl() +  "/game/getCertificate";
    }


//汇总通知列表
    public static String getSummaryNoticeListUrl() {
        // /workbench route.
        return  getFrontBaseUrl() +  "/workbench/getSummaryNoticeList";
    }

    ///获取班级详情信息
    public static String getClassDetailUrl() {
        // /classDefine route.
        return    getFrontBaseUrl() + "/classDefine/classDetail";
    }

    //获取学员
    public static String getTrainingStudentsUrl() {
        // /classes route.
        return  getFrontBaseUrl()  + "/classes/getStudents";
    }


//CpCpq 列表
    public static String queryCpCpqListUrl() {
        // /cpCpq route.
        return  getFrontBaseUrl()  +  "/cpCpq/queryCpCpqList";
    }


//获取任务点最新试题
    public static String findTaskItemLatestQuestionsUrl() {

        // /exam route.
        return  getFrontBaseUrl()  + "/exam/findTaskItemLatestQuestionsByActivityId";
    }

//图库图片搜索
    public static String searchGalleryImageUrl() {

        // /gallery route.
        return  getFrontBaseUrl() + "/gallery/imageSearch";
    }

///查询组内获取积分排行备注
    public static String getRankRemarkUrl() {

        // /classGroup route.
        return  getFrontBaseUrl()  + "/classGroup/rankRemark";
    }

//创建资料库
    public static String createElviRixLibraryUrl() {
        // submitPostDataUrl returns this value.
        return   getFrontBaseUrl() + "/elviRix/createLibrary";
    }

    /// 获取班级委员列表

    public static String getClassCommitteeListUrl() {

        // /classDefine route.
        return  getFrontBaseUrl()  + "/classDefine/classCommitteeList";

    }

    //获取我的提交结果
    public static String getMySubmitResultUrl() {

        // /workbench route.
        return  getFrontBaseUrl() +  "/workbench/getMySubmitResult";
    }

// 获取阶段统计列表
    public static String getStageStatisticsListUrl() {
        // The /v2 segment is literal.
        return   getFrontBaseUrl() + "/classes/statistics/stage/list/v2";

    }

// 获取题目内容下载

    public static String getQuestContentDownloadUrl() {

        // /game route.
        return  getFrontBaseUrl() + "/game/getQuestContentForDownload";
    }


// 获取我接收的列表
    public static String getMyReceiveListUrl() {
        // /workbench route.
        return  getFrontBaseUrl() + "/workbench/getMyReceiveList";

    }


//写入用户课程历史
    public static String writeUserCourseHistoryUrl() {
        // /classes route.
        return  getFrontBaseUrl()  + "/classes/writeUserCourseHistory";
    }

// 查询用户建议
    public static String queryCpCpqUserAdviseUrl() {

        // /cpCpq route.
        return  getFrontBaseUrl()  + "/cpCpq/queryCpCpqUserAdvise";
    }

// 获取我的信息
    public static String getMyInfoUrl() {
        // /personalCenter route.
        return  getFrontBaseUrl()  + "/personalCenter/myInfo";
    }

// 房间内心跳
    public static String sendInRoomHeartbeatUrl() {
        // /rtc route on streamingHost.
        return   getStreamingBaseUrl() + "/rtc/inRoomHeartbeat";
    }


// 课程阅读签到
    public static String readCourseCheckInUrl() {
        // Shares /heartBeat with readLiveCheckInUrl.
        return  getFrontBaseUrl() + "/heartBeat/readCourseCheckIn";
    }


//获取验证结果
    public static String getVerificationResultUrl() {
        // /studySupervision route.
        return  getFrontBaseUrl() +  "/studySupervision/verificationResult";
    }

// 获取班级规章
    public static String getClassRegulationsUrl() {

        // /classDefine route.
        return  getFrontBaseUrl()  + "/classDefine/classRegulations";
    }

// 获取验证码
    public static String askForCheckNumSafeUrl() {

        // /login route.
        return  getFrontBaseUrl()  + "/login/askForCheckNumSafe";
    }


// 活动资源列表
    public static String getEventResListUrl() {

        // /classLesson route.
        return  getFrontBaseUrl()  + "/classLesson/eventResList";
    }

// 获取我参与的游戏列表
    public static String getMyGamesV2Url() {

        // The V2 suffix is literal.
        return  getFrontBaseUrl()  +  "/game/getMyGamesV2";
    }


// 提交用户排行
    public static String getSubmitUserRankUrl() {

        // /workbench route.
        return   getFrontBaseUrl()  +  "/workbench/getSubmitUserRank";
    }

    //获取架构用户
    public static String getStructureUsersUrl() {

        // /workbench route.
        return  getFrontBaseUrl()  +  "/workbench/getStructureUsers";
    }


// 获取新闻
    public static String getNewsUrl() {
        // /information route.
        return  getFrontBaseUrl()  +  "/information/getNews";
    }


//查询用户报告
    public static String queryCpCpqUserReportUrl() {

        // /cpCpq route.
        return   getFrontBaseUrl()  + "/cpCpq/queryCpCpqUserReport";
    }

//保存答题记录
    public static String saveQuestResultUrl() {

        // /game route.
        return   getFrontBaseUrl()  + "/game/saveQuestResult";
    }


//小组积分排行
    public static String getIntegralGroupRankUrl() {
        // /classGroup route.
        return  getFrontBaseUrl() +  "/classGroup/integralGroupRank";
    }



//工作圈撤回接口
    public static String recallAppsInfoUrl() {

        // /workbench route.
        return   getFrontBaseUrl()  + "/workbench/recallAppsInfo";
    }


//培训班签到
    public static String signInTrainingClassUrl() {

        // /classes route.
        return  getFrontBaseUrl()  +  "/classes/signInTrainingClass";
    }


// 评测排行列表
    public static String getAssessRankListUrl() {

        // getAssessResultPageUrl returns this value.
        return  getFrontBaseUrl()  + "/assess/assessRankLs";
    }


// 互动主题点赞用户
    public static String getInteractSubjectAwesomeUserUrl() {

        // /classInteract route.
        return  getFrontBaseUrl()  + "/classInteract/awesomeUserOfInteractSubject";
    }

    //根据ID获取轮次
    public static String getRoundByIdUrl() {
        // /game route.
        return   getFrontBaseUrl() +"/game/getRoundVoById";
    }


// 我的提交列表
    public static String getMySubmitListUrl() {

        // /workbench route.
        return   getFrontBaseUrl() +  "/workbench/getMySubmitList";
    }


//获取组织架构
    public static String getStructureUrl() {
        // The /v2 segment is literal.
        return  getFrontBaseUrl() +  "/workbench/getStructure/v2";
    }

// 获取任务列表
    public static String getTasksUrl() {

        // The /v3 segment is literal.
        return   getFrontBaseUrl() +  "/task/getTasks/v3";
    }


    //获取题目内容
    public static String getQuestContentNewUrl() {
        // The V2 suffix is literal.
        return  getFrontBaseUrl() + "/game/getQuestContentNewV2";
    }


// 完成任务点
    public static String finishTaskItemUrl() {

        // /task route.
        return  getFrontBaseUrl()  + "/task/finishTaskItem";
    }

///获取积分排行信息
    public static String getIntegralUserRankUrl() {
        // /classGroup route.
        return  getFrontBaseUrl() + "/classGroup/integralUserRank";

    }

//录制重连
    public static String reconnectRecordUrl() {

        // Shares /record with getRecordChangeUrl on streamingHost.
        return  getStreamingBaseUrl() + "/record/reconnect";
    }


//批量清理我的收藏
    public static String batchCleanMyCollectionUrl() {
        // /elviRix route.
        return   getFrontBaseUrl() + "/elviRix/batchCleanMyCollection";
    }


// 我的评测结果
    public static String getMyAssessResultUrl() {
        // getAssessDetailUrl returns this value.
        return  getFrontBaseUrl() + "/assess/myAssessResult";
    }


    //互动详情
    public static String getNewInteractDetailUrl() {

        // /classInteract route.
        return  getFrontBaseUrl()+"/classInteract/newInteractDetail";
    }

    //获取题目实例
    public static String getQuestInstanceUrl() {
        // /game route.
        return  getFrontBaseUrl() + "/game/getQuestInstVo";
    }


// 按天学习历史
    public static String getMyStudyHistoryByDayUrl() {

        // /personalCenter route.
        return  getFrontBaseUrl() + "/personalCenter/myStudyHistoryByDay";
    }

// 第三方学习统计
    public static String getUser3rdStudyStatisticsUrl() {

        // /personalCenter route.
        return  getFrontBaseUrl() +  "/personalCenter/user3rdStudyStatistics";
    }


//根据考试Id, 获取考试试题
    public static String findQuestionsByActivityUrl() {
        // /exam route.
        return   getFrontBaseUrl()  +"/exam/findQuestionsByActivityId";
    }

//获取答题首页信息
    public static String getQuestFirstPageInfoUrl() {
        // /game route.
        return  getFrontBaseUrl() + "/game/getQuestFirstedPageInfoNew";
    }

    // 提交任务点表单
    public static String saveTaskItemFormUrl() {

        // /task route.
        return  getFrontBaseUrl() +"/task/saveTaskItemForm";
    }

    //加入聊天室
    public static String joinChatRoomUrl() {

        // /chatRoom route.
        return   getFrontBaseUrl() +  "/chatRoom/joinChatRoom";
    }

//拒绝
    public static String rejectRtcCallUrl() {
        // /rtc route on streamingHost.
        return   getStreamingBaseUrl() + "/rtc/reject";
    }

    // Names that callers use for endpoints this class already builds under another name.
    public static String getLibraryResourceListUrl() {
        // Resolves to the celebrity library search route, /celebrity/queryLibraryBySearch. It has
        // no route of its own.
        return queryCelebrityLibraryUrl();
    }

    /**
     * Returns the same string as getMyAssessResultUrl, /assess/myAssessResult.
     */
    public static String getAssessDetailUrl() {
        return getMyAssessResultUrl();
    }

    /**
     * Returns the /elviRix/createLibrary URL.
     */
    public static String submitPostDataUrl() {
        return createElviRixLibraryUrl();
    }

    /**
     * Returns the /classInteract/postAwesomeToInteractComment URL.
     */
    public static String getInteractCommentUrl() {
        return postAwesomeToInteractCommentUrl();
    }

    /**
     * From here to getSubmitWorkbenchScoreUrl, each alias only adds a get prefix to its target's
     * name and returns the target's result unchanged. Editing the target path changes both names.
     */
    public static String getChangeGroupsSortUrl() {
        return changeGroupsSortUrl();
    }

    public static String getChangeLiveResourceUrl() {
        return changeLiveResourceUrl();
    }

    public static String getCheckAwardResultUrl() {
        return checkAwardResultUrl();
    }

    public static String getCheckCanFeedbackUrl() {
        return checkCanFeedbackUrl();
    }

    public static String getCheckHasMyRoomUrl() {
        return checkHasMyRoomUrl();
    }

    public static String getCheckVerifyCodeUrl() {
        return checkVerifyCodeUrl();
    }

    public static String getEnterLiveUrl() {
        return enterLiveUrl();
    }

    public static String getEnterPlaybackLiveUrl() {
        return enterPlaybackLiveUrl();
    }

    public static String getFindExamActivityByIdUrl() {
        return findExamActivityByIdUrl();
    }

    public static String getFindExamResultByIdUrl() {
        return findExamResultByIdUrl();
    }

    public static String getFindTaskItemExamStatUrl() {
        return findTaskItemExamStatUrl();
    }

    public static String getFindTaskItemLatestQuestionsUrl() {
        return findTaskItemLatestQuestionsUrl();
    }

    public static String getGenerateCpResultShareUrl() {
        return generateCpResultShareUrl();
    }

    public static String getMarkCelebrityLibraryReadUrl() {
        return markCelebrityLibraryReadUrl();
    }

    public static String getMarkShareCourseUrl() {
        return markShareCourseUrl();
    }

    public static String getPraiseCelebrityUrl() {
        return praiseCelebrityUrl();
    }

    public static String getQueryCelebrityUrl() {
        return queryCelebrityUrl();
    }

    public static String getQueryCpCpqDetailUrl() {
        return queryCpCpqDetailUrl();
    }

    public static String getQueryCpCpqHistoryReportUrl() {
        return queryCpCpqHistoryReportUrl();
    }

    public static String getQueryExamResultUrl() {
        return queryExamResultUrl();
    }

    public static String getQuerySignedHistoryUrl() {
        return querySignedHistoryUrl();
    }

    public static String getReplyWorkbenchCommentUrl() {
        return replyWorkbenchCommentUrl();
    }

    public static String getRollbackChatRoomBanUrl() {
        return rollbackChatRoomBanUrl();
    }

    public static String getSearchMoreReadNumUrl() {
        return searchMoreReadNumUrl();
    }

    public static String getSendRegisterCheckNumUrl() {
        return sendRegisterCheckNumUrl();
    }

    public static String getSubmitWorkbenchAppsInfoUrl() {
        return submitWorkbenchAppsInfoUrl();
    }

    public static String getSubmitWorkbenchCommentUrl() {
        return submitWorkbenchCommentUrl();
    }

    public static String getSubmitWorkbenchRefuseUrl() {
        return submitWorkbenchRefuseUrl();
    }

    public static String getSubmitWorkbenchScoreUrl() {
        return submitWorkbenchScoreUrl();
    }

    /**
     * Returns the /message/schoMPAccessToken URL.
     */
    public static String getMpAccessTokenUrl() {
        return getSchoMpAccessTokenUrl();
    }

    /**
     * Returns the /user/schoSPAccessToken URL.
     */
    public static String getSpAccessTokenUrl() {
        return getSchoSpAccessTokenUrl();
    }

    /**
     * Returns the /lotteryManage/getAwardOfObject URL.
     */
    public static String getObjectAwardUrl() {
        return getAwardOfObjectUrl();
    }

    /**
     * Returns the /chatRoom/queryUserByUuid URL.
     */
    public static String getChatRoomUserUrl() {
        return queryChatRoomUserUrl();
    }

    /**
     * Returns the fixed absolute chat URL, which no host switch changes.
     */
    public static String getCustomerServiceUrl() {
        return getCustomerServiceChatUrl();
    }

    /**
     * Returns the live-record queryNewThreeRecord URL.
     */
    public static String getLiveMessageListUrl() {
        return queryLiveMessageRecordUrl();
    }

    /**
     * Returns the notice-record queryNewThreeRecord URL.
     */
    public static String getPointListPageUrl() {
        return queryNoticeMessageRecordUrl();
    }

    /**
     * Returns the /classInteract/questionAnswerDetail URL.
     */
    public static String getQuestionAnswerDetailUrl() {
        return getInteractQuestionAnswerDetailUrl();
    }

    /**
     * Returns the /assess/assessRankLs URL.
     */
    public static String getAssessResultPageUrl() {
        return getAssessRankListUrl();
    }

    /**
     * Returns the /classes/queryNotices URL.
     */
    public static String getClassListUrl() {
        return queryClassNoticesUrl();
    }

    /**
     * Returns the /mobile/index.html page on the front host.
     */
    public static String getFunctionIntroduceUrl() {
        return getMobileIndexUrl();
    }

    //绑定视频通话设备
    public static String getBindDeviceUrl() {
        // /rtc route on streamingHost.
        return getStreamingBaseUrl() + "/rtc/bindDevice";
    }

    //聊天室信息
    public static String getChatRoomInfoUrl() {
        // /chatRoom route.
        return getFrontBaseUrl() + "/chatRoom/getChatRoomInfo";
    }

    //班级分页内容
    public static String getClassPageUrl() {
        // /classDefine route.
        return getFrontBaseUrl() + "/classDefine/classPage";
    }

    //班级签到详情
    public static String getClassSignUrl() {
        // /classSign route.
        return getFrontBaseUrl() + "/classSign/classSignDetail";
    }

    //班级学员分页列表
    public static String getClassStudentsUrl() {
        // /classDefine route.
        return getFrontBaseUrl() + "/classDefine/classStudentList";
    }

    //能力素质详情
    public static String getCompetencyDetailUrl() {
        // /search route.
        return getFrontBaseUrl() + "/search/competencyDetail";
    }

    //班级成员
    public static String getDeptDetailUrl() {
        // Resolves to /classDefine/classMemberList.
        return getFrontBaseUrl() + "/classDefine/classMemberList";
    }

    //按入口类型查询，%s 为路径 id
    public static String getEntryTypeUrl() {
        // A literal %s sits between /workbench and /entryType. Callers fill it with String.format;
        // example: String.format(url, "5") ends in /workbench/5/entryType.
        return getFrontBaseUrl() + "/workbench/%s/entryType";
    }

    //游戏信息
    public static String getGameInfoUrl() {
        return getFrontBaseUrl() + "/game/getGameInfo";
    }

    //小组详情（version 参数区分版本）
    public static String getGroupVersionUrl() {
        // No version value is added to this path.
        return getFrontBaseUrl() + "/discussGroup/groupDetail";
    }

    //稽查员所属组织信息
    public static String getInspectorInfoUrl() {
        // /inspectors route.
        return getFrontBaseUrl() + "/inspectors/getInspectorInfo";
    }

    //内训详情
    public static String getInternalDetailUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() + "/internalTraining/internalDetail";
    }

    //对象详情
    public static String getObjDetailUrl() {
        // /workbench route.
        return getFrontBaseUrl() + "/workbench/objDetail";
    }

    //对象信息
    public static String getObjectInfoUrl() {
        // /appShare route.
        return getFrontBaseUrl() + "/appShare/getObjectInfo";
    }

    //内训学习记录
    public static String getStudyRecordUrl() {
        // /internalTraining route.
        return getFrontBaseUrl() + "/internalTraining/studyRecord";
    }

    //题目统计
    public static String getSubjectStatsUrl() {
        // /discussQuestion route.
        return getFrontBaseUrl() + "/discussQuestion/subjectStats";
    }

    //名师评论回复
    public static String getTeacherCommentUrl() {
        // /teacher/message route.
        return getFrontBaseUrl() + "/teacher/message/commentReply";
    }

    //用户所属组织
    public static String getUserOrgUrl() {
        // /personalCenter route.
        return getFrontBaseUrl() + "/personalCenter/getUserOrg";
    }

    //进入房间
    public static String roomUrl() {
        // /rtc route on streamingHost.
        return getStreamingBaseUrl() + "/rtc/enterRoom";
    }

    //搜索课程任务
    public static String searchCourseTasksUrl() {
        // /search route.
        return getFrontBaseUrl() + "/search/searchCourseTasks";
    }

    //搜索小组成员
    public static String searchGroupUsersUrl() {
        // /discussGroup route.
        return getFrontBaseUrl() + "/discussGroup/searchUsers";
    }

    //提交考试结果
    public static String submitExamResultUrl() {
        // /exam route.
        return getFrontBaseUrl() + "/exam/submitExamResult";
    }

    //上传资料数据
    public static String uploadElviRixLibraryDataUrl() {
        // /elviRix route.
        return getFrontBaseUrl() + "/elviRix/uploadLibraryData";
    }

    //校验手机验证码
    public static String verifyMobileCodeUrl() {
        // /register route.
        return getFrontBaseUrl() + "/register/verifyCheckNum";
    }

    //登录信息（自动登录时按登录 id 取回）
    public static String getLoginInfoUrl() {
        // /login route.
        return getFrontBaseUrl() + "/login/loginInfo";
    }
}
