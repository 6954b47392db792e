/*
 * Shows a list of payment methods in which at most one row is ticked. setData stores the list and
 * sizes an array that maps each row position to the check icon of the view last bound to it.
 * getView keeps that array current as views are recycled. A row click ticks its own icon, uses the
 * array to untick the previous row, and records the choice in currentItem, which isCanPay and
 * getCurrentItem read.
 */
package com.zalneno.dc_pay.ui.cashier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dc_pay.ui.cashier.model.PaywayModel;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

/**
 * 
 * @br Description: 支付方式的ListView的adapter
 */

public class PaywayAdapter extends BaseAdapter {

	private static final String PATTERN = "推荐有%s的人使用";
	private List<PaywayModel> payways;

	Context context;

	/**
	 * Position of the chosen row, or -1 when none is chosen. It starts at 0, so the first row
	 * shows as ticked until the user clicks.
	 */
	private int currentItem;

	/**
	 * Check icon of each row, indexed by position. A slot is filled each time a view is bound to
	 * that row. It is used to clear the old row's check when another row is picked.
	 */
	private ImageView[] imageViews;
	
	private final int id_pay_icon;
	private final int id_pay_name;
	private final int id_pay_description;
	private final int id_pay_check;

	/**
	 * Looks up the four row view ids by name once, so each getView call can reuse them.
	 */
	public PaywayAdapter(Context context) {
		this.context = context;
		
		id_pay_icon = ResUtil.getResofR(context).getId("pay_icon");
		id_pay_name = ResUtil.getResofR(context).getId("pay_name");
		id_pay_description = ResUtil.getResofR(context).getId("pay_description");
		id_pay_check = ResUtil.getResofR(context).getId("pay_check");
	}

	/**
	 * Needs isCanPay to be true, because with currentItem at -1 the list lookup throws.
	 */
	public PaywayModel getCurrentItem() {
		return payways.get(currentItem);
	}

	public boolean isCanPay() {
		return currentItem >= 0;
	}

	public int getCount() {
		return payways == null ? 0 : payways.size();
	}

	public Object getItem(int position) {
		return payways.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setData(List<PaywayModel> paywayModels) {
		this.payways = paywayModels;
		
		imageViews = new ImageView[getCount()];
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			view = View.inflate(context, ResUtil.getResofR(context).getLayout("pay_style_adapter_view"), null);
			
			holder.pay_icon = ((ImageView) view.findViewById(id_pay_icon));
			holder.pay_name = ((TextView) view.findViewById(id_pay_name));
			holder.pay_description = ((TextView) view.findViewById(id_pay_description));
			holder.pay_description.setOnClickListener(null);
			holder.pay_check = (ImageView) view.findViewById(id_pay_check);
			
			view.setClickable(true);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// holder.position is read at click time, so a recycled view acts for the row
					// it now shows. Clicking the row that is already chosen unticks it and leaves
					// nothing chosen.
					if(currentItem == holder.position){
						holder.pay_check.setImageResource(ResUtil.getResofR(context).getDrawable("pay_agreed_unchecked"));
						currentItem = -1;
					} else {
						holder.pay_check.setImageResource(ResUtil.getResofR(context).getDrawable("pay_agreed_ckecked"));
						
						if(currentItem != -1){
							if(imageViews[currentItem] != null){
								imageViews[currentItem].setImageResource(ResUtil.getResofR(context).getDrawable("pay_agreed_unchecked"));
							}
						}
						
						currentItem = holder.position;
					}
				}
			});

			holder.position = position;
			
			view.setTag(holder);
		} else {
			//使用缓存convertView
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Before a recycled view is rebound, the slot of the row it used to show is cleared, but
		// only if that slot still holds this view's icon. Otherwise a later click would untick an
		// icon now drawn for another row. The length check covers a view kept from a longer
		// earlier list.
		if (holder.position < imageViews.length && imageViews[holder.position] == holder.pay_check) {
			imageViews[holder.position] = null;
		}
		holder.position = position;
		imageViews[position] = holder.pay_check;
		
		// 设置选择图片状态  
		if (currentItem == position) {
			holder.pay_check.setImageResource(ResUtil.getResofR(context).getDrawable("pay_agreed_ckecked"));
		} else {
			holder.pay_check.setImageResource(ResUtil.getResofR(context).getDrawable("pay_agreed_unchecked"));
		}

		PaywayModel pojo = payways.get(position);
		// 设置支付方式图标  
		holder.pay_icon.setImageResource(pojo.getImageUrl());
		// 设置支付方式名称
		String payName = getPayChannelName(pojo.getPay_channel());
		holder.pay_name.setText(payName);
		// 设置描述文字
		if(payName != null && !payName.isEmpty()){
			if(payName.contains("微信")){
				payName = "支持微信客户端";
			} else if(payName.contains("支付宝")){
				payName = "支持支付宝客户端或网页版";
			}
		}
		holder.pay_description.setText(payName);

		return view;
	}

	/**
	 * Maps alipay, wechatpay and chinapay to display names and anything else to a fallback name; a
	 * null channel throws.
	 */
	static String getPayChannelName(String payChannel){
		String payName = "未知";
		if(payChannel.equals("alipay")){
			payName = "支付宝支付";
		} else if(payChannel.equals("wechatpay")){
			payName = "微信支付";
		} else if(payChannel.equals("chinapay")){
			payName = "银联";
		}
		return payName;
	}
	
	private static final class ViewHolder {
		ImageView pay_icon;
		TextView pay_name;
		TextView pay_description;
		ImageView pay_check;
		int position;
	}

}
