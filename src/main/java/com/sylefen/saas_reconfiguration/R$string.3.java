/*
 * Holds integer ids for string resources, each declared as a public static final int field set
 * from a hex literal, so the class keeps no mutable state and runs no logic. The fields are listed
 * in ascending byte order of their names, and each value is exactly one more than the value above
 * it, from 0x7f110aed at the top to 0x7f110c8d at the bottom. That span is 0xc8d minus 0xaed, or
 * 416, plus one, which matches the 417 fields declared. Callers read these constants to refer to a
 * string by its id.
 */
package com.sylefen.saas_reconfiguration;

/**
 * Every field is a constant variable, a static final primitive set from a literal, so javac copies
 * its value into each class that reads it. If a value here changes, those classes keep the old
 * number until they are recompiled too. Being final, the class cannot be subclassed.
 */
public final class R$string {
    /**
     * The first value in this run; each field below adds one to the one above it.
     */
    public static final int post_vote_activity_028=0x7f110aed;

    public static final int post_vote_activity_029=0x7f110aee;

    public static final int post_vote_choose_type_activity_001=0x7f110aef;

    public static final int post_vote_choose_type_activity_002=0x7f110af0;

    public static final int post_vote_choose_type_activity_003=0x7f110af1;

    public static final int post_vote_choose_type_activity_004=0x7f110af2;

    public static final int practice_ai_sir=0x7f110af3;

    public static final int practice_answer_audio_empty=0x7f110af4;

    public static final int practice_answer_empty=0x7f110af5;

    public static final int practice_card_status_mission_complete=0x7f110af6;

    public static final int practice_card_status_practice_complete=0x7f110af7;

    public static final int practice_card_status_progress=0x7f110af8;

    public static final int practice_check_answer_detail=0x7f110af9;

    public static final int practice_check_like=0x7f110afa;

    public static final int practice_checkout_task_detail=0x7f110afb;

    public static final int practice_chose_role=0x7f110afc;

    public static final int practice_doing_artificial_tip=0x7f110afd;

    public static final int practice_done_list=0x7f110afe;

    /**
     * The low bytes roll over here, so 0x7f110aff is followed by 0x7f110b00 on the next field with
     * no gap.
     */
    public static final int practice_enter_like_list=0x7f110aff;

    public static final int practice_enter_mission=0x7f110b00;

    public static final int practice_enter_user_detail=0x7f110b01;

    public static final int practice_goto_rank=0x7f110b02;

    public static final int practice_guide_button=0x7f110b03;

    public static final int practice_guide_tip_first=0x7f110b04;

    public static final int practice_guide_tip_second=0x7f110b05;

    public static final int practice_guide_tip_third=0x7f110b06;

    public static final int practice_home_title=0x7f110b07;

    public static final int practice_like_user=0x7f110b08;

    public static final int practice_mark_question_list=0x7f110b09;

    public static final int practice_mission_complete=0x7f110b0a;

    public static final int practice_mission_end_time=0x7f110b0b;

    public static final int practice_mission_lock=0x7f110b0c;

    public static final int practice_mission_mission=0x7f110b0d;

    public static final int practice_mission_practice=0x7f110b0e;

    public static final int practice_mission_practice_times=0x7f110b0f;

    public static final int practice_mission_practice_times_and_score=0x7f110b10;

    public static final int practice_mission_start_mission=0x7f110b11;

    public static final int practice_mission_start_practice=0x7f110b12;

    public static final int practice_no_data=0x7f110b13;

    public static final int practice_open_face_verify_tip=0x7f110b14;

    public static final int practice_open_real_name_verify_tip=0x7f110b15;

    public static final int practice_play_answer_audio=0x7f110b16;

    public static final int practice_point=0x7f110b17;

    public static final int practice_question_detail=0x7f110b18;

    public static final int practice_quit_mission=0x7f110b19;

    public static final int practice_recommond_name=0x7f110b1a;

    public static final int practice_record_detail=0x7f110b1b;

    /**
     * The _01 and _02 suffixes are part of the names only. The ids 0x7f110b1c and 0x7f110b1d come
     * from field order, not from the suffix digits.
     */
    public static final int practice_record_empty_01=0x7f110b1c;

    public static final int practice_record_empty_02=0x7f110b1d;

    public static final int practice_record_permission_error=0x7f110b1e;

    public static final int practice_record_title=0x7f110b1f;

    public static final int practice_result_analyze=0x7f110b20;

    public static final int practice_result_analyze_cater=0x7f110b21;

    public static final int practice_result_analyze_expression=0x7f110b22;

    public static final int practice_result_analyze_expression_affinity=0x7f110b23;

    public static final int practice_result_analyze_expression_angry=0x7f110b24;

    public static final int practice_result_analyze_expression_confidence=0x7f110b25;

    public static final int practice_result_analyze_expression_dignified=0x7f110b26;

    public static final int practice_result_analyze_expression_indifference=0x7f110b27;

    public static final int practice_result_analyze_expression_insipid=0x7f110b28;

    public static final int practice_result_analyze_expression_tension=0x7f110b29;

    public static final int practice_result_analyze_flunce=0x7f110b2a;

    public static final int practice_result_analyze_logic=0x7f110b2b;

    public static final int practice_result_analyze_manner=0x7f110b2c;

    public static final int practice_result_analyze_negative=0x7f110b2d;

    public static final int practice_result_analyze_positive=0x7f110b2e;

    /**
     * Sorted after practice_result_analyze_positive because that name is a prefix of this one.
     * practice_result_analyze_right follows because r sorts after p.
     */
    public static final int practice_result_analyze_positive_jiji=0x7f110b2f;

    public static final int practice_result_analyze_right=0x7f110b30;

    public static final int practice_result_analyze_totally=0x7f110b31;

    public static final int practice_result_detail=0x7f110b32;

    public static final int practice_result_detail_robot_grade=0x7f110b33;

    public static final int practice_result_history=0x7f110b34;

    public static final int practice_result_mission_again_btn=0x7f110b35;

    public static final int practice_result_practice_again_btn=0x7f110b36;

    public static final int practice_result_score_title=0x7f110b37;

    public static final int practice_score_share=0x7f110b38;

    public static final int practice_show_tips=0x7f110b39;

    public static final int practice_supervise_dialog_tip=0x7f110b3a;

    public static final int practice_switch_dialect=0x7f110b3b;

    public static final int practice_task_list=0x7f110b3c;

    public static final int practice_task_list_mine=0x7f110b3d;

    public static final int practice_title_right=0x7f110b3e;

    public static final int practice_user_detail=0x7f110b3f;

    public static final int practice_user_rank=0x7f110b40;

    public static final int practice_vp_dialog_button=0x7f110b41;

    public static final int practice_vp_dialog_content=0x7f110b42;

    public static final int practice_vp_dialog_title=0x7f110b43;

    public static final int practice_vp_record_permission_error=0x7f110b44;

    public static final int practice_vp_record_too_short_error=0x7f110b45;

    public static final int practice_vp_register_failed=0x7f110b46;

    public static final int practice_vp_register_sub_title=0x7f110b47;

    public static final int practice_vp_register_success_tips=0x7f110b48;

    public static final int practice_vp_register_success_title=0x7f110b49;

    public static final int practice_vp_tips=0x7f110b4a;

    public static final int practice_vp_verify=0x7f110b4b;

    public static final int practice_vp_verify_complete=0x7f110b4c;

    public static final int practice_vp_verify_failed_tips=0x7f110b4d;

    public static final int practice_vp_verify_success_tips=0x7f110b4e;

    public static final int practice_vp_write_permission_error=0x7f110b4f;

    public static final int practice_withdraw_record=0x7f110b50;

    public static final int practice_write_permission_error=0x7f110b51;

    /**
     * The practice_ block ends above, and practise_ starts here. In byte order c sorts before s,
     * so every practice_ name comes before every practise_ name.
     */
    public static final int practise_activity_001=0x7f110b52;

    public static final int practise_activity_002=0x7f110b53;

    public static final int practise_activity_003=0x7f110b54;

    public static final int practise_activity_004=0x7f110b55;

    public static final int practise_activity_005=0x7f110b56;

    public static final int practise_activity_006=0x7f110b57;

    public static final int practise_activity_007=0x7f110b58;

    public static final int practise_activity_008=0x7f110b59;

    public static final int practise_activity_009=0x7f110b5a;

    public static final int practise_activity_010=0x7f110b5b;

    /**
     * The name suffix jumps from 010 to 012, but the id moves from 0x7f110b5b to 0x7f110b5c. The
     * digits in a name cannot be used as an offset from a base id.
     */
    public static final int practise_activity_012=0x7f110b5c;

    public static final int practise_activity_013=0x7f110b5d;

    public static final int practise_activity_014=0x7f110b5e;

    public static final int practise_activity_015=0x7f110b5f;

    public static final int practise_activity_016=0x7f110b60;

    public static final int practise_activity_017=0x7f110b61;

    public static final int practise_activity_018=0x7f110b62;

    public static final int practise_activity_019=0x7f110b63;

    public static final int practise_activity_020=0x7f110b64;

    public static final int practise_activity_021=0x7f110b65;

    public static final int practise_activity_022=0x7f110b66;

    public static final int practise_activity_023=0x7f110b67;

    public static final int practise_activity_024=0x7f110b68;

    public static final int practise_activity_025=0x7f110b69;

    public static final int practise_activity_026=0x7f110b6a;

    public static final int practise_activity_027=0x7f110b6b;

    public static final int practise_activity_028=0x7f110b6c;

    public static final int practise_activity_029=0x7f110b6d;

    public static final int practise_activity_030=0x7f110b6e;

    public static final int practise_activity_031=0x7f110b6f;

    /**
     * The suffix jumps from 031 to 033 here, while the id still rises by one, from 0x7f110b6f to
     * 0x7f110b70.
     */
    public static final int practise_activity_033=0x7f110b70;

    public static final int practise_activity_034=0x7f110b71;

    public static final int practise_activity_035=0x7f110b72;

    public static final int practise_history_activity_001=0x7f110b73;

    public static final int practise_history_activity_002=0x7f110b74;

    public static final int practise_history_activity_003=0x7f110b75;

    public static final int practise_rank_activity_001=0x7f110b76;

    public static final int practise_rank_activity_002=0x7f110b77;

    public static final int practise_rank_activity_003=0x7f110b78;

    public static final int practise_ready_activity_001=0x7f110b79;

    public static final int practise_ready_activity_002=0x7f110b7a;

    public static final int practise_ready_activity_003=0x7f110b7b;

    public static final int practise_ready_activity_004=0x7f110b7c;

    public static final int practise_ready_activity_005=0x7f110b7d;

    public static final int practise_ready_activity_006=0x7f110b7e;

    public static final int practise_ready_activity_007=0x7f110b7f;

    public static final int practise_ready_activity_008=0x7f110b80;

    public static final int practise_ready_activity_009=0x7f110b81;

    public static final int practise_ready_activity_010=0x7f110b82;

    public static final int practise_ready_activity_011=0x7f110b83;

    public static final int practise_ready_activity_012=0x7f110b84;

    public static final int practise_ready_activity_013=0x7f110b85;

    public static final int practise_ready_activity_014=0x7f110b86;

    public static final int practise_result_activity_001=0x7f110b87;

    public static final int practise_result_activity_002=0x7f110b88;

    public static final int practise_result_activity_003=0x7f110b89;

    public static final int practise_result_activity_004=0x7f110b8a;

    public static final int practise_result_activity_005=0x7f110b8b;

    public static final int practise_result_feedback_activity_001=0x7f110b8c;

    public static final int practise_result_feedback_activity_002=0x7f110b8d;

    public static final int practise_result_feedback_activity_003=0x7f110b8e;

    public static final int practise_result_feedback_activity_004=0x7f110b8f;

    public static final int practise_result_feedback_activity_005=0x7f110b90;

    public static final int practise_result_feedback_activity_006=0x7f110b91;

    public static final int practise_result_feedback_activity_007=0x7f110b92;

    public static final int practise_result_feedback_activity_008=0x7f110b93;

    public static final int practise_standard_text_activity_001=0x7f110b94;

    public static final int practise_standard_text_activity_002=0x7f110b95;

    /**
     * A short name with no prefix. It sits between practise_ and project_ only because of
     * alphabetical order.
     */
    public static final int preview=0x7f110b96;

    public static final int project_class_activity_001=0x7f110b97;

    public static final int project_class_activity_002=0x7f110b98;

    public static final int project_class_activity_003=0x7f110b99;

    public static final int project_class_activity_004=0x7f110b9a;

    public static final int project_class_activity_005=0x7f110b9b;

    public static final int project_class_activity_006=0x7f110b9c;

    public static final int project_class_activity_007=0x7f110b9d;

    public static final int project_class_activity_008=0x7f110b9e;

    public static final int project_class_activity_009=0x7f110b9f;

    public static final int project_class_activity_010=0x7f110ba0;

    public static final int project_class_activity_011=0x7f110ba1;

    /**
     * The suffix goes from 011 to 013, yet the id goes from 0x7f110ba1 to 0x7f110ba2, with no gap.
     */
    public static final int project_class_activity_013=0x7f110ba2;

    public static final int project_class_activity_014=0x7f110ba3;

    public static final int project_class_activity_015=0x7f110ba4;

    public static final int project_class_info_activity_001=0x7f110ba5;

    public static final int project_class_info_activity_002=0x7f110ba6;

    public static final int project_class_info_activity_003=0x7f110ba7;

    public static final int project_class_info_activity_004=0x7f110ba8;

    public static final int project_class_info_activity_005=0x7f110ba9;

    public static final int project_class_info_activity_006=0x7f110baa;

    public static final int project_class_info_activity_007=0x7f110bab;

    public static final int project_class_info_activity_008=0x7f110bac;

    public static final int project_class_info_activity_009=0x7f110bad;

    public static final int project_class_info_activity_010=0x7f110bae;

    public static final int project_class_info_activity_011=0x7f110baf;

    public static final int project_class_info_activity_012=0x7f110bb0;

    public static final int project_class_info_activity_013=0x7f110bb1;

    public static final int project_class_info_activity_014=0x7f110bb2;

    public static final int project_class_info_activity_015=0x7f110bb3;

    public static final int project_class_info_activity_016=0x7f110bb4;

    public static final int project_class_info_activity_017=0x7f110bb5;

    public static final int project_class_info_activity_018=0x7f110bb6;

    public static final int project_class_info_activity_019=0x7f110bb7;

    public static final int project_class_info_activity_020=0x7f110bb8;

    public static final int project_class_info_activity_021=0x7f110bb9;

    public static final int project_class_info_activity_022=0x7f110bba;

    public static final int project_class_info_activity_023=0x7f110bbb;

    public static final int project_class_info_activity_024=0x7f110bbc;

    public static final int project_class_info_activity_025=0x7f110bbd;

    public static final int project_class_info_activity_026=0x7f110bbe;

    public static final int project_class_info_activity_027=0x7f110bbf;

    public static final int project_class_info_activity_028=0x7f110bc0;

    public static final int project_class_info_activity_029=0x7f110bc1;

    public static final int project_class_info_activity_030=0x7f110bc2;

    public static final int project_class_info_activity_031=0x7f110bc3;

    public static final int project_class_info_activity_032=0x7f110bc4;

    public static final int project_class_info_activity_033=0x7f110bc5;

    public static final int project_class_info_activity_034=0x7f110bc6;

    public static final int public_class_activity_001=0x7f110bc7;

    public static final int public_class_activity_002=0x7f110bc8;

    /**
     * The pull_to_refresh_ names all come before pullrefresh_load_more, because the underscore
     * byte 0x5f sorts below the letter r at 0x72.
     */
    public static final int pull_to_refresh_footer_pull_label=0x7f110bc9;

    public static final int pull_to_refresh_from_bottom_pull_label=0x7f110bca;

    public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f110bcb;

    public static final int pull_to_refresh_from_bottom_release_label=0x7f110bcc;

    public static final int pull_to_refresh_pull_bottom_label=0x7f110bcd;

    public static final int pull_to_refresh_pull_label=0x7f110bce;

    public static final int pull_to_refresh_refreshing_label=0x7f110bcf;

    public static final int pull_to_refresh_release_label=0x7f110bd0;

    public static final int pull_to_refresh_view_001=0x7f110bd1;

    public static final int pull_to_refresh_view_002=0x7f110bd2;

    public static final int pull_to_refresh_view_003=0x7f110bd3;

    public static final int pull_to_refresh_view_004=0x7f110bd4;

    /**
     * Sorted after pull_to_refresh_view_004 because the underscore sorts before r.
     */
    public static final int pullrefresh_load_more=0x7f110bd5;

    public static final int qrcode_result_activity_002=0x7f110bd6;

    public static final int qrcode_result_activity_003=0x7f110bd7;

    public static final int qrcode_result_activity_004=0x7f110bd8;

    /**
     * The name is used exactly as spelled; references must match this spelling.
     */
    public static final int queit_practice=0x7f110bd9;

    public static final int question_answer_reference=0x7f110bda;

    public static final int question_answer_secret=0x7f110bdb;

    public static final int question_answer_title=0x7f110bdc;

    public static final int raffle_dialog_001=0x7f110bdd;

    public static final int raffle_dialog_002=0x7f110bde;

    public static final int raffle_dialog_003=0x7f110bdf;

    public static final int raffle_history_activity_001=0x7f110be0;

    public static final int raffle_history_activity_002=0x7f110be1;

    public static final int raffle_history_activity_003=0x7f110be2;

    public static final int raffle_history_activity_004=0x7f110be3;

    public static final int raffle_result_dialog_001=0x7f110be4;

    public static final int raffle_result_dialog_002=0x7f110be5;

    public static final int raffle_result_dialog_003=0x7f110be6;

    public static final int raffle_result_dialog_004=0x7f110be7;

    public static final int raffle_result_dialog_005=0x7f110be8;

    public static final int raffle_result_dialog_006=0x7f110be9;

    public static final int rank_activity_001=0x7f110bea;

    public static final int rank_activity_002=0x7f110beb;

    public static final int rank_activity_003=0x7f110bec;

    public static final int rank_activity_004=0x7f110bed;

    public static final int rank_activity_005=0x7f110bee;

    public static final int rank_activity_006=0x7f110bef;

    public static final int rank_activity_007=0x7f110bf0;

    public static final int rank_activity_008=0x7f110bf1;

    public static final int rank_activity_009=0x7f110bf2;

    public static final int rank_activity_010=0x7f110bf3;

    public static final int rank_activity_011=0x7f110bf4;

    public static final int rank_activity_012=0x7f110bf5;

    public static final int rank_activity_013=0x7f110bf6;

    public static final int rank_fragment_001=0x7f110bf7;

    public static final int rank_fragment_002=0x7f110bf8;

    public static final int rank_fragment_003=0x7f110bf9;

    public static final int rank_fragment_004=0x7f110bfa;

    public static final int rank_fragment_005=0x7f110bfb;

    public static final int rank_fragment_006=0x7f110bfc;

    public static final int rank_fragment_007=0x7f110bfd;

    public static final int rank_fragment_008=0x7f110bfe;

    /**
     * After this id, 0x7f110bff, the next field takes 0x7f110c00, another rollover of the low
     * byte.
     */
    public static final int rank_list_tips_text=0x7f110bff;

    public static final int read_user_list_activity_001=0x7f110c00;

    public static final int read_user_list_activity_002=0x7f110c01;

    public static final int read_user_list_activity_003=0x7f110c02;

    public static final int receive_history_fragment_001=0x7f110c03;

    public static final int receive_history_fragment_002=0x7f110c04;

    public static final int receive_history_fragment_003=0x7f110c05;

    public static final int receive_history_fragment_004=0x7f110c06;

    public static final int recent=0x7f110c07;

    public static final int recommend_course=0x7f110c08;

    public static final int recommend_fragment_001=0x7f110c09;

    public static final int recommend_fragment_002=0x7f110c0a;

    public static final int recommend_fragment_003=0x7f110c0b;

    public static final int recommend_fragment_004=0x7f110c0c;

    public static final int recommend_fragment_005=0x7f110c0d;

    public static final int recommend_fragment_006=0x7f110c0e;

    public static final int recommend_fragment_007=0x7f110c0f;

    public static final int recommend_fragment_008=0x7f110c10;

    public static final int recommend_fragment_009=0x7f110c11;

    public static final int recommend_fragment_010=0x7f110c12;

    public static final int recommend_fragment_011=0x7f110c13;

    public static final int recommend_fragment_012=0x7f110c14;

    public static final int recommend_fragment_013=0x7f110c15;

    public static final int recommend_fragment_014=0x7f110c16;

    public static final int recommend_fragment_015=0x7f110c17;

    public static final int recommend_fragment_016=0x7f110c18;

    /**
     * The suffix goes from 016 to 018, but the id goes from 0x7f110c18 to 0x7f110c19. The
     * numbering stays continuous only in the values.
     */
    public static final int recommend_fragment_018=0x7f110c19;

    public static final int recommend_fragment_019=0x7f110c1a;

    public static final int recommend_fragment_020=0x7f110c1b;

    public static final int recommend_fragment_021=0x7f110c1c;

    public static final int recommend_fragment_022=0x7f110c1d;

    public static final int recommend_fragment_023=0x7f110c1e;

    public static final int record_dialog_001=0x7f110c1f;

    public static final int record_dialog_002=0x7f110c20;

    public static final int record_dialog_003=0x7f110c21;

    public static final int record_dialog_004=0x7f110c22;

    public static final int record_dialog_005=0x7f110c23;

    public static final int record_dialog_006=0x7f110c24;

    public static final int record_dialog_007=0x7f110c25;

    public static final int record_dialog_008=0x7f110c26;

    public static final int record_dialog_009=0x7f110c27;

    public static final int record_dialog_010=0x7f110c28;

    /**
     * Sorted ahead of recording_widget_ because record_ differs at the underscore, 0x5f, which is
     * below i at 0x69.
     */
    public static final int record_time_exceed_limit=0x7f110c29;

    public static final int recording_widget_001=0x7f110c2a;

    public static final int recording_widget_002=0x7f110c2b;

    public static final int recording_widget_003=0x7f110c2c;

    public static final int recording_widget_004=0x7f110c2d;

    public static final int recording_widget_005=0x7f110c2e;

    public static final int recording_widget_006=0x7f110c2f;

    public static final int recording_widget_007=0x7f110c30;

    public static final int recording_widget_008=0x7f110c31;

    public static final int recording_widget_009=0x7f110c32;

    public static final int recording_widget_010=0x7f110c33;

    public static final int recording_widget_011=0x7f110c34;

    public static final int recording_widget_012=0x7f110c35;

    public static final int recording_widget_013=0x7f110c36;

    public static final int recording_widget_014=0x7f110c37;

    public static final int recording_widget_015=0x7f110c38;

    public static final int recording_widget_016=0x7f110c39;

    public static final int redo=0x7f110c3a;

    /**
     * Sorted before refreshing by the same underscore-below-letter rule; refuse_ follows because u
     * sorts after r.
     */
    public static final int refresh_done=0x7f110c3b;

    public static final int refreshing=0x7f110c3c;

    public static final int refuse_reason_activity_001=0x7f110c3d;

    public static final int refuse_reason_activity_002=0x7f110c3e;

    public static final int refuse_reason_editor_activity_001=0x7f110c3f;

    public static final int refuse_reason_editor_activity_002=0x7f110c40;

    public static final int refuse_reason_editor_activity_003=0x7f110c41;

    public static final int refuse_reason_editor_activity_004=0x7f110c42;

    public static final int refuse_reason_editor_activity_005=0x7f110c43;

    public static final int refuse_reason_editor_activity_006=0x7f110c44;

    public static final int refuse_reason_editor_activity_007=0x7f110c45;

    public static final int register_activity_001=0x7f110c46;

    public static final int register_activity_002=0x7f110c47;

    public static final int register_activity_003=0x7f110c48;

    public static final int register_activity_004=0x7f110c49;

    public static final int register_activity_005=0x7f110c4a;

    public static final int register_activity_006=0x7f110c4b;

    public static final int register_activity_007=0x7f110c4c;

    public static final int register_activity_008=0x7f110c4d;

    public static final int register_activity_009=0x7f110c4e;

    public static final int register_activity_010=0x7f110c4f;

    public static final int register_activity_011=0x7f110c50;

    public static final int register_activity_012=0x7f110c51;

    public static final int register_activity_013=0x7f110c52;

    public static final int register_activity_014=0x7f110c53;

    public static final int register_activity_015=0x7f110c54;

    public static final int register_activity_016=0x7f110c55;

    public static final int register_activity_017=0x7f110c56;

    public static final int register_activity_018=0x7f110c57;

    public static final int register_activity_019=0x7f110c58;

    public static final int register_activity_020=0x7f110c59;

    public static final int register_activity_021=0x7f110c5a;

    public static final int register_activity_022=0x7f110c5b;

    public static final int register_activity_023=0x7f110c5c;

    public static final int register_activity_024=0x7f110c5d;

    public static final int register_activity_025=0x7f110c5e;

    public static final int register_activity_026=0x7f110c5f;

    public static final int register_activity_027=0x7f110c60;

    public static final int register_activity_028=0x7f110c61;

    public static final int register_activity_029=0x7f110c62;

    public static final int register_activity_030=0x7f110c63;

    public static final int register_activity_031=0x7f110c64;

    public static final int register_activity_032=0x7f110c65;

    public static final int register_activity_033=0x7f110c66;

    public static final int register_activity_034=0x7f110c67;

    public static final int register_activity_035=0x7f110c68;

    public static final int register_activity_036=0x7f110c69;

    public static final int register_activity_037=0x7f110c6a;

    public static final int register_activity_038=0x7f110c6b;

    public static final int register_activity_039=0x7f110c6c;

    public static final int register_activity_040=0x7f110c6d;

    public static final int register_activity_041=0x7f110c6e;

    public static final int register_activity_042=0x7f110c6f;

    public static final int register_activity_043=0x7f110c70;

    public static final int register_activity_044=0x7f110c71;

    public static final int register_activity_045=0x7f110c72;

    public static final int register_activity_046=0x7f110c73;

    public static final int register_activity_047=0x7f110c74;

    public static final int register_activity_048=0x7f110c75;

    public static final int register_activity_049=0x7f110c76;

    public static final int register_activity_050=0x7f110c77;

    public static final int register_activity_051=0x7f110c78;

    public static final int register_activity_052=0x7f110c79;

    public static final int register_activity_053=0x7f110c7a;

    public static final int register_activity_054=0x7f110c7b;

    public static final int register_activity_055=0x7f110c7c;

    /**
     * The register_activity_ block above covers 55 names and 55 ids, 0x7f110c46 through
     * 0x7f110c7c, since none of its suffixes are skipped.
     */
    public static final int remember_pwd=0x7f110c7d;

    public static final int research_history_activity_001=0x7f110c7e;

    public static final int research_history_activity_002=0x7f110c7f;

    public static final int research_history_activity_003=0x7f110c80;

    public static final int reset_password_activity_001=0x7f110c81;

    public static final int reset_password_activity_002=0x7f110c82;

    public static final int reset_password_activity_003=0x7f110c83;

    public static final int reset_password_activity_004=0x7f110c84;

    public static final int reset_password_activity_005=0x7f110c85;

    public static final int reset_password_activity_006=0x7f110c86;

    public static final int reset_password_activity_007=0x7f110c87;

    public static final int reset_password_activity_008=0x7f110c88;

    /**
     * resms and resmsf are used as they stand. resms sorts first because it is a prefix of resmsf.
     */
    public static final int resms=0x7f110c89;

    public static final int resmsf=0x7f110c8a;

    public static final int robot_assess=0x7f110c8b;

    public static final int robot_cancel=0x7f110c8c;

    /**
     * The last field and the highest value, 0x7f110c8d. It is 416 above the first value at the top
     * of the class.
     */
    public static final int robot_cancel_download=0x7f110c8d;
}
