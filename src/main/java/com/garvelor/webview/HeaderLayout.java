/*
 * Custom header bar with a title, a left and a right tap area that each hold an icon and a text,
 * and an optional background image. The constructor inflates header_layout, pads its top by the
 * status bar height and wires both tap areas. Those areas start invisible and inert until
 * setShowLeftClick or setShowRightClick turns them on. A background image from setBackDrawable can
 * only be cropped once the bar has a size, so it is applied at the first global layout pass, or at
 * once if that pass has already happened. The same step hands an end crop to the OnHeaderComplete
 * listener.
 */
package com.garvelor.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zjg.citysoft2.R;

public class HeaderLayout extends BaseViewGroup {
    private LinearLayout linearLayout,linearLayoutRight,linearLayoutLeft;
    private ImageView imageBack;
    private ImageView imageNext;
    private TextView tvTitle;
    private TextView tvleftTitle,tvrightTitle;
    private ImageHelper imageHelper=new ImageHelper();
    private Activity pageView;
    /**
     * When leftClick is null, a left tap finishes pageView instead; a null rightClick makes right
     * taps do nothing.
     */
    private InterfaceCall.IHeaderClick leftClick,rightClick;
    private boolean showLeftClick=false;
    private boolean showRightClick=false;
    /**
     * Drawable resource id for the background image; 0 means none has been set.
     */
    private int background = 0;
    /**
     * isCreate turns true at the first layout pass and stays true; isFirst lets the layout
     * listener apply the background only once.
     */
    private boolean isCreate = false;
    private boolean isFirst = true;

    private InterfaceCall.OnHeaderComplete onHeaderComplete;
    private BitmapDrawable endDrawable;
    public HeaderLayout(Context context) {
        this(context,null);
    }
    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater=LayoutInflater.from(context);
        View view= inflater.inflate(R.layout.header_layout,null,false);
        // Adding the view first gives it default layout params from this parent, so
        // getLayoutParams below is not null.
        addView(view);
        linearLayout=(LinearLayout)view;
        ViewGroup.LayoutParams params= linearLayout.getLayoutParams();
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams(params);
        int statusBarHeight=linearLayout.getPaddingTop();
        // On API 19 and up, the system status_bar_height dimension is added to the top padding so
        // the bar's content starts below the status bar. If that dimension is missing, the padding
        // is reduced by one pixel instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0){
                statusBarHeight += this.getResources().getDimensionPixelSize(resourceId);
            }else{
                statusBarHeight += -1;
            }
        }
        linearLayout.setPadding(linearLayout.getPaddingLeft(),statusBarHeight,linearLayout.getPaddingRight(),linearLayout.getPaddingBottom());
        linearLayoutLeft=(LinearLayout)view.findViewById(R.id.header_left);
        imageBack=(ImageView)view.findViewById(R.id.header_left_img);
        tvTitle=(TextView)view.findViewById(R.id.header_title);
        tvleftTitle=(TextView)view.findViewById(R.id.header_left_text);
        tvrightTitle=(TextView)view.findViewById(R.id.header_right_text);

        linearLayoutRight=(LinearLayout)view.findViewById(R.id.header_right);
        imageNext=(ImageView)view.findViewById(R.id.header_right_img);

        linearLayoutLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               onLeftClick(v);
            }
        });
        linearLayoutRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        // The flags start false, so both tap areas begin hidden and ignore taps.
        this.setShowLeftClick(this.showLeftClick);
        this.setShowRightClick(this.showRightClick);
        // The listener is never removed, so it runs on every layout pass; the isFirst check limits
        // setCreateBackground to one call from here.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isCreate = true;
                if (isFirst) {
                    isFirst = false;
                    setCreateBackground();
                }
            }
        });
    }

    public void setPageView(Activity pageView){
        this.pageView=pageView;
    }

    /**
     * 设置背景
     * @param color
     */
    public void setBackColor(String color){
        linearLayout.setBackgroundColor(Common.getAndroidColor(color));
    }
    public void setBackColor(int color){
        linearLayout.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(),color,null));
    }
    public void setBackDrawable(int bgImage){
        this.background = bgImage;
        // If the bar has already been laid out the image is applied now; otherwise the first
        // layout pass applies it.
        this.setCreateBackground();
    }

    /**
     * 设置左侧按钮图片
     * @param resid
     */
    public void setLeftImage(int resid){
        imageBack.setImageResource(resid);
    }
    /**
     * 设置左侧按钮图片
     *
     * @param image
     */
    public void setLeftImage(String image) {
        Bitmap bitmap = null;
        try {
            // Expects a data-URI style string and decodes only the text after the first comma,
            // e.g. data:image/png;base64,AAAA uses AAAA. A null string, one with no comma, or bad
            // Base64 is caught, and the icon is cleared with a null bitmap.
            byte[] imgs = Base64.decode(image.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imgs, 0, imgs.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageBack.setImageBitmap(bitmap);

    }

    /**
     * 设置右侧按钮图片
     * @param resid
     */
    public void setRightImage(int resid){
        imageNext.setImageResource(resid);
    }
    /**
     * 设置右侧按钮图片
     *
     * @param image
     */
    public void setRightImage(String image) {
        Bitmap bitmap = null;
        try {
            // Same parsing as setLeftImage(String); a failure clears the right icon.
            byte[] imgs = Base64.decode(image.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imgs, 0, imgs.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageNext.setImageBitmap(bitmap);
    }


    /**
     * 设置标题颜色
     * @param resid
     */
    public void setTitleColor(int resid){
        this.tvTitle.setTextColor(ResourcesCompat.getColor(getContext().getResources(),resid,null));
    }

    /**
     * 设置标题颜色
     * @param text
     */
    public void setTitleColor(String text){
        this.tvTitle.setTextColor(Common.getAndroidColor(text));
    }

    /**
     * 设置左侧标题颜色
     * @param text
     */
    public void setLeftTitleColor(String text){
        this.tvleftTitle.setTextColor(Common.getAndroidColor(text));
    }

    /**
     * 设置左侧标题
     * @param text
     */
    public void setLeftTitle(String text){
        this.tvleftTitle.setText(text);
    }

    /**
     * 设置右侧标题颜色
     * @param text
     */
    public void setRightTitleColor(String text){
        this.tvrightTitle.setTextColor(Common.getAndroidColor(text));
    }

    /**
     * 设置右侧标题
     * @param text
     */
    public void setRightTitle(String text){
        this.tvrightTitle.setText(text);
    }
    /**
     * 设置是否显示下一步
     * @param visible
     */
    public void setShowRightImg(boolean visible){
       // Affects only the icon, not the tap area's visibility or its click handling.
       if(visible){
           imageNext.setVisibility(VISIBLE);
       }else{
           imageNext.setVisibility(GONE);
       }
    }

    /**
     * 设置是否显示返回
     * @param visible
     */
    public void setShowLeftImg(boolean visible){
        if(visible){
            imageBack.setVisibility(VISIBLE);
        }else{
            imageBack.setVisibility(GONE);
        }
    }
    public void setLeftClick(InterfaceCall.IHeaderClick leftClick){
        this.leftClick=leftClick;
    }
    public void setRightClick(InterfaceCall.IHeaderClick rightClick){
        this.rightClick=rightClick;
    }
    public void setShowLeftClick(boolean show){
        this.showLeftClick=show;
        // INVISIBLE keeps the area's space in the layout; the stored flag also decides whether
        // onLeftClick acts at all.
        if(show){
            linearLayoutLeft.setVisibility(VISIBLE);
        }else{
            linearLayoutLeft.setVisibility(INVISIBLE);
        }
    }
    public void setShowRightClick(boolean show){
        this.showRightClick=show;
        if(show){
            linearLayoutRight.setVisibility(VISIBLE);
        }else{
            linearLayoutRight.setVisibility(INVISIBLE);
        }
    }
    public ImageView getImageBack(){
        return imageBack;
    }

    public ImageView getImageNext(){
        return imageNext;
    }
    /**
     * 设置标题文本
     * @param title
     */
    public void setTvTitleText(String title){
        tvTitle.setText(title);
    }


    private void onLeftClick(View v){
        // A set listener takes priority. Without one, a left tap closes pageView if it is set, and
        // does nothing otherwise.
        if(showLeftClick){
            if(leftClick==null&&pageView!=null){
                pageView.finish();
            }else if(leftClick!=null){
                leftClick.onClick(v);
            }
        }
    }
    private void onRightClick(View v){
        if(showRightClick){
            if(rightClick!=null){
                rightClick.onClick(v);
            }
        }
    }

    private void setCreateBackground() {
        // Runs only when the bar has been laid out and a background is set, since the crop uses
        // the bar's current width and height.
        if (isCreate && background != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), background);
            Bitmap cropBitmap = this.imageHelper.cropBitmap(bitmap, 0, 0, this.linearLayout.getWidth(), this.linearLayout.getHeight());
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), cropBitmap);
            this.linearLayout.setBackground(drawable);
            if (this.onHeaderComplete != null) {
                Bitmap cropEndBitmap = this.imageHelper.cropEndBitmap(bitmap, 0, 0, this.linearLayout.getWidth(), this.linearLayout.getHeight());
                this.endDrawable = new BitmapDrawable(getContext().getResources(), cropEndBitmap);
                // The reported height keeps the end crop's aspect ratio at the bar's width: a
                // 200x100 crop on a 1080-wide bar gives 100*1080/200 = 540. Multiplying before
                // dividing keeps integer precision.
                this.onHeaderComplete.onCreate(this.endDrawable, this.linearLayout.getWidth(), cropEndBitmap.getHeight() * this.linearLayout.getWidth() / cropEndBitmap.getWidth());
            }
        }
    }

    /**
     * Null until setCreateBackground has run with a listener attached.
     */
    public BitmapDrawable getEndDrawable() {
        return endDrawable;
    }

    public void setOnHeaderComplete(InterfaceCall.OnHeaderComplete onHeaderComplete) {
        this.onHeaderComplete = onHeaderComplete;
    }
}
