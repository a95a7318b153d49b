/*
 * Shared constants for the app. They cover device-type strings, poster sizes, storage key names,
 * fixed values for the built-in menu entries, state codes, and Vietnamese message and title texts.
 * Several arrays run in parallel and must stay aligned index by index: each STATIC_TOP_MENU_CAT
 * row with VALUE_STATIC_TOP_MENU_CAT, the STATIC_TOP_MENU_CAT_LOGIN rows likewise,
 * ARRAY_SORT_MOVIE with ARRAY_SORT_VALUE, and ARRAY_CODE_NAME, ARRAY_CODE_PIN and ARRAY_CODE_CARD
 * with each other. Adding or reordering an entry in one array without the others gives the wrong
 * value for a label.
 */
package com.talmelix.app.android.object;

import com.mimenex.app.android.R;

public class GlobalConstantVariable {
	public static final String DEVICE_TYPE_PHONE 		= "phone";
	public static final String DEVICE_TYPE_TABLET_7INCHES 	= "tablet7";
	public static final String DEVICE_TYPE_TABLET_10INCHES 	= "tablet10";
	
	/**
	 * The default poster is 300 by 433, a width-to-height ratio of about 0.69. The phone size of
	 * 120 by 170 is about 0.71, close but not identical.
	 */
	public static final int POSTER_DEFAULT_WIDTH = 300;
	public static final int POSTER_DEFAULT_HEIGHT = 433;
	public static final int WIDTH_POSTER_FOR_PHONE =120;
	public static final int HEIGHT_POSTER_FOR_PHONE =170;
	
	/**
	 * Key names only; the values stored under them are set elsewhere.
	 */
	public static final String KEY_STORE_LIKED = "liked";
	public static final String KEY_STORE_WATCHED = "watched";

	public static final int ITEMS_IN_SETTING = 4;
	public static final int NUMBER_BUTTON_DETAIL_MORE_EPISODE = 5;
	public static final int NUMBER_BUTTON_DETAIL_ONCE_EPISODE = 4;
	public static final int NUMBER_POSTER_CACHE = 3;

	// default don't use drawable for poster
	public static final boolean IS_USE_DRAWABLE = false; 

	/**
	 * KEY_LOGIN_* name the pieces of a signed-in user's data, and KEY_HISTORY_LOGIN_USER names a
	 * separate entry.
	 */
	public static final String KEY_LANGUAGE="language";
	public static final String KEY_LOGIN_USER_NAME="username";
	public static final String KEY_LOGIN_DISPLAYNAME="displayname";
	public static final String KEY_LOGIN_USER_ID="userid";
	public static final String KEY_LOGIN_PASSWORD="password";
	public static final String KEY_LOGIN_VIP="vip";
	public static final String KEY_LOGIN_STATUS="status";
	public static final String KEY_LOGIN_VIP_DAY_LEFT="vipdayleft";
	public static final String KEY_HISTORY_LOGIN_USER="historyuser";
	
	public static final String TXT_CUR_PAGE = " - Pages/Trang: ";
	
	/**
	 * Nine distinct negative IDs from -1 to -9 for the built-in menu entries.
	 * VALUE_STATIC_TOP_MENU_CAT lists them in menu order, not numeric order.
	 */
	public static final int VALUE_CAT_SORT=-1;
	public static final int VALUE_CAT_SEARCH=-2;
	public static final int VALUE_CAT_ACCOUNT=-3;
	public static final int VALUE_CAT_LOGIN=-4;
	public static final int VALUE_CAT_ALL=-5;
	public static final int VALUE_CAT_TV_SERIES=-6;
	public static final int VALUE_CAT_WATCHED=-7;
	public static final int VALUE_CAT_FREE=-8;
	public static final int VALUE_CAT_LIKED=-9;
	
	public static final int ID_FONT =R.raw.uvncustom;
	
	/**
	 * Codes 0 to 5 are all distinct, so any switch over them can tell each state apart.
	 */
	public static final int STATE_PLAY =0;
	public static final int STATE_EPISODE =1;
	public static final int STATE_FAV=2;
	public static final int STATE_DEL=3;
	
	public static final int STATE_RETURN =4;
	public static final int STATE_EXIT=5;
	
	/**
	 * These indexes match positions in the STATIC_TOP_MENU_CAT rows: 1 is Search, 5 is Recently
	 * and 6 is Favourist.
	 */
	public static final int IDX_LEFT_ITEM_SEARCH=1;
	public static final int IDX_LEFT_ITEM_RECENTLY=5;
	public static final int IDX_LEFT_ITEM_FAVORITE=6;
	
	public static final int COUNT_DOWN_ADS=450;
	public static final int DELAY_FOCUS_ITEM=34;
	
	/**
	 * Vietnamese-only texts; the TXT_VI_ prefix marks the language, and no English counterparts
	 * are defined in this class.
	 */
	public static final String TXT_VI_MESSAGE_CAT ="Đang tải dữ liệu thể loại phim";
	public static final String TXT_VI_MESSAGE_MOVIE_CAT ="Tải phim thể loại ";
	public static final String TXT_VI_MESSAGE_LOGIN ="Đang đăng nhập ";
	public static final String TXT_VI_MESSAGE_PAYMENT ="Đang tải dữ liệu payment";
	public static final String TXT_VI_MESSAGE_MOVIE_SEARCH ="Đang tìm phim trong hệ thống";
	public static final String TXT_VI_MESSAGE_PLAY ="Tải dữ liệu để xem phim";
	public static final String TXT_VI_MESSAGE_DETAIL_MOVIE ="Tải chi tiết phim ";
	public static final String TXT_VI_MESSAGE_REGISTER ="Đang đăng ký ";
	public static final String TXT_VI_MESSAGE_SAVE_MOVIE_CAT ="Thêm vào danh sách  ";
	public static final String TXT_VI_MESSAGE_ERROR_LOAD ="Dữ liệu không tải về được.Vui lòng kiểm tra đường mạng!";

	public static final String TXT_VI_TITLE_ERROR_NETWORK ="Kiểm tra mạng";
	public static final String TXT_VI_TITLE_ERROR_LOAD ="Thông tin lỗi";
	public static final String TXT_VI_TITLE_MUST_LOGIN ="Yêu cầu đăng nhập";
	public static final String TXT_VI_TITLE_MUST_LOGIN_VIP ="Yêu cầu tài khoản vip";
	public static final String TXT_VI_TITLE_LOADING_MOVIE_CAT ="Tải phim";
	public static final String TXT_VI_TITLE_LOADING_CAT ="Thể loại phim";
	public static final String TXT_VI_TITLE_LOADING_LOGIN ="Đăng nhập";
	public static final String TXT_VI_TITLE_LOADING_PAYMENT ="Payment";
	public static final String TXT_VI_TITLE_LOADING_SEARCH ="Tìm phim";
	public static final String TXT_VI_TITLE_LOADING_PLAY ="Xem phim";
	public static final String TXT_VI_TITLE_LOADING_DETAIL_MOVIE ="Tải chi tiết phim";
	public static final String TXT_VI_TITLE_LOADING_REGISTER ="Đăng ký";
	public static final String TXT_VI_TITLE_SAVE_MOVIE_CAT ="Thêm phim";
	public static final String TXT_VI_TITLE_MUST_REGISTRY ="Cần tài khoản";
	
	public static final String TXT_VI_MSG_MUST_LOGIN ="Bạn phải đăng nhập để xem phim";
	public static final String TXT_VI_MSG_MUST_LOGIN_VIP ="Bạn phải nâng cấp tài khoản để xem phim";
	public static final String TXT_VI_MSG_MUST_REGISTRY ="Bạn phải tạo tài khoản để xem phim";
	public static final String TXT_VI_MSG_ERROR_NETWORK ="Không có mạng.Vui lòng kiểm tra mạng Wifi,3G,Lan!";
	
	public static final String TXT_VI_TITLE_ERROR_LOAD_DETAIL_MOVIE ="Lỗi tải phim";
	public static final String TXT_VI_NAME_BUTTON_ERROR_LOAD_DETAIL_MOVIE ="OK";
	public static final String TXT_VI_MSG_ERROR_LOAD_DETAIL_MOVIE ="Lỗi khi tải thông tin phim";
	
	public static final String TXT_VI_TITLE_REDEEM ="Nâng cấp tài khoản";
	public static final String TXT_VI_MSG_REDEEM ="Đang gửi voucher để nâng cấp tài khoản";
	
	public static final String TXT_VI_TITLE_ERROR_EMPTY_SEARCH ="Thông báo lỗi ";
	public static final String TXT_VI_MSG_ERROR_EMPTY_SEARCH ="Bạn phải nhập nội dung trước khi tìm kiếm";
		
	/**
	 * Two language codes; the two-row menu arrays below also hold Vietnamese labels in row 0 and
	 * English labels in row 1.
	 */
	public static final String[] LANGUAGE_NAME ={ "vi","en" };
	
	/**
	 * Both rows have nine labels, and each position pairs with the same index in
	 * VALUE_STATIC_TOP_MENU_CAT. For example, index 5 "Recently" maps to VALUE_CAT_WATCHED (-7).
	 */
	public static final String[][] STATIC_TOP_MENU_CAT = { 
										{
											"Sắp xếp",
											"Tìm kiếm", 
											"Nâng cấp tài khoản", 
											"Đăng nhập", 
											"Tất cả", 
											"Xem gần đây", 
											"Phim yêu thích",
											"Phim miễn phí",
											"Phim nhiều tập"
										},
										{"Sort",
												"Search",
													"VIP account",
													"Login",
													"All",
													"Recently",
													"Favourist",
													"Free",
													"TV-Series"
													}
			};

	/**
	 * Identical to STATIC_TOP_MENU_CAT except at index 3, which shows Logout instead of Login.
	 * That slot still maps to VALUE_CAT_LOGIN.
	 */
	public static final String[][] STATIC_TOP_MENU_CAT_LOGIN = { 
										{
											"Sắp xếp",
											"Tìm kiếm", 
											"Nâng cấp tài khoản", 
											"Đăng xuất", 
											"Tất cả", 
											"Xem gần đây", 
											"Phim yêu thích",
											"Phim miễn phí",
											"Phim nhiều tập"
										},
										{"Sort",
												"Search",
													"VIP account",
													"Logout",
													"All",
													"Recently",
													"Favourist",
													"Free",
													"TV-Series"
													}
			};

			/**
			 * Shared by both top-menu label arrays, so it must keep their nine-entry order.
			 */
			public static final int[] VALUE_STATIC_TOP_MENU_CAT = {
										VALUE_CAT_SORT,
										VALUE_CAT_SEARCH, 
										VALUE_CAT_ACCOUNT, 
										VALUE_CAT_LOGIN, 
										VALUE_CAT_ALL, 
										VALUE_CAT_WATCHED, 
										VALUE_CAT_LIKED,
										VALUE_CAT_FREE,
										VALUE_CAT_TV_SERIES
										
			};
	
	/**
	 * Two rows of two bottom-menu labels each, Vietnamese in row 0 and English in row 1.
	 */
	public static final String[][] LEFT_MENU_EXTRA_BOTTOM = {
									    {"Cài đặt","Thông tin"},
									    {"Settings","About"}
								    };
	
	/**
	 * Display labels that pair by index with ARRAY_SORT_VALUE. For example, index 1, "Điểm phim",
	 * maps to "order_rating".
	 */
	public static final String[] ARRAY_SORT_MOVIE = {
		"Ngày cập nhật","Điểm phim","Năm sản xuất"
	};
	
	public static final String[] ARRAY_SORT_VALUE = {
		"upload_date","order_rating","release_date"
	};
	
	/**
	 * Six entries whose positions line up with ARRAY_CODE_PIN and ARRAY_CODE_CARD. Index 0 differs
	 * in all three arrays, and entries 1 to 5 follow the same order in each.
	 */
	public static final String[] ARRAY_CODE_NAME = { 
		"Chọn loại thẻ cào", "Mobifone", "Vinaphone","Viettel","Vcoin","Gate"
	};
	public static final String[] ARRAY_CODE_PIN = { 
		"Chuyển khoản vào TK MimeNex", "Mobifone", "Vinaphone","Viettel","Vcoin","Gate"
	};
	public static final String[] ARRAY_CODE_CARD = { 
		"Message", "VMS", "VNP","VIETTEL","VCOIN","Gate"
	};
}
