/*
 * Maps each view, tag and option name used by the app's layouts to a fixed int resource
 * identifier. Other code reads these constants to find a view or name a tag instead of writing raw
 * numbers. There are no methods and no mutable state, so call order never matters. Every value has
 * the form 0x7f09XXXX: the top byte is 0x7f and the next byte is 0x09 for all 1392 entries. The
 * low 16 bits count up from 0x0000 with no gaps, following the names in character-code order.
 */
package com.telrirex;

/**
 * Holds only compile-time int constants and cannot be subclassed or instantiated. Its sole purpose
 * is to be read through static references such as R$id.title. Each field is a constant variable,
 * so Java copies its value into every class that reads it; a class built against an older value
 * keeps that older number until it is rebuilt. The same property lets these fields appear as case
 * labels in a switch on a view id.
 */
public final class R$id {
  /**
   * ALT is the first entry, with low index 0x0000, so its full value is 0x7f090000, which is
   * 2131296256 in decimal. Since bit 31 is clear, every identifier here is a positive int. Code
   * that stores or compares these ids needs no unsigned handling.
   */
  public static final int ALT = 0x7f090000;

  /**
   * These four BaseQuickAdapter entries take indices 0x0001 to 0x0004 and sit before Btn_cancel at
   * 0x0005. After the shared leading B, 'a' (97) sorts before 't' (116). The names are compared
   * one character at a time by code value, not by word or case-insensitively.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090001;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090002;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090003;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090004;

  /**
   * Btn_cancel at 0x0005 precedes Btn_ok at 0x0006 because the first differing characters are 'c'
   * and 'o'. The value is tied to a name's position in the sorted list, so code should use the
   * constant and never a literal such as 0x7f090005.
   */
  public static final int Btn_cancel = 0x7f090005;

  public static final int Btn_ok = 0x7f090006;

  public static final int CTRL = 0x7f090007;

  public static final int FUNCTION = 0x7f090008;

  public static final int LEFT_RIGHT = 0x7f090009;

  public static final int META = 0x7f09000a;

  /**
   * NO_DEBUG at 0x000b comes before NoDataLayout at 0x000c. After the shared 'N', uppercase 'O'
   * (79) is lower than lowercase 'o' (111), so an all-capitals name wins over a mixed-case one at
   * the same position.
   */
  public static final int NO_DEBUG = 0x7f09000b;

  public static final int NoDataLayout = 0x7f09000c;

  public static final int PullDownDumper = 0x7f09000d;

  /**
   * SHIFT at 0x000e precedes the three SHOW_ entries because 'I' sorts before 'O'. Within that
   * group, SHOW_ALL (0x000f), SHOW_PATH (0x0010) and SHOW_PROGRESS (0x0011) are ordered by 'A',
   * then 'PA' before 'PR'.
   */
  public static final int SHIFT = 0x7f09000e;

  public static final int SHOW_ALL = 0x7f09000f;

  public static final int SHOW_PATH = 0x7f090010;

  public static final int SHOW_PROGRESS = 0x7f090011;

  public static final int SYM = 0x7f090012;

  /**
   * TOP_BOTTOM at 0x0013 is the last name that starts with an uppercase letter. The next entry,
   * abc, gets 0x0014 because every uppercase letter (65 to 90) has a lower code than every
   * lowercase letter (97 to 122). That splits the table into an uppercase block 0x0000 to 0x0013
   * followed by the lowercase block.
   */
  public static final int TOP_BOTTOM = 0x7f090013;

  public static final int abc = 0x7f090014;

  public static final int abulm = 0x7f090015;

  public static final int abulm_iv = 0x7f090016;

  public static final int accelerate = 0x7f090017;

  public static final int acceptTime = 0x7f090018;

  public static final int accept_text = 0x7f090019;

  /**
   * accessibility_action_clickable_span at 0x001a precedes all accessibility_custom_action_
   * entries because after "accessibility_" the letter 'a' sorts before 'c'.
   */
  public static final int accessibility_action_clickable_span = 0x7f09001a;

  /**
   * The 32 numbered custom-action ids run from 0x001b (_0) to 0x003a (_9), that is 0x3a - 0x1b + 1
   * = 32 entries. Their suffixes are ordered as text, so they are not base-plus-number. Code that
   * needs the id for number n must map it by name or with a lookup table, not by arithmetic.
   */
  public static final int accessibility_custom_action_0 = 0x7f09001b;

  public static final int accessibility_custom_action_1 = 0x7f09001c;

  /**
   * _10 takes 0x001d, directly after _1 at 0x001c, because "1" is a prefix of "10" and the shorter
   * string sorts first. The digit-by-digit order then places _10 to _19 at 0x001d to 0x0026.
   */
  public static final int accessibility_custom_action_10 = 0x7f09001d;

  public static final int accessibility_custom_action_11 = 0x7f09001e;

  public static final int accessibility_custom_action_12 = 0x7f09001f;

  public static final int accessibility_custom_action_13 = 0x7f090020;

  public static final int accessibility_custom_action_14 = 0x7f090021;

  public static final int accessibility_custom_action_15 = 0x7f090022;

  public static final int accessibility_custom_action_16 = 0x7f090023;

  public static final int accessibility_custom_action_17 = 0x7f090024;

  public static final int accessibility_custom_action_18 = 0x7f090025;

  public static final int accessibility_custom_action_19 = 0x7f090026;

  /**
   * _2 lands at 0x0027 only after all ten "1x" suffixes, so _2 minus _0 is 0x27 - 0x1b = 12, not
   * 2. Likewise _3 is 0x0032, after _20 to _29 at 0x0028 to 0x0031.
   */
  public static final int accessibility_custom_action_2 = 0x7f090027;

  public static final int accessibility_custom_action_20 = 0x7f090028;

  public static final int accessibility_custom_action_21 = 0x7f090029;

  public static final int accessibility_custom_action_22 = 0x7f09002a;

  public static final int accessibility_custom_action_23 = 0x7f09002b;

  public static final int accessibility_custom_action_24 = 0x7f09002c;

  public static final int accessibility_custom_action_25 = 0x7f09002d;

  public static final int accessibility_custom_action_26 = 0x7f09002e;

  public static final int accessibility_custom_action_27 = 0x7f09002f;

  public static final int accessibility_custom_action_28 = 0x7f090030;

  public static final int accessibility_custom_action_29 = 0x7f090031;

  public static final int accessibility_custom_action_3 = 0x7f090032;

  /**
   * _30 (0x0033) and _31 (0x0034) fall between _3 (0x0032) and _4 (0x0035). Every digit after the
   * first is compared before the length, which sets this order.
   */
  public static final int accessibility_custom_action_30 = 0x7f090033;

  public static final int accessibility_custom_action_31 = 0x7f090034;

  public static final int accessibility_custom_action_4 = 0x7f090035;

  public static final int accessibility_custom_action_5 = 0x7f090036;

  public static final int accessibility_custom_action_6 = 0x7f090037;

  public static final int accessibility_custom_action_7 = 0x7f090038;

  public static final int accessibility_custom_action_8 = 0x7f090039;

  /**
   * _9 closes the numbered run at 0x003a, even though 31 is the largest suffix. A loop expecting
   * the highest number to have the highest id would stop at the wrong entry.
   */
  public static final int accessibility_custom_action_9 = 0x7f09003a;

  /**
   * action_bar at 0x003b precedes action_bar_activity_content at 0x003c. When one name is a prefix
   * of another, the shorter one comes first. The same rule places action_bar_root, _spinner,
   * _subtitle and _title right after it.
   */
  public static final int action_bar = 0x7f09003b;

  public static final int action_bar_activity_content = 0x7f09003c;

  public static final int action_bar_container = 0x7f09003d;

  public static final int action_bar_root = 0x7f09003e;

  public static final int action_bar_spinner = 0x7f09003f;

  public static final int action_bar_subtitle = 0x7f090040;

  public static final int action_bar_title = 0x7f090041;

  public static final int action_container = 0x7f090042;

  public static final int action_context_bar = 0x7f090043;

  public static final int action_divider = 0x7f090044;

  public static final int action_image = 0x7f090045;

  public static final int action_menu_divider = 0x7f090046;

  public static final int action_menu_presenter = 0x7f090047;

  public static final int action_mode_bar = 0x7f090048;

  public static final int action_mode_bar_stub = 0x7f090049;

  public static final int action_mode_close_button = 0x7f09004a;

  public static final int action_text = 0x7f09004b;

  /**
   * actionbarLayoutId at 0x004c follows action_text at 0x004b. After "action", the underscore (95)
   * sorts before 'b' (98), so every "action_" name precedes every "actionbar" name.
   */
  public static final int actionbarLayoutId = 0x7f09004c;

  /**
   * actionbarex_action_bar at 0x004d comes after actionbarLayoutId. At the tenth character,
   * uppercase 'L' (76) sorts below lowercase 'e' (101).
   */
  public static final int actionbarex_action_bar = 0x7f09004d;

  public static final int actionbarex_bottom_line = 0x7f09004e;

  /**
   * The ten av_ entries use left1 to left5 at 0x004f to 0x0053 and right1 to right5 at 0x0054 to
   * 0x0058. Single-digit suffixes keep text order equal to numeric order here, so left(n) is
   * 0x7f09004e + n for n from 1 to 5.
   */
  public static final int actionbarex_common_av_left1 = 0x7f09004f;

  public static final int actionbarex_common_av_left2 = 0x7f090050;

  public static final int actionbarex_common_av_left3 = 0x7f090051;

  public static final int actionbarex_common_av_left4 = 0x7f090052;

  public static final int actionbarex_common_av_left5 = 0x7f090053;

  public static final int actionbarex_common_av_right1 = 0x7f090054;

  public static final int actionbarex_common_av_right2 = 0x7f090055;

  public static final int actionbarex_common_av_right3 = 0x7f090056;

  public static final int actionbarex_common_av_right4 = 0x7f090057;

  public static final int actionbarex_common_av_right5 = 0x7f090058;

  public static final int actionbarex_common_et_title = 0x7f090059;

  public static final int actionbarex_common_fl_title_bar_super = 0x7f09005a;

  public static final int actionbarex_common_iv_left = 0x7f09005b;

  public static final int actionbarex_common_iv_right = 0x7f09005c;

  public static final int actionbarex_common_ll_left = 0x7f09005d;

  public static final int actionbarex_common_ll_right = 0x7f09005e;

  public static final int actionbarex_common_ll_title = 0x7f09005f;

  public static final int actionbarex_common_rl_title_bar_search = 0x7f090060;

  public static final int actionbarex_common_rl_title_bar_simple = 0x7f090061;

  public static final int actionbarex_common_tv_left = 0x7f090062;

  public static final int actionbarex_common_tv_right = 0x7f090063;

  public static final int actionbarex_common_tv_subtitle = 0x7f090064;

  public static final int actionbarex_common_tv_title = 0x7f090065;

  public static final int actionbarex_status_bar = 0x7f090066;

  public static final int actionbarex_title_bar = 0x7f090067;

  /**
   * actions at 0x0068 follows the whole actionbarex block, which ends at 0x0067. After "action",
   * 's' (115) sorts after both '_' and 'b', so "actions" comes last among names that share that
   * stem.
   */
  public static final int actions = 0x7f090068;

  public static final int activity_chooser_view_content = 0x7f090069;

  /**
   * add at 0x006a is followed by addImg at 0x006b and then add_icon at 0x006c. Uppercase 'I' (73)
   * sorts below the underscore (95), so camel-case extensions of a name come before its underscore
   * extensions.
   */
  public static final int add = 0x7f09006a;

  public static final int addImg = 0x7f09006b;

  public static final int add_icon = 0x7f09006c;

  public static final int adjust_height = 0x7f09006d;

  public static final int adjust_width = 0x7f09006e;

  public static final int agree = 0x7f09006f;

  public static final int ai_loss = 0x7f090070;

  public static final int album_select = 0x7f090071;

  public static final int alertTitle = 0x7f090072;

  public static final int aligned = 0x7f090073;

  public static final int all = 0x7f090074;

  public static final int always = 0x7f090075;

  public static final int animateToEnd = 0x7f090076;

  public static final int animateToStart = 0x7f090077;

  public static final int answer = 0x7f090078;

  public static final int answer_layout = 0x7f090079;

  public static final int anxiousIcon = 0x7f09007a;

  public static final int app_nav = 0x7f09007b;

  public static final int arrow = 0x7f09007c;

  public static final int arrow1 = 0x7f09007d;

  public static final int arrow2 = 0x7f09007e;

  public static final int arrow_x = 0x7f09007f;

  public static final int asConfigured = 0x7f090080;

  public static final int async = 0x7f090081;

  public static final int authen_fuzhu_tag = 0x7f090082;

  public static final int auto = 0x7f090083;

  /**
   * autoComplete at 0x0084 precedes autoCompleteToEnd (0x0085) and autoCompleteToStart (0x0086).
   * The shorter prefix comes first, then 'E' sorts before 'S'.
   */
  public static final int autoComplete = 0x7f090084;

  public static final int autoCompleteToEnd = 0x7f090085;

  public static final int autoCompleteToStart = 0x7f090086;

  public static final int back = 0x7f090087;

  public static final int back_chick_btn = 0x7f090088;

  public static final int back_lid_btn = 0x7f090089;

  public static final int back_lid_glass = 0x7f09008a;

  public static final int backhome = 0x7f09008b;

  public static final int baidu = 0x7f09008c;

  public static final int banner = 0x7f09008d;

  public static final int banner_content = 0x7f09008e;

  public static final int barrier = 0x7f09008f;

  public static final int base_back = 0x7f090090;

  public static final int base_content = 0x7f090091;

  public static final int base_head = 0x7f090092;

  public static final int baseline = 0x7f090093;

  public static final int beginOnFirstDraw = 0x7f090094;

  public static final int beginning = 0x7f090095;

  public static final int bg_view = 0x7f090096;

  public static final int bill_layout = 0x7f090097;

  public static final int bill_text = 0x7f090098;

  public static final int bill_title = 0x7f090099;

  public static final int blocking = 0x7f09009a;

  public static final int bold = 0x7f09009b;

  /**
   * bottom at 0x009c leads a run where bottomBar, bottomDivider, bottomLeft, bottomLine and
   * bottomRight (0x009d to 0x00a1) precede bottom_layout at 0x00a2. "bottomLe" sorts before
   * "bottomLi" because 'e' < 'i'.
   */
  public static final int bottom = 0x7f09009c;

  public static final int bottomBar = 0x7f09009d;

  public static final int bottomDivider = 0x7f09009e;

  public static final int bottomLeft = 0x7f09009f;

  public static final int bottomLine = 0x7f0900a0;

  public static final int bottomRight = 0x7f0900a1;

  public static final int bottom_layout = 0x7f0900a2;

  public static final int bounce = 0x7f0900a3;

  public static final int breadcrumbs_view = 0x7f0900a4;

  public static final int break_view = 0x7f0900a5;

  public static final int browser_select_count = 0x7f0900a6;

  public static final int bt_confirm = 0x7f0900a7;

  public static final int bt_exit = 0x7f0900a8;

  public static final int bt_login = 0x7f0900a9;

  public static final int bt_next = 0x7f0900aa;

  public static final int bt_photo_album_cias = 0x7f0900ab;

  public static final int bt_vas_cancel = 0x7f0900ac;

  public static final int bt_vas_take_photo = 0x7f0900ad;

  /**
   * btn1, btn2 and btn3 take 0x00ae to 0x00b0, ahead of btnAffirm at 0x00b1. Digits (48 to 57)
   * sort below all letters and the underscore, so numbered names lead their group.
   */
  public static final int btn1 = 0x7f0900ae;

  public static final int btn2 = 0x7f0900af;

  public static final int btn3 = 0x7f0900b0;

  public static final int btnAffirm = 0x7f0900b1;

  public static final int btnBeta = 0x7f0900b2;

  public static final int btnDevelop = 0x7f0900b3;

  public static final int btnProduce = 0x7f0900b4;

  public static final int btnQa = 0x7f0900b5;

  public static final int btnRightChronometer = 0x7f0900b6;

  /**
   * btnViewStub at 0x00b7 is the last camel-case btn name. btn_agree at 0x00b8 starts the
   * underscore group, again because '_' sorts after uppercase letters.
   */
  public static final int btnViewStub = 0x7f0900b7;

  public static final int btn_agree = 0x7f0900b8;

  public static final int btn_bread = 0x7f0900b9;

  public static final int btn_cancel = 0x7f0900ba;

  public static final int btn_cancel_scan = 0x7f0900bb;

  public static final int btn_claim = 0x7f0900bc;

  public static final int btn_commit = 0x7f0900bd;

  public static final int btn_countdown = 0x7f0900be;

  public static final int btn_detail = 0x7f0900bf;

  public static final int btn_exam = 0x7f0900c0;

  public static final int btn_left = 0x7f0900c1;

  public static final int btn_no_agree = 0x7f0900c2;

  public static final int btn_one = 0x7f0900c3;

  public static final int btn_parent_view = 0x7f0900c4;

  public static final int btn_reload = 0x7f0900c5;

  public static final int btn_right = 0x7f0900c6;

  public static final int btn_simulation = 0x7f0900c7;

  public static final int btn_two = 0x7f0900c8;

  public static final int busGuide = 0x7f0900c9;

  public static final int busImage = 0x7f0900ca;

  public static final int busImage1 = 0x7f0900cb;

  public static final int button = 0x7f0900cc;

  public static final int button2 = 0x7f0900cd;

  public static final int buttonPanel = 0x7f0900ce;

  public static final int cache_measures = 0x7f0900cf;

  public static final int callLayout = 0x7f0900d0;

  public static final int camera = 0x7f0900d1;

  public static final int camera_container = 0x7f0900d2;

  /**
   * cancel (0x00d3), cancelText (0x00d4) and cancle (0x00d5) are ordered by the fifth character,
   * where 'e' sorts before 'l'. The prefix rule then places cancel ahead of cancelText.
   */
  public static final int cancel = 0x7f0900d3;

  public static final int cancelText = 0x7f0900d4;

  public static final int cancle = 0x7f0900d5;

  public static final int carNoText = 0x7f0900d6;

  public static final int car_choice_list = 0x7f0900d7;

  public static final int car_choice_parts = 0x7f0900d8;

  public static final int car_choice_tab = 0x7f0900d9;

  public static final int car_choice_text = 0x7f0900da;

  public static final int car_choice_time = 0x7f0900db;

  public static final int car_choice_viewpager = 0x7f0900dc;

  public static final int car_img = 0x7f0900dd;

  public static final int car_lid_btn = 0x7f0900de;

  public static final int car_lid_glass = 0x7f0900df;

  public static final int car_roof_btn = 0x7f0900e0;

  public static final int car_roof_glass = 0x7f0900e1;

  public static final int carchoice_version_text = 0x7f0900e2;

  public static final int caseNoTitle = 0x7f0900e3;

  public static final int catNo = 0x7f0900e4;

  public static final int cb_task_time = 0x7f0900e5;

  public static final int center = 0x7f0900e6;

  public static final int center_horizontal = 0x7f0900e7;

  public static final int center_line = 0x7f0900e8;

  public static final int center_vertical = 0x7f0900e9;

  public static final int chain = 0x7f0900ea;

  public static final int chains = 0x7f0900eb;

  public static final int change = 0x7f0900ec;

  public static final int change_style = 0x7f0900ed;

  public static final int check = 0x7f0900ee;

  public static final int check_container = 0x7f0900ef;

  public static final int check_text = 0x7f0900f0;

  public static final int checkbox = 0x7f0900f1;

  public static final int checkbox_item_file_list = 0x7f0900f2;

  public static final int checkbox_layout = 0x7f0900f3;

  public static final int checked = 0x7f0900f4;

  public static final int chronometer = 0x7f0900f5;

  public static final int circularProgressView = 0x7f0900f6;

  public static final int clickLayout = 0x7f0900f7;

  public static final int clip_horizontal = 0x7f0900f8;

  public static final int clip_vertical = 0x7f0900f9;

  public static final int close = 0x7f0900fa;

  public static final int closeStub = 0x7f0900fb;

  public static final int close_task = 0x7f0900fc;

  public static final int collapseActionView = 0x7f0900fd;

  public static final int company = 0x7f0900fe;

  public static final int confirm = 0x7f0900ff;

  public static final int constraint = 0x7f090100;

  public static final int contact = 0x7f090101;

  public static final int container = 0x7f090102;

  public static final int content = 0x7f090103;

  public static final int content2 = 0x7f090104;

  public static final int contentPanel = 0x7f090105;

  public static final int contentView = 0x7f090106;

  public static final int content_right = 0x7f090107;

  public static final int content_view = 0x7f090108;

  public static final int coordinator = 0x7f090109;

  public static final int coordinator_layout = 0x7f09010a;

  public static final int coppy_layout = 0x7f09010b;

  public static final int copy = 0x7f09010c;

  public static final int corner = 0x7f09010d;

  public static final int corner_icon = 0x7f09010e;

  public static final int cos = 0x7f09010f;

  public static final int count_no = 0x7f090110;

  public static final int countdown_container = 0x7f090111;

  public static final int custom = 0x7f090112;

  public static final int customPanel = 0x7f090113;

  public static final int customer = 0x7f090114;

  /**
   * dark (0x0115), dataBinding (0x0116) and date (0x0117) show that comparison stops at the first
   * differing character. "dar" sorts before "dat", and "dataB" sorts before "date" because 'a' <
   * 'e'.
   */
  public static final int dark = 0x7f090115;

  public static final int dataBinding = 0x7f090116;

  public static final int date = 0x7f090117;

  public static final int dateView = 0x7f090118;

  public static final int day = 0x7f090119;

  public static final int decelerate = 0x7f09011a;

  public static final int decelerateAndComplete = 0x7f09011b;

  public static final int decor_content_parent = 0x7f09011c;

  public static final int default_activity_button = 0x7f09011d;

  public static final int delete = 0x7f09011e;

  public static final int deltaRelative = 0x7f09011f;

  public static final int dependency_ordering = 0x7f090120;

  public static final int descText = 0x7f090121;

  public static final int design_bottom_sheet = 0x7f090122;

  public static final int design_menu_item_action_area = 0x7f090123;

  public static final int design_menu_item_action_area_stub = 0x7f090124;

  public static final int design_menu_item_text = 0x7f090125;

  public static final int design_navigation_view = 0x7f090126;

  public static final int dial = 0x7f090127;

  public static final int dialog_body_back = 0x7f090128;

  public static final int dialog_body_bottom = 0x7f090129;

  public static final int dialog_body_cancel = 0x7f09012a;

  public static final int dialog_body_confirm = 0x7f09012b;

  public static final int dialog_body_front = 0x7f09012c;

  public static final int dialog_body_left_back = 0x7f09012d;

  public static final int dialog_body_left_front = 0x7f09012e;

  public static final int dialog_body_left_middle = 0x7f09012f;

  public static final int dialog_body_right_back = 0x7f090130;

  public static final int dialog_body_right_front = 0x7f090131;

  public static final int dialog_body_right_mid = 0x7f090132;

  public static final int dialog_body_roof = 0x7f090133;

  public static final int dialog_button = 0x7f090134;

  public static final int dialog_parent = 0x7f090135;

  public static final int dialog_view = 0x7f090136;

  public static final int dimensions = 0x7f090137;

  public static final int direct = 0x7f090138;

  public static final int disableHome = 0x7f090139;

  public static final int disablePostScroll = 0x7f09013a;

  public static final int disableScroll = 0x7f09013b;

  public static final int distanceTimeText = 0x7f09013c;

  public static final int distance_text1 = 0x7f09013d;

  public static final int distance_text2 = 0x7f09013e;

  /**
   * divider at 0x013f precedes divider0, divider1 and divider2 at 0x0140 to 0x0142. Here the
   * suffixes are single digits, so each numbered divider's index is 0x013f plus its digit plus
   * one.
   */
  public static final int divider = 0x7f09013f;

  public static final int divider0 = 0x7f090140;

  public static final int divider1 = 0x7f090141;

  public static final int divider2 = 0x7f090142;

  public static final int dragDown = 0x7f090143;

  public static final int dragEnd = 0x7f090144;

  public static final int dragLeft = 0x7f090145;

  public static final int dragRight = 0x7f090146;

  public static final int dragStart = 0x7f090147;

  public static final int dragUp = 0x7f090148;

  public static final int drawer_layout = 0x7f090149;

  public static final int driverGuide = 0x7f09014a;

  public static final int driverImage = 0x7f09014b;

  public static final int driverImage1 = 0x7f09014c;

  public static final int easeIn = 0x7f09014d;

  public static final int easeInOut = 0x7f09014e;

  public static final int easeOut = 0x7f09014f;

  public static final int editText = 0x7f090150;

  public static final int edit_query = 0x7f090151;

  public static final int emptyLayout = 0x7f090152;

  public static final int empty_content = 0x7f090153;

  public static final int empty_text = 0x7f090154;

  public static final int enable_service_text = 0x7f090155;

  public static final int end = 0x7f090156;

  public static final int endBlock = 0x7f090157;

  public static final int endLocation = 0x7f090158;

  public static final int endTimeText = 0x7f090159;

  public static final int enterAlways = 0x7f09015a;

  public static final int enterAlwaysCollapsed = 0x7f09015b;

  public static final int ep_img = 0x7f09015c;

  public static final int errorPage = 0x7f09015d;

  /**
   * etConfigBaseUrl (0x015e) and etConfigBaseUrl2 (0x015f) come before et_address (0x0160). The
   * shorter name leads, and "etC" sorts below "et_" since 'C' (67) < '_' (95).
   */
  public static final int etConfigBaseUrl = 0x7f09015e;

  public static final int etConfigBaseUrl2 = 0x7f09015f;

  public static final int et_address = 0x7f090160;

  public static final int et_loss_detail_search = 0x7f090161;

  public static final int et_phone = 0x7f090162;

  public static final int et_pwd = 0x7f090163;

  public static final int et_pwd_again = 0x7f090164;

  public static final int et_pwd_pre = 0x7f090165;

  public static final int et_verification_code = 0x7f090166;

  public static final int et_verifyCode = 0x7f090167;

  public static final int examLayout = 0x7f090168;

  public static final int exam_text = 0x7f090169;

  public static final int exit = 0x7f09016a;

  public static final int exitUntilCollapsed = 0x7f09016b;

  /**
   * The exo_ entries fill a contiguous block of 18 ids from 0x016c (exo_artwork) to 0x017d
   * (exo_subtitles). exo_ffwd, exo_next and exo_overlay sit between exo_duration and exo_pause in
   * plain letter order.
   */
  public static final int exo_artwork = 0x7f09016c;

  public static final int exo_content_frame = 0x7f09016d;

  public static final int exo_controller = 0x7f09016e;

  public static final int exo_controller_placeholder = 0x7f09016f;

  public static final int exo_duration = 0x7f090170;

  public static final int exo_ffwd = 0x7f090171;

  public static final int exo_next = 0x7f090172;

  public static final int exo_overlay = 0x7f090173;

  public static final int exo_pause = 0x7f090174;

  public static final int exo_play = 0x7f090175;

  public static final int exo_position = 0x7f090176;

  public static final int exo_prev = 0x7f090177;

  public static final int exo_progress = 0x7f090178;

  public static final int exo_repeat_toggle = 0x7f090179;

  public static final int exo_rew = 0x7f09017a;

  public static final int exo_shuffle = 0x7f09017b;

  public static final int exo_shutter = 0x7f09017c;

  public static final int exo_subtitles = 0x7f09017d;

  public static final int expand_activities_button = 0x7f09017e;

  public static final int expanded_menu = 0x7f09017f;

  public static final int failImg = 0x7f090180;

  public static final int fialLayout = 0x7f090181;

  public static final int fill = 0x7f090182;

  public static final int fillCenter = 0x7f090183;

  public static final int fillEnd = 0x7f090184;

  public static final int fillStart = 0x7f090185;

  public static final int fill_horizontal = 0x7f090186;

  public static final int fill_vertical = 0x7f090187;

  public static final int filled = 0x7f090188;

  public static final int filterView = 0x7f090189;

  public static final int finish = 0x7f09018a;

  public static final int finish_layout = 0x7f09018b;

  public static final int first_image = 0x7f09018c;

  public static final int fit = 0x7f09018d;

  public static final int fitCenter = 0x7f09018e;

  public static final int fitEnd = 0x7f09018f;

  public static final int fitStart = 0x7f090190;

  public static final int fit_image = 0x7f090191;

  public static final int fit_image_relativelayout = 0x7f090192;

  public static final int fix_store = 0x7f090193;

  public static final int fix_store_layout = 0x7f090194;

  public static final int fixed = 0x7f090195;

  public static final int fixed_height = 0x7f090196;

  public static final int fixed_width = 0x7f090197;

  public static final int fl_content = 0x7f090198;

  public static final int fl_grab_order = 0x7f090199;

  public static final int flash = 0x7f09019a;

  public static final int flash_img = 0x7f09019b;

  public static final int flash_layout = 0x7f09019c;

  public static final int flip = 0x7f09019d;

  public static final int flow1 = 0x7f09019e;

  public static final int flow2 = 0x7f09019f;

  public static final int flowLayout = 0x7f0901a0;

  public static final int folder_list = 0x7f0901a1;

  public static final int footContent = 0x7f0901a2;

  public static final int forever = 0x7f0901a3;

  public static final int fragment_container_view_tag = 0x7f0901a4;

  public static final int frame = 0x7f0901a5;

  public static final int freeText = 0x7f0901a6;

  public static final int front = 0x7f0901a7;

  public static final int front_thick_btn = 0x7f0901a8;

  public static final int fuzhu_tag = 0x7f0901a9;

  public static final int gaode = 0x7f0901aa;

  public static final int gap = 0x7f0901ab;

  public static final int getFilter = 0x7f0901ac;

  public static final int getRegistrationId = 0x7f0901ad;

  public static final int getText = 0x7f0901ae;

  public static final int getVerificationCode = 0x7f0901af;

  public static final int ghost_view = 0x7f0901b0;

  public static final int glide_custom_view_target_tag = 0x7f0901b1;

  public static final int gone = 0x7f0901b2;

  public static final int grab_root = 0x7f0901b3;

  public static final int grap = 0x7f0901b4;

  public static final int graph = 0x7f0901b5;

  public static final int graph_wrap = 0x7f0901b6;

  public static final int group = 0x7f0901b7;

  public static final int group_divider = 0x7f0901b8;

  public static final int grouping = 0x7f0901b9;

  public static final int groups = 0x7f0901ba;

  public static final int guid_iv = 0x7f0901bb;

  public static final int guidance_fuzhu_tag = 0x7f0901bc;

  public static final int guideView = 0x7f0901bd;

  public static final int guide_start = 0x7f0901be;

  public static final int head = 0x7f0901bf;

  public static final int headDivider = 0x7f0901c0;

  public static final int headGuideLine = 0x7f0901c1;

  public static final int headView = 0x7f0901c2;

  public static final int head_bg_view = 0x7f0901c3;

  public static final int heart = 0x7f0901c4;

  public static final int historyView = 0x7f0901c5;

  public static final int home = 0x7f0901c6;

  public static final int homeAsUp = 0x7f0901c7;

  public static final int homeRoot = 0x7f0901c8;

  public static final int honorRequest = 0x7f0901c9;

  public static final int hour = 0x7f0901ca;

  public static final int iamgeVIew = 0x7f0901cb;

  public static final int ic_down = 0x7f0901cc;

  public static final int icon = 0x7f0901cd;

  public static final int icon_group = 0x7f0901ce;

  public static final int icon_only = 0x7f0901cf;

  public static final int id_ll_ok = 0x7f0901d0;

  public static final int id_ll_root = 0x7f0901d1;

  public static final int id_titleBar = 0x7f0901d2;

  public static final int ifRoom = 0x7f0901d3;

  public static final int ignore = 0x7f0901d4;

  public static final int ignoreRequest = 0x7f0901d5;

  public static final int image = 0x7f0901d6;

  public static final int imageRemark = 0x7f0901d7;

  public static final int imageView = 0x7f0901d8;

  public static final int imageView1 = 0x7f0901d9;

  public static final int image_close = 0x7f0901da;

  public static final int image_num = 0x7f0901db;

  public static final int image_only = 0x7f0901dc;

  public static final int image_small = 0x7f0901dd;

  public static final int image_view_crop = 0x7f0901de;

  public static final int image_view_state_aspect_ratio = 0x7f0901df;

  public static final int image_view_state_rotate = 0x7f0901e0;

  public static final int image_view_state_scale = 0x7f0901e1;

  public static final int imageview = 0x7f0901e2;

  public static final int imb_bread = 0x7f0901e3;

  public static final int imb_select_sdcard = 0x7f0901e4;

  public static final int img = 0x7f0901e5;

  public static final int imgRichpushBtnBack = 0x7f0901e6;

  public static final int imgView = 0x7f0901e7;

  public static final int img_bottom_close = 0x7f0901e8;

  public static final int img_content = 0x7f0901e9;

  public static final int img_gps = 0x7f0901ea;

  public static final int img_top_close = 0x7f0901eb;

  public static final int immersed = 0x7f0901ec;

  public static final int immersion_fits_layout_overlap = 0x7f0901ed;

  public static final int immersion_navigation_bar_view = 0x7f0901ee;

  public static final int immersion_status_bar_view = 0x7f0901ef;

  public static final int info = 0x7f0901f0;

  public static final int infoKey = 0x7f0901f1;

  public static final int infoValue = 0x7f0901f2;

  public static final int infoVariable = 0x7f0901f3;

  public static final int init = 0x7f0901f4;

  public static final int inputView = 0x7f0901f5;

  public static final int insuranceFilter = 0x7f0901f6;

  public static final int insuranceText = 0x7f0901f7;

  public static final int intelligent_classification = 0x7f0901f8;

  public static final int interceptView = 0x7f0901f9;

  public static final int invisible = 0x7f0901fa;

  public static final int ipc = 0x7f0901fb;

  public static final int italic = 0x7f0901fc;

  public static final int item_confirm_part_amount = 0x7f0901fd;

  public static final int item_confirm_part_name = 0x7f0901fe;

  public static final int item_confirm_part_serial = 0x7f0901ff;

  public static final int item_confirm_part_total_price = 0x7f090200;

  public static final int item_confirm_repair_name = 0x7f090201;

  public static final int item_confirm_repair_part_price = 0x7f090202;

  public static final int item_confirm_repair_serial = 0x7f090203;

  public static final int item_confirm_repair_total_price = 0x7f090204;

  public static final int item_confirm_work_time_name = 0x7f090205;

  public static final int item_confirm_work_time_serial = 0x7f090206;

  public static final int item_confirm_work_time_total_price = 0x7f090207;

  public static final int item_confirm_yuan_code = 0x7f090208;

  public static final int item_navi_name = 0x7f090209;

  public static final int item_navi_warn = 0x7f09020a;

  public static final int item_root = 0x7f09020b;

  /**
   * item_touch_helper_previous_elevation at 0x020c precedes ivBack because 't' < 'v' at the second
   * character. ivBack (0x020d) and ivMenu (0x020e) then precede iv_add (0x020f), since 'B' and 'M'
   * sort below '_'.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f09020c;

  public static final int ivBack = 0x7f09020d;

  public static final int ivMenu = 0x7f09020e;

  public static final int iv_add = 0x7f09020f;

  public static final int iv_basic_info = 0x7f090210;

  public static final int iv_clear = 0x7f090211;

  public static final int iv_close = 0x7f090212;

  public static final int iv_delete = 0x7f090213;

  public static final int iv_dot = 0x7f090214;

  public static final int iv_download = 0x7f090215;

  public static final int iv_empty = 0x7f090216;

  public static final int iv_head = 0x7f090217;

  public static final int iv_icon_location = 0x7f090218;

  public static final int iv_insuranceType = 0x7f090219;

  public static final int iv_item_file_select_left = 0x7f09021a;

  public static final int iv_item_file_select_right = 0x7f09021b;

  public static final int iv_loading = 0x7f09021c;

  public static final int iv_location = 0x7f09021d;

  public static final int iv_logo = 0x7f09021e;

  public static final int iv_order_type = 0x7f09021f;

  public static final int iv_part_price = 0x7f090220;

  public static final int iv_parts_detail = 0x7f090221;

  public static final int iv_parts_project = 0x7f090222;

  public static final int iv_photo = 0x7f090223;

  public static final int iv_picture = 0x7f090224;

  public static final int iv_play = 0x7f090225;

  public static final int iv_repair_detail = 0x7f090226;

  public static final int iv_repair_project = 0x7f090227;

  public static final int iv_reupload = 0x7f090228;

  public static final int iv_selected = 0x7f090229;

  public static final int iv_selected_project_close = 0x7f09022a;

  public static final int iv_work_time_detail = 0x7f09022b;

  public static final int iv_work_time_project = 0x7f09022c;

  public static final int jumText = 0x7f09022d;

  public static final int jumpLayout = 0x7f09022e;

  public static final int jumpStub = 0x7f09022f;

  public static final int jumpToEnd = 0x7f090230;

  public static final int jumpToStart = 0x7f090231;

  public static final int jump_learn = 0x7f090232;

  public static final int kanner = 0x7f090233;

  public static final int keyboard_layout = 0x7f090234;

  public static final int kitp_fuzhu_tag = 0x7f090235;

  public static final int labeled = 0x7f090236;

  public static final int largeLabel = 0x7f090237;

  public static final int layout = 0x7f090238;

  public static final int layout1 = 0x7f090239;

  public static final int layout_aspect_ratio = 0x7f09023a;

  public static final int layout_rotate_wheel = 0x7f09023b;

  public static final int layout_scale_wheel = 0x7f09023c;

  public static final int lean_and_exam = 0x7f09023d;

  public static final int learn = 0x7f09023e;

  public static final int least_num = 0x7f09023f;

  public static final int left = 0x7f090240;

  public static final int leftBar = 0x7f090241;

  public static final int leftGuideLine = 0x7f090242;

  public static final int leftLine = 0x7f090243;

  public static final int left_arrow = 0x7f090244;

  public static final int left_back = 0x7f090245;

  public static final int left_back_btn = 0x7f090246;

  public static final int left_back_door_btn = 0x7f090247;

  public static final int left_back_glass = 0x7f090248;

  public static final int left_back_lighter = 0x7f090249;

  public static final int left_front_btn = 0x7f09024a;

  public static final int left_front_door_btn = 0x7f09024b;

  public static final int left_front_glass = 0x7f09024c;

  public static final int left_front_lighter = 0x7f09024d;

  public static final int left_img = 0x7f09024e;

  public static final int light = 0x7f09024f;

  public static final int light_img = 0x7f090250;

  public static final int line = 0x7f090251;

  public static final int line1 = 0x7f090252;

  public static final int line2 = 0x7f090253;

  public static final int line3 = 0x7f090254;

  public static final int line_3c = 0x7f090255;

  public static final int linear = 0x7f090256;

  public static final int linear_wheel = 0x7f090257;

  public static final int listMode = 0x7f090258;

  public static final int listView = 0x7f090259;

  public static final int list_item = 0x7f09025a;

  public static final int liveEvent = 0x7f09025b;

  public static final int live_root = 0x7f09025c;

  public static final int ll_about_us = 0x7f09025d;

  public static final int ll_accounts_security = 0x7f09025e;

  public static final int ll_change_base_url = 0x7f09025f;

  public static final int ll_check = 0x7f090260;

  public static final int ll_content = 0x7f090261;

  public static final int ll_loss_detail_search = 0x7f090262;

  public static final int ll_root = 0x7f090263;

  public static final int ll_set_white_list = 0x7f090264;

  public static final int ll_set_white_list_text = 0x7f090265;

  public static final int ll_sheet_behavior = 0x7f090266;

  public static final int ll_show_map = 0x7f090267;

  public static final int ll_user_info = 0x7f090268;

  public static final int ll_verification_code = 0x7f090269;

  public static final int ll_verify_code = 0x7f09026a;

  /**
   * The four load_more_ ids (0x026b to 0x026e) come before loading at 0x026f. After "load", '_'
   * (95) sorts below 'i' (105). Inside the group, load_more_load_* entries sort before
   * load_more_loading_view for the same reason.
   */
  public static final int load_more_load_complete_view = 0x7f09026b;

  public static final int load_more_load_end_view = 0x7f09026c;

  public static final int load_more_load_fail_view = 0x7f09026d;

  public static final int load_more_loading_view = 0x7f09026e;

  /**
   * loading (0x026f), loadingLayout (0x0270) and loadingView (0x0271) precede loading_progress
   * (0x0272) and loading_text (0x0273). Camel-case extensions of a name sort ahead of its
   * underscore extensions.
   */
  public static final int loading = 0x7f09026f;

  public static final int loadingLayout = 0x7f090270;

  public static final int loadingView = 0x7f090271;

  public static final int loading_progress = 0x7f090272;

  public static final int loading_text = 0x7f090273;

  public static final int location = 0x7f090274;

  public static final int logo = 0x7f090275;

  public static final int longImg = 0x7f090276;

  public static final int lossRecyclerView = 0x7f090277;

  public static final int loss_bottom = 0x7f090278;

  public static final int loss_cache = 0x7f090279;

  public static final int loss_car_choice = 0x7f09027a;

  public static final int loss_choice_content = 0x7f09027b;

  public static final int loss_confirm_car_model = 0x7f09027c;

  public static final int loss_confirm_car_number = 0x7f09027d;

  public static final int loss_confirm_repair_company = 0x7f09027e;

  public static final int loss_container = 0x7f09027f;

  public static final int loss_count = 0x7f090280;

  public static final int loss_detail_bottom = 0x7f090281;

  public static final int loss_detail_container = 0x7f090282;

  public static final int loss_detail_search = 0x7f090283;

  public static final int loss_detail_search_delete = 0x7f090284;

  public static final int loss_fuzhu_tag = 0x7f090285;

  public static final int loss_garage = 0x7f090286;

  public static final int loss_group_name = 0x7f090287;

  public static final int loss_group_spinner = 0x7f090288;

  public static final int loss_head_detail_group = 0x7f090289;

  public static final int loss_head_navi = 0x7f09028a;

  public static final int loss_head_parts = 0x7f09028b;

  public static final int loss_head_platform = 0x7f09028c;

  public static final int loss_head_repair = 0x7f09028d;

  public static final int loss_head_work_time = 0x7f09028e;

  public static final int loss_info_area = 0x7f09028f;

  public static final int loss_info_brand = 0x7f090290;

  public static final int loss_info_company = 0x7f090291;

  public static final int loss_info_group = 0x7f090292;

  public static final int loss_info_list = 0x7f090293;

  public static final int loss_info_model = 0x7f090294;

  public static final int loss_info_number = 0x7f090295;

  public static final int loss_info_part = 0x7f090296;

  public static final int loss_info_series = 0x7f090297;

  public static final int loss_info_stru = 0x7f090298;

  public static final int loss_info_vin = 0x7f090299;

  public static final int loss_item_prices = 0x7f09029a;

  public static final int loss_last_basic = 0x7f09029b;

  public static final int loss_last_basic_view = 0x7f09029c;

  public static final int loss_last_item_count = 0x7f09029d;

  public static final int loss_last_item_key = 0x7f09029e;

  public static final int loss_last_item_value = 0x7f09029f;

  /**
   * loss_last_outRepair (0x02a0) precedes loss_last_outRepair_view (0x02a1), and both come before
   * loss_last_part (0x02a2), because 'o' < 'p'.
   */
  public static final int loss_last_outRepair = 0x7f0902a0;

  public static final int loss_last_outRepair_view = 0x7f0902a1;

  public static final int loss_last_part = 0x7f0902a2;

  public static final int loss_last_part_price = 0x7f0902a3;

  public static final int loss_last_part_view = 0x7f0902a4;

  public static final int loss_last_repair_price = 0x7f0902a5;

  /**
   * loss_last_workTim at 0x02a6 heads its own _price (0x02a7) and _view (0x02a8) variants. The
   * rule is the same: the bare name comes first, then its suffixes in letter order.
   */
  public static final int loss_last_workTim = 0x7f0902a6;

  public static final int loss_last_workTim_price = 0x7f0902a7;

  public static final int loss_last_workTim_view = 0x7f0902a8;

  public static final int loss_list_count = 0x7f0902a9;

  public static final int loss_list_expand = 0x7f0902aa;

  public static final int loss_list_manpowers = 0x7f0902ab;

  public static final int loss_list_name = 0x7f0902ac;

  public static final int loss_list_parts = 0x7f0902ad;

  public static final int loss_list_repairs = 0x7f0902ae;

  public static final int loss_next = 0x7f0902af;

  public static final int loss_next_container = 0x7f0902b0;

  public static final int loss_offer = 0x7f0902b1;

  public static final int loss_popup_content = 0x7f0902b2;

  public static final int loss_popup_delete = 0x7f0902b3;

  public static final int loss_project_edit_add_item = 0x7f0902b4;

  public static final int loss_project_edit_add_item_text = 0x7f0902b5;

  public static final int loss_project_edit_item_add = 0x7f0902b6;

  public static final int loss_project_edit_item_center_price = 0x7f0902b7;

  public static final int loss_project_edit_item_center_textview = 0x7f0902b8;

  public static final int loss_project_edit_item_code = 0x7f0902b9;

  public static final int loss_project_edit_item_delete = 0x7f0902ba;

  public static final int loss_project_edit_item_fee_price = 0x7f0902bb;

  public static final int loss_project_edit_item_fee_textview = 0x7f0902bc;

  public static final int loss_project_edit_item_guide_price = 0x7f0902bd;

  public static final int loss_project_edit_item_guide_textview = 0x7f0902be;

  public static final int loss_project_edit_item_manage_price = 0x7f0902bf;

  public static final int loss_project_edit_item_manage_textview = 0x7f0902c0;

  public static final int loss_project_edit_item_manpower_count = 0x7f0902c1;

  public static final int loss_project_edit_item_manpower_count_textview = 0x7f0902c2;

  public static final int loss_project_edit_item_manpower_unitprice = 0x7f0902c3;

  public static final int loss_project_edit_item_manpower_unitprice_textview = 0x7f0902c4;

  public static final int loss_project_edit_item_name_code = 0x7f0902c5;

  public static final int loss_project_edit_item_native_price = 0x7f0902c6;

  public static final int loss_project_edit_item_native_price_title = 0x7f0902c7;

  public static final int loss_project_edit_item_price = 0x7f0902c8;

  public static final int loss_project_edit_item_query_image = 0x7f0902c9;

  public static final int loss_project_edit_item_reduce = 0x7f0902ca;

  public static final int loss_project_edit_item_reduce_price = 0x7f0902cb;

  public static final int loss_project_edit_item_survey_price = 0x7f0902cc;

  public static final int loss_project_edit_item_value = 0x7f0902cd;

  /**
   * loss_project_edit_outRepair (0x02ce), _add (0x02cf) and _view (0x02d0) precede
   * loss_project_edit_out_repair_item (0x02d1). After "out", uppercase 'R' (82) sorts below '_'
   * (95), so names that differ only in case or separator can sit apart.
   */
  public static final int loss_project_edit_outRepair = 0x7f0902ce;

  public static final int loss_project_edit_outRepair_add = 0x7f0902cf;

  public static final int loss_project_edit_outRepair_view = 0x7f0902d0;

  public static final int loss_project_edit_out_repair_item = 0x7f0902d1;

  public static final int loss_project_edit_part = 0x7f0902d2;

  public static final int loss_project_edit_part_add = 0x7f0902d3;

  public static final int loss_project_edit_part_item = 0x7f0902d4;

  public static final int loss_project_edit_part_view = 0x7f0902d5;

  public static final int loss_project_edit_viewStub = 0x7f0902d6;

  /**
   * loss_project_edit_workTim and its _add and _view variants take 0x02d7 to 0x02d9.
   * loss_project_edit_work_time_item follows at 0x02da because 'T' sorts before '_' after "work".
   */
  public static final int loss_project_edit_workTim = 0x7f0902d7;

  public static final int loss_project_edit_workTim_add = 0x7f0902d8;

  public static final int loss_project_edit_workTim_view = 0x7f0902d9;

  public static final int loss_project_edit_work_time_item = 0x7f0902da;

  public static final int loss_project_name_number = 0x7f0902db;

  public static final int loss_project_title = 0x7f0902dc;

  public static final int loss_rule_body_item_key = 0x7f0902dd;

  public static final int loss_rule_body_item_value = 0x7f0902de;

  public static final int loss_rule_content = 0x7f0902df;

  public static final int loss_rule_item = 0x7f0902e0;

  public static final int loss_rule_item_body = 0x7f0902e1;

  public static final int loss_rule_item_title = 0x7f0902e2;

  public static final int loss_search = 0x7f0902e3;

  public static final int loss_search_car_group_list = 0x7f0902e4;

  public static final int loss_search_car_group_title = 0x7f0902e5;

  public static final int loss_search_confirm = 0x7f0902e6;

  public static final int loss_search_delete = 0x7f0902e7;

  public static final int loss_search_edit = 0x7f0902e8;

  public static final int loss_search_edit_layout = 0x7f0902e9;

  public static final int loss_search_list = 0x7f0902ea;

  public static final int loss_search_next = 0x7f0902eb;

  public static final int loss_search_none = 0x7f0902ec;

  public static final int loss_search_radio = 0x7f0902ed;

  public static final int loss_search_title = 0x7f0902ee;

  public static final int loss_total = 0x7f0902ef;

  /**
   * mListView at 0x02f0 directly follows loss_total at 0x02ef. 'l' < 'm' at the first character,
   * and lowercase-initial names in the 'm' range begin here.
   */
  public static final int mListView = 0x7f0902f0;

  public static final int manage_price_rate = 0x7f0902f1;

  public static final int manage_price_rate_text = 0x7f0902f2;

  public static final int map = 0x7f0902f3;

  public static final int mapView = 0x7f0902f4;

  public static final int margeview = 0x7f0902f5;

  public static final int masked = 0x7f0902f6;

  public static final int menu_crop = 0x7f0902f7;

  public static final int menu_loader = 0x7f0902f8;

  public static final int message = 0x7f0902f9;

  public static final int messageText = 0x7f0902fa;

  public static final int middle = 0x7f0902fb;

  public static final int mini = 0x7f0902fc;

  public static final int minute = 0x7f0902fd;

  public static final int mixed = 0x7f0902fe;

  public static final int month = 0x7f0902ff;

  public static final int more = 0x7f090300;

  public static final int more_img = 0x7f090301;

  public static final int motion_base = 0x7f090302;

  public static final int msg_icon = 0x7f090303;

  public static final int msg_rec = 0x7f090304;

  public static final int mtrl_child_content_container = 0x7f090305;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090306;

  public static final int multiply = 0x7f090307;

  public static final int musicSeekBar = 0x7f090308;

  public static final int name = 0x7f090309;

  public static final int nameView = 0x7f09030a;

  public static final int name_container = 0x7f09030b;

  public static final int nav_view = 0x7f09030c;

  public static final int navi_btn = 0x7f09030d;

  public static final int navi_item_count = 0x7f09030e;

  public static final int navi_item_text = 0x7f09030f;

  public static final int navi_price_container = 0x7f090310;

  public static final int navi_recycle = 0x7f090311;

  public static final int navi_type_image = 0x7f090312;

  public static final int navigation_header_container = 0x7f090313;

  public static final int negativeBtn = 0x7f090314;

  public static final int negativeLayout = 0x7f090315;

  public static final int never = 0x7f090316;

  public static final int new_version = 0x7f090317;

  public static final int nextBtn = 0x7f090318;

  public static final int nodataText = 0x7f090319;

  public static final int none = 0x7f09031a;

  public static final int normal = 0x7f09031b;

  public static final int notification_background = 0x7f09031c;

  public static final int notification_main_column = 0x7f09031d;

  public static final int notification_main_column_container = 0x7f09031e;

  public static final int numText = 0x7f09031f;

  public static final int num_text = 0x7f090320;

  public static final int off = 0x7f090321;

  public static final int on = 0x7f090322;

  public static final int onAttachStateChangeListener = 0x7f090323;

  public static final int onDateChanged = 0x7f090324;

  public static final int one = 0x7f090325;

  public static final int order_no = 0x7f090326;

  public static final int ordinary = 0x7f090327;

  public static final int out_text = 0x7f090328;

  public static final int outline = 0x7f090329;

  public static final int outrepair_expand_text = 0x7f09032a;

  public static final int oval = 0x7f09032b;

  public static final int packed = 0x7f09032c;

  public static final int padding = 0x7f09032d;

  public static final int page_iv = 0x7f09032e;

  public static final int parallax = 0x7f09032f;

  public static final int parent = 0x7f090330;

  public static final int parentPanel = 0x7f090331;

  /**
   * parentRelative (0x0332) precedes parent_matrix (0x0333) and parent_root (0x0334). Uppercase
   * 'R' sorts below '_', and "parent_m" sorts below "parent_r".
   */
  public static final int parentRelative = 0x7f090332;

  public static final int parent_matrix = 0x7f090333;

  public static final int parent_root = 0x7f090334;

  public static final int part_code_edit = 0x7f090335;

  public static final int part_count = 0x7f090336;

  public static final int part_divide = 0x7f090337;

  public static final int part_expand_text = 0x7f090338;

  public static final int part_orgincode = 0x7f090339;

  public static final int part_pop_cancel = 0x7f09033a;

  public static final int part_price_type = 0x7f09033b;

  public static final int part_show_pic = 0x7f09033c;

  public static final int part_sipnner = 0x7f09033d;

  public static final int path = 0x7f09033e;

  public static final int pathRelative = 0x7f09033f;

  public static final int percent = 0x7f090340;

  public static final int permissionIcon = 0x7f090341;

  public static final int permissionText = 0x7f090342;

  public static final int permissionsLayout = 0x7f090343;

  public static final int personLayout = 0x7f090344;

  public static final int personText = 0x7f090345;

  public static final int photoView = 0x7f090346;

  public static final int photo_wheelView = 0x7f090347;

  public static final int picture_id_preview = 0x7f090348;

  public static final int picture_left_back = 0x7f090349;

  public static final int picture_recycler = 0x7f09034a;

  public static final int picture_right = 0x7f09034b;

  public static final int picture_title = 0x7f09034c;

  public static final int picture_tv_cancel = 0x7f09034d;

  public static final int picture_tv_img_num = 0x7f09034e;

  public static final int picture_tv_ok = 0x7f09034f;

  public static final int picture_tv_photo = 0x7f090350;

  public static final int picture_tv_video = 0x7f090351;

  public static final int pin = 0x7f090352;

  public static final int plate_version_text = 0x7f090353;

  public static final int popLayoutId = 0x7f090354;

  public static final int pop_cancel = 0x7f090355;

  public static final int pop_choice_photo = 0x7f090356;

  public static final int pop_take_photo = 0x7f090357;

  public static final int popupItemIcon = 0x7f090358;

  public static final int popupItemText = 0x7f090359;

  /**
   * The eight popup_fits_ ids run from 0x035a to 0x0361. deptRetailLimitPrice (0x035d) precedes
   * deptRetailPrice (0x035e) because 'L' < 'P'. The dept* names precede fitsCode and fitsName,
   * which precede shieldPrice, in plain letter order.
   */
  public static final int popup_fits_deptAuthenPrice = 0x7f09035a;

  public static final int popup_fits_deptGuidancePrice = 0x7f09035b;

  public static final int popup_fits_deptKitPrice = 0x7f09035c;

  public static final int popup_fits_deptRetailLimitPrice = 0x7f09035d;

  public static final int popup_fits_deptRetailPrice = 0x7f09035e;

  public static final int popup_fits_fitsCode = 0x7f09035f;

  public static final int popup_fits_fitsName = 0x7f090360;

  public static final int popup_fits_shieldPrice = 0x7f090361;

  public static final int popup_selected_project_textview = 0x7f090362;

  public static final int position = 0x7f090363;

  public static final int positiveBtn = 0x7f090364;

  public static final int positiveLayout = 0x7f090365;

  public static final int postLayout = 0x7f090366;

  public static final int previewView = 0x7f090367;

  public static final int preview_image = 0x7f090368;

  public static final int preview_pager = 0x7f090369;

  public static final int price_container = 0x7f09036a;

  public static final int price_error_container = 0x7f09036b;

  public static final int price_error_text = 0x7f09036c;

  public static final int problem_text = 0x7f09036d;

  public static final int progress = 0x7f09036e;

  public static final int progressBar = 0x7f09036f;

  public static final int progress_bar = 0x7f090370;

  public static final int progress_circular = 0x7f090371;

  public static final int progress_horizontal = 0x7f090372;

  public static final int promptLayout = 0x7f090373;

  public static final int promptView = 0x7f090374;

  public static final int promptViewText = 0x7f090375;

  public static final int protect = 0x7f090376;

  public static final int protocolLayout = 0x7f090377;

  public static final int pushPrograssBar = 0x7f090378;

  public static final int qrcoder_view = 0x7f090379;

  public static final int radio = 0x7f09037a;

  public static final int radio1 = 0x7f09037b;

  public static final int radio2 = 0x7f09037c;

  public static final int radioGroup = 0x7f09037d;

  public static final int ratio = 0x7f09037e;

  public static final int rb_parts = 0x7f09037f;

  public static final int rb_repair = 0x7f090380;

  public static final int rb_task_time = 0x7f090381;

  public static final int rc_search_list = 0x7f090382;

  public static final int rcv_file_list = 0x7f090383;

  public static final int rcv_pop_select_sdcard = 0x7f090384;

  public static final int readed_icon = 0x7f090385;

  public static final int realTime = 0x7f090386;

  public static final int recall_close_task = 0x7f090387;

  public static final int recall_trans = 0x7f090388;

  public static final int recordLayout = 0x7f090389;

  public static final int rectangle = 0x7f09038a;

  public static final int rectangles = 0x7f09038b;

  public static final int recyclerView = 0x7f09038c;

  public static final int reduce_text = 0x7f09038d;

  public static final int refresh = 0x7f09038e;

  public static final int refuse = 0x7f09038f;

  public static final int repair_count = 0x7f090390;

  public static final int reset_phone = 0x7f090391;

  public static final int reset_pwd = 0x7f090392;

  public static final int result = 0x7f090393;

  public static final int result_statu2_tv = 0x7f090394;

  public static final int result_statu_tv = 0x7f090395;

  public static final int resumePush = 0x7f090396;

  public static final int retail_fuzhu_tag = 0x7f090397;

  public static final int retaillimit_fuzhu_tag = 0x7f090398;

  public static final int return_btn = 0x7f090399;

  public static final int reverseSawtooth = 0x7f09039a;

  public static final int rg = 0x7f09039b;

  public static final int right = 0x7f09039c;

  public static final int rightGuideLine = 0x7f09039d;

  public static final int rightLine = 0x7f09039e;

  public static final int rightText = 0x7f09039f;

  public static final int right_arrow = 0x7f0903a0;

  public static final int right_back_btn = 0x7f0903a1;

  public static final int right_back_door_btn = 0x7f0903a2;

  public static final int right_back_glass = 0x7f0903a3;

  public static final int right_back_lighter = 0x7f0903a4;

  public static final int right_front_btn = 0x7f0903a5;

  public static final int right_front_door_btn = 0x7f0903a6;

  public static final int right_front_glass = 0x7f0903a7;

  public static final int right_front_lighter = 0x7f0903a8;

  public static final int right_icon = 0x7f0903a9;

  public static final int right_img = 0x7f0903aa;

  public static final int right_side = 0x7f0903ab;

  public static final int ring = 0x7f0903ac;

  public static final int ringImage = 0x7f0903ad;

  public static final int ring_layout = 0x7f0903ae;

  public static final int ring_text = 0x7f0903af;

  public static final int riskMan = 0x7f0903b0;

  public static final int rlRichpushTitleBar = 0x7f0903b1;

  public static final int rl_accept_order = 0x7f0903b2;

  public static final int rl_add_to_confirm = 0x7f0903b3;

  public static final int rl_add_to_content = 0x7f0903b4;

  public static final int rl_add_to_title = 0x7f0903b5;

  public static final int rl_bottom = 0x7f0903b6;

  public static final int rl_first_image = 0x7f0903b7;

  public static final int rl_head = 0x7f0903b8;

  public static final int rl_loss_detail_title_popup = 0x7f0903b9;

  public static final int rl_offline_protection = 0x7f0903ba;

  public static final int rl_picture_title = 0x7f0903bb;

  /**
   * The rl_popup_fits_ entries take 0x03bc to 0x03c0. rl_popup_shieldPrice lacks the "fits_"
   * segment but still lands last at 0x03c1, since after "rl_popup_" the letter 's' sorts above
   * 'f'.
   */
  public static final int rl_popup_fits_deptAuthenPrice = 0x7f0903bc;

  public static final int rl_popup_fits_deptGuidancePrice = 0x7f0903bd;

  public static final int rl_popup_fits_deptKitPrice = 0x7f0903be;

  public static final int rl_popup_fits_deptRetailLimitPrice = 0x7f0903bf;

  public static final int rl_popup_fits_deptRetailPrice = 0x7f0903c0;

  public static final int rl_popup_shieldPrice = 0x7f0903c1;

  public static final int rl_reverse_leakage_confirm = 0x7f0903c2;

  public static final int rl_reverse_leakage_content = 0x7f0903c3;

  public static final int rl_reverse_leakage_title = 0x7f0903c4;

  public static final int rl_title = 0x7f0903c5;

  public static final int rl_update_city = 0x7f0903c6;

  public static final int rl_update_version = 0x7f0903c7;

  public static final int root = 0x7f0903c8;

  public static final int rootView = 0x7f0903c9;

  public static final int rotate = 0x7f0903ca;

  public static final int rotate2 = 0x7f0903cb;

  public static final int rotateView = 0x7f0903cc;

  public static final int rotate_scroll_wheel = 0x7f0903cd;

  public static final int route_map = 0x7f0903ce;

  public static final int rule = 0x7f0903cf;

  public static final int rv = 0x7f0903d0;

  public static final int rv_bottom = 0x7f0903d1;

  public static final int rv_choice_parts_detail = 0x7f0903d2;

  public static final int rv_loss_confirm_parts = 0x7f0903d3;

  public static final int rv_loss_confirm_repair = 0x7f0903d4;

  public static final int rv_loss_confirm_work_time = 0x7f0903d5;

  public static final int rv_loss_parts_assistant = 0x7f0903d6;

  public static final int rv_loss_parts_main = 0x7f0903d7;

  public static final int rv_loss_task_time_assistant = 0x7f0903d8;

  public static final int rv_loss_task_time_main = 0x7f0903d9;

  public static final int rv_select_part = 0x7f0903da;

  public static final int rv_select_repair = 0x7f0903db;

  public static final int rv_select_work_time = 0x7f0903dc;

  public static final int sampleLayout = 0x7f0903dd;

  public static final int save = 0x7f0903de;

  public static final int save_image_matrix = 0x7f0903df;

  public static final int save_non_transition_alpha = 0x7f0903e0;

  public static final int save_scale_type = 0x7f0903e1;

  public static final int sawtooth = 0x7f0903e2;

  public static final int scale_scroll_wheel = 0x7f0903e3;

  public static final int scan = 0x7f0903e4;

  public static final int scan_view = 0x7f0903e5;

  public static final int screen = 0x7f0903e6;

  public static final int scroll = 0x7f0903e7;

  public static final int scrollIndicatorDown = 0x7f0903e8;

  public static final int scrollIndicatorUp = 0x7f0903e9;

  public static final int scrollView = 0x7f0903ea;

  public static final int scrollView1 = 0x7f0903eb;

  public static final int scrollable = 0x7f0903ec;

  public static final int scrollview = 0x7f0903ed;

  public static final int search_badge = 0x7f0903ee;

  public static final int search_bar = 0x7f0903ef;

  public static final int search_button = 0x7f0903f0;

  public static final int search_close_btn = 0x7f0903f1;

  public static final int search_edit_frame = 0x7f0903f2;

  public static final int search_go_btn = 0x7f0903f3;

  public static final int search_icon = 0x7f0903f4;

  public static final int search_mag_icon = 0x7f0903f5;

  public static final int search_plate = 0x7f0903f6;

  public static final int search_src_text = 0x7f0903f7;

  public static final int search_voice_btn = 0x7f0903f8;

  public static final int seekBar = 0x7f0903f9;

  public static final int selectCaseTypeViewStub = 0x7f0903fa;

  public static final int select_bar_layout = 0x7f0903fb;

  public static final int select_dialog_listview = 0x7f0903fc;

  public static final int select_view = 0x7f0903fd;

  public static final int selected = 0x7f0903fe;

  public static final int send = 0x7f0903ff;

  public static final int sendBtn = 0x7f090400;

  public static final int setNetwork = 0x7f090401;

  public static final int setting = 0x7f090402;

  public static final int shield_price = 0x7f090403;

  public static final int shield_textview = 0x7f090404;

  public static final int shortLine = 0x7f090405;

  public static final int shortcut = 0x7f090406;

  public static final int showCustom = 0x7f090407;

  public static final int showHome = 0x7f090408;

  public static final int showTitle = 0x7f090409;

  public static final int simulationLayout = 0x7f09040a;

  public static final int simulation_task = 0x7f09040b;

  public static final int sin = 0x7f09040c;

  public static final int smallLabel = 0x7f09040d;

  public static final int smartBtn = 0x7f09040e;

  public static final int smartLayout = 0x7f09040f;

  public static final int smartSwitch = 0x7f090410;

  public static final int smartText = 0x7f090411;

  public static final int snackbar_action = 0x7f090412;

  public static final int snackbar_text = 0x7f090413;

  public static final int snap = 0x7f090414;

  public static final int snapMargins = 0x7f090415;

  public static final int spacer = 0x7f090416;

  public static final int special_effects_controller_view_tag = 0x7f090417;

  public static final int spinner_text = 0x7f090418;

  public static final int spline = 0x7f090419;

  public static final int split_action_bar = 0x7f09041a;

  public static final int spread = 0x7f09041b;

  public static final int spread_inside = 0x7f09041c;

  public static final int square = 0x7f09041d;

  public static final int square_layout = 0x7f09041e;

  public static final int src_atop = 0x7f09041f;

  public static final int src_in = 0x7f090420;

  public static final int src_over = 0x7f090421;

  public static final int standard = 0x7f090422;

  public static final int start = 0x7f090423;

  public static final int startHorizontal = 0x7f090424;

  public static final int startLocation = 0x7f090425;

  public static final int startTimeText = 0x7f090426;

  public static final int startVertical = 0x7f090427;

  public static final int state_aspect_ratio = 0x7f090428;

  public static final int state_rotate = 0x7f090429;

  public static final int state_scale = 0x7f09042a;

  public static final int staticLayout = 0x7f09042b;

  public static final int staticPostLayout = 0x7f09042c;

  public static final int statusFilter = 0x7f09042d;

  public static final int statusText = 0x7f09042e;

  public static final int stock_view = 0x7f09042f;

  public static final int stop = 0x7f090430;

  public static final int stopHeart = 0x7f090431;

  public static final int stopPush = 0x7f090432;

  public static final int stretch = 0x7f090433;

  public static final int subTitle = 0x7f090434;

  public static final int subTitle2 = 0x7f090435;

  public static final int submenuarrow = 0x7f090436;

  public static final int submit = 0x7f090437;

  public static final int submit_area = 0x7f090438;

  public static final int sujustion = 0x7f090439;

  public static final int sure = 0x7f09043a;

  public static final int sureText = 0x7f09043b;

  public static final int surfaceView = 0x7f09043c;

  public static final int surface_view = 0x7f09043d;

  public static final int survey_container = 0x7f09043e;

  public static final int survey_text = 0x7f09043f;

  public static final int switch_button = 0x7f090440;

  public static final int switch_button1 = 0x7f090441;

  public static final int tabMode = 0x7f090442;

  public static final int tabhost = 0x7f090443;

  public static final int tagIcon = 0x7f090444;

  public static final int tag_accessibility_actions = 0x7f090445;

  public static final int tag_accessibility_clickable_spans = 0x7f090446;

  public static final int tag_accessibility_heading = 0x7f090447;

  public static final int tag_accessibility_pane_title = 0x7f090448;

  public static final int tag_chakang = 0x7f090449;

  public static final int tag_dingshun = 0x7f09044a;

  public static final int tag_on_apply_window_listener = 0x7f09044b;

  public static final int tag_on_receive_content_listener = 0x7f09044c;

  public static final int tag_on_receive_content_mime_types = 0x7f09044d;

  public static final int tag_renshang = 0x7f09044e;

  public static final int tag_screen_reader_focusable = 0x7f09044f;

  public static final int tag_state_description = 0x7f090450;

  public static final int tag_transition_group = 0x7f090451;

  public static final int tag_unhandled_key_event_manager = 0x7f090452;

  public static final int tag_unhandled_key_listeners = 0x7f090453;

  public static final int tag_window_insets_animation_callback = 0x7f090454;

  public static final int takePhoto = 0x7f090455;

  public static final int taskStatusText = 0x7f090456;

  public static final int tengxun = 0x7f090457;

  public static final int text = 0x7f090458;

  public static final int text1 = 0x7f090459;

  public static final int text2 = 0x7f09045a;

  public static final int text3 = 0x7f09045b;

  public static final int text33 = 0x7f09045c;

  public static final int text4 = 0x7f09045d;

  /**
   * textBtn1 is 0x045e, but textBtn10 to textBtn19 take 0x045f to 0x0468 before textBtn2 at
   * 0x0469. For example, textBtn3 is 0x0474, which is 0x045e + 22, not + 2. An index cannot be
   * computed from the button number.
   */
  public static final int textBtn1 = 0x7f09045e;

  public static final int textBtn10 = 0x7f09045f;

  public static final int textBtn11 = 0x7f090460;

  public static final int textBtn12 = 0x7f090461;

  public static final int textBtn13 = 0x7f090462;

  public static final int textBtn14 = 0x7f090463;

  public static final int textBtn15 = 0x7f090464;

  public static final int textBtn16 = 0x7f090465;

  public static final int textBtn17 = 0x7f090466;

  public static final int textBtn18 = 0x7f090467;

  public static final int textBtn19 = 0x7f090468;

  public static final int textBtn2 = 0x7f090469;

  public static final int textBtn20 = 0x7f09046a;

  public static final int textBtn21 = 0x7f09046b;

  public static final int textBtn22 = 0x7f09046c;

  public static final int textBtn23 = 0x7f09046d;

  public static final int textBtn24 = 0x7f09046e;

  public static final int textBtn25 = 0x7f09046f;

  public static final int textBtn26 = 0x7f090470;

  public static final int textBtn27 = 0x7f090471;

  public static final int textBtn28 = 0x7f090472;

  public static final int textBtn29 = 0x7f090473;

  public static final int textBtn3 = 0x7f090474;

  public static final int textBtn30 = 0x7f090475;

  public static final int textBtn4 = 0x7f090476;

  public static final int textBtn5 = 0x7f090477;

  public static final int textBtn6 = 0x7f090478;

  public static final int textBtn7 = 0x7f090479;

  public static final int textBtn8 = 0x7f09047a;

  /**
   * textBtn9 at 0x047b is the last numbered button, and textBtnAll follows at 0x047c. Every digit
   * sorts below 'A', so the 30 numbered entries occupy 0x045e to 0x047b ahead of it.
   */
  public static final int textBtn9 = 0x7f09047b;

  public static final int textBtnAll = 0x7f09047c;

  public static final int textSpacerNoButtons = 0x7f09047d;

  public static final int textSpacerNoTitle = 0x7f09047e;

  public static final int textStart = 0x7f09047f;

  /**
   * textView (0x0480) and its Layout, Status and Time extensions (0x0481 to 0x0483) precede
   * textWatcher at 0x0484, because 'V' (86) < 'W' (87). text_content follows at 0x0485, as '_'
   * sorts above uppercase.
   */
  public static final int textView = 0x7f090480;

  public static final int textViewLayout = 0x7f090481;

  public static final int textViewStatus = 0x7f090482;

  public static final int textViewTime = 0x7f090483;

  public static final int textWatcher = 0x7f090484;

  public static final int text_content = 0x7f090485;

  public static final int text_input_password_toggle = 0x7f090486;

  public static final int text_title = 0x7f090487;

  public static final int text_view_1 = 0x7f090488;

  public static final int text_view_2 = 0x7f090489;

  public static final int text_view_3 = 0x7f09048a;

  public static final int text_view_rotate = 0x7f09048b;

  public static final int text_view_scale = 0x7f09048c;

  public static final int textinput_counter = 0x7f09048d;

  public static final int textinput_error = 0x7f09048e;

  public static final int textinput_helper_text = 0x7f09048f;

  /**
   * texture1 (0x0490) and texture_view (0x0491) precede textview (0x0492), because 'u' < 'v' at
   * the fifth character. The textinput_ entries at 0x048d to 0x048f sort earlier still, because
   * 'i' < 'u'.
   */
  public static final int texture1 = 0x7f090490;

  public static final int texture_view = 0x7f090491;

  public static final int textview = 0x7f090492;

  public static final int time = 0x7f090493;

  public static final int timeFilter = 0x7f090494;

  public static final int timeText = 0x7f090495;

  public static final int time_count = 0x7f090496;

  public static final int tipTextView = 0x7f090497;

  public static final int tipView = 0x7f090498;

  public static final int tips2 = 0x7f090499;

  public static final int tips_tag = 0x7f09049a;

  public static final int title = 0x7f09049b;

  public static final int titleBar = 0x7f09049c;

  public static final int titleBar2 = 0x7f09049d;

  public static final int titleDividerNoCustom = 0x7f09049e;

  public static final int titleSub = 0x7f09049f;

  public static final int titleText = 0x7f0904a0;

  public static final int titleView = 0x7f0904a1;

  public static final int titleView1 = 0x7f0904a2;

  public static final int title_template = 0x7f0904a3;

  public static final int toast = 0x7f0904a4;

  public static final int toggle = 0x7f0904a5;

  public static final int toolbar = 0x7f0904a6;

  public static final int toolbar_title = 0x7f0904a7;

  public static final int top = 0x7f0904a8;

  public static final int topLayout = 0x7f0904a9;

  public static final int topLeft = 0x7f0904aa;

  public static final int topList = 0x7f0904ab;

  public static final int topPanel = 0x7f0904ac;

  public static final int topRight = 0x7f0904ad;

  public static final int topText1 = 0x7f0904ae;

  public static final int topText2 = 0x7f0904af;

  public static final int topText3 = 0x7f0904b0;

  public static final int topText4 = 0x7f0904b1;

  public static final int topText5 = 0x7f0904b2;

  public static final int topTimeText = 0x7f0904b3;

  public static final int total_textview = 0x7f0904b4;

  public static final int totle_title = 0x7f0904b5;

  public static final int touch_outside = 0x7f0904b6;

  public static final int trans = 0x7f0904b7;

  public static final int transitionToEnd = 0x7f0904b8;

  public static final int transitionToStart = 0x7f0904b9;

  public static final int transition_current_scene = 0x7f0904ba;

  public static final int transition_layout_save = 0x7f0904bb;

  public static final int transition_position = 0x7f0904bc;

  public static final int transition_scene_layoutid_cache = 0x7f0904bd;

  public static final int transition_transform = 0x7f0904be;

  public static final int triangle = 0x7f0904bf;

  public static final int turn = 0x7f0904c0;

  public static final int turn_img = 0x7f0904c1;

  public static final int turn_layout = 0x7f0904c2;

  /**
   * tvConfigUrl through tvTitle (0x04c3 to 0x04c7) precede tv_PlayPause at 0x04c8. Then
   * tv_PlayPause, tv_Quit and tv_Stop (to 0x04ca) precede tv_add_to_cancle at 0x04cb, because
   * uppercase letters sort before lowercase after the underscore.
   */
  public static final int tvConfigUrl = 0x7f0904c3;

  public static final int tvLeft = 0x7f0904c4;

  public static final int tvRichpushTitle = 0x7f0904c5;

  public static final int tvRight = 0x7f0904c6;

  public static final int tvTitle = 0x7f0904c7;

  public static final int tv_PlayPause = 0x7f0904c8;

  public static final int tv_Quit = 0x7f0904c9;

  public static final int tv_Stop = 0x7f0904ca;

  public static final int tv_add_to_cancle = 0x7f0904cb;

  public static final int tv_add_to_confirm = 0x7f0904cc;

  public static final int tv_add_to_content = 0x7f0904cd;

  public static final int tv_add_to_title = 0x7f0904ce;

  public static final int tv_app_permissions = 0x7f0904cf;

  public static final int tv_appkey = 0x7f0904d0;

  public static final int tv_call = 0x7f0904d1;

  public static final int tv_cancel = 0x7f0904d2;

  public static final int tv_car_model = 0x7f0904d3;

  public static final int tv_car_number = 0x7f0904d4;

  public static final int tv_company = 0x7f0904d5;

  public static final int tv_confirm_part_manage_fee = 0x7f0904d6;

  public static final int tv_confirm_parts_money = 0x7f0904d7;

  public static final int tv_confirm_password_error_tips = 0x7f0904d8;

  public static final int tv_confirm_work_time_money = 0x7f0904d9;

  public static final int tv_content = 0x7f0904da;

  public static final int tv_create_order = 0x7f0904db;

  public static final int tv_detail = 0x7f0904dc;

  public static final int tv_device_id = 0x7f0904dd;

  public static final int tv_distance = 0x7f0904de;

  public static final int tv_duration = 0x7f0904df;

  public static final int tv_empty = 0x7f0904e0;

  public static final int tv_error = 0x7f0904e1;

  public static final int tv_exit = 0x7f0904e2;

  public static final int tv_file_name = 0x7f0904e3;

  public static final int tv_folder_name = 0x7f0904e4;

  public static final int tv_forget_pwd = 0x7f0904e5;

  public static final int tv_get_verification_code = 0x7f0904e6;

  public static final int tv_imei = 0x7f0904e7;

  public static final int tv_img_num = 0x7f0904e8;

  public static final int tv_isGif = 0x7f0904e9;

  public static final int tv_item_file_list = 0x7f0904ea;

  public static final int tv_item_file_list_desc = 0x7f0904eb;

  public static final int tv_item_select_sdcard = 0x7f0904ec;

  public static final int tv_know = 0x7f0904ed;

  public static final int tv_location = 0x7f0904ee;

  public static final int tv_login_way = 0x7f0904ef;

  public static final int tv_logout = 0x7f0904f0;

  public static final int tv_long_chart = 0x7f0904f1;

  public static final int tv_loss_parts = 0x7f0904f2;

  public static final int tv_loss_parts_title = 0x7f0904f3;

  public static final int tv_loss_work_time = 0x7f0904f4;

  public static final int tv_message = 0x7f0904f5;

  public static final int tv_musicStatus = 0x7f0904f6;

  public static final int tv_musicTime = 0x7f0904f7;

  public static final int tv_musicTotal = 0x7f0904f8;

  public static final int tv_name = 0x7f0904f9;

  public static final int tv_ok = 0x7f0904fa;

  public static final int tv_package = 0x7f0904fb;

  public static final int tv_part_name = 0x7f0904fc;

  public static final int tv_part_price = 0x7f0904fd;

  public static final int tv_part_type = 0x7f0904fe;

  public static final int tv_parts_code = 0x7f0904ff;

  public static final int tv_parts_name = 0x7f090500;

  public static final int tv_parts_total_amount = 0x7f090501;

  public static final int tv_password_error_tips = 0x7f090502;

  public static final int tv_personinfo_list = 0x7f090503;

  public static final int tv_phone = 0x7f090504;

  public static final int tv_phone_error_tip = 0x7f090505;

  public static final int tv_popup_fits_deptAuthenPrice = 0x7f090506;

  public static final int tv_popup_fits_deptGuidancePrice = 0x7f090507;

  public static final int tv_popup_fits_deptKitPrice = 0x7f090508;

  public static final int tv_popup_fits_deptRetailLimitPrice = 0x7f090509;

  public static final int tv_popup_fits_deptRetailPrice = 0x7f09050a;

  public static final int tv_popup_fits_shieldPrice = 0x7f09050b;

  public static final int tv_price = 0x7f09050c;

  public static final int tv_privacy = 0x7f09050d;

  public static final int tv_prompt = 0x7f09050e;

  public static final int tv_proto = 0x7f09050f;

  public static final int tv_province = 0x7f090510;

  public static final int tv_regId = 0x7f090511;

  public static final int tv_remain_duration = 0x7f090512;

  public static final int tv_repair_code = 0x7f090513;

  public static final int tv_repair_company = 0x7f090514;

  public static final int tv_repair_name = 0x7f090515;

  public static final int tv_repair_price = 0x7f090516;

  public static final int tv_repair_total_amount = 0x7f090517;

  public static final int tv_reverse_leakage_confirm = 0x7f090518;

  public static final int tv_reverse_leakage_content = 0x7f090519;

  public static final int tv_reverse_leakage_title = 0x7f09051a;

  public static final int tv_select_part = 0x7f09051b;

  public static final int tv_select_part_amount = 0x7f09051c;

  public static final int tv_select_project_name = 0x7f09051d;

  public static final int tv_select_repair = 0x7f09051e;

  public static final int tv_select_repair_amount = 0x7f09051f;

  public static final int tv_select_work_time = 0x7f090520;

  public static final int tv_select_work_time_amount = 0x7f090521;

  public static final int tv_shared_list = 0x7f090522;

  public static final int tv_sign = 0x7f090523;

  public static final int tv_sub = 0x7f090524;

  public static final int tv_sure = 0x7f090525;

  /**
   * tv_third_sdk (0x0526) precedes tv_thrid_list (0x0527) and tv_thrid_sdk (0x0528), because 'i' <
   * 'r' at the fourth character of the suffix. Names that look alike can still be separated in the
   * numbering by a single letter.
   */
  public static final int tv_third_sdk = 0x7f090526;

  public static final int tv_thrid_list = 0x7f090527;

  public static final int tv_thrid_sdk = 0x7f090528;

  public static final int tv_tips = 0x7f090529;

  public static final int tv_title = 0x7f09052a;

  public static final int tv_title_camera = 0x7f09052b;

  public static final int tv_type = 0x7f09052c;

  public static final int tv_update_city = 0x7f09052d;

  public static final int tv_uploading = 0x7f09052e;

  public static final int tv_verification_code_tip = 0x7f09052f;

  public static final int tv_version = 0x7f090530;

  public static final int tv_version_info = 0x7f090531;

  public static final int tv_work_now = 0x7f090532;

  public static final int tv_work_time_code = 0x7f090533;

  public static final int tv_work_time_name = 0x7f090534;

  public static final int tv_work_time_price = 0x7f090535;

  public static final int tv_work_time_total_amount = 0x7f090536;

  public static final int tv_yuandun_price = 0x7f090537;

  public static final int typeFilter = 0x7f090538;

  public static final int typeText = 0x7f090539;

  /**
   * ucrop at 0x053a precedes ucrop_frame (0x053b), ucrop_mulit_photobox (0x053c) and
   * ucrop_photobox (0x053d). The bare name comes first, then "_f", "_m" and "_p" in letter order.
   */
  public static final int ucrop = 0x7f09053a;

  public static final int ucrop_frame = 0x7f09053b;

  public static final int ucrop_mulit_photobox = 0x7f09053c;

  public static final int ucrop_photobox = 0x7f09053d;

  public static final int unchanged = 0x7f09053e;

  public static final int unchecked = 0x7f09053f;

  public static final int uniform = 0x7f090540;

  public static final int unique_flag = 0x7f090541;

  public static final int unlabeled = 0x7f090542;

  public static final int up = 0x7f090543;

  public static final int useLogo = 0x7f090544;

  public static final int vas_bt_photo_album = 0x7f090545;

  public static final int version_name = 0x7f090546;

  public static final int version_text = 0x7f090547;

  public static final int video = 0x7f090548;

  public static final int video_view = 0x7f090549;

  public static final int viewGroup = 0x7f09054a;

  public static final int viewPager = 0x7f09054b;

  public static final int viewTitleDividerLine = 0x7f09054c;

  public static final int view_divider_confirm = 0x7f09054d;

  public static final int view_divider_title = 0x7f09054e;

  public static final int view_offset_helper = 0x7f09054f;

  public static final int view_overlay = 0x7f090550;

  /**
   * The three view_tree_ entries take consecutive ids 0x0551 to 0x0553, ordered by "l", "s", "v"
   * after the shared prefix. Being adjacent in this table implies nothing about how they are used.
   */
  public static final int view_tree_lifecycle_owner = 0x7f090551;

  public static final int view_tree_saved_state_registry_owner = 0x7f090552;

  public static final int view_tree_view_model_store_owner = 0x7f090553;

  public static final int vin = 0x7f090554;

  public static final int visible = 0x7f090555;

  public static final int visible_removing_fragment_view_tag = 0x7f090556;

  public static final int vp = 0x7f090557;

  public static final int walkGuide = 0x7f090558;

  public static final int walkImage = 0x7f090559;

  public static final int walkImage1 = 0x7f09055a;

  public static final int webView = 0x7f09055b;

  public static final int welcome = 0x7f09055c;

  public static final int white_text = 0x7f09055d;

  public static final int wide = 0x7f09055e;

  public static final int withText = 0x7f09055f;

  public static final int working = 0x7f090560;

  public static final int worktime_expand_text = 0x7f090561;

  public static final int wrap = 0x7f090562;

  public static final int wrap_content = 0x7f090563;

  public static final int wrapper_controls = 0x7f090564;

  public static final int wrapper_reset_rotate = 0x7f090565;

  public static final int wrapper_rotate_by_angle = 0x7f090566;

  public static final int wrapper_states = 0x7f090567;

  public static final int wvPopwin = 0x7f090568;

  public static final int xlistview_footer_content = 0x7f090569;

  public static final int xlistview_footer_hint_textview = 0x7f09056a;

  public static final int xlistview_footer_progressbar = 0x7f09056b;

  public static final int xlistview_header_content = 0x7f09056c;

  public static final int xlistview_header_hint_textview = 0x7f09056d;

  /**
   * xxcontainer at 0x056e sorts after all xlistview_ entries (0x0569 to 0x056d), because 'x' (120)
   * sorts above 'l' (108) at the second character.
   */
  public static final int xxcontainer = 0x7f09056e;

  /**
   * year is the final entry at low index 0x056f, which is 1391. So the table holds 1392 ids
   * spanning 0x7f090000 to 0x7f09056f, and year itself is 2131297647 in decimal.
   */
  public static final int year = 0x7f09056f;

  /**
   * The private constructor blocks instantiation from outside, since the class carries only static
   * constants and an instance would hold no state.
   */
  private R$id() {}
}
