/*
 * Binds saved question drafts to list rows that reuse the item_weiguan layout: getView recycles
 * each row through a ViewHolder kept in the view tag, fills the text fields from the model and
 * loads the avatar with Glide. When a draft has an image_url string, addPics splits it on commas
 * and builds one or two rows of equal-width thumbnails inside llPics. The thumbnails of one bind
 * share an ImageModel; a tap stores that thumbnail's index in it and opens ImageGalleryActivity
 * through JumpUtil. addList notifies the view but clearList does not, so a clear only shows after
 * the next notify.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionDraftModel;
import com.zalneno.smw.model.ImageModel;
import com.zalneno.smw.ui.esteward.fragement.ImageGalleryActivity;
import com.zalneno.smw.util.JumpUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱 Adapter
 */

public class QuestionDraftAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list; addList appends the given elements to it rather than keeping the
     * caller's list.
     */
    private List<QuestionDraftModel> list = new ArrayList<>();


    public QuestionDraftAdapter(Context context) {
        this.context = context;
    }

    public void addList(List<QuestionDraftModel> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList(){
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself; no id is taken from the draft.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weiguan, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QuestionDraftModel model = list.get(position);
        holder.tvCollect.setVisibility(View.GONE);   // 隐藏收藏列
        holder.tvName.setText(model.getUser_name());
        holder.tvStatus.setText("草稿");
        holder.tvTitle.setText(model.getTitle());
        holder.tvContent.setText(model.getContent());
        holder.tvDate.setText(model.getCreate_time());
        holder.tvLocation.setText(model.getAddress());
        // The default head image is shown while the avatar loads.
        Glide.with(context).load(model.getHead_photo_url()).placeholder(R.drawable.icon_default_head).into(holder.ivHead);

        // 动态添加图片
        if (!TextUtils.isEmpty(model.getImage_url())) {
            addPics(holder, model.getImage_url());
        } else {
            // Hiding is needed because a recycled row may still show the previous draft's
            // thumbnails.
            holder.llPics.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 动态添加图片
     * @param holder
     * @param imgUrls
     */
    private void addPics(ViewHolder holder, String imgUrls) {

        final int paddingColumn = QMUIDisplayHelper.dp2px(context, 25);
        final int horiztolMagin = QMUIDisplayHelper.dp2px(context, 14);
        final int virticalMagin = QMUIDisplayHelper.dp2px(context, 10);

        // Worked example: on a 1080px-wide screen at density 3 the padding is 75px and the margin
        // 42px, so the width is (1080 - 150 - 84) / 3 = 282px, and the height below becomes (int)
        // (282 * 0.8) = 225px.
        final int imageViewWidth = (QMUIDisplayHelper.getScreenWidth(context) - paddingColumn * 2 - horiztolMagin * 2) / 3;  // 图片宽度 (屏幕宽 - 两边设置的边距padding - 横向的间距margin) / 3

        holder.llPics.setVisibility(View.VISIBLE);
        // llPics survives recycling, so without clearing it first the thumbnails of earlier drafts
        // would pile up.
        holder.llPics.removeAllViews();
        // String.split drops trailing empty strings, so "a,b," gives two entries, while an empty
        // entry in the middle stays in the array and is skipped in the loop.
        final String[] imageArray = imgUrls.split(",");
        // This one ImageModel holds the whole array for every thumbnail of this draft; each click
        // listener writes its own index into it before passing it to the gallery.
        final ImageModel imageModel = new ImageModel();
        imageModel.setImageList(imageArray);
        LinearLayout parentlinearLayout1 = new LinearLayout(context);
        LinearLayout parentlinearLayout2 = new LinearLayout(context);
        final LinearLayout.LayoutParams ll_pic_params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams ll_pic_params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 如果图片数量大于3张的情况,第二行添加margin到bottom
        if (imageArray.length > 3) {
            // Four or more images use two rows: both get a top margin and only the second a bottom
            // margin, so the space below the block matches the one-row case.
            ll_pic_params1.topMargin = virticalMagin;
            ll_pic_params2.topMargin = virticalMagin;
            ll_pic_params2.bottomMargin = virticalMagin;
        } else{
            ll_pic_params1.topMargin = virticalMagin;
            ll_pic_params1.bottomMargin = virticalMagin;
        }
        parentlinearLayout1.setLayoutParams(ll_pic_params1);
        parentlinearLayout2.setLayoutParams(ll_pic_params2);
        // 动态添加图片显示界面
        for (int i = 0; i < imageArray.length; i++) {
            final String imgUrl = imageArray[i];
            // An empty entry adds no view but still uses up an index, so tags keep matching
            // positions in imageArray.
            if (!TextUtils.isEmpty(imgUrl)) {
                // Each entry is treated as a path appended to the image base address from
                // CityConfig.
                final String newUrl = CityConfig.getCityImagelUrl() + imgUrl;
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = imageViewWidth;
                params.height = (int) (imageViewWidth * 0.8);
                // The last image of a row gets no right margin (indices 1 and 3 of four, else 2
                // and 5), so the row keeps the width computed above.
                if (imageArray.length == 4 ? (i == 1 || i == 3) : (i == 2 || i == 5)) {
                    // 第三、六张图设置横边距为0
                } else {
                    // 设置图片的横边距为14dp
                    params.rightMargin = horiztolMagin;
                }
                // Inflated without a parent, so the size and margins are applied by setting the
                // params explicitly.
                View view = layoutInflater.inflate(R.layout.item_pic, null);
                view.setLayoutParams(params);
                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                Glide.with(context).load(newUrl).placeholder(R.drawable.ic_question_place_holder).into(ivPic);
                // The tag is the index in imageArray, not the number of views added, so the
                // gallery opens at the matching image.
                ivPic.setTag(i);
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageModel.setPosition((int) v.getTag());
                        JumpUtil.toSpecActivity(context, ImageGalleryActivity.class, imageModel);
                    }
                });

                // 加载图片信息到LineLayout中
                if (imageArray.length == 4) {
                    // 图片为四张图时，第一行添加两张，第二行添加两张
                    if (i < 2) {
                        // With exactly four images the rows take two and two; any other count puts
                        // indices 0 to 2 in the first row and every later index in the second.
                        parentlinearLayout1.addView(view);
                    } else {
                        parentlinearLayout2.addView(view);
                    }
                } else {
                    // 图片为三张时，第一行添加三张
                    // 图片为五或六张图时，第一行添加三张，第二行添加两或三张
                    if (i <= 2) {
                        parentlinearLayout1.addView(view);
                    } else {
                        parentlinearLayout2.addView(view);
                    }
                }
            }
        }
        // The second row is attached only for more than three images; with three or fewer it stays
        // empty and is dropped.
        holder.llPics.addView(parentlinearLayout1);
        if (imageArray.length > 3) {
            holder.llPics.addView(parentlinearLayout2);
        }
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHolder {
        QMUIRadiusImageView ivHead;
        TextView tvName;
        TextView tvStatus;
        TextView tvTitle;
        TextView tvContent;
        TextView tvLocation;
        TextView tvDate;
        TextView tvCollect;
        LinearLayout llPics;

        ViewHolder(View view) {
            ivHead = (QMUIRadiusImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvCollect = (TextView) view.findViewById(R.id.tv_collect);
            llPics = (LinearLayout) view.findViewById(R.id.ll_pics);
        }
    }
}
