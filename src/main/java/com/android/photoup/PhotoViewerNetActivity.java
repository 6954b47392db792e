/*
 * Pages through a list of image URLs passed as a string list extra, starting at a given index. The
 * title shows the one-based position and the total. Each page loads its image through
 * ImageLoader.displayImage and toggles the action bar when tapped. Nothing is edited, so back only
 * finishes, without a result.
 */
package com.android.photoup;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.R;
import com.android.base.BaseActivity;
import com.android.base.ImageLoader;

import java.util.ArrayList;

/**
 * 网络图片查看器
 * 传递进来的是字符串列表
 */
public class PhotoViewerNetActivity extends BaseActivity {

    public static final String EXTRA_URL_LIST = "url_list";
    public static final String EXTRA_POSITION = "position";

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private TextView tv_actionbar_left;
    private ImageView iv_actionbar_left;
    private RelativeLayout rl_actionbar;
    // 展示的图片的位置
    private int position;
    /**
     * onCreate replaces this empty list with the intent's EXTRA_URL_LIST, which the launcher has
     * to supply.
     */
    private ArrayList<String> listUrls  = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_preview);

        listUrls = getIntent().getStringArrayListExtra(EXTRA_URL_LIST);
        // Defaults to 0 when no position is passed.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        iv_actionbar_left = (ImageView) findViewById(R.id.iv_actionbar_left);
        iv_actionbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_actionbar_left = (TextView) findViewById(R.id.tv_actionbar_left);
        // E.g. position 0 of 4 URLs shows (1/4).
        tv_actionbar_left.setText("图片展示(" + (position + 1) + "/" + listUrls.size() + ")");

        rl_actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The current page is set before the listener is attached, so the initial jump does not
        // rewrite the title set above.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(listener);
    }


    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Keeps the title in step with swipes.
            position = pos;
            tv_actionbar_left.setText("图片展示(" + (position + 1) + "/" + listUrls.size() + ")");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            String filePath = listUrls.get(position);
            View v = getLayoutInflater().inflate(R.layout.image_view, container, false);
            ImageView imageView = (ImageView)v.findViewById(R.id.photoView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(rl_actionbar.getVisibility() == View.VISIBLE){
                        rl_actionbar.setVisibility(View.GONE);
                    }else{
                        rl_actionbar.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Unlike the local viewer, which wraps a path in a File, the string goes to
            // displayImage as it is.
            ImageLoader.getInstance(mContext).displayImage(filePath,imageView);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on a data change, though this activity never changes the list.
            return POSITION_NONE;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
