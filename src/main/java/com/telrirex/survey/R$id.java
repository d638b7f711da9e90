/*
 * Supplies named int constants that other code reads to refer to IDs. There are no methods, no
 * mutable state and no required call order. The names are sorted by character code, so capitals
 * come before underscores and underscores before lowercase letters. The values rise down the list
 * in that same order, with some numbers skipped, so the declaration order and the numeric order
 * agree. Names that differ only in case, in an underscore or in a trailing digit are separate
 * constants with separate values. Picking the wrong spelling therefore compiles and yields a
 * different ID.
 */
package com.telrirex.survey;

/**
 * Holder of int view IDs for the com.telrirex.survey package. The class is final and its only
 * constructor is private, so it can be neither subclassed nor instantiated; the fields are read
 * only through the class name. Each field is a static final int with a constant initializer, so
 * Java treats it as a constant expression. It can serve as a switch case label, and a class that
 * uses it keeps its own copy of the number rather than a link to the field. A changed value
 * therefore reaches another class only when that class is built again.
 */
public final class R$id {
    /**
     * BaseQuickAdapter_databinding_support holds the smallest value in the class, 2131296257. The
     * largest is year at 2131297647, so the whole set spans 1390 numbers. The gap from year up to
     * Integer.MAX_VALUE, 2147483647, is 16186000, so each value is positive and adding a few
     * thousand to any of them stays inside int without wrapping. The four BaseQuickAdapter fields
     * run 257, 258, 259, 260 in their last digits. They sort first because 'B' is the lowest
     * leading character used.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296257;
    public static final int BaseQuickAdapter_dragging_support = 2131296258;
    public static final int BaseQuickAdapter_swiping_support = 2131296259;
    public static final int BaseQuickAdapter_viewholder_support = 2131296260;
    /**
     * Btn_cancel (2131296261) and btn_cancel (2131296442) are two different fields, because Java
     * identifiers are case sensitive. They differ by 181, so typing one for the other still
     * compiles but refers to another ID. Btn_cancel and Btn_ok sit next to each other at 261 and
     * 262, since "Btn_c" sorts before "Btn_o".
     */
    public static final int Btn_cancel = 2131296261;
    public static final int Btn_ok = 2131296262;
    /**
     * The jump from Btn_ok at 2131296262 to LEFT_RIGHT at 2131296265 leaves 263 and 264 unassigned
     * here. The values therefore do not form a dense range. LEFT_RIGHT minus
     * BaseQuickAdapter_databinding_support is 8, yet LEFT_RIGHT is only the sixth field after it.
     * Code that indexes an array by value minus the lowest value would meet holes at such points.
     */
    public static final int LEFT_RIGHT = 2131296265;
    /**
     * NO_DEBUG (267) sorts before NoDataLayout (268) because the second character 'O' has a lower
     * code than 'o'. The number 266 between LEFT_RIGHT and NO_DEBUG is skipped. A value lookup
     * keyed on the lowercase form of a name would merge these two, which is why they must be told
     * apart by exact spelling.
     */
    public static final int NO_DEBUG = 2131296267;
    public static final int NoDataLayout = 2131296268;
    public static final int PullDownDumper = 2131296269;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 271, 272 and 273 in a row, ordered by the letter
     * after the underscore. PullDownDumper at 269 and SHOW_ALL at 271 leave 270 unused. TOP_BOTTOM
     * at 275 likewise skips 274 after SHOW_PROGRESS.
     */
    public static final int SHOW_ALL = 2131296271;
    public static final int SHOW_PATH = 2131296272;
    public static final int SHOW_PROGRESS = 2131296273;
    public static final int TOP_BOTTOM = 2131296275;
    /**
     * abc at 2131296276 is the first name that starts with a lowercase letter. It comes right
     * after TOP_BOTTOM at 275 because every capital sorts before 'a'. From here to the end of the
     * list each name begins in lowercase, so each of the fields above has a smaller value than
     * each field below.
     */
    public static final int abc = 2131296276;
    public static final int abulm = 2131296277;
    public static final int abulm_iv = 2131296278;
    public static final int accelerate = 2131296279;
    public static final int acceptTime = 2131296280;
    public static final int accept_text = 2131296281;
    public static final int accessibility_action_clickable_span = 2131296282;
    /**
     * The accessibility_custom_action fields are named 0 through 31 and hold 32 consecutive
     * values, 2131296283 through 2131296314. They are sorted as text rather than as numbers, so
     * _0, _1, _10, _11 and so on come first. _1 is 284 and _10 is 285, so the value cannot be
     * found by adding the suffix to _0.
     */
    public static final int accessibility_custom_action_0 = 2131296283;
    public static final int accessibility_custom_action_1 = 2131296284;
    public static final int accessibility_custom_action_10 = 2131296285;
    public static final int accessibility_custom_action_11 = 2131296286;
    public static final int accessibility_custom_action_12 = 2131296287;
    public static final int accessibility_custom_action_13 = 2131296288;
    public static final int accessibility_custom_action_14 = 2131296289;
    public static final int accessibility_custom_action_15 = 2131296290;
    public static final int accessibility_custom_action_16 = 2131296291;
    public static final int accessibility_custom_action_17 = 2131296292;
    public static final int accessibility_custom_action_18 = 2131296293;
    public static final int accessibility_custom_action_19 = 2131296294;
    /**
     * accessibility_custom_action_2 is 2131296295. It lies between _19 at 294 and _20 at 296,
     * because "2" sorts after "19" and before "20" as text. As a worked case, _2 minus _0 is 12,
     * not 2. A loop that wants action N must list the fields explicitly rather than compute _0 +
     * N.
     */
    public static final int accessibility_custom_action_2 = 2131296295;
    public static final int accessibility_custom_action_20 = 2131296296;
    public static final int accessibility_custom_action_21 = 2131296297;
    public static final int accessibility_custom_action_22 = 2131296298;
    public static final int accessibility_custom_action_23 = 2131296299;
    public static final int accessibility_custom_action_24 = 2131296300;
    public static final int accessibility_custom_action_25 = 2131296301;
    public static final int accessibility_custom_action_26 = 2131296302;
    public static final int accessibility_custom_action_27 = 2131296303;
    public static final int accessibility_custom_action_28 = 2131296304;
    public static final int accessibility_custom_action_29 = 2131296305;
    public static final int accessibility_custom_action_3 = 2131296306;
    public static final int accessibility_custom_action_30 = 2131296307;
    public static final int accessibility_custom_action_31 = 2131296308;
    /**
     * accessibility_custom_action_4 at 309 through _9 at 314 are the only run in this group where
     * the suffix and the value step together. They follow _31 at 308, since "31" sorts before "4".
     */
    public static final int accessibility_custom_action_4 = 2131296309;
    public static final int accessibility_custom_action_5 = 2131296310;
    public static final int accessibility_custom_action_6 = 2131296311;
    public static final int accessibility_custom_action_7 = 2131296312;
    public static final int accessibility_custom_action_8 = 2131296313;
    public static final int accessibility_custom_action_9 = 2131296314;
    /**
     * action_bar at 2131296315 precedes action_bar_activity_content at 316. A name that is a full
     * prefix of another always sorts first, since the shorter string ends before the first
     * differing character. The same rule places action_bar_container, action_bar_root and the
     * other action_bar_ fields right behind it, in order of their next letter.
     */
    public static final int action_bar = 2131296315;
    public static final int action_bar_activity_content = 2131296316;
    public static final int action_bar_container = 2131296317;
    public static final int action_bar_root = 2131296318;
    public static final int action_bar_spinner = 2131296319;
    public static final int action_bar_subtitle = 2131296320;
    public static final int action_bar_title = 2131296321;
    public static final int action_container = 2131296322;
    public static final int action_context_bar = 2131296323;
    public static final int action_divider = 2131296324;
    public static final int action_image = 2131296325;
    public static final int action_menu_divider = 2131296326;
    public static final int action_menu_presenter = 2131296327;
    /**
     * action_mode_bar (328) and action_mode_bar_stub (329) are adjacent by the prefix rule, as are
     * action_menu_divider (326) and action_menu_presenter (327). These pairs differ by one only
     * because no other name falls between them in sort order, not because the values are linked.
     */
    public static final int action_mode_bar = 2131296328;
    public static final int action_mode_bar_stub = 2131296329;
    public static final int action_mode_close_button = 2131296330;
    public static final int action_text = 2131296331;
    /**
     * actionbarex_action_bar takes 2131296333, leaving 332 unused after action_text at 331. It
     * sorts after every "action_" name because the character after "action" is 'b' (98), which is
     * higher than '_' (95). Any name starting "action_" therefore has a smaller value than any
     * "actionbarex" name.
     */
    public static final int actionbarex_action_bar = 2131296333;
    public static final int actionbarex_bottom_line = 2131296334;
    /**
     * actionbarex_common_av_left1 to left5 hold 335 to 339, and right1 to right5 hold 340 to 344.
     * Because each suffix is a single digit, here the value does match the suffix. For example,
     * left4 is 335 + 3 = 338, and right5 is 340 + 4 = 344. The textBtn group further down shows
     * that this breaks once suffixes reach two digits.
     */
    public static final int actionbarex_common_av_left1 = 2131296335;
    public static final int actionbarex_common_av_left2 = 2131296336;
    public static final int actionbarex_common_av_left3 = 2131296337;
    public static final int actionbarex_common_av_left4 = 2131296338;
    public static final int actionbarex_common_av_left5 = 2131296339;
    public static final int actionbarex_common_av_right1 = 2131296340;
    public static final int actionbarex_common_av_right2 = 2131296341;
    public static final int actionbarex_common_av_right3 = 2131296342;
    public static final int actionbarex_common_av_right4 = 2131296343;
    public static final int actionbarex_common_av_right5 = 2131296344;
    /**
     * The actionbarex_common fields from et_title at 345 to tv_title at 357 continue the same run
     * without a gap. They are ordered by the two-letter part after "common_", so et, fl, iv, ll,
     * rl and tv come in alphabetical order.
     */
    public static final int actionbarex_common_et_title = 2131296345;
    public static final int actionbarex_common_fl_title_bar_super = 2131296346;
    public static final int actionbarex_common_iv_left = 2131296347;
    public static final int actionbarex_common_iv_right = 2131296348;
    public static final int actionbarex_common_ll_left = 2131296349;
    public static final int actionbarex_common_ll_right = 2131296350;
    public static final int actionbarex_common_ll_title = 2131296351;
    public static final int actionbarex_common_rl_title_bar_search = 2131296352;
    public static final int actionbarex_common_rl_title_bar_simple = 2131296353;
    public static final int actionbarex_common_tv_left = 2131296354;
    public static final int actionbarex_common_tv_right = 2131296355;
    public static final int actionbarex_common_tv_subtitle = 2131296356;
    public static final int actionbarex_common_tv_title = 2131296357;
    public static final int actionbarex_status_bar = 2131296358;
    public static final int actionbarex_title_bar = 2131296359;
    /**
     * actions (360) follows actionbarex_title_bar (359) because "actionb" sorts before "actions",
     * 'b' being lower than 's'.
     */
    public static final int actions = 2131296360;
    public static final int activity_chooser_view_content = 2131296361;
    public static final int add = 2131296362;
    public static final int addImg = 2131296363;
    public static final int add_icon = 2131296364;
    public static final int adjust_height = 2131296365;
    public static final int adjust_width = 2131296366;
    public static final int agree = 2131296367;
    public static final int ai_loss = 2131296368;
    public static final int album_select = 2131296369;
    public static final int alertTitle = 2131296370;
    public static final int aligned = 2131296371;
    /**
     * all and always sit at 372 and 373. Names such as these and never (1046) or ifRoom (723) are
     * plain int constants here. Nothing in this class ties them to any behaviour, so their meaning
     * comes only from the code that reads them.
     */
    public static final int all = 2131296372;
    public static final int always = 2131296373;
    public static final int animateToEnd = 2131296374;
    public static final int animateToStart = 2131296375;
    public static final int answer = 2131296376;
    public static final int answer_layout = 2131296377;
    public static final int anxiousIcon = 2131296378;
    public static final int app_nav = 2131296379;
    public static final int arrow = 2131296380;
    public static final int arrow1 = 2131296381;
    public static final int arrow2 = 2131296382;
    public static final int arrow_x = 2131296383;
    /**
     * asConfigured (384) sorts after arrow_x (383) and before async (385). It falls after arrow_x
     * because 's' follows 'r'. It falls before async because the capital 'C' in "asC" is lower
     * than 'y' in "asy".
     */
    public static final int asConfigured = 2131296384;
    public static final int async = 2131296385;
    public static final int authen_fuzhu_tag = 2131296386;
    public static final int auto = 2131296387;
    public static final int autoComplete = 2131296388;
    public static final int autoCompleteToEnd = 2131296389;
    public static final int autoCompleteToStart = 2131296390;
    public static final int back = 2131296391;
    public static final int back_chick_btn = 2131296392;
    public static final int back_lid_btn = 2131296393;
    public static final int back_lid_glass = 2131296394;
    public static final int backhome = 2131296395;
    public static final int baidu = 2131296396;
    /**
     * baidu is 2131296396 and base_back is 2131296400, so 397, 398 and 399 are unassigned between
     * them. base_back, base_content and base_head come before baseline (403) because '_' has a
     * lower code than 'l'.
     */
    public static final int base_back = 2131296400;
    public static final int base_content = 2131296401;
    public static final int base_head = 2131296402;
    public static final int baseline = 2131296403;
    /**
     * beginning at 405 skips 404 after baseline, and bill_layout at 407 skips 406 after beginning.
     * Two single-number holes in a row mean that the count of fields between two names is not
     * their value difference. From baseline to bill_layout the difference is 4, yet beginning is
     * the only field between them.
     */
    public static final int beginning = 2131296405;
    public static final int bill_layout = 2131296407;
    public static final int bill_text = 2131296408;
    public static final int bill_title = 2131296409;
    public static final int blocking = 2131296410;
    public static final int bold = 2131296411;
    public static final int bottom = 2131296412;
    public static final int bottomBar = 2131296413;
    public static final int bottomDivider = 2131296414;
    public static final int bottomLine = 2131296416;
    public static final int bottom_layout = 2131296418;
    public static final int bounce = 2131296419;
    public static final int breadcrumbs_view = 2131296420;
    public static final int break_view = 2131296421;
    public static final int browser_select_count = 2131296422;
    public static final int bt_confirm = 2131296423;
    public static final int bt_exit = 2131296424;
    public static final int bt_login = 2131296425;
    public static final int bt_next = 2131296426;
    public static final int bt_photo_album_cias = 2131296427;
    public static final int bt_vas_cancel = 2131296428;
    public static final int bt_vas_take_photo = 2131296429;
    /**
     * btn1, btn2 and btn3 take 430, 431 and 432. btnAffirm follows at 433 because digits sort
     * before capitals ('3' is 51, 'A' is 65). The btn-plus-capital names such as btnBeta and btnQa
     * then run in letter order to btnViewStub at 439.
     */
    public static final int btn1 = 2131296430;
    public static final int btn2 = 2131296431;
    public static final int btn3 = 2131296432;
    public static final int btnAffirm = 2131296433;
    public static final int btnBeta = 2131296434;
    public static final int btnDevelop = 2131296435;
    public static final int btnProduce = 2131296436;
    public static final int btnQa = 2131296437;
    public static final int btnRightChronometer = 2131296438;
    public static final int btnViewStub = 2131296439;
    /**
     * The btn_ fields, from btn_agree at 440 onward, come after every btn-plus-capital name
     * because '_' is higher than each capital letter. They are unrelated to the capital-B Btn_
     * fields near the top of the list.
     */
    public static final int btn_agree = 2131296440;
    public static final int btn_bread = 2131296441;
    /**
     * btn_cancel (442) sits directly before btn_cancel_scan (443) by the prefix rule. btn_commit
     * (445) and btn_detail (447) leave 446 unused. btn_no_agree (450) and btn_reload (453) leave
     * 451 and 452 unused.
     */
    public static final int btn_cancel = 2131296442;
    public static final int btn_cancel_scan = 2131296443;
    public static final int btn_claim = 2131296444;
    public static final int btn_commit = 2131296445;
    public static final int btn_detail = 2131296447;
    public static final int btn_exam = 2131296448;
    public static final int btn_left = 2131296449;
    public static final int btn_no_agree = 2131296450;
    public static final int btn_reload = 2131296453;
    public static final int btn_right = 2131296454;
    public static final int btn_simulation = 2131296455;
    /**
     * busGuide, busImage and busImage1 are 457, 458 and 459. busImage and busImage1 differ by one
     * because one name is a prefix of the other with nothing sorting between them. The same
     * pattern repeats for driverImage/driverImage1 and walkImage/walkImage1.
     */
    public static final int busGuide = 2131296457;
    public static final int busImage = 2131296458;
    public static final int busImage1 = 2131296459;
    public static final int button = 2131296460;
    public static final int button2 = 2131296461;
    public static final int buttonPanel = 2131296462;
    public static final int callLayout = 2131296464;
    public static final int camera = 2131296465;
    public static final int camera_container = 2131296466;
    /**
     * cancel (467) and cancle (469) are two separate fields whose names differ by swapped letters.
     * cancelText (468) lies between them because "cance" sorts before "cancl", 'e' being lower
     * than 'l'. Code meant for one of the two would get a value 2 away if it used the other.
     */
    public static final int cancel = 2131296467;
    public static final int cancelText = 2131296468;
    public static final int cancle = 2131296469;
    public static final int carNoText = 2131296470;
    public static final int car_choice_list = 2131296471;
    public static final int car_choice_parts = 2131296472;
    public static final int car_choice_tab = 2131296473;
    public static final int car_choice_text = 2131296474;
    public static final int car_choice_time = 2131296475;
    public static final int car_choice_viewpager = 2131296476;
    public static final int car_img = 2131296477;
    public static final int car_lid_btn = 2131296478;
    public static final int car_lid_glass = 2131296479;
    public static final int car_roof_btn = 2131296480;
    public static final int car_roof_glass = 2131296481;
    public static final int carchoice_version_text = 2131296482;
    /**
     * caseNoTitle (483) and catNo (484) are ordered on the third letter, 's' before 't'. The
     * capital 'N' plays no part in the order.
     */
    public static final int caseNoTitle = 2131296483;
    public static final int catNo = 2131296484;
    public static final int cb_task_time = 2131296485;
    public static final int center = 2131296486;
    public static final int center_line = 2131296488;
    public static final int chain = 2131296490;
    public static final int chains = 2131296491;
    public static final int change = 2131296492;
    public static final int change_style = 2131296493;
    public static final int check = 2131296494;
    public static final int check_container = 2131296495;
    public static final int check_text = 2131296496;
    public static final int checkbox = 2131296497;
    public static final int checkbox_item_file_list = 2131296498;
    public static final int checkbox_layout = 2131296499;
    public static final int checked = 2131296500;
    public static final int chronometer = 2131296501;
    public static final int circularProgressView = 2131296502;
    public static final int clickLayout = 2131296503;
    /**
     * close is 2131296506, two past clickLayout at 503, so 504 and 505 are unassigned. closeStub
     * (507) follows close by the prefix rule. close_task (508) comes after closeStub because
     * capital 'S' sorts before '_'.
     */
    public static final int close = 2131296506;
    public static final int closeStub = 2131296507;
    public static final int close_task = 2131296508;
    public static final int collapseActionView = 2131296509;
    public static final int company = 2131296510;
    public static final int confirm = 2131296511;
    public static final int constraint = 2131296512;
    public static final int contact = 2131296513;
    public static final int container = 2131296514;
    public static final int content = 2131296515;
    public static final int content2 = 2131296516;
    public static final int contentPanel = 2131296517;
    public static final int contentView = 2131296518;
    public static final int content_right = 2131296519;
    public static final int coordinator = 2131296521;
    public static final int coordinator_layout = 2131296522;
    public static final int coppy_layout = 2131296523;
    public static final int copy = 2131296524;
    public static final int corner = 2131296525;
    public static final int corner_icon = 2131296526;
    public static final int cos = 2131296527;
    public static final int count_no = 2131296528;
    public static final int custom = 2131296530;
    public static final int customPanel = 2131296531;
    public static final int customer = 2131296532;
    public static final int dark = 2131296533;
    /**
     * dataBinding (534) follows dark (533) because the third letters are 'r' and 't'. Differences
     * in capital letters deeper in a name only matter once the letters before them are equal.
     */
    public static final int dataBinding = 2131296534;
    public static final int date = 2131296535;
    public static final int dateView = 2131296536;
    public static final int day = 2131296537;
    public static final int decelerate = 2131296538;
    public static final int decelerateAndComplete = 2131296539;
    public static final int decor_content_parent = 2131296540;
    public static final int default_activity_button = 2131296541;
    public static final int delete = 2131296542;
    public static final int deltaRelative = 2131296543;
    public static final int descText = 2131296545;
    public static final int design_bottom_sheet = 2131296546;
    public static final int design_menu_item_action_area = 2131296547;
    public static final int design_menu_item_action_area_stub = 2131296548;
    public static final int design_menu_item_text = 2131296549;
    public static final int design_navigation_view = 2131296550;
    public static final int dial = 2131296551;
    /**
     * The dialog_body fields from back at 552 to roof at 563 are consecutive, twelve values for
     * twelve names. They are ordered as text, so left_back, left_front and left_middle come before
     * right_back. right_mid (562) is spelled differently from left_middle (559) and must be used
     * as written.
     */
    public static final int dialog_body_back = 2131296552;
    public static final int dialog_body_bottom = 2131296553;
    public static final int dialog_body_cancel = 2131296554;
    public static final int dialog_body_confirm = 2131296555;
    public static final int dialog_body_front = 2131296556;
    public static final int dialog_body_left_back = 2131296557;
    public static final int dialog_body_left_front = 2131296558;
    public static final int dialog_body_left_middle = 2131296559;
    public static final int dialog_body_right_back = 2131296560;
    public static final int dialog_body_right_front = 2131296561;
    public static final int dialog_body_right_mid = 2131296562;
    public static final int dialog_body_roof = 2131296563;
    public static final int dialog_button = 2131296564;
    public static final int dialog_parent = 2131296565;
    public static final int dialog_view = 2131296566;
    /**
     * disableHome jumps to 569 from dialog_view at 566, leaving 567 and 568 unassigned.
     * distanceTimeText at 572 then leaves 570 and 571 unassigned after disableHome.
     */
    public static final int disableHome = 2131296569;
    public static final int distanceTimeText = 2131296572;
    public static final int distance_text1 = 2131296573;
    public static final int distance_text2 = 2131296574;
    /**
     * divider, divider0, divider1 and divider2 hold 575 to 578. The bare name sorts first by the
     * prefix rule, then the digit suffixes in order. Here divider0 is divider + 1 and divider2 is
     * divider + 3, which holds only while no other name sorts between them.
     */
    public static final int divider = 2131296575;
    public static final int divider0 = 2131296576;
    public static final int divider1 = 2131296577;
    public static final int divider2 = 2131296578;
    public static final int dragDown = 2131296579;
    public static final int dragEnd = 2131296580;
    public static final int dragLeft = 2131296581;
    public static final int dragRight = 2131296582;
    public static final int dragStart = 2131296583;
    public static final int dragUp = 2131296584;
    public static final int drawer_layout = 2131296585;
    public static final int driverGuide = 2131296586;
    public static final int driverImage = 2131296587;
    public static final int driverImage1 = 2131296588;
    public static final int easeIn = 2131296589;
    public static final int easeInOut = 2131296590;
    public static final int easeOut = 2131296591;
    /**
     * editText (592) and edit_query (593) are ordered by the capital 'T' sorting before '_'.
     * emptyLayout (594) follows them because "ed" sorts before "em".
     */
    public static final int editText = 2131296592;
    public static final int edit_query = 2131296593;
    public static final int emptyLayout = 2131296594;
    public static final int empty_content = 2131296595;
    public static final int empty_text = 2131296596;
    public static final int end = 2131296598;
    public static final int endBlock = 2131296599;
    public static final int endLocation = 2131296600;
    public static final int endTimeText = 2131296601;
    public static final int ep_img = 2131296604;
    public static final int errorPage = 2131296605;
    public static final int etConfigBaseUrl = 2131296606;
    public static final int etConfigBaseUrl2 = 2131296607;
    public static final int et_address = 2131296608;
    public static final int et_loss_detail_search = 2131296609;
    public static final int et_phone = 2131296610;
    public static final int et_pwd = 2131296611;
    public static final int et_pwd_again = 2131296612;
    public static final int et_pwd_pre = 2131296613;
    public static final int et_verification_code = 2131296614;
    public static final int et_verifyCode = 2131296615;
    public static final int examLayout = 2131296616;
    public static final int exam_text = 2131296617;
    public static final int exit = 2131296618;
    /**
     * exo_artwork at 2131296620 leaves 619 unassigned after exit at 618. The exo_ fields then run
     * without a gap to exo_subtitles at 637, ordered as text. For example, exo_controller (622)
     * comes before exo_controller_placeholder (623).
     */
    public static final int exo_artwork = 2131296620;
    public static final int exo_content_frame = 2131296621;
    public static final int exo_controller = 2131296622;
    public static final int exo_controller_placeholder = 2131296623;
    public static final int exo_duration = 2131296624;
    public static final int exo_ffwd = 2131296625;
    public static final int exo_next = 2131296626;
    public static final int exo_overlay = 2131296627;
    public static final int exo_pause = 2131296628;
    public static final int exo_play = 2131296629;
    public static final int exo_position = 2131296630;
    public static final int exo_prev = 2131296631;
    public static final int exo_progress = 2131296632;
    public static final int exo_repeat_toggle = 2131296633;
    public static final int exo_rew = 2131296634;
    public static final int exo_shuffle = 2131296635;
    public static final int exo_shutter = 2131296636;
    public static final int exo_subtitles = 2131296637;
    public static final int expand_activities_button = 2131296638;
    public static final int expanded_menu = 2131296639;
    /**
     * failImg (640) and fialLayout (641) have similar names but are separate constants. They sort
     * on the second letter, 'a' before 'i'.
     */
    public static final int failImg = 2131296640;
    public static final int fialLayout = 2131296641;
    public static final int fill = 2131296642;
    public static final int fillCenter = 2131296643;
    public static final int fillEnd = 2131296644;
    public static final int fillStart = 2131296645;
    /**
     * filled is 648, three past fillStart at 645, so 646 and 647 are unassigned. fill, fillCenter,
     * fillEnd and fillStart take 642 to 645, with the bare name first and the capital-letter
     * suffixes in alphabetical order.
     */
    public static final int filled = 2131296648;
    public static final int filterView = 2131296649;
    public static final int finish = 2131296650;
    public static final int finish_layout = 2131296651;
    public static final int first_image = 2131296652;
    /**
     * fit, fitCenter, fitEnd and fitStart repeat the fill pattern at 653 to 656. fit_image (657)
     * and fit_image_relativelayout (658) come after them because '_' sorts after any capital.
     */
    public static final int fit = 2131296653;
    public static final int fitCenter = 2131296654;
    public static final int fitEnd = 2131296655;
    public static final int fitStart = 2131296656;
    public static final int fit_image = 2131296657;
    public static final int fit_image_relativelayout = 2131296658;
    public static final int fix_store = 2131296659;
    public static final int fix_store_layout = 2131296660;
    public static final int fixed = 2131296661;
    public static final int fixed_height = 2131296662;
    public static final int fixed_width = 2131296663;
    public static final int fl_content = 2131296664;
    public static final int fl_grab_order = 2131296665;
    public static final int flash = 2131296666;
    public static final int flash_img = 2131296667;
    public static final int flash_layout = 2131296668;
    public static final int flip = 2131296669;
    public static final int flow1 = 2131296670;
    public static final int flow2 = 2131296671;
    public static final int flowLayout = 2131296672;
    public static final int folder_list = 2131296673;
    public static final int footContent = 2131296674;
    public static final int forever = 2131296675;
    public static final int fragment_container_view_tag = 2131296676;
    public static final int frame = 2131296677;
    public static final int freeText = 2131296678;
    public static final int front = 2131296679;
    public static final int front_thick_btn = 2131296680;
    public static final int fuzhu_tag = 2131296681;
    public static final int gaode = 2131296682;
    public static final int gap = 2131296683;
    public static final int getFilter = 2131296684;
    public static final int getText = 2131296686;
    public static final int getVerificationCode = 2131296687;
    public static final int ghost_view = 2131296688;
    public static final int glide_custom_view_target_tag = 2131296689;
    public static final int gone = 2131296690;
    public static final int grab_root = 2131296691;
    public static final int grap = 2131296692;
    /**
     * group at 2131296695 skips 693 and 694 after grap at 692. guid_iv at 699 skips 697 and 698
     * after group_divider at 696.
     */
    public static final int group = 2131296695;
    public static final int group_divider = 2131296696;
    public static final int guid_iv = 2131296699;
    public static final int guidance_fuzhu_tag = 2131296700;
    public static final int guideView = 2131296701;
    public static final int guide_start = 2131296702;
    public static final int head = 2131296703;
    public static final int headDivider = 2131296704;
    public static final int headGuideLine = 2131296705;
    public static final int headView = 2131296706;
    public static final int head_bg_view = 2131296707;
    public static final int heart = 2131296708;
    public static final int historyView = 2131296709;
    public static final int home = 2131296710;
    public static final int homeAsUp = 2131296711;
    public static final int homeRoot = 2131296712;
    public static final int honorRequest = 2131296713;
    public static final int hour = 2131296714;
    /**
     * iamgeVIew (715), imageView (728) and imageview (738) are three distinct fields with three
     * values, and imageView1 (729) is a fourth. Each name must be used exactly as written.
     * Swapping case or letter order compiles cleanly but selects a different ID, 10 or 13 apart in
     * these cases.
     */
    public static final int iamgeVIew = 2131296715;
    public static final int ic_down = 2131296716;
    public static final int icon = 2131296717;
    public static final int icon_group = 2131296718;
    public static final int icon_only = 2131296719;
    public static final int id_ll_ok = 2131296720;
    public static final int id_ll_root = 2131296721;
    public static final int id_titleBar = 2131296722;
    public static final int ifRoom = 2131296723;
    public static final int ignore = 2131296724;
    public static final int ignoreRequest = 2131296725;
    public static final int image = 2131296726;
    public static final int imageRemark = 2131296727;
    public static final int imageView = 2131296728;
    public static final int imageView1 = 2131296729;
    /**
     * image_num is 731, leaving 730 unused after imageView1 at 729. image_num sorts after every
     * "imageV" name because 'V' (86) is lower than '_' (95). image_view_crop at 734 then skips 732
     * and 733.
     */
    public static final int image_num = 2131296731;
    public static final int image_view_crop = 2131296734;
    public static final int image_view_state_aspect_ratio = 2131296735;
    public static final int image_view_state_rotate = 2131296736;
    public static final int image_view_state_scale = 2131296737;
    public static final int imageview = 2131296738;
    public static final int imb_bread = 2131296739;
    public static final int imb_select_sdcard = 2131296740;
    /**
     * img at 741 and img_content at 745 leave 742 to 744 unassigned. img_gps at 746 and immersed
     * at 748 leave 747 unassigned.
     */
    public static final int img = 2131296741;
    public static final int img_content = 2131296745;
    public static final int img_gps = 2131296746;
    public static final int immersed = 2131296748;
    public static final int immersion_fits_layout_overlap = 2131296749;
    public static final int immersion_navigation_bar_view = 2131296750;
    public static final int immersion_status_bar_view = 2131296751;
    public static final int info = 2131296752;
    public static final int infoKey = 2131296753;
    public static final int infoValue = 2131296754;
    public static final int infoVariable = 2131296755;
    public static final int inputView = 2131296757;
    public static final int insuranceFilter = 2131296758;
    public static final int insuranceText = 2131296759;
    public static final int intelligent_classification = 2131296760;
    public static final int interceptView = 2131296761;
    public static final int invisible = 2131296762;
    public static final int ipc = 2131296763;
    public static final int italic = 2131296764;
    /**
     * The item_confirm fields from part_amount at 765 to yuan_code at 776 run without a gap. They
     * are grouped by the word after "confirm_": part, repair, work_time, then yuan.
     */
    public static final int item_confirm_part_amount = 2131296765;
    public static final int item_confirm_part_name = 2131296766;
    public static final int item_confirm_part_serial = 2131296767;
    public static final int item_confirm_part_total_price = 2131296768;
    public static final int item_confirm_repair_name = 2131296769;
    public static final int item_confirm_repair_part_price = 2131296770;
    public static final int item_confirm_repair_serial = 2131296771;
    public static final int item_confirm_repair_total_price = 2131296772;
    public static final int item_confirm_work_time_name = 2131296773;
    public static final int item_confirm_work_time_serial = 2131296774;
    public static final int item_confirm_work_time_total_price = 2131296775;
    public static final int item_confirm_yuan_code = 2131296776;
    public static final int item_navi_name = 2131296777;
    public static final int item_navi_warn = 2131296778;
    public static final int item_root = 2131296779;
    public static final int item_touch_helper_previous_elevation = 2131296780;
    /**
     * ivBack (781) and ivMenu (782) come before iv_add (783), since capitals sort before '_'. The
     * iv_ run then continues without a gap to iv_work_time_project at 812.
     */
    public static final int ivBack = 2131296781;
    public static final int ivMenu = 2131296782;
    public static final int iv_add = 2131296783;
    public static final int iv_basic_info = 2131296784;
    public static final int iv_clear = 2131296785;
    public static final int iv_close = 2131296786;
    public static final int iv_delete = 2131296787;
    public static final int iv_dot = 2131296788;
    public static final int iv_download = 2131296789;
    public static final int iv_empty = 2131296790;
    public static final int iv_head = 2131296791;
    public static final int iv_icon_location = 2131296792;
    public static final int iv_insuranceType = 2131296793;
    public static final int iv_item_file_select_left = 2131296794;
    public static final int iv_item_file_select_right = 2131296795;
    public static final int iv_loading = 2131296796;
    public static final int iv_location = 2131296797;
    public static final int iv_logo = 2131296798;
    public static final int iv_order_type = 2131296799;
    public static final int iv_part_price = 2131296800;
    public static final int iv_parts_detail = 2131296801;
    public static final int iv_parts_project = 2131296802;
    public static final int iv_photo = 2131296803;
    public static final int iv_picture = 2131296804;
    public static final int iv_play = 2131296805;
    public static final int iv_repair_detail = 2131296806;
    public static final int iv_repair_project = 2131296807;
    public static final int iv_reupload = 2131296808;
    public static final int iv_selected = 2131296809;
    public static final int iv_selected_project_close = 2131296810;
    public static final int iv_work_time_detail = 2131296811;
    public static final int iv_work_time_project = 2131296812;
    public static final int jumText = 2131296813;
    public static final int jumpLayout = 2131296814;
    public static final int jumpStub = 2131296815;
    public static final int jumpToEnd = 2131296816;
    public static final int jumpToStart = 2131296817;
    public static final int jump_learn = 2131296818;
    public static final int kanner = 2131296819;
    public static final int keyboard_layout = 2131296820;
    public static final int kitp_fuzhu_tag = 2131296821;
    public static final int labeled = 2131296822;
    public static final int largeLabel = 2131296823;
    public static final int layout = 2131296824;
    public static final int layout1 = 2131296825;
    public static final int layout_aspect_ratio = 2131296826;
    public static final int layout_rotate_wheel = 2131296827;
    public static final int layout_scale_wheel = 2131296828;
    public static final int lean_and_exam = 2131296829;
    public static final int learn = 2131296830;
    public static final int least_num = 2131296831;
    /**
     * left (832) comes first by the prefix rule, then leftBar, leftGuideLine and leftLine with
     * capital suffixes, then the left_ fields from 836. left_back (837) precedes left_back_btn
     * (838), which precedes left_back_door_btn (839), each step only a prefix extension.
     */
    public static final int left = 2131296832;
    public static final int leftBar = 2131296833;
    public static final int leftGuideLine = 2131296834;
    public static final int leftLine = 2131296835;
    public static final int left_arrow = 2131296836;
    public static final int left_back = 2131296837;
    public static final int left_back_btn = 2131296838;
    public static final int left_back_door_btn = 2131296839;
    public static final int left_back_glass = 2131296840;
    public static final int left_back_lighter = 2131296841;
    public static final int left_front_btn = 2131296842;
    public static final int left_front_door_btn = 2131296843;
    public static final int left_front_glass = 2131296844;
    public static final int left_front_lighter = 2131296845;
    public static final int left_img = 2131296846;
    public static final int light = 2131296847;
    public static final int light_img = 2131296848;
    public static final int line = 2131296849;
    public static final int line1 = 2131296850;
    public static final int line2 = 2131296851;
    public static final int line3 = 2131296852;
    public static final int line_3c = 2131296853;
    public static final int linear = 2131296854;
    public static final int linear_wheel = 2131296855;
    public static final int listMode = 2131296856;
    public static final int listView = 2131296857;
    public static final int list_item = 2131296858;
    public static final int liveEvent = 2131296859;
    public static final int live_root = 2131296860;
    /**
     * The ll_ fields from ll_about_us at 861 to ll_verify_code at 874 are consecutive.
     * ll_set_white_list (868) and ll_set_white_list_text (869) are adjacent by the prefix rule.
     */
    public static final int ll_about_us = 2131296861;
    public static final int ll_accounts_security = 2131296862;
    public static final int ll_change_base_url = 2131296863;
    public static final int ll_check = 2131296864;
    public static final int ll_content = 2131296865;
    public static final int ll_loss_detail_search = 2131296866;
    public static final int ll_root = 2131296867;
    public static final int ll_set_white_list = 2131296868;
    public static final int ll_set_white_list_text = 2131296869;
    public static final int ll_sheet_behavior = 2131296870;
    public static final int ll_show_map = 2131296871;
    public static final int ll_user_info = 2131296872;
    public static final int ll_verification_code = 2131296873;
    public static final int ll_verify_code = 2131296874;
    /**
     * The four load_more fields take 875 to 878, ordered by the word after "load_", so complete,
     * end, fail, then loading. load_more_loading_view comes last because "loading" sorts after
     * "load_" names of the same stem.
     */
    public static final int load_more_load_complete_view = 2131296875;
    public static final int load_more_load_end_view = 2131296876;
    public static final int load_more_load_fail_view = 2131296877;
    public static final int load_more_loading_view = 2131296878;
    public static final int loading = 2131296879;
    public static final int loadingLayout = 2131296880;
    public static final int loadingView = 2131296881;
    public static final int loading_progress = 2131296882;
    public static final int loading_text = 2131296883;
    public static final int location = 2131296884;
    public static final int logo = 2131296885;
    public static final int longImg = 2131296886;
    /**
     * lossRecyclerView (887) through loss_total (1007) form one block of 121 fields holding 121
     * consecutive values with no holes. lossRecyclerView sorts ahead of all loss_ names because
     * 'R' is lower than '_'. In this block alone, a field's offset from lossRecyclerView equals
     * its position in the list.
     */
    public static final int lossRecyclerView = 2131296887;
    public static final int loss_bottom = 2131296888;
    public static final int loss_cache = 2131296889;
    public static final int loss_car_choice = 2131296890;
    public static final int loss_choice_content = 2131296891;
    public static final int loss_confirm_car_model = 2131296892;
    public static final int loss_confirm_car_number = 2131296893;
    public static final int loss_confirm_repair_company = 2131296894;
    public static final int loss_container = 2131296895;
    public static final int loss_count = 2131296896;
    public static final int loss_detail_bottom = 2131296897;
    public static final int loss_detail_container = 2131296898;
    public static final int loss_detail_search = 2131296899;
    public static final int loss_detail_search_delete = 2131296900;
    public static final int loss_fuzhu_tag = 2131296901;
    public static final int loss_garage = 2131296902;
    public static final int loss_group_name = 2131296903;
    public static final int loss_group_spinner = 2131296904;
    public static final int loss_head_detail_group = 2131296905;
    public static final int loss_head_navi = 2131296906;
    public static final int loss_head_parts = 2131296907;
    public static final int loss_head_platform = 2131296908;
    public static final int loss_head_repair = 2131296909;
    public static final int loss_head_work_time = 2131296910;
    public static final int loss_info_area = 2131296911;
    public static final int loss_info_brand = 2131296912;
    public static final int loss_info_company = 2131296913;
    public static final int loss_info_group = 2131296914;
    public static final int loss_info_list = 2131296915;
    public static final int loss_info_model = 2131296916;
    public static final int loss_info_number = 2131296917;
    public static final int loss_info_part = 2131296918;
    public static final int loss_info_series = 2131296919;
    public static final int loss_info_stru = 2131296920;
    public static final int loss_info_vin = 2131296921;
    public static final int loss_item_prices = 2131296922;
    public static final int loss_last_basic = 2131296923;
    public static final int loss_last_basic_view = 2131296924;
    public static final int loss_last_item_count = 2131296925;
    public static final int loss_last_item_key = 2131296926;
    public static final int loss_last_item_value = 2131296927;
    public static final int loss_last_outRepair = 2131296928;
    public static final int loss_last_outRepair_view = 2131296929;
    public static final int loss_last_part = 2131296930;
    public static final int loss_last_part_price = 2131296931;
    public static final int loss_last_part_view = 2131296932;
    public static final int loss_last_repair_price = 2131296933;
    /**
     * loss_last_workTim (934) is followed by loss_last_workTim_price (935) and
     * loss_last_workTim_view (936) by the prefix rule. The stem is spelled "workTim" in all three
     * and must be used that way.
     */
    public static final int loss_last_workTim = 2131296934;
    public static final int loss_last_workTim_price = 2131296935;
    public static final int loss_last_workTim_view = 2131296936;
    public static final int loss_list_count = 2131296937;
    public static final int loss_list_expand = 2131296938;
    public static final int loss_list_manpowers = 2131296939;
    public static final int loss_list_name = 2131296940;
    public static final int loss_list_parts = 2131296941;
    public static final int loss_list_repairs = 2131296942;
    public static final int loss_next = 2131296943;
    public static final int loss_next_container = 2131296944;
    public static final int loss_offer = 2131296945;
    public static final int loss_popup_content = 2131296946;
    public static final int loss_popup_delete = 2131296947;
    /**
     * loss_project_edit_add_item (948) and loss_project_edit_add_item_text (949) sort before
     * loss_project_edit_item_add (950) because "add" sorts before "item". Names built from the
     * same words in a different order land in different places and hold unrelated values.
     */
    public static final int loss_project_edit_add_item = 2131296948;
    public static final int loss_project_edit_add_item_text = 2131296949;
    public static final int loss_project_edit_item_add = 2131296950;
    public static final int loss_project_edit_item_center_price = 2131296951;
    public static final int loss_project_edit_item_center_textview = 2131296952;
    public static final int loss_project_edit_item_code = 2131296953;
    public static final int loss_project_edit_item_delete = 2131296954;
    public static final int loss_project_edit_item_fee_price = 2131296955;
    public static final int loss_project_edit_item_fee_textview = 2131296956;
    public static final int loss_project_edit_item_guide_price = 2131296957;
    public static final int loss_project_edit_item_guide_textview = 2131296958;
    public static final int loss_project_edit_item_manage_price = 2131296959;
    public static final int loss_project_edit_item_manage_textview = 2131296960;
    public static final int loss_project_edit_item_manpower_count = 2131296961;
    public static final int loss_project_edit_item_manpower_count_textview = 2131296962;
    public static final int loss_project_edit_item_manpower_unitprice = 2131296963;
    public static final int loss_project_edit_item_manpower_unitprice_textview = 2131296964;
    public static final int loss_project_edit_item_name_code = 2131296965;
    public static final int loss_project_edit_item_native_price = 2131296966;
    public static final int loss_project_edit_item_native_price_title = 2131296967;
    public static final int loss_project_edit_item_price = 2131296968;
    public static final int loss_project_edit_item_query_image = 2131296969;
    public static final int loss_project_edit_item_reduce = 2131296970;
    public static final int loss_project_edit_item_reduce_price = 2131296971;
    public static final int loss_project_edit_item_survey_price = 2131296972;
    public static final int loss_project_edit_item_value = 2131296973;
    public static final int loss_project_edit_outRepair = 2131296974;
    public static final int loss_project_edit_outRepair_add = 2131296975;
    public static final int loss_project_edit_outRepair_view = 2131296976;
    public static final int loss_project_edit_out_repair_item = 2131296977;
    public static final int loss_project_edit_part = 2131296978;
    public static final int loss_project_edit_part_add = 2131296979;
    public static final int loss_project_edit_part_item = 2131296980;
    public static final int loss_project_edit_part_view = 2131296981;
    public static final int loss_project_edit_viewStub = 2131296982;
    public static final int loss_project_edit_workTim = 2131296983;
    public static final int loss_project_edit_workTim_add = 2131296984;
    public static final int loss_project_edit_workTim_view = 2131296985;
    public static final int loss_project_edit_work_time_item = 2131296986;
    public static final int loss_project_name_number = 2131296987;
    public static final int loss_project_title = 2131296988;
    public static final int loss_rule_body_item_key = 2131296989;
    public static final int loss_rule_body_item_value = 2131296990;
    public static final int loss_rule_content = 2131296991;
    public static final int loss_rule_item = 2131296992;
    public static final int loss_rule_item_body = 2131296993;
    public static final int loss_rule_item_title = 2131296994;
    public static final int loss_search = 2131296995;
    public static final int loss_search_car_group_list = 2131296996;
    public static final int loss_search_car_group_title = 2131296997;
    public static final int loss_search_confirm = 2131296998;
    public static final int loss_search_delete = 2131296999;
    public static final int loss_search_edit = 2131297000;
    public static final int loss_search_edit_layout = 2131297001;
    public static final int loss_search_list = 2131297002;
    public static final int loss_search_next = 2131297003;
    public static final int loss_search_none = 2131297004;
    public static final int loss_search_radio = 2131297005;
    public static final int loss_search_title = 2131297006;
    public static final int loss_total = 2131297007;
    /**
     * mListView takes 2131297008, one past loss_total, so the lowercase-m names start directly
     * after the loss block. manage_price_rate (1009) comes after mListView because capital 'L' is
     * lower than 'a'.
     */
    public static final int mListView = 2131297008;
    public static final int manage_price_rate = 2131297009;
    public static final int manage_price_rate_text = 2131297010;
    public static final int map = 2131297011;
    public static final int mapView = 2131297012;
    public static final int masked = 2131297014;
    public static final int menu_crop = 2131297015;
    public static final int menu_loader = 2131297016;
    public static final int message = 2131297017;
    public static final int messageText = 2131297018;
    public static final int middle = 2131297019;
    public static final int mini = 2131297020;
    public static final int minute = 2131297021;
    public static final int mixed = 2131297022;
    public static final int month = 2131297023;
    public static final int more = 2131297024;
    public static final int more_img = 2131297025;
    public static final int motion_base = 2131297026;
    public static final int msg_icon = 2131297027;
    /**
     * mtrl_child_content_container is 1029, leaving 1028 unused after msg_icon at 1027.
     * mtrl_internal_children_alpha_tag (1030) follows it, ordered by "c" before "i".
     */
    public static final int mtrl_child_content_container = 2131297029;
    public static final int mtrl_internal_children_alpha_tag = 2131297030;
    public static final int multiply = 2131297031;
    public static final int musicSeekBar = 2131297032;
    public static final int name = 2131297033;
    public static final int nameView = 2131297034;
    public static final int name_container = 2131297035;
    public static final int nav_view = 2131297036;
    public static final int navi_btn = 2131297037;
    public static final int navi_item_count = 2131297038;
    public static final int navi_item_text = 2131297039;
    public static final int navi_price_container = 2131297040;
    public static final int navi_recycle = 2131297041;
    public static final int navi_type_image = 2131297042;
    public static final int navigation_header_container = 2131297043;
    public static final int negativeBtn = 2131297044;
    public static final int negativeLayout = 2131297045;
    public static final int never = 2131297046;
    public static final int new_version = 2131297047;
    public static final int nextBtn = 2131297048;
    public static final int nodataText = 2131297049;
    public static final int none = 2131297050;
    public static final int normal = 2131297051;
    public static final int notification_background = 2131297052;
    public static final int notification_main_column = 2131297053;
    public static final int notification_main_column_container = 2131297054;
    public static final int numText = 2131297055;
    public static final int num_text = 2131297056;
    /**
     * off (1057) and on (1058) are separate constants one apart. Nothing here links them, so code
     * treating one as the negation of the other relies only on its own convention.
     */
    public static final int off = 2131297057;
    public static final int on = 2131297058;
    public static final int onAttachStateChangeListener = 2131297059;
    public static final int onDateChanged = 2131297060;
    public static final int order_no = 2131297062;
    public static final int ordinary = 2131297063;
    public static final int out_text = 2131297064;
    public static final int outline = 2131297065;
    public static final int outrepair_expand_text = 2131297066;
    public static final int oval = 2131297067;
    public static final int packed = 2131297068;
    public static final int padding = 2131297069;
    public static final int page_iv = 2131297070;
    public static final int parallax = 2131297071;
    public static final int parent = 2131297072;
    public static final int parentPanel = 2131297073;
    public static final int parentRelative = 2131297074;
    public static final int parent_matrix = 2131297075;
    public static final int parent_root = 2131297076;
    public static final int part_code_edit = 2131297077;
    public static final int part_count = 2131297078;
    public static final int part_divide = 2131297079;
    public static final int part_expand_text = 2131297080;
    public static final int part_orgincode = 2131297081;
    public static final int part_pop_cancel = 2131297082;
    public static final int part_price_type = 2131297083;
    public static final int part_show_pic = 2131297084;
    public static final int part_sipnner = 2131297085;
    public static final int path = 2131297086;
    public static final int pathRelative = 2131297087;
    public static final int percent = 2131297088;
    public static final int permissionIcon = 2131297089;
    public static final int permissionText = 2131297090;
    public static final int permissionsLayout = 2131297091;
    public static final int personLayout = 2131297092;
    public static final int personText = 2131297093;
    public static final int photoView = 2131297094;
    public static final int photo_wheelView = 2131297095;
    public static final int picture_id_preview = 2131297096;
    public static final int picture_left_back = 2131297097;
    public static final int picture_recycler = 2131297098;
    public static final int picture_right = 2131297099;
    public static final int picture_title = 2131297100;
    public static final int picture_tv_cancel = 2131297101;
    public static final int picture_tv_img_num = 2131297102;
    public static final int picture_tv_ok = 2131297103;
    public static final int picture_tv_photo = 2131297104;
    public static final int picture_tv_video = 2131297105;
    public static final int pin = 2131297106;
    public static final int plate_version_text = 2131297107;
    public static final int pop_cancel = 2131297109;
    public static final int pop_choice_photo = 2131297110;
    public static final int pop_take_photo = 2131297111;
    public static final int popupItemIcon = 2131297112;
    public static final int popupItemText = 2131297113;
    public static final int popup_fits_deptAuthenPrice = 2131297114;
    public static final int popup_fits_deptGuidancePrice = 2131297115;
    public static final int popup_fits_deptKitPrice = 2131297116;
    public static final int popup_fits_deptRetailLimitPrice = 2131297117;
    public static final int popup_fits_deptRetailPrice = 2131297118;
    public static final int popup_fits_fitsCode = 2131297119;
    public static final int popup_fits_fitsName = 2131297120;
    public static final int popup_fits_shieldPrice = 2131297121;
    public static final int popup_selected_project_textview = 2131297122;
    public static final int position = 2131297123;
    public static final int positiveBtn = 2131297124;
    public static final int positiveLayout = 2131297125;
    public static final int postLayout = 2131297126;
    public static final int previewView = 2131297127;
    public static final int preview_image = 2131297128;
    public static final int preview_pager = 2131297129;
    public static final int price_container = 2131297130;
    public static final int price_error_container = 2131297131;
    public static final int price_error_text = 2131297132;
    public static final int problem_text = 2131297133;
    /**
     * progress (1134), progressBar (1135), progress_bar (1136) and progress_circular (1137) are
     * four different fields. progressBar and progress_bar differ only by case and an underscore
     * but are distinct values one apart, so either one compiles where the other was meant.
     */
    public static final int progress = 2131297134;
    public static final int progressBar = 2131297135;
    public static final int progress_bar = 2131297136;
    public static final int progress_circular = 2131297137;
    public static final int progress_horizontal = 2131297138;
    public static final int promptLayout = 2131297139;
    public static final int promptView = 2131297140;
    public static final int promptViewText = 2131297141;
    public static final int protect = 2131297142;
    public static final int protocolLayout = 2131297143;
    public static final int qrcoder_view = 2131297145;
    public static final int radio = 2131297146;
    public static final int radio1 = 2131297147;
    public static final int radio2 = 2131297148;
    public static final int radioGroup = 2131297149;
    /**
     * rb_parts at 2131297151 skips 150 after radioGroup at 149. rb_ names follow the radio names
     * because 'b' is higher than 'a'.
     */
    public static final int rb_parts = 2131297151;
    public static final int rb_repair = 2131297152;
    public static final int rb_task_time = 2131297153;
    public static final int rc_search_list = 2131297154;
    public static final int rcv_file_list = 2131297155;
    public static final int rcv_pop_select_sdcard = 2131297156;
    public static final int readed_icon = 2131297157;
    public static final int realTime = 2131297158;
    public static final int recall_close_task = 2131297159;
    public static final int recall_trans = 2131297160;
    public static final int recordLayout = 2131297161;
    public static final int rectangle = 2131297162;
    public static final int rectangles = 2131297163;
    public static final int recyclerView = 2131297164;
    public static final int reduce_text = 2131297165;
    public static final int refresh = 2131297166;
    public static final int refuse = 2131297167;
    public static final int repair_count = 2131297168;
    public static final int reset_phone = 2131297169;
    public static final int reset_pwd = 2131297170;
    public static final int result = 2131297171;
    public static final int result_statu2_tv = 2131297172;
    public static final int result_statu_tv = 2131297173;
    public static final int retail_fuzhu_tag = 2131297175;
    public static final int retaillimit_fuzhu_tag = 2131297176;
    public static final int return_btn = 2131297177;
    public static final int reverseSawtooth = 2131297178;
    public static final int rg = 2131297179;
    public static final int right = 2131297180;
    public static final int rightGuideLine = 2131297181;
    public static final int rightLine = 2131297182;
    public static final int rightText = 2131297183;
    public static final int right_arrow = 2131297184;
    public static final int right_back_btn = 2131297185;
    public static final int right_back_door_btn = 2131297186;
    public static final int right_back_glass = 2131297187;
    public static final int right_back_lighter = 2131297188;
    public static final int right_front_btn = 2131297189;
    public static final int right_front_door_btn = 2131297190;
    public static final int right_front_glass = 2131297191;
    public static final int right_front_lighter = 2131297192;
    public static final int right_icon = 2131297193;
    public static final int right_img = 2131297194;
    public static final int right_side = 2131297195;
    public static final int ring = 2131297196;
    public static final int ringImage = 2131297197;
    public static final int ring_layout = 2131297198;
    public static final int ring_text = 2131297199;
    public static final int riskMan = 2131297200;
    /**
     * rl_accept_order at 1202 skips 1201 after riskMan at 1200. The rl_popup_fits fields (1212 to
     * 1216) come before rl_popup_shieldPrice (1217) because "f" sorts before "s".
     */
    public static final int rl_accept_order = 2131297202;
    public static final int rl_add_to_confirm = 2131297203;
    public static final int rl_add_to_content = 2131297204;
    public static final int rl_add_to_title = 2131297205;
    public static final int rl_bottom = 2131297206;
    public static final int rl_first_image = 2131297207;
    public static final int rl_head = 2131297208;
    public static final int rl_loss_detail_title_popup = 2131297209;
    public static final int rl_offline_protection = 2131297210;
    public static final int rl_picture_title = 2131297211;
    public static final int rl_popup_fits_deptAuthenPrice = 2131297212;
    public static final int rl_popup_fits_deptGuidancePrice = 2131297213;
    public static final int rl_popup_fits_deptKitPrice = 2131297214;
    public static final int rl_popup_fits_deptRetailLimitPrice = 2131297215;
    public static final int rl_popup_fits_deptRetailPrice = 2131297216;
    public static final int rl_popup_shieldPrice = 2131297217;
    public static final int rl_reverse_leakage_confirm = 2131297218;
    public static final int rl_reverse_leakage_content = 2131297219;
    public static final int rl_reverse_leakage_title = 2131297220;
    public static final int rl_title = 2131297221;
    public static final int rl_update_city = 2131297222;
    public static final int rl_update_version = 2131297223;
    public static final int root = 2131297224;
    public static final int rootView = 2131297225;
    public static final int rotate = 2131297226;
    public static final int rotate2 = 2131297227;
    public static final int rotateView = 2131297228;
    public static final int rotate_scroll_wheel = 2131297229;
    public static final int route_map = 2131297230;
    public static final int rule = 2131297231;
    public static final int rv = 2131297232;
    public static final int rv_bottom = 2131297233;
    public static final int rv_choice_parts_detail = 2131297234;
    public static final int rv_loss_confirm_parts = 2131297235;
    public static final int rv_loss_confirm_repair = 2131297236;
    public static final int rv_loss_confirm_work_time = 2131297237;
    public static final int rv_loss_parts_assistant = 2131297238;
    public static final int rv_loss_parts_main = 2131297239;
    public static final int rv_loss_task_time_assistant = 2131297240;
    public static final int rv_loss_task_time_main = 2131297241;
    public static final int rv_select_part = 2131297242;
    public static final int rv_select_repair = 2131297243;
    public static final int rv_select_work_time = 2131297244;
    public static final int sampleLayout = 2131297245;
    public static final int save = 2131297246;
    public static final int save_image_matrix = 2131297247;
    public static final int save_non_transition_alpha = 2131297248;
    public static final int save_scale_type = 2131297249;
    public static final int sawtooth = 2131297250;
    public static final int scale_scroll_wheel = 2131297251;
    public static final int scan = 2131297252;
    public static final int scan_view = 2131297253;
    public static final int screen = 2131297254;
    /**
     * scrollIndicatorDown at 1256 skips 1255 after screen at 1254. scrollView (1258), scrollView1
     * (1259), scrollable (1260) and scrollview (1261) differ only by case or suffix. Capital 'V'
     * sorts before 'a' and 'a' before lowercase 'v', which places scrollable between the two
     * spellings of scrollView.
     */
    public static final int scrollIndicatorDown = 2131297256;
    public static final int scrollIndicatorUp = 2131297257;
    public static final int scrollView = 2131297258;
    public static final int scrollView1 = 2131297259;
    public static final int scrollable = 2131297260;
    public static final int scrollview = 2131297261;
    public static final int search_badge = 2131297262;
    public static final int search_bar = 2131297263;
    public static final int search_button = 2131297264;
    public static final int search_close_btn = 2131297265;
    public static final int search_edit_frame = 2131297266;
    public static final int search_go_btn = 2131297267;
    public static final int search_icon = 2131297268;
    public static final int search_mag_icon = 2131297269;
    public static final int search_plate = 2131297270;
    public static final int search_src_text = 2131297271;
    public static final int search_voice_btn = 2131297272;
    public static final int seekBar = 2131297273;
    public static final int selectCaseTypeViewStub = 2131297274;
    public static final int select_bar_layout = 2131297275;
    public static final int select_dialog_listview = 2131297276;
    public static final int select_view = 2131297277;
    public static final int selected = 2131297278;
    public static final int send = 2131297279;
    public static final int sendBtn = 2131297280;
    public static final int setNetwork = 2131297281;
    public static final int shield_price = 2131297283;
    public static final int shield_textview = 2131297284;
    public static final int shortLine = 2131297285;
    public static final int shortcut = 2131297286;
    public static final int showCustom = 2131297287;
    public static final int showHome = 2131297288;
    public static final int showTitle = 2131297289;
    public static final int simulationLayout = 2131297290;
    public static final int simulation_task = 2131297291;
    public static final int sin = 2131297292;
    public static final int smallLabel = 2131297293;
    public static final int smartBtn = 2131297294;
    public static final int smartLayout = 2131297295;
    public static final int smartSwitch = 2131297296;
    public static final int smartText = 2131297297;
    public static final int snackbar_action = 2131297298;
    public static final int snackbar_text = 2131297299;
    public static final int spacer = 2131297302;
    public static final int special_effects_controller_view_tag = 2131297303;
    public static final int spinner_text = 2131297304;
    public static final int spline = 2131297305;
    public static final int split_action_bar = 2131297306;
    public static final int spread = 2131297307;
    public static final int spread_inside = 2131297308;
    public static final int square = 2131297309;
    public static final int square_layout = 2131297310;
    public static final int src_atop = 2131297311;
    public static final int src_in = 2131297312;
    public static final int src_over = 2131297313;
    public static final int standard = 2131297314;
    public static final int start = 2131297315;
    public static final int startHorizontal = 2131297316;
    public static final int startLocation = 2131297317;
    public static final int startTimeText = 2131297318;
    public static final int startVertical = 2131297319;
    public static final int state_aspect_ratio = 2131297320;
    public static final int state_rotate = 2131297321;
    public static final int state_scale = 2131297322;
    public static final int staticLayout = 2131297323;
    public static final int staticPostLayout = 2131297324;
    public static final int statusFilter = 2131297325;
    public static final int statusText = 2131297326;
    public static final int stock_view = 2131297327;
    public static final int stop = 2131297328;
    public static final int stopHeart = 2131297329;
    public static final int stretch = 2131297331;
    public static final int subTitle = 2131297332;
    public static final int subTitle2 = 2131297333;
    public static final int submenuarrow = 2131297334;
    public static final int submit = 2131297335;
    public static final int submit_area = 2131297336;
    public static final int sujustion = 2131297337;
    public static final int sure = 2131297338;
    public static final int sureText = 2131297339;
    /**
     * surfaceView (1340) and surface_view (1341) are adjacent, distinct constants, and the same
     * holds for texture1/texture_view and video/video_view. Which spelling a caller uses decides
     * the value it gets.
     */
    public static final int surfaceView = 2131297340;
    public static final int surface_view = 2131297341;
    public static final int survey_container = 2131297342;
    public static final int survey_text = 2131297343;
    public static final int switch_button = 2131297344;
    public static final int switch_button1 = 2131297345;
    public static final int tabMode = 2131297346;
    public static final int tabhost = 2131297347;
    public static final int tagIcon = 2131297348;
    /**
     * The tag_ fields from tag_accessibility_actions at 1349 to
     * tag_window_insets_animation_callback at 1364 are sixteen names over sixteen consecutive
     * values. Because the values rise strictly, any subset of the fields here can appear as case
     * labels in one switch without a duplicate-label error.
     */
    public static final int tag_accessibility_actions = 2131297349;
    public static final int tag_accessibility_clickable_spans = 2131297350;
    public static final int tag_accessibility_heading = 2131297351;
    public static final int tag_accessibility_pane_title = 2131297352;
    public static final int tag_chakang = 2131297353;
    public static final int tag_dingshun = 2131297354;
    public static final int tag_on_apply_window_listener = 2131297355;
    public static final int tag_on_receive_content_listener = 2131297356;
    public static final int tag_on_receive_content_mime_types = 2131297357;
    public static final int tag_renshang = 2131297358;
    public static final int tag_screen_reader_focusable = 2131297359;
    public static final int tag_state_description = 2131297360;
    public static final int tag_transition_group = 2131297361;
    public static final int tag_unhandled_key_event_manager = 2131297362;
    public static final int tag_unhandled_key_listeners = 2131297363;
    public static final int tag_window_insets_animation_callback = 2131297364;
    public static final int takePhoto = 2131297365;
    public static final int taskStatusText = 2131297366;
    public static final int tengxun = 2131297367;
    public static final int text = 2131297368;
    public static final int text1 = 2131297369;
    public static final int text2 = 2131297370;
    public static final int text3 = 2131297371;
    public static final int text33 = 2131297372;
    public static final int text4 = 2131297373;
    /**
     * The textBtn fields named 1 to 30 hold 2131297374 to 2131297403 in text order. That order
     * runs 1, 10 through 19, 2, 20 through 29, 3, 30, then 4 through 9. textBtn10 is textBtn1 + 1,
     * and textBtn9 is textBtn1 + 29, so the suffix cannot be turned into a value by adding to
     * textBtn1.
     */
    public static final int textBtn1 = 2131297374;
    public static final int textBtn10 = 2131297375;
    public static final int textBtn11 = 2131297376;
    public static final int textBtn12 = 2131297377;
    public static final int textBtn13 = 2131297378;
    public static final int textBtn14 = 2131297379;
    public static final int textBtn15 = 2131297380;
    public static final int textBtn16 = 2131297381;
    public static final int textBtn17 = 2131297382;
    public static final int textBtn18 = 2131297383;
    public static final int textBtn19 = 2131297384;
    /**
     * textBtn2 is 2131297385, eleven past textBtn1, because the ten names textBtn10 to textBtn19
     * sort between them. Likewise textBtn3 (1396) is eleven past textBtn2, while textBtn4 (1398)
     * is only two past textBtn3, since textBtn30 alone sits between them.
     */
    public static final int textBtn2 = 2131297385;
    public static final int textBtn20 = 2131297386;
    public static final int textBtn21 = 2131297387;
    public static final int textBtn22 = 2131297388;
    public static final int textBtn23 = 2131297389;
    public static final int textBtn24 = 2131297390;
    public static final int textBtn25 = 2131297391;
    public static final int textBtn26 = 2131297392;
    public static final int textBtn27 = 2131297393;
    public static final int textBtn28 = 2131297394;
    public static final int textBtn29 = 2131297395;
    public static final int textBtn3 = 2131297396;
    public static final int textBtn30 = 2131297397;
    public static final int textBtn4 = 2131297398;
    public static final int textBtn5 = 2131297399;
    public static final int textBtn6 = 2131297400;
    public static final int textBtn7 = 2131297401;
    public static final int textBtn8 = 2131297402;
    public static final int textBtn9 = 2131297403;
    /**
     * textBtnAll at 1404 comes after textBtn9 at 1403, since the capital 'A' (65) sorts after any
     * digit. It closes a 31-value block with no holes from textBtn1.
     */
    public static final int textBtnAll = 2131297404;
    public static final int textSpacerNoButtons = 2131297405;
    public static final int textSpacerNoTitle = 2131297406;
    /**
     * textView is 1408, leaving 1407 unused after textSpacerNoTitle at 1406. textview at 1426 is a
     * different field 18 higher, with textViewLayout, text_input_password_toggle and the textinput
     * names sorting between the two spellings.
     */
    public static final int textView = 2131297408;
    public static final int textViewLayout = 2131297409;
    public static final int textViewStatus = 2131297410;
    public static final int textViewTime = 2131297411;
    public static final int textWatcher = 2131297412;
    public static final int text_input_password_toggle = 2131297414;
    public static final int text_view_1 = 2131297416;
    public static final int text_view_2 = 2131297417;
    public static final int text_view_3 = 2131297418;
    public static final int text_view_rotate = 2131297419;
    public static final int text_view_scale = 2131297420;
    public static final int textinput_counter = 2131297421;
    public static final int textinput_error = 2131297422;
    public static final int textinput_helper_text = 2131297423;
    public static final int texture1 = 2131297424;
    public static final int texture_view = 2131297425;
    public static final int textview = 2131297426;
    public static final int time = 2131297427;
    public static final int timeFilter = 2131297428;
    public static final int timeText = 2131297429;
    public static final int time_count = 2131297430;
    public static final int tipTextView = 2131297431;
    public static final int tipView = 2131297432;
    public static final int tips2 = 2131297433;
    public static final int tips_tag = 2131297434;
    public static final int title = 2131297435;
    public static final int titleBar = 2131297436;
    public static final int titleBar2 = 2131297437;
    public static final int titleDividerNoCustom = 2131297438;
    public static final int titleSub = 2131297439;
    public static final int titleText = 2131297440;
    public static final int titleView = 2131297441;
    public static final int titleView1 = 2131297442;
    public static final int title_template = 2131297443;
    public static final int toast = 2131297444;
    public static final int toolbar = 2131297446;
    public static final int toolbar_title = 2131297447;
    public static final int top = 2131297448;
    public static final int topLayout = 2131297449;
    public static final int topList = 2131297451;
    public static final int topPanel = 2131297452;
    public static final int topText1 = 2131297454;
    public static final int topText2 = 2131297455;
    public static final int topText3 = 2131297456;
    public static final int topText4 = 2131297457;
    public static final int topText5 = 2131297458;
    public static final int topTimeText = 2131297459;
    public static final int total_textview = 2131297460;
    public static final int totle_title = 2131297461;
    public static final int touch_outside = 2131297462;
    public static final int trans = 2131297463;
    public static final int transition_current_scene = 2131297466;
    public static final int transition_layout_save = 2131297467;
    public static final int transition_position = 2131297468;
    public static final int transition_scene_layoutid_cache = 2131297469;
    public static final int transition_transform = 2131297470;
    public static final int triangle = 2131297471;
    public static final int turn = 2131297472;
    public static final int turn_img = 2131297473;
    public static final int turn_layout = 2131297474;
    public static final int tvConfigUrl = 2131297475;
    public static final int tvLeft = 2131297476;
    /**
     * tvRight at 1478 skips 1477 after tvLeft at 1476. tvTitle (1479) follows because 'R' is lower
     * than 'T'.
     */
    public static final int tvRight = 2131297478;
    public static final int tvTitle = 2131297479;
    /**
     * tv_PlayPause (1480), tv_Quit (1481) and tv_Stop (1482) come before tv_add_to_cancle (1483)
     * because a capital after "tv_" sorts below any lowercase letter. tv_add_to_cancle is spelled
     * as written, unlike tv_cancel at 1490.
     */
    public static final int tv_PlayPause = 2131297480;
    public static final int tv_Quit = 2131297481;
    public static final int tv_Stop = 2131297482;
    public static final int tv_add_to_cancle = 2131297483;
    public static final int tv_add_to_confirm = 2131297484;
    public static final int tv_add_to_content = 2131297485;
    public static final int tv_add_to_title = 2131297486;
    public static final int tv_app_permissions = 2131297487;
    public static final int tv_call = 2131297489;
    public static final int tv_cancel = 2131297490;
    public static final int tv_car_model = 2131297491;
    public static final int tv_car_number = 2131297492;
    public static final int tv_company = 2131297493;
    public static final int tv_confirm_part_manage_fee = 2131297494;
    public static final int tv_confirm_parts_money = 2131297495;
    public static final int tv_confirm_password_error_tips = 2131297496;
    public static final int tv_confirm_work_time_money = 2131297497;
    public static final int tv_content = 2131297498;
    public static final int tv_create_order = 2131297499;
    public static final int tv_detail = 2131297500;
    /**
     * tv_distance is 1502, skipping 1501 after tv_detail at 1500. tv_img_num (1512) skips 1511,
     * tv_part_name (1532) skips 1531, and tv_remain_duration (1554) skips 1553. Each of these gaps
     * is a single unused number.
     */
    public static final int tv_distance = 2131297502;
    public static final int tv_duration = 2131297503;
    public static final int tv_empty = 2131297504;
    public static final int tv_error = 2131297505;
    public static final int tv_exit = 2131297506;
    public static final int tv_file_name = 2131297507;
    public static final int tv_folder_name = 2131297508;
    public static final int tv_forget_pwd = 2131297509;
    public static final int tv_get_verification_code = 2131297510;
    public static final int tv_img_num = 2131297512;
    public static final int tv_isGif = 2131297513;
    public static final int tv_item_file_list = 2131297514;
    public static final int tv_item_file_list_desc = 2131297515;
    public static final int tv_item_select_sdcard = 2131297516;
    public static final int tv_know = 2131297517;
    public static final int tv_location = 2131297518;
    public static final int tv_login_way = 2131297519;
    public static final int tv_logout = 2131297520;
    public static final int tv_long_chart = 2131297521;
    public static final int tv_loss_parts = 2131297522;
    public static final int tv_loss_parts_title = 2131297523;
    public static final int tv_loss_work_time = 2131297524;
    public static final int tv_message = 2131297525;
    public static final int tv_musicStatus = 2131297526;
    public static final int tv_musicTime = 2131297527;
    public static final int tv_musicTotal = 2131297528;
    public static final int tv_name = 2131297529;
    public static final int tv_ok = 2131297530;
    public static final int tv_part_name = 2131297532;
    public static final int tv_part_price = 2131297533;
    public static final int tv_part_type = 2131297534;
    public static final int tv_parts_code = 2131297535;
    public static final int tv_parts_name = 2131297536;
    public static final int tv_parts_total_amount = 2131297537;
    public static final int tv_password_error_tips = 2131297538;
    public static final int tv_personinfo_list = 2131297539;
    public static final int tv_phone = 2131297540;
    public static final int tv_phone_error_tip = 2131297541;
    public static final int tv_popup_fits_deptAuthenPrice = 2131297542;
    public static final int tv_popup_fits_deptGuidancePrice = 2131297543;
    public static final int tv_popup_fits_deptKitPrice = 2131297544;
    public static final int tv_popup_fits_deptRetailLimitPrice = 2131297545;
    public static final int tv_popup_fits_deptRetailPrice = 2131297546;
    public static final int tv_popup_fits_shieldPrice = 2131297547;
    public static final int tv_price = 2131297548;
    public static final int tv_privacy = 2131297549;
    public static final int tv_prompt = 2131297550;
    public static final int tv_proto = 2131297551;
    public static final int tv_province = 2131297552;
    public static final int tv_remain_duration = 2131297554;
    public static final int tv_repair_code = 2131297555;
    public static final int tv_repair_company = 2131297556;
    public static final int tv_repair_name = 2131297557;
    public static final int tv_repair_price = 2131297558;
    public static final int tv_repair_total_amount = 2131297559;
    public static final int tv_reverse_leakage_confirm = 2131297560;
    public static final int tv_reverse_leakage_content = 2131297561;
    public static final int tv_reverse_leakage_title = 2131297562;
    public static final int tv_select_part = 2131297563;
    public static final int tv_select_part_amount = 2131297564;
    public static final int tv_select_project_name = 2131297565;
    public static final int tv_select_repair = 2131297566;
    public static final int tv_select_repair_amount = 2131297567;
    public static final int tv_select_work_time = 2131297568;
    public static final int tv_select_work_time_amount = 2131297569;
    public static final int tv_shared_list = 2131297570;
    public static final int tv_sign = 2131297571;
    public static final int tv_sub = 2131297572;
    public static final int tv_sure = 2131297573;
    /**
     * tv_third_sdk (1574), tv_thrid_list (1575) and tv_thrid_sdk (1576) are three separate fields.
     * "third" sorts before "thrid" because 'i' is lower than 'r'. Each name has to be used exactly
     * as spelled to get its own value.
     */
    public static final int tv_third_sdk = 2131297574;
    public static final int tv_thrid_list = 2131297575;
    public static final int tv_thrid_sdk = 2131297576;
    public static final int tv_tips = 2131297577;
    public static final int tv_title = 2131297578;
    public static final int tv_title_camera = 2131297579;
    public static final int tv_type = 2131297580;
    public static final int tv_update_city = 2131297581;
    public static final int tv_uploading = 2131297582;
    public static final int tv_verification_code_tip = 2131297583;
    public static final int tv_version = 2131297584;
    public static final int tv_version_info = 2131297585;
    public static final int tv_work_now = 2131297586;
    public static final int tv_work_time_code = 2131297587;
    public static final int tv_work_time_name = 2131297588;
    public static final int tv_work_time_price = 2131297589;
    public static final int tv_work_time_total_amount = 2131297590;
    public static final int tv_yuandun_price = 2131297591;
    public static final int typeFilter = 2131297592;
    public static final int typeText = 2131297593;
    public static final int ucrop = 2131297594;
    public static final int ucrop_frame = 2131297595;
    public static final int ucrop_mulit_photobox = 2131297596;
    public static final int ucrop_photobox = 2131297597;
    public static final int unchanged = 2131297598;
    public static final int unchecked = 2131297599;
    public static final int uniform = 2131297600;
    public static final int unique_flag = 2131297601;
    public static final int unlabeled = 2131297602;
    public static final int up = 2131297603;
    public static final int useLogo = 2131297604;
    public static final int vas_bt_photo_album = 2131297605;
    public static final int version_name = 2131297606;
    public static final int version_text = 2131297607;
    public static final int video = 2131297608;
    public static final int video_view = 2131297609;
    public static final int viewGroup = 2131297610;
    public static final int viewPager = 2131297611;
    public static final int viewTitleDividerLine = 2131297612;
    public static final int view_divider_confirm = 2131297613;
    public static final int view_divider_title = 2131297614;
    public static final int view_offset_helper = 2131297615;
    public static final int view_overlay = 2131297616;
    public static final int view_tree_lifecycle_owner = 2131297617;
    public static final int view_tree_saved_state_registry_owner = 2131297618;
    public static final int view_tree_view_model_store_owner = 2131297619;
    public static final int vin = 2131297620;
    public static final int visible = 2131297621;
    public static final int visible_removing_fragment_view_tag = 2131297622;
    public static final int vp = 2131297623;
    public static final int walkGuide = 2131297624;
    public static final int walkImage = 2131297625;
    public static final int walkImage1 = 2131297626;
    public static final int webView = 2131297627;
    public static final int welcome = 2131297628;
    public static final int white_text = 2131297629;
    public static final int wide = 2131297630;
    public static final int withText = 2131297631;
    public static final int working = 2131297632;
    public static final int worktime_expand_text = 2131297633;
    public static final int wrap = 2131297634;
    public static final int wrap_content = 2131297635;
    public static final int wrapper_controls = 2131297636;
    public static final int wrapper_reset_rotate = 2131297637;
    public static final int wrapper_rotate_by_angle = 2131297638;
    public static final int wrapper_states = 2131297639;
    /**
     * xlistview_footer_content at 2131297641 skips 1640 after wrapper_states at 1639. The footer
     * fields (1641 to 1643) come before the header fields (1644 to 1645) because 'f' sorts before
     * 'h'.
     */
    public static final int xlistview_footer_content = 2131297641;
    public static final int xlistview_footer_hint_textview = 2131297642;
    public static final int xlistview_footer_progressbar = 2131297643;
    public static final int xlistview_header_content = 2131297644;
    public static final int xlistview_header_hint_textview = 2131297645;
    public static final int xxcontainer = 2131297646;
    /**
     * year holds the largest value, 2131297647, since 'y' is the highest leading letter used and
     * the values rise with the names. It sits 1390 above BaseQuickAdapter_databinding_support. Any
     * code that stores these IDs in a range or bitset sized from the lowest value needs at least
     * 1391 slots.
     */
    public static final int year = 2131297647;

    /**
     * Declaring a constructor stops the compiler from adding a public no-argument one. With an
     * empty body and only static fields, an instance made through reflection would carry no state
     * of its own.
     */
    private R$id() {
    }
}
