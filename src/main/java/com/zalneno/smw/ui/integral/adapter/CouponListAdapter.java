/*
 * Lists coupons, each row showing name, service, validity, discount, minimum, rule text and point
 * price, with arrows that expand or collapse the rule area. A row's action area takes one of two
 * paths chosen by the coupon number. With no number, it opens a confirm dialog whose OK calls
 * ShoppingProxy.payCommodity and then shows a success dialog that can open MyExchangeFragement.
 * With a number, it opens WebViewActivity at the coupon's service URL. The exchange callbacks and
 * the fragment transaction cast mContext to FragmentActivity and BaseActivity, so the adapter
 * needs such an activity as its context.
 */
package com.zalneno.smw.ui.integral.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingPayCommodityModel;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingPayResultModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.ShoppingProxy;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.ui.integral.fragement.MyExchangeFragement;
import com.zalneno.smw.ui.integral.model.CouponModel;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	private List<CouponModel> mlist;
	private Context mContext;
	private Handler refreshHandler;

	public CouponListAdapter(Context mContext, List<CouponModel> mlist,
			Handler refreshHandler) {
		super();
		this.mContext = mContext;
		this.mlist = mlist;
		this.refreshHandler = refreshHandler;
	}

	@Override
	public int getCount() {
		// A null list is treated as zero rows, so the list view asks for no positions.
		if (mlist == null) {
			return 0;
		}
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call rather than taken from convertView. The holder
		// built from it wires its arrow listeners to this position's coupon.
		final CouponModel item = mlist.get(position);
		ViewHolder holder;
		convertView = View.inflate(mContext, ResUtil.getResofR(mContext)
				.getLayout("coupon_list_item"), null);
		holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.cpName = (TextView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("cpName"));
			holder.cpServiceName = (TextView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("cpServiceName"));
			holder.cpExpiryDate = (TextView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("cpExpiryDate"));
			holder.cpDiscount = (TextView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("cpDiscount"));
			holder.cpMinimumText = (TextView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("cpMinimumText"));
			holder.cpRule = (TextView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("cpRule"));
			// 兑换所需积分
			holder.price = (TextView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("price"));
			holder.integral_up = (ImageView) convertView.findViewById(ResUtil
					.getResofR(mContext).getId("integral_up"));
			holder.integral_down = (ImageView) convertView
					.findViewById(ResUtil.getResofR(mContext).getId(
							"integral_down"));
			holder.uplinear = (RelativeLayout) convertView
					.findViewById(ResUtil.getResofR(mContext).getId("upLinear"));
			holder.downlinear = (RelativeLayout) convertView
					.findViewById(ResUtil.getResofR(mContext).getId(
							"downLinear"));
			holder.rlExchange = (RelativeLayout) convertView
					.findViewById(ResUtil.getResofR(mContext)
							.getId("rlExchange"));

			holder.rlBtnExchange = (RelativeLayout) convertView
					.findViewById(ResUtil.getResofR(mContext).getId(
							"rlBtnExchange"));
			holder.tvConsumeCoupon = (TextView) convertView
					.findViewById(ResUtil.getResofR(mContext).getId(
							"tvConsumeCoupon"));
			// Both arrows share one listener class, which tells them apart by comparing the
			// clicked view with the holder's fields.
			holder.integral_up.setOnClickListener(new ShowOnClickListener(item,
					holder));

			holder.integral_down.setOnClickListener(new ShowOnClickListener(
					item, holder));
			convertView.setTag(holder);
		}
		if (item != null) {
			holder.cpName.setText(item.getCpName());
			holder.cpServiceName.setText(item.getCpServiceName());
			// With no start date the validity line is blanked; otherwise it reads the prefix, the
			// start, a dash and the end.
			if (item.getCpExpiryDateStart() == null) {
				holder.cpExpiryDate.setText("");
			} else {
				holder.cpExpiryDate.setText("有效期"
						+ item.getCpExpiryDateStart() + "—"
						+ item.getCpExpiryDateEnd());
			}
			holder.cpMinimumText.setText(item.getCpMinimumText());
			holder.cpDiscount.setText(item.getCpDiscount());
			holder.cpRule.setText(item.getCpRule());
			try {
				holder.price.setText(item.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// An empty or null coupon number shows the exchange button and routes taps on the whole
		// rlExchange area to the confirm dialog. Any other number shows the use label and routes
		// taps to the coupon's service page.
		if (TextUtils.isEmpty(item.getCpNum())) {
			holder.rlBtnExchange.setVisibility(View.VISIBLE);
			holder.tvConsumeCoupon.setVisibility(View.GONE);
			holder.rlExchange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showExchangeDialog(item);
				}
			});
		} else {
			holder.rlBtnExchange.setVisibility(View.GONE);
			holder.tvConsumeCoupon.setVisibility(View.VISIBLE);
			holder.rlExchange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					consumeCoupon(item);
				}
			});

		}

		return convertView;
	}

	/**
	 * Expands or collapses one row's rule area. It keeps the coupon only for the null check, which
	 * ignores taps on rows that have none.
	 */
	private class ShowOnClickListener implements View.OnClickListener {
		private CouponModel item = null;
		ViewHolder holder;

		public ShowOnClickListener(CouponModel item, ViewHolder holder) {
			this.item = item;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			if (item == null) {
				return;
			}
			if (v == holder.integral_down) {
				holder.downlinear.setVisibility(View.VISIBLE);
				holder.uplinear.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.downlinear
						.getLayoutParams();
				int paddingLeft = QMUIDisplayHelper.dp2px(mContext, 10);
				int paddingBottom = QMUIDisplayHelper.dp2px(mContext, 10);
				int linearMargin = QMUIDisplayHelper.dp2px(mContext, 20);
				int lineNum = (holder.cpRule.getLineCount());
				int lineHeight = holder.cpRule.getLineHeight();
				// The expanded height is 10 dp + 10 dp + rule lines × line height + 20 dp. Example
				// at density 2 with 3 lines of 40 px: 20 + 20 + 120 + 40 = 200 px. getLineCount
				// reads the rule text's current layout and returns 0 before its first layout.
				params.height = paddingBottom + paddingLeft + (lineNum)
						* lineHeight + linearMargin;
			} else if (v == holder.integral_up) {

				holder.downlinear.setVisibility(View.GONE);
				holder.uplinear.setVisibility(View.VISIBLE);

			}
		}

	}

	/**
	 * Cached child views of one row. Its private fields are still reachable from the adapter
	 * because it is an inner class.
	 */
	public class ViewHolder {
		public RelativeLayout uplinear;
		public RelativeLayout downlinear;
		public ImageView integral_up;
		public ImageView integral_down;
		public RelativeLayout rlExchange;// 兑换按钮
		public RelativeLayout rlBtnExchange;
		public TextView tvConsumeCoupon;// 使用
		private TextView cpName;
		private TextView cpServiceName;
		private TextView cpExpiryDate;
		private TextView cpDiscount;
		private TextView cpMinimumText;
		private TextView cpRule;
		// 兑换所需积分
		public TextView price;
	}

	void showExchangeDialog(final CouponModel couponModel) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.dialog_exchange);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);

		String msg = String.format(
				mContext.getString(R.string.exchange_hint_format),
				couponModel.getPrice());
		// The price is placed into the hint format, then the characters from length − 2 − price
		// length up to length − 2 are coloured. Example: a 20-character message with price "500"
		// colours positions 15 to 18. This lands on the price only when the format puts it just
		// before its last two characters.
		int spanStart = msg.length() - 2 - couponModel.getPrice().length();
		int spanEnd = msg.length() - 2;
		ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext
				.getResources().getColor(R.color.login_bg_normal));
		SpannableString spStr = new SpannableString(msg);
		spStr.setSpan(redSpan, spanStart, spanEnd,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

		tvMessage.setText(spStr);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, then the exchange starts; its outcome appears
				// later as a new dialog or a toast.
				dialog.dismiss();
				exchange(couponModel);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Utils.setDialogWidth(mContext, dialog, 0.85);
		dialog.show();
	}

	private void exchange(CouponModel couponModel) {
		List<ShoppingPayCommodityModel> commodityModels = new ArrayList<ShoppingPayCommodityModel>();
		// Builds a one-line order holding this coupon's commodity id with quantity "1".
		ShoppingPayCommodityModel spcm = new ShoppingPayCommodityModel();
		spcm.setCommodityId(couponModel.getCommodityId());
		spcm.setCommodityNum("1");
		commodityModels.add(spcm);
		ShoppingProxy.getInstance(mContext).payCommodity(null,
				commodityModels, new ShoppingProxy.ShoppingPayCallback() {
					@Override
					public void onSuccess(ShoppingPayResultModel result) {
						// Both outcomes go through UIThreadUtil onto the UI thread before showing
						// a dialog or toast. The cast requires mContext to be a FragmentActivity.
						UIThreadUtil.runOnUiThread((FragmentActivity) mContext,
								new UIThreadUtil.CallBack() {
									@Override
									public void runOnUiThread() {
										showExchangeSuccessDialog();
									}
								});
					}

					@Override
					public void onFailed(int failCode) {
						UIThreadUtil.runOnUiThread((FragmentActivity) mContext,
								new UIThreadUtil.CallBack() {
									@Override
									public void runOnUiThread() {
										Utils.showToast(mContext, "兑换失败！");

									}
								});
					}
				});
	}

	void showExchangeSuccessDialog() {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.dialog_exchange);
		// Reuses the confirm dialog's layout and replaces its icon, title, message and both button
		// labels. The icon is looked up by android.R.id.icon, so the layout must carry that id.
		ImageView icon = (ImageView) dialog.findViewById(android.R.id.icon);
		icon.setBackgroundResource(R.drawable.icon_gift);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		tvTitle.setText("兑换成功");

		TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
		tvMessage.setText("请至首页-停车缴费查看使用");

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setText("查看优惠券");

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setText("确定");

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MyExchangeFragement myExchangeFragement = new MyExchangeFragement();
				FragmentTransaction transaction = ((BaseActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				// Swaps MyExchangeFragement into fragment_container and records the step under
				// "IntegralControl", so Back undoes the swap. commitAllowingStateLoss lets the
				// commit proceed even after the activity has saved its state, and the transaction
				// is lost if that state is later restored.
				transaction.addToBackStack("IntegralControl");
				transaction.replace(
						ResUtil.getResofR(mContext).getId("fragment_container"),
						myExchangeFragement);
				transaction.commitAllowingStateLoss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Utils.setDialogWidth(mContext, dialog, 0.85);
		dialog.show();

	}

	private void consumeCoupon(CouponModel couponModel) {
		// Passes the coupon's service URL and service name as the url and title extras, plus three
		// display flags that WebViewActivity reads.
		Intent intent = new Intent(mContext, WebViewActivity.class);
		String url = couponModel.getServiceUrl();
		intent.putExtra("url", url);
		intent.putExtra("title", couponModel.getCpServiceName());
		intent.putExtra("is_hide_right", true);
		intent.putExtra("display_top_bar", false);
		intent.putExtra("is_hide_collect", true);
		mContext.startActivity(intent);
	}
}
