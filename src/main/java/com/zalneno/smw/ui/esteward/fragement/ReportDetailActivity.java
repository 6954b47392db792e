/*
 * Shows one reported question that arrives through the launching intent. initView binds the
 * layout's views and list adapters, then initData fills the header, bottom bar and picture grid
 * from that model. getQuestionDetail then loads government replies into the timeline list and user
 * comments into the comment list. For the logged-in author of a question whose status is 8,
 * getEvaluateList chooses between showing the saved efficiency and quality ratings and showing the
 * rating form that addEvaluate submits. Server callbacks switch to the UI thread through
 * UIThreadUtil before any view is touched.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionCommentModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionEvaluateModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.model.ImageModel;
import com.zalneno.smw.ui.esteward.adapter.CommentsAdapter;
import com.zalneno.smw.ui.esteward.adapter.StatusMap;
import com.zalneno.smw.ui.esteward.adapter.TimelineViewAdapter;
import com.zalneno.smw.ui.widget.AdaptHeightListView;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.UserUtil;
import com.zalneno.smw.util.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zjg.citysoft2.R;

import java.util.List;

/**
 * Every request, label and click handler reads its event id and flags from mQuestionThreadModel,
 * which is set once in onCreate before any view work.
 */
public class ReportDetailActivity extends BaseActivity implements View.OnClickListener{

    //问题
    QuestionThreadModel mQuestionThreadModel;
    //网络评论分页
    private int mPageNo = 0;
    /**
     * PAGE_SIZE and mPageNo are sent as strings to the comment request; nothing in this class
     * advances mPageNo, so each load asks for page 0 with 20 entries.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Holds the user comments returned as netList, shown in pullToRefreshListView.
     */
    private CommentsAdapter mAdapter;
    /**
     * Holds the government replies returned as govList, shown in lvTrackInfo as a timeline.
     */
    private TimelineViewAdapter mTimeLineAdapter;

    //更多内容
    private QMUIRadiusImageView ivHead;
    private TextView tvName,tvStatus,tvTitle,tvDate,tvLocation,tvQuestionId,tvContent;
    private LinearLayout llPics;
    private LinearLayout llTrackInfoLayout;
    private RelativeLayout rlCommentLayout;
    private TextView tvCommentTitle;
    //自评 星星 用户没有评论才可见
    private RelativeLayout rlEfficiency;
    private TextView tv;
    private RatingBar rbEfficiency;
    private TextView tvScoreEfficiency;
    private RelativeLayout rlQuality;
    private TextView tv1;
    private RatingBar rbQuality;
    private TextView tvScoreQuality;
    private EditText etComment;
    private Button btnSubmit;
    private RelativeLayout llSatisfactionLayout;
    //评级 用户自评后才可见
    private TextView tvPJ;
    private TextView tvSatisfaction;
    private RelativeLayout rlEfficiencyIndicator;
    private TextView tv11;
    private RatingBar rbEfficiencyIndicator;
    private TextView tvScoreEfficiencyIndicator;
    private TextView tv22;
    private RatingBar rbQualityIndicator;
    private TextView tvScoreQualityIndicator;
    //用户可见
    private View divider2;
    private LinearLayout llNetCommentLayout;
    private AdaptHeightListView pullToRefreshListView;
    //底部布局
    private LinearLayout llBottomLayout;
    private RelativeLayout llCollect;
    private TextView tvCollect;
    private RelativeLayout llComment;
    private TextView tvComment;
    private RelativeLayout llVerify;
    private TextView tvVerify;
    //用户可见
    private AdaptHeightListView lvTrackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made translucent before setContentView so the layout is drawn under
        // it.
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_report_detail);
        // Without a question model there is nothing to show, so the activity closes itself and
        // skips all view setup.
        QuestionThreadModel m = JumpUtil.getIntentData(getIntent(), QuestionThreadModel.class);
        if (m == null) {
            finish();
            return;
        } else {
            mQuestionThreadModel = m;
        }
        // initView must run first because initData and the callbacks of getQuestionDetail write
        // into the views and adapters it looks up.
        initView();
        initData();
        getQuestionDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a successful return from either the comment screen
        // or the verify screen reloads the replies and comments.
        if (resultCode == RESULT_OK) {
            getQuestionDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Each branch begins with the same fast double-click guard, so a second tap in
                // quick succession is ignored rather than sending a second request.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                addEvaluate();
                break;
            case R.id.llCollect:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Anonymous users are sent to login instead, and the tap is not replayed
                // afterwards.
                if (!UserUtil.isLogin()) {
                    JumpUtil.toLoginActivity(this);
                    return;
                }
                // The current label is the only record of the follow state. It is compared with
                // the follow text, and whichever request succeeds rewrites the label, which
                // decides the next tap.
                if (tvCollect.getText().toString().equals("关注")) {
                    favouriteQuestion(tvCollect, mQuestionThreadModel.getEventId());
                } else {
                    cancelFavouriteQuestion(tvCollect, mQuestionThreadModel.getEventId());
                }
                break;
            case R.id.llComment:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!UserUtil.isLogin()) {
                    JumpUtil.toLoginActivity(this);
                    return;
                }
                // Request code 259 is shared with the verify screen; onActivityResult does not
                // tell the two apart.
                JumpUtil.toSpecActivityForResult(this,PublishCommentActivity.class,mQuestionThreadModel,259);
                break;
            case R.id.llVerify:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!UserUtil.isLogin()) {
                    JumpUtil.toLoginActivity(this);
                    return;
                }
                JumpUtil.toSpecActivityForResult(this,AuditorVerifyActivity.class,mQuestionThreadModel,259);
                break;
        }
    }

    private void initView() {
        tvQuestionId = findViewById(R.id.tvQuestionId);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvStatus = findViewById(R.id.tv_status);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tvContent);
        llPics = findViewById(R.id.ll_pics);
        tvDate = findViewById(R.id.tvDate);
        tvLocation = findViewById(R.id.tv_location);

        llTrackInfoLayout = findViewById(R.id.llTrackInfoLayout);
        rlCommentLayout = findViewById(R.id.rlCommentLayout);
        tvCommentTitle = findViewById(R.id.tvCommentTitle);
        rlEfficiency = findViewById(R.id.rlEfficiency);
        etComment = findViewById(R.id.et_comment);
        tv = findViewById(R.id.tv);
        rbEfficiency = findViewById(R.id.rbEfficiency);
        tvScoreEfficiency = findViewById(R.id.tvScoreEfficiency);
        rlQuality = findViewById(R.id.rlQuality);
        tv1 = findViewById(R.id.tv_1);
        rbQuality = findViewById(R.id.rbQuality);
        tvScoreQuality = findViewById(R.id.tvScoreQuality);
        btnSubmit = findViewById(R.id.btn_submit);
        llSatisfactionLayout = findViewById(R.id.llSatisfactionLayout);

        tvPJ = findViewById(R.id.tvPJ);
        tvSatisfaction = findViewById(R.id.tv_satisfaction);
        rlEfficiencyIndicator = findViewById(R.id.rlEfficiencyIndicator);
        tv11 = findViewById(R.id.tv_11);
        rbEfficiencyIndicator = findViewById(R.id.rbEfficiencyIndicator);
        tvScoreEfficiencyIndicator = findViewById(R.id.tvScoreEfficiencyIndicator);
        tv22 = findViewById(R.id.tv22);
        rbQualityIndicator = findViewById(R.id.rbQualityIndicator);
        tvScoreQualityIndicator = findViewById(R.id.tvScoreQualityIndicator);
        divider2 = findViewById(R.id.divider2);
        llNetCommentLayout = findViewById(R.id.llNetCommentLayout);
        pullToRefreshListView = findViewById(R.id.pullToRefreshListView);
        llBottomLayout = findViewById(R.id.llBottomLayout);
        llCollect = findViewById(R.id.llCollect);
        tvCollect = findViewById(R.id.tvCollect);
        llComment = findViewById(R.id.llComment);
        tvComment = findViewById(R.id.tvComment);
        llVerify = findViewById(R.id.llVerify);
        tvVerify = findViewById(R.id.tvVerify);
        lvTrackInfo = findViewById(R.id.lvTrackInfo);
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText("详情");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDetailActivity.this.finish();
            }
        });

        llCollect.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llVerify.setOnClickListener(this);

        mAdapter = new CommentsAdapter(this);
        pullToRefreshListView.setAdapter(mAdapter);

        mTimeLineAdapter = new TimelineViewAdapter(this);
        lvTrackInfo.setAdapter(mTimeLineAdapter);

        btnSubmit.setOnClickListener(this);
    }

    /**
     * Loads one page of replies for this event. The government list fills the timeline section,
     * and the user list replaces the comment list only when it has entries.
     */
    void getQuestionDetail() {
        //获取政府回复和网民评论
        QuestionProxy.getInstance(this).getCommentList("" + mPageNo, "" + PAGE_SIZE
                , mQuestionThreadModel.getEventId()
                , "1"
                , new QuestionProxy.QuestionCommentCallback() {

                    @Override
                    public void onSuccess(int type, final List<QuestionCommentModel> govList, final List<QuestionCommentModel> netList) {
                        UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                            @Override
                            public void runOnUiThread() {
                                // With no government replies the whole track section is hidden, so
                                // an earlier timeline is not shown again.
                                if (CollectionUtil.isEmpty(govList)) {
                                    llTrackInfoLayout.setVisibility(View.GONE);
                                } else {
                                    llTrackInfoLayout.setVisibility(View.VISIBLE);
                                    addTrackInfoLayout(govList);
                                }
                                // An empty or null user list leaves the current comments in place
                                // instead of clearing them.
                                if (!CollectionUtil.isEmpty(netList)) {
                                    mAdapter.clearList();
                                    mAdapter.addList(netList);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode) {

                    }
                });
    }

    private void initData() {
        //头部
        tvName.setText(mQuestionThreadModel.getUserName());
        // The numeric status is turned into display text by StatusMap; the raw value is used again
        // below to decide on the rating section.
        tvStatus.setText(StatusMap.getStatus(mQuestionThreadModel.getStatus()));
        tvTitle.setText(mQuestionThreadModel.getTitle());
        tvContent.setText(mQuestionThreadModel.getContent());
        tvDate.setText(mQuestionThreadModel.getCreateTime());
        tvLocation.setText(mQuestionThreadModel.getAddress());
        tvQuestionId.setText(mQuestionThreadModel.getEventId());
        //底部
        if (mQuestionThreadModel.getUserId().equals(UserUtil.getUserId())) {
            //本人不能评论和收藏
            llComment.setVisibility(View.GONE);
            // The question's author gets neither the comment entry nor the follow entry. For
            // anyone else the follow label is set from the collection flag, where "1" shows the
            // unfollow text, and onClick later reads that label back.
            llCollect.setVisibility(View.GONE);
        } else {
            //关注
            tvCollect.setText(mQuestionThreadModel.getCollection().equals("1") ? "取消关注" : "关注");
        }
        //判断是否为审核员 03
        if ("03".equals(UserUtil.getUserRole())) {
            //审核员可以审核
            llVerify.setVisibility(View.VISIBLE);
        } else {
            // Any role other than "03" hides the verify entry, so only that role can open
            // AuditorVerifyActivity from this screen.
            llVerify.setVisibility(View.GONE);
        }
        //未登录 user不可见了
        if (!UserUtil.isLogin()) {
            // Logged-out users never see the divider, the saved ratings or the rating form.
            divider2.setVisibility(View.GONE);
            llSatisfactionLayout.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
        } else {
            // The rating area is shown only to the author and only when the status is 8. Which of
            // its two layouts appears is decided when getEvaluateList returns.
            if (mQuestionThreadModel.getStatus() == 8 && mQuestionThreadModel.getUserId().equals(UserUtil.getUserId())) {//8关闭
                //有没有评论信息 有全显示 没有自己评论
                //获取评级信息
                getEvaluateList();
            } else {
                // Logged-in users who do not meet that condition get the same hidden sections as
                // logged-out users.
                divider2.setVisibility(View.GONE);
                llSatisfactionLayout.setVisibility(View.GONE);
                rlCommentLayout.setVisibility(View.GONE);
            }
        }
        // The avatar shows the default head drawable while loading and if no photo URL is given.
        Glide.with(ReportDetailActivity.this).load(mQuestionThreadModel.getHead_photo_url())
                .placeholder(R.drawable.icon_default_head).into(ivHead);
        // The image field holds a comma-separated list of relative paths. When it is empty, the
        // picture area is hidden instead of being built.
        if (!TextUtils.isEmpty(mQuestionThreadModel.getImageUrl())) {
            addPics(mQuestionThreadModel.getImageUrl());
        }else{
            llPics.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the section visible again and replaces the timeline entries with the new list rather
     * than appending to it.
     */
    void addTrackInfoLayout(List<QuestionCommentModel> list) {
        llTrackInfoLayout.setVisibility(View.VISIBLE);
        mTimeLineAdapter.clearList();
        mTimeLineAdapter.addList(list);
    }

    /**
     * Sends the follow request for the event. On success the passed label becomes the unfollow
     * text, and on failure a toast appears and the label is left as it was.
     */
    private void favouriteQuestion(TextView textView,String eventId) {
        QuestionProxy.getInstance(this).favouriteQuestion(eventId, new QuestionProxy.QuestionProxyCallback() {
            @Override
            public void onSuccess() {
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        textView.setText("取消关注");
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(ReportDetailActivity.this, "添加关注失败！");
                    }
                });
            }
        });
    }

    /**
     * Mirror of favouriteQuestion: success restores the follow label, and failure only shows a
     * toast.
     */
    private void cancelFavouriteQuestion(TextView textView,String eventId) {
        QuestionProxy.getInstance(this).cancelFavouriteQuestion(eventId, new QuestionProxy.QuestionProxyCallback() {
            @Override
            public void onSuccess() {
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        textView.setText("关注");
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(ReportDetailActivity.this, "取消关注失败！");

                    }
                });
            }
        });
    }

    /**
     * Asks the server for this event's ratings, then shows either the saved ratings or the input
     * form. It runs from initData and again after a successful addEvaluate.
     */
    private void getEvaluateList() {
        QuestionProxy.getInstance(ReportDetailActivity.this).getEvaluateList(mQuestionThreadModel.getEventId(), new QuestionProxy.EvaluateQuestionCallback() {
            @Override
            public void onSuccess(final List<QuestionEvaluateModel> list) {
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // At least two entries are needed because initSelfCommentIndicatorLayout
                        // reads indexes 0 and 1. With fewer, including an empty or null list, the
                        // user is treated as not having rated yet.
                        if (!CollectionUtil.isEmpty(list) && list.size() >= 2) {
                            //显示自评
                            llSatisfactionLayout.setVisibility(View.VISIBLE);
                            rlCommentLayout.setVisibility(View.GONE);
                            initSelfCommentIndicatorLayout(list);
                        } else {
                            //尚未评价，显示自评输入
                            llSatisfactionLayout.setVisibility(View.GONE);
                            rlCommentLayout.setVisibility(View.VISIBLE);
                            initSelfCommentLayout();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                // On failure neither section's visibility is changed, so both keep whatever state
                // the layout and initData left.
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {

                    }
                });
            }
        });
    }


    /**
     * The listeners only mirror each bar into its score text. The ratings themselves are read from
     * the bars when addEvaluate runs. Calling this again just replaces the listeners.
     */
    void initSelfCommentLayout() {
        rbQuality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating float is passed as a string into the grade_format resource, so 3.5
                // stars appears as 3.5 inside that format.
                tvScoreQuality.setText(String.format(ReportDetailActivity.this.getString(R.string.grade_format), "" + rating));
            }
        });
        rbEfficiency.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvScoreEfficiency.setText(String.format(ReportDetailActivity.this.getString(R.string.grade_format), "" + rating));
            }
        });
    }

    //效率列表在前 先效率 再质量
    void initSelfCommentIndicatorLayout(List<QuestionEvaluateModel> list) {
        // Positions are fixed: entry 0 is the efficiency rating and carries the written comment,
        // and entry 1 is the quality rating.
        QuestionEvaluateModel effectModel = list.get(0), qualityModel = list.get(1);
        // An empty comment hides the satisfaction text, and otherwise the text is filled. Nothing
        // here makes a hidden view visible again.
        if (TextUtils.isEmpty(effectModel.getContent())) {
            tvSatisfaction.setVisibility(View.GONE);
        } else {
            tvSatisfaction.setText(effectModel.getContent());
        }
        // Stored levels are on twice the star scale, so they are halved for display. For example,
        // a level of "8" becomes 4.0 in the text and 4 stars on the bar. A level that does not
        // parse as a number throws here.
        Double effect = Double.parseDouble(effectModel.getLevel());
        tvScoreEfficiencyIndicator.setText(String.format(getString(R.string.grade_format), "" + effect / 2));
        rbEfficiencyIndicator.setRating((float) (effect / 2));
        Double quality = Double.parseDouble(qualityModel.getLevel());
        tvScoreQualityIndicator.setText(String.format(getString(R.string.grade_format), "" + quality / 2));
        rbQualityIndicator.setRating((float) (quality / 2));
    }

    /**
     * Submits the form's comment and both ratings in one request. On success it reloads the
     * ratings, which swaps the form for the read-only indicators.
     */
    private void addEvaluate() {
        String content = etComment.getText().toString().trim();
        // Star ratings are doubled to match the stored scale that initSelfCommentIndicatorLayout
        // halves. For example, 4 efficiency stars and 3 quality stars give "8.0,6.0".
        String grade = rbEfficiency.getRating() * 2 + "," + rbQuality.getRating() * 2;
        // The types line up with the grade list by position: 1 goes with the efficiency value and
        // 2 with the quality value. This matches the order the indicator layout expects when
        // reading entries 0 and 1.
        String type = "1,2";
        QuestionProxy.getInstance(this).addEvaluate(mQuestionThreadModel.getEventId(), content, grade, type, new QuestionProxy.QuestionProxyCallback() {
            @Override
            public void onSuccess() {
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(ReportDetailActivity.this, "评价成功！");
                        getEvaluateList();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                UIThreadUtil.runOnUiThread(ReportDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(ReportDetailActivity.this, "评价失败！");
                    }
                });
            }
        });
    }

    /**
     * Builds up to two rows of thumbnails into llPics, three per row or two per row when there are
     * exactly four. Tapping a thumbnail opens the gallery at that picture.
     */
    private void addPics(String str) {
        int paddingLeft = QMUIDisplayHelper.dp2px(this, 25);
        int space = QMUIDisplayHelper.dp2px(this, 14);
        int selfSpace = QMUIDisplayHelper.dp2px(this, 10);
        // Three tiles fit in the screen width minus the left and right padding and two gaps. On a
        // 1080 px screen at density 3 this is (1080 - 150 - 84) / 3 = 282 px wide, and 225 px tall
        // from the 0.8 ratio below.
        int width = (QMUIDisplayHelper.getScreenWidth(this) - paddingLeft * 2 - space * 2) / 3;
        llPics.setVisibility(View.VISIBLE);
        // Old thumbnails are removed so that calling this again does not stack a second grid.
        llPics.removeAllViews();
        // String.split drops trailing empty entries but keeps leading and inner ones. Those are
        // skipped in the loop while still taking up an index.
        String pics[] = str.split(",");
        // One model holding the full path array is shared by every thumbnail's listener. Each tap
        // sets its position just before the gallery is opened.
        final ImageModel imageModel = new ImageModel();
        imageModel.setImageList(pics);
        LinearLayout layoutUp = new LinearLayout(this), layoutDown = new LinearLayout(this);
        LinearLayout.LayoutParams picGroup = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams picGroup1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With more than three pictures the gap below the grid goes on the second row. Otherwise
        // the single row gets both the top and the bottom margin.
        if (pics.length > 3) {
            picGroup.topMargin = selfSpace;
            picGroup1.topMargin = selfSpace;
            picGroup1.bottomMargin = selfSpace;
        } else {
            picGroup.topMargin = selfSpace;
            picGroup.bottomMargin = selfSpace;
        }
        layoutUp.setLayoutParams(picGroup);
        layoutDown.setLayoutParams(picGroup1);
        for (int i = 0; i < pics.length; i++) {
            String tt = pics[i];
            // Skipping keeps i unchanged for later entries, so tags and row placement still follow
            // positions in the original array.
            if (TextUtils.isEmpty(tt)) {
                continue;
            }
            // Each path is relative and is prefixed with the configured city image base URL.
            final String file = CityConfig.getCityImagelUrl() + tt;
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            LinearLayout.LayoutParams picParas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            picParas.width = width;
            picParas.height = (int) (width * 0.8);
            //每行最后一张不加右边距
            if (pics.length == 4 ? i % 2 == 0 : i != 2 && i != 5) {
                picParas.rightMargin = space;
            }
            // The item is inflated without a parent, so the size set in picParas is applied
            // explicitly right after.
            View itemView = inflater.inflate(R.layout.item_pic, null);
            itemView.setLayoutParams(picParas);
            ImageView p = itemView.findViewById(R.id.iv_pic);
            Glide.with(this).load(file).placeholder(R.drawable.ic_question_place_holder).into(p);
            // The tag stores the array index, which becomes the gallery start position. It stays
            // aligned with imageModel's list because both come from the same pics array.
            p.setTag(i);
            //点击大图
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageModel.setPosition((int) v.getTag());
                    JumpUtil.toSpecActivity(ReportDetailActivity.this, ImageGalleryActivity.class, imageModel);
                }
            });
            // Exactly four pictures are split two and two. The continue skips the three-per-row
            // placement below.
            if (pics.length == 4) {
                if (i < 2) {
                    layoutUp.addView(itemView);
                } else {
                    layoutDown.addView(itemView);
                }
                continue;
            }
            // Indexes 0 to 2 fill the first row and everything after goes to the second row. With
            // more than six pictures the second row therefore holds more than three tiles.
            if (i <= 2) {
                layoutUp.addView(itemView);
            } else {
                layoutDown.addView(itemView);
            }
        }
        llPics.addView(layoutUp);
        // The second row is attached only when it can hold pictures, so three or fewer leave it
        // out.
        if (pics.length > 3) {
            llPics.addView(layoutDown);
        }
    }

    @Override
    protected String statisticalPageCode() {
        // Both statistics hooks return null for this page, so it supplies no page code or page
        // name to BaseActivity.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
