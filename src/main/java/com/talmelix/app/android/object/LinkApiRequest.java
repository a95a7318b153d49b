package com.talmelix.app.android.object;

public class LinkApiRequest {
	public static String LINK_REQUEST_HOST_TALMELIX="http://m.movieapi.example/api/";
	public static String LINK_REQUEST_HOST_MEDIA="http://m.movieapi.example/";
	/**
	 * Paths ending in ? take query parameters appended. PARAM_FORMAT_JSON starts with &, so it
	 * must follow at least one parameter.
	 */
	public static String LINK_CHECK_VERSION= "check_version?";
	public static String LINK_REQUEST_CATEGORY = "categories?"; //Get category standard
	public static String LINK_REQUEST_CATEGORY_TV_SERIES = "tv_categories?"; //Get category TV series
	public static String LINK_REQUEST_DEFAULT_MOVIES = "movies?"; //Get list of all movies
	/**
	 * {category_id} is a placeholder to replace before the request is made.
	 */
	public static String LINK_REQUEST_MOVIES_IN_CAT = "categories/{category_id}/movies?"; //Get list of movies by category
	public static String LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES = "tv_categories/{category_id}/tv_series?"; //Get list of movies by category TV series
	public static String LINK_REQUEST_DETAIL_MOVIE = "movies/"; //Get details of a movie
	public static String LINK_REQUEST_LOGIN = "authenticate?"; //Login into account
	public static String PARAM_FORMAT_JSON = "&format=json";
	public static String LINK_REQUEST_PLAY_MOVIE = "movies/{movie_code}/watch?"; // get link play
	public static String LINK_REQUEST_TV_SERIES = "tv_series?";
	public static String LINK_REQUEST_SEARCH = "search/";
	public static String LINK_REQUEST_REDEEM = "redeem?";
	public static String LINK_REQUEST_SMS_CARD = "upgrade_scratch_card?";
	public static String LINK_REQUEST_ADS_BANNER = "banner?";
	public static String LINK_REQUEST_MOVIES_FREE = "free_movies?";
	
	
	public static String LINK_REQUEST_HOST_MIMENEX="http://payments.example/api/";
	/**
	 * Built once at class load, so reassigning LINK_REQUEST_HOST_MIMENEX later does not change
	 * these two.
	 */
	public static String LINK_REQUEST_PAYMENT_LATER = LINK_REQUEST_HOST_MIMENEX+"get_paymentlater_price?";
	public static String LINK_REQUEST_VALUE_PAYMENT_LATER = LINK_REQUEST_HOST_MIMENEX+"payment_later?";
	
	public static String LINK_REQUEST_REGISTER = "register?";
}
