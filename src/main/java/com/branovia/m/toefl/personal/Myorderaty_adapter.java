/*
 * Lists orders and shows each one's number, price, product name, creation time and a coloured
 * status label. Orders whose status is "wait" also show a pay button, which opens
 * WXPayEntryActivity with that order's payurl. Rows reuse recycled views through a ViewHolder
 * stored as the view tag. replaceData refills the list in place and then redraws.
 */
package com.branovia.m.toefl.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

public class Myorderaty_adapter extends BaseAdapter{
	private ArrayList<MyOrderInfo> arraylist;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The list is held by reference, and replaceData later clears and refills this same object.
	 */
	public Myorderaty_adapter(ArrayList<MyOrderInfo> arraylist,Context context){
		this.arraylist=arraylist;
		inflater=LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}
	public void replaceData(ArrayList<MyOrderInfo> arraylist){
		// replace the adapter's data with the given list
		if(this.arraylist!=arraylist){
			// The identity check above is what makes this safe: if the caller passed the adapter's
			// own list, clearing it first would also empty the source, and nothing would be copied
			// back.
			this.arraylist.clear();
			this.arraylist.addAll(arraylist);
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A view is inflated only when none is recycled. Its child views are looked up once and
		// kept in the tag for later binds.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.myorderaty_adapter, null);
			viewHolder.bt_payment=(Button) convertView.findViewById(R.id.myorder_adapter_bt_payment);
			viewHolder.tv_ordernmu=(TextView) convertView.findViewById(R.id.myorder_adapter_ordernum);
			viewHolder.tv_price=(TextView) convertView.findViewById(R.id.myorder_adapter_price);
			viewHolder.tv_state=(TextView) convertView.findViewById(R.id.myorder_adapter_state);
			viewHolder.tv_time=(TextView) convertView.findViewById(R.id.myorder_adapter_time);
			viewHolder.tv_title=(TextView) convertView.findViewById(R.id.myorder_adapter_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Only "wait", "succ", "close" and "refund" are handled. Any other status leaves the state
		// text, colour and button as the recycled view last had them.
		String status=arraylist.get(position).getStatus();
		if(status.equals("wait")){
			viewHolder.tv_state.setText("待支付");
			if(viewHolder.bt_payment.getVisibility()==View.GONE){
				viewHolder.bt_payment.setVisibility(View.VISIBLE);
			}
			// The row index is stored on the button so the shared click handler can find the
			// order. It is rewritten on every bind because recycled buttons move between rows.
			viewHolder.bt_payment.setTag(position);
			viewHolder.bt_payment.setOnClickListener(new mybuttonclick());
			viewHolder.tv_state.setTextColor(Color.parseColor("#ff6c39"));
		}else if(status.equals("succ")){
			viewHolder.tv_state.setText("已支付");
			// The pay button is hidden for every handled status except "wait", so a recycled row
			// from a waiting order does not carry its button over.
			if(viewHolder.bt_payment.getVisibility()==View.VISIBLE){
				viewHolder.bt_payment.setVisibility(View.GONE);
			}
			viewHolder.tv_state.setTextColor(Color.parseColor("#23c97d"));
		}else if(status.equals("close")){
			viewHolder.tv_state.setText("已关闭");
			if(viewHolder.bt_payment.getVisibility()==View.VISIBLE){
				viewHolder.bt_payment.setVisibility(View.GONE);
			}
			viewHolder.tv_state.setTextColor(Color.parseColor("#b6b6b6"));
		}else if(status.equals("refund")){
			viewHolder.tv_state.setText("已退款");
			if(viewHolder.bt_payment.getVisibility()==View.VISIBLE){
				viewHolder.bt_payment.setVisibility(View.GONE);
			}
			viewHolder.tv_state.setTextColor(Color.parseColor("#b6b6b6"));
		}
		
		viewHolder.tv_ordernmu.setText("订单号 : "+arraylist.get(position).getId());
		viewHolder.tv_price.setText("价格 : "+arraylist.get(position).getPrice());
		viewHolder.tv_title.setText(arraylist.get(position).getProduct_name());
		viewHolder.tv_time.setText("创建时间 : "+arraylist.get(position).getTime());
		return convertView;
	}
	class ViewHolder{
		TextView tv_state,tv_title,tv_price,tv_ordernmu,tv_time;
		Button bt_payment;

	}
	/**
	 * Reads the row index from the button tag and starts the payment screen with that order's
	 * payurl and a "boolean" extra set to true.
	 */
	private class mybuttonclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int position=(Integer) v.getTag();
			Intent intent=new Intent(context, WXPayEntryActivity.class);
			intent.putExtra("payurl", arraylist.get(position).getPayurl());
			intent.putExtra("boolean", true);
			context.startActivity(intent);
		}
		
	}

}
