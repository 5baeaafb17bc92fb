/*
 * Shows a focusable, full-width popup with a balance line and a grid of ShangDataInfo items, each
 * with an image, a name and a price. The constructor inflates the layout and takes the item list
 * from the given ShangInfo. It then wires up the grid adapter, the caller's item click listener
 * and a touch handler that dismisses the popup. The optional OnBaseOperationListener is read only
 * when the earn text is tapped.
 */
package com.branovia.m.toefl.broadcast;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.OnBaseOperationListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ShangPopupWindow extends PopupWindow {

	private View mMenuView;
	private OnBaseOperationListener onBaseOperationListener;
	private TextView tv_earn;
	private Context context;
	private ArrayList<ShangDataInfo> arraylist;
	private GridView gridview;
	private LayoutInflater inflater;

	/**
	 * shanginfo must be non-null, since its list and balance are read here. Grid item clicks go
	 * wholly to itemsOnClick, and the popup does not dismiss itself on a grid tap.
	 */
	public ShangPopupWindow(Context context,ShangInfo shanginfo ,AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shangpopupwindow, null);
		// The adapter reads this same list object on every call, so it shares the list that
		// shanginfo returned.
		arraylist=shanginfo.getShangdataarraylist();
		
		gridview=(GridView) mMenuView.findViewById(R.id.shangpopupwindow_gv);
		TextView tv_gxb_balance=(TextView) mMenuView.findViewById(R.id.shangpopupwindow_tv_gxb_balance);
		tv_earn=(TextView) mMenuView.findViewById(R.id.shangpopupwindow_tv_earn);
		tv_gxb_balance.setText("我的贵学币:"+shanginfo.getGxb_balance());
		// 设置弹出窗体的View 
		this.setContentView(mMenuView); 
		// 设置弹出窗体的宽 
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
		// 设置弹出窗体的高 
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
		// 设置弹出窗体可点击 
		this.setFocusable(true);
		// 设置弹出窗体动画效果 
		this.setAnimationStyle(R.style.AnimFade);
		// 实例化一个透明的ColorDrawable 
		ColorDrawable dw = new ColorDrawable(9000);
		// 设置弹出窗体的背景 
		this.setBackgroundDrawable(dw);
		gridview.setAdapter(new mygridview());
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框 
		mMenuView.setOnTouchListener(new View.OnTouchListener() { 
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				// The top edge of the inner layout marks where the content starts, and an
				// ACTION_UP above it dismisses the popup. For example, with that top at 400 px, a
				// release at y 250 dismisses and a release at y 500 does not.
				int height = mMenuView.findViewById(R.id.changetheavataraty_ll).getTop(); 
				int y=(int) event.getY(); 
				if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					if (y<height) 
					{ 
						dismiss(); 
					} 
				} 
				// Consumes every touch on the root view, including down and move events, so none
				// of them pass through.
				return true; 
			} 
		});
		gridview.setOnItemClickListener(itemsOnClick);
		tv_earn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before notifying the listener, and with no listener set the tap only
				// closes the popup.
				dismiss();
				if (onBaseOperationListener!=null) {
					onBaseOperationListener.onBaseOperationListener();
				}
			}
		});
	}

	/**
	 * Adapter over arraylist, where each position is the list index and also serves as the item
	 * id.
	 */
	private class mygridview extends BaseAdapter{

		@Override
		public int getCount() {
			return arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			viewHolder viewHolder;
			// Reuses a recycled row's holder from its tag, so findViewById runs only when a row is
			// first inflated.
			if(convertView==null){
				viewHolder=new viewHolder();
				convertView=inflater.inflate(R.layout.shangpopupwindowadapter, null);
				viewHolder.iv=(ImageView) convertView.findViewById(R.id.shangpopupwindow_iv);
				viewHolder.tv_name=(TextView) convertView.findViewById(R.id.shangpopupwindow_tv);
				viewHolder.tv_guibi=(TextView) convertView.findViewById(R.id.shangpopupwindow_tv_guibi);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(viewHolder)convertView.getTag(); 
			}
			// The options are rebuilt on every bind; the placeholder shows while the image loads,
			// and the image is cached in memory and on disk.
			DisplayImageOptions options= new DisplayImageOptions.Builder()
			.cacheInMemory(true)   
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageOnLoading(R.drawable.broadcast_loding_imag).build();
			ImageLoader.getInstance().displayImage(arraylist.get(position).getLimage(),
				    viewHolder.iv,options);
			viewHolder.tv_name.setText(arraylist.get(position).getName());
			// The price text is the raw price value with the currency suffix appended.
			viewHolder.tv_guibi.setText(arraylist.get(position).getGxm_price()+"贵学币");
			return convertView;
		}
		class viewHolder{
			ImageView iv;
			TextView tv_name,tv_guibi;
		}
		
	}
	/**
	 * Can be set at any time before the earn text is tapped, because the click handler reads the
	 * field only at click time.
	 */
	public void setOnBaseOperationListener(OnBaseOperationListener onBaseOperationListener) {
		this.onBaseOperationListener=onBaseOperationListener;
	}
}
