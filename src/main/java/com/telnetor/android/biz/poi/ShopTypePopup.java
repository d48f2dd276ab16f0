/*
 * A bottom popup window that offers one wheel of eight fixed shop types, with the first one
 * preselected. The constructor inflates the picker layout and wires the caller's listener to the
 * submit button only. It then puts the layout inside a ViewFlipper, which becomes the window
 * content, and flipping starts each time the popup is shown. As the wheel turns,
 * ShopTypeWheelListener copies the item text into selectedType, which callers read through
 * getSelectedType.
 */
package com.telnetor.android.biz.poi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnetor.android.R;
import com.telnetor.android.biz.my.widget.ArrayWheelAdapter;
import com.telnetor.android.biz.my.widget.WheelView;
import com.telnetor.android.util.Logger;

public class ShopTypePopup extends PopupWindow {
	private Activity activity;
	private View pickerView;
	private ViewFlipper flipper;

	private Button submitButton, cancelButton;
	private int padding = 80, visibleCount = 5, textSize = 14;
	//滚轮公共View
	private WheelView wheelView;

	/**
	 * The caller's listener is attached only to submit; cancel gets no handler here.
	 */
	View.OnClickListener clickListener;
	ShopTypeAdapter adapter;
	/**
	 * Holds the type text, not an index, and is updated by the wheel listener.
	 */
	String selectedType;
	public ShopTypePopup(Activity activity, View.OnClickListener clickListener) {
		super(activity);
		this.activity = activity;
		this.clickListener = clickListener;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pickerView = inflater.inflate(R.layout.bottom_shop_type_layout, null);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flipper = new ViewFlipper(activity);
		flipper.setLayoutParams(lp);

		
		wheelView = (WheelView) pickerView.findViewById(R.id.year);
		submitButton = (Button) pickerView.findViewById(R.id.submit);
		cancelButton = (Button) pickerView.findViewById(R.id.cancel);
		
		Logger.info("======clickListener==="+clickListener);
		// A null listener leaves submit without a handler.
		if (clickListener != null) {
			submitButton.setOnClickListener(clickListener);
		}
		
		ShopTypeWheelListener wheelListener = new ShopTypeWheelListener(this);
		String[] shopTypes = new String[]{"玩乐","酒店","美食","购物","景点","机构","展览演出","教育培训"};
		// Preset so that getSelectedType returns a type even before any wheel change event.
		selectedType = shopTypes[0];
		adapter = new ShopTypeAdapter(activity,shopTypes);
		
		wheelView.setViewAdapter(adapter);
		wheelView.addChangingListener(wheelListener);
		flipper.addView(pickerView);
		flipper.setFlipInterval(6000000);
		/* 设置弹出窗体的内容 */
		this.setContentView(flipper);
		/* 设置弹出窗体的宽 */
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		/* 设置弹出窗体的高 */
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		/* 设置弹出窗体可点击 */
		this.setFocusable(true);

		this.setBackgroundDrawable(new ColorDrawable(0x0000000));

		/* 刷新状态 */
		this.update();
		
	}
	
	public String getSelectedType(){
		return selectedType;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Flipping starts only once the window is on screen.
		flipper.startFlipping();
	}
	
	/**
	 * Wheel adapter over the type array that draws items at size 20, sans-serif, in the app's
	 * follow colour. The size is set both on the adapter and on each configured TextView.
	 */
	class ShopTypeAdapter extends ArrayWheelAdapter<String> {
		int position;
		public ShopTypeAdapter(Context context, String[] items) {
			super(context, items);
			setTextSize(20);
			 setTextColor( activity.getResources().getColor(R.color.index_travel_follow_color)); 
		}
		
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTextSize(20);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			// position records the last index whose text was requested, which can be any index the
			// wheel draws, not only the selected one.
			position=index;
			return super.getItemText(index);
		}
		
	}

}
