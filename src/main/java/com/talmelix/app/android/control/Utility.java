/*
 * Static helpers for an Android app: storage and network checks, zip extraction into a folder,
 * reading streams into text, bitmap sizing and Base64 coding, dp and pixel math, formatting of
 * second-based timestamps, SharedPreferences reads and writes, custom font loading, modal dialogs
 * and remote-control key tests. Many helpers read shared state in GlobalVariable: the preferences
 * object shared, the current activity mActivity, a context and the cached typeface mTypeFace.
 * These must be set before those helpers run. Zip extraction takes two calls: decompress stores
 * the archive path and target folder in static fields and creates the folder, then zipExtraction
 * reads those fields. The dialog helpers post their work to the UI thread of mActivity.
 */
package com.talmelix.app.android.control;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.Movie;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members apart from the empty constructor, so callers use it without an
 * instance.
 */
public class Utility {

	public static final String KEY_SAVE_VERSION_CODE = "AppUpdateVersionCode";
	public static final String KEY_SAVE_VERSION_NAME = "AppUpdateVersionName";
	public static final boolean isSpeedTest = true;

	public Utility() {
	}

	/**
	 * Check folder is exists or not. If not then create new
	 *
	 * @param dir
	 * @param context
	 */

	public static void getFolder(String dir, Context context) {
		// The work happens inside the log argument: getDir with mode 0 (MODE_PRIVATE) creates the
		// folder in the app's private storage if it is missing and returns it, so the folder
		// exists once this line has run.
		Log.d("Checked", "Directory return / created: " + context.getDir(dir, 0));
	}

	/**
	 * Check the SDCard
	 *
	 * @return
	 */
	public static boolean checkSD() {
		String status = Environment.getExternalStorageState();

		// Only the read-write mounted state counts; a card mounted read-only gives false.
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	/**
	 * Check the connection status.
	 *
	 * @param context
	 * @return
	 */
	public static boolean checkInternet(Context context) {
		ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		// True if any one of Wi-Fi, mobile or the active network reports connected; a null
		// NetworkInfo, as for a network type the device lacks, is skipped rather than
		// dereferenced.
		return ((wifi != null && wifi.isConnected())
				|| (activeNetwork != null && activeNetwork.isConnected()) || (mobile != null && mobile.isConnected()));
	}

	/**
	 * Does the auto-extraction.
	 */
	private static String _zipFile;
	/**
	 * Set by decompress and read by zipExtraction, isInsideLocation and _dirChecker. Entry names
	 * are appended to _location with no separator, so it needs a trailing one: "/data/out/" plus
	 * "a.txt" gives "/data/out/a.txt", but "/data/out" gives "/data/outa.txt".
	 */
	private static String _location;

	/**
	 * Walks the archive stored by decompress, which must run first. Each entry is checked against
	 * the target folder, then created as a folder or copied as a file. Any exception ends the
	 * whole run and is only logged, and entries written before it stay on disk.
	 */
	public static void zipExtraction() {
		try {
			FileInputStream fin = new FileInputStream(_zipFile);
			ZipInputStream zin = new ZipInputStream(fin);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				Log.d("Decompress", "Unzipping " + ze.getName());

				// Entries whose resolved path leaves the target folder are skipped. With location
				// "/a/b/", the name "../x" resolves to "/a/x", which lacks the prefix "/a/b/".
				if (!isInsideLocation(ze.getName())) {
					Log.e("Decompress", "Skipping entry outside extraction folder: " + ze.getName());
					continue;
				}

				// A file entry needs its parent folder to exist already, normally from an earlier
				// directory entry. Otherwise FileOutputStream throws and extraction stops.
				if (ze.isDirectory()) {
					_dirChecker(ze.getName());
				} else {
					FileOutputStream fout = new FileOutputStream(_location + ze.getName());
					// read returns -1 at the end of the current entry, not of the archive, so the
					// copy stops at each entry's boundary.
					for (int c = zin.read(); c != -1; c = zin.read()) {
						fout.write(c);
					}

					zin.closeEntry();
					fout.close();
				}

			}
			zin.close();
		} catch (Exception e) {
			Log.e("Decompress", "unzip", e);
		}
	}

	/**
	 * For Extracting Zip file
	 *
	 * @param zipFile  Zip name
	 * @param location Path where the extraction will be done.
	 */
	public static void decompress(String zipFile, String location) {
		// Does no extraction itself: it stores the paths for zipExtraction and creates the target
		// folder, because an empty name passed to _dirChecker means the location itself.
		_zipFile = zipFile;
		_location = location;
		_dirChecker("");
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved first. A separator is
	 * added to the base before the prefix test, so that for base "/a/b" a target "/a/bc/x" fails
	 * while "/a/b/x" passes. An entry that resolves to the base itself is also accepted.
	 */
	private static boolean isInsideLocation(String name) throws IOException {
		String base = new File(_location).getCanonicalPath();
		String target = new File(_location + name).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * Creates the folder and any missing parents; a failed mkdirs is not reported.
	 */
	private static void _dirChecker(String dir) {
		File f = new File(_location + dir);
		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}

	/**
	 * The OK listener reads this field at click time, so it dismisses whichever dialog was created
	 * most recently by showDialogNoInternet.
	 */
	static Dialog dialogInternet;

	/**
	 * Builds a non-cancelable dialog, so the back key cannot close it, with fixed title, message
	 * and button text. Because it is posted through runOnUiThread, it can be called from a
	 * background thread.
	 */
	public static void showDialogNoInternet(Context mContext, String message, String btn) {

		GlobalVariable.mActivity.runOnUiThread(new Runnable() {
			public void run() {

				dialogInternet = new Dialog(GlobalVariable.mActivity, R.style.CustomDialog);
				LayoutInflater mInflater = LayoutInflater.from(GlobalVariable.context);
				View root = mInflater.inflate(R.layout.dialog_ask, null);
				dialogInternet.setCancelable(false);
				ImageView imgError = (ImageView) root.findViewById(R.id.imgViewQuestion);
				imgError.setImageResource(R.drawable.icon_error);
				dialogInternet.setContentView(root);
				TextView txtTitle = (TextView) root.findViewById(R.id.txtTitle);
				txtTitle.setText("Kiểm tra mạng");
				TextView txtMessage = (TextView) root.findViewById(R.id.txtMessage);
				Button btnOk = (Button) root.findViewById(R.id.btnOk);
				btnOk.setText("OK");
				Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
				txtMessage.setText("Không có mạng.Vui lòng kiểm tra mạng Wifi,3G,Lan!");
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogInternet.dismiss();
					}
				});
				// With Cancel hidden, OK is the only way to close the dialog.
				btnCancel.setVisibility(View.GONE);
				dialogInternet.show();
			}
		});
	}

	/**
	 * Convert the inputStream to string
	 *
	 * @param is
	 * @return
	 */
	public static String convertStreamToString(InputStream is) {
		// Reads line by line with the platform default charset and appends "\n" after each line.
		// So a non-empty result always ends with a newline, and "\r\n" endings become "\n". Empty
		// input gives "". A read error keeps the text read so far, and the stream is closed in
		// every case.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * An unknown charset name makes InputStreamReader throw before any read; the outer catch logs
	 * it and "" is returned.
	 */
	public static String convertStreamToString(InputStream is, String charsetName) {
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.e("Exception", "Exception found in convertStreanToString Utilities.java: " + e.toString());
		}
		return sb.toString();
	}

	/**
	 * The same as the charset variant with a chosen buffer size; a size of zero or less makes
	 * BufferedReader throw, which the outer catch turns into an empty result.
	 */
	public static String convertStreamToString(InputStream is, String charsetName, int bufferSize) {
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName), bufferSize);
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.e("Exception", "Exception found in convertStreanToString Utilities.java: " + e.toString());
		}
		return sb.toString();
	}


	/**
	 * Calculate the sample size for decoding a bitmap at the requested size.
	 *
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
	                                        int reqWidth, int reqHeight) {
		// options must already hold outWidth and outHeight, as after a bounds-only decode. The
		// shorter side sets the factor: 2000x1000 with a request of 500x500 gives round(1000/500)
		// = 2, and 1000x3000 with 400x400 gives round(2.5) = 3.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Because only one side is divided, a long thin image can yield 0: 1000x100 with a request
		// of 500x500 gives round(100/500) = 0.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height
						/ (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width
						/ (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	public static int convertPixelToDp(Context context, int pixels) {
		Resources r = context.getResources();
		DisplayMetrics metric = r.getDisplayMetrics();
		// Scales by half the density instead of dividing by it, so at density 2.0 pixels come back
		// unchanged and at density 3.0, 90 gives 135. The cast truncates toward zero.
		return (int) (pixels * (metric.density / 2));
	}


	public static int convertDpToPixel(Context context, int dp) {
		Resources r = context.getResources();
		DisplayMetrics metric = r.getDisplayMetrics();
		// dp times densityDpi/160, truncated: 10 dp at 480 dpi gives 30.
		return (int) (dp * (metric.densityDpi / 160f));
	}


	public static int getCorrectPixelValue(Context context, int value) {
		int pixel = Utility.convertDpToPixel(context, value);
		// Chains both conversions, truncating at each step: at 480 dpi (density 3.0), 10 becomes
		// 30, then 45.
		return Utility.convertPixelToDp(context, pixel);
	}

	/**
	 * To convert the time stamp value in seconds to a readable format.
	 *
	 * @param timestamp
	 * @return
	 */
	public static Date convertTimestampDate(long timestamp) {
		Log.d("CheckFlowMapArticle", "convertTimestampDate is called. timestamp: " + timestamp);
		// The input is in seconds; multiplying by 1000 as a long gives the milliseconds Date
		// expects.
		Date date = new java.util.Date(timestamp * 1000);

		Log.d("CheckMapArticle", "Date converted: " + date);
		return date;
	}

	/**
	 * Find difference in whole days from the first timestamp to the second one (both in seconds).
	 *
	 * @param timestamp1
	 * @param timestamp2
	 * @return
	 */
	public static int calculateTimestampDifference(long timestamp1, long timestamp2) {

		long diff = timestamp2 - timestamp1;
		// Integer division by 86400 seconds truncates toward zero, so 1.9 days gives 1 and -1.5
		// days gives -1; the result is negative when the second timestamp is earlier.
		long diffInDays = (diff / (60 * 60 * 24));
		return (int) diffInDays;
	}

	/**
	 * Save String values to sharedPreferences.
	 *
	 * @param key
	 * @param txtSave
	 */
	public static void saveSharedPreferences(String key, String txtSave) {
		// Needs GlobalVariable.shared to be set. commit writes synchronously, and its success flag
		// is ignored here and in the other save helpers.
		SharedPreferences.Editor editShared = GlobalVariable.shared.edit();
		editShared.putString(key, txtSave);
		editShared.commit();
	}

	/**
	 * Save int values to sharedPreferences.
	 *
	 * @param key
	 * @param txtSave
	 */
	public static void saveSharedPreferences(String key, int txtSave) {
		SharedPreferences.Editor editShared = GlobalVariable.shared.edit();
		editShared.putInt(key, txtSave);
		editShared.commit();
	}

	public static void clearSharedPreferences(String key) {
		SharedPreferences.Editor editShared = GlobalVariable.shared.edit();
		editShared.remove(key);
		editShared.commit();
	}

	public static String getListMovieWatched() {
		// Holds the JSON array text written by saveListMovieWatched; it is null until something
		// has been saved.
		return GlobalVariable.shared.getString("watched", null);
	}

	/**
	 * Method to set Typeface for the TextView constructed.
	 *
	 * @param txtView
	 */

	public static void setFontForTextView(TextView txtView) {
		// Only this font setter skips null views; the EditText and Button setters dereference
		// their argument directly. Each call reloads the font through fileStreamTypeface.
		if (txtView != null)
			txtView.setTypeface(fileStreamTypeface(GlobalVariable.context, R.raw.uvncustom));
	}

	/**
	 * Method to set Typeface for the EditText constructed.
	 *
	 * @param editText
	 */
	public static void setFontForEditText(TextView editText) {
		editText.setTypeface(fileStreamTypeface(GlobalVariable.context, R.raw.uvncustom));
	}


	/**
	 * @param btn
	 */
	public static void setFontForButton(Button btn) {
		btn.setTypeface(fileStreamTypeface(GlobalVariable.context, R.raw.uvncustom));
	}

	public static void setFontForButton(Context context, Button btn) {
		btn.setTypeface(fileStreamTypeface(context, R.raw.uvncustom));
	}

	/**
	 * Load the custom typeface from a raw resource via a temporary file,
	 * falling back to the font in assets.
	 *
	 * @param context
	 * @param resource
	 * @return
	 */
	public static Typeface fileStreamTypeface(Context context, int resource) {
		// Copies the raw font resource to a temporary file on external storage, builds a typeface
		// from it and deletes the file. If that fails, it tries the same under the system root
		// directory, then the font in assets. Every result is stored in GlobalVariable.mTypeFace
		// and returned, and it can be null.
		Typeface typeFace = null;
		if (GlobalVariable.mTypeFace != null) {
			Typeface.create(GlobalVariable.mTypeFace, Typeface.NORMAL);
		}
		InputStream fontStream = null;
		fontStream = context.getResources().openRawResource(resource);

		String outPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String extFont = outPath + "/gmg_underground_tmp";
		File file = new File(extFont);
		// All loading, the fallbacks included, happens only if this external folder exists or can
		// be created; otherwise null is returned without trying assets.
		if (file.exists() || file.mkdirs()) {
			extFont = extFont + "/tmp.raw";

			try {
				// The buffer is sized from available(). The loop ends when read returns 0 or -1,
				// and each pass writes only the bytes read.
				byte[] fdata = new byte[fontStream.available()];
				BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(extFont));
				int bRead = 0;
				while ((bRead = fontStream.read(fdata)) > 0) {
					bo.write(fdata, 0, bRead);
				}
				bo.close();

				// The temporary file has a fixed name, so every call overwrites and then deletes
				// the same path.
				GlobalVariable.mTypeFace = Typeface.createFromFile(extFont);
				File fontFile = new File(extFont);
				fontFile.delete();

			} catch (IOException e) {
				GlobalVariable.mTypeFace = null;
			}

			if (GlobalVariable.mTypeFace == null) {
				// Second attempt: the same copy under the system root directory; if that folder
				// can be neither found nor created, null is returned here.
				extFont = Environment.getRootDirectory().getAbsolutePath();
				extFont = extFont + "/gmg_underground_tmp";
				File file1 = new File(extFont);
				if (!file1.exists() && !file1.mkdirs()) {
					return typeFace;
				}
				extFont = extFont + "/tmp.raw";
				try {
					byte[] fdata = new byte[fontStream.available()];
					BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(extFont));
					int bRead = 0;
					while ((bRead = fontStream.read(fdata)) > 0) {
						bo.write(fdata, 0, bRead);
					}
					bo.close();

					GlobalVariable.mTypeFace = Typeface.createFromFile(extFont);
					File fontFile = new File(extFont);
					fontFile.delete();
				} catch (IOException e) {
					GlobalVariable.mTypeFace = null;
				}
			}
			// Last fallback; any failure is swallowed, so mTypeFace stays null.
			if (GlobalVariable.mTypeFace == null) {
				try {
					// try assets
					GlobalVariable.mTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/uvncustom.ttf");
				} catch (Exception e) {
					// was not acessible.
				}
			}
			typeFace = GlobalVariable.mTypeFace;
		}
		return typeFace;
	}


	/**
	 * Returns null instead of a partial object if any put throws, including the
	 * NullPointerException raised for a null movie, since every Exception is caught.
	 */
	public static JSONObject createJsonFromMovie(Movie movie) {
		JSONObject jsonMovie = null;
		try {
			jsonMovie = new JSONObject();
			jsonMovie.put("code", movie.getMovieCode());
			jsonMovie.put("rating", movie.getMovieRating());
			jsonMovie.put("name", movie.getMovieName());
			jsonMovie.put("free", movie.getStatusFree());
			jsonMovie.put("thumbnail", movie.getMovieThumbnail());
		} catch (Exception e) {
			e.printStackTrace();
			jsonMovie = null;
		}
		return jsonMovie;
	}

	public static void saveListMovieWatched(JSONArray jsonWatched) {
		SharedPreferences.Editor editor = GlobalVariable.shared.edit();
		// Replaces the whole stored list with the text of the given array.
		editor.putString("watched", jsonWatched.toString());
		editor.commit();
	}

	/**
	 * Builds a copy without position idx. An idx out of range, negative included, gives a full
	 * copy. If any get throws, the original array itself is returned rather than a partial copy.
	 */
	public static JSONArray remove(JSONArray jsonArray, int idx) {
		//Make a new empty JSONArray
		JSONArray outArray = new JSONArray();
		//Load the result JSONArray with the input, skipping the element to "remove"
		int len = jsonArray.length();
		for (int i = 0; i < len; ++i) {
			if (i != idx) {
				try {
					outArray.put(jsonArray.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
					return jsonArray;
				}
			}
		}
		//now output is now the desired length, return it
		return outArray;
	}

	public static String getListMovieLiked() {
		return GlobalVariable.shared.getString("liked", null);
	}

	/**
	 * Same storage as the watched list, under the key "liked".
	 */
	public static void saveListMovieLiked(JSONArray jsonLiked) {
		SharedPreferences.Editor editor = GlobalVariable.shared.edit();
		editor.putString("liked", jsonLiked.toString());
		editor.commit();
	}

	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public static String encodeBitmapToString(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect. Base64.DEFAULT inserts line
		// breaks, which decodeStringToBitmap accepts.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		return Base64.encodeToString(imageBytes, Base64.DEFAULT);
	}

	public static Bitmap decodeStringToBitmap(String imgstring) {
		// Malformed Base64 throws IllegalArgumentException; bytes that are not an image make
		// decodeByteArray return null.
		byte[] imageAsBytes = Base64.decode(imgstring, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
	}

	public static String convertIntToDateFull(String seconds) {
		// The input is decimal seconds; non-numeric text throws NumberFormatException. "kk" counts
		// hours 1 to 24, so midnight prints as 24. Default time zone and locale apply, as in the
		// formatters below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk");
		Date resultdate = new Date(Long.valueOf(seconds) * 1000);
		return sdf.format(resultdate);
	}

	public static String convertIntToDateWeek(String seconds) {
		// "EEE" is the short weekday name in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd (EEE) kk:mm");
		Date resultdate = new Date(Long.valueOf(seconds) * 1000);
		return sdf.format(resultdate);
	}

	public static String convertIntToDate(String seconds) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd  kk:mm");
		Date resultdate = new Date(Long.valueOf(seconds) * 1000);
		return sdf.format(resultdate);
	}

	public static String convertIntToDateForProduct(String seconds) {
		// The pattern ends after the hour and colon, so minutes are left off: 14:30 formats as
		// "14:".
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd  kk:");
		Date resultdate = new Date(Long.valueOf(seconds) * 1000);
		return sdf.format(resultdate);
	}

	public static Bitmap loadImageFromUrl(String param) {
		Bitmap bitmap;
		try {
			URL url = new URL(param);
			// A blocking network read. On the main thread Android throws
			// NetworkOnMainThreadException, which the catch turns into null like any other
			// failure.
			bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	public static String getYearNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		// Current date parts in the default time zone, zero-padded where the pattern has two
		// letters.
		return sdf.format(new Date());
	}

	public static String getMonthNumberNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		return sdf.format(new Date());
	}

	public static String getMonthTextNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
		return sdf.format(new Date());
	}

	public static String getMonthText(String month) {
		try {
			SimpleDateFormat monthParse = new SimpleDateFormat("MM");
			SimpleDateFormat monthDisplay = new SimpleDateFormat("MMMM");
			// Turns "03" into the full month name in the default locale. The default lenient
			// parsing rolls over, so "13" gives January. Text that cannot be parsed is returned
			// unchanged.
			month = monthDisplay.format(monthParse.parse(month));
		} catch (Exception e) {

		}
		return month;
	}

	public static String getDayNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(new Date());
	}

	public static String getHourNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("kk");
		// "kk" makes the midnight hour "24", not "00".
		return sdf.format(new Date());
	}

	public static String getMinuteNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("mm");
		return sdf.format(new Date());
	}


	public static String componentTimeToTimestamp(int year, int month, int day, int hour) {
		String timestamp = "";
		try {
			// month is 1-based. Lenient parsing in the default time zone rolls out-of-range parts
			// over, so hour 24 becomes 00 of the next day. Any failure leaves the result "", and
			// success gives whole seconds as text.
			String str_date = day + "-" + (month) + "-" + (year) + "-" + hour;
			DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy-HH");
			Date date = formatter.parse(str_date);

			Timestamp timeStampDate = new Timestamp(date.getTime());

			timestamp = String.valueOf(timeStampDate.getTime() / 1000);
		} catch (Exception e) {

		}
		return timestamp;
	}

	public static InputFilter[] limitTextForEditText(int limit) {
		InputFilter[] filterArray = new InputFilter[1];
		// A single length filter. Passing the array to setFilters replaces any filters already on
		// the field.
		filterArray[0] = new InputFilter.LengthFilter(limit);
		return filterArray;
	}


	public static void hideSoftKeyboard(Context mContext, EditText editext) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window the given field belongs to, with no flags.
		inputMethodManager.hideSoftInputFromWindow(editext.getWindowToken(), 0);
	}

	public static void showDialog(final Context context, final String mess, final String nameBtn) {


		GlobalVariable.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Final and captured by the OK listener, so each dialog dismisses itself, unlike
				// the shared field in showDialogNoInternet.
				final Dialog smallDialog = new Dialog(GlobalVariable.mActivity, R.style.CustomDialog);
				LayoutInflater mInflater = LayoutInflater.from(GlobalVariable.context);
				View root = mInflater.inflate(R.layout.dialog_ask, null);
				smallDialog.setCancelable(false);
				smallDialog.setContentView(root);
				ImageView imgError = (ImageView) root.findViewById(R.id.imgViewQuestion);
				imgError.setImageResource(R.drawable.icon_error);
				TextView txtTitle = (TextView) root.findViewById(R.id.txtTitle);
				setFontForTextView(txtTitle);
				// This variant hides the title; the font is still set before it is hidden.
				txtTitle.setVisibility(View.GONE);
				TextView txtMessage = (TextView) root.findViewById(R.id.txtMessage);
				setFontForTextView(txtMessage);
				Button btnOk = (Button) root.findViewById(R.id.btnOk);
				setFontForButton(btnOk);
				btnOk.setText(nameBtn);
				// Focusing and selecting OK lets a D-pad or remote select key press it without
				// navigation.
				btnOk.requestFocus();
				btnOk.setSelected(true);
				Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
				setFontForButton(btnCancel);
				txtMessage.setText(mess);
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						smallDialog.dismiss();
					}
				});
				btnCancel.setVisibility(View.GONE);

				smallDialog.show();
			}
		});

	}

	public static void showDialog(final Context context, final String title, final String mess, final String nameBtn) {


		GlobalVariable.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog smallDialog = new Dialog(GlobalVariable.mActivity, R.style.CustomDialog);
				LayoutInflater mInflater = LayoutInflater.from(GlobalVariable.context);
				View root = mInflater.inflate(R.layout.dialog_ask, null);
				smallDialog.setCancelable(false);
				ImageView imgError = (ImageView) root.findViewById(R.id.imgViewQuestion);
				imgError.setImageResource(R.drawable.icon_error);
				smallDialog.setContentView(root);
				TextView txtTitle = (TextView) root.findViewById(R.id.txtTitle);
				setFontForTextView(txtTitle);
				txtTitle.setText(title);
				// The title goes both into the layout's text view and into the dialog's own title.
				smallDialog.setTitle(title);
				TextView txtMessage = (TextView) root.findViewById(R.id.txtMessage);
				setFontForTextView(txtMessage);
				Button btnOk = (Button) root.findViewById(R.id.btnOk);
				setFontForButton(btnOk);
				btnOk.setText(nameBtn);
				Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
				setFontForButton(btnCancel);
				txtMessage.setText(mess);
				btnOk.requestFocus();
				btnOk.setSelected(true);
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						smallDialog.dismiss();
					}
				});
				btnCancel.setVisibility(View.GONE);
				smallDialog.show();
			}
		});
	}

	public static void saveHistoryUserLogin(String listUser) {
		// Stored as one semicolon-separated text, which getListHistoryUserLogin splits.
		saveSharedPreferences("historyuser", listUser);
	}

	public static String getHistoryUserLogin() {
		return GlobalVariable.shared.getString("historyuser", null);
	}

	public static int getLanguage() {
		return GlobalVariable.shared.getInt("language", 0);
	}

	public static void saveLanguage(int language) {
		saveSharedPreferences("language", language);
	}

	public static String[] getListHistoryUserLogin() {
		String[] lstItem = null;
		String str = GlobalVariable.shared.getString("historyuser", null);
		if (str != null) {
			// "a;b" gives ["a", "b", extra entry]; a stored empty string gives ["", extra entry];
			// nothing saved gives null.
			String[] strHis = str.split(";");
			lstItem = new String[strHis.length + 1];
			for (int i = 0; i < strHis.length; i++) {
				lstItem[i] = strHis[i];
			}
			lstItem[strHis.length] = "Tài khoản khác";
		}
		return lstItem;
	}

	public static UserInfo getUserInfo() {
		UserInfo userInfo = new UserInfo();
		userInfo.setStatus(GlobalVariable.shared.getInt("status", 0));
		// Fields other than status are loaded only when status is 1; otherwise the new UserInfo
		// keeps its own defaults. The display name falls back to the stored user name.
		if (userInfo.getStatus() == 1) {
			userInfo.setPassword(GlobalVariable.shared.getString("password", "pass"));
			userInfo.setUserName(GlobalVariable.shared.getString("username", ""));
			userInfo.setDisplayName(GlobalVariable.shared.getString("displayname", userInfo.getUserName()));
			userInfo.setVip(GlobalVariable.shared.getBoolean("vip", false));
			userInfo.setVipDayLeft(GlobalVariable.shared.getString("vipdayleft", "0"));
		}
		return userInfo;
	}

	public static void saveUserInfo(UserInfo user) {
		// Writes every field in one commit, with the keys getUserInfo reads back.
		SharedPreferences.Editor editShared = GlobalVariable.shared.edit();
		editShared.putString("displayname", user.getDisplayName());
		editShared.putString("username", user.getUserName());
		editShared.putString("vipdayleft", user.getVipDayLeft());
		editShared.putBoolean("vip", user.getVip());
		editShared.putString("password", user.getPassword());
		editShared.putInt("status", user.getStatus());
		editShared.commit();
	}

	/**
	 * One shared progress dialog; showRingProcess replaces it and closeRingProcess dismisses it.
	 */
	private static ProgressDialog ringProgressDialog;

	public static void showRingProcess(final Context context, final String title, final String mess) {
		// The previous dialog is dismissed on the caller's thread, while the new one is created
		// only when the posted block runs. Off the UI thread, a close issued before that block
		// runs cannot reach the new dialog.
		closeRingProcess();
		GlobalVariable.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				ringProgressDialog = ProgressDialog.show(GlobalVariable.mActivity, title, mess, true);
				setFontForTextView((TextView) ringProgressDialog.findViewById(android.R.id.title));
				setFontForTextView((TextView) ringProgressDialog.findViewById(android.R.id.message));
				ringProgressDialog.setIndeterminate(true);
				ringProgressDialog.setIndeterminateDrawable(GlobalVariable.mActivity.getResources().getDrawable(R.drawable.spinner_holo_light));
				ringProgressDialog.setCancelable(false);
			}
		});

	}

	public static void closeRingProcess() {
		// Dismisses but keeps the reference, so the field stays non-null after the first show.
		if (ringProgressDialog != null) {
			ringProgressDialog.dismiss();
		}
	}

	public static boolean isKeySelect(int keyCode) {
		// Enter, the gamepad Select button and the D-pad center all count as select.
		return keyCode == KeyEvent.KEYCODE_ENTER ||
				keyCode == KeyEvent.KEYCODE_BUTTON_SELECT ||
				keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
	}

	public static boolean isKeyLeft(int keyCode) {

		// The left soft key counts as left, and the right soft key counts as right in isKeyRight.
		return keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
				keyCode == KeyEvent.KEYCODE_SOFT_LEFT;
	}

	public static boolean isKeyRight(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
				keyCode == KeyEvent.KEYCODE_SOFT_RIGHT;
	}

	/**
	 * @param keyCode
	 * @return true if the key code is the D-pad up key,
	 * false otherwise.
	 */
	public static final boolean isKeyUp(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_UP;
	}

	public static final boolean isKeyDown(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
	}

	public static final boolean isKeyBack(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Create the new folder if not exist.
	 *
	 * @param dir_name   : Directory name to be created.
	 * @param rootDir    : Absolute path for the directory.
	 */
	public static void checkAndCreateDirectory(String dir_name, File rootDir) {
		// The File is turned into text and joined with dir_name with no separator, so dir_name
		// needs a leading one: root "/sdcard" with "/app" gives "/sdcard/app", but "app" gives
		// "/sdcardapp".
		File new_dir = new File(rootDir + dir_name);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}

	static int mDetectDevice = -1;

	/**
	 * Always reports that the device is not a phone.
	 *
	 * @param mAct mActivity from where this check is called.
	 * @return false
	 */

	public static boolean detectIsPhone(Activity mAct) {
		return false;
	}

	/**
	 * Classifies the device by its screen diagonal in inches.
	 *
	 * @param context
	 * @return "phone", "tablet7" or "tablet10"
	 */
	public static String detectDeviceType(Activity context) {

		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;

		float widthDpi = metrics.xdpi;
		float heightDpi = metrics.ydpi;

		// Physical size from pixels divided by the reported pixels per inch on each axis.
		float widthInches = widthPixels / widthDpi;
		float heightInches = heightPixels / heightDpi;

		// The diagonal is rounded to whole inches before the thresholds: 1080x1920 at 440 dpi
		// gives about 5.0, a phone. 6.6 rounds to 7, giving tablet7, and 9.5 rounds to 10, giving
		// tablet10.
		double diagInches = Math.round(Math.sqrt(widthInches * widthInches + heightInches * heightInches));
		if (diagInches < 7) {
			return "phone";
		} else if (diagInches >= 7 && diagInches < 10) {
			return "tablet7";
		} else {
			return "tablet10";
		}
	}


}
