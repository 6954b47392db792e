/*
 * Feeds a ListView of comment entries drawn as a vertical timeline, each row showing creation
 * time, answer text, user name and an optional strip of thumbnails. Callers push batches through
 * addList, which reverses each batch before appending and then refreshes the list. getView
 * recycles rows through ViewHolder, picks which connector lines and circles to show from the row's
 * place in the list, and hands any comma-separated image names to addPics. addPics rebuilds the
 * picture rows on every bind and wires each thumbnail to open ImageGalleryActivity at its index.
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
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionCommentModel;
import com.zalneno.smw.model.ImageModel;
import com.zalneno.smw.ui.esteward.fragement.ImageGalleryActivity;
import com.zalneno.smw.util.JumpUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimelineViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows in display order; getCount, getItem and getView all index straight into it, and
     * getItemId returns the position itself.
     */
    private List<QuestionCommentModel> list = new ArrayList<>();

    public TimelineViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reverses the new batch only, then appends it, so entries already held keep their order.
     */
    public void addList(List<QuestionCommentModel> list) {
        // Copying first means only the adapter's copy is reversed and the caller's list keeps its
        // order. Example: held [A, B] plus batch [C, D, E] gives [A, B, E, D, C].
        List<QuestionCommentModel> batch = new ArrayList<>(list);
        Collections.reverse(batch);
        this.list.addAll(batch);
        this.notifyDataSetChanged();
    }

    /**
     * Only empties the list and does not call notifyDataSetChanged, so the ListView keeps its old
     * row count until the next addList or another refresh.
     */
    public void clearList() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so lookups by id happen once per
        // inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_timeline, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuestionCommentModel model = list.get(position);

        // Position 0 that is also the last index means exactly one entry: only the upper circle
        // shows, switched to the solid drawable, with no connector lines.
        if (position == 0 && position == (list.size() - 1)) {
            holder. crowUpperCircle.setBackgroundResource(R.drawable.ic_circle_solid);
            holder. crowUpperCircle.setVisibility(View.VISIBLE);
            holder. crowUpperLine.setVisibility(View.GONE);
            holder. crowLowerLine.setVisibility(View.GONE);
            holder. crowLowerCircle.setVisibility(View.GONE);
        }else if (position == 0) {
            holder. crowUpperCircle.setVisibility(View.VISIBLE);
            holder. crowLowerLine.setVisibility(View.VISIBLE);
            holder. crowLowerCircle.setVisibility(View.GONE);
            holder. crowUpperLine.setVisibility(View.GONE);
        } else if (position == list.size() - 1) {
            holder. crowUpperCircle.setVisibility(View.GONE);
            holder. crowLowerLine.setVisibility(View.GONE);
            holder. crowLowerCircle.setVisibility(View.VISIBLE);
            holder. crowUpperLine.setVisibility(View.VISIBLE);
        } else {
            holder. crowUpperCircle.setVisibility(View.GONE);
            holder. crowLowerLine.setVisibility(View.GONE);
            holder. crowLowerCircle.setVisibility(View.VISIBLE);
            holder. crowUpperLine.setVisibility(View.VISIBLE);
        }


        holder.tvDate.setText(model.getCreateTime());
        holder.tvContent.setText(model.getAnswerContent());
        holder.tvReplyer.setText(model.getUserName());
        // Hiding llPics when there is no image string keeps a recycled row from showing the
        // previous entry's pictures.
        if (!TextUtils.isEmpty(model.getImageUrl())) {
            addPics(holder, model.getImageUrl());
        } else {
            holder.llPics.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvDate, tvContent, tvReplyer;
        View crowUpperLine,crowLowerLine, crowUpperCircle, crowLowerCircle;
        LinearLayout llPics;

        ViewHolder(View _view) {
            tvDate = (TextView) _view.findViewById(R.id.tvDate);
            tvContent = (TextView) _view.findViewById(R.id.tvContent);
            tvReplyer = (TextView) _view.findViewById(R.id.tvReplyer);
            crowUpperLine = _view.findViewById(R.id.crowUpperLine);
            crowLowerLine = _view.findViewById(R.id.crowLowerLine);
            crowUpperCircle = _view.findViewById(R.id.crowUpperCircle);
            crowLowerCircle = _view.findViewById(R.id.crowLowerCircle);
            llPics = (LinearLayout) _view.findViewById(R.id.ll_pics);
        }
    }
    /**
     * Lays out up to two rows of thumbnails sized from the screen width. Each name from the
     * comma-separated string is loaded from CityConfig.getCityImagelUrl() plus the name. Tapping a
     * thumbnail opens ImageGalleryActivity with the whole name list and that picture's index.
     */
    private void addPics(ViewHolder holder, String imagesStr) {
        final int padding = 25;
        final int margin = 14;
        final int imgPadding = 10;
        int paddingPx = QMUIDisplayHelper.dp2px(context, padding);
        int marginPx = QMUIDisplayHelper.dp2px(context, margin);
        int imgPaddingPx = QMUIDisplayHelper.dp2px(context, imgPadding);
        // Screen width minus two paddings and two margins, split four ways. At density 3 on a 1080
        // px screen: paddingPx 75, marginPx 42, so (1080 - 150 - 84) / 4 = 211 px wide, and the
        // height below is (int) 168.8 = 168 px.
        final int itemWidth = (QMUIDisplayHelper.getScreenWidth(context) - paddingPx * 2 - marginPx * 2) / 4;
        holder.llPics.setVisibility(View.VISIBLE);
        // Required because the holder's view may be recycled and still hold thumbnails from an
        // earlier bind.
        holder.llPics.removeAllViews();
        // Empty pieces, such as the one after a trailing comma, are skipped in the loop but still
        // count toward picNames.length, which decides the row margins and whether the second row
        // is attached.
        String[] picNames = imagesStr.split(",");
        final ImageModel images = new ImageModel();
        images.setImageList(picNames);
        LinearLayout picLayout1 = new LinearLayout(context);
        LinearLayout picLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With more than three names, both rows get a top gap and the second row closes with a
        // bottom gap. Otherwise the single row gets both the top and the bottom gap.
        if(picNames.length > 3){
            param1.topMargin = imgPaddingPx;
            param2.topMargin = imgPaddingPx;
            param2.bottomMargin = imgPaddingPx;
        }else{
            param1.topMargin = imgPaddingPx;
            param1.bottomMargin = imgPaddingPx;
        }
        picLayout1.setLayoutParams(param1);
        picLayout2.setLayoutParams(param2);
        for (int num = 0; num < picNames.length; num++) {
            String imageName = picNames[num];
            if (TextUtils.isEmpty(imageName)) {
                continue;
            }

            String imgPath = CityConfig.getCityImagelUrl() + imageName;
            // 在LinearLayout中加入ImageView组件
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout.LayoutParams picParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            picParam.width = itemWidth;
            picParam.height = (int) (itemWidth * 0.8);
            if (num != 2 || num != 5) {
                picParam.rightMargin = marginPx;
            }
            final View imgView = inflater.inflate(R.layout.item_pic, null);
            imgView.setLayoutParams(picParam);
            final ImageView ivPic = (ImageView) imgView.findViewById(R.id.iv_pic);
            Glide.with(context)
                    .load(imgPath)
                    .placeholder(R.drawable.ic_question_place_holder)
                    .into(ivPic);
            // The tag holds the index into picNames, skipped empty names included, so it matches
            // the position in the array given to setImageList.
            ivPic.setTag(num);
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    images.setPosition((Integer) view.getTag());
                    JumpUtil.toSpecActivity(context, ImageGalleryActivity.class, images);
                }
            });

            // Exactly four names split two and two. Any other count puts indices 0 to 2 in the
            // first row and the rest in the second.
            if (picNames.length == 4){
                if (num < 2){
                    picLayout1.addView(imgView);
                }else {
                    picLayout2.addView(imgView);
                }
            }else {
                if (num <= 2){
                    picLayout1.addView(imgView);
                }else {
                    picLayout2.addView(imgView);
                }
            }
        }
        holder.llPics.addView(picLayout1);
        // The second row is attached only when there are more than three names, so for three or
        // fewer picLayout2 is built but never shown.
        if(picNames.length > 3)
            holder.llPics.addView(picLayout2);
    }
}
