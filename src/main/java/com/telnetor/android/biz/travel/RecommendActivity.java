/*
 * Lets the user pick dish names for a shop in a grid and hands the chosen list back as the "foods"
 * result. The grid items start as a copy of the incoming selection with a "+" entry appended;
 * DishsAdapter draws that last cell as an add icon and every other cell as a name button, selected
 * when selectedFoods contains it. A recommended-dishes request is posted for shopId, and one click
 * listener is attached to the back button, the confirm button and the input dialog.
 * confirmSelection returns selectedFoods, never the grid items.
 */
package com.telnetor.android.biz.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.dialog.InputDialog;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 推荐 选择 美食
 */
public class RecommendActivity extends BaseActivity {

	/**
	 * Sent with the recommended-dishes request; taken from the shopId parameter of the launch.
	 */
	private String shopId;
	
	private GridView gridView;

	//数据源
	DishsAdapter dishesAdapter ;

	/**
	 * Backs the grid; its last element must stay the "+" entry, since DishsAdapter treats the last
	 * position as the add cell.
	 */
	ArrayList<String> items = new ArrayList<String>();
	
	//保存从上一个界面传递过来的值
	ArrayList<String> selectedFoods = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_layout);

		shopId =  getStringParameter("shopId");

		selectedFoods = (ArrayList<String>) getIntent().getStringArrayListExtra("foods");
		// getStringArrayListExtra returns null when the caller sent no foods, so an empty list is
		// used instead.
		if(selectedFoods == null){
			selectedFoods = new ArrayList<String>();
		}
		// clone gives items its own list, so appending "+" leaves selectedFoods unchanged:
		// ["a","b"] becomes items ["a","b","+"].
		items = (ArrayList<String>) selectedFoods.clone();
		items.add("+");
		Logger.info("=======selectedFoods===" + selectedFoods);
		initViews();

		Logger.info("=====shopId===" + shopId);
		requestDishes(shopId);

		gridView = (GridView)ViewUtils.findViewById(this, R.id.recommend_dish_grid);
		dishesAdapter = new DishsAdapter(this);
		dishesAdapter.setItems(items);
		gridView.setAdapter(dishesAdapter);
		gridView.setOnItemClickListener(new FoodItemClickListener(this));
	}

	private void initViews() {
		TextView metaText = (TextView)ViewUtils.findViewById(this,R.id.tv_navigation_bar_title);
		metaText.setText("选择菜名");

		//左上角返回键
		((LFImageButton)ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left)).setOnClickListener(clickListener);

		//右上角的保存按钮
		Button right = (Button)ViewUtils.findViewById(this, R.id.right_ok);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(clickListener);
		//left
		LFImageButton back = (LFImageButton)ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(clickListener);
	}

	//点击监听
	View.OnClickListener clickListener  = new RecommendClickListener(this);
	//对话框类，用来显示输入推荐新的菜名。
	InputDialog dialog;
	/**
	 * 对话框，用来输入推荐的名称
	 */
	final void showDishDialog() {
		// Each call builds a new dialog and stores it in the field, replacing any earlier one.
		dialog = new InputDialog();
		dialog.setCancelable(true);
		dialog.setShowDivider(true);
		dialog.setClickListener(clickListener);

		Bundle args = new Bundle();
		// The ok and cancel labels reach the dialog through the Bundle handed to showDialog.
		args.putString("okTag", "确定");
		args.putString("cancelTag", "取消");
		showDialog(args, dialog);
	}

	/**
	 * 请求数据
	 */
	private void requestDishes(String shopId){
		String path = ApiPaths.recommendFoodPath;
		// The URL is baseUrl followed by recommendFoodPath.
		String url = String.format("%s%s", ApiPaths.baseUrl, path);
		Logger.info("=====url=="+url);
		request = new RecommendRequest(this,com.android.volley.Request.Method.POST,url,new RecommendResponseListener(this),new RecommendErrorListener(this),shopId);
		// Drops any queued request whose tag equals this URL before adding the new one.
		volleyQueue.cancelAll(url);
		volleyQueue.add(request);
	}

	/**
	 * Linear scan with TextUtils.equals, which treats two nulls as equal; the cost grows with the
	 * list size and runs once per drawn cell.
	 */
	final boolean containsFood(String food, ArrayList<String> items) {
		boolean exists = false;
		for (int i = 0; i < items.size(); i++) {
			if (TextUtils.equals(items.get(i), food)) {
				exists = true;
				break;
			}
		}
		return exists;
	}
	
	final void confirmSelection() {
		Intent data = new Intent();
		// Returns selectedFoods, so the "+" cell never leaves this screen.
		data.putStringArrayListExtra("foods", selectedFoods);
		setResult(RESULT_OK, data);
		finish();
	}

	//去掉重复的元素。
	ArrayList<String> removeDuplicates(ArrayList<String> list){
		// HashSet.add is false for a repeat, so only first occurrences are kept, in order:
		// ["a","b","a"] gives ["a","b"].
		Set<String > hashSet = new HashSet<String>();
		ArrayList<String> arrayList = new ArrayList<String>();
		for (String str : list) {
			if (hashSet.add(str)) {
				arrayList.add(str);
			}
		}
		return arrayList;
	}

	/**
	 * Inner class so getView can read selectedFoods and call containsFood on the activity.
	 */
	class DishsAdapter extends ListAdapter<String>{

		public DishsAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DishViewHolder holder = null;
			View v = convertView;
			//优化
			if(v == null){
				v = LayoutInflater.from(getContext()).inflate(R.layout.dises_item_layout, null);
				holder = new DishViewHolder(v);
				v.setTag(holder);
			}else{
				holder = (DishViewHolder)v.getTag();
			}

			String dish = getItem(position);
			// The last position is the "+" entry added in onCreate: it shows only the add image,
			// and the button is hidden instead of labelled.
			if(position == getCount()-1){
				holder.nameButton.setVisibility(View.GONE);
				holder.addImage.setVisibility(View.VISIBLE);
			}else {
				// A recycled view may have been the add cell, so both visibilities are set every
				// time.
				holder.nameButton.setVisibility(View.VISIBLE);
				holder.addImage.setVisibility(View.GONE);
				holder.nameButton.setText(dish);
				//已选中的菜名显示为选中状态
				if(containsFood(dish, selectedFoods)){
					holder.nameButton.setSelected(true);
				}else {
					holder.nameButton.setSelected(false);
				}
				// post queues DishTextSizeTask on the button's message queue, so it runs after
				// getView returns, with this row's position and holder.
				holder.nameButton.post(new DishTextSizeTask(this,position,holder));
			}
			return v;
		}

		@Override
		public void notifyAdapter() {
			// Forwards to notifyDataSetChanged, redrawing the grid from the current items.
			this.notifyDataSetChanged();
		}

		class DishViewHolder {
			Button nameButton;
			ImageView addImage;

			public DishViewHolder(View view) {
				nameButton = (Button)ViewUtils.findViewById(view, R.id.dish_name);
				addImage = (ImageView)ViewUtils.findViewById(view, R.id.dish_add);
			}
		}
	}
}
