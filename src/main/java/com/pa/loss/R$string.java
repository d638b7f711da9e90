/*
 * Gathers named int constants, one per text entry, in a final class that has no instances, so
 * callers refer to an entry by name, as in R$string.loss_next, and never by its number. No
 * methods, mutable state or call order exist here; every member is a static final int with a
 * literal value. Names run in alphabetical order, and the values rise strictly with them, so each
 * value is distinct. The values are not contiguous: many numbers between the smallest and the
 * largest are unused.
 */
package com.pa.loss;

/**
 * Being final, holding only static members and having a private constructor, the class acts purely
 * as a namespace for constants: other classes can neither subclass it nor create instances of it.
 */
public final class R$string {
      /**
       * Each field is a constant variable (static, final, primitive, with a literal initializer),
       * so Java copies the number into every class that reads it at compile time. A value changed
       * here reaches callers only after they are recompiled as well.
       */
      public static final int aaa_msg=2131755009;
      public static final int abc_action_bar_home_description=2131755010;
      public static final int abc_action_bar_up_description=2131755011;
      public static final int abc_action_menu_overflow_description=2131755012;
      public static final int abc_action_mode_done=2131755013;
      public static final int abc_activity_chooser_view_see_all=2131755014;
      public static final int abc_activitychooserview_choose_application=2131755015;
      public static final int abc_capital_off=2131755016;
      public static final int abc_capital_on=2131755017;
      /**
       * Values jump here from 2131755017 to 2131755028, leaving ten numbers unused between
       * abc_capital_on and abc_search_hint. No identifier can therefore be derived from a
       * neighbour by adding or subtracting one.
       */
      public static final int abc_search_hint=2131755028;
      public static final int abc_searchview_description_clear=2131755029;
      public static final int abc_searchview_description_query=2131755030;
      public static final int abc_searchview_description_search=2131755031;
      public static final int abc_searchview_description_submit=2131755032;
      public static final int abc_searchview_description_voice=2131755033;
      public static final int abc_shareactionprovider_share_with=2131755034;
      public static final int abc_shareactionprovider_share_with_application=2131755035;
      public static final int abc_toolbar_collapse_description=2131755036;
      /**
       * add_to_cancle and add_to_confirm happen to be adjacent (2131755045 and 2131755046), but
       * nothing ties them together. Arithmetic on one to reach the other would fail at the next
       * gap, where app_name is 2131755071, 25 above add_to_confirm.
       */
      public static final int add_to_cancle=2131755045;
      public static final int add_to_confirm=2131755046;
      public static final int app_name=2131755071;
      public static final int appbar_scrolling_view_behavior=2131755072;
      public static final int back_block_glass=2131755076;
      public static final int back_lid=2131755077;
      public static final int back_thick=2131755078;
      public static final int base_spinner_tips=2131755080;
      public static final int big_fits_deptGuidancePrice=2131755082;
      public static final int big_fits_deptKitPrice=2131755083;
      public static final int big_fits_deptRetailLimitPrice=2131755084;
      public static final int big_fits_deptRetailPrice=2131755085;
      public static final int big_loss_not_do=2131755086;
      public static final int big_loss_project_edit_item_manage_price=2131755087;
      public static final int big_loss_project_edit_item_native_price_title=2131755088;
      public static final int bottom_sheet_behavior=2131755090;
      public static final int cache_data_msg=2131755095;
      public static final int cancel=2131755099;
      public static final int car_lid=2131755100;
      public static final int car_roof=2131755103;
      /**
       * The eleven ccic_ constants fill 2131755106 through 2131755116 with no holes. That run is a
       * property of these values only, not a range the code promises to keep, so callers should
       * list the names rather than loop over the numbers.
       */
      public static final int ccic_car_choice=2131755106;
      public static final int ccic_finish_loss=2131755107;
      public static final int ccic_left_back=2131755108;
      public static final int ccic_left_back_door=2131755109;
      public static final int ccic_left_front=2131755110;
      public static final int ccic_left_front_door=2131755111;
      public static final int ccic_loss_next=2131755112;
      public static final int ccic_right_back=2131755113;
      public static final int ccic_right_back_door=2131755114;
      public static final int ccic_right_front=2131755115;
      public static final int ccic_right_front_door=2131755116;
      public static final int change_data_msg=2131755117;
      /**
       * Only an int handle for character_counter_pattern lives here. Whatever pattern it names is
       * not stored in this class, so any formatting must happen where the identifier is resolved.
       */
      public static final int character_counter_pattern=2131755120;
      /**
       * confirm (2131755145) and cancel (2131755099) are constants separate from the prefixed
       * variants such as add_to_confirm, loss_search_confirm and reverse_leakage_confirm.
       * Switching a caller from one name to another changes which entry it points at, even when
       * the names read alike.
       */
      public static final int confirm=2131755145;
      public static final int custom_brand=2131755157;
      public static final int font_block_glass=2131755202;
      public static final int fork_code=2131755203;
      public static final int front_thick=2131755204;
      public static final int gbd_picture_check_tip=2131755205;
      public static final int left_back_glass=2131755239;
      public static final int left_back_lighter=2131755240;
      public static final int left_font_lighter=2131755241;
      public static final int left_front_glass=2131755242;
      public static final int local_price=2131755244;
      /**
       * The loss_ names form the largest block, from loss_axa_send at 2131755250 to
       * loss_vin_dialog_delete at 2131755406. Inside it the values are consecutive except for the
       * break noted at loss_toast_cache_success.
       */
      public static final int loss_axa_send=2131755250;
      public static final int loss_cache_text=2131755251;
      public static final int loss_confirm_basic_info_title=2131755252;
      public static final int loss_confirm_car_model=2131755253;
      public static final int loss_confirm_car_number=2131755254;
      public static final int loss_confirm_parts=2131755255;
      public static final int loss_confirm_parts_manage_fee=2131755256;
      public static final int loss_confirm_parts_project=2131755257;
      public static final int loss_confirm_prefix=2131755258;
      public static final int loss_confirm_repair_company=2131755259;
      public static final int loss_confirm_repair_project=2131755260;
      public static final int loss_confirm_work_time=2131755261;
      public static final int loss_confirm_work_time_project=2131755262;
      public static final int loss_count=2131755263;
      public static final int loss_detail_choice_project_tag_part=2131755264;
      public static final int loss_detail_choice_project_tag_repair=2131755265;
      public static final int loss_detail_choice_project_tag_work_time=2131755266;
      public static final int loss_detail_parts=2131755267;
      public static final int loss_detail_repair=2131755268;
      public static final int loss_detail_search_manpower_params=2131755269;
      public static final int loss_detail_search_part_params=2131755270;
      public static final int loss_detail_search_repair_params=2131755271;
      public static final int loss_detail_selected_project=2131755272;
      public static final int loss_detail_work_time=2131755273;
      public static final int loss_head_edit_text=2131755274;
      public static final int loss_head_look_text=2131755275;
      public static final int loss_head_platform_text=2131755276;
      public static final int loss_info_item_car_group=2131755277;
      public static final int loss_info_item_car_group_brand=2131755278;
      public static final int loss_info_item_car_group_class=2131755279;
      public static final int loss_info_item_car_model=2131755280;
      public static final int loss_info_item_car_structure=2131755281;
      public static final int loss_info_item_cartype_text=2131755282;
      public static final int loss_info_item_loss_carNum=2131755283;
      public static final int loss_info_item_loss_part=2131755284;
      public static final int loss_info_item_loss_region=2131755285;
      public static final int loss_info_item_no_license=2131755286;
      public static final int loss_info_item_ocr_text=2131755287;
      public static final int loss_info_item_repair=2131755288;
      public static final int loss_info_item_rule_text=2131755289;
      public static final int loss_info_item_set=2131755290;
      public static final int loss_info_item_vin=2131755291;
      public static final int loss_info_item_vin_text=2131755292;
      public static final int loss_info_no=2131755293;
      public static final int loss_info_title=2131755294;
      public static final int loss_last_count=2131755295;
      public static final int loss_last_key=2131755296;
      public static final int loss_last_price=2131755297;
      public static final int loss_net_cancel=2131755298;
      public static final int loss_net_check=2131755299;
      public static final int loss_net_ing=2131755300;
      public static final int loss_net_timeout=2131755301;
      public static final int loss_next=2131755302;
      public static final int loss_next_AI_text=2131755303;
      public static final int loss_next_text=2131755304;
      public static final int loss_no=2131755305;
      public static final int loss_project_edit_add_item_text=2131755306;
      public static final int loss_project_edit_basic_text=2131755307;
      public static final int loss_project_edit_expand_item_text=2131755308;
      public static final int loss_project_edit_item_center_price=2131755309;
      public static final int loss_project_edit_item_code=2131755310;
      public static final int loss_project_edit_item_diff_price=2131755311;
      public static final int loss_project_edit_item_factory_price=2131755312;
      public static final int loss_project_edit_item_guide_price=2131755313;
      public static final int loss_project_edit_item_hint_price=2131755314;
      public static final int loss_project_edit_item_manage_price=2131755315;
      public static final int loss_project_edit_item_manage_upload_price=2131755316;
      public static final int loss_project_edit_item_manpower_count=2131755317;
      public static final int loss_project_edit_item_name_code=2131755318;
      public static final int loss_project_edit_item_name_code_out_repair_hint=2131755319;
      public static final int loss_project_edit_item_name_code_part_hint=2131755320;
      public static final int loss_project_edit_item_name_code_work_time_hint=2131755321;
      public static final int loss_project_edit_item_native_price=2131755322;
      public static final int loss_project_edit_item_operation=2131755323;
      public static final int loss_project_edit_item_out_repair=2131755324;
      public static final int loss_project_edit_item_out_repair_price=2131755325;
      public static final int loss_project_edit_item_part_price=2131755326;
      public static final int loss_project_edit_item_price=2131755327;
      /**
       * loss_project_edit_item_price_0 (2131755328) follows loss_project_edit_item_price
       * (2131755327). The suffix makes both a different name and a different value, so the two
       * cannot stand in for each other.
       */
      public static final int loss_project_edit_item_price_0=2131755328;
      public static final int loss_project_edit_item_price_out_repair_hint=2131755329;
      public static final int loss_project_edit_item_reduce_price=2131755330;
      public static final int loss_project_edit_item_shield_price=2131755331;
      public static final int loss_project_edit_item_survey_price=2131755332;
      public static final int loss_project_edit_item_system_price=2131755333;
      public static final int loss_project_edit_item_unit_price=2131755334;
      public static final int loss_project_edit_item_work_time_price=2131755335;
      public static final int loss_project_edit_outRepair_text=2131755336;
      public static final int loss_project_edit_part_text=2131755337;
      public static final int loss_project_edit_unexpand_item_text=2131755338;
      public static final int loss_project_edit_workTim_text=2131755339;
      public static final int loss_project_title=2131755340;
      public static final int loss_reaffirm_dialog_delete=2131755341;
      public static final int loss_reaffirm_dialog_msg=2131755342;
      public static final int loss_reaffirm_dialog_negative=2131755343;
      public static final int loss_reaffirm_dialog_positive=2131755344;
      public static final int loss_repair_aspect_times=2131755345;
      public static final int loss_repair_claim=2131755346;
      public static final int loss_repair_custom_discount=2131755347;
      public static final int loss_repair_custom_discount_before=2131755348;
      public static final int loss_repair_custom_discount_none=2131755349;
      public static final int loss_repair_percent=2131755350;
      public static final int loss_repair_rule_able=2131755351;
      public static final int loss_repair_rule_unable=2131755352;
      public static final int loss_repair_title_basic=2131755353;
      public static final int loss_repair_title_custom=2131755354;
      public static final int loss_repair_title_manage=2131755355;
      public static final int loss_repair_title_part=2131755356;
      public static final int loss_repair_title_workTime=2131755357;
      public static final int loss_search_back=2131755358;
      public static final int loss_search_confirm=2131755359;
      public static final int loss_search_detail_edit_hint=2131755360;
      public static final int loss_search_detail_man_power_edit_hint=2131755361;
      public static final int loss_search_edit_hint=2131755362;
      public static final int loss_search_title=2131755363;
      public static final int loss_send_text=2131755364;
      /**
       * Two numbers, 2131755365 and 2131755366, are skipped between loss_send_text (2131755364)
       * and this field (2131755367). This is the only break in the loss_ block.
       */
      public static final int loss_toast_cache_success=2131755367;
      public static final int loss_toast_change_tips=2131755368;
      public static final int loss_toast_get_rule_failed=2131755369;
      public static final int loss_toast_loss_count=2131755370;
      public static final int loss_toast_over_17num=2131755371;
      public static final int loss_toast_province_tips=2131755372;
      public static final int loss_toast_set_17num123=2131755373;
      public static final int loss_toast_set_3abc=2131755374;
      public static final int loss_toast_set_access_city=2131755375;
      public static final int loss_toast_set_access_init=2131755376;
      public static final int loss_toast_set_access_province=2131755377;
      public static final int loss_toast_set_car=2131755378;
      public static final int loss_toast_set_city=2131755379;
      public static final int loss_toast_set_equals_name=2131755380;
      /**
       * This name differs from loss_toast_set_equals_name only by its trailing underscore, and it
       * holds 2131755381 against 2131755380. A slip at a call site that lands on the other name
       * still compiles and silently picks the other entry.
       */
      public static final int loss_toast_set_equals_name_=2131755381;
      public static final int loss_toast_set_iqq=2131755382;
      public static final int loss_toast_set_item_change_outrepair_price=2131755383;
      public static final int loss_toast_set_item_change_price=2131755384;
      public static final int loss_toast_set_item_group_name=2131755385;
      public static final int loss_toast_set_item_manage_high=2131755386;
      public static final int loss_toast_set_item_manage_limit=2131755387;
      public static final int loss_toast_set_item_manage_local_limit=2131755388;
      public static final int loss_toast_set_item_must=2131755389;
      public static final int loss_toast_set_item_name=2131755390;
      public static final int loss_toast_set_item_part_over_limit_num=2131755391;
      public static final int loss_toast_set_item_price=2131755392;
      public static final int loss_toast_set_item_reduce_normal_price=2131755393;
      public static final int loss_toast_set_item_reduce_right_price=2131755394;
      public static final int loss_toast_set_item_survey_add_fee_price=2131755395;
      public static final int loss_toast_set_item_survey_high=2131755396;
      public static final int loss_toast_set_only=2131755397;
      public static final int loss_toast_set_part_code_limit=2131755398;
      public static final int loss_toast_set_province=2131755399;
      public static final int loss_toast_set_repair=2131755400;
      public static final int loss_toast_set_vin=2131755401;
      public static final int loss_toast_set_vin_def=2131755402;
      public static final int loss_toast_vin_ninth_mismatch=2131755403;
      public static final int loss_total_title=2131755404;
      /**
       * loss_vin_accepted_digits is only an int identifier like its neighbours. No set of
       * characters is held in this class, so checks on input digits cannot read it from here
       * directly.
       */
      public static final int loss_vin_accepted_digits=2131755405;
      public static final int loss_vin_dialog_delete=2131755406;
      public static final int no_search_result=2131755426;
      public static final int password_toggle_content_description=2131755440;
      public static final int patch_down_msg=2131755441;
      public static final int path_password_eye=2131755442;
      public static final int path_password_eye_mask_strike_through=2131755443;
      public static final int path_password_eye_mask_visible=2131755444;
      public static final int path_password_strike_through=2131755445;
      /**
       * The four permissionx_ constants take 2131755447, 2131755448, 2131755450 and 2131755451.
       * 2131755449 is skipped, so even within a prefix group the numbers need not be consecutive.
       */
      public static final int permissionx_access_background_location=2131755447;
      public static final int permissionx_manage_external_storage=2131755448;
      public static final int permissionx_system_alert_window=2131755450;
      public static final int permissionx_write_settings=2131755451;
      /**
       * From permissionx_write_settings (2131755451) to pop_part_price (2131755513) the step is
       * 62, the widest gap in the list. It leaves 61 unused numbers between two alphabetically
       * adjacent names.
       */
      public static final int pop_part_price=2131755513;
      public static final int reverse_leakage_cancle=2131755531;
      public static final int reverse_leakage_confirm=2131755532;
      public static final int right_back_glass=2131755533;
      public static final int right_back_lighter=2131755534;
      public static final int right_font_lighter=2131755535;
      public static final int right_front_glass=2131755536;
      public static final int search_menu_title=2131755543;
      public static final int shield_price=2131755549;
      public static final int status_bar_notification_info_overflow=2131755563;
      public static final int test_string=2131755572;
      public static final int unique_flag_text=2131755588;
      public static final int unique_flag_text_title=2131755589;
      /**
       * version is an identifier constant like every other field, not a version number. Its value
       * 2131755600 only places it in the sequence, so comparing it with anything numeric says
       * nothing about a version.
       */
      public static final int version=2131755600;
      public static final int vin_ocr_fail=2131755607;
      public static final int vin_ocr_refuse=2131755608;
      public static final int vin_ocr_unclick=2131755609;
      public static final int windlow_glass=2131755614;
      public static final int without_picture=2131755615;
      /**
       * yuan_code holds the largest value. All 248 constants lie between 2131755009 (aaa_msg) and
       * 2131755622, a span of 614 numbers, so 366 numbers in that span are unused. A new constant
       * must not reuse a value already listed here.
       */
      public static final int yuan_code=2131755622;

      /**
       * The empty private no-arg constructor stops code outside the class from writing new
       * R$string(). Because the class is also final, no subclass can call it either.
       */
      private R$string() {}
}
