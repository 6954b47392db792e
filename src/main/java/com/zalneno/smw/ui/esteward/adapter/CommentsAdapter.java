/*
 * Lists question comments. Each row shows the commenter's name, text, time and avatar, plus
 * pictures taken from a comma-separated URL field. addList appends a batch of comments and
 * refreshes the view. getView reuses rows through a ViewHolder stored as the view's tag and calls
 * addPics to rebuild the picture area. Tapping a picture opens the gallery activity with the full
 * image list and the index of the tapped picture.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BaseAdapter{
    private List<QuestionCommentModel> list=new ArrayList<>();
    private Context context;
    public CommentsAdapter(Context context){
        this.context=context;
    }
    public void addList(List<QuestionCommentModel> childList){
        list.addAll(childList);
        notifyDataSetChanged();
    }
    /**
     * Empties the list without notifying the view, so the list view keeps the old rows until the
     * next addList or notifyDataSetChanged.
     */
    public void clearList(){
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
        ViewHolder holder=null;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_comments,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        QuestionCommentModel questionCommentModel=list.get(position);
        holder.tvName.setText(questionCommentModel.getUserName());
        holder.tvContent.setText(questionCommentModel.getAnswerContent());
        holder.tvDate.setText(questionCommentModel.getCreateTime());
        Glide.with(context).load(questionCommentModel.getHeadPhotoUrl())
                .placeholder(R.drawable.icon_default_head)
                .into(holder.ivHead);
        // A recycled row may still hold pictures from an earlier comment, so a comment without
        // images must hide the picture area explicitly.
        if(!TextUtils.isEmpty(questionCommentModel.getImageUrl())){
            addPics(holder,questionCommentModel.getImageUrl());
        }else{
            holder.llPics.setVisibility(View.GONE);
        }
        return convertView;

    }
    static class ViewHolder{
        QMUIRadiusImageView ivHead;
        TextView tvName;
        TextView tvContent;
        TextView tvDate;
        LinearLayout llPics;
        ViewHolder(View view){
            ivHead=view.findViewById(R.id.iv_head);
            tvName=view.findViewById(R.id.tv_name);
            tvContent=view.findViewById(R.id.tvContent);
            tvDate=view.findViewById(R.id.tvDate);
            llPics=view.findViewById(R.id.ll_pics);
        }
    }

    /**
     * Lays the pictures out in two rows at most inside llPics. On a 1080 px screen at density 3,
     * the padding is 75 and the margin is 42. The tile width is then (1080 - 150 - 84) / 3 = 282
     * px and the height is 225 px, which fits three tiles and two gaps in a row.
     */
    private void addPics(ViewHolder holder,String imgUrl) {
        int imgHorizontalPadding=QMUIDisplayHelper.dp2px(context,25);
        int imgMargin=QMUIDisplayHelper.dp2px(context,14);
        int imgVerticalMargin=QMUIDisplayHelper.dp2px(context,10);
        int imgWidth=(QMUIDisplayHelper.getScreenWidth(context)-imgHorizontalPadding*2-imgMargin*2)/3;
        holder.llPics.setVisibility(View.VISIBLE);
        // Removes pictures left over from the comment this recycled row showed before.
        holder.llPics.removeAllViews();
        // Every split piece keeps its index, so the tag i set below matches its position in the
        // image list handed to the gallery.
        final String[] imgs=imgUrl.split(",");
        final ImageModel imageModel=new ImageModel();
        imageModel.setImageList(imgs);
        LinearLayout row1Layout=new LinearLayout(context);
        LinearLayout row2Layout=new LinearLayout(context);
        LinearLayout.LayoutParams lParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       // With a second row, the first row gets only a top margin and the second gets both, which
       // leaves a single gap between rows; a lone row gets both margins.
       if(imgs.length>3){
        lParams1.setMargins(0,imgVerticalMargin,0,0);
        lParams2.setMargins(0,imgVerticalMargin,0,imgVerticalMargin);
       }else{
           lParams1.setMargins(0,imgVerticalMargin,0,imgVerticalMargin);
       }
        row1Layout.setLayoutParams(lParams1);
        row2Layout.setLayoutParams(lParams2);
        for (int i = 0; i < imgs.length; i++) {
            final String img=imgs[i];
            // Empty pieces, such as one between two commas, are skipped but still use up an index,
            // so placement and margins follow the raw index.
            if(!TextUtils.isEmpty(img)){
                String imgView=CityConfig.getCityImagelUrl()+img;
                LayoutInflater mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width=imgWidth;
                params.height=(int)(imgWidth*0.8);
                // 每行最后一张图不留右边距
                if(imgs.length==4?(i!=1&&i!=3):(i!=2&&i!=5)){
                    params.rightMargin=imgMargin;
                }
                View layout=mInflater.inflate(R.layout.item_pic,null);
                layout.setLayoutParams(params);
                ImageView ivPic=layout.findViewById(R.id.iv_pic);
                Glide.with(context).load(imgView).placeholder(R.drawable.ic_question_place_holder).into(ivPic);
                ivPic.setTag(i);
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageModel.setPosition((Integer)v.getTag());
                        JumpUtil.toSpecActivity(context, ImageGalleryActivity.class,imageModel);

                    }
                });
                // Indexes above 1 (four pictures) or above 2 (other counts) all go to the second
                // row, so a seventh or later picture also lands there.
                if(imgs.length==4){
                    if(i<2){
                        row1Layout.addView(layout);
                    }else{
                        row2Layout.addView(layout);
                    }
                }else{
                    if(i<=2){
                        row1Layout.addView(layout);
                    }else{
                        row2Layout.addView(layout);
                    }

                }

            }

        }
        holder.llPics.addView(row1Layout);
        // The second row is attached only when the URL field split into more than three pieces.
        if(imgs.length>3){
            holder.llPics.addView(row2Layout);
        }
    }
}
