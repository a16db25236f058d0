/*
 * Gives 220 named int constants, one per public static final field, with no methods, no shared
 * mutable state and no call order to respect. Values rise strictly from the first field to the
 * last, from 2131165185 to 2131165430, so every constant is distinct. The run is not contiguous,
 * though: 26 values inside that range belong to no field here. Because each field is a
 * compile-time constant, javac copies its value into any class that reads it, so a changed value
 * reaches callers only once they are recompiled too.
 */
package app.drawable;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the compiler
 * supplies a default public one, and an instance would carry no state because every member is
 * static.
 */
public final class DrawableRes {
    /**
     * Lowest value in the class, and each later field is larger, so sorting the fields by value
     * gives back declaration order. The value fits in an int with 2147483647 - 2131165185 =
     * 16318462 to spare. The sum of any two constants here exceeds Integer.MAX_VALUE, so code that
     * averages two of them as (a + b) / 2 wraps to a negative number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2131165185;
    public static final int abc_action_bar_item_background_material=2131165186;
    public static final int abc_btn_borderless_material=2131165187;
    public static final int abc_btn_check_material=2131165188;
    public static final int abc_btn_check_to_on_mtrl_000=2131165189;
    public static final int abc_btn_check_to_on_mtrl_015=2131165190;
    public static final int abc_btn_colored_material=2131165191;
    public static final int abc_btn_default_mtrl_shape=2131165192;
    public static final int abc_btn_radio_material=2131165193;
    public static final int abc_btn_radio_to_on_mtrl_000=2131165194;
    public static final int abc_btn_radio_to_on_mtrl_015=2131165195;
    public static final int abc_btn_switch_to_on_mtrl_00001=2131165196;
    public static final int abc_btn_switch_to_on_mtrl_00012=2131165197;
    public static final int abc_cab_background_internal_bg=2131165198;
    public static final int abc_cab_background_top_material=2131165199;
    public static final int abc_cab_background_top_mtrl_alpha=2131165200;
    public static final int abc_control_background_material=2131165201;
    public static final int abc_dialog_material_background=2131165202;
    public static final int abc_edit_text_material=2131165203;
    public static final int abc_ic_ab_back_material=2131165204;
    public static final int abc_ic_arrow_drop_right_black_24dp=2131165205;
    public static final int abc_ic_clear_material=2131165206;
    public static final int abc_ic_commit_search_api_mtrl_alpha=2131165207;
    public static final int abc_ic_go_search_api_material=2131165208;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131165209;
    public static final int abc_ic_menu_cut_mtrl_alpha=2131165210;
    public static final int abc_ic_menu_overflow_material=2131165211;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131165212;
    public static final int abc_ic_menu_selectall_mtrl_alpha=2131165213;
    public static final int abc_ic_menu_share_mtrl_alpha=2131165214;
    public static final int abc_ic_search_api_material=2131165215;
    public static final int abc_ic_star_black_16dp=2131165216;
    public static final int abc_ic_star_black_36dp=2131165217;
    public static final int abc_ic_star_black_48dp=2131165218;
    public static final int abc_ic_star_half_black_16dp=2131165219;
    public static final int abc_ic_star_half_black_36dp=2131165220;
    public static final int abc_ic_star_half_black_48dp=2131165221;
    public static final int abc_ic_voice_search_api_material=2131165222;
    public static final int abc_item_background_holo_dark=2131165223;
    public static final int abc_item_background_holo_light=2131165224;
    public static final int abc_list_divider_material=2131165225;
    public static final int abc_list_divider_mtrl_alpha=2131165226;
    public static final int abc_list_focused_holo=2131165227;
    public static final int abc_list_longpressed_holo=2131165228;
    public static final int abc_list_pressed_holo_dark=2131165229;
    public static final int abc_list_pressed_holo_light=2131165230;
    public static final int abc_list_selector_background_transition_holo_dark=2131165231;
    public static final int abc_list_selector_background_transition_holo_light=2131165232;
    public static final int abc_list_selector_disabled_holo_dark=2131165233;
    public static final int abc_list_selector_disabled_holo_light=2131165234;
    public static final int abc_list_selector_holo_dark=2131165235;
    public static final int abc_list_selector_holo_light=2131165236;
    public static final int abc_menu_hardkey_panel_mtrl_mult=2131165237;
    public static final int abc_popup_background_mtrl_mult=2131165238;
    public static final int abc_ratingbar_indicator_material=2131165239;
    public static final int abc_ratingbar_material=2131165240;
    public static final int abc_ratingbar_small_material=2131165241;
    public static final int abc_scrubber_control_off_mtrl_alpha=2131165242;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=2131165244;
    public static final int abc_scrubber_primary_mtrl_alpha=2131165245;
    public static final int abc_scrubber_track_mtrl_alpha=2131165246;
    public static final int abc_seekbar_thumb_material=2131165247;
    public static final int abc_seekbar_tick_mark_material=2131165248;
    public static final int abc_seekbar_track_material=2131165249;
    public static final int abc_spinner_mtrl_am_alpha=2131165250;
    public static final int abc_spinner_textfield_background_material=2131165251;
    public static final int abc_switch_thumb_material=2131165252;
    public static final int abc_switch_track_mtrl_alpha=2131165253;
    public static final int abc_tab_indicator_material=2131165254;
    public static final int abc_tab_indicator_mtrl_alpha=2131165255;
    public static final int abc_text_cursor_material=2131165256;
    public static final int abc_text_select_handle_left_mtrl_dark=2131165257;
    public static final int abc_text_select_handle_left_mtrl_light=2131165258;
    public static final int abc_text_select_handle_middle_mtrl_dark=2131165259;
    public static final int abc_text_select_handle_middle_mtrl_light=2131165260;
    public static final int abc_text_select_handle_right_mtrl_dark=2131165261;
    public static final int abc_text_select_handle_right_mtrl_light=2131165262;
    public static final int abc_textfield_activated_mtrl_alpha=2131165263;
    public static final int abc_textfield_default_mtrl_alpha=2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha=2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha=2131165266;
    public static final int abc_textfield_search_material=2131165267;
    /**
     * Ends the first contiguous run: 84 fields, 2131165185 through 2131165268, with no hole. The
     * next field jumps to 2131165270, so no constant here equals 2131165269. A table indexed by
     * value minus 2131165185 must therefore tolerate empty slots, and stepping from one constant
     * to the next by adding 1 holds only up to this field.
     */
    public static final int abc_vector_test=2131165268;
    /**
     * Two consecutive fields at 2131165270 and 2131165271, followed by a jump of three that leaves
     * 2131165272 and 2131165273 unused.
     */
    public static final int bd_bg_square_round_corner_blue=2131165270;
    public static final int bd_progress_bar_horizontal_blue=2131165271;
    /**
     * Starts a run of 25 fields, 2131165274 through 2131165298, with every value present; all but
     * the last share the gdt_ prefix.
     */
    public static final int gdt_ic_back=2131165274;
    public static final int gdt_ic_browse=2131165275;
    public static final int gdt_ic_download=2131165276;
    public static final int gdt_ic_enter_fullscreen=2131165277;
    public static final int gdt_ic_exit_fullscreen=2131165278;
    public static final int gdt_ic_express_back_to_port=2131165279;
    public static final int gdt_ic_express_close=2131165280;
    public static final int gdt_ic_express_enter_fullscreen=2131165281;
    public static final int gdt_ic_express_pause=2131165282;
    public static final int gdt_ic_express_play=2131165283;
    public static final int gdt_ic_express_volume_off=2131165284;
    public static final int gdt_ic_express_volume_on=2131165285;
    public static final int gdt_ic_native_back=2131165286;
    public static final int gdt_ic_native_download=2131165287;
    public static final int gdt_ic_native_volume_off=2131165288;
    public static final int gdt_ic_native_volume_on=2131165289;
    public static final int gdt_ic_pause=2131165290;
    public static final int gdt_ic_play=2131165291;
    public static final int gdt_ic_progress_thumb_normal=2131165292;
    public static final int gdt_ic_replay=2131165293;
    public static final int gdt_ic_seekbar_background=2131165294;
    public static final int gdt_ic_seekbar_progress=2131165295;
    public static final int gdt_ic_volume_off=2131165296;
    public static final int gdt_ic_volume_on=2131165297;
    public static final int ic_jsdk_arrow_back_white=2131165298;
    /**
     * Sits alone at 2131165301. The values 2131165299 and 2131165300 are unused before it, and
     * 2131165302 and 2131165303 are unused after it.
     */
    public static final int ic_stat_bd_notif_download=2131165301;
    /**
     * Starts the longest contiguous run: 99 fields from 2131165304 through 2131165402, spanning
     * the kaijia_sdk_, ksad_, notification_ and notify_ names with no hole.
     */
    public static final int kaijia_sdk_close=2131165304;
    public static final int kaijia_sdk_close_web=2131165305;
    /**
     * Being constant expressions, these fields may serve as case labels in a switch on an int.
     * Since no two values coincide, a switch over any mix of them never hits a duplicate-label
     * compile error.
     */
    public static final int ksad_ad_dislike_bottom=2131165306;
    public static final int ksad_ad_dislike_gray=2131165307;
    public static final int ksad_ad_dislike_white=2131165308;
    public static final int ksad_ad_label_black=2131165309;
    public static final int ksad_ad_label_gray=2131165310;
    public static final int ksad_ad_label_gray2=2131165311;
    public static final int ksad_ad_label_gray3=2131165312;
    public static final int ksad_ad_label_immerse=2131165313;
    public static final int ksad_ad_label_white_padding=2131165314;
    public static final int ksad_app_score_gray=2131165315;
    public static final int ksad_app_score_half=2131165316;
    public static final int ksad_app_score_yellow=2131165317;
    public static final int ksad_arrow_left=2131165318;
    public static final int ksad_author_live_tip=2131165319;
    public static final int ksad_default_app_icon=2131165320;
    public static final int ksad_download_progress_mask_bg=2131165321;
    public static final int ksad_draw_bottom_bg=2131165322;
    public static final int ksad_draw_card_close=2131165323;
    public static final int ksad_draw_card_white_bg=2131165324;
    public static final int ksad_draw_concert_light_bg=2131165325;
    public static final int ksad_draw_convert_light_press=2131165326;
    public static final int ksad_draw_convert_light_unpress=2131165327;
    public static final int ksad_draw_convert_normal_bg=2131165328;
    public static final int ksad_draw_download_progress=2131165329;
    public static final int ksad_feed_app_download_before_bg=2131165330;
    public static final int ksad_feed_download_progress=2131165331;
    public static final int ksad_feed_immerse_image_bg=2131165332;
    public static final int ksad_loading_entry=2131165333;
    /**
     * Ordering is by character, not by word: message_toast_2_bg comes before message_toast_bg
     * because '2' sorts before 'b', and its value is one lower to match.
     */
    public static final int ksad_message_toast_2_bg=2131165334;
    public static final int ksad_message_toast_bg=2131165335;
    public static final int ksad_native_video_duration_bg=2131165336;
    /**
     * Names across the whole class appear in ascending character order, and values ascend with
     * them. Here navi_close_selector precedes navigation_back because '_' sorts before 'g'. A
     * field added in name order keeps both orders in step only if its value also lies between
     * those of its neighbours.
     */
    public static final int ksad_navi_back_selector=2131165337;
    public static final int ksad_navi_close_selector=2131165338;
    public static final int ksad_navigation_back=2131165339;
    public static final int ksad_navigation_back_pressed=2131165340;
    public static final int ksad_navigation_close=2131165341;
    public static final int ksad_navigation_close_pressed=2131165342;
    public static final int ksad_notification_default_icon=2131165343;
    public static final int ksad_notification_install_bg=2131165344;
    public static final int ksad_notification_progress=2131165345;
    public static final int ksad_notification_small_icon=2131165346;
    public static final int ksad_page_close=2131165347;
    public static final int ksad_photo_default_author_icon=2131165348;
    public static final int ksad_realted_video_cover_bg=2131165349;
    public static final int ksad_reward_call_bg=2131165350;
    public static final int ksad_reward_icon_detail=2131165351;
    public static final int ksad_reward_icon_end=2131165352;
    public static final int ksad_sdk_logo=2131165353;
    public static final int ksad_splash_logo=2131165354;
    public static final int ksad_splash_logo_bg=2131165355;
    public static final int ksad_splash_mute=2131165356;
    public static final int ksad_splash_mute_pressed=2131165357;
    public static final int ksad_splash_preload=2131165358;
    public static final int ksad_splash_sound_selector=2131165359;
    public static final int ksad_splash_unmute=2131165360;
    public static final int ksad_splash_unmute_pressed=2131165361;
    public static final int ksad_toast_text=2131165362;
    public static final int ksad_tube_episode_cover_bg=2131165363;
    public static final int ksad_video_actionbar_app_progress=2131165364;
    public static final int ksad_video_actionbar_cover_bg=2131165365;
    public static final int ksad_video_actionbar_cover_normal=2131165366;
    public static final int ksad_video_actionbar_cover_pressed=2131165367;
    public static final int ksad_video_actionbar_h5_bg=2131165368;
    public static final int ksad_video_app_12_bg=2131165369;
    public static final int ksad_video_app_16_bg=2131165370;
    public static final int ksad_video_app_20_bg=2131165371;
    public static final int ksad_video_btn_bg=2131165372;
    public static final int ksad_video_closedialog_bg=2131165373;
    public static final int ksad_video_install_bg=2131165374;
    public static final int ksad_video_play=2131165375;
    public static final int ksad_video_player_back_btn=2131165376;
    public static final int ksad_video_player_exit_fullscreen_btn=2131165377;
    public static final int ksad_video_player_fullscreen_btn=2131165378;
    public static final int ksad_video_player_pause_btn=2131165379;
    public static final int ksad_video_player_pause_center=2131165380;
    public static final int ksad_video_player_play_btn=2131165381;
    public static final int ksad_video_player_play_center=2131165382;
    public static final int ksad_video_progress=2131165383;
    public static final int ksad_video_progress_normal=2131165384;
    public static final int ksad_video_reward_icon=2131165385;
    public static final int ksad_video_skip_icon=2131165386;
    public static final int ksad_video_sound_close=2131165387;
    public static final int ksad_video_sound_open=2131165388;
    public static final int ksad_video_sound_selector=2131165389;
    public static final int ksad_web_tip_bar_close_button=2131165390;
    /**
     * The notification_ fields continue the same run as the ksad_ ones with no gap:
     * ksad_web_tip_bar_close_button is 2131165390 and this field is 2131165391.
     */
    public static final int notification_action_background=2131165391;
    public static final int notification_bg=2131165392;
    public static final int notification_bg_low=2131165393;
    public static final int notification_bg_low_normal=2131165394;
    public static final int notification_bg_low_pressed=2131165395;
    public static final int notification_bg_normal=2131165396;
    public static final int notification_bg_normal_pressed=2131165397;
    public static final int notification_icon_background=2131165398;
    public static final int notification_template_icon_bg=2131165399;
    public static final int notification_template_icon_low_bg=2131165400;
    public static final int notification_tile_bg=2131165401;
    public static final int notify_panel_notification_icon_bg=2131165402;
    /**
     * Past the end of the long run, 2131165403 through 2131165407 are unused. This field and
     * round_video then take two consecutive values, 2131165408 and 2131165409.
     */
    public static final int recmd_blue_bidu=2131165408;
    public static final int round_video=2131165409;
    /**
     * Five unused values, 2131165410 through 2131165414, come before this pair at 2131165415 and
     * 2131165416.
     */
    public static final int tooltip_frame_dark=2131165415;
    public static final int tooltip_frame_light=2131165416;
    /**
     * After nine unused values, 2131165417 through 2131165425, the last run of five fields climbs
     * from 2131165426 to 2131165430.
     */
    public static final int ttdownloader_bg_button_blue_corner=2131165426;
    public static final int ttdownloader_bg_kllk_btn1=2131165427;
    public static final int ttdownloader_bg_kllk_btn2=2131165428;
    public static final int ttdownloader_bg_transparent=2131165429;
    /**
     * Highest value in the class, 2131165430, which is 245 above the lowest. The inclusive range
     * therefore holds 246 values, and with 220 fields that leaves exactly 26 unused: 1 + 2 + 2 + 2
     * + 5 + 5 + 9 across the seven gaps.
     */
    public static final int ttdownloader_bg_white_corner=2131165430;
}
