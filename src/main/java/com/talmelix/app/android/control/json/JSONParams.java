/*
 * Names the keys read from the server's JSON responses, grouped for movie lists, categories, movie
 * detail, adverts, playback, update checks, user profile and VIP status.
 */
package com.talmelix.app.android.control.json;

/****************************************
 ****************************************
 * Description: json returned parameters
 ****************************************/
public class JSONParams {
	
	/**
	 * JSONObject lookups are exact and case-sensitive, so each value must match the server's
	 * spelling. Several constants share a string, such as "name", "rating", "thumbnail", "free"
	 * and "status", but each can still be changed without affecting the others.
	 */
	public static final String CONSTANT_MOVIE_CODE = "code";    
    public static final String CONSTANT_MOVIE_NAME = "name";
    public static final String CONSTANT_MOVIE_RATING = "rating";
    public static final String CONSTANT_MOVIE_THUMBNAIL = "thumbnail";
    public static final String CONSTANT_MOVIE_FREE = "free";
      
    public static final String CONSTANT_CAT_NAME = "name";
    public static final String CONSTANT_CAT_ID = "id";
    public static final String CONSTANT_LINK_DOWN = "link_download";
    
    public static final String CONSTANT_DETAIL_MOVIE_NAME = "name";
    public static final String CONSTANT_DETAIL_MOVIE_NAME_VN = "name_vn";
    public static final String CONSTANT_DETAIL_MOVIE_DIRECTOR = "director";
    public static final String CONSTANT_DETAIL_MOVIE_RATING = "rating";
    public static final String CONSTANT_DETAIL_MOVIE_THUMBNAIL = "thumbnail";
    public static final String CONSTANT_DETAIL_MOVIE_FREE = "free";
    public static final String CONSTANT_DETAIL_MOVIE_EPISODES = "episodes";
    public static final String CONSTANT_DETAIL_MOVIE_SUMMARY = "summary";
    public static final String CONSTANT_DETAIL_MOVIE_DURATION = "duration";
    public static final String CONSTANT_DETAIL_MOVIE_RELEASE_DATE = "release_date";
    
    public static final String CONSTANT_ADS_NAME = "text";
    public static final String CONSTANT_ADS_LINK = "link";
    public static final String CONSTANT_ADS_SOURCE = "source";
    
    /**
     * The key is the uppercase "3D", and a lookup for "3d" would not find it.
     */
    public static final String CONSTANT_MOVIE_3D = "3D";
    
    public static final String CONSTANT_PLAY_STATUS = "status";
    public static final String CONSTANT_PLAY_ERROR = "error";
    public static final String CONSTANT_PLAY_LINK_PLAY = "url";
    
    /**
     * The update-check group reads versionName and versionCode, the same strings RequestParam uses
     * for the app version.
     */
    public static final String CONSTANT_FORCEUPDATE = "is_forceupdate";
    public static final String CONSTANT_VERSION_NAME = "versionName";
    public static final String CONSTANT_VERSION_CODE = "versionCode";
    public static final String CONSTANT_CHANGE_LOG = "change_log";
    
    public static final String CONSTANT_STATUS = "status";
    public static final String CONSTANT_FIRSTNAME = "first_name";
    public static final String CONSTANT_LASTNAME = "last_name";
    public static final String CONSTANT_ADDRESS = "address";
    public static final String CONSTANT_CITY = "city";
    public static final String CONSTANT_PHONE_NUMBER = "phone";
    
    /**
     * VIP state is read as a flag together with a count of remaining days.
     */
    public static final String CONSTANT_IS_VIP = "is_vip";
    public static final String CONSTANT_VIP_DAYS_LEFT = "vip_days_left";
}
