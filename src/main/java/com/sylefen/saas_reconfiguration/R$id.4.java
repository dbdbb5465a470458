/*
 * Gives each of 476 names a fixed int, with nothing computed at run time: the class holds only
 * public static final int fields, has no methods and no state that changes, so callers just read a
 * constant and no call order matters. The values rise by exactly one per field, from 2131300236 at
 * supervisor_title to 2131300711 at zzz3, in the same order as the names sorted by character code.
 * Because of that, no two fields share a value, and a field's value tells its position in the
 * list.
 */
package com.sylefen.saas_reconfiguration;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and it serves purely as a namespace for the constants below. Every field is a
 * static final int set from a literal, which makes it a compile-time constant in Java. Any class
 * that reads one gets the number copied into its own bytecode, so editing a value here has no
 * effect on classes that were compiled earlier against the old number until they are compiled
 * again.
 */
public final class R$id {
    /**
     * This private no-argument constructor stops code outside the class from writing new R$id().
     * Since the class is also final, no subclass can call it either, and every field is read
     * statically as R$id.name.
     */
    private R$id() {}

    /**
     * This is the lowest value in the class and acts as the base of the sequence: each later field
     * equals 2131300236 plus its position. For example, sure_btn is two places further on, so it
     * is 2131300236 + 2 = 2131300238, which matches its literal.
     */
    public static final int supervisor_title = 2131300236;
    public static final int supervisor_to_detail = 2131300237;
    public static final int sure_btn = 2131300238;
    public static final int surface_view = 2131300239;
    public static final int surface_view_root = 2131300240;
    public static final int svga_iv = 2131300241;
    public static final int sweep = 2131300242;
    /**
     * The order is by character code, not case-insensitive alphabetical order. sweep sorts before
     * tTemp1 because 's' comes before 't'. tTemp2 then sorts before tabMode because uppercase 'T'
     * (84) is lower than lowercase 'a' (97), so these two names sit at 2131300244 and 2131300245.
     */
    public static final int tTemp1 = 2131300243;
    public static final int tTemp2 = 2131300244;
    public static final int tabMode = 2131300245;
    public static final int tabText = 2131300246;
    public static final int tabs = 2131300247;
    /**
     * The tag_N_M names follow plain string order, and each step adds one to the value. tag_1_1 is
     * 2131300248 and tag_1_4 is 2131300251, so tag_2_1 continues at 2131300252 with no gap between
     * the groups.
     */
    public static final int tag_1_1 = 2131300248;
    public static final int tag_1_2 = 2131300249;
    public static final int tag_1_3 = 2131300250;
    public static final int tag_1_4 = 2131300251;
    public static final int tag_2_1 = 2131300252;
    public static final int tag_2_2 = 2131300253;
    public static final int tag_2_3 = 2131300254;
    public static final int tag_2_4 = 2131300255;
    public static final int tag_3_1 = 2131300256;
    public static final int tag_3_2 = 2131300257;
    public static final int tag_3_4 = 2131300258;
    /**
     * Names that continue past "tag_" with a letter come after the tag_digit names, because every
     * digit has a lower character code than any lowercase letter. That is why
     * tag_accessibility_actions (2131300259) directly follows the last tag_N_M entry.
     */
    public static final int tag_accessibility_actions = 2131300259;
    public static final int tag_accessibility_clickable_spans = 2131300260;
    public static final int tag_accessibility_heading = 2131300261;
    public static final int tag_accessibility_pane_title = 2131300262;
    public static final int tag_key_data = 2131300263;
    public static final int tag_key_data2 = 2131300264;
    public static final int tag_key_position = 2131300265;
    public static final int tag_label_always = 2131300266;
    public static final int tag_label_selected = 2131300267;
    public static final int tag_label_unselected = 2131300268;
    public static final int tag_label_view_holder = 2131300269;
    public static final int tag_screen_reader_focusable = 2131300270;
    public static final int tag_transition_group = 2131300271;
    public static final int tag_unhandled_key_event_manager = 2131300272;
    public static final int tag_unhandled_key_listeners = 2131300273;
    public static final int task_form_content = 2131300274;
    public static final int task_viewpager = 2131300275;
    public static final int temp1 = 2131300276;
    public static final int test_checkbox_android_button_tint = 2131300277;
    public static final int test_checkbox_app_button_tint = 2131300278;
    /**
     * text comes before text2 because a shorter string that is a prefix of a longer one sorts
     * first. text2 in turn precedes textEnd because the digit '2' (50) is below uppercase 'E'
     * (69). The values follow: 2131300279, 2131300280, 2131300281.
     */
    public static final int text = 2131300279;
    public static final int text2 = 2131300280;
    public static final int textEnd = 2131300281;
    public static final int textMsg = 2131300282;
    public static final int textPassword = 2131300283;
    public static final int textSpacerNoButtons = 2131300284;
    public static final int textSpacerNoTitle = 2131300285;
    public static final int textStart = 2131300286;
    public static final int textView3 = 2131300287;
    public static final int textVisiblePassword = 2131300288;
    public static final int textWebPassword = 2131300289;
    /**
     * The underscore (95) sorts after every uppercase letter but before every lowercase letter. So
     * text_age comes after textWebPassword and before textinput_counter at 2131300301, giving the
     * text_ names the run from 2131300290 to 2131300300.
     */
    public static final int text_age = 2131300290;
    public static final int text_contet = 2131300291;
    public static final int text_finish_show = 2131300292;
    public static final int text_input = 2131300293;
    public static final int text_input_end_icon = 2131300294;
    public static final int text_input_name = 2131300295;
    public static final int text_input_start_icon = 2131300296;
    public static final int text_message_to_drag = 2131300297;
    public static final int text_name = 2131300298;
    public static final int text_view_rotate = 2131300299;
    public static final int text_view_scale = 2131300300;
    public static final int textinput_counter = 2131300301;
    public static final int textinput_error = 2131300302;
    public static final int textinput_helper_text = 2131300303;
    /**
     * textureView and texture_view differ only by an underscore and case, yet they are two
     * separate fields with separate values, 2131300304 and 2131300305. Code that picks the wrong
     * one gets a different number with no error raised, because both are valid constants.
     */
    public static final int textureView = 2131300304;
    public static final int texture_view = 2131300305;
    public static final int third_app_dl_progress_text = 2131300306;
    public static final int third_app_dl_progressbar = 2131300307;
    public static final int third_app_warn_text = 2131300308;
    public static final int third_layout = 2131300309;
    public static final int time = 2131300310;
    public static final int timePicker = 2131300311;
    public static final int time_text = 2131300312;
    public static final int time_text_layout = 2131300313;
    public static final int tip_switch = 2131300314;
    public static final int tips_layout = 2131300315;
    public static final int tips_list_view = 2131300316;
    public static final int tips_msg_tv = 2131300317;
    public static final int tips_null_data_layout = 2131300318;
    public static final int tips_text = 2131300319;
    public static final int tips_title_tv = 2131300320;
    public static final int tips_tv = 2131300321;
    /**
     * As a worked check of the position rule, title is 2131300322, which is 86 above the base
     * 2131300236. That puts it 86 places after supervisor_title in sorted order. The same
     * subtraction gives any field's place in the list, and adding a position to the base gives
     * back the value.
     */
    public static final int title = 2131300322;
    public static final int titleDividerNoCustom = 2131300323;
    public static final int titleTextLayout = 2131300324;
    public static final int titleVideoLayout = 2131300325;
    public static final int title_back = 2131300326;
    public static final int title_bg = 2131300327;
    public static final int title_comment = 2131300328;
    public static final int title_content = 2131300329;
    public static final int title_cut = 2131300330;
    public static final int title_image1 = 2131300331;
    public static final int title_layout = 2131300332;
    public static final int title_left = 2131300333;
    public static final int title_left_button = 2131300334;
    public static final int title_left_close_button = 2131300335;
    public static final int title_right = 2131300336;
    public static final int title_right_button = 2131300337;
    public static final int title_rounded_image1 = 2131300338;
    public static final int title_search_content = 2131300339;
    public static final int title_search_tv = 2131300340;
    public static final int title_template = 2131300341;
    public static final int title_text = 2131300342;
    public static final int title_text1 = 2131300343;
    public static final int title_text2 = 2131300344;
    public static final int title_text3 = 2131300345;
    public static final int title_text_layout = 2131300346;
    public static final int title_tv = 2131300347;
    /**
     * titlebar, titlebar_layout, titlespinner, titletext and titletextVideo come after every
     * title_ name, because '_' (95) is lower than 'b', 's' and 't'. They take the consecutive
     * values 2131300348 to 2131300352.
     */
    public static final int titlebar = 2131300348;
    public static final int titlebar_layout = 2131300349;
    public static final int titlespinner = 2131300350;
    public static final int titletext = 2131300351;
    public static final int titletextVideo = 2131300352;
    public static final int to_draw_tv_cancel = 2131300353;
    public static final int to_draw_tv_finish = 2131300354;
    public static final int to_finish = 2131300355;
    public static final int to_practice = 2131300356;
    public static final int to_skip = 2131300357;
    public static final int to_speak = 2131300358;
    public static final int to_start = 2131300359;
    public static final int to_stop_speak_guidence = 2131300360;
    public static final int toast_img = 2131300361;
    public static final int toast_msg = 2131300362;
    public static final int toast_signature_finish = 2131300363;
    public static final int toast_title = 2131300364;
    public static final int toggle_layout = 2131300365;
    public static final int toolbar = 2131300366;
    public static final int toolbar_status_layout = 2131300367;
    public static final int toolbar_title = 2131300368;
    public static final int top = 2131300369;
    public static final int topPanel = 2131300370;
    public static final int torch = 2131300371;
    public static final int total_like = 2131300372;
    public static final int total_score_tv = 2131300373;
    public static final int touch_outside = 2131300374;
    public static final int train_begin_time_tv = 2131300375;
    public static final int train_remain_tv = 2131300376;
    public static final int train_score_level_tv = 2131300377;
    public static final int train_status_tv = 2131300378;
    public static final int train_tv_usercount = 2131300379;
    public static final int transition_current_scene = 2131300380;
    public static final int transition_layout_save = 2131300381;
    public static final int transition_position = 2131300382;
    public static final int transition_scene_layoutid_cache = 2131300383;
    public static final int transition_transform = 2131300384;
    public static final int triangle = 2131300385;
    /**
     * tvRichpushTitle sorts before every tv_ name because 'R' (82) is lower than '_' (95).
     * tv_Ann_title then sorts before tv_abstract because uppercase 'A' is lower than lowercase
     * 'a'. As a result the capitalised names open the tv block at 2131300386 and 2131300387.
     */
    public static final int tvRichpushTitle = 2131300386;
    public static final int tv_Ann_title = 2131300387;
    public static final int tv_abstract = 2131300388;
    public static final int tv_activity_state = 2131300389;
    public static final int tv_activity_time = 2131300390;
    public static final int tv_activity_title = 2131300391;
    public static final int tv_address = 2131300392;
    public static final int tv_all = 2131300393;
    public static final int tv_all_message = 2131300394;
    public static final int tv_anaylse = 2131300395;
    public static final int tv_ann_content = 2131300396;
    public static final int tv_ann_time = 2131300397;
    public static final int tv_announcement = 2131300398;
    public static final int tv_announcement2 = 2131300399;
    public static final int tv_announcent_content = 2131300400;
    public static final int tv_answer_analysis = 2131300401;
    public static final int tv_at = 2131300402;
    public static final int tv_at_num = 2131300403;
    public static final int tv_attend_time = 2131300404;
    public static final int tv_auth_time = 2131300405;
    public static final int tv_award = 2131300406;
    public static final int tv_award_size = 2131300407;
    public static final int tv_banben = 2131300408;
    public static final int tv_best_score = 2131300409;
    public static final int tv_bingding_password = 2131300410;
    public static final int tv_browse = 2131300411;
    public static final int tv_camera = 2131300412;
    public static final int tv_cancel = 2131300413;
    public static final int tv_capture_result = 2131300414;
    public static final int tv_charge = 2131300415;
    public static final int tv_choose = 2131300416;
    public static final int tv_choose_count = 2131300417;
    public static final int tv_choose_dec = 2131300418;
    public static final int tv_class_introduction = 2131300419;
    public static final int tv_click_recording = 2131300420;
    public static final int tv_close = 2131300421;
    public static final int tv_collapsing_tips = 2131300422;
    public static final int tv_collection1 = 2131300423;
    public static final int tv_come_num = 2131300424;
    public static final int tv_comment_count = 2131300425;
    public static final int tv_comments = 2131300426;
    public static final int tv_company = 2131300427;
    public static final int tv_confirm = 2131300428;
    /**
     * All of these fields are compile-time constants and no two values are equal, so any set of
     * them can serve together as case labels in a switch over an int. A switch on tv_content
     * (2131300429) and tv_confirm (2131300428), for example, compiles because the labels differ.
     * Two fields with the same value in one switch would be rejected as duplicate case labels.
     */
    public static final int tv_content = 2131300429;
    public static final int tv_content_content = 2131300430;
    public static final int tv_content_title = 2131300431;
    public static final int tv_copy_info = 2131300432;
    public static final int tv_course_num = 2131300433;
    public static final int tv_course_title = 2131300434;
    public static final int tv_create_time = 2131300435;
    public static final int tv_current_step = 2131300436;
    public static final int tv_data_award = 2131300437;
    public static final int tv_data_error = 2131300438;
    public static final int tv_data_num = 2131300439;
    public static final int tv_data_up = 2131300440;
    public static final int tv_desc = 2131300441;
    public static final int tv_desc_left = 2131300442;
    public static final int tv_desc_right = 2131300443;
    public static final int tv_detail = 2131300444;
    public static final int tv_draw_title = 2131300445;
    public static final int tv_empty_view = 2131300446;
    public static final int tv_end_time = 2131300447;
    public static final int tv_exam = 2131300448;
    public static final int tv_explain = 2131300449;
    public static final int tv_explain_title = 2131300450;
    public static final int tv_expression = 2131300451;
    public static final int tv_face_detecting = 2131300452;
    public static final int tv_feedback_title = 2131300453;
    public static final int tv_finish = 2131300454;
    public static final int tv_folder_name = 2131300455;
    public static final int tv_gobing = 2131300456;
    public static final int tv_head = 2131300457;
    public static final int tv_image_num = 2131300458;
    public static final int tv_indicator = 2131300459;
    public static final int tv_item = 2131300460;
    public static final int tv_item_desc = 2131300461;
    public static final int tv_item_title = 2131300462;
    public static final int tv_join_left = 2131300463;
    public static final int tv_join_right = 2131300464;
    public static final int tv_label = 2131300465;
    public static final int tv_level = 2131300466;
    public static final int tv_load_more = 2131300467;
    public static final int tv_loading = 2131300468;
    public static final int tv_month = 2131300469;
    public static final int tv_msg = 2131300470;
    public static final int tv_multiple_form_title = 2131300471;
    public static final int tv_name = 2131300472;
    public static final int tv_negative = 2131300473;
    public static final int tv_new = 2131300474;
    public static final int tv_no_label = 2131300475;
    public static final int tv_num = 2131300476;
    public static final int tv_optional = 2131300477;
    public static final int tv_other_answer_title = 2131300478;
    public static final int tv_output = 2131300479;
    public static final int tv_page_num = 2131300480;
    public static final int tv_paint = 2131300481;
    public static final int tv_participate = 2131300482;
    public static final int tv_performance = 2131300483;
    public static final int tv_photo = 2131300484;
    public static final int tv_photo_count = 2131300485;
    public static final int tv_positive = 2131300486;
    public static final int tv_post = 2131300487;
    public static final int tv_progress = 2131300488;
    public static final int tv_prompt = 2131300489;
    public static final int tv_question_title = 2131300490;
    public static final int tv_rank = 2131300491;
    public static final int tv_rating = 2131300492;
    public static final int tv_record = 2131300493;
    public static final int tv_red_tag = 2131300494;
    public static final int tv_redo = 2131300495;
    public static final int tv_reference_answer = 2131300496;
    public static final int tv_score = 2131300497;
    public static final int tv_score_rule_content = 2131300498;
    public static final int tv_score_rule_title = 2131300499;
    public static final int tv_select_file = 2131300500;
    public static final int tv_standard_answer_draw = 2131300501;
    public static final int tv_standard_answer_message = 2131300502;
    public static final int tv_stander_answer = 2131300503;
    public static final int tv_start_voice_auth = 2131300504;
    public static final int tv_step_size = 2131300505;
    public static final int tv_stu_company = 2131300506;
    public static final int tv_stu_name = 2131300507;
    public static final int tv_sub_title = 2131300508;
    public static final int tv_summarize_content = 2131300509;
    public static final int tv_sure = 2131300510;
    public static final int tv_tab_title = 2131300511;
    public static final int tv_tag_left = 2131300512;
    public static final int tv_tag_right = 2131300513;
    public static final int tv_task_description_content = 2131300514;
    public static final int tv_tea_info = 2131300515;
    public static final int tv_text = 2131300516;
    public static final int tv_time = 2131300517;
    public static final int tv_tip = 2131300518;
    public static final int tv_tips = 2131300519;
    /**
     * Another traced value: tv_title is 2131300520, which is 284 above the base, so 284 names sort
     * before it. tv_title_step follows at 2131300521 because "tv_title" is a prefix of
     * "tv_title_step", and a prefix sorts first.
     */
    public static final int tv_title = 2131300520;
    public static final int tv_title_step = 2131300521;
    public static final int tv_topic_comment = 2131300522;
    public static final int tv_total_num = 2131300523;
    public static final int tv_type = 2131300524;
    public static final int tv_type_select = 2131300525;
    public static final int tv_undo = 2131300526;
    public static final int tv_up = 2131300527;
    public static final int tv_up_tips = 2131300528;
    public static final int tv_user_name = 2131300529;
    public static final int tv_username = 2131300530;
    public static final int tv_value = 2131300531;
    public static final int tv_voice_auth_txt = 2131300532;
    public static final int tv_wait_dialog_text = 2131300533;
    public static final int tv_your_answer_draw = 2131300534;
    public static final int tv_your_answer_message = 2131300535;
    public static final int tverror = 2131300536;
    public static final int twoLayout = 2131300537;
    public static final int txt_analyze = 2131300538;
    public static final int txt_file_size = 2131300539;
    public static final int txt_introduce = 2131300540;
    public static final int txt_speed = 2131300541;
    public static final int txt_work = 2131300542;
    public static final int type_iv = 2131300543;
    public static final int type_layout = 2131300544;
    public static final int type_tv = 2131300545;
    public static final int typewriter = 2131300546;
    public static final int typewriter_container = 2131300547;
    public static final int typewriter_et = 2131300548;
    /**
     * The u block starts here at 2131300549 with ucrop. ucrop_frame and ucrop_photobox follow it,
     * since each extends the shorter name, and then unchecked comes after them because 'n' is
     * higher than 'c'.
     */
    public static final int ucrop = 2131300549;
    public static final int ucrop_frame = 2131300550;
    public static final int ucrop_photobox = 2131300551;
    public static final int unchecked = 2131300552;
    public static final int underline = 2131300553;
    public static final int undo_btn = 2131300554;
    public static final int undo_btn_guidence = 2131300555;
    public static final int uniform = 2131300556;
    public static final int unlabeled = 2131300557;
    public static final int up = 2131300558;
    public static final int up_bottom_view = 2131300559;
    public static final int up_text = 2131300560;
    public static final int up_view = 2131300561;
    /**
     * useLogo sorts before user_avatar because 'L' (76) is lower than 'r' (114) at the fourth
     * character. user_avatar itself precedes user_avatar_1 to user_avatar_6, which take 2131300564
     * to 2131300569 in order.
     */
    public static final int useLogo = 2131300562;
    public static final int user_avatar = 2131300563;
    public static final int user_avatar_1 = 2131300564;
    public static final int user_avatar_2 = 2131300565;
    public static final int user_avatar_3 = 2131300566;
    public static final int user_avatar_4 = 2131300567;
    public static final int user_avatar_5 = 2131300568;
    public static final int user_avatar_6 = 2131300569;
    public static final int user_desc = 2131300570;
    public static final int user_list = 2131300571;
    public static final int user_name = 2131300572;
    public static final int user_rank = 2131300573;
    public static final int user_score = 2131300574;
    public static final int user_time = 2131300575;
    public static final int verify_container = 2131300576;
    public static final int verify_failed_button = 2131300577;
    public static final int verify_failed_layout = 2131300578;
    public static final int verify_layout = 2131300579;
    public static final int verify_mobile_layout = 2131300580;
    public static final int verify_password_edit = 2131300581;
    public static final int verify_password_layout = 2131300582;
    public static final int verify_success_button = 2131300583;
    public static final int verify_success_layout = 2131300584;
    public static final int version = 2131300585;
    public static final int version_layout = 2131300586;
    public static final int version_textview = 2131300587;
    public static final int vertical = 2131300588;
    public static final int vertips = 2131300589;
    public static final int video = 2131300590;
    /**
     * The double underscore places video__container_ll directly after video and before
     * video_cover_imageview, because the second '_' (95) is lower than 'c' (99). So a name with an
     * extra underscore still gets its own distinct value, here 2131300591.
     */
    public static final int video__container_ll = 2131300591;
    public static final int video_cover_imageview = 2131300592;
    public static final int video_cover_iv = 2131300593;
    public static final int video_fl = 2131300594;
    public static final int video_view = 2131300595;
    /**
     * Digits are compared character by character, not as numbers. So view11 to view15 (2131300597
     * to 2131300601) come before view2 (2131300602), even though 11 is larger than 2 as a number.
     * The values follow the string order, not the numeric suffix.
     */
    public static final int view1 = 2131300596;
    public static final int view11 = 2131300597;
    public static final int view12 = 2131300598;
    public static final int view13 = 2131300599;
    public static final int view14 = 2131300600;
    public static final int view15 = 2131300601;
    public static final int view2 = 2131300602;
    public static final int view21 = 2131300603;
    public static final int view22 = 2131300604;
    public static final int view23 = 2131300605;
    public static final int view24 = 2131300606;
    public static final int view25 = 2131300607;
    public static final int view3 = 2131300608;
    public static final int view4 = 2131300609;
    /**
     * viewPager and viewpager differ only in the case of one letter, yet they are separate fields:
     * 2131300610 and 2131300621. Java names are case-sensitive, so each spelling refers only to
     * its own value. The two are not adjacent because uppercase 'P' sorts before '_', while
     * lowercase 'p' sorts after it.
     */
    public static final int viewPager = 2131300610;
    public static final int view_draw = 2131300611;
    public static final int view_draw_play = 2131300612;
    public static final int view_draw_standard = 2131300613;
    public static final int view_draw_user = 2131300614;
    public static final int view_holder_key_id = 2131300615;
    public static final int view_line2 = 2131300616;
    public static final int view_offset_helper = 2131300617;
    public static final int view_overlay = 2131300618;
    public static final int view_separate = 2131300619;
    public static final int view_separate_explain = 2131300620;
    public static final int viewpager = 2131300621;
    public static final int viewpointred = 2131300622;
    public static final int visible = 2131300623;
    public static final int voice_course_play = 2131300624;
    public static final int voice_seekbar = 2131300625;
    /**
     * The vp_ block runs from 2131300626 to 2131300637. The vpl_ block then starts at 2131300638,
     * because "vp_" and "vpl" first differ at the third character, where '_' (95) is lower than
     * 'l' (108).
     */
    public static final int vp_ads = 2131300626;
    public static final int vp_calendar = 2131300627;
    public static final int vp_details = 2131300628;
    public static final int vp_guidepage = 2131300629;
    public static final int vp_icon = 2131300630;
    public static final int vp_main = 2131300631;
    public static final int vp_pager = 2131300632;
    public static final int vp_register_sub_title = 2131300633;
    public static final int vp_register_success_title = 2131300634;
    public static final int vp_verify_failed_image = 2131300635;
    public static final int vp_verify_success_image = 2131300636;
    public static final int vp_week = 2131300637;
    public static final int vpl_cancel_button = 2131300638;
    public static final int vpl_init_tips = 2131300639;
    public static final int vpl_init_tips_button = 2131300640;
    public static final int vpl_init_tips_layout = 2131300641;
    public static final int vpl_init_tips_title = 2131300642;
    /**
     * Within vpl_login_, the next characters decide the order: switch, tel, user, then zhiniao.
     * The values rise by one across these five fields, from 2131300643 to 2131300647.
     */
    public static final int vpl_login_switch_button = 2131300643;
    public static final int vpl_login_tel_text = 2131300644;
    public static final int vpl_login_user_image = 2131300645;
    public static final int vpl_login_zhiniao_image = 2131300646;
    public static final int vpl_login_zhiniao_layout = 2131300647;
    public static final int vpl_register_button = 2131300648;
    public static final int vpl_register_content = 2131300649;
    public static final int vpl_register_image = 2131300650;
    public static final int vpl_register_image_tips = 2131300651;
    public static final int vpl_register_layout = 2131300652;
    public static final int vpl_register_tips = 2131300653;
    public static final int vpl_register_title = 2131300654;
    public static final int vpl_register_verify_button = 2131300655;
    /**
     * vpl_reset_layout precedes vpl_rest_image because the fourth letters after "vpl_re" compare
     * 's' with 't'. This shows the order depends only on characters, not on what the words mean.
     */
    public static final int vpl_reset_layout = 2131300656;
    public static final int vpl_rest_image = 2131300657;
    public static final int vpl_setup_button = 2131300658;
    public static final int vpl_setup_loading_image = 2131300659;
    public static final int vpl_setup_loading_layout = 2131300660;
    public static final int vpl_setup_tips_layout = 2131300661;
    public static final int vpl_setup_tips_text = 2131300662;
    public static final int vpl_tips = 2131300663;
    public static final int vpl_verify_button = 2131300664;
    public static final int vpl_verify_content = 2131300665;
    public static final int vpl_verify_image = 2131300666;
    public static final int vpl_verify_image_tips = 2131300667;
    public static final int vpl_verify_layout = 2131300668;
    public static final int vpl_verify_record_button = 2131300669;
    public static final int vpl_verify_record_image = 2131300670;
    public static final int vpl_verify_result_text = 2131300671;
    public static final int vpl_verify_success_image = 2131300672;
    public static final int vpl_verify_success_layout = 2131300673;
    public static final int vpl_verify_tips = 2131300674;
    public static final int vpl_verify_title = 2131300675;
    /**
     * The w block starts at 2131300676. webView_iv_bosum_close sorts before webview because 'V' is
     * uppercase. Its neighbour webview_ll follows webview because it is webview with text
     * appended.
     */
    public static final int wave_layout = 2131300676;
    public static final int webView_iv_bosum_close = 2131300677;
    public static final int webview = 2131300678;
    public static final int webview_ll = 2131300679;
    public static final int withText = 2131300680;
    public static final int wmbutton = 2131300681;
    /**
     * wrap, wrap_content and wrap_reverse are consecutive (2131300682 to 2131300684). They are
     * followed by the wrapper_ names, since '_' is lower than 'e' at the fifth character.
     */
    public static final int wrap = 2131300682;
    public static final int wrap_content = 2131300683;
    public static final int wrap_reverse = 2131300684;
    public static final int wrapper_controls = 2131300685;
    public static final int wrapper_reset_rotate = 2131300686;
    public static final int wrapper_rotate_by_angle = 2131300687;
    public static final int wrapper_states = 2131300688;
    public static final int wvPopwin = 2131300689;
    /**
     * The xlistview_ names list every footer_ entry before any header_ entry because 'f' is lower
     * than 'h'. Within each group, the same character-code order decides the sequence from
     * 2131300690 to 2131300698.
     */
    public static final int xlistview_footer_content = 2131300690;
    public static final int xlistview_footer_hint_textview = 2131300691;
    public static final int xlistview_footer_progressbar = 2131300692;
    public static final int xlistview_header_arrow = 2131300693;
    public static final int xlistview_header_content = 2131300694;
    public static final int xlistview_header_hint_textview = 2131300695;
    public static final int xlistview_header_progressbar = 2131300696;
    public static final int xlistview_header_text = 2131300697;
    public static final int xlistview_header_time = 2131300698;
    /**
     * Names starting with z and an uppercase letter come before zan and zan_num, because uppercase
     * letters have lower codes than 'a'. That is why zIndicatorHot through zTvNew take 2131300699
     * to 2131300705 before zan at 2131300706.
     */
    public static final int zIndicatorHot = 2131300699;
    public static final int zIndicatorNew = 2131300700;
    public static final int zLayoutHot = 2131300701;
    public static final int zLayoutNew = 2131300702;
    public static final int zTempTitle = 2131300703;
    public static final int zTvHot = 2131300704;
    public static final int zTvNew = 2131300705;
    public static final int zan = 2131300706;
    public static final int zan_num = 2131300707;
    public static final int zoom = 2131300708;
    /**
     * zzz1 to zzz3 close the list, and zzz3 at 2131300711 is the largest value here. The count
     * checks out: 2131300711 - 2131300236 + 1 = 476, one value per field with no gaps or repeats.
     * Every value is positive and below Integer.MAX_VALUE (2147483647), so they fit in an int
     * without overflow or sign change.
     */
    public static final int zzz1 = 2131300709;
    public static final int zzz2 = 2131300710;
    public static final int zzz3 = 2131300711;

}
