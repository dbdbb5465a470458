/*
 * Holds a table of named Android view-id constants for this package, each a public static final
 * int. Its 434 values run from 0x7f09089d to 0x7f090a4e and rise by exactly one per entry, so no
 * two names here share a value. The names are in string sort order, with capital letters before
 * lowercase letters and a shorter prefix before its extensions, and the numbers follow that same
 * order. No methods, state or call order are involved; other code only reads these fields. Because
 * each field is a compile-time constant, javac copies its value into every class that references
 * it.
 */
package com.sylefen.saas_reconfiguration;

/**
 * A final class holding only constants, so it cannot be subclassed and adds no behaviour. The
 * class name uses a literal dollar sign, which Java allows in identifiers. Because every field is
 * a static final int with a constant initializer, a class that reads one gets the number compiled
 * into its own bytecode. If a value here changes, any class compiled against the old value keeps
 * using the old number until it is recompiled too.
 */
public final class R$id {
	/**
	 * Under Android's resource id layout, the top byte 0x7f marks a resource of the app's own
	 * package and the next byte is the resource-type slot, which every entry here shares. The low
	 * 16 bits act as the entry index. Every value stays below 0x80000000, so it is a positive int
	 * and keeps its sign when widened or compared.
	 */
	public static final int mProgressBarLate = 0x7f09089d;
	public static final int mProgressBarNotSign = 0x7f09089e;
	public static final int mProgressBarSigned = 0x7f09089f;
	public static final int mProgressBarTotal = 0x7f0908a0;
	public static final int mProgressLeft = 0x7f0908a1;
	public static final int mProgressRight = 0x7f0908a2;
	/**
	 * This bare name sorts ahead of its numbered forms because a string that is a prefix of
	 * another sorts first. So 0x7f0908a3 comes just before the 0x7f0908a4 of mProgressView1.
	 */
	public static final int mProgressView = 0x7f0908a3;
	public static final int mProgressView1 = 0x7f0908a4;
	public static final int mProgressView2 = 0x7f0908a5;
	public static final int mProgressView3 = 0x7f0908a6;
	public static final int mProgressView4 = 0x7f0908a7;
	public static final int mProgressView5 = 0x7f0908a8;
	/**
	 * The name mProgressVote (0x7f0908a9) follows mProgressView5 because 'o' sorts after 'i' at
	 * the ninth character. It comes before mPullToRefreshView (0x7f0908aa) because 'r' sorts
	 * before 'u' in the second letter.
	 */
	public static final int mProgressVote = 0x7f0908a9;
	public static final int mPullToRefreshView = 0x7f0908aa;
	public static final int mPvProgress = 0x7f0908ab;
	/**
	 * The capital 'N' (0x4E) sorts before the lowercase 'u' (0x75) of mQuestionView. So both
	 * mQNSurfaceView constants take the lower ids, 0x7f0908ac and 0x7f0908ad, and mQuestionView
	 * follows at 0x7f0908ae.
	 */
	public static final int mQNSurfaceViewMe = 0x7f0908ac;
	public static final int mQNSurfaceViewOther = 0x7f0908ad;
	public static final int mQuestionView = 0x7f0908ae;
	public static final int mRadarChart = 0x7f0908af;
	public static final int mRadioGroup = 0x7f0908b0;
	public static final int mReadProgressContent = 0x7f0908b1;
	public static final int mReadProgressView = 0x7f0908b2;
	public static final int mReceiveUserTab1 = 0x7f0908b3;
	public static final int mReceiveUserTab2 = 0x7f0908b4;
	public static final int mRecommendList = 0x7f0908b5;
	public static final int mRecommendLiveMore = 0x7f0908b6;
	public static final int mRecommendLiveTitle = 0x7f0908b7;
	public static final int mRecordingWidget = 0x7f0908b8;
	public static final int mRecyclerView = 0x7f0908b9;
	public static final int mRedView = 0x7f0908ba;
	public static final int mRemoveBanned = 0x7f0908bb;
	public static final int mRepContent = 0x7f0908bc;
	public static final int mResView = 0x7f0908bd;
	public static final int mReserveButton = 0x7f0908be;
	public static final int mResourceIcon = 0x7f0908bf;
	public static final int mResourceName = 0x7f0908c0;
	public static final int mResourceSize = 0x7f0908c1;
	public static final int mResourceXListView = 0x7f0908c2;
	/**
	 * The mResult names form one sorted run from 0x7f0908c3 to 0x7f0908d9. Within it, "Iv" sorts
	 * before "Layout", "Level" and "Progress", which sort before "Star" and "Tv". That order
	 * matches the ascending ids.
	 */
	public static final int mResultIvAvatarBgLeft = 0x7f0908c3;
	public static final int mResultIvAvatarBgRight = 0x7f0908c4;
	public static final int mResultIvAvatarLeft = 0x7f0908c5;
	public static final int mResultIvAvatarRight = 0x7f0908c6;
	public static final int mResultIvLevelIcon = 0x7f0908c7;
	public static final int mResultIvState = 0x7f0908c8;
	public static final int mResultLayoutProgress = 0x7f0908c9;
	public static final int mResultLayoutRoot = 0x7f0908ca;
	public static final int mResultLevelChange = 0x7f0908cb;
	public static final int mResultProgressLeft = 0x7f0908cc;
	public static final int mResultProgressRight = 0x7f0908cd;
	public static final int mResultStarView = 0x7f0908ce;
	public static final int mResultTvAgain = 0x7f0908cf;
	public static final int mResultTvDone = 0x7f0908d0;
	public static final int mResultTvLevelName = 0x7f0908d1;
	public static final int mResultTvLevelTips = 0x7f0908d2;
	public static final int mResultTvNameLeft = 0x7f0908d3;
	public static final int mResultTvNameRight = 0x7f0908d4;
	public static final int mResultTvReview = 0x7f0908d5;
	public static final int mResultTvScoreLeft = 0x7f0908d6;
	public static final int mResultTvScoreRight = 0x7f0908d7;
	public static final int mResultTvShare = 0x7f0908d8;
	public static final int mResultTvWinTimes = 0x7f0908d9;
	/**
	 * Here "Rl" follows "Result" because 'l' sorts after 'e' at the third character. The id
	 * continues without a gap from mResultTvWinTimes (0x7f0908d9) to 0x7f0908da.
	 */
	public static final int mRlButton = 0x7f0908da;
	public static final int mRlCourse = 0x7f0908db;
	public static final int mRlCourseContent = 0x7f0908dc;
	public static final int mRlEmoji = 0x7f0908dd;
	public static final int mRlEmojiButton = 0x7f0908de;
	public static final int mRlImageButton = 0x7f0908df;
	public static final int mRlInputContent = 0x7f0908e0;
	public static final int mRlRoot = 0x7f0908e1;
	public static final int mRootLayout = 0x7f0908e2;
	public static final int mRoundProgressView = 0x7f0908e3;
	public static final int mRoundProgressViewLeft = 0x7f0908e4;
	public static final int mRoundProgressViewRight = 0x7f0908e5;
	public static final int mSchoLayoutContent = 0x7f0908e6;
	public static final int mSchoLayoutFloatForFaceRecognition = 0x7f0908e7;
	/**
	 * The trailing underscore is part of the identifier, so mSchoListViewImpl_ is the full field
	 * name and must be spelled that way wherever it is referenced.
	 */
	public static final int mSchoListViewImpl_ = 0x7f0908e8;
	public static final int mScrollView = 0x7f0908e9;
	public static final int mSearch = 0x7f0908ea;
	public static final int mSearchCancel = 0x7f0908eb;
	public static final int mSearchHeader = 0x7f0908ec;
	public static final int mSearchHistoryView = 0x7f0908ed;
	public static final int mSearchHistoryViewHorizontal = 0x7f0908ee;
	public static final int mSearchLayout = 0x7f0908ef;
	public static final int mSearchText = 0x7f0908f0;
	public static final int mSecondProgressLeft = 0x7f0908f1;
	public static final int mSecondProgressRight = 0x7f0908f2;
	public static final int mSectionCount = 0x7f0908f3;
	public static final int mSectionCourseLayout = 0x7f0908f4;
	public static final int mSectionLayout = 0x7f0908f5;
	public static final int mSectionTitle = 0x7f0908f6;
	public static final int mSeekBar = 0x7f0908f7;
	public static final int mSeekBarAudio = 0x7f0908f8;
	public static final int mSeekBarProgress = 0x7f0908f9;
	public static final int mSelectImage = 0x7f0908fa;
	public static final int mSelectTrue = 0x7f0908fb;
	public static final int mShareWechat = 0x7f0908fc;
	public static final int mShareWechatMoments = 0x7f0908fd;
	public static final int mShowCourseIcon = 0x7f0908fe;
	/**
	 * The id 0x7f0908ff is the last value before the low byte carries. The next constant, mSpace1,
	 * becomes 0x7f090900, still exactly one higher.
	 */
	public static final int mSpace = 0x7f0908ff;
	public static final int mSpace1 = 0x7f090900;
	public static final int mSpace2 = 0x7f090901;
	public static final int mSpaceCenter = 0x7f090902;
	public static final int mSpaceTop = 0x7f090903;
	public static final int mStarView = 0x7f090904;
	public static final int mSubmit = 0x7f090905;
	public static final int mSvAsrResult = 0x7f090906;
	public static final int mSvQuestion = 0x7f090907;
	public static final int mSvQuestionText = 0x7f090908;
	public static final int mSwipeRefreshLayout = 0x7f090909;
	public static final int mSwitchBanAll = 0x7f09090a;
	public static final int mSwitchCloseComment = 0x7f09090b;
	/**
	 * The capital 'V' (0x56) sorts before the lowercase 'a' (0x61) of mTab. So mTVStemTitle takes
	 * 0x7f09090c ahead of every mTab entry, even though a case-blind sort would place it among the
	 * mTv names.
	 */
	public static final int mTVStemTitle = 0x7f09090c;
	public static final int mTXVideoPlayer = 0x7f09090d;
	public static final int mTab = 0x7f09090e;
	public static final int mTab1Layout = 0x7f09090f;
	public static final int mTab2Layout = 0x7f090910;
	public static final int mTabLayout = 0x7f090911;
	public static final int mTabLayoutContainer = 0x7f090912;
	public static final int mTabSelector = 0x7f090913;
	public static final int mTabSelectorView = 0x7f090914;
	public static final int mTabView = 0x7f090915;
	public static final int mTabViewLeft = 0x7f090916;
	public static final int mTabViewRight = 0x7f090917;
	public static final int mTabViewSpaceLeft = 0x7f090918;
	public static final int mTabViewSpaceRight = 0x7f090919;
	public static final int mTableHeader = 0x7f09091a;
	public static final int mTagList = 0x7f09091b;
	public static final int mTaskListView = 0x7f09091c;
	public static final int mTextAndImageEditorView = 0x7f09091d;
	public static final int mTitleHeader = 0x7f09091e;
	public static final int mTopLeftProgress = 0x7f09091f;
	public static final int mTopRightProgress = 0x7f090920;
	public static final int mTopTips = 0x7f090921;
	public static final int mTopView = 0x7f090922;
	/**
	 * The numbered names are sorted as strings, not as numbers. So mTv1 (0x7f090923) is followed
	 * by mTv10 through mTv17 (0x7f090924 to 0x7f09092b), and only then by mTv2 at 0x7f09092c.
	 */
	public static final int mTv1 = 0x7f090923;
	public static final int mTv10 = 0x7f090924;
	public static final int mTv11 = 0x7f090925;
	public static final int mTv12 = 0x7f090926;
	public static final int mTv13 = 0x7f090927;
	public static final int mTv14 = 0x7f090928;
	public static final int mTv15 = 0x7f090929;
	public static final int mTv16 = 0x7f09092a;
	public static final int mTv17 = 0x7f09092b;
	/**
	 * The name mTv2 comes after mTv17 because '2' sorts after '1' at the fourth character. From
	 * here, mTv2 to mTv9 take the consecutive ids 0x7f09092c to 0x7f090933.
	 */
	public static final int mTv2 = 0x7f09092c;
	public static final int mTv3 = 0x7f09092d;
	public static final int mTv4 = 0x7f09092e;
	public static final int mTv5 = 0x7f09092f;
	public static final int mTv6 = 0x7f090930;
	public static final int mTv7 = 0x7f090931;
	public static final int mTv8 = 0x7f090932;
	public static final int mTv9 = 0x7f090933;
	/**
	 * The mTvA names start right after mTv9 because a letter sorts after any digit. This begins
	 * the long mTv run at 0x7f090934, which continues to the end of the class.
	 */
	public static final int mTvAcceptAnswer = 0x7f090934;
	public static final int mTvAcceptCall = 0x7f090935;
	public static final int mTvAction = 0x7f090936;
	public static final int mTvActionAll = 0x7f090937;
	public static final int mTvActionDone = 0x7f090938;
	public static final int mTvActionIng = 0x7f090939;
	public static final int mTvActionItem = 0x7f09093a;
	public static final int mTvActive = 0x7f09093b;
	public static final int mTvAddress = 0x7f09093c;
	public static final int mTvAdjust = 0x7f09093d;
	public static final int mTvAdmin = 0x7f09093e;
	public static final int mTvAdopt = 0x7f09093f;
	public static final int mTvAdvise = 0x7f090940;
	public static final int mTvAgreedTips = 0x7f090941;
	public static final int mTvAlertProgressTimeEnd = 0x7f090942;
	public static final int mTvAlertProgressTimeStart = 0x7f090943;
	/**
	 * The name mTvAll (0x7f090944) sorts before all mTvAll... names that extend it.
	 * mTvAllBannedMessage follows at 0x7f090945.
	 */
	public static final int mTvAll = 0x7f090944;
	public static final int mTvAllBannedMessage = 0x7f090945;
	public static final int mTvAllCopyUser = 0x7f090946;
	public static final int mTvAllCourse = 0x7f090947;
	public static final int mTvAllCourseMore = 0x7f090948;
	public static final int mTvAllCourseTitle = 0x7f090949;
	public static final int mTvAllNum = 0x7f09094a;
	public static final int mTvAllPeople = 0x7f09094b;
	public static final int mTvAllPlayTime = 0x7f09094c;
	public static final int mTvAllReceiveUser = 0x7f09094d;
	public static final int mTvAllScore = 0x7f09094e;
	public static final int mTvAllScoreLabel = 0x7f09094f;
	public static final int mTvAnnotationContent = 0x7f090950;
	public static final int mTvAnonymousMenu = 0x7f090951;
	public static final int mTvAnswer = 0x7f090952;
	public static final int mTvAnswerContent = 0x7f090953;
	public static final int mTvAnswerCount = 0x7f090954;
	public static final int mTvAnswerDesc = 0x7f090955;
	public static final int mTvAnswerExpand = 0x7f090956;
	public static final int mTvAnswerNum = 0x7f090957;
	public static final int mTvAppreciateType = 0x7f090958;
	public static final int mTvAskQuestion = 0x7f090959;
	public static final int mTvAsrResult = 0x7f09095a;
	public static final int mTvAtContent = 0x7f09095b;
	public static final int mTvAtNum = 0x7f09095c;
	public static final int mTvAtUser = 0x7f09095d;
	public static final int mTvAtUser1 = 0x7f09095e;
	public static final int mTvAtUser2 = 0x7f09095f;
	public static final int mTvAttainmentCount = 0x7f090960;
	public static final int mTvAttendClassTime = 0x7f090961;
	public static final int mTvAudioCurrent = 0x7f090962;
	public static final int mTvAudioDuration = 0x7f090963;
	public static final int mTvAvailablePoints = 0x7f090964;
	public static final int mTvAvatar = 0x7f090965;
	public static final int mTvAverage = 0x7f090966;
	public static final int mTvAverageNum = 0x7f090967;
	public static final int mTvAverageScore = 0x7f090968;
	public static final int mTvAverageStar = 0x7f090969;
	public static final int mTvAwardCount = 0x7f09096a;
	public static final int mTvAwardTips = 0x7f09096b;
	public static final int mTvBanAll = 0x7f09096c;
	public static final int mTvBeat = 0x7f09096d;
	public static final int mTvBestAnswerUserUserName = 0x7f09096e;
	public static final int mTvBestCorrect = 0x7f09096f;
	public static final int mTvBestScore = 0x7f090970;
	public static final int mTvBeyondNum = 0x7f090971;
	public static final int mTvBigLevelsName = 0x7f090972;
	public static final int mTvBigName = 0x7f090973;
	public static final int mTvBirthDate = 0x7f090974;
	public static final int mTvBrowseNum = 0x7f090975;
	public static final int mTvCalendarTitle = 0x7f090976;
	public static final int mTvCalendarToday = 0x7f090977;
	public static final int mTvCancel = 0x7f090978;
	public static final int mTvCancelCall = 0x7f090979;
	public static final int mTvCcTips = 0x7f09097a;
	public static final int mTvCertificate = 0x7f09097b;
	public static final int mTvCertificateDesc = 0x7f09097c;
	public static final int mTvCertificateLate = 0x7f09097d;
	public static final int mTvCertificateName = 0x7f09097e;
	public static final int mTvChangePicture = 0x7f09097f;
	public static final int mTvCheck = 0x7f090980;
	public static final int mTvCheckEventName = 0x7f090981;
	public static final int mTvCheckFeedback = 0x7f090982;
	public static final int mTvCheckFile = 0x7f090983;
	public static final int mTvCheckPlan = 0x7f090984;
	public static final int mTvCheckedCount = 0x7f090985;
	/**
	 * An underscore (0x5F) sorts after every capital letter but before lowercase letters. Because
	 * mTvCheckedCount is a prefix of this name, the suffixed form follows it at 0x7f090986 and
	 * comes before mTvCheckingCancel at 0x7f090987.
	 */
	public static final int mTvCheckedCount_Search = 0x7f090986;
	public static final int mTvCheckingCancel = 0x7f090987;
	public static final int mTvChildName = 0x7f090988;
	public static final int mTvChildScore = 0x7f090989;
	public static final int mTvChildTitle = 0x7f09098a;
	public static final int mTvChildTypeTag = 0x7f09098b;
	public static final int mTvChooseFile = 0x7f09098c;
	public static final int mTvCircle = 0x7f09098d;
	public static final int mTvCircleAndTime = 0x7f09098e;
	public static final int mTvCircleInfo = 0x7f09098f;
	public static final int mTvCircleIntroduction = 0x7f090990;
	public static final int mTvCircleName = 0x7f090991;
	public static final int mTvCircleNameBig = 0x7f090992;
	public static final int mTvCircleNameSmall = 0x7f090993;
	public static final int mTvCircleNotice = 0x7f090994;
	/**
	 * The zero padding keeps string order and numeric order the same. So mTvClass01 to mTvClass05
	 * take the consecutive ids 0x7f090995 to 0x7f090999 in counting order.
	 */
	public static final int mTvClass01 = 0x7f090995;
	public static final int mTvClass02 = 0x7f090996;
	public static final int mTvClass03 = 0x7f090997;
	public static final int mTvClass04 = 0x7f090998;
	public static final int mTvClass05 = 0x7f090999;
	public static final int mTvClassLevel = 0x7f09099a;
	public static final int mTvClassMore = 0x7f09099b;
	public static final int mTvClassName = 0x7f09099c;
	public static final int mTvClassNotice = 0x7f09099d;
	public static final int mTvClassTime = 0x7f09099e;
	public static final int mTvClassTitle = 0x7f09099f;
	public static final int mTvClassTotal = 0x7f0909a0;
	public static final int mTvClassTotalInFloat = 0x7f0909a1;
	public static final int mTvClassUserNum = 0x7f0909a2;
	public static final int mTvClear = 0x7f0909a3;
	public static final int mTvCoin = 0x7f0909a4;
	public static final int mTvCollection = 0x7f0909a5;
	public static final int mTvCollectionNumber = 0x7f0909a6;
	public static final int mTvCollectionState = 0x7f0909a7;
	public static final int mTvComment = 0x7f0909a8;
	public static final int mTvCommentContent = 0x7f0909a9;
	public static final int mTvCommentCount = 0x7f0909aa;
	public static final int mTvCommentHint = 0x7f0909ab;
	public static final int mTvCommentNew = 0x7f0909ac;
	public static final int mTvCommentNum = 0x7f0909ad;
	public static final int mTvCommentNumber = 0x7f0909ae;
	public static final int mTvCommentTitle = 0x7f0909af;
	public static final int mTvCommentUp = 0x7f0909b0;
	public static final int mTvCompany = 0x7f0909b1;
	public static final int mTvCompletionCount = 0x7f0909b2;
	public static final int mTvCompletionRate = 0x7f0909b3;
	public static final int mTvCompletionRateName = 0x7f0909b4;
	public static final int mTvComplianceRate = 0x7f0909b5;
	public static final int mTvCompress = 0x7f0909b6;
	public static final int mTvCompressFailed = 0x7f0909b7;
	public static final int mTvCompressProgress = 0x7f0909b8;
	public static final int mTvCompressRetry = 0x7f0909b9;
	public static final int mTvContent = 0x7f0909ba;
	public static final int mTvContent1 = 0x7f0909bb;
	public static final int mTvContent2 = 0x7f0909bc;
	public static final int mTvContentAt = 0x7f0909bd;
	public static final int mTvContentLength = 0x7f0909be;
	public static final int mTvContinue = 0x7f0909bf;
	public static final int mTvContinueReading = 0x7f0909c0;
	public static final int mTvContinueRecordTips = 0x7f0909c1;
	public static final int mTvContributionValue = 0x7f0909c2;
	public static final int mTvCopyUrl = 0x7f0909c3;
	public static final int mTvCopyUserRequired = 0x7f0909c4;
	public static final int mTvCopyUserTips = 0x7f0909c5;
	public static final int mTvCopyUserTitle = 0x7f0909c6;
	public static final int mTvCorrectRate = 0x7f0909c7;
	public static final int mTvCount = 0x7f0909c8;
	/**
	 * The names mTvCountDown and mTvCountdown differ only in the case of one letter and are
	 * separate constants. The capital 'D' (0x44) sorts before 'd' (0x64), so this one is
	 * 0x7f0909c9 and the lowercase form is 0x7f0909ca. Swapping the two names in a reference
	 * silently points at a different id.
	 */
	public static final int mTvCountDown = 0x7f0909c9;
	public static final int mTvCountdown = 0x7f0909ca;
	public static final int mTvCourse = 0x7f0909cb;
	public static final int mTvCourseAddress = 0x7f0909cc;
	public static final int mTvCourseComment = 0x7f0909cd;
	public static final int mTvCourseCount = 0x7f0909ce;
	public static final int mTvCourseLike = 0x7f0909cf;
	public static final int mTvCourseMenuNum = 0x7f0909d0;
	public static final int mTvCourseName = 0x7f0909d1;
	public static final int mTvCourseNum = 0x7f0909d2;
	public static final int mTvCourseResultRetry = 0x7f0909d3;
	public static final int mTvCourseResultTitle = 0x7f0909d4;
	public static final int mTvCourseTitle = 0x7f0909d5;
	public static final int mTvCreatePlan = 0x7f0909d6;
	public static final int mTvCreateTime = 0x7f0909d7;
	public static final int mTvCredits = 0x7f0909d8;
	public static final int mTvCreditsCount = 0x7f0909d9;
	public static final int mTvCreditsCountFirst = 0x7f0909da;
	public static final int mTvCreditsCountLabel = 0x7f0909db;
	public static final int mTvCreditsCountSecond = 0x7f0909dc;
	public static final int mTvCreditsLabel = 0x7f0909dd;
	public static final int mTvDailyRewards = 0x7f0909de;
	public static final int mTvData = 0x7f0909df;
	public static final int mTvDate = 0x7f0909e0;
	public static final int mTvDelete = 0x7f0909e1;
	public static final int mTvDepartment = 0x7f0909e2;
	public static final int mTvDepartmentCount = 0x7f0909e3;
	public static final int mTvDeptNum = 0x7f0909e4;
	public static final int mTvDesc = 0x7f0909e5;
	public static final int mTvDesc1 = 0x7f0909e6;
	public static final int mTvDesc2 = 0x7f0909e7;
	public static final int mTvDesc3 = 0x7f0909e8;
	public static final int mTvDescLeft = 0x7f0909e9;
	public static final int mTvDescRight = 0x7f0909ea;
	public static final int mTvDetail = 0x7f0909eb;
	public static final int mTvDimensionName = 0x7f0909ec;
	public static final int mTvDimensionScore = 0x7f0909ed;
	public static final int mTvDiscuss = 0x7f0909ee;
	public static final int mTvDiscussion = 0x7f0909ef;
	public static final int mTvDivideUpAwardCount = 0x7f0909f0;
	public static final int mTvDivideUpAwardTotal = 0x7f0909f1;
	public static final int mTvDoExchange = 0x7f0909f2;
	public static final int mTvDoExercises = 0x7f0909f3;
	public static final int mTvDoReward = 0x7f0909f4;
	public static final int mTvDocumentCount = 0x7f0909f5;
	public static final int mTvDoingTag = 0x7f0909f6;
	public static final int mTvDone = 0x7f0909f7;
	public static final int mTvDoneCount = 0x7f0909f8;
	/**
	 * Here the underscore sorts after the capital 'C' of mTvDoneCount. So mTvDone_Search
	 * (0x7f0909f9) comes after mTvDoneCount (0x7f0909f8), the reverse of how the shorter-prefix
	 * rule placed mTvCheckedCount_Search.
	 */
	public static final int mTvDone_Search = 0x7f0909f9;
	public static final int mTvDownloadProgress = 0x7f0909fa;
	public static final int mTvDownloadState = 0x7f0909fb;
	public static final int mTvDuration = 0x7f0909fc;
	public static final int mTvEditResultTips = 0x7f0909fd;
	public static final int mTvEdtLength = 0x7f0909fe;
	/**
	 * The value 0x7f0909ff sits at a carry point. The next constant, mTvEmail, is 0x7f090a00, so
	 * the third hex digit from the right steps up while the sequence stays gapless.
	 */
	public static final int mTvEducation = 0x7f0909ff;
	public static final int mTvEmail = 0x7f090a00;
	public static final int mTvEmpty = 0x7f090a01;
	public static final int mTvEnclosureSize = 0x7f090a02;
	public static final int mTvEncyclopediaType = 0x7f090a03;
	public static final int mTvEndCall = 0x7f090a04;
	public static final int mTvEndTime = 0x7f090a05;
	public static final int mTvEnter = 0x7f090a06;
	public static final int mTvEnterText = 0x7f090a07;
	public static final int mTvEnterTip = 0x7f090a08;
	public static final int mTvEntryTime = 0x7f090a09;
	/**
	 * The names mTvErrorMessage and mTvErrorMsg are distinct fields with distinct ids, 0x7f090a0a
	 * and 0x7f090a0b. A reference to one is never resolved to the other.
	 */
	public static final int mTvErrorMessage = 0x7f090a0a;
	public static final int mTvErrorMsg = 0x7f090a0b;
	public static final int mTvEvaluate = 0x7f090a0c;
	public static final int mTvEverydayAward = 0x7f090a0d;
	public static final int mTvExamName = 0x7f090a0e;
	public static final int mTvExchange = 0x7f090a0f;
	public static final int mTvExit = 0x7f090a10;
	public static final int mTvExitFullScreen = 0x7f090a11;
	public static final int mTvExpend = 0x7f090a12;
	public static final int mTvExperience = 0x7f090a13;
	public static final int mTvExpert = 0x7f090a14;
	public static final int mTvExtra = 0x7f090a15;
	public static final int mTvFeaturedAnswer = 0x7f090a16;
	public static final int mTvFeedbackState = 0x7f090a17;
	public static final int mTvFeedbackTime = 0x7f090a18;
	public static final int mTvFileName = 0x7f090a19;
	public static final int mTvFileNum = 0x7f090a1a;
	public static final int mTvFileSize = 0x7f090a1b;
	public static final int mTvFilter = 0x7f090a1c;
	public static final int mTvFilterAll = 0x7f090a1d;
	public static final int mTvFilterCalendar = 0x7f090a1e;
	public static final int mTvFilterCourseType = 0x7f090a1f;
	/**
	 * The names mTvFilterForm and mTvFilterFrom differ only by two swapped letters. 'o' sorts
	 * before 'r', so Form takes 0x7f090a20 and From takes 0x7f090a21.
	 */
	public static final int mTvFilterForm = 0x7f090a20;
	public static final int mTvFilterFrom = 0x7f090a21;
	public static final int mTvFilterGroup = 0x7f090a22;
	public static final int mTvFilterInFloat = 0x7f090a23;
	public static final int mTvFilterOrder = 0x7f090a24;
	public static final int mTvFilterPersonal = 0x7f090a25;
	public static final int mTvFilterTag = 0x7f090a26;
	public static final int mTvFilterTime = 0x7f090a27;
	public static final int mTvFilterType = 0x7f090a28;
	public static final int mTvFilterWay = 0x7f090a29;
	public static final int mTvFinish = 0x7f090a2a;
	/**
	 * Digit suffixes sort after the bare name, so mTvFinish1 to mTvFinish3 (0x7f090a2b to
	 * 0x7f090a2d) come before mTvFinishNum at 0x7f090a2e. That happens because '1' sorts before
	 * 'N'.
	 */
	public static final int mTvFinish1 = 0x7f090a2b;
	public static final int mTvFinish2 = 0x7f090a2c;
	public static final int mTvFinish3 = 0x7f090a2d;
	public static final int mTvFinishNum = 0x7f090a2e;
	public static final int mTvFinishNum1 = 0x7f090a2f;
	public static final int mTvFinishNum2 = 0x7f090a30;
	public static final int mTvFinishNum3 = 0x7f090a31;
	public static final int mTvFinishRate = 0x7f090a32;
	public static final int mTvFinishState = 0x7f090a33;
	public static final int mTvFirst = 0x7f090a34;
	public static final int mTvFirstClass = 0x7f090a35;
	public static final int mTvFirstScore = 0x7f090a36;
	public static final int mTvFirstScore1 = 0x7f090a37;
	public static final int mTvFirstScoreLabel = 0x7f090a38;
	public static final int mTvFirstScoreLabel1 = 0x7f090a39;
	public static final int mTvFirstScoreProportion = 0x7f090a3a;
	public static final int mTvFirstScoreStandard = 0x7f090a3b;
	public static final int mTvFirstTime = 0x7f090a3c;
	public static final int mTvFirstUserName = 0x7f090a3d;
	public static final int mTvFloatBigLevelsName = 0x7f090a3e;
	public static final int mTvFloatGroupTitle = 0x7f090a3f;
	public static final int mTvFloatProgress = 0x7f090a40;
	public static final int mTvFolderName = 0x7f090a41;
	public static final int mTvFollow = 0x7f090a42;
	public static final int mTvFooterTips = 0x7f090a43;
	/**
	 * Like mSchoListViewImpl_, this name ends in an underscore that belongs to the identifier. It
	 * sorts just after its prefix mTvFooterTips, taking 0x7f090a44 against 0x7f090a43.
	 */
	public static final int mTvFooterTips_ = 0x7f090a44;
	public static final int mTvForceBindTips = 0x7f090a45;
	public static final int mTvForgotPassword = 0x7f090a46;
	public static final int mTvFrom = 0x7f090a47;
	/**
	 * The mTvGame names take 0x7f090a48 to 0x7f090a4e. "Board" sorts before "Desc", "Desc" before
	 * "Limit", and "Limit" before "Name", following the string order of the text after "mTvGame".
	 */
	public static final int mTvGameBoardName = 0x7f090a48;
	public static final int mTvGameBoardTips = 0x7f090a49;
	public static final int mTvGameDesc = 0x7f090a4a;
	public static final int mTvGameDescInfo = 0x7f090a4b;
	public static final int mTvGameLimitDesc = 0x7f090a4c;
	public static final int mTvGameLimitInfo = 0x7f090a4d;
	/**
	 * This is the highest value in the class, 0x7f090a4e. The range from the first constant,
	 * 0x7f09089d, spans 0x1b1, or 433 steps, which matches the 434 fields declared with no gap or
	 * repeat.
	 */
	public static final int mTvGameName = 0x7f090a4e;
}
