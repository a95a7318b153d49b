/*
 * A TextView that first draws itself normally, then paints a fixed translucent square and a red
 * string over its top-left corner, and that measures itself to exactly the sizes its parent
 * offers.
 */
package com.talmelix.android.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewSub extends TextView{

	private int mWidth;
	private int mHeight;
	
	public Canvas mCanvas = null;
	
	public TextViewSub(Context context)
	{
		super(context);
	}
	
	public TextViewSub(Context context, AttributeSet attributes)
	{
		super(context,attributes);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Keeps the most recent canvas passed to onDraw in the public field.
		mCanvas = canvas;
		super.onDraw(canvas);
		
		System.out.println("EEEEEEEEEEEEEEE");
		{
			// Draw a translucent rectangle: 
			Paint paint = new Paint();
			
			paint.setColor(0x9fffffff);
			paint.setStyle(Paint.Style.FILL);

			Rect rt = new Rect(0,0,100,100);
			canvas.drawRect(rt, paint);

			// Draw a text: 
			paint.setColor(0xffff0000);
			{
				String ft = "0 kal eeeeee";
				canvas.drawText(ft, 50, 85,  paint);
			}
		}
	}
		
	@Override
	protected void onMeasure(int wms, int hms)
	{
		// Takes only the size part of each spec and ignores its mode, so an UNSPECIFIED spec may
		// yield zero.
		mWidth = MeasureSpec.getSize(wms);
		mHeight = MeasureSpec.getSize(hms);
		setMeasuredDimension(mWidth,mHeight);
	}
}
