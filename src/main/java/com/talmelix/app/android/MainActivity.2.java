package com.talmelix.app.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.android.Online.HTTPConnection;
import com.talmelix.app.android.control.Utility;
import com.mimenex.app.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener
{
	Context mContext;
	ProgressBar pgDownload, pgInstallWaiting;
	TextView txtViewPercent,txtHintInstall;

	String folder,fileName;
	File rootDir;
	int _downloadSize;
	
	static final String[] EXTEND_APK = { ".APK", ".APk", ".ApK", ".aPK", ".Apk", ".apK", "aPk", ".apk" };
	
	public void startDownloadApp(String linkDownload)
	{
		_downloadSize = 0;
		int index = linkDownload.lastIndexOf('/');
		if (index <= 0)
		{
			index = linkDownload.lastIndexOf('\\');
		}
		if (index > 0)
		{
			boolean isExtent = false;
			fileName = linkDownload.substring(index + 1);
			for(int i=0;i<EXTEND_APK.length;i++)
			{
				if(fileName.endsWith(EXTEND_APK[i]))
				{
					isExtent = true;
					break;
				}
			}
			if (!isExtent)
			{
				fileName += ".apk";
			}
		}
		Utility.checkAndCreateDirectory(folder, rootDir);

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				pgDownload.setVisibility(View.VISIBLE);
				txtViewPercent.setVisibility(View.VISIBLE);
			}
		});
		try
		{
			FileOutputStream output = new FileOutputStream(new File(rootDir + folder, fileName));

			HTTPConnection connection = new HTTPConnection(linkDownload);
			InputStream input = connection.getContent();

			final int totalSize = connection.total / 1024;
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pgDownload.setMax(totalSize);
				}
			});

			byte[] buffer = new byte[3072];
			int bufferLength;
			_downloadSize = 0;

			while ((bufferLength = input.read(buffer)) > 0)
			{
				_downloadSize += bufferLength;
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						int downSize = _downloadSize / 1024;
						pgDownload.setProgress(downSize);
						float per = ((float) downSize / totalSize) * 100;
						txtViewPercent.setText((int) per + " %");
					}
				});
				output.write(buffer, 0, bufferLength);
			}
			output.close();
			
			File fileInstall = new File(rootDir + folder, fileName);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pgInstallWaiting.setVisibility(View.VISIBLE);
					txtHintInstall.setVisibility(View.VISIBLE);
				}
			});
			if (fileInstall.exists())
			{
				// Hand the downloaded package to the installer
				Intent intent;
				try
				{
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(fileInstall), "application/vnd.android.package-archive");
					startActivity(intent);
					finish();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(fileInstall), "application/vnd.android.package-archive");
					startActivity(intent);
					finish();
				}
			}
		}
		catch (Exception e)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pgDownload.setVisibility(View.INVISIBLE);
					txtViewPercent.setVisibility(View.INVISIBLE);
					Toast.makeText(mContext, getResources().getString(R.string.download_app_error), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	private void setScrollView(final ScrollView childScroll, final ScrollView parentScroll)
	{
		parentScroll.setScrollContainer(true);
		parentScroll.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				int touchMotionEventY = (int) motionEvent.getY();
				int[] parentScrollViewLocations = new int[2];
				parentScroll.getLocationOnScreen(parentScrollViewLocations);
				int[] childScrollViewLocations = new int[2];
				childScroll.getLocationOnScreen(childScrollViewLocations);
				
				int height = childScroll.getHeight();
				if(parentScrollViewLocations[1]+touchMotionEventY>childScrollViewLocations[1] && parentScrollViewLocations[1]+touchMotionEventY<childScrollViewLocations[1]+height+10)
				{
					// Allow the inner scroll view to receive the touch event.
					childScroll.bringToFront();
					childScroll.onTouchEvent(motionEvent);
					return true;
				}
				else
				{
					// Let the parent scroll view handle the touch event itself.
					return false;
				}
			}
		});

		// The child scroll view does not consume touches on its own.
		childScroll.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return false;
			}
		});
	}

	int m_AnimateFromX, m_AnimateToX, m_MarginX;
	boolean is_MenuOpen;
	LinearLayout mLayoutParentLeft;
	TranslateAnimation m_SlideMenu;
	RelativeLayout.LayoutParams m_LayoutParamMenu;

	public void selectButtonMenu()
	{
		if (m_LayoutParamMenu.leftMargin == -mLayoutParentLeft.getLayoutParams().width)
		{
			m_AnimateFromX = m_LayoutParamMenu.leftMargin;
			m_AnimateToX = 0;
			m_MarginX = 0;
			is_MenuOpen = true;
		}
		else
		{
			m_AnimateFromX = 0;
			m_AnimateToX = -mLayoutParentLeft.getLayoutParams().width;
			m_MarginX = -mLayoutParentLeft.getLayoutParams().width;
			is_MenuOpen = false;
		}
		slideMenuIn(m_AnimateFromX, m_AnimateToX, m_MarginX);
	}

	public void slideMenuIn(int _AnimateFromX, int _AnimateToX, final int marginX)
	{
		m_SlideMenu = new TranslateAnimation(_AnimateFromX, _AnimateToX, 0, 0);
		long timeProc = 300 * Math.abs(_AnimateToX - _AnimateFromX) / mLayoutParentLeft.getLayoutParams().width;
		m_SlideMenu.setDuration(timeProc);
		m_SlideMenu.setFillEnabled(true);
		m_SlideMenu.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				m_LayoutParamMenu.setMargins(marginX, 0, 0, 0);
				mLayoutParentLeft.setLayoutParams(m_LayoutParamMenu);
			}
		});
		mLayoutParentLeft.startAnimation(m_SlideMenu);
	}

}
