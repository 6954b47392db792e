/*
 * Feeds a ListView of reported questions, each row showing the poster's avatar and name, a status
 * label, title, content, date, address, an optional thumbnail grid and a follow toggle. Callers
 * append batches through addList. getView recycles rows through ViewHolder, binds one
 * QuestionThreadModel, and wires the follow toggle and a row tap that opens ReportDetailActivity
 * with the model. Follow changes go through QuestionProxy. Its callbacks are posted back to the UI
 * thread via UIThreadUtil, which casts the context to Activity, so the adapter must be built with
 * an Activity context. addPics lays out three thumbnails per row and opens ImageGalleryActivity
 * when one is tapped.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.app.Activity;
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
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.smw.model.ImageModel;
import com.zalneno.smw.ui.esteward.fragement.ImageGalleryActivity;
import com.zalneno.smw.ui.esteward.fragement.ReportDetailActivity;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.UserUtil;
import com.zalneno.smw.util.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class WeiguanAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in display order. Unlike the timeline adapter, new batches are appended without
     * reordering.
     */
    private List<QuestionThreadModel> list = new ArrayList<>();

    public WeiguanAdapter(Context context) {
        this.context = context;
    }

    public void addList(List<QuestionThreadModel> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Only empties the list and does not call notifyDataSetChanged, so the ListView keeps showing
     * the old count until something else refreshes it.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder finalHolder;
        // A recycled row already carries its ViewHolder as tag; finalHolder is the one reference
        // the click listeners below capture.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weiguan, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            finalHolder = holder;
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }

        final QuestionThreadModel bean = list.get(position);
        finalHolder.tvName.setText(bean.getUserName());
        // The status code is turned into display text by StatusMap.getStatus instead of being
        // shown raw.
        finalHolder.tvStatus.setText(StatusMap.getStatus(bean.getStatus()));
        finalHolder.tvTitle.setText(bean.getTitle());
        finalHolder.tvContent.setText(bean.getContent());
        finalHolder.tvDate.setText(bean.getCreateTime());
        finalHolder.tvLocation.setText(bean.getAddress());
        // The follow toggle is hidden on the user's own questions. getUserId is dereferenced
        // directly, so each model needs a non-null user id.
        if (bean.getUserId().equals(UserUtil.getUserId())) {
            finalHolder.tvCollect.setVisibility(View.GONE);
        } else {
            finalHolder.tvCollect.setVisibility(View.VISIBLE);
            // A collection value of "1" means already followed, so the label offers unfollowing.
            // getCollection must not be null here.
            finalHolder.tvCollect.setText(bean.getCollection().equals("1") ? "取消关注"  : "关注");
        }
        Glide.with(context)
                .load(bean.getHead_photo_url())
                .placeholder(R.drawable.icon_default_head)
                .into(finalHolder.ivHead);
        // Hiding llPics when there is no image string keeps a recycled row from showing another
        // question's pictures.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            addPics(finalHolder, bean.getImageUrl());
        } else {
            finalHolder.llPics.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so a recycled row acts on its current
        // bean. The click reads the label text, not the model, because the proxy callbacks update
        // only the label. The next tap therefore follows the latest result even though
        // bean.getCollection() is never updated.
        finalHolder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.isLogin()) {
                    if (finalHolder.tvCollect.getText().toString().equals("关注"))
                        favouriteQuestion(finalHolder.tvCollect, bean.getEventId());
                    else
                        cancelFavouriteQuestion(finalHolder.tvCollect, bean.getEventId());
                } else {
                    // Users who are not logged in are sent to login instead, and the label is left
                    // unchanged.
                    JumpUtil.toLoginActivity(context);
                }
            }
        });

        // Tapping anywhere else on the row opens ReportDetailActivity with the bound model.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.toSpecActivity(context, ReportDetailActivity.class, bean);
            }
        });
        return convertView;
    }

    /****
     * 关注小e管家问题
     */
    private void favouriteQuestion(final TextView textView, final String eventId) {
        // On success the label becomes "取消关注" so the next tap unfollows. On failure the label
        // stays and a toast is shown. Both paths are posted to the UI thread because the proxy
        // callback may arrive on another thread.
        QuestionProxy questionProxy = QuestionProxy.getInstance(context);
        questionProxy.favouriteQuestion(eventId, new QuestionProxy.QuestionProxyCallback() {
            @Override
            public void onSuccess() {
                UIThreadUtil.runOnUiThread((Activity) context, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        textView.setText("取消关注");
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                UIThreadUtil.runOnUiThread((Activity) context, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(context, "添加关注失败！");
                    }
                });
            }
        });
    }

    /****
     * 取消关注
     */
    private void cancelFavouriteQuestion(final TextView textView, final String eventId) {
        // Mirror of favouriteQuestion: success sets the label back to "关注", and failure leaves it
        // and shows a toast.
        QuestionProxy questionProxy = QuestionProxy.getInstance(context);
        questionProxy.cancelFavouriteQuestion(eventId, new QuestionProxy.QuestionProxyCallback() {
            @Override
            public void onSuccess() {
                UIThreadUtil.runOnUiThread((Activity) context, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        textView.setText("关注");
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                UIThreadUtil.runOnUiThread((Activity) context, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(context, "取消关注失败！");
                    }
                });
            }
        });
    }


    static class ViewHolder {
        QMUIRadiusImageView ivHead;
        TextView tvName, tvStatus, tvTitle, tvContent, tvLocation, tvDate, tvCollect;
        LinearLayout llPics;

        ViewHolder(View _view) {
            ivHead = (QMUIRadiusImageView) _view.findViewById(R.id.iv_head);
            tvName = (TextView) _view.findViewById(R.id.tv_name);
            tvStatus = (TextView) _view.findViewById(R.id.tv_status);
            tvTitle = (TextView) _view.findViewById(R.id.tv_title);
            tvContent = (TextView) _view.findViewById(R.id.tvContent);
            tvLocation = (TextView) _view.findViewById(R.id.tv_location);
            tvDate = (TextView) _view.findViewById(R.id.tvDate);
            tvCollect = (TextView) _view.findViewById(R.id.tv_collect);
            llPics = (LinearLayout) _view.findViewById(R.id.ll_pics);
        }
    }

    /****
     * 添加图片
     */
    private void addPics(ViewHolder holder, final String imagesStr) {
        final int padding = 25;
        final int margin = 14;
        final int imgPadding = 10;
        int paddingPx = QMUIDisplayHelper.dp2px(context, padding);
        int marginPx = QMUIDisplayHelper.dp2px(context, margin);
        int imgPaddingPx = QMUIDisplayHelper.dp2px(context, imgPadding);
        // Screen width minus two paddings and two margins, split three ways. At density 3 on a
        // 1080 px screen: (1080 - 150 - 84) / 3 = 282 px wide, and the height below is (int) 225.6
        // = 225 px.
        final int itemWidth = (QMUIDisplayHelper.getScreenWidth(context) - paddingPx * 2 - marginPx * 2) / 3;
        holder.llPics.setVisibility(View.VISIBLE);
        // Required because the holder's view may be recycled and still hold thumbnails from an
        // earlier bind.
        holder.llPics.removeAllViews();
        // Empty pieces are skipped in the loop but still count toward picNames.length, which
        // drives the row margins and whether the second row is attached.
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
        // The label only names the loop; continue loop behaves like a plain continue here.
        loop:
        for (int num = 0; num < picNames.length; num++) {
            String imageName = picNames[num];
            if (TextUtils.isEmpty(imageName)) {
                continue loop;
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
        // picLayout2 is attached only when there are more than three names.
        if(picNames.length > 3)
            holder.llPics.addView(picLayout2);
    }
}
