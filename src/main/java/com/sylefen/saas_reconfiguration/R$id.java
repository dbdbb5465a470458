/*
 * Declares integer resource identifier constants, one per name, for the package's resources. Every
 * value shares the high half 0x7f09, and the low half rises by exactly one from field to field,
 * from 0x03c0 up to 0x056b. The fields follow ASCII code-point order of their names, so a value's
 * position is set by where its name sorts. Nothing here runs: there are only static final int
 * fields with constant initializers, so there is no shared mutable state and no call order.
 */
package com.sylefen.saas_reconfiguration;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one. Every field is static, so an instance would carry no data, and readers
 * reach the constants through the class name.
 */
public final class R$id {
  /**
   * The first value is 0x7f0903c0, which is 2131297216 in decimal. A field k places further down
   * holds 0x7f0903c0 + k. As a compile-time constant it is copied into every class that reads it,
   * so editing it here reaches those classes only when they are recompiled.
   */
  public static final int mEdtVerifyCode=0x7f0903c0;

  /**
   * The top byte 0x7f is below 0x80, so every value in the class is a positive Java int. Code that
   * compares or sorts these identifiers as signed ints sees the same order as the hex values.
   */
  public static final int mEmptyView=0x7f0903c1;

  /**
   * This name differs from mEmptyView only by a trailing underscore, yet it holds its own value,
   * 0x7f0903c2, one above mEmptyView's 0x7f0903c1. The two are not interchangeable. It comes
   * second because a name that is a prefix of another sorts first.
   */
  public static final int mEmptyView_=0x7f0903c2;

  /**
   * Because these are constant expressions, they can be used directly as case labels in a switch.
   * Two labels in one switch would clash only if their values matched, and no two fields here
   * share a value.
   */
  public static final int mEnclosureList=0x7f0903c3;

  public static final int mEtContent=0x7f0903c4;

  public static final int mEtTitle=0x7f0903c5;

  public static final int mExamAnswerCardView=0x7f0903c6;

  public static final int mExpandableListView=0x7f0903c7;

  /**
   * Left gets 0x7f0903c8 and Right gets 0x7f0903c9 because 'L' (0x4C) sorts before 'R' (0x52). The
   * suffix letters alone decide which of the pair is lower.
   */
  public static final int mFirstProgressLeft=0x7f0903c8;

  public static final int mFirstProgressRight=0x7f0903c9;

  public static final int mFlexboxLayout=0x7f0903ca;

  public static final int mFocusLayout=0x7f0903cb;

  public static final int mFocusList=0x7f0903cc;

  public static final int mFocusNum=0x7f0903cd;

  public static final int mFocusNumLayout=0x7f0903ce;

  public static final int mFocusState=0x7f0903cf;

  public static final int mFocusStateImage=0x7f0903d0;

  public static final int mFrameLayout=0x7f0903d1;

  public static final int mFullContainer=0x7f0903d2;

  public static final int mFullLiveUserView=0x7f0903d3;

  public static final int mFullLvChat=0x7f0903d4;

  /**
   * mGLSurfaceView (0x3d5) precedes mGradeView (0x3d6) because uppercase 'L' (0x4C) sorts before
   * lowercase 'r' (0x72). The order is case-sensitive, not dictionary order.
   */
  public static final int mGLSurfaceView=0x7f0903d5;

  public static final int mGradeView=0x7f0903d6;

  public static final int mGradeViewAnswer=0x7f0903d7;

  public static final int mGradeViewAvg=0x7f0903d8;

  public static final int mGradientColorView=0x7f0903d9;

  public static final int mGridView=0x7f0903da;

  public static final int mGridViewAction=0x7f0903db;

  public static final int mGridViewCopyUserList=0x7f0903dc;

  public static final int mGridViewExperts=0x7f0903dd;

  public static final int mGridViewSendUserList=0x7f0903de;

  public static final int mGridViewStudy=0x7f0903df;

  public static final int mGridViewUserList=0x7f0903e0;

  public static final int mGuideView=0x7f0903e1;

  /**
   * mGvAdmins gets 0x3e2, after mGridViewUserList (0x3e0) and mGuideView (0x3e1). This follows
   * because the second letters 'r', 'u' and 'v' rise in that order.
   */
  public static final int mGvAdmins=0x7f0903e2;

  public static final int mGvAll=0x7f0903e3;

  public static final int mGvCertificate=0x7f0903e4;

  public static final int mGvCourse=0x7f0903e5;

  public static final int mGvCourseContent=0x7f0903e6;

  public static final int mGvDirectory=0x7f0903e7;

  public static final int mGvEmoji=0x7f0903e8;

  public static final int mGvExperts=0x7f0903e9;

  public static final int mGvFilterContentCourseType=0x7f0903ea;

  public static final int mGvMember=0x7f0903eb;

  public static final int mGvRecently=0x7f0903ec;

  public static final int mGvTeacherList=0x7f0903ed;

  public static final int mHasPlayTime=0x7f0903ee;

  public static final int mHeader=0x7f0903ef;

  public static final int mHeaderDark=0x7f0903f0;

  public static final int mHeaderEdtContent_=0x7f0903f1;

  public static final int mHeaderIvClear_=0x7f0903f2;

  public static final int mHeaderIvLeft=0x7f0903f3;

  public static final int mHeaderIvLeft_=0x7f0903f4;

  public static final int mHeaderIvRight=0x7f0903f5;

  public static final int mHeaderLayout=0x7f0903f6;

  public static final int mHeaderLeftSpace=0x7f0903f7;

  public static final int mHeaderLight=0x7f0903f8;

  public static final int mHeaderTitle=0x7f0903f9;

  public static final int mHeaderTopSpace=0x7f0903fa;

  public static final int mHeaderTopSpace_=0x7f0903fb;

  public static final int mHeaderTvLeft=0x7f0903fc;

  public static final int mHeaderTvRight=0x7f0903fd;

  public static final int mHeaderTvTitle=0x7f0903fe;

  public static final int mHomeIvAvatar=0x7f0903ff;

  /**
   * The low half rolls over here: mHomeIvAvatar is 0x7f0903ff, and adding one gives 0x7f090400.
   * The carry stays inside the low sixteen bits, so the shared 0x7f09 prefix is unchanged.
   */
  public static final int mHomeIvRank=0x7f090400;

  public static final int mHomeLayoutFinalAward=0x7f090401;

  public static final int mHomeLayoutRoot=0x7f090402;

  public static final int mHomeLayoutScore=0x7f090403;

  public static final int mHomeLayoutStartPK=0x7f090404;

  public static final int mHomeLayoutUserInfo=0x7f090405;

  public static final int mHomePbProgress=0x7f090406;

  public static final int mHomeTvAward=0x7f090407;

  public static final int mHomeTvAwardType=0x7f090408;

  public static final int mHomeTvFinalAwardGet=0x7f090409;

  public static final int mHomeTvLevel=0x7f09040a;

  public static final int mHomeTvName=0x7f09040b;

  public static final int mHomeTvNextAward=0x7f09040c;

  public static final int mHomeTvRemainingTimesBig=0x7f09040d;

  public static final int mHomeTvRemainingTimesSmall=0x7f09040e;

  public static final int mHomeTvRule=0x7f09040f;

  public static final int mHomeTvScore=0x7f090410;

  public static final int mHomeTvScorePKTimes=0x7f090411;

  public static final int mHomeTvScoreRank=0x7f090412;

  public static final int mHomeTvScoreWinRate=0x7f090413;

  public static final int mHomeTvScoreWinTimes=0x7f090414;

  public static final int mHomeTvSubTitle=0x7f090415;

  public static final int mHomeTvTime=0x7f090416;

  public static final int mHomeTvTitle=0x7f090417;

  public static final int mHomeViewPager=0x7f090418;

  /**
   * Steps 1 through 6 take 0x419 to 0x41e in digit order. mHomeViewStepFinal takes 0x41f because
   * 'F' (0x46) sorts after every digit (0x30 to 0x39).
   */
  public static final int mHomeViewStep1=0x7f090419;

  public static final int mHomeViewStep2=0x7f09041a;

  public static final int mHomeViewStep3=0x7f09041b;

  public static final int mHomeViewStep4=0x7f09041c;

  public static final int mHomeViewStep5=0x7f09041d;

  public static final int mHomeViewStep6=0x7f09041e;

  public static final int mHomeViewStepFinal=0x7f09041f;

  public static final int mHorizontalPickerView=0x7f090420;

  public static final int mHorizontalPickerViewFirst=0x7f090421;

  public static final int mHorizontalPickerViewSecond=0x7f090422;

  public static final int mHotComment=0x7f090423;

  public static final int mHotCommentLayout=0x7f090424;

  public static final int mHotCommentView=0x7f090425;

  public static final int mHotNewCommentLayout=0x7f090426;

  public static final int mHoursLoopView=0x7f090427;

  public static final int mHsvCoursePanel=0x7f090428;

  public static final int mHsvPicturePanel=0x7f090429;

  public static final int mHsvRoot=0x7f09042a;

  public static final int mHsvRoot_=0x7f09042b;

  /**
   * This comes before mImageContent (0x42d) and every mIv name because uppercase 'V' (0x56) sorts
   * ahead of lowercase 'm' and 'v'. So 0x42c lands here rather than among the mIv entries.
   */
  public static final int mIVStemImage=0x7f09042c;

  public static final int mImageContent=0x7f09042d;

  public static final int mImageScrollView=0x7f09042e;

  public static final int mInfoLayout=0x7f09042f;

  /**
   * mIv01 (0x430) is directly followed by mIv01Checked (0x431), since a name sorts just before any
   * longer name that begins with it. The same pairing holds for mIv02 and mIv03.
   */
  public static final int mIv01=0x7f090430;

  public static final int mIv01Checked=0x7f090431;

  public static final int mIv02=0x7f090432;

  public static final int mIv02Checked=0x7f090433;

  public static final int mIv03=0x7f090434;

  public static final int mIv03Checked=0x7f090435;

  /**
   * mIv1_01 comes after mIv03Checked because '1' sorts after '0'. The nine entries mIv1_01 to
   * mIv1_09 occupy 0x436 to 0x43e.
   */
  public static final int mIv1_01=0x7f090436;

  public static final int mIv1_02=0x7f090437;

  public static final int mIv1_03=0x7f090438;

  public static final int mIv1_04=0x7f090439;

  public static final int mIv1_05=0x7f09043a;

  public static final int mIv1_06=0x7f09043b;

  public static final int mIv1_07=0x7f09043c;

  public static final int mIv1_08=0x7f09043d;

  public static final int mIv1_09=0x7f09043e;

  /**
   * The second run starts at 0x43f, which is nine above mIv1_01's 0x436, and ends with mIv2_09 at
   * 0x447. mIvAction follows at 0x448 because digits sort before uppercase letters.
   */
  public static final int mIv2_01=0x7f09043f;

  public static final int mIv2_02=0x7f090440;

  public static final int mIv2_03=0x7f090441;

  public static final int mIv2_04=0x7f090442;

  public static final int mIv2_05=0x7f090443;

  public static final int mIv2_06=0x7f090444;

  public static final int mIv2_07=0x7f090445;

  public static final int mIv2_08=0x7f090446;

  public static final int mIv2_09=0x7f090447;

  public static final int mIvAction=0x7f090448;

  public static final int mIvActionItem=0x7f090449;

  public static final int mIvActive=0x7f09044a;

  public static final int mIvAdd=0x7f09044b;

  public static final int mIvAddCourse=0x7f09044c;

  public static final int mIvAddDocument=0x7f09044d;

  public static final int mIvAddPicture=0x7f09044e;

  public static final int mIvAdjust=0x7f09044f;

  public static final int mIvAdoptIcon=0x7f090450;

  public static final int mIvAdopted=0x7f090451;

  public static final int mIvAgreeGet=0x7f090452;

  public static final int mIvAlbum=0x7f090453;

  public static final int mIvAllCourse=0x7f090454;

  public static final int mIvAnnualReport=0x7f090455;

  public static final int mIvAnswer=0x7f090456;

  public static final int mIvAnswerMenu=0x7f090457;

  public static final int mIvApplyIng=0x7f090458;

  public static final int mIvArrow=0x7f090459;

  public static final int mIvArrowClass=0x7f09045a;

  public static final int mIvArrowPersonal=0x7f09045b;

  public static final int mIvAt=0x7f09045c;

  public static final int mIvAudioPlay=0x7f09045d;

  public static final int mIvAudioPlaying=0x7f09045e;

  public static final int mIvAvatar=0x7f09045f;

  public static final int mIvAvatarFirst=0x7f090460;

  public static final int mIvAvatarSecond=0x7f090461;

  public static final int mIvAvatarThird=0x7f090462;

  public static final int mIvAward=0x7f090463;

  public static final int mIvAwardBackground=0x7f090464;

  public static final int mIvBack=0x7f090465;

  /**
   * mIvBackOne (0x466), mIvBack_Search (0x467) and mIvBackground (0x468) appear in this order
   * because '_' (0x5F) lies between uppercase 'O' (0x4F) and lowercase 'g' (0x67).
   */
  public static final int mIvBackOne=0x7f090466;

  public static final int mIvBack_Search=0x7f090467;

  public static final int mIvBackground=0x7f090468;

  public static final int mIvBackgroundMusic=0x7f090469;

  public static final int mIvBadge=0x7f09046a;

  public static final int mIvBeastAnswerUserAvatar=0x7f09046b;

  public static final int mIvBigPic=0x7f09046c;

  public static final int mIvCalendarExpend=0x7f09046d;

  public static final int mIvCamera=0x7f09046e;

  public static final int mIvCameraPicture=0x7f09046f;

  /**
   * mIvCamera_FullScreen gets 0x470, one above mIvCameraPicture (0x46f), since 'P' (0x50) sorts
   * before '_' (0x5F). It does not sit next to mIvCamera (0x46e).
   */
  public static final int mIvCamera_FullScreen=0x7f090470;

  public static final int mIvCapture=0x7f090471;

  public static final int mIvCatalog=0x7f090472;

  public static final int mIvCentralAD=0x7f090473;

  public static final int mIvCertificate=0x7f090474;

  public static final int mIvChecked=0x7f090475;

  public static final int mIvChildTag=0x7f090476;

  public static final int mIvCircle=0x7f090477;

  public static final int mIvCircleIcon=0x7f090478;

  public static final int mIvClassCover=0x7f090479;

  public static final int mIvClear=0x7f09047a;

  /**
   * The run starting here spans 0x47b to 0x490, which is 22 consecutive values (0x490 − 0x47b =
   * 21, plus one). An entry added or removed inside such a run would move every later value in the
   * class by one.
   */
  public static final int mIvClearAccount=0x7f09047b;

  public static final int mIvClearCompany=0x7f09047c;

  public static final int mIvClearConfirmPassword=0x7f09047d;

  public static final int mIvClearDeptCode=0x7f09047e;

  public static final int mIvClearEmail=0x7f09047f;

  public static final int mIvClearHistory=0x7f090480;

  public static final int mIvClearIDNumber=0x7f090481;

  public static final int mIvClearInput=0x7f090482;

  public static final int mIvClearInput_Search=0x7f090483;

  public static final int mIvClearMobile=0x7f090484;

  public static final int mIvClearName=0x7f090485;

  public static final int mIvClearNewPassword=0x7f090486;

  public static final int mIvClearNickname=0x7f090487;

  public static final int mIvClearNumber=0x7f090488;

  /**
   * mIvClearPassword (0x489) comes before mIvClearPassword1 (0x48a), mIvClearPassword2 (0x48b) and
   * mIvClearPasswordOld (0x48c). The bare name sorts first, and digits sort before 'O'.
   */
  public static final int mIvClearPassword=0x7f090489;

  public static final int mIvClearPassword1=0x7f09048a;

  public static final int mIvClearPassword2=0x7f09048b;

  public static final int mIvClearPasswordOld=0x7f09048c;

  public static final int mIvClearPhone=0x7f09048d;

  public static final int mIvClearRealName=0x7f09048e;

  public static final int mIvClearUserName=0x7f09048f;

  public static final int mIvClearVerifyCode=0x7f090490;

  /**
   * mIvClose (0x491) follows the whole mIvClear run because its fourth letter 'o' (0x6F) sorts
   * after 'e' (0x65).
   */
  public static final int mIvClose=0x7f090491;

  public static final int mIvCloseMessageList=0x7f090492;

  public static final int mIvCollect=0x7f090493;

  public static final int mIvCollection=0x7f090494;

  public static final int mIvCommentMenu=0x7f090495;

  public static final int mIvCommentRequireFlag=0x7f090496;

  public static final int mIvCompanyIcon=0x7f090497;

  public static final int mIvCompress=0x7f090498;

  public static final int mIvContent=0x7f090499;

  public static final int mIvContentCover=0x7f09049a;

  public static final int mIvContinueRecord=0x7f09049b;

  public static final int mIvCourse=0x7f09049c;

  public static final int mIvCourseListClose=0x7f09049d;

  public static final int mIvCourseListUpAndDown=0x7f09049e;

  public static final int mIvCourseMenu=0x7f09049f;

  public static final int mIvCourseReadRecordClose=0x7f0904a0;

  public static final int mIvCover=0x7f0904a1;

  public static final int mIvCover01=0x7f0904a2;

  public static final int mIvCover02=0x7f0904a3;

  public static final int mIvCover03=0x7f0904a4;

  public static final int mIvCoverLeft=0x7f0904a5;

  public static final int mIvCoverRight=0x7f0904a6;

  public static final int mIvCreditsIcon=0x7f0904a7;

  public static final int mIvCrown=0x7f0904a8;

  public static final int mIvDelete=0x7f0904a9;

  public static final int mIvDepartment=0x7f0904aa;

  public static final int mIvDiscussionAvatar1=0x7f0904ab;

  public static final int mIvDiscussionAvatar2=0x7f0904ac;

  public static final int mIvDiscussionAvatar3=0x7f0904ad;

  public static final int mIvDone=0x7f0904ae;

  public static final int mIvDownload=0x7f0904af;

  public static final int mIvDownloadError=0x7f0904b0;

  public static final int mIvDownloadState=0x7f0904b1;

  public static final int mIvEdtRequired=0x7f0904b2;

  public static final int mIvEffectSound=0x7f0904b3;

  public static final int mIvEmoji=0x7f0904b4;

  public static final int mIvEmojiIcon=0x7f0904b5;

  public static final int mIvEmojiMenu=0x7f0904b6;

  public static final int mIvEndCall=0x7f0904b7;

  public static final int mIvEnglish=0x7f0904b8;

  public static final int mIvExamFlag=0x7f0904b9;

  public static final int mIvExercise=0x7f0904ba;

  public static final int mIvExit=0x7f0904bb;

  public static final int mIvExpend=0x7f0904bc;

  public static final int mIvExpendLeft=0x7f0904bd;

  public static final int mIvExpendRight=0x7f0904be;

  public static final int mIvExpert=0x7f0904bf;

  public static final int mIvExpert1=0x7f0904c0;

  public static final int mIvExpert2=0x7f0904c1;

  public static final int mIvExtra=0x7f0904c2;

  public static final int mIvFileIcon=0x7f0904c3;

  public static final int mIvFilter=0x7f0904c4;

  public static final int mIvFilterCourseType=0x7f0904c5;

  public static final int mIvFilterOrder=0x7f0904c6;

  public static final int mIvFilterTag=0x7f0904c7;

  public static final int mIvFirst=0x7f0904c8;

  public static final int mIvFirstUserHead=0x7f0904c9;

  public static final int mIvFlash=0x7f0904ca;

  public static final int mIvFloatAd=0x7f0904cb;

  public static final int mIvFloatAdClose=0x7f0904cc;

  public static final int mIvFloatGroupExpend=0x7f0904cd;

  public static final int mIvFollow=0x7f0904ce;

  public static final int mIvForward=0x7f0904cf;

  public static final int mIvFront=0x7f0904d0;

  public static final int mIvFullScreen=0x7f0904d1;

  /**
   * This name repeats its prefix yet is a separate identifier, 0x4d2, one above mIvFullScreen's
   * 0x4d1. Using one name where the other is meant refers to a different value.
   */
  public static final int mIvFullScreen_FullScreen=0x7f0904d2;

  public static final int mIvGameTips=0x7f0904d3;

  public static final int mIvGetCertificate=0x7f0904d4;

  public static final int mIvGetIt=0x7f0904d5;

  public static final int mIvGroup=0x7f0904d6;

  public static final int mIvGroupArrow=0x7f0904d7;

  public static final int mIvGroupExpend=0x7f0904d8;

  public static final int mIvGroupTag=0x7f0904d9;

  public static final int mIvHead=0x7f0904da;

  public static final int mIvHeader=0x7f0904db;

  public static final int mIvHideDanMu=0x7f0904dc;

  public static final int mIvHideDanMu_FullScreen=0x7f0904dd;

  public static final int mIvHistory=0x7f0904de;

  public static final int mIvHotAnswerAvatar=0x7f0904df;

  public static final int mIvHotAnswerExpert=0x7f0904e0;

  public static final int mIvHotAnswerTeacherBadge=0x7f0904e1;

  public static final int mIvHotCommentAvatar=0x7f0904e2;

  public static final int mIvHotCommentExpert=0x7f0904e3;

  public static final int mIvHotCommentTeacherBadge=0x7f0904e4;

  public static final int mIvIDPhoto=0x7f0904e5;

  public static final int mIvIcon=0x7f0904e6;

  /**
   * mIvIcon01 to mIvIcon08 take 0x4e7 to 0x4ee. mIvIconBg follows at 0x4ef because 'B' (0x42)
   * sorts after every digit. mIvIcon itself sits just before, at 0x4e6.
   */
  public static final int mIvIcon01=0x7f0904e7;

  public static final int mIvIcon02=0x7f0904e8;

  public static final int mIvIcon03=0x7f0904e9;

  public static final int mIvIcon04=0x7f0904ea;

  public static final int mIvIcon05=0x7f0904eb;

  public static final int mIvIcon06=0x7f0904ec;

  public static final int mIvIcon07=0x7f0904ed;

  public static final int mIvIcon08=0x7f0904ee;

  public static final int mIvIconBg=0x7f0904ef;

  public static final int mIvImage=0x7f0904f0;

  public static final int mIvImageIcon=0x7f0904f1;

  public static final int mIvIndex=0x7f0904f2;

  public static final int mIvInfo=0x7f0904f3;

  public static final int mIvIntroduction=0x7f0904f4;

  public static final int mIvItem=0x7f0904f5;

  public static final int mIvLabel=0x7f0904f6;

  public static final int mIvLabel1=0x7f0904f7;

  public static final int mIvLabel2=0x7f0904f8;

  public static final int mIvLastMark=0x7f0904f9;

  public static final int mIvLeft=0x7f0904fa;

  public static final int mIvLeftCover=0x7f0904fb;

  public static final int mIvLeftUserHead=0x7f0904fc;

  public static final int mIvLevel=0x7f0904fd;

  public static final int mIvLevelFirst=0x7f0904fe;

  public static final int mIvLevelIcon=0x7f0904ff;

  public static final int mIvLevelSecond=0x7f090500;

  public static final int mIvLevelThird=0x7f090501;

  public static final int mIvLike=0x7f090502;

  public static final int mIvLine=0x7f090503;

  public static final int mIvLinkImage=0x7f090504;

  public static final int mIvLoading=0x7f090505;

  public static final int mIvLock=0x7f090506;

  public static final int mIvLogo=0x7f090507;

  public static final int mIvMenu=0x7f090508;

  public static final int mIvMenuAt=0x7f090509;

  public static final int mIvMenuCourse=0x7f09050a;

  public static final int mIvMenuEmoji=0x7f09050b;

  public static final int mIvMenuPicture=0x7f09050c;

  public static final int mIvMenuSettings=0x7f09050d;

  public static final int mIvMessage=0x7f09050e;

  public static final int mIvMessage_FullScreen=0x7f09050f;

  public static final int mIvMic=0x7f090510;

  public static final int mIvMic_FullScreen=0x7f090511;

  public static final int mIvMicrophone=0x7f090512;

  public static final int mIvMineHead=0x7f090513;

  public static final int mIvMineLevel=0x7f090514;

  public static final int mIvMineUserHead=0x7f090515;

  public static final int mIvMirror_FullScreen=0x7f090516;

  public static final int mIvMoney=0x7f090517;

  public static final int mIvMore=0x7f090518;

  public static final int mIvMyAvatar=0x7f090519;

  public static final int mIvMyTeacherBadge=0x7f09051a;

  public static final int mIvNext=0x7f09051b;

  public static final int mIvNext_FullScreen=0x7f09051c;

  public static final int mIvNickname=0x7f09051d;

  public static final int mIvNoTalk=0x7f09051e;

  public static final int mIvNormalAward=0x7f09051f;

  public static final int mIvNormalIcon=0x7f090520;

  public static final int mIvNotice=0x7f090521;

  public static final int mIvObjectCover=0x7f090522;

  public static final int mIvOrder=0x7f090523;

  public static final int mIvPKTips=0x7f090524;

  public static final int mIvPauseRecord=0x7f090525;

  public static final int mIvPerson=0x7f090526;

  public static final int mIvPersonVoiceIcon=0x7f090527;

  public static final int mIvPhoto=0x7f090528;

  public static final int mIvPic=0x7f090529;

  /**
   * mIvPic01 to mIvPic09 occupy 0x52a to 0x532. mIvPic1 then takes 0x533 because '0' sorts before
   * '1'. So mIvPic1 and mIvPic01 are distinct fields whose values differ by nine.
   */
  public static final int mIvPic01=0x7f09052a;

  public static final int mIvPic02=0x7f09052b;

  public static final int mIvPic03=0x7f09052c;

  public static final int mIvPic04=0x7f09052d;

  public static final int mIvPic05=0x7f09052e;

  public static final int mIvPic06=0x7f09052f;

  public static final int mIvPic07=0x7f090530;

  public static final int mIvPic08=0x7f090531;

  public static final int mIvPic09=0x7f090532;

  public static final int mIvPic1=0x7f090533;

  public static final int mIvPic2=0x7f090534;

  public static final int mIvPic3=0x7f090535;

  /**
   * mIvPicMe (0x536) sorts ahead of mIvPicker (0x537) because uppercase 'M' (0x4D) precedes
   * lowercase 'k' (0x6B).
   */
  public static final int mIvPicMe=0x7f090536;

  public static final int mIvPicker=0x7f090537;

  public static final int mIvPicture=0x7f090538;

  public static final int mIvPictureMenu=0x7f090539;

  public static final int mIvPlay=0x7f09053a;

  public static final int mIvPlayStart=0x7f09053b;

  public static final int mIvPlayState=0x7f09053c;

  public static final int mIvPosition=0x7f09053d;

  public static final int mIvPost=0x7f09053e;

  public static final int mIvPractiseCover=0x7f09053f;

  public static final int mIvPractiseHead=0x7f090540;

  public static final int mIvPreview=0x7f090541;

  public static final int mIvPrevious=0x7f090542;

  public static final int mIvPrevious_FullScreen=0x7f090543;

  public static final int mIvQRCode=0x7f090544;

  public static final int mIvQuestionUserAvatar=0x7f090545;

  public static final int mIvQuestionUserExpert=0x7f090546;

  public static final int mIvQuestionUserTeacherBadge=0x7f090547;

  public static final int mIvReadProgress=0x7f090548;

  public static final int mIvRecommendIcon=0x7f090549;

  public static final int mIvRecordCourseCover=0x7f09054a;

  public static final int mIvRecording=0x7f09054b;

  public static final int mIvRedPoint=0x7f09054c;

  public static final int mIvRemove=0x7f09054d;

  /**
   * The run starting here covers 0x54e to 0x560: 0x560 − 0x54e = 0x12 = 18, so there are 19
   * consecutive fields. Each has its own value even though they share a long common prefix.
   */
  public static final int mIvRequiredAvatar=0x7f09054e;

  public static final int mIvRequiredBirthDate=0x7f09054f;

  public static final int mIvRequiredDepartment=0x7f090550;

  public static final int mIvRequiredDeptCode=0x7f090551;

  public static final int mIvRequiredEducation=0x7f090552;

  public static final int mIvRequiredEmail=0x7f090553;

  public static final int mIvRequiredEmailVerifyCode=0x7f090554;

  public static final int mIvRequiredEntryTime=0x7f090555;

  public static final int mIvRequiredIDNumber=0x7f090556;

  public static final int mIvRequiredIDPhoto=0x7f090557;

  public static final int mIvRequiredNickname=0x7f090558;

  public static final int mIvRequiredPassword1=0x7f090559;

  public static final int mIvRequiredPassword2=0x7f09055a;

  public static final int mIvRequiredPhone=0x7f09055b;

  public static final int mIvRequiredPhoneVerifyCode=0x7f09055c;

  public static final int mIvRequiredRealName=0x7f09055d;

  public static final int mIvRequiredSex=0x7f09055e;

  public static final int mIvRequiredUserName=0x7f09055f;

  public static final int mIvRequiredWorkTime=0x7f090560;

  /**
   * mIvResOne gets 0x561, directly after mIvRequiredWorkTime (0x560), because 's' (0x73) sorts
   * after 'q' (0x71) at the fifth letter.
   */
  public static final int mIvResOne=0x7f090561;

  public static final int mIvResult=0x7f090562;

  public static final int mIvReward=0x7f090563;

  /**
   * The five fields ending in 1 to 5 take 0x564 to 0x568 in digit order. mIvRewardTips follows at
   * 0x569 because 'T' sorts after every digit.
   */
  public static final int mIvRewardPerson1=0x7f090564;

  public static final int mIvRewardPerson2=0x7f090565;

  public static final int mIvRewardPerson3=0x7f090566;

  public static final int mIvRewardPerson4=0x7f090567;

  public static final int mIvRewardPerson5=0x7f090568;

  public static final int mIvRewardTips=0x7f090569;

  public static final int mIvRight=0x7f09056a;

  /**
   * The last value is 0x7f09056b, which is 2131297643 in decimal. Since 0x56b − 0x3c0 = 0x1ab =
   * 427, the class holds 428 fields with no gaps and no repeated value between 0x7f0903c0 and
   * 0x7f09056b.
   */
  public static final int mIvRightCover=0x7f09056b;
}
