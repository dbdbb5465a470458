/*
 * Maps names to fixed int constants, one public static final int per name, so other code can pass
 * a readable name such as permission_camera wherever an int ID is expected. Nothing here runs:
 * there are no methods, no mutable state and no required call order. Each value is a compile-time
 * constant that javac copies into every class that reads it, so a changed value reaches those
 * classes only after they are recompiled. The names appear in ASCII order, and each value is
 * exactly one more than the value before it.
 */
package com.sylefen.saas_reconfiguration;

/**
 * Final and made up only of constant fields, so it is never subclassed and there is nothing to
 * construct; readers write R$string.name directly, and because every field is a constant int it
 * can also serve as a switch case label. The 399 fields run from 0x7f11095e to 0x7f110aec. Worked
 * count: 0xaec minus 0x95e is 0x18e, which is 398, and adding one for the first entry gives 399.
 */
public final class R$string {
    /**
     * The run opens with notice_center_fragment_004. The numeric suffix in a name never sets its
     * value; the five entries 004 to 008 take 0x7f11095e through 0x7f110962 simply by following
     * one another, each one above the last.
     */
    public static final int notice_center_fragment_004 = 0x7f11095e;
    public static final int notice_center_fragment_005 = 0x7f11095f;
    public static final int notice_center_fragment_006 = 0x7f110960;
    public static final int notice_center_fragment_007 = 0x7f110961;
    public static final int notice_center_fragment_008 = 0x7f110962;
    /**
     * The twenty notice_type_activity entries 001 to 020 span 0x7f110963 to 0x7f110976. Check:
     * 0x976 minus 0x963 is 0x13, or 19, and adding one gives 20, so none of them is doubled or
     * skipped.
     */
    public static final int notice_type_activity_001 = 0x7f110963;
    public static final int notice_type_activity_002 = 0x7f110964;
    public static final int notice_type_activity_003 = 0x7f110965;
    public static final int notice_type_activity_004 = 0x7f110966;
    public static final int notice_type_activity_005 = 0x7f110967;
    public static final int notice_type_activity_006 = 0x7f110968;
    public static final int notice_type_activity_007 = 0x7f110969;
    public static final int notice_type_activity_008 = 0x7f11096a;
    public static final int notice_type_activity_009 = 0x7f11096b;
    public static final int notice_type_activity_010 = 0x7f11096c;
    public static final int notice_type_activity_011 = 0x7f11096d;
    public static final int notice_type_activity_012 = 0x7f11096e;
    public static final int notice_type_activity_013 = 0x7f11096f;
    public static final int notice_type_activity_014 = 0x7f110970;
    public static final int notice_type_activity_015 = 0x7f110971;
    public static final int notice_type_activity_016 = 0x7f110972;
    public static final int notice_type_activity_017 = 0x7f110973;
    public static final int notice_type_activity_018 = 0x7f110974;
    public static final int notice_type_activity_019 = 0x7f110975;
    public static final int notice_type_activity_020 = 0x7f110976;
    /**
     * The small groups here are placed purely by name order. notice_utils follows notice_type
     * because u comes after t. notification follows notice_utils because, at the fifth letter, f
     * comes after c. number_ follows both, since m comes after t at the third letter.
     */
    public static final int notice_utils_001 = 0x7f110977;
    public static final int notice_utils_002 = 0x7f110978;
    public static final int notification_activity_001 = 0x7f110979;
    public static final int number_element_view_holder_001 = 0x7f11097a;
    public static final int number_has_registered = 0x7f11097b;
    public static final int offline_tips_activity_001 = 0x7f11097c;
    public static final int offline_tips_activity_002 = 0x7f11097d;
    public static final int online_service_activity_001 = 0x7f11097e;
    /**
     * open_gallery_fail sits between online_service_activity_001 and other_gold_activity_002 by
     * character order alone: n is below p at the second letter, and p is below t.
     */
    public static final int open_gallery_fail = 0x7f11097f;
    /**
     * This group's first suffix is 002, yet it takes the next free value, 0x7f110980, straight
     * after open_gallery_fail's 0x7f11097f. The eleven entries 002 to 012 end at 0x7f11098a, so a
     * suffix one higher than the entry's position does not mean a value was passed over.
     */
    public static final int other_gold_activity_002 = 0x7f110980;
    public static final int other_gold_activity_003 = 0x7f110981;
    public static final int other_gold_activity_004 = 0x7f110982;
    public static final int other_gold_activity_005 = 0x7f110983;
    public static final int other_gold_activity_006 = 0x7f110984;
    public static final int other_gold_activity_007 = 0x7f110985;
    public static final int other_gold_activity_008 = 0x7f110986;
    public static final int other_gold_activity_009 = 0x7f110987;
    public static final int other_gold_activity_010 = 0x7f110988;
    public static final int other_gold_activity_011 = 0x7f110989;
    public static final int other_gold_activity_012 = 0x7f11098a;
    /**
     * The eight password_overdue_dialog entries take 0x7f11098b to 0x7f110992. Their suffixes 001
     * to 008 happen to match their positions here.
     */
    public static final int password_overdue_dialog_001 = 0x7f11098b;
    public static final int password_overdue_dialog_002 = 0x7f11098c;
    public static final int password_overdue_dialog_003 = 0x7f11098d;
    public static final int password_overdue_dialog_004 = 0x7f11098e;
    public static final int password_overdue_dialog_005 = 0x7f11098f;
    public static final int password_overdue_dialog_006 = 0x7f110990;
    public static final int password_overdue_dialog_007 = 0x7f110991;
    public static final int password_overdue_dialog_008 = 0x7f110992;
    /**
     * These names have no numeric suffix and are ordered by their characters alone.
     * password_toggle comes after password_overdue because t follows o. The path_ names come after
     * password_ because, at the third letter, t follows s.
     */
    public static final int password_toggle_content_description = 0x7f110993;
    public static final int path_password_eye = 0x7f110994;
    public static final int path_password_eye_mask_strike_through = 0x7f110995;
    public static final int path_password_eye_mask_visible = 0x7f110996;
    public static final int path_password_strike_through = 0x7f110997;
    public static final int pay_error = 0x7f110998;
    /**
     * pcif_to_zn is used as it stands. Its value 0x7f110999 follows only from where it sorts:
     * after pay_error, since c follows a at the second letter, and before permission_, since c is
     * below e.
     */
    public static final int pcif_to_zn = 0x7f110999;
    /**
     * Within the permission_ entries, the text after the prefix decides the order. calender comes
     * before call because e is below l at their fourth letter. camera comes before camera_get_fail
     * because a name that is a prefix of another always sorts first.
     */
    public static final int permission_calender = 0x7f11099a;
    public static final int permission_call = 0x7f11099b;
    public static final int permission_camera = 0x7f11099c;
    public static final int permission_camera_get_fail = 0x7f11099d;
    public static final int permission_contact = 0x7f11099e;
    public static final int permission_helper_001 = 0x7f11099f;
    public static final int permission_helper_002 = 0x7f1109a0;
    public static final int permission_jump_failed = 0x7f1109a1;
    public static final int permission_location = 0x7f1109a2;
    public static final int permission_microphone = 0x7f1109a3;
    public static final int permission_phone_status = 0x7f1109a4;
    public static final int permission_sensor = 0x7f1109a5;
    public static final int permission_sms = 0x7f1109a6;
    public static final int permission_storage = 0x7f1109a7;
    public static final int permission_undefined = 0x7f1109a8;
    /**
     * permissions_denied_tips comes after every permission_ name. At the eleventh character, _
     * (0x5F) is below s (0x73), so all the names with the underscore come first.
     */
    public static final int permissions_denied_tips = 0x7f1109a9;
    public static final int permissions_tips_gallery = 0x7f1109aa;
    /**
     * person_info_activity 001 to 014 span 0x7f1109ab to 0x7f1109b8: 0xb8 minus 0xab is 13, plus
     * one gives 14. These names come before personal_ ones because _ (0x5F) is below a (0x61).
     */
    public static final int person_info_activity_001 = 0x7f1109ab;
    public static final int person_info_activity_002 = 0x7f1109ac;
    public static final int person_info_activity_003 = 0x7f1109ad;
    public static final int person_info_activity_004 = 0x7f1109ae;
    public static final int person_info_activity_005 = 0x7f1109af;
    public static final int person_info_activity_006 = 0x7f1109b0;
    public static final int person_info_activity_007 = 0x7f1109b1;
    public static final int person_info_activity_008 = 0x7f1109b2;
    public static final int person_info_activity_009 = 0x7f1109b3;
    public static final int person_info_activity_010 = 0x7f1109b4;
    public static final int person_info_activity_011 = 0x7f1109b5;
    public static final int person_info_activity_012 = 0x7f1109b6;
    public static final int person_info_activity_013 = 0x7f1109b7;
    public static final int person_info_activity_014 = 0x7f1109b8;
    /**
     * personal_statistics_fragment 001 to 008 take 0x7f1109b9 to 0x7f1109c0. The fragment_sign_
     * names follow them because the digit 0 (0x30) is below s (0x73), so any fragment_0 name sorts
     * ahead of fragment_sign_.
     */
    public static final int personal_statistics_fragment_001 = 0x7f1109b9;
    public static final int personal_statistics_fragment_002 = 0x7f1109ba;
    public static final int personal_statistics_fragment_003 = 0x7f1109bb;
    public static final int personal_statistics_fragment_004 = 0x7f1109bc;
    public static final int personal_statistics_fragment_005 = 0x7f1109bd;
    public static final int personal_statistics_fragment_006 = 0x7f1109be;
    public static final int personal_statistics_fragment_007 = 0x7f1109bf;
    public static final int personal_statistics_fragment_008 = 0x7f1109c0;
    public static final int personal_statistics_fragment_sign_001 = 0x7f1109c1;
    public static final int personal_statistics_fragment_sign_002 = 0x7f1109c2;
    public static final int personal_statistics_fragment_sign_003 = 0x7f1109c3;
    public static final int personal_statistics_fragment_sign_004 = 0x7f1109c4;
    public static final int personal_statistics_fragment_sign_005 = 0x7f1109c5;
    /**
     * The capital N in phoneNum_not_register plays no part in where it sits. The name already
     * differs from its neighbours at an earlier letter: h follows e against personal_, and n
     * precedes t against photo_. Under ASCII order, a capital letter would sort before every
     * lowercase one.
     */
    public static final int phoneNum_not_register = 0x7f1109c6;
    public static final int photo_crop = 0x7f1109c7;
    public static final int photo_edit = 0x7f1109c8;
    public static final int photo_element_view_holder_001 = 0x7f1109c9;
    public static final int photo_element_view_holder_002 = 0x7f1109ca;
    public static final int photo_list_empty = 0x7f1109cb;
    /**
     * pic_error comes before pick_image_intent_chooser_title because _ (0x5F) is below k (0x6B).
     * Both come before the picture_ names, since c followed by _ or k is still below the t of
     * picture.
     */
    public static final int pic_error = 0x7f1109cc;
    public static final int pick_image_intent_chooser_title = 0x7f1109cd;
    /**
     * picture_scan_activity 001 to 012 take 0x7f1109ce to 0x7f1109d9. Check: 0xd9 minus 0xce is
     * 11, plus one gives 12. picture_scan_activity sorts before picture_scan_history because a is
     * below h.
     */
    public static final int picture_scan_activity_001 = 0x7f1109ce;
    public static final int picture_scan_activity_002 = 0x7f1109cf;
    public static final int picture_scan_activity_003 = 0x7f1109d0;
    public static final int picture_scan_activity_004 = 0x7f1109d1;
    public static final int picture_scan_activity_005 = 0x7f1109d2;
    public static final int picture_scan_activity_006 = 0x7f1109d3;
    public static final int picture_scan_activity_007 = 0x7f1109d4;
    public static final int picture_scan_activity_008 = 0x7f1109d5;
    public static final int picture_scan_activity_009 = 0x7f1109d6;
    public static final int picture_scan_activity_010 = 0x7f1109d7;
    public static final int picture_scan_activity_011 = 0x7f1109d8;
    public static final int picture_scan_activity_012 = 0x7f1109d9;
    /**
     * The seven picture_scan_history entries take 0x7f1109da to 0x7f1109e0. The low byte steps
     * from 0xdf to 0xe0 within the group by ordinary addition.
     */
    public static final int picture_scan_history_activity_001 = 0x7f1109da;
    public static final int picture_scan_history_activity_002 = 0x7f1109db;
    public static final int picture_scan_history_activity_003 = 0x7f1109dc;
    public static final int picture_scan_history_activity_004 = 0x7f1109dd;
    public static final int picture_scan_history_activity_005 = 0x7f1109de;
    public static final int picture_scan_history_activity_006 = 0x7f1109df;
    public static final int picture_scan_history_activity_007 = 0x7f1109e0;
    /**
     * picture_select_activity 001 to 010 take 0x7f1109e1 to 0x7f1109ea. They follow the
     * picture_scan names because, in sele against scan, e follows c.
     */
    public static final int picture_select_activity_001 = 0x7f1109e1;
    public static final int picture_select_activity_002 = 0x7f1109e2;
    public static final int picture_select_activity_003 = 0x7f1109e3;
    public static final int picture_select_activity_004 = 0x7f1109e4;
    public static final int picture_select_activity_005 = 0x7f1109e5;
    public static final int picture_select_activity_006 = 0x7f1109e6;
    public static final int picture_select_activity_007 = 0x7f1109e7;
    public static final int picture_select_activity_008 = 0x7f1109e8;
    public static final int picture_select_activity_009 = 0x7f1109e9;
    public static final int picture_select_activity_010 = 0x7f1109ea;
    /**
     * The four picture_viewer_activity entries end at 0x7f1109ee. The next value, 0x7f1109ef, goes
     * to the first pk_ name, because k follows i at the second letter.
     */
    public static final int picture_viewer_activity_001 = 0x7f1109eb;
    public static final int picture_viewer_activity_002 = 0x7f1109ec;
    public static final int picture_viewer_activity_003 = 0x7f1109ed;
    public static final int picture_viewer_activity_004 = 0x7f1109ee;
    public static final int pk_award_dialog_001 = 0x7f1109ef;
    /**
     * pk_grade_share_dialog 001 to 014 take 0x7f1109f0 to 0x7f1109fd: 0xfd minus 0xf0 is 13, plus
     * one gives 14.
     */
    public static final int pk_grade_share_dialog_001 = 0x7f1109f0;
    public static final int pk_grade_share_dialog_002 = 0x7f1109f1;
    public static final int pk_grade_share_dialog_003 = 0x7f1109f2;
    public static final int pk_grade_share_dialog_004 = 0x7f1109f3;
    public static final int pk_grade_share_dialog_005 = 0x7f1109f4;
    public static final int pk_grade_share_dialog_006 = 0x7f1109f5;
    public static final int pk_grade_share_dialog_007 = 0x7f1109f6;
    public static final int pk_grade_share_dialog_008 = 0x7f1109f7;
    public static final int pk_grade_share_dialog_009 = 0x7f1109f8;
    public static final int pk_grade_share_dialog_010 = 0x7f1109f9;
    public static final int pk_grade_share_dialog_011 = 0x7f1109fa;
    public static final int pk_grade_share_dialog_012 = 0x7f1109fb;
    public static final int pk_grade_share_dialog_013 = 0x7f1109fc;
    public static final int pk_grade_share_dialog_014 = 0x7f1109fd;
    /**
     * pk_history_activity spans 0x7f1109fe to 0x7f110a08. Between 002 and 003, the low byte wraps
     * from 0xff to 0x00 while the byte above it steps from 0x09 to 0x0a. This is one addition of
     * one, not the start of a new block.
     */
    public static final int pk_history_activity_001 = 0x7f1109fe;
    public static final int pk_history_activity_002 = 0x7f1109ff;
    public static final int pk_history_activity_003 = 0x7f110a00;
    public static final int pk_history_activity_004 = 0x7f110a01;
    public static final int pk_history_activity_005 = 0x7f110a02;
    public static final int pk_history_activity_006 = 0x7f110a03;
    /**
     * The suffix jumps from 006 to 008, but the value does not: 006 is 0x7f110a03 and 008 is
     * 0x7f110a04. The eleven entries therefore end at 0x7f110a08, not 0x7f110a09.
     */
    public static final int pk_history_activity_008 = 0x7f110a04;
    public static final int pk_history_activity_009 = 0x7f110a05;
    public static final int pk_history_activity_010 = 0x7f110a06;
    public static final int pk_history_activity_011 = 0x7f110a07;
    public static final int pk_history_activity_012 = 0x7f110a08;
    /**
     * pk_home_activity is the largest group here. Suffixes 001 to 025 and 028 to 081 give 25 plus
     * 54, or 79 entries. That matches 0x7f110a09 to 0x7f110a57: 0x4e, or 78, plus one.
     */
    public static final int pk_home_activity_001 = 0x7f110a09;
    public static final int pk_home_activity_002 = 0x7f110a0a;
    public static final int pk_home_activity_003 = 0x7f110a0b;
    public static final int pk_home_activity_004 = 0x7f110a0c;
    public static final int pk_home_activity_005 = 0x7f110a0d;
    public static final int pk_home_activity_006 = 0x7f110a0e;
    public static final int pk_home_activity_007 = 0x7f110a0f;
    public static final int pk_home_activity_008 = 0x7f110a10;
    public static final int pk_home_activity_009 = 0x7f110a11;
    public static final int pk_home_activity_010 = 0x7f110a12;
    public static final int pk_home_activity_011 = 0x7f110a13;
    public static final int pk_home_activity_012 = 0x7f110a14;
    public static final int pk_home_activity_013 = 0x7f110a15;
    public static final int pk_home_activity_014 = 0x7f110a16;
    public static final int pk_home_activity_015 = 0x7f110a17;
    public static final int pk_home_activity_016 = 0x7f110a18;
    public static final int pk_home_activity_017 = 0x7f110a19;
    public static final int pk_home_activity_018 = 0x7f110a1a;
    public static final int pk_home_activity_019 = 0x7f110a1b;
    public static final int pk_home_activity_020 = 0x7f110a1c;
    public static final int pk_home_activity_021 = 0x7f110a1d;
    public static final int pk_home_activity_022 = 0x7f110a1e;
    public static final int pk_home_activity_023 = 0x7f110a1f;
    public static final int pk_home_activity_024 = 0x7f110a20;
    public static final int pk_home_activity_025 = 0x7f110a21;
    /**
     * pk_home_activity_028 takes 0x7f110a22, one above 025's 0x7f110a21. From here on, each value
     * sits two below what its suffix alone would suggest if the numbering were unbroken.
     */
    public static final int pk_home_activity_028 = 0x7f110a22;
    public static final int pk_home_activity_029 = 0x7f110a23;
    public static final int pk_home_activity_030 = 0x7f110a24;
    public static final int pk_home_activity_031 = 0x7f110a25;
    public static final int pk_home_activity_032 = 0x7f110a26;
    public static final int pk_home_activity_033 = 0x7f110a27;
    public static final int pk_home_activity_034 = 0x7f110a28;
    public static final int pk_home_activity_035 = 0x7f110a29;
    public static final int pk_home_activity_036 = 0x7f110a2a;
    public static final int pk_home_activity_037 = 0x7f110a2b;
    public static final int pk_home_activity_038 = 0x7f110a2c;
    public static final int pk_home_activity_039 = 0x7f110a2d;
    public static final int pk_home_activity_040 = 0x7f110a2e;
    public static final int pk_home_activity_041 = 0x7f110a2f;
    public static final int pk_home_activity_042 = 0x7f110a30;
    public static final int pk_home_activity_043 = 0x7f110a31;
    public static final int pk_home_activity_044 = 0x7f110a32;
    public static final int pk_home_activity_045 = 0x7f110a33;
    public static final int pk_home_activity_046 = 0x7f110a34;
    public static final int pk_home_activity_047 = 0x7f110a35;
    public static final int pk_home_activity_048 = 0x7f110a36;
    public static final int pk_home_activity_049 = 0x7f110a37;
    public static final int pk_home_activity_050 = 0x7f110a38;
    public static final int pk_home_activity_051 = 0x7f110a39;
    public static final int pk_home_activity_052 = 0x7f110a3a;
    public static final int pk_home_activity_053 = 0x7f110a3b;
    public static final int pk_home_activity_054 = 0x7f110a3c;
    public static final int pk_home_activity_055 = 0x7f110a3d;
    public static final int pk_home_activity_056 = 0x7f110a3e;
    public static final int pk_home_activity_057 = 0x7f110a3f;
    public static final int pk_home_activity_058 = 0x7f110a40;
    public static final int pk_home_activity_059 = 0x7f110a41;
    public static final int pk_home_activity_060 = 0x7f110a42;
    public static final int pk_home_activity_061 = 0x7f110a43;
    public static final int pk_home_activity_062 = 0x7f110a44;
    public static final int pk_home_activity_063 = 0x7f110a45;
    public static final int pk_home_activity_064 = 0x7f110a46;
    public static final int pk_home_activity_065 = 0x7f110a47;
    public static final int pk_home_activity_066 = 0x7f110a48;
    public static final int pk_home_activity_067 = 0x7f110a49;
    public static final int pk_home_activity_068 = 0x7f110a4a;
    public static final int pk_home_activity_069 = 0x7f110a4b;
    public static final int pk_home_activity_070 = 0x7f110a4c;
    public static final int pk_home_activity_071 = 0x7f110a4d;
    public static final int pk_home_activity_072 = 0x7f110a4e;
    public static final int pk_home_activity_073 = 0x7f110a4f;
    public static final int pk_home_activity_074 = 0x7f110a50;
    public static final int pk_home_activity_075 = 0x7f110a51;
    public static final int pk_home_activity_076 = 0x7f110a52;
    public static final int pk_home_activity_077 = 0x7f110a53;
    public static final int pk_home_activity_078 = 0x7f110a54;
    public static final int pk_home_activity_079 = 0x7f110a55;
    public static final int pk_home_activity_080 = 0x7f110a56;
    public static final int pk_home_activity_081 = 0x7f110a57;
    /**
     * pk_list_activity 001 to 007 take 0x7f110a58 to 0x7f110a5e. The next value goes to
     * pk_rank_activity_001, because l is below r.
     */
    public static final int pk_list_activity_001 = 0x7f110a58;
    public static final int pk_list_activity_002 = 0x7f110a59;
    public static final int pk_list_activity_003 = 0x7f110a5a;
    public static final int pk_list_activity_004 = 0x7f110a5b;
    public static final int pk_list_activity_005 = 0x7f110a5c;
    public static final int pk_list_activity_006 = 0x7f110a5d;
    public static final int pk_list_activity_007 = 0x7f110a5e;
    /**
     * The four pk_rank_activity entries end at 0x7f110a62. pk_review follows because, at the
     * second letter of the text after pk_, a is below e.
     */
    public static final int pk_rank_activity_001 = 0x7f110a5f;
    public static final int pk_rank_activity_002 = 0x7f110a60;
    public static final int pk_rank_activity_003 = 0x7f110a61;
    public static final int pk_rank_activity_004 = 0x7f110a62;
    /**
     * pk_review_activity 001 to 010 take 0x7f110a63 to 0x7f110a6c. Within this group, the last hex
     * digit of each value is three more than its suffix.
     */
    public static final int pk_review_activity_001 = 0x7f110a63;
    public static final int pk_review_activity_002 = 0x7f110a64;
    public static final int pk_review_activity_003 = 0x7f110a65;
    public static final int pk_review_activity_004 = 0x7f110a66;
    public static final int pk_review_activity_005 = 0x7f110a67;
    public static final int pk_review_activity_006 = 0x7f110a68;
    public static final int pk_review_activity_007 = 0x7f110a69;
    public static final int pk_review_activity_008 = 0x7f110a6a;
    public static final int pk_review_activity_009 = 0x7f110a6b;
    public static final int pk_review_activity_010 = 0x7f110a6c;
    /**
     * pk_season_situation_activity 001 to 010 take 0x7f110a6d to 0x7f110a76, ten values with none
     * shared.
     */
    public static final int pk_season_situation_activity_001 = 0x7f110a6d;
    public static final int pk_season_situation_activity_002 = 0x7f110a6e;
    public static final int pk_season_situation_activity_003 = 0x7f110a6f;
    public static final int pk_season_situation_activity_004 = 0x7f110a70;
    public static final int pk_season_situation_activity_005 = 0x7f110a71;
    public static final int pk_season_situation_activity_006 = 0x7f110a72;
    public static final int pk_season_situation_activity_007 = 0x7f110a73;
    public static final int pk_season_situation_activity_008 = 0x7f110a74;
    public static final int pk_season_situation_activity_009 = 0x7f110a75;
    public static final int pk_season_situation_activity_010 = 0x7f110a76;
    /**
     * pk_user_info_activity has nine entries, 001 to 006 and 008 to 010, in 0x7f110a77 to
     * 0x7f110a7f. 008 takes 0x7f110a7d, directly after 006's 0x7f110a7c.
     */
    public static final int pk_user_info_activity_001 = 0x7f110a77;
    public static final int pk_user_info_activity_002 = 0x7f110a78;
    public static final int pk_user_info_activity_003 = 0x7f110a79;
    public static final int pk_user_info_activity_004 = 0x7f110a7a;
    public static final int pk_user_info_activity_005 = 0x7f110a7b;
    public static final int pk_user_info_activity_006 = 0x7f110a7c;
    public static final int pk_user_info_activity_008 = 0x7f110a7d;
    public static final int pk_user_info_activity_009 = 0x7f110a7e;
    public static final int pk_user_info_activity_010 = 0x7f110a7f;
    /**
     * The three please_ names follow pk_ because l follows k. Among themselves, input_account
     * comes before input_pwd (a is below p), and both come before reopen (i is below r).
     */
    public static final int please_input_account_hint = 0x7f110a80;
    public static final int please_input_pwd_hint = 0x7f110a81;
    public static final int please_reopen_gf = 0x7f110a82;
    /**
     * post_answer_activity 001 to 010 take 0x7f110a83 to 0x7f110a8c. They start the post_ names
     * because, after the prefix, a is the lowest first letter used.
     */
    public static final int post_answer_activity_001 = 0x7f110a83;
    public static final int post_answer_activity_002 = 0x7f110a84;
    public static final int post_answer_activity_003 = 0x7f110a85;
    public static final int post_answer_activity_004 = 0x7f110a86;
    public static final int post_answer_activity_005 = 0x7f110a87;
    public static final int post_answer_activity_006 = 0x7f110a88;
    public static final int post_answer_activity_007 = 0x7f110a89;
    public static final int post_answer_activity_008 = 0x7f110a8a;
    public static final int post_answer_activity_009 = 0x7f110a8b;
    public static final int post_answer_activity_010 = 0x7f110a8c;
    /**
     * The three post_cool_ groups are ordered document, picture, video by their first letters d, p
     * and v. Their 3, 18 and 4 entries fill 0x7f110a8d to 0x7f110aa5 with no break.
     */
    public static final int post_cool_document_activity_001 = 0x7f110a8d;
    public static final int post_cool_document_activity_002 = 0x7f110a8e;
    public static final int post_cool_document_activity_003 = 0x7f110a8f;
    /**
     * post_cool_picture_activity 001 to 018 take 0x7f110a90 to 0x7f110aa1: 0x11, or 17, plus one
     * gives 18.
     */
    public static final int post_cool_picture_activity_001 = 0x7f110a90;
    public static final int post_cool_picture_activity_002 = 0x7f110a91;
    public static final int post_cool_picture_activity_003 = 0x7f110a92;
    public static final int post_cool_picture_activity_004 = 0x7f110a93;
    public static final int post_cool_picture_activity_005 = 0x7f110a94;
    public static final int post_cool_picture_activity_006 = 0x7f110a95;
    public static final int post_cool_picture_activity_007 = 0x7f110a96;
    public static final int post_cool_picture_activity_008 = 0x7f110a97;
    public static final int post_cool_picture_activity_009 = 0x7f110a98;
    public static final int post_cool_picture_activity_010 = 0x7f110a99;
    public static final int post_cool_picture_activity_011 = 0x7f110a9a;
    public static final int post_cool_picture_activity_012 = 0x7f110a9b;
    public static final int post_cool_picture_activity_013 = 0x7f110a9c;
    public static final int post_cool_picture_activity_014 = 0x7f110a9d;
    public static final int post_cool_picture_activity_015 = 0x7f110a9e;
    public static final int post_cool_picture_activity_016 = 0x7f110a9f;
    public static final int post_cool_picture_activity_017 = 0x7f110aa0;
    public static final int post_cool_picture_activity_018 = 0x7f110aa1;
    public static final int post_cool_video_activity_001 = 0x7f110aa2;
    public static final int post_cool_video_activity_002 = 0x7f110aa3;
    public static final int post_cool_video_activity_003 = 0x7f110aa4;
    public static final int post_cool_video_activity_004 = 0x7f110aa5;
    /**
     * post_data_dialog comes before post_dialog because, at their second differing letter, a is
     * below i. Both come before post_question, since d is below q.
     */
    public static final int post_data_dialog_001 = 0x7f110aa6;
    public static final int post_data_dialog_002 = 0x7f110aa7;
    public static final int post_dialog_001 = 0x7f110aa8;
    public static final int post_dialog_002 = 0x7f110aa9;
    public static final int post_dialog_003 = 0x7f110aaa;
    /**
     * post_question_activity 001 to 008 take 0x7f110aab to 0x7f110ab2. Then come the two
     * post_question_dialog entries and the five post_question_reward_dialog entries, in that
     * order, because a is below d and d is below r.
     */
    public static final int post_question_activity_001 = 0x7f110aab;
    public static final int post_question_activity_002 = 0x7f110aac;
    public static final int post_question_activity_003 = 0x7f110aad;
    public static final int post_question_activity_004 = 0x7f110aae;
    public static final int post_question_activity_005 = 0x7f110aaf;
    public static final int post_question_activity_006 = 0x7f110ab0;
    public static final int post_question_activity_007 = 0x7f110ab1;
    public static final int post_question_activity_008 = 0x7f110ab2;
    public static final int post_question_dialog_001 = 0x7f110ab3;
    public static final int post_question_dialog_002 = 0x7f110ab4;
    public static final int post_question_reward_dialog_001 = 0x7f110ab5;
    public static final int post_question_reward_dialog_002 = 0x7f110ab6;
    public static final int post_question_reward_dialog_003 = 0x7f110ab7;
    public static final int post_question_reward_dialog_004 = 0x7f110ab8;
    public static final int post_question_reward_dialog_005 = 0x7f110ab9;
    /**
     * post_select_circle_activity 001 to 009 take 0x7f110aba to 0x7f110ac2. Each value is
     * 0x7f110ab9 plus the suffix.
     */
    public static final int post_select_circle_activity_001 = 0x7f110aba;
    public static final int post_select_circle_activity_002 = 0x7f110abb;
    public static final int post_select_circle_activity_003 = 0x7f110abc;
    public static final int post_select_circle_activity_004 = 0x7f110abd;
    public static final int post_select_circle_activity_005 = 0x7f110abe;
    public static final int post_select_circle_activity_006 = 0x7f110abf;
    public static final int post_select_circle_activity_007 = 0x7f110ac0;
    public static final int post_select_circle_activity_008 = 0x7f110ac1;
    public static final int post_select_circle_activity_009 = 0x7f110ac2;
    /**
     * post_topic_activity holds 001 to 014 and 017 to 026, giving 14 plus 10, or 24 entries. That
     * matches 0x7f110ac3 to 0x7f110ada: 0x17, or 23, plus one.
     */
    public static final int post_topic_activity_001 = 0x7f110ac3;
    public static final int post_topic_activity_002 = 0x7f110ac4;
    public static final int post_topic_activity_003 = 0x7f110ac5;
    public static final int post_topic_activity_004 = 0x7f110ac6;
    public static final int post_topic_activity_005 = 0x7f110ac7;
    public static final int post_topic_activity_006 = 0x7f110ac8;
    public static final int post_topic_activity_007 = 0x7f110ac9;
    public static final int post_topic_activity_008 = 0x7f110aca;
    public static final int post_topic_activity_009 = 0x7f110acb;
    public static final int post_topic_activity_010 = 0x7f110acc;
    public static final int post_topic_activity_011 = 0x7f110acd;
    public static final int post_topic_activity_012 = 0x7f110ace;
    public static final int post_topic_activity_013 = 0x7f110acf;
    public static final int post_topic_activity_014 = 0x7f110ad0;
    /**
     * post_topic_activity_017 takes 0x7f110ad1, directly above 014's 0x7f110ad0. A suffix jump
     * never leaves unused values between entries.
     */
    public static final int post_topic_activity_017 = 0x7f110ad1;
    public static final int post_topic_activity_018 = 0x7f110ad2;
    public static final int post_topic_activity_019 = 0x7f110ad3;
    public static final int post_topic_activity_020 = 0x7f110ad4;
    public static final int post_topic_activity_021 = 0x7f110ad5;
    public static final int post_topic_activity_022 = 0x7f110ad6;
    public static final int post_topic_activity_023 = 0x7f110ad7;
    public static final int post_topic_activity_024 = 0x7f110ad8;
    public static final int post_topic_activity_025 = 0x7f110ad9;
    public static final int post_topic_activity_026 = 0x7f110ada;
    /**
     * post_vote_activity holds suffixes 001 to 004, 007 to 012 and 020 to 027, giving 4, 6 and 8
     * entries, 18 in all. These fill 0x7f110adb to 0x7f110aec consecutively.
     */
    public static final int post_vote_activity_001 = 0x7f110adb;
    public static final int post_vote_activity_002 = 0x7f110adc;
    public static final int post_vote_activity_003 = 0x7f110add;
    public static final int post_vote_activity_004 = 0x7f110ade;
    public static final int post_vote_activity_007 = 0x7f110adf;
    public static final int post_vote_activity_008 = 0x7f110ae0;
    public static final int post_vote_activity_009 = 0x7f110ae1;
    public static final int post_vote_activity_010 = 0x7f110ae2;
    public static final int post_vote_activity_011 = 0x7f110ae3;
    public static final int post_vote_activity_012 = 0x7f110ae4;
    public static final int post_vote_activity_020 = 0x7f110ae5;
    public static final int post_vote_activity_021 = 0x7f110ae6;
    public static final int post_vote_activity_022 = 0x7f110ae7;
    public static final int post_vote_activity_023 = 0x7f110ae8;
    public static final int post_vote_activity_024 = 0x7f110ae9;
    public static final int post_vote_activity_025 = 0x7f110aea;
    public static final int post_vote_activity_026 = 0x7f110aeb;
    /**
     * post_vote_activity_027 is the last and highest value here, 0x7f110aec, sitting exactly 398
     * above the first field's 0x7f11095e.
     */
    public static final int post_vote_activity_027 = 0x7f110aec;
}
