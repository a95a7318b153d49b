/*
 * Holds subtitle cues parsed from SRT-style text: an index line, a "start --> end" time line, then
 * text lines up to a blank line. LoadDataSub downloads the text into mRawData and picks an RC4
 * key, either from the hash and mask or from the native key. parseValue then decodes the text,
 * hex-decrypting it when needed, into Title entries, after which the raw text is dropped. The
 * lookup methods map a playback time in milliseconds to a cue index, either by binary search or by
 * a short scan around a hint index. The title getters return that cue's text, with its lines
 * joined by <br>.
 */
package com.talmelix.android.video;

import com.talmelix.app.android.encoding.ApiKey;
import com.talmelix.android.Api.RC4;
import com.talmelix.android.Online.HTTPConnection;

import java.util.ArrayList;
import java.util.List;

public class TitleData {
	public class Title {
		public String mTitle = null;
		public long mIndex = 0;
		public long mTimeStart = 0;
		public long mTimeEnd = 0;
	};

	public static class Parser {
		/**
		 * Expects "HH:MM:SS,mmm" at fixed offsets; for example "01:02:03,500" gives 3600000 +
		 * 120000 + 3500 = 3723500. Any parse or length failure returns -1, and parseValue drops
		 * cues carrying it.
		 */
		public static long ParserTimeToMiliSecond(String line) {
			long second = -1;
			try {
				String strHour = line.substring(0, 2);
				int intHour = Integer.parseInt(strHour);
				String strMinute = line.substring(3, 5);
				int intMinute = Integer.parseInt(strMinute);
				String strSecond = line.substring(6, 12);
				strSecond = strSecond.replace(",", ".");
				float floatSecond = Float.parseFloat(strSecond);
				second = intHour * 60 * 60 * 1000 + intMinute * 60 * 1000 + (long) (floatSecond * 1000);
			} catch (Exception e) {
			}

			return second;
		}
	}

	private boolean m_isLoaded;
	private List<Long> mTimeKey;
	private String mRawData;
	private List<TitleData.Title> mTitle;
	private String mLanguage;
	private String mLinkSub;
	/**
	 * parseValue overwrites this from the shape of the raw text, so setEncode has no effect on
	 * parsing.
	 */
	private boolean mIsEncode = false;
	private String mHash = null;
	private int mMaskIndex;
	private int mCurKeyRC4;
	/**
	 * Set true by each parse that yields a stream, and cleared when more than two cue texts
	 * contain a period.
	 */
	public boolean NEWEST_ENCRYPT_SUB = false;

	public TitleData() {
		m_isLoaded = false;
		mRawData = "";
		mTimeKey = new ArrayList<Long>();
		mTitle = new ArrayList<TitleData.Title>();

	}

	public TitleData(String data) {
		mRawData = data;
		mTimeKey = new ArrayList<Long>();
		mTitle = new ArrayList<TitleData.Title>();
	}

	public void setHash(String h) {
		mHash = h;
	}

	public void setMask(int mask) {
		mMaskIndex = mask;
	}

	/**
	 * Does nothing without a link or when getStringContent returns null; otherwise both branches
	 * parse and then release the raw text, so parseValue cannot be run on it again.
	 */
	public void LoadDataSub() {
		if (mLinkSub != null) {
			HTTPConnection connection = new HTTPConnection(mLinkSub);
			String data = connection.getStringContent();

			if (data != null) {
				setRawData(data);
				if (mHash != null && mMaskIndex >= 0) {
					// mCurKeyRC4 records the key source: 0 for the hash, 1 for the native key.
					mCurKeyRC4 = 0;
					// The RC4 key is the tail of the hash starting past the mask offset
					int index = mMaskIndex + 4;
					int len = mHash.length();
					// For example, a 10-character hash with mask 3 gives index 7, so the key is
					// the last 3 characters; mask 8 gives 12, which wraps to 2. mMaskIndex + 4
					// must stay within twice the hash length, or substring throws.
					int idx = index - len;

					if (idx >= 0)
						index = idx;

					String keyRC4 = mHash.substring(index);
					parseValue(keyRC4);
					releaseRawData();
				} else {

					mCurKeyRC4 = 1;
					parseValue(ApiKey.nativeGetNewRC4Key());

					releaseRawData();
				}
			}

		}
	}

	public boolean getStatusLoaded() {
		return m_isLoaded;
	}

	public void setRawData(String data) {
		mRawData = data;
	}

	public void appendRawData(String data) {
		mRawData = mRawData + data;
	}

	/**
	 * i is a hint index passed on to getNextKeyOnTime; the result is "" when that search finds no
	 * covering cue.
	 */
	public String getNextTitleOnTime(int i, long time) {
		String title = "";
		i = getNextKeyOnTime(i, time);
		if (i >= 0) {
			if (getTitle(i) != null) {
				title = getTitle(i).mTitle;
			}
		}
		return title;
	}

	public String getTitleOnTime(long time) {
		String title = "";
		int i = getKeyOnTime(time);

		if (i >= 0) {
			if (getTitle(i) != null) {
				title = getTitle(i).mTitle;
			}
		}

		return title;
	}

	/**
	 * Binary search for a cue that strictly contains time, which requires cues sorted and
	 * non-overlapping. Otherwise r_i follows the bounds last visited and is clamped to 0. For
	 * example, cues 0–1000, 2000–3000 and 4000–5000 with time 1500 end with r_i = -1, which
	 * returns 0. An empty list also returns 0.
	 */
	public int getNearKeyOnTime(long time) {
		int r_i = 0;
		{

			int l = 0;
			int u = mTitle.size() - 1;
			int i;

			while (u >= l) {
				i = (l + u) / 2;
				Title keyTitle = mTitle.get(i);

				if (time > keyTitle.mTimeStart && time < keyTitle.mTimeEnd) {
					r_i = i;
					return r_i;
				}

				if (time > keyTitle.mTimeEnd) {
					r_i = l - 1;
					l = i + 1;
				}
				if (time < keyTitle.mTimeStart) {
					u = i - 1;
					r_i = u - 1;
				}

			}

		}

		if (r_i < 0)
			r_i = 0;
		return r_i;
	}

	/**
	 * Binary search with inclusive bounds over cues that are sorted and do not overlap; returns -1
	 * when time falls in a gap or the list is empty.
	 */
	public int getKeyOnTime(long time) {
		int r_i = 0;
		{

			int l = 0;
			int u = mTitle.size() - 1;
			int i;

			while (u >= l) {
				i = (l + u) / 2;
				Title keyTitle = mTitle.get(i);

				if (time >= keyTitle.mTimeStart && time <= keyTitle.mTimeEnd) {
					r_i = i;
					return r_i;
				}

				if (time > keyTitle.mTimeEnd)
					l = i + 1;
				if (time < keyTitle.mTimeStart)
					u = i - 1;
			}

			r_i = -1;
		}

		return r_i;
	}

	/**
	 * Starts at hint i, with a negative hint treated as 0. Returns -1 when the hint is past the
	 * list or no cue in the scanned window covers time.
	 */
	public int getNextKeyOnTime(int i, long time) {
		int r_i = -1;

		if (i < 0)
			i = 0;

		if (i >= 0 && i < mTitle.size()) {

			Title keyTitle = mTitle.get(i);
			if (time >= keyTitle.mTimeStart && time <= keyTitle.mTimeEnd) {
				r_i = i;
			}
			// Search a few entries forward, then a few backward; past the last entry (where the
			// hint's own entry, already checked, stands in) only the backward search is left:
			else {
				int orgKey = i;
				// Each pass checks six entries: from hint 10, the forward pass tests 11 to 16,
				// then the backward pass tests 9 down to 4. The search ends after the backward
				// pass whether or not it matched.
				int limit = 5;
				while (++i <= mTitle.size()) {
					keyTitle = mTitle.get(i < mTitle.size() ? i : orgKey);
					if (time >= keyTitle.mTimeStart && time <= keyTitle.mTimeEnd) {
						r_i = i;
						break;
					}
					
					if( limit-- <= 0 || i == mTitle.size() )
					{
						limit = 5;
						i = orgKey;
						while( --i >= 0)
						{
							keyTitle = mTitle.get(i);
							if (time >= keyTitle.mTimeStart && time <= keyTitle.mTimeEnd) {
								r_i = i;
								break;
							}
							
							if( limit-- <= 0 )
							{
								break;	
							}
						}
						break;
					}
				}
			}
		}

		return r_i;
	}

	public Title getTitle(int position) {
		return mTitle.get(position);
	}

	public void releaseRawData() {
		mRawData = null;
	}

	public void setLanguage(String lang) {
		mLanguage = lang;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public void setLinkSub(String link) {
		mLinkSub = link;
	}

	public String getLinkSub() {
		return mLinkSub;
	}

	public void setEncode(boolean isEncode) {
		mIsEncode = isEncode;
	}

	public boolean isHex(char c) // For 0->9, a->f & A->F
	{

		String str = "0123456789abcdef";
		if (str.indexOf(c) < 0) {
			str = "0123456789ABCDEF";
			return (str.indexOf(c) >= 0);
		}
		return true;
	}

	/**
	 * Converts hex text to bytes two digits at a time, skipping an optional 0x prefix and any
	 * leading non-hex characters; for example "0x1aFF" gives {0x1a, (byte) 0xFF}. The input needs
	 * at least two characters and an even count of digits after the prefix, or an index or parse
	 * exception is thrown.
	 */
	public byte[] hexToChar(String inputstring) {
		int length = inputstring.length();
		byte[] result;

		int firstIndex = 0;
		if (inputstring.charAt(0) == '0' && (inputstring.charAt(1) == 'x' || inputstring.charAt(1) == 'X')) {
			result = new byte[length / 2 - 1];
			firstIndex = 2;
		} else {
			result = new byte[length / 2];
		}

		for (; !isHex(inputstring.charAt(firstIndex)); firstIndex++)
			;
		int counter = 0, digit;
		for (int i = firstIndex; i < length; i = i + 2, counter++) {
			String t = inputstring.substring(i, i + 2);
			digit = Integer.parseInt(t, 16);
			result[counter] = ((byte) digit);
		}

		return result;

	}

	public void parseValue(String keyRC4) {
		if (mRawData == null) {
			m_isLoaded = false;
			return;
		}

		// Raw text with no newline, or only a trailing one, is taken as encrypted hex; anything
		// else is parsed as plain text.
		int inx = mRawData.indexOf("\n");
		if (inx == mRawData.length() - 1 || inx == -1) {
			mIsEncode = true;
		} else {

			mIsEncode = false;
		}

		StreamText stream = null;
		if (mIsEncode) {
			try {
				RC4 enDecrypt = new RC4();
				enDecrypt.engineInitEncrypt(keyRC4.getBytes());
				enDecrypt.engineInitDecrypt(keyRC4.getBytes());
				// The first two decrypted bytes are matched against byte order marks to pick the
				// charset, and Java's UTF-16 decoder reads the BOM to settle the byte order. Fewer
				// than two bytes throw here and land in the catch, as a bad key or bad hex does.
				byte[] data = enDecrypt.crypt(hexToChar(mRawData));
				
				if (data[0] == (byte) 0xEF && data[1] == (byte) 0xBB) {
					stream = new StreamText(new String(data, "UTF-8"));
				} else if (data[0] == (byte) 0xFE && data[1] == (byte) 0xFF) {
					stream = new StreamText(new String(data, "UTF-16"));
				} else if (data[0] == (byte) 0xFF && data[1] == (byte) 0xFE) {
					stream = new StreamText(new String(data, "UTF-16"));
				} else {
					stream = new StreamText(new String(data));
				}

			} catch (Exception e) {
				System.out.println("EXXXXX " + e);
				m_isLoaded = false;
				// A null stream sends control to the branch below, which empties the cue lists.
				stream = null;
			}
		} else {
			stream = new StreamText(mRawData);
		}

		if (stream != null) {

			NEWEST_ENCRYPT_SUB = true;
			// Each cue consumes a number line, a time line and text lines up to a blank line. A
			// cue whose start or end time fails to parse is dropped, but its text still counts
			// toward countDot.
			int countDot = 0;
			for (;;) {
				String str = stream.readLine();
				if (str == null)
					break;
				Title keyTitle = new Title();
				keyTitle.mIndex = parseNumber(str);
				str = stream.readLine();
				long timeStart = parseTimeStart(str);
				long timeEnd = parseTimeEnd(str);
				keyTitle.mTimeStart = timeStart;
				keyTitle.mTimeEnd = timeEnd;
				keyTitle.mTitle = parseTextTitle(stream);
				if (keyTitle.mTitle.indexOf('.') >= 0) {
					countDot++;
				}

				if (keyTitle.mTimeStart >= 0 && keyTitle.mTimeEnd >= 0) {
					// Cues are appended, so parsing again on the same object adds to the cues
					// already held.
					mTitle.add(keyTitle);
				}
			}
			if (countDot > 2) {
				NEWEST_ENCRYPT_SUB = false;
			}

			// With no cues, m_isLoaded keeps whatever value it had before.
			if (mTitle.size() > 0) {
				m_isLoaded = true;
			}

		} else {
			m_isLoaded = false;
			mTimeKey.clear();
			mTitle.clear();
		}
	}

	/**
	 * Reads trimmed lines up to a blank line or the end of the stream, joining them with <br>; for
	 * example "Hi", " there", "" gives "Hi<br>there". A blank first line yields "".
	 */
	public String parseTextTitle(StreamText stream) {
		String text = "";
		if (stream != null) {
			String t = stream.readLine();
			if (t != null)
				t = t.trim();
			for (; t != null && t.length() != 0;) {
				text = text + t;
				t = stream.readLine();
				if (t != null) {
					t = t.trim();
					if (t.length() != 0) {
						text = text + "<br>";
					}
				}
			}
		}

		return text;
	}

	/**
	 * Returns 1 when the trimmed line is not a plain integer.
	 */
	public long parseNumber(String line) {
		String t = line.trim();
		long index = 1;
		try {
			index = Long.parseLong(t);
		} catch (Exception e) {
		}
		return index;
	}

	public long parseTimeStart(String line) {
		long timeStart = -1;
		if (line != null) {
			String t = line.trim();
			int indexTime = t.indexOf("-->");
			if (indexTime >= 0 && t.indexOf(":") >= 0) {
				// Takes the first 13 characters of the trimmed line; the parser reads only fixed
				// offsets, so "00:00:01,000 -->" gives 1000. A line shorter than 13 characters
				// makes substring throw.
				String time = t.substring(0, 13);
				timeStart = Parser.ParserTimeToMiliSecond(time);
			}
		}
		return timeStart;
	}

	public long parseTimeEnd(String line) {
		long timeEnd = -1;
		if (line != null) {
			String t = line.trim();
			int indexTime = t.indexOf("-->");
			if (indexTime >= 0 && t.indexOf(":") >= 0) {
				// Parses everything after the arrow; for example "00:00:04,250" gives 4250.
				// Trailing text is ignored because the parser reads only fixed offsets.
				String time = t.substring(indexTime + 3).trim();
				timeEnd = Parser.ParserTimeToMiliSecond(time);
			}
		}
		return timeEnd;
	}
}
