/*
 * Maps 385 symbolic names to fixed int values, one public static final field per name, with no
 * methods and no state beyond these constants. The fields are listed in ascending name order, and
 * their values rise in step with that order. Each value is exactly one above the value before it,
 * from 0x7f11018c up to 0x7f11030c. Callers read a field straight off the class, so nothing has to
 * be built or called first, and because every value is a constant there is no initialisation order
 * to respect. Names follow a prefix plus three-digit suffix pattern, but the suffix is only a
 * label: where it skips a number, the value still advances by one.
 */
package com.sylefen.saas_reconfiguration;

/**
 * The class is final and has no instance members, so it serves only as a namespace for the
 * constants below. An instance would carry nothing the static fields don't already give. Each
 * field is a static final int set from a literal, which makes it a constant expression. Java
 * copies that number into any class that reads it and allows it as a switch case label, so a
 * changed value reaches those readers only when they are rebuilt too.
 */
public final class R$string {
    /**
     * This is the first and lowest value in the class, and every later value is this one plus the
     * field's distance from it in the list. For example, circle_list_adapter_001 sits 11 fields
     * further down and holds 0x18c + 11 = 0x197. The leading hex digit 7 leaves the int sign bit
     * clear, so every value here is positive. In decimal this one is 2131820940, which is how it
     * appears if printed with Integer.toString.
     */
    public static final int circle_info_activity_007=0x7f11018c;
    public static final int circle_info_activity_008=0x7f11018d;
    public static final int circle_info_activity_009=0x7f11018e;
    public static final int circle_info_activity_010=0x7f11018f;
    public static final int circle_info_activity_011=0x7f110190;
    public static final int circle_info_activity_012=0x7f110191;
    public static final int circle_info_activity_013=0x7f110192;
    public static final int circle_info_activity_014=0x7f110193;
    public static final int circle_info_activity_015=0x7f110194;
    public static final int circle_info_activity_016=0x7f110195;
    public static final int circle_info_activity_017=0x7f110196;
    /**
     * Name order puts every circle_info_activity entry before circle_list_adapter, since 'i'
     * precedes 'l'. The 11 circle_info_activity fields (suffixes 007 to 017) take 0x18c to 0x196,
     * so this group starts at 0x197 and ends at 0x19f for its nine suffixes.
     */
    public static final int circle_list_adapter_001=0x7f110197;
    public static final int circle_list_adapter_002=0x7f110198;
    public static final int circle_list_adapter_003=0x7f110199;
    public static final int circle_list_adapter_004=0x7f11019a;
    public static final int circle_list_adapter_005=0x7f11019b;
    public static final int circle_list_adapter_006=0x7f11019c;
    public static final int circle_list_adapter_007=0x7f11019d;
    public static final int circle_list_adapter_008=0x7f11019e;
    public static final int circle_list_adapter_009=0x7f11019f;
    /**
     * circle_manager_activity precedes circle_manager_fragment because 'a' sorts before 'f' at the
     * first character where they differ. The two groups take 0x1a0 to 0x1a2 and 0x1a3 to 0x1a4,
     * with no shared value.
     */
    public static final int circle_manager_activity_001=0x7f1101a0;
    public static final int circle_manager_activity_002=0x7f1101a1;
    public static final int circle_manager_activity_003=0x7f1101a2;
    public static final int circle_manager_fragment_001=0x7f1101a3;
    public static final int circle_manager_fragment_002=0x7f1101a4;
    /**
     * These 26 fields have suffixes 001 to 026 with no gaps, valued 0x1a5 through 0x1be, which is
     * 0x1a5 + 25.
     */
    public static final int circle_question_info_activity_001=0x7f1101a5;
    public static final int circle_question_info_activity_002=0x7f1101a6;
    public static final int circle_question_info_activity_003=0x7f1101a7;
    public static final int circle_question_info_activity_004=0x7f1101a8;
    public static final int circle_question_info_activity_005=0x7f1101a9;
    public static final int circle_question_info_activity_006=0x7f1101aa;
    public static final int circle_question_info_activity_007=0x7f1101ab;
    public static final int circle_question_info_activity_008=0x7f1101ac;
    public static final int circle_question_info_activity_009=0x7f1101ad;
    public static final int circle_question_info_activity_010=0x7f1101ae;
    public static final int circle_question_info_activity_011=0x7f1101af;
    public static final int circle_question_info_activity_012=0x7f1101b0;
    public static final int circle_question_info_activity_013=0x7f1101b1;
    public static final int circle_question_info_activity_014=0x7f1101b2;
    public static final int circle_question_info_activity_015=0x7f1101b3;
    public static final int circle_question_info_activity_016=0x7f1101b4;
    public static final int circle_question_info_activity_017=0x7f1101b5;
    public static final int circle_question_info_activity_018=0x7f1101b6;
    public static final int circle_question_info_activity_019=0x7f1101b7;
    public static final int circle_question_info_activity_020=0x7f1101b8;
    public static final int circle_question_info_activity_021=0x7f1101b9;
    public static final int circle_question_info_activity_022=0x7f1101ba;
    public static final int circle_question_info_activity_023=0x7f1101bb;
    public static final int circle_question_info_activity_024=0x7f1101bc;
    public static final int circle_question_info_activity_025=0x7f1101bd;
    public static final int circle_question_info_activity_026=0x7f1101be;
    /**
     * This is the only field with the circle_send_topic_service prefix. It falls between
     * circle_question_info_activity_026 (0x1be) and circle_tab_fragment_001 (0x1c0) because 's'
     * sorts between 'q' and 't', and it takes the single value 0x1bf between them.
     */
    public static final int circle_send_topic_service_001=0x7f1101bf;
    public static final int circle_tab_fragment_001=0x7f1101c0;
    public static final int circle_tab_fragment_002=0x7f1101c1;
    public static final int circle_tab_fragment_003=0x7f1101c2;
    public static final int circle_tab_fragment_004=0x7f1101c3;
    public static final int circle_topic_info_activity_001=0x7f1101c4;
    public static final int circle_topic_info_activity_002=0x7f1101c5;
    public static final int circle_topic_info_activity_003=0x7f1101c6;
    public static final int circle_topic_info_activity_004=0x7f1101c7;
    public static final int circle_topic_info_activity_005=0x7f1101c8;
    public static final int circle_topic_info_activity_006=0x7f1101c9;
    public static final int circle_topic_info_activity_007=0x7f1101ca;
    /**
     * The suffix jumps from 007 to 009 here, yet the value moves from 0x1ca to 0x1cb, the same one
     * step as everywhere else. So the suffix cannot be used to compute a value. The group holds 33
     * fields, so circle_topic_info_activity_034 is 0x1c4 + 32 = 0x1e4. Adding 33, taken from the
     * suffix, would land on 0x1e5, which is circle_vote_info_activity_001.
     */
    public static final int circle_topic_info_activity_009=0x7f1101cb;
    public static final int circle_topic_info_activity_010=0x7f1101cc;
    public static final int circle_topic_info_activity_011=0x7f1101cd;
    public static final int circle_topic_info_activity_012=0x7f1101ce;
    public static final int circle_topic_info_activity_013=0x7f1101cf;
    public static final int circle_topic_info_activity_014=0x7f1101d0;
    public static final int circle_topic_info_activity_015=0x7f1101d1;
    public static final int circle_topic_info_activity_016=0x7f1101d2;
    public static final int circle_topic_info_activity_017=0x7f1101d3;
    public static final int circle_topic_info_activity_018=0x7f1101d4;
    public static final int circle_topic_info_activity_019=0x7f1101d5;
    public static final int circle_topic_info_activity_020=0x7f1101d6;
    public static final int circle_topic_info_activity_021=0x7f1101d7;
    public static final int circle_topic_info_activity_022=0x7f1101d8;
    public static final int circle_topic_info_activity_023=0x7f1101d9;
    public static final int circle_topic_info_activity_024=0x7f1101da;
    public static final int circle_topic_info_activity_025=0x7f1101db;
    public static final int circle_topic_info_activity_026=0x7f1101dc;
    public static final int circle_topic_info_activity_027=0x7f1101dd;
    public static final int circle_topic_info_activity_028=0x7f1101de;
    public static final int circle_topic_info_activity_029=0x7f1101df;
    public static final int circle_topic_info_activity_030=0x7f1101e0;
    public static final int circle_topic_info_activity_031=0x7f1101e1;
    public static final int circle_topic_info_activity_032=0x7f1101e2;
    public static final int circle_topic_info_activity_033=0x7f1101e3;
    public static final int circle_topic_info_activity_034=0x7f1101e4;
    public static final int circle_vote_info_activity_001=0x7f1101e5;
    public static final int circle_vote_info_activity_002=0x7f1101e6;
    public static final int circle_vote_info_activity_003=0x7f1101e7;
    public static final int circle_vote_info_activity_004=0x7f1101e8;
    public static final int circle_vote_info_activity_005=0x7f1101e9;
    public static final int circle_vote_info_activity_006=0x7f1101ea;
    /**
     * This follows the topic group's pattern: the suffix skips from 006 to 008 while the value
     * goes from 0x1ea to 0x1eb. As a result, this group's 19 fields span 0x1e5 to 0x1f7 even
     * though the suffixes reach 020.
     */
    public static final int circle_vote_info_activity_008=0x7f1101eb;
    public static final int circle_vote_info_activity_009=0x7f1101ec;
    public static final int circle_vote_info_activity_010=0x7f1101ed;
    public static final int circle_vote_info_activity_011=0x7f1101ee;
    public static final int circle_vote_info_activity_012=0x7f1101ef;
    public static final int circle_vote_info_activity_013=0x7f1101f0;
    public static final int circle_vote_info_activity_014=0x7f1101f1;
    public static final int circle_vote_info_activity_015=0x7f1101f2;
    public static final int circle_vote_info_activity_016=0x7f1101f3;
    public static final int circle_vote_info_activity_017=0x7f1101f4;
    public static final int circle_vote_info_activity_018=0x7f1101f5;
    public static final int circle_vote_info_activity_019=0x7f1101f6;
    public static final int circle_vote_info_activity_020=0x7f1101f7;
    /**
     * This is the first of the class_ names, which all come after every circle_ name because at
     * the second character 'i' precedes 'l'. Its value 0x1f8 is 0x6c, or 108, above the first
     * field, which matches the 108 circle_ fields listed before it.
     */
    public static final int class_action_fragment_001=0x7f1101f8;
    public static final int class_action_fragment_002=0x7f1101f9;
    public static final int class_action_fragment_003=0x7f1101fa;
    public static final int class_action_fragment_004=0x7f1101fb;
    public static final int class_action_fragment_005=0x7f1101fc;
    public static final int class_action_fragment_006=0x7f1101fd;
    public static final int class_action_fragment_007=0x7f1101fe;
    public static final int class_action_fragment_008=0x7f1101ff;
    public static final int class_action_fragment_009=0x7f110200;
    public static final int class_action_fragment_010=0x7f110201;
    /**
     * class_activity_001 follows class_action_fragment_010 because 'action' and 'activity' first
     * differ at 'o' against 'v'. The value continues from 0x201 to 0x202 across that boundary.
     */
    public static final int class_activity_001=0x7f110202;
    public static final int class_adapter_001=0x7f110203;
    public static final int class_adapter_002=0x7f110204;
    public static final int class_adapter_003=0x7f110205;
    public static final int class_adapter_004=0x7f110206;
    public static final int class_adapter_005=0x7f110207;
    public static final int class_adapter_006=0x7f110208;
    public static final int class_answer_detail_activity_001=0x7f110209;
    public static final int class_course_detail_activity_001=0x7f11020a;
    public static final int class_course_list_activity_001=0x7f11020b;
    public static final int class_course_list_activity_002=0x7f11020c;
    public static final int class_course_list_activity_003=0x7f11020d;
    public static final int class_course_list_activity_004=0x7f11020e;
    public static final int class_course_list_activity_005=0x7f11020f;
    public static final int class_course_list_activity_006=0x7f110210;
    public static final int class_course_list_activity_007=0x7f110211;
    public static final int class_course_list_activity_008=0x7f110212;
    public static final int class_detail_activity_001=0x7f110213;
    public static final int class_detail_activity_002=0x7f110214;
    public static final int class_detail_activity_003=0x7f110215;
    public static final int class_detail_activity_004=0x7f110216;
    public static final int class_detail_activity_005=0x7f110217;
    public static final int class_detail_activity_006=0x7f110218;
    public static final int class_detail_activity_007=0x7f110219;
    public static final int class_event_statistics_list_adapter_001=0x7f11021a;
    public static final int class_event_statistics_list_adapter_002=0x7f11021b;
    public static final int class_fragment_001=0x7f11021c;
    public static final int class_fragment_002=0x7f11021d;
    public static final int class_group_coin_activity_001=0x7f11021e;
    public static final int class_group_coin_activity_002=0x7f11021f;
    public static final int class_group_fragment_001=0x7f110220;
    public static final int class_group_fragment_002=0x7f110221;
    public static final int class_group_fragment_003=0x7f110222;
    public static final int class_group_fragment_004=0x7f110223;
    public static final int class_group_fragment_005=0x7f110224;
    public static final int class_group_fragment_006=0x7f110225;
    public static final int class_group_fragment_007=0x7f110226;
    public static final int class_group_fragment_008=0x7f110227;
    public static final int class_group_fragment_009=0x7f110228;
    public static final int class_group_fragment_010=0x7f110229;
    public static final int class_group_fragment_011=0x7f11022a;
    /**
     * Within class_group_ the order is coin, fragment, integral, members, rank, alphabetical on
     * the word after the prefix. This single-entry group takes 0x22b, right after
     * class_group_fragment_011 at 0x22a.
     */
    public static final int class_group_integral_activity_001=0x7f11022b;
    public static final int class_group_members_activity_001=0x7f11022c;
    public static final int class_group_members_activity_002=0x7f11022d;
    public static final int class_group_members_activity_003=0x7f11022e;
    public static final int class_group_members_activity_004=0x7f11022f;
    public static final int class_group_rank_activity_001=0x7f110230;
    public static final int class_group_rank_activity_002=0x7f110231;
    public static final int class_group_rank_activity_003=0x7f110232;
    public static final int class_interactive_activity_001=0x7f110233;
    public static final int class_interactive_activity_002=0x7f110234;
    public static final int class_interactive_activity_003=0x7f110235;
    public static final int class_interactive_activity_004=0x7f110236;
    public static final int class_introduction_activity_001=0x7f110237;
    public static final int class_introduction_activity_002=0x7f110238;
    public static final int class_introduction_activity_003=0x7f110239;
    public static final int class_introduction_activity_004=0x7f11023a;
    public static final int class_introduction_activity_005=0x7f11023b;
    public static final int class_introduction_activity_006=0x7f11023c;
    public static final int class_introduction_activity_007=0x7f11023d;
    public static final int class_introduction_activity_008=0x7f11023e;
    public static final int class_introduction_activity_009=0x7f11023f;
    public static final int class_introduction_activity_010=0x7f110240;
    public static final int class_introduction_activity_011=0x7f110241;
    public static final int class_introduction_activity_012=0x7f110242;
    public static final int class_introduction_activity_013=0x7f110243;
    public static final int class_introduction_adapter_001=0x7f110244;
    public static final int class_introduction_adapter_002=0x7f110245;
    public static final int class_introduction_adapter_003=0x7f110246;
    /**
     * This is one of the longest unbroken runs: 23 fields, suffixes 001 to 023, values 0x247 to
     * 0x25d.
     */
    public static final int class_matter_activity_001=0x7f110247;
    public static final int class_matter_activity_002=0x7f110248;
    public static final int class_matter_activity_003=0x7f110249;
    public static final int class_matter_activity_004=0x7f11024a;
    public static final int class_matter_activity_005=0x7f11024b;
    public static final int class_matter_activity_006=0x7f11024c;
    public static final int class_matter_activity_007=0x7f11024d;
    public static final int class_matter_activity_008=0x7f11024e;
    public static final int class_matter_activity_009=0x7f11024f;
    public static final int class_matter_activity_010=0x7f110250;
    public static final int class_matter_activity_011=0x7f110251;
    public static final int class_matter_activity_012=0x7f110252;
    public static final int class_matter_activity_013=0x7f110253;
    public static final int class_matter_activity_014=0x7f110254;
    public static final int class_matter_activity_015=0x7f110255;
    public static final int class_matter_activity_016=0x7f110256;
    public static final int class_matter_activity_017=0x7f110257;
    public static final int class_matter_activity_018=0x7f110258;
    public static final int class_matter_activity_019=0x7f110259;
    public static final int class_matter_activity_020=0x7f11025a;
    public static final int class_matter_activity_021=0x7f11025b;
    public static final int class_matter_activity_022=0x7f11025c;
    public static final int class_matter_activity_023=0x7f11025d;
    /**
     * class_member_list_activity comes after class_matter_activity because 'e' follows 'a' at
     * their second letter. Its single value 0x25e is the one right after class_matter_activity_023
     * at 0x25d.
     */
    public static final int class_member_list_activity_001=0x7f11025e;
    public static final int class_my_integral_activity_001=0x7f11025f;
    public static final int class_my_integral_activity_002=0x7f110260;
    /**
     * class_notice_activity sorts before class_notification_activity because the names first
     * differ at 'c' against 'f'. The two groups hold 0x261 and 0x262 to 0x264.
     */
    public static final int class_notice_activity_001=0x7f110261;
    public static final int class_notification_activity_001=0x7f110262;
    public static final int class_notification_activity_002=0x7f110263;
    public static final int class_notification_activity_003=0x7f110264;
    public static final int class_post_activity_001=0x7f110265;
    public static final int class_post_activity_002=0x7f110266;
    public static final int class_post_activity_003=0x7f110267;
    public static final int class_post_activity_004=0x7f110268;
    public static final int class_post_activity_005=0x7f110269;
    public static final int class_post_activity_006=0x7f11026a;
    public static final int class_post_activity_007=0x7f11026b;
    public static final int class_post_activity_008=0x7f11026c;
    public static final int class_post_activity_009=0x7f11026d;
    public static final int class_post_activity_010=0x7f11026e;
    public static final int class_post_activity_011=0x7f11026f;
    public static final int class_post_activity_012=0x7f110270;
    public static final int class_post_activity_013=0x7f110271;
    public static final int class_post_question_activity_001=0x7f110272;
    public static final int class_post_question_activity_002=0x7f110273;
    public static final int class_post_question_activity_003=0x7f110274;
    public static final int class_post_question_activity_004=0x7f110275;
    public static final int class_post_question_activity_005=0x7f110276;
    public static final int class_post_question_activity_006=0x7f110277;
    public static final int class_post_question_activity_007=0x7f110278;
    public static final int class_post_question_activity_008=0x7f110279;
    public static final int class_post_question_activity_009=0x7f11027a;
    public static final int class_post_question_activity_010=0x7f11027b;
    public static final int class_post_question_activity_011=0x7f11027c;
    public static final int class_post_question_activity_012=0x7f11027d;
    public static final int class_post_question_activity_013=0x7f11027e;
    public static final int class_post_question_activity_014=0x7f11027f;
    /**
     * class_post_vote_activity sorts after class_post_question_activity ('v' after 'q'), and both
     * sort after class_post_activity ('a' first). Together the three groups hold 13 + 14 + 19 = 46
     * consecutive values, 0x265 through 0x292.
     */
    public static final int class_post_vote_activity_001=0x7f110280;
    public static final int class_post_vote_activity_002=0x7f110281;
    public static final int class_post_vote_activity_003=0x7f110282;
    public static final int class_post_vote_activity_004=0x7f110283;
    public static final int class_post_vote_activity_005=0x7f110284;
    public static final int class_post_vote_activity_006=0x7f110285;
    public static final int class_post_vote_activity_007=0x7f110286;
    public static final int class_post_vote_activity_008=0x7f110287;
    public static final int class_post_vote_activity_009=0x7f110288;
    public static final int class_post_vote_activity_010=0x7f110289;
    public static final int class_post_vote_activity_011=0x7f11028a;
    public static final int class_post_vote_activity_012=0x7f11028b;
    public static final int class_post_vote_activity_013=0x7f11028c;
    public static final int class_post_vote_activity_014=0x7f11028d;
    public static final int class_post_vote_activity_015=0x7f11028e;
    public static final int class_post_vote_activity_016=0x7f11028f;
    public static final int class_post_vote_activity_017=0x7f110290;
    public static final int class_post_vote_activity_018=0x7f110291;
    public static final int class_post_vote_activity_019=0x7f110292;
    public static final int class_qa_activity_001=0x7f110293;
    public static final int class_qa_activity_002=0x7f110294;
    public static final int class_qa_activity_003=0x7f110295;
    public static final int class_qa_activity_004=0x7f110296;
    /**
     * The suffix skips 005 here, so class_qa_activity has eight fields over 0x293 to 0x29a.
     * Counting from class_qa_activity_001 at 0x293, suffix 006 sits four places on, at 0x297, not
     * five.
     */
    public static final int class_qa_activity_006=0x7f110297;
    public static final int class_qa_activity_007=0x7f110298;
    public static final int class_qa_activity_008=0x7f110299;
    public static final int class_qa_activity_009=0x7f11029a;
    public static final int class_question_activity_001=0x7f11029b;
    public static final int class_question_activity_002=0x7f11029c;
    public static final int class_question_info_activity_001=0x7f11029d;
    public static final int class_question_info_activity_002=0x7f11029e;
    public static final int class_question_info_activity_003=0x7f11029f;
    public static final int class_question_info_activity_004=0x7f1102a0;
    /**
     * The suffix skips again, from 004 to 006, so class_question_info_activity_022 holds 0x2b1.
     * That is 0x29d + 20 rather than 0x29d + 21, since this group has 21 fields.
     */
    public static final int class_question_info_activity_006=0x7f1102a1;
    public static final int class_question_info_activity_007=0x7f1102a2;
    public static final int class_question_info_activity_008=0x7f1102a3;
    public static final int class_question_info_activity_009=0x7f1102a4;
    public static final int class_question_info_activity_010=0x7f1102a5;
    public static final int class_question_info_activity_011=0x7f1102a6;
    public static final int class_question_info_activity_012=0x7f1102a7;
    public static final int class_question_info_activity_013=0x7f1102a8;
    public static final int class_question_info_activity_014=0x7f1102a9;
    public static final int class_question_info_activity_015=0x7f1102aa;
    public static final int class_question_info_activity_016=0x7f1102ab;
    public static final int class_question_info_activity_017=0x7f1102ac;
    public static final int class_question_info_activity_018=0x7f1102ad;
    public static final int class_question_info_activity_019=0x7f1102ae;
    public static final int class_question_info_activity_020=0x7f1102af;
    public static final int class_question_info_activity_021=0x7f1102b0;
    public static final int class_question_info_activity_022=0x7f1102b1;
    /**
     * class_res_utils comes after every class_question_ name because 'r' follows 'q'. Its three
     * fields take 0x2b2 to 0x2b4, just ahead of class_set_reward_dialog at 0x2b5.
     */
    public static final int class_res_utils_001=0x7f1102b2;
    public static final int class_res_utils_002=0x7f1102b3;
    public static final int class_res_utils_003=0x7f1102b4;
    public static final int class_set_reward_dialog_001=0x7f1102b5;
    public static final int class_set_reward_dialog_002=0x7f1102b6;
    public static final int class_set_reward_dialog_003=0x7f1102b7;
    public static final int class_set_reward_dialog_004=0x7f1102b8;
    /**
     * class_statistical_ and class_statistics_ share 'statistic' and first differ at 'a' against
     * 's'. So all four statistical groups (activity, detail_activity, fragment, list_activity)
     * come, and are valued, before any statistics group. Their 6 + 20 + 3 + 3 = 32 fields run
     * 0x2b9 to 0x2d8, and the statistics names start at 0x2d9.
     */
    public static final int class_statistical_activity_001=0x7f1102b9;
    public static final int class_statistical_activity_002=0x7f1102ba;
    public static final int class_statistical_activity_003=0x7f1102bb;
    public static final int class_statistical_activity_004=0x7f1102bc;
    public static final int class_statistical_activity_005=0x7f1102bd;
    public static final int class_statistical_activity_006=0x7f1102be;
    public static final int class_statistical_detail_activity_001=0x7f1102bf;
    public static final int class_statistical_detail_activity_002=0x7f1102c0;
    public static final int class_statistical_detail_activity_003=0x7f1102c1;
    public static final int class_statistical_detail_activity_004=0x7f1102c2;
    public static final int class_statistical_detail_activity_005=0x7f1102c3;
    public static final int class_statistical_detail_activity_006=0x7f1102c4;
    public static final int class_statistical_detail_activity_007=0x7f1102c5;
    public static final int class_statistical_detail_activity_008=0x7f1102c6;
    public static final int class_statistical_detail_activity_009=0x7f1102c7;
    public static final int class_statistical_detail_activity_010=0x7f1102c8;
    public static final int class_statistical_detail_activity_011=0x7f1102c9;
    public static final int class_statistical_detail_activity_012=0x7f1102ca;
    public static final int class_statistical_detail_activity_013=0x7f1102cb;
    public static final int class_statistical_detail_activity_014=0x7f1102cc;
    public static final int class_statistical_detail_activity_015=0x7f1102cd;
    public static final int class_statistical_detail_activity_016=0x7f1102ce;
    public static final int class_statistical_detail_activity_017=0x7f1102cf;
    public static final int class_statistical_detail_activity_018=0x7f1102d0;
    public static final int class_statistical_detail_activity_019=0x7f1102d1;
    public static final int class_statistical_detail_activity_020=0x7f1102d2;
    public static final int class_statistical_fragment_001=0x7f1102d3;
    public static final int class_statistical_fragment_002=0x7f1102d4;
    public static final int class_statistical_fragment_003=0x7f1102d5;
    public static final int class_statistical_list_activity_001=0x7f1102d6;
    public static final int class_statistical_list_activity_002=0x7f1102d7;
    public static final int class_statistical_list_activity_003=0x7f1102d8;
    /**
     * class_statistics_001 precedes class_statistics_activity_001 because the digit '0' sorts
     * before the letter 'a' in character order.
     */
    public static final int class_statistics_001=0x7f1102d9;
    public static final int class_statistics_002=0x7f1102da;
    public static final int class_statistics_activity_001=0x7f1102db;
    public static final int class_statistics_activity_002=0x7f1102dc;
    public static final int class_statistics_fragment_sign_001=0x7f1102dd;
    public static final int class_statistics_fragment_sign_002=0x7f1102de;
    public static final int class_statistics_fragment_sign_003=0x7f1102df;
    public static final int class_statistics_fragment_sign_004=0x7f1102e0;
    public static final int class_statistics_fragment_sign_005=0x7f1102e1;
    public static final int class_statistics_fragment_sign_006=0x7f1102e2;
    public static final int class_statistics_fragment_sign_007=0x7f1102e3;
    public static final int class_statistics_fragment_sign_008=0x7f1102e4;
    public static final int class_statistics_fragment_sign_009=0x7f1102e5;
    public static final int class_statistics_fragment_study_001=0x7f1102e6;
    public static final int class_statistics_fragment_study_002=0x7f1102e7;
    public static final int class_statistics_fragment_study_003=0x7f1102e8;
    public static final int class_statistics_fragment_study_004=0x7f1102e9;
    public static final int class_statistics_fragment_study_005=0x7f1102ea;
    /**
     * The class_task_list_ names come after every class_statistics_ name because 't' follows 's'.
     * Its five activity fields take 0x2eb to 0x2ef.
     */
    public static final int class_task_list_activity_001=0x7f1102eb;
    public static final int class_task_list_activity_002=0x7f1102ec;
    public static final int class_task_list_activity_003=0x7f1102ed;
    public static final int class_task_list_activity_004=0x7f1102ee;
    public static final int class_task_list_activity_005=0x7f1102ef;
    /**
     * class_task_list_adapter follows class_task_list_activity because, after the shared 'a', the
     * next letters are 'c' then 'd'. Its 18 fields run 0x2f0 to 0x301 and cross from 0x2ff to
     * 0x300 with no change in step.
     */
    public static final int class_task_list_adapter_001=0x7f1102f0;
    public static final int class_task_list_adapter_002=0x7f1102f1;
    public static final int class_task_list_adapter_003=0x7f1102f2;
    public static final int class_task_list_adapter_004=0x7f1102f3;
    public static final int class_task_list_adapter_005=0x7f1102f4;
    public static final int class_task_list_adapter_006=0x7f1102f5;
    public static final int class_task_list_adapter_007=0x7f1102f6;
    public static final int class_task_list_adapter_008=0x7f1102f7;
    public static final int class_task_list_adapter_009=0x7f1102f8;
    public static final int class_task_list_adapter_010=0x7f1102f9;
    public static final int class_task_list_adapter_011=0x7f1102fa;
    public static final int class_task_list_adapter_012=0x7f1102fb;
    public static final int class_task_list_adapter_013=0x7f1102fc;
    public static final int class_task_list_adapter_014=0x7f1102fd;
    public static final int class_task_list_adapter_015=0x7f1102fe;
    public static final int class_task_list_adapter_016=0x7f1102ff;
    public static final int class_task_list_adapter_017=0x7f110300;
    public static final int class_task_list_adapter_018=0x7f110301;
    /**
     * This is the only class_utils field, at 0x302. It sorts after class_task_list ('t' before
     * 'u') and before class_vote_list_fragment ('u' before 'v').
     */
    public static final int class_utils_001=0x7f110302;
    public static final int class_vote_list_fragment_001=0x7f110303;
    public static final int class_vote_list_fragment_002=0x7f110304;
    /**
     * From here on the names no longer start with circle_ or class_, but the ordering rule is
     * unchanged. clear_ sorts after every class_ name because 'e' follows 'a' at the third
     * character, so this field takes 0x305.
     */
    public static final int clear_text_end_icon_content_description=0x7f110305;
    public static final int close=0x7f110306;
    /**
     * This name is kept exactly as given. Like the others, it holds its slot by name order alone:
     * 'm' after 'l' places it after close (0x306) and before collection_search_activity_001
     * (0x308).
     */
    public static final int cmwf_wx_znzx=0x7f110307;
    public static final int collection_search_activity_001=0x7f110308;
    public static final int college=0x7f110309;
    /**
     * This field sorts before the comment_adapter_ names because at the fifth character '_' (0x5f)
     * is lower than 'm' (0x6d) in ASCII.
     */
    public static final int come_with_zhiniao_and_x=0x7f11030a;
    public static final int comment_adapter_001=0x7f11030b;
    /**
     * This is the last and highest value, 0x30c. Since 0x30c - 0x18c is 384, the class holds 385
     * constants counting the first, one per line, with no value repeated or skipped.
     */
    public static final int comment_adapter_002=0x7f11030c;
}
