/*
 * Draws an ImageView's image itself, shifted down and narrowed to leave a corner free. When
 * showRedBall is set it then paints a red circle there, with the count, or 99+, in white when the
 * count is positive. onDraw recomputes the ball size on each pass. drawBall then resizes it for
 * the dot or numbered form and divides by the view's scale, so the badge keeps its dp size when
 * the view is scaled.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.utils.UIUtil;

 public class NumImageView extends ImageView {
    private Context mContext;
    Paint countPaint;
    private Drawable mDrawable;     
    public  int mHight,mWidth ;
    private float density;    
    private int num=0;
    private boolean showRedBall = false;
    public int ballWidth = 40;
    public int ballHight = 40;
    private float textsize;//字体大小
    private float  textwidth; //字符占空间宽
    private float  textHight; //字符占空间高
    String text;
    
    private int baseSize = 50;
    public int numSize = 50;
    
    public int numColor = Color.WHITE;
    public NumImageView(Context context) {
        super(context);
        this.mContext = context;
        initialize();
    }
    public NumImageView(Context context, int num) {
        super(context);
        this.num = num;
        this.mContext = context;
        initialize();
    }
    
    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initialize();
    }

    private void initialize() {
    	DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        density = dm.density;
    }
    
    public boolean isShowRedBall() {
		return showRedBall;
	}
	public void setShowRedBall(boolean showRedBall) {
		// Only an actual change triggers invalidate.
		if (this.showRedBall!=showRedBall) {
			this.showRedBall = showRedBall;
			invalidate();
		}
	}
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		// No redraw is requested; the new count shows at the next draw.
		this.num = num;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		mDrawable = this.getDrawable();
		if(mDrawable==null) {
			mDrawable = this.getBackground();
		}
		if(mDrawable==null) {
			return;
		}
		mWidth = this.getWidth();
		mHight = this.getHeight();
		ballWidth = UIUtil.dip2px(mContext, 20);
		ballHight = ballWidth;
		// If dip2px yields 60, vsize is 20 and the image is drawn in (0, 20, mWidth - 20, mHight),
		// leaving a 20 px strip at the top and right for the badge.
		int vsize = ballWidth/3;
		mDrawable.setBounds(0, vsize, mWidth-vsize, mHight);
		
		mDrawable.draw(canvas);
		
		if(showRedBall) {
			drawBall(canvas);
		}
		
	}
	
	private void drawBall(Canvas canvas) {
		// Dividing the dp values by getScaleX and getScaleY cancels the view's own scaling: at
		// scale 2 a 5 dp dot is drawn, which appears as 10 dp.
		if (num<=0) {
			int width = UIUtil.dip2px(getContext(), 10/this.getScaleX());
			ballWidth = width;
			int height = UIUtil.dip2px(getContext(), 10/this.getScaleY());
			ballHight = height;
		} else {
			int width = UIUtil.dip2px(getContext(), 15/this.getScaleX());
			ballWidth = width;
			int height = UIUtil.dip2px(getContext(), 15/this.getScaleY());
			ballHight = height;
		}
        
        Paint paint = new Paint();
        int circlePosY = ballHight; 
        float posXF = 1.5f;
        // The numbered circle sits further right and lower. With ballWidth 30, the plain dot is
        // centred at mWidth - 45 and y 30, and the numbered one at mWidth - 31.5.
        if (num>0) {
        	circlePosY = ballHight/2 + UIUtil.dip2px(getContext(), 5/this.getScaleY());
        	posXF = 1.05f;
        }
        paint.setAntiAlias(true);// 设置画笔的锯齿效果  
        paint.setColor(Color.RED);  
        paint.setDither(true);
        canvas.drawCircle(mWidth - posXF*ballWidth, circlePosY, ballWidth/2, paint);  
		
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
    	// textsize is set only when fitTextSize shrinks a font. Without such a call, this block
    	// builds a fresh 10.1 dp paint on every draw; once it has happened, the paint passed to
    	// fitTextSize is reused.
    	if (textsize <=0) {
    		countPaint=new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   	
    		countPaint.setColor(numColor);
    		countPaint.setTextSize(UIUtil.dip2px(mContext, 10.1f));
    		textwidth= countPaint.measureText(text);//测量字符串宽度   
    		textHight=(int) Math.ceil((countPaint.getFontMetrics().descent - countPaint.getFontMetrics().ascent));
    	}
    	float rightSpace = 9/this.getScaleX();
    	// Centres the text on the ball as in NumButton, then shifts it left by 9 dp,
    	// scale-compensated.
    	float posX = mWidth - (int)countPaint.measureText(text)/2 - ballWidth/2 - UIUtil.dip2px(getContext(), rightSpace);
    	// Uses the same 4/5 baseline formula, lowered by 3 dp.
    	float posY = ((textHight + ballHight)/2)*4/5 + UIUtil.dip2px(getContext(), 3);
    	canvas.drawText(text, posX, posY, countPaint);
	}
	
	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		FontMetrics fm = paint.getFontMetrics();
		
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}
	
	/**
	 * Stores the given paint as countPaint, starts from numSize and shrinks by 1 px until the text
	 * fits within the ball less 20 px on each axis, or the size reaches 1.
	 */
	public void fitTextSize(String str, Paint countPaint) {
    	this.countPaint = countPaint;
    	countPaint.setTextSize(numSize);//设置字体大小，单位是像素   
		textwidth= countPaint.measureText(str);//测量字符串宽度  
		textHight=(int) Math.ceil((countPaint.getFontMetrics().descent - countPaint.getFontMetrics().ascent));  
		boolean fitFont = true;
		while(fitFont) {
			if((textwidth>ballWidth-20 || textHight>ballHight-20) && countPaint.getTextSize() > 1) {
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
