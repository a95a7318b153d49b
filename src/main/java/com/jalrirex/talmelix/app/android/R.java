package com.jalrirex.talmelix.app.android;

/**
 * Wrapper class for the application's resources.
 */
public final class R {
	public static final class color {
		public static final int color_title_info_film = 0x7f070000;
		public static final int widget_start_colour = 0x7f070001;
		public static final int widget_end_colour = 0x7f070002;
		public static final int widget_text_colour = 0x7f070003;
		public static final int transparent = 0x7f070004;
		public static final int color_text_selected_item_left = 0x7f070007;
		public static final int color_text_button_focus = 0x7f070006;
		public static final int color_text_button_default = 0x7f070005;
		public static final int color_text_episode_default = 0x7f070008;
	}

	public static final class dimen {
		// Custom dimensions
		public static final int padding = 0x7f090000;
		public static final int widgetMinWidth = 0x7f090001;
		public static final int widgetMinHeight = 0x7f090002;
		public static final int padding_small = 0x7f090003;
		public static final int padding_medium = 0x7f090004;
		public static final int padding_large = 0x7f090005;
		public static final int padding_left_right_dialog = 0x7f090006;
		public static final int min_width_dialog_episodes = 0x7f090007;
		public static final int txt_title_size = 0x7f090009;
		public static final int activity_horizontal_margin = 0x7f09000e;
		public static final int txt_size_item_left_menu = 0x7f09000a;
		public static final int spacing_item_bottom = 0x7f09000c;
		public static final int messageTextSize = 0x7f09000d;
		public static final int padding_top_botttom_dialog_episode = 0x7f090008;
		public static final int height_button_detail_movie = 0x7f09000b;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f0200ad;
		public static final int tv = 0x7f02012e;
		public static final int movies = 0x7f0200ea;
		public static final int profile = 0x7f0200ee;
		public static final int setting = 0x7f02010e;
		public static final int channel = 0x7f020097;
		public static final int signout = 0x7f020111;
		public static final int exit = 0x7f02009b;
		public static final int home = 0x7f02009e;
		public static final int tv_layout_border_color = 0x7f02012f;
		public static final int btn_onpress = 0x7f02005d;
		public static final int generic_background = 0x7f02009d;
		public static final int my_seek_thumb = 0x7f0200eb;
		public static final int seek_thumb = 0x7f0200f9;
		public static final int hortbar = 0x7f0200a0;
		public static final int vertbar = 0x7f020134;
		public static final int forward_background = 0x7f02009c;
		public static final int backward_background = 0x7f020002;
		public static final int more_episodes_background = 0x7f0200e8;
		public static final int widget_default = 0x7f02013c;
		public static final int widget_home = 0x7f02013d;
		public static final int widget_channel = 0x7f02013b;
		public static final int widget_movies = 0x7f02013f;
		public static final int widget_profile = 0x7f020141;
		public static final int widget_tv = 0x7f020142;
		public static final int back_to_browsing_background = 0x7f020001;
		public static final int arrow_button_episode = 0x7f020000;
		public static final int notes_list_item_background = 0x7f0200ec;
		public static final int seek_thumb_normal_wide = 0x7f0200fb;
		public static final int seek_thumb_pressed_wide = 0x7f0200fd;
		public static final int seek_thumb_selected_wide = 0x7f0200ff;
		public static final int seek_thumb_pressed = 0x7f0200fc;
		public static final int seek_thumb_normal = 0x7f0200fa;
		public static final int seek_thumb_selected = 0x7f0200fe;
		public static final int seek_thumb_wide = 0x7f020100;
		public static final int seekbar_bg = 0x7f020101;
		public static final int seekbar_buffer = 0x7f020102;
		public static final int seekbar_played = 0x7f020103;
		public static final int seekbar_total = 0x7f020104;
		public static final int bg_dialog_message = 0x7f020005;
		public static final int bg_new_dialog_message = 0x7f02000a;
		public static final int btn_exit_normal = 0x7f02003f;
		public static final int btn_exit_onpress = 0x7f020040;
		public static final int btn_exit_active = 0x7f02003e;
		public static final int btn_signout_active = 0x7f02007b;
		public static final int btn_signout_normal = 0x7f02007c;
		public static final int btn_signout_onpress = 0x7f02007d;
		public static final int btn_setting_active = 0x7f020077;
		public static final int btn_setting_normal = 0x7f020078;
		public static final int btn_setting_onpress = 0x7f020079;
		public static final int btn_movies_active = 0x7f020059;
		public static final int btn_movies_normal = 0x7f02005a;
		public static final int btn_movies_onpress = 0x7f02005b;
		public static final int btn_tv_active = 0x7f020083;
		public static final int btn_tv_normal = 0x7f020084;
		public static final int btn_tv_onpress = 0x7f020085;
		public static final int btn_profile_active = 0x7f02006b;
		public static final int btn_profile_normal = 0x7f02006c;
		public static final int btn_profile_onpress = 0x7f02006d;
		public static final int btn_channel_active = 0x7f020034;
		public static final int btn_channel_normal = 0x7f020035;
		public static final int btn_channel_onpress = 0x7f020036;
		public static final int btn_home_active = 0x7f020047;
		public static final int btn_home_normal = 0x7f020048;
		public static final int btn_home_onpress = 0x7f020049;
		public static final int btn_cc_normal = 0x7f020031;
		public static final int btn_cc_onpress = 0x7f020032;
		public static final int btn_cc_active = 0x7f02002f;
		public static final int volthumb_normal = 0x7f020139;
		public static final int volthumb_hover = 0x7f020138;
		public static final int volthumb_active = 0x7f020137;
		public static final int volthumb_onpress = 0x7f02013a;
		public static final int btn_brightness_onhalf = 0x7f020028;
		public static final int btn_brightness_fully = 0x7f020027;
		public static final int btn_brightness_dark = 0x7f020026;
		public static final int btn_forward_normal = 0x7f020044;
		public static final int btn_info_normal = 0x7f02004d;
		public static final int seekthumb_normal = 0x7f020107;
		public static final int seekthumb_active = 0x7f020105;
		public static final int seekthumb_onpress = 0x7f020108;
		public static final int seekthumb_vertical_normal = 0x7f02010b;
		public static final int seekthumb_vertical_active = 0x7f020109;
		public static final int seekthumb_vertical_onpress = 0x7f02010c;
		public static final int btn_categories = 0x7f02002b;
		public static final int layout_border = 0x7f0200d5;
		public static final int image_border = 0x7f0200cd;
		public static final int btn_backward_normal = 0x7f020024;
		public static final int btn_backward_onpress = 0x7f020025;
		public static final int btn_replay_normal = 0x7f020071;
		public static final int btn_replay_onpress = 0x7f020072;
		public static final int btn_play_normal = 0x7f020066;
		public static final int btn_play_onpress = 0x7f020067;
		public static final int big_play_button_background = 0x7f020016;
		public static final int big_pause_button_background = 0x7f020015;
		public static final int btn_pause_hover = 0x7f02005f;
		public static final int btn_pause_normal = 0x7f020060;
		public static final int btn_pause_onpress = 0x7f020061;
		public static final int btn_normal = 0x7f02005c;
		public static final int btn_categories_onpress = 0x7f02002c;
		public static final int ic_default = 0x7f0200a9;
		public static final int ic_setting_active = 0x7f0200bf;
		public static final int ic_setting_hover = 0x7f0200c0;
		public static final int ic_setting_normal = 0x7f0200c1;
		public static final int ic_setting_onpress = 0x7f0200c2;
		public static final int btn_back_to_browsing_onpress = 0x7f020020;
		public static final int btn_back_to_browsing_active = 0x7f02001d;
		public static final int txt_back_to_browsing = 0x7f020131;
		public static final int btn_back_to_browsing_normal = 0x7f02001f;
		public static final int btn_more_episodes_normal = 0x7f020056;
		public static final int btn_more_episodes_hover = 0x7f020055;
		public static final int btn_more_episodes_active = 0x7f020054;
		public static final int btn_more_episodes_onpress = 0x7f020057;
		public static final int txt_more_episodes = 0x7f020133;
		public static final int bg_subtitle = 0x7f02000e;
		public static final int btn_back_to_browsing_hover = 0x7f02001e;
		public static final int btn_backward_hover = 0x7f020023;
		public static final int subtitle_background = 0x7f020128;
		public static final int btn_cc_hover = 0x7f020030;
		public static final int ic_question = 0x7f0200bc;
		public static final int btn_sub_size = 0x7f02007e;
		public static final int main_bar = 0x7f0200e5;
		public static final int horbar_bg = 0x7f02009f;
		public static final int vertbar_bg = 0x7f020135;
		public static final int bigbutton_background = 0x7f02001b;
		public static final int progressbar_indeterminate2 = 0x7f0200f4;
		public static final int progressbar_indeterminate3 = 0x7f0200f5;
		public static final int btn_replay_active = 0x7f02006f;
		public static final int btn_play_active = 0x7f020062;
		public static final int btn_play_hover = 0x7f020065;
		public static final int btn_play_continue = 0x7f020063;
		public static final int btn_replay = 0x7f02006e;
		public static final int progressbar_indeterminate1 = 0x7f0200f3;
		public static final int btn_subtitle_name = 0x7f02007f;
		public static final int btn_channel = 0x7f020033;
		public static final int btn_tv = 0x7f020082;
		public static final int txt_cc = 0x7f020132;
		public static final int btn_replay_hover = 0x7f020070;
		public static final int btn_scroll_background = 0x7f020074;
		public static final int thumb_background = 0x7f02012d;
		public static final int category_background = 0x7f020096;
		public static final int btn_continue_normal = 0x7f02003a;
		public static final int rect_border_progress_bar = 0x7f0200f7;
		public static final int info_button = 0x7f0200d0;
		public static final int btn_title_background_r = 0x7f020081;
		public static final int btn_hover = 0x7f02004a;
		public static final int ic_off_select = 0x7f0200b4;
		public static final int ic_on_select = 0x7f0200b6;
		public static final int button_background = 0x7f02008b;
		public static final int button_normal_dialog = 0x7f020092;
		public static final int button_ok_cancel_focus = 0x7f020093;
		public static final int button_focus_dialog = 0x7f02008f;
		public static final int ic_brightness = 0x7f0200a7;
		public static final int ic_mute = 0x7f0200b3;
		public static final int btn_volume_1 = 0x7f020086;
		public static final int btn_volume_2 = 0x7f020087;
		public static final int btn_volume_3 = 0x7f020088;
		public static final int btn_volume_4 = 0x7f020089;
		public static final int btn_volume_mute = 0x7f02008a;
		public static final int states_button_focus = 0x7f02011f;
		public static final int ic_off_sub = 0x7f0200b5;
		public static final int ic_on_sub = 0x7f0200b7;
		public static final int ic_loading = 0x7f0200ae;
		public static final int item_list = 0x7f0200d3;
		public static final int list_selected_holo_light = 0x7f0200e4;
		public static final int poster_default = 0x7f0200ed;
		public static final int states_dialog = 0x7f020120;
		public static final int states_dialog_button_focus = 0x7f020121;
		public static final int states_dialog_button_normal = 0x7f020122;
		public static final int dialog_setting_normal = 0x7f02009a;
		public static final int dialog_setting_focus = 0x7f020099;
		public static final int list_activated_holo = 0x7f0200e2;
		public static final int list_pressed_holo_light = 0x7f0200e3;
		public static final int button_dialog_onpress = 0x7f02008e;
		public static final int button_dialog_normal = 0x7f02008d;
		public static final int ic_bg_sub = 0x7f0200a6;
		public static final int ic_pause = 0x7f0200b8;
		public static final int ic_return_normal = 0x7f0200be;
		public static final int ic_return_focus = 0x7f0200bd;
		public static final int button_ok_cancel_normal = 0x7f020094;
		public static final int spinner_holo_light = 0x7f020112;
		public static final int bigbtn_normal = 0x7f020019;
		public static final int bigbtn_onpress = 0x7f02001a;
		public static final int bigbtn_hover = 0x7f020018;
		public static final int bigbtn_active = 0x7f020017;
		public static final int ic_action_search = 0x7f0200a4;
		public static final int seekthumb_vertical_hover = 0x7f02010a;
		public static final int btn_title_background = 0x7f020080;
		public static final int ic_play = 0x7f0200b9;
		public static final int states_new_dialog_button = 0x7f020125;
		public static final int btn_info_active = 0x7f02004b;
		public static final int btn_info_hover = 0x7f02004c;
		public static final int btn_info_onpress = 0x7f02004e;
		public static final int btn_forward_onpress = 0x7f020045;
		public static final int btn_forward_hover = 0x7f020043;
		public static final int btn_forward_active = 0x7f020042;
		public static final int btn_backward = 0x7f020021;
		public static final int btn_backward_active = 0x7f020022;
		public static final int in_setting = 0x7f0200cf;
		public static final int img_box_time = 0x7f0200ce;
		public static final int button_new_dialog_onpress = 0x7f020091;
		public static final int button_new_dialog_normal = 0x7f020090;
		public static final int btn_category_name = 0x7f02002e;
		public static final int btn_category_bg = 0x7f02002d;
		public static final int btn_item_category_active = 0x7f02004f;
		public static final int btn_item_category_normal = 0x7f020051;
		public static final int btn_item_category_hover = 0x7f020050;
		public static final int btn_item_category_onpress = 0x7f020052;
		public static final int bg_dialog_episode = 0x7f020004;
		public static final int bg_list_ep = 0x7f020008;
		public static final int bg_setting_resume = 0x7f02000c;
		public static final int bg_setting_sub = 0x7f02000d;
		public static final int bg_title = 0x7f02000f;
		public static final int btn_active = 0x7f02001c;
		public static final int btn_continue_active = 0x7f020038;
		public static final int btn_continue_hover = 0x7f020039;
		public static final int btn_continue_onpress = 0x7f02003b;
		public static final int btn_exit = 0x7f02003d;
		public static final int btn_forward = 0x7f020041;
		public static final int btn_home = 0x7f020046;
		public static final int btn_movies = 0x7f020058;
		public static final int btn_pause_active = 0x7f02005e;
		public static final int btn_profile = 0x7f02006a;
		public static final int btn_search = 0x7f020075;
		public static final int btn_setting = 0x7f020076;
		public static final int btn_signout = 0x7f02007a;
		public static final int ic_action_delete = 0x7f0200a1;
		public static final int ic_action_done = 0x7f0200a2;
		public static final int ic_action_new_note = 0x7f0200a3;
		public static final int icon_error = 0x7f0200c6;
		public static final int progress_horizontal = 0x7f0200ef;
		public static final int progress_indeterminate_horizontal = 0x7f0200f0;
		public static final int progress_indeterminate_vertical = 0x7f0200f1;
		public static final int progress_vertical = 0x7f0200f2;
		public static final int seekthumb_hover = 0x7f020106;
		public static final int states_button = 0x7f02011e;
		public static final int tv_layout_border_color_focus = 0x7f020130;
		public static final int vertbar_selected = 0x7f020136;
		public static final int widget_item_background = 0x7f02013e;
		public static final int widget_preview = 0x7f020140;
	}

	public static final class id {
		public static final int btnCategories = 0x7f0d00bf;
		public static final int LinearLayout1 = 0x7f0d00bb;
		public static final int textView1 = 0x7f0d010e;
		public static final int listFilm = 0x7f0d00be;
		public static final int hudTop = 0x7f0d00bc;
		public static final int linearLayout2 = 0x7f0d00de;
		public static final int webViewMain = 0x7f0d00cf;
		public static final int TextView01 = 0x7f0d00c8;
		public static final int llayout_profile = 0x7f0d00d0;
		public static final int txtProfile = 0x7f0d00d2;
		public static final int lLayoutSpaceTV = 0x7f0d00d3;
		public static final int llayout_Channel = 0x7f0d00d4;
		public static final int txtChannel = 0x7f0d00d6;
		public static final int imgBtnChannel = 0x7f0d00d5;
		public static final int googleAds = 0x7f0d00d7;
		public static final int webViewAds = 0x7f0d00d8;
		public static final int lstCategoryFilmButton = 0x7f0d00db;
		public static final int scrollLstCategoryFilm = 0x7f0d00da;
		public static final int info = 0x7f0d00ee;
		public static final int llayout_TV = 0x7f0d00c3;
		public static final int txtTV = 0x7f0d00c5;
		public static final int imgBtnTV = 0x7f0d00c4;
		public static final int llayout_movies = 0x7f0d00c0;
		public static final int txtMovies = 0x7f0d00c2;
		public static final int imgBtnMovies = 0x7f0d00c1;
		public static final int llayout_Settting = 0x7f0d00c6;
		public static final int imgButtonHome = 0x7f0d00bd;
		public static final int listEpisode = 0x7f0d00fd;
		public static final int txtTitle = 0x7f0d0032;
		public static final int title = 0x7f0d0073;
		public static final int body = 0x7f0d0074;
		public static final int confirm = 0x7f0d0075;
		public static final int editTextSearch = 0x7f0d006e;
		public static final int btnOk = 0x7f0d0034;
		public static final int btnCancel = 0x7f0d003e;
		public static final int imgViewQuestion = 0x7f0d0044;
		public static final int listEpButton = 0x7f0d00ff;
		public static final int listTitleButton = 0x7f0d00fc;
		public static final int imgViewReturn = 0x7f0d004d;
		public static final int txtViewReturn = 0x7f0d004e;
		public static final int layoutListEpisode = 0x7f0d004b;
		public static final int linearLayout1 = 0x7f0d011a;
		public static final int btnTitleFilm = 0x7f0d0051;
		public static final int imgPosterFilm = 0x7f0d0052;
		public static final int layoutInfoFilm = 0x7f0d0050;
		public static final int txtDirector = 0x7f0d0054;
		public static final int txtActor = 0x7f0d0053;
		public static final int txtDuration = 0x7f0d0055;
		public static final int txtReleaseDate = 0x7f0d0056;
		public static final int txtCountry = 0x7f0d0057;
		public static final int txtRating = 0x7f0d0058;
		public static final int txtSummary = 0x7f0d0059;
		public static final int layoutItem1 = 0x7f0d0068;
		public static final int layoutItem2 = 0x7f0d006b;
		public static final int layoutItem3 = 0x7f0d010f;
		public static final int txtItem1 = 0x7f0d006a;
		public static final int txtItem2 = 0x7f0d006d;
		public static final int txtItem3 = 0x7f0d0110;
		public static final int imgContinue = 0x7f0d0069;
		public static final int layoutResumFilm = 0x7f0d0116;
		public static final int txtResumeFilm = 0x7f0d0117;
		public static final int imgReplay = 0x7f0d006c;
		public static final int btnClose = 0x7f0d0031;
		public static final int videoView = 0x7f0d00df;
		public static final int companionFrame = 0x7f0d00e0;
		public static final int leaderboardCompanionFrame = 0x7f0d00e1;
		public static final int loadingAds = 0x7f0d00e2;
		public static final int backward = 0x7f0d00ef;
		public static final int forward = 0x7f0d00f2;
		public static final int play = 0x7f0d00f0;
		public static final int pause = 0x7f0d00f1;
		public static final int subtitle = 0x7f0d00f3;
		public static final int moreEpisodes = 0x7f0d00f4;
		public static final int layout_controller = 0x7f0d00ec;
		public static final int mediacontroller_progress = 0x7f0d00ed;
		public static final int bgProgress = 0x7f0d00eb;
		public static final int backToBrowsing = 0x7f0d00e3;
		public static final int textViewTop = 0x7f0d011b;
		public static final int textViewMid = 0x7f0d011c;
		public static final int textView3 = 0x7f0d011d;
		public static final int textViewOrigin = 0x7f0d011e;
		public static final int btnDefault = 0x7f0d0118;
		public static final int note_detail_container = 0x7f0d0002;
		public static final int stack_view = 0x7f0d0127;
		public static final int empty_view = 0x7f0d0128;
		public static final int add_note = 0x7f0d012c;
		public static final int save_note = 0x7f0d012b;
		public static final int delete_notes = 0x7f0d012e;
		public static final int widget_item = 0x7f0d0120;
		public static final int words = 0x7f0d011f;
		public static final int widgettext = 0x7f0d0129;
		public static final int textViewTotalTime = 0x7f0d00ea;
		public static final int textViewCurTime = 0x7f0d00e9;
		public static final int settingSubtitle = 0x7f0d00f7;
		public static final int layoutSubtitle = 0x7f0d00f5;
		public static final int btnOffSub = 0x7f0d00f8;
		public static final int btnOnSub = 0x7f0d00f9;
		public static final int btnTitleEp = 0x7f0d00fe;
		public static final int scrollView = 0x7f0d00fb;
		public static final int chkBoxAutoNextEpisode = 0x7f0d0100;
		public static final int layoutChooseColorSub = 0x7f0d0101;
		public static final int layoutColorSub = 0x7f0d0102;
		public static final int textViewCurThumb = 0x7f0d0104;
		public static final int llayoutBoxTime = 0x7f0d0103;
		public static final int imgButtonSetting = 0x7f0d00fa;
		public static final int layoutSizeSub = 0x7f0d0111;
		public static final int txtSizeSub = 0x7f0d0112;
		public static final int layoutPosSub = 0x7f0d0113;
		public static final int txtPosSub = 0x7f0d0114;
		public static final int txtColorSub = 0x7f0d0115;
		public static final int adjust_volume = 0x7f0d00e6;
		public static final int adjust_brightness = 0x7f0d00e7;
		public static final int videoViewVitamio = 0x7f0d0105;
		public static final int btnTitleCategory = 0x7f0d00d9;
		public static final int txtMessage = 0x7f0d0033;
		public static final int btnElcomTitleSub = 0x7f0d00f6;
		public static final int videoContainer = 0x7f0d0076;
		public static final int ImgView_MainBar = 0x7f0d00e5;
		public static final int RelativeLayout1 = 0x7f0d00dd;
		public static final int edit = 0x7f0d0000;
		public static final int imgBtnExit = 0x7f0d00cc;
		public static final int imgBtnProfile = 0x7f0d00d1;
		public static final int imgBtnSearch = 0x7f0d00ce;
		public static final int imgBtnSetting = 0x7f0d00c7;
		public static final int imgBtnSignOut = 0x7f0d00ca;
		public static final int layoutReturn = 0x7f0d004c;
		public static final int list = 0x7f0d0001;
		public static final int llayout_Signout = 0x7f0d00c9;
		public static final int main_bar = 0x7f0d00e4;
		public static final int relativeLayout = 0x7f0d00ba;
		public static final int relativeLayout1 = 0x7f0d0067;
		public static final int scrollViewEpisode = 0x7f0d004a;
		public static final int titleFilm = 0x7f0d00e8;
		public static final int txtExit = 0x7f0d00cd;
		public static final int txtSignOut = 0x7f0d00cb;
		public static final int txtViewEpisodeInfo = 0x7f0d004f;
		public static final int waitingLoading = 0x7f0d00dc;
		public static final int widget_item_channel = 0x7f0d0121;
		public static final int widget_item_default = 0x7f0d0122;
		public static final int widget_item_home = 0x7f0d0123;
		public static final int widget_item_movies = 0x7f0d0124;
		public static final int widget_item_profile = 0x7f0d0125;
		public static final int widget_item_tv = 0x7f0d0126;
	}

	public static final class layout {
		public static final int dialog_ask = 0x7f030007;
		public static final int dialog_info = 0x7f03000b;
		public static final int activity_home = 0x7f030001;
		public static final int dialog_ask_new = 0x7f030008;
		public static final int activity_edit_note = 0x7f030000;
		public static final int fragment_note_edit = 0x7f030014;
		public static final int list_item_notes = 0x7f030022;
		public static final int widget_layout = 0x7f03003c;
		public static final int widget_layout_new = 0x7f03003d;
		public static final int widget_item = 0x7f030035;
		public static final int main_backup = 0x7f030025;
		public static final int dialog_episode = 0x7f03000a;
		public static final int dialog_info_phone = 0x7f03000c;
		public static final int screen_loading = 0x7f03002c;
		public static final int dialog_resume = 0x7f030011;
		public static final int fullscreen = 0x7f030015;
		public static final int media = 0x7f030026;
		public static final int media_controller = 0x7f030027;
		public static final int setting_sub = 0x7f030031;
		public static final int setting_color_sub = 0x7f03002d;
		public static final int setting_pos_sub = 0x7f03002e;
		public static final int setting_size_sub = 0x7f030030;
		public static final int setting_resume = 0x7f03002f;
		public static final int title = 0x7f030033;
		public static final int main = 0x7f030024;
		public static final int media_vitamio = 0x7f030028;
		public static final int result_notification = 0x7f03002a;
		public static final int row = 0x7f03002b;
		public static final int widget = 0x7f030034;
		public static final int widget_item_channel = 0x7f030036;
		public static final int widget_item_default = 0x7f030037;
		public static final int widget_item_home = 0x7f030038;
		public static final int widget_item_movies = 0x7f030039;
		public static final int widget_item_profile = 0x7f03003a;
		public static final int widget_item_tv = 0x7f03003b;
	}

	public static final class menu {
		public static final int edit_note = 0x7f0c0000;
		public static final int home = 0x7f0c0001;
		public static final int main = 0x7f0c0002;
		public static final int notes_list_context = 0x7f0c0003;
	}

	public static final class raw {
		public static final int pub = 0x7f060000;
		public static final int uvncustom = 0x7f060001;
	}

	public static final class string {
		public static final int lipsum_short = 0x7f080000;
		public static final int lipsum_long = 0x7f080001;
		public static final int lipsum_longer = 0x7f080002;
		public static final int hello_world = 0x7f080004;
		public static final int menu_settings = 0x7f080005;
		public static final int title_activity_main = 0x7f080006;
		public static final int app_name = 0x7f080003;
		public static final int VideoView_error_text_invalid_progressive_playback = 0x7f080008;
		public static final int VideoView_error_text_unknown = 0x7f080009;
		public static final int VideoView_error_title = 0x7f080007;
		public static final int VideoView_error_button = 0x7f08000a;
		public static final int OK = 0x7f08000b;
		public static final int app_widget_name = 0x7f080018;
		public static final int companionPlaceholder = 0x7f080019;
		public static final int leaderboardCompanionPlaceholder = 0x7f08001a;
		public static final int widget_empty_view_text = 0x7f080017;
		public static final int title = 0x7f08000e;
		public static final int no_notes = 0x7f08000c;
		public static final int menu_add = 0x7f08000d;
		public static final int edit_note = 0x7f080012;
		public static final int confirm = 0x7f080010;
		public static final int delete_note = 0x7f080011;
		public static final int body = 0x7f08000f;
		public static final int note_updated = 0x7f080014;
		public static final int note_saved = 0x7f080013;
		public static final int num_selected = 0x7f080015;
		public static final int num_deleted = 0x7f080016;
	}

	public static final class style {
		public static final int CustomDialogTitle = 0x7f0a0001;
		public static final int AppTheme = 0x7f0a0002;
		public static final int CustomDialog = 0x7f0a0000;
		public static final int textBoder = 0x7f0a003a;
		public static final int SeekBarVertical = 0x7f0a0039;
		public static final int SeekBarHorizontal = 0x7f0a0038;
		public static final int ProgressTheme = 0x7f0a003b;
		public static final int HoneypadTheme = 0x7f0a003c;
		public static final int ItemButton = 0x7f0a0025;
		public static final int BigMediaButton = 0x7f0a0003;
		public static final int SubtitleButton = 0x7f0a0021;
		public static final int MoreEpisodesButton = 0x7f0a001f;
		public static final int SubSizeButton = 0x7f0a001d;
		public static final int VolumeButton = 0x7f0a001b;
		public static final int BrightnessButton = 0x7f0a0019;
		public static final int stylesProfile = 0x7f0a0007;
		public static final int stylesMovies = 0x7f0a0009;
		public static final int stylesTV = 0x7f0a000b;
		public static final int stylesChannel = 0x7f0a000d;
		public static final int stylesSetting = 0x7f0a000f;
		public static final int stylesSignout = 0x7f0a0011;
		public static final int stylesExit = 0x7f0a0013;
		public static final int stylesHome = 0x7f0a0017;
		public static final int CategoryButton = 0x7f0a0015;
		public static final int BackToBrowsingButton_Back = 0x7f0a002d;
		public static final int MediaButton_Brightness = 0x7f0a002f;
		public static final int MediaButtonPlay_Play = 0x7f0a002c;
		public static final int ThumbButton = 0x7f0a0037;
		public static final int MediaButton_Mute = 0x7f0a0036;
		public static final int PlayContinue = 0x7f0a0034;
		public static final int Replay = 0x7f0a0032;
		public static final int MediaButtonPause_Play = 0x7f0a002b;
		public static final int BigMediaButton_Play = 0x7f0a002a;
		public static final int BackwardForwardButton_Backward = 0x7f0a0029;
		public static final int BackwardForwardButton_Foward = 0x7f0a0028;
		public static final int BackwardForwardButton = 0x7f0a0027;
		public static final int ItemButton_Select = 0x7f0a0026;
		public static final int InfoButton_Select = 0x7f0a0024;
		public static final int InfoButton = 0x7f0a0023;
		public static final int SubtitleButton_Select = 0x7f0a0022;
		public static final int MoreEpisodesButton_Select = 0x7f0a0020;
		public static final int SubSizeButton_Select = 0x7f0a001e;
		public static final int VolumeButton_Select = 0x7f0a001c;
		public static final int BrightnessButton_Select = 0x7f0a001a;
		public static final int CategoryButton_Select = 0x7f0a0016;
		public static final int BackToBrowsingButton = 0x7f0a0006;
		public static final int stylesExit_Select = 0x7f0a0014;
		public static final int stylesSignout_Select = 0x7f0a0012;
		public static final int stylesSetting_Select = 0x7f0a0010;
		public static final int stylesChannel_Select = 0x7f0a000e;
		public static final int stylesTV_Select = 0x7f0a000c;
		public static final int stylesMovies_Select = 0x7f0a000a;
		public static final int stylesProfile_Select = 0x7f0a0008;
		public static final int stylesHome_Select = 0x7f0a0018;
		public static final int InSetting = 0x7f0a0030;
		public static final int InSetting_Active = 0x7f0a0031;
		public static final int Replay_Select = 0x7f0a0033;
		public static final int PlayContinue_Select = 0x7f0a0035;
		public static final int MediaButton = 0x7f0a002e;
		public static final int MediaButtonPlay = 0x7f0a0005;
		public static final int MediaButtonPause = 0x7f0a0004;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a ProgressBar. <p/>Includes the
		 * following attributes:
		 * <p/>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_max android:max}</td>
		 * <td> Defines the maximum value the progress can take. May be a
		 * reference to another resource, containing an integer value, or a
		 * string format with a value that can be parsed as an integer.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_maxHeight android:maxHeight}</td>
		 * <td> An optional argument to supply a maximum height.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_maxWidth android:maxWidth}</td>
		 * <td> An optional argument to supply a maximum width.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_minHeight android:minHeight}</td>
		 * <td> An optional argument to supply a minimum height.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_minWidth android:minWidth}</td>
		 * <td> An optional argument to supply a minimum width.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_progress android:progress}</td>
		 * <td> Defines the default progress value, between 0 and
		 * {@link android.R.attr#max android:max}. May be a reference to another
		 * resource, containing an integer value, or a string format with a value
		 * that can be parsed as an integer.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_progressDrawable android:progressDrawable}
		 * </td>
		 * <td> Defines the drawable used for the progress mode. May be a
		 * reference to another resource, containing a drawable value, or a
		 * string format with a value that can be parsed as a drawable, by which
		 * the bar is to be represented.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #ProgressBar_android_secondaryProgress android:secondaryProgress}
		 * </td>
		 * <td> The default secondary progress value, between 0 and
		 * {@link android.R.attr#max android:max}. This can be used for
		 * example to indicate how much content has been buffered for an audio
		 * stream. May be a reference to another resource, containing an integer
		 * value, or a string format with a value that can be parsed as an
		 * integer.</td>
		 * </tr>
		 * </table>
		 *
		 * @see #ProgressBar_android_max
		 * @see #ProgressBar_android_maxHeight
		 * @see #ProgressBar_android_maxWidth
		 * @see #ProgressBar_android_minHeight
		 * @see #ProgressBar_android_minWidth
		 * @see #ProgressBar_android_progress
		 * @see #ProgressBar_android_progressDrawable
		 * @see #ProgressBar_android_secondaryProgress
		 */
		public static final int[] ProgressBar = {
				0x0101011f, 0x01010120, 0x01010136, 0x01010137, 0x01010138,
				0x0101013c, 0x0101013f, 0x01010140 };
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#max} attribute's value can be
		 * found in the {@link #ProgressBar} array.
		 *
		 * @attr android:max
		 *       Defines the maximum value the progress can take. May be a reference to another
		 *       resource, containing an integer value, or a string format with a value
		 *       that can be parsed as an integer.
		 */
		public static final int ProgressBar_android_max = 2;
		/**
		 * <p>This symbol is the offset where the
		 * {@link android.R.attr#maxHeight} attribute's value can be found in the
		 * {@link #ProgressBar} array.
		 *
		 * @attr android:maxHeight An optional argument to supply a maximum
		 * height.
		 */
		public static final int ProgressBar_android_maxHeight = 1;
		/**
		 * <p>This symbol is the offset where the
		 * {@link android.R.attr#maxWidth} attribute's value can be found in the
		 * {@link #ProgressBar} array.
		 *
		 * @attr android:maxWidth An optional argument to supply a maximum
		 * width.
		 */
		public static final int ProgressBar_android_maxWidth = 0;
		/**
		 * <p>This symbol is the offset where the
		 * {@link android.R.attr#minHeight} attribute's value can be found in the
		 * {@link #ProgressBar} array.
		 *
		 * @attr android:minHeight An optional argument to supply a minimum
		 * height.
		 */
		public static final int ProgressBar_android_minHeight = 7;
		/**
		 * <p>This symbol is the offset where the
		 * {@link android.R.attr#minWidth} attribute's value can be found in the
		 * {@link #ProgressBar} array.
		 *
		 * @attr android:minWidth An optional argument to supply a minimum width.
		 */
		public static final int ProgressBar_android_minWidth = 6;
		/**
		 * <p>This symbol is the offset where the
		 * {@link android.R.attr#progress} attribute's value can be found in the
		 * {@link #ProgressBar} array.
		 *
		 * @attr android:progress
		 *       Defines the default progress value, between 0 and
		 * {@link android.R.attr#max android:max}. May be a reference to another
		 *       resource, containing an integer value, or a string format with a value
		 *       that can be parsed as an integer.
		 */
		public static final int ProgressBar_android_progress = 3;
		/**
		 * <p>This symbol is the offset where the
		 * {@link android.R.attr#progressDrawable} attribute's value can be found
		 * in the {@link #ProgressBar} array.
		 *
		 * @attr android:progressDrawable
		 *       Defines the drawable used for the progress mode. May be
		 *       a reference to another resource, containing a drawable value,
		 *       or a string format with a value that can be parsed as a drawable,
		 *       by which the bar is to be represented.
		 */
		public static final int ProgressBar_android_progressDrawable = 5;
		/**
		 * <p>This symbol is the offset where the
		 * {@link android.R.attr#secondaryProgress} attribute's value can be found
		 * in the {@link #ProgressBar} array.
		 *
		 * @attr android:secondaryProgress
		 *       The default secondary progress value, between 0 and
		 * {@link android.R.attr#max android:max}. This can be used for
		 *       example to indicate how much content has been buffered for an audio
		 *       stream. May be a reference to another resource, containing an
		 *       integer value, or a string format with a value that can be parsed
		 *       as an integer.
		 */
		public static final int ProgressBar_android_secondaryProgress = 4;
		/**
		 * Attributes that can be used with a SeekBar. <p/>Includes the following
		 * attributes:
		 * <p/>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #SeekBar_android_thumb
		 * android:thumb}</td>
		 * <td> Drawable to use as the "thumb" that the user drags.</td>
		 * </tr>
		 * <tr>
		 * <td>
		 * {@link #SeekBar_android_thumbOffset android:thumbOffset}</td>
		 * <td> Offset that this thumb uses.</td>
		 * </tr>
		 * </table>
		 *
		 * @see #SeekBar_android_thumb
		 * @see #SeekBar_android_thumbOffset
		 */
		public static final int[] SeekBar = { 0x01010142, 0x01010143 };
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#thumb} attribute's value can be
		 * found in the {@link #SeekBar} array.
		 *
		 * @attr android:thumb
		 * Drawable to use as the &quot;thumb&quot; that the user drags.
		 */
		public static final int SeekBar_android_thumb = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#thumbOffset} attribute's
		 * value can be found in the {@link #SeekBar} array.
		 *
		 * @attr android:thumbOffset
		 * Offset that this thumb uses.
		 */
		public static final int SeekBar_android_thumbOffset = 1;
		/**
		 * The set of theme (collection of Android-specific styles) attributes that each app
		 * (or other package) may expect to be populated when using one of the
		 * {@code Theme} themes in this project. Spun off from {@code android.R.styleable.Theme},
		 * so see that for full documentation about specific items.
		 *
		 * @see #Theme
		 */
		public static final int[] Theme = { 0x01010033 };
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#disabledAlpha} attribute's
		 * value can be found in the {@link #Theme} array.
		 *
		 * @attr android:disabledAlpha
		 * Default alpha applied to disabled widgets.
		 */
		public static final int Theme_android_disabledAlpha = 0;
	}

	public static final class xml {
		public static final int widget_info = 0x7f050000;
	}
}
