/*
 * Draws a notification badge on top of an ordinary Button. After the button paints itself, onDraw
 * adds a badge bitmap in the top-right corner when showRedBall is set. With a count of zero or
 * less the badge is a plain dot offset by ballTop and ballRight. With a positive count it is a
 * numbered bitmap carrying the count, or 99+, in bold text sized by fitTextSize. Badge size, text
 * size and paint live in fields and carry over from one draw to the next.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

 public class NumButton extends Button {
    private Context mContext;
    Paint countPaint;   
    public  int mHight;
    public  int mWidth ;
    private float density;    
    private int num=0;
    private boolean showRedBall = false;
    public int ballWidth = 20;
    public int ballHight = 20;
    public int ballTop = 0;
    public int ballRight = 0;
    private float textsize;//字体大小
    private float  textwidth; //字符占空间宽
    private float  textHight; //字符占空间高
    String text;
    
    private int baseSize = 18;
    
    public int numColor = Color.WHITE;
    public NumButton(Context context) {
        super(context);
        this.mContext = context;
        initialize();        
    }
    public NumButton(Context context, int num) {
        super(context);
        this.num = num;
        this.mContext = context;
        initialize();
    }
    
    public NumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initialize();
    }

    /**
     * Sets the ball size from 18 and the starting font size from 28, both passed through
     * UIUtil.dip2px.
     */
    private void initialize() {
    	DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        density = dm.density;
        ballWidth = UIUtil.dip2px(mContext, 18);
        ballHight = ballWidth;
        baseSize = UIUtil.dip2px(mContext, 28);
    }
    
    public boolean isShowRedBall() {
		return showRedBall;
	}
	public void setShowRedBall(boolean showRedBall) {
		this.showRedBall = showRedBall;
		// postInvalidate schedules a redraw and may be called off the UI thread.
		postInvalidate();
	}
	
	/**
	 * The margins only affect the plain dot drawn when num is zero or less, and they are truncated
	 * to whole pixels.
	 */
	public void setRedBallMargin(float top, float right) {
		this.ballTop = (int)top;
		this.ballRight = (int)right;
	}
	
	public int getNum() {
		return num;
	}
	/**
	 * No redraw is requested, so the new count appears at the next draw, for example one triggered
	 * by setShowRedBall.
	 */
	public void setNum(int num) {
		this.num = num;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The width and height are recaptured on every draw for use by drawBall and drawNum.
		mWidth = this.getWidth();
		mHight = this.getHeight();		
		if(showRedBall) {
			drawBall(canvas);
		}
		
	}
	
	private void drawBall(Canvas canvas) {
		Bitmap redpoint;
		Rect rect;
		
		// The plain dot is drawn at two thirds of the bitmap size. For example, a 30 by 30 bitmap
		// gives a 20 by 20 rect ending ballRight from the right edge and starting ballTop from the
		// top. These values overwrite ballWidth and ballHight, so after such a draw a positive
		// count draws its numbered bitmap at that size.
		if (num<=0) {
			redpoint = BitmapFactory.decodeResource(mContext.getResources(), ResUtil.getResofR(mContext).getDrawable("newnotice"));
			ballHight = 2*redpoint.getHeight()/3; 
			ballWidth = 2*redpoint.getWidth()/3;
			rect = new Rect(mWidth-ballWidth-ballRight, ballTop,  mWidth-ballRight, ballTop+ballHight);
		} else {
			redpoint = BitmapFactory.decodeResource(mContext.getResources(), ResUtil.getResofR(mContext).getDrawable("notice_num"));
			// The numbered badge sits flush in the top-right corner and ignores the margins.
			rect = new Rect(mWidth-ballWidth, 0, mWidth, ballHight);
		}
        
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        
        canvas.drawBitmap(redpoint, null, rect, paint);
		
        if(num>0) {
        	drawNum(canvas);
        }
	}
	
	private void drawNum(Canvas canvas) {
		if (num<=99){
    		text = String.valueOf(num);
    	} else {
    		text = "99+";
    	}
    	// Setup runs while textsize is still 0, i.e. until fitTextSize has had to shrink the font
    	// once. After that the same paint and size serve every later number that still fits.
    	if (textsize <=0 || countPaint.measureText(text) > ballWidth-4) {
    		countPaint=new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   	
    		countPaint.setColor(numColor);
    		countPaint.setTypeface(Typeface.DEFAULT_BOLD); //字体加粗
    		fitTextSize(text, countPaint);
    		LogUtil.logE("NUMImageVIEW", "textHight is " + textHight, null);
    		LogUtil.logE("NUMImageVIEW", "textwidth is " + textwidth, null);
    		LogUtil.logE("NUMImageVIEW", "ballWidth is " + ballWidth, null);
    		LogUtil.logE("NUMImageVIEW", "ballHight is " + ballHight, null);
    		LogUtil.logE("NUMImageVIEW", "textsize is " + textsize, null);
    	}
    	// Centres the text in the badge. With mWidth 100, ballWidth 36 and text 10 px wide, posX =
    	// 100 - 5 - 18 = 77, so the text spans 77 to 87 around the badge centre at 82. Both halves
    	// use integer division.
    	float posX = mWidth - (int)countPaint.measureText(text)/2 - ballWidth/2;
    	// drawText takes a baseline. With textHight 20 and ballHight 36 it falls at 28 × 4/5 =
    	// 22.4 px from the top.
    	float posY = ((textHight + ballHight)/2)*4/5;
    	LogUtil.logE("NUMImageVIEW", "countPaint textsize is " + countPaint.getTextSize(), null);
    	canvas.drawText(text, posX, posY, countPaint);
	}
	
	/**
	 * Returns the height from the font's top to its descent, rounded up, plus 2 pixels. It uses a
	 * fresh Paint, independent of countPaint.
	 */
	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		FontMetrics fm = paint.getFontMetrics();
		
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}
	
	/**
	 * Starts from baseSize and shrinks by 1 px until the text fits within the ball less 4 px on
	 * each axis; for example, with ballWidth 36 the width must drop to 32 or less. textsize is
	 * written only when at least one step is taken. textwidth and textHight end up holding the
	 * final measurement.
	 */
	public void fitTextSize(String str, Paint countPaint) {
    	countPaint.setTextSize(baseSize);//设置字体大小，单位是像素   
		textwidth= countPaint.measureText(str);//测量字符串宽度  
		textHight=(int) Math.ceil((countPaint.getFontMetrics().descent - countPaint.getFontMetrics().ascent));  
		boolean fitFont = true;
		while(fitFont) {
			if(textwidth>ballWidth-4 || textHight>ballHight-4) {
				textsize = countPaint.getTextSize() - 1;   
	            countPaint.setTextSize(textsize); 
				textwidth= countPaint.measureText(str);//测量字符串宽度
				textHight=(int) Math.ceil((countPaint.getFontMetrics().descent - countPaint.getFontMetrics().ascent));
				fitFont = true;
			} else {
				fitFont = false;
			}
		}
    }
}
