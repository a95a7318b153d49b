/*
 * Measures download speed from a single URL and shows the results. A Start click disables the
 * button and runs mWorker on a new thread. The worker reports connection latency, then reads the
 * stream one byte at a time, posting interval throughput about every UPDATE_THRESHOLD ms and
 * finally the average over the whole download. mHandler applies these messages on the UI thread to
 * the text views and progress bars. On completion, networkType sorts the average kilobit rate into
 * one of five bands, and Start is enabled again.
 */
package com.talmelix.app.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import com.talmelix.app.android.control.CustomTextView;
import com.talmelix.app.android.control.Utility;
import com.mimenex.app.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class SpeedTest extends Activity {
	private static final String TAG = SpeedTest.class.getSimpleName();

	// Setting: the file of EXPECTED_SIZE_IN_BYTES that the test downloads
	public static String DOWNLOAD_FILE_URL = "http://speedtest-host.example/static/upload_images/0_dont_delete.psd";
	/**
	 * 1,048,576 bytes; progress and percent are measured against this constant rather than the
	 * response length, so a longer file reads above 100.
	 */
	private static final int EXPECTED_SIZE_IN_BYTES = 1024 * 1024;
	/**
	 * Band edges in kilobits per second, compared against SpeedInfo.kilobits by networkType.
	 */
	private static final double EDGE_THRESHOLD = 1024;
	private static final double EDGE_THRESHOLD_1 = 1878;
	private static final double EDGE_THRESHOLD_2 = 6234;
	private static final double EDGE_THRESHOLD_3 = 7264;

	/**
	 * Milliseconds between interval status messages.
	 */
	private static final int UPDATE_THRESHOLD = 300;
	/**
	 * 8 bits per byte divided by 1024 bits per kilobit gives 1/128, so 128,000 B/s becomes 1000
	 * kilobits.
	 */
	private static final double BYTE_TO_KILOBIT = 1 / 128d;
	private static final double KILOBIT_TO_MEGABIT = 1 / 1024d;
	private final Handler mHandler;
	private ProgressBar mProgressBarSpeed,mProgressBarDownload;
	private Button mBtnStart;
	private CustomTextView mTxtSpeed, mTxtNetwork, mTxtConnectionSpeed,mTxtProgress,mTxtPercent;
	private DecimalFormat mDecimalFormatter;
	private final int MSG_UPDATE_STATUS = 0;
	private final int MSG_UPDATE_CONNECTION_TIME = 1;
	private final int MSG_COMPLETE_STATUS = 2;

	{
		// Created while the activity is constructed on the main thread, so the default Handler
		// constructor binds to that looper and UI updates stay on it.
		mHandler = new Handler() {
			String txt;

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case MSG_UPDATE_STATUS:
					SpeedInfo info = (SpeedInfo) msg.obj;
					mTxtSpeed.setText((String.format(getResources().getString(R.string.update_speed),
							mDecimalFormatter.format(info.kilobits))));
					// Window progress runs 0..10000, so the integer percent is scaled by 100.
					setProgress(msg.arg1 * 100);
					
					txt = String.format(getResources().getString(R.string.update_downloaded)+" bytes", msg.arg2);
					txt = txt.replace("@r", String.valueOf(EXPECTED_SIZE_IN_BYTES));
					 
					mProgressBarDownload.setProgress(msg.arg1 * 100);
					// For example, 524,288 bytes received gives 50.00.
					double percent =  (100 *((msg.arg2/(double) EXPECTED_SIZE_IN_BYTES)));
					
					String percentDownload = String.format("%.2f",percent);
					
					mTxtPercent.setText(percentDownload+" %");
					mTxtProgress.setText(txt);
					break;
				case MSG_UPDATE_CONNECTION_TIME:
					mTxtConnectionSpeed.setText((String.format(getResources().getString(R.string.update_connectionspeed), msg.arg1)));
					break;
				case MSG_COMPLETE_STATUS:
					SpeedInfo info_complete = (SpeedInfo) msg.obj;
					txt = String.format(getResources().getString(R.string.update_downloaded_complete), msg.arg1);
					txt = txt.replace("@r", String.valueOf(info_complete.kilobits));
					txt += " ~ "+info_complete.megabits +"Mb/s";
					mTxtSpeed.setText((txt));
					txt = String.format(getResources().getString(R.string.update_downloaded)+" bytes", msg.arg1);
					txt = txt.replace("@r", String.valueOf(EXPECTED_SIZE_IN_BYTES));
					percent =  (100 *((msg.arg1/(double) EXPECTED_SIZE_IN_BYTES)));
					// Percent times 100 matches setMax(10000): 1,048,576 bytes gives 100, which
					// sets 10000.
					mProgressBarDownload.setProgress((int) (percent * 100));
					
					 percentDownload = String.format("%.2f",percent);
					
					mTxtPercent.setText(percentDownload+" %");
					 
					// Fewer bytes than expected reads "not complete"; more than expected still
					// reads "complete".
					if(percent < 100){
						txt += " not complete";
					}else {
						txt += " complete";
					}
					mTxtProgress.setText(txt);
					

					// Uses the average rate over the whole download, not the last interval.
					int networkType = networkType(info_complete.kilobits);
					switch (networkType) {
					case 0:
						mTxtNetwork.setText("M\u1EA1ng r\u1EA5t y\u1EBFu kh\u00F4ng xem \u0111\u01B0\u1EE3c");
						break;
					case 1:
						mTxtNetwork.setText("M\u1EA1ng y\u1EBFu c\u00F3 th\u1EC3 xem \u0111\u01B0\u1EE3c");
						
						break;
					case 2:
						mTxtNetwork.setText("M\u1EA1ng trung b\u00ECnh xem \u0111\u01B0\u1EE3c");
						
						break;
					case 3:
						mTxtNetwork.setText("M\u1EA1ng m\u1EA1nh xem m\u01B0\u1EE3t");
						
						break;
					case 4:
						mTxtNetwork.setText("M\u1EA1ng r\u1EA5t m\u1EA1nh xem m\u01B0\u1EE3t");
						break;

					default:
						break;
					}
					mBtnStart.setEnabled(true);
					setProgressBarVisibility(false);
					break;
				default:
					super.handleMessage(msg);
				}
			}
		};
	}
	/**
	 * Runs off the UI thread and talks to the views only by messages or posts to mHandler.
	 */
	private final Runnable mWorker = new Runnable() {

		public void run() {
			InputStream stream = null;

			try {
				// Timed from before the URL is built, so latency covers connecting and opening the
				// input stream.
				long startCon = System.currentTimeMillis();
				final URL url = new URL(DOWNLOAD_FILE_URL);
				final URLConnection connection = url.openConnection();
				connection.setUseCaches(false);

				stream = connection.getInputStream();
				// Covers the connect and the first response
				final long connectionLatency = System.currentTimeMillis() - startCon;

				final Message updateConnectionTimeMsg = Message.obtain(mHandler, MSG_UPDATE_CONNECTION_TIME);
				updateConnectionTimeMsg.arg1 = (int) connectionLatency;
				mHandler.sendMessage(updateConnectionTimeMsg);

				int currentByte = 0;
				long updateStart = 0;
				long updateDelta = 0;
				int bytesInThreshold = 0;
				int bytesIn = 0;
				final long start = System.currentTimeMillis();
				updateStart = System.currentTimeMillis();

				while (true) {
					// Reads one byte per call, so the loop checks the clock after every byte.
					currentByte = stream.read();
					if (currentByte == -1) {
						break;
					}
					bytesIn++;
					bytesInThreshold++;
					// updateDelta was measured at the end of the previous byte. Example: 30,000
					// bytes in 300 ms gives 100,000 B/s, which is 781.25 kilobits.
					if (updateDelta >= UPDATE_THRESHOLD) {
						final int progress = (int) ((bytesIn / (double) EXPECTED_SIZE_IN_BYTES) * 100);
						final Message msg = Message.obtain(mHandler, MSG_UPDATE_STATUS, calculate(updateDelta,
								bytesInThreshold));
						msg.arg1 = progress;
						msg.arg2 = bytesIn;
						mHandler.sendMessage(msg);

						// Reset
						updateStart = System.currentTimeMillis();
						bytesInThreshold = 0;
					}
					updateDelta = System.currentTimeMillis() - updateStart;
				}

				long downloadTime = (System.currentTimeMillis() - start);
				// Keeps calculate from dividing by zero when the read finishes within the same
				// millisecond.
				downloadTime = downloadTime == 0 ? 1 : downloadTime;
				final Message complete = Message.obtain(mHandler, MSG_COMPLETE_STATUS, calculate(downloadTime, bytesIn));
				complete.arg1 = bytesIn;
				mHandler.sendMessage(complete);
			} catch (final MalformedURLException e) {
				Log.e(TAG, e.getMessage());
			} catch (final IOException e) {
				Log.e(TAG, e.getMessage());
			} finally {
				// After a failure no completion message comes: Start is enabled here too
				mHandler.post(new Runnable() {
					public void run() {
						mBtnStart.setEnabled(true);
						setProgressBarVisibility(false);
					}
				});
				if (stream != null) {
					try {
						stream.close();
					} catch (final IOException e) {

					}
				}
			}
		}

	};

	/**
	 * downspeed is in bytes per second; kilobits and megabits are derived from it.
	 */
	private static class SpeedInfo {
		public double kilobits = 0;
		public double megabits = 0;
		public double downspeed = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows at most two decimal places.
		mDecimalFormatter = new DecimalFormat("##.##");
		// Must come before setContentView, or requesting the window feature fails.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_speedtest);
		bindListeners();
	}

	private void bindListeners() {
		mBtnStart = (Button) findViewById(R.id.btnStartTest);
		mTxtSpeed = (CustomTextView) findViewById(R.id.speed);
		mTxtConnectionSpeed = (CustomTextView) findViewById(R.id.connectionspeeed);
		mTxtProgress = (CustomTextView)findViewById(R.id.progress);
		mTxtNetwork = (CustomTextView)findViewById(R.id.networktype);
		mTxtPercent = (CustomTextView)findViewById(R.id.txtViewPercentDownload);
		mProgressBarSpeed = (ProgressBar) findViewById(R.id.progressBarSpeed);
		mProgressBarDownload =(ProgressBar)findViewById(R.id.progressBarDownload);
		// Hundredths of a percent, matching the handler's percent × 100.
		mProgressBarDownload.setMax(10000);
		Utility.setFontForButton(mBtnStart);
		mBtnStart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				setProgressBarVisibility(true);
				mTxtSpeed.setText("Test started");
				mTxtPercent.setText("0"+" %");
				// Stays disabled until the worker finishes, so runs cannot overlap.
				mBtnStart.setEnabled(false);
				mProgressBarDownload.setProgress(0);
				mTxtNetwork.setText(R.string.network_detecting);
				// Each click starts a fresh thread on the same shared mWorker.
				new Thread(mWorker).start();
			}
		});
		Button btn = (Button)findViewById(R.id.btnClose);
		Utility.setFontForButton(btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Bands are half-open: under 1024 gives 0, 1024–1877 gives 1, and so on; 7264 and above gives
	 * 4. For example, 4096 gives 2.
	 */
	private int networkType(double downspeed) {
		if (downspeed < EDGE_THRESHOLD) {
			return 0;
		}
		if (downspeed < EDGE_THRESHOLD_1) {
			return 1;
		}
		if (downspeed < EDGE_THRESHOLD_2) {
			return 2;
		}
		if (downspeed < EDGE_THRESHOLD_3) {
			return 3;
		}
		return 4;
	}

	private SpeedInfo calculate(final long downloadTime, final long bytesIn) {
		final SpeedInfo info = new SpeedInfo();
		// Integer division truncates. 1,048,576 bytes in 2000 ms gives 524,288 B/s, which is 4096
		// kilobits or 4 megabits.
		final long bytespersecond = (bytesIn * 1000) / downloadTime;
		final double kilobits = bytespersecond * BYTE_TO_KILOBIT;
		final double megabits = kilobits * KILOBIT_TO_MEGABIT;
		info.downspeed = bytespersecond;
		info.kilobits = kilobits;
		info.megabits = megabits;
		return info;
	}
	

}
