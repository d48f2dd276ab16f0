package com.telnetor.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import com.telnetor.android.widget.TextImageSpan;

public class ViewUtils {
    private static Toast toast = null;
    
	public static void showToast(Context context, CharSequence text) {
		// Only the latest toast is kept in the static field.
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}
	
    public static int getRawScreenWidth(Activity context){
    	Display display = context.getWindowManager().getDefaultDisplay();
        int ScreenWidth;
        try {
            // getRawWidth is looked up by reflection; if it is missing or fails, Display.getWidth
            // is used.
            ScreenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
        } catch (Exception e) {
            ScreenWidth = display.getWidth();
        }
        return ScreenWidth;
    }
    
    /** 
     * Raw screen height via reflection, falling back to the display height.
     * */  
    public static int getRawScreenHeight(Activity context){
        int ScreenHeight;
        Display display = context.getWindowManager().getDefaultDisplay();
        try {
            Class clsDefaultDisplay = Display.class;
            Method mthGetRawHeight = clsDefaultDisplay
                    .getMethod("getRawHeight");
            ScreenHeight = (Integer) mthGetRawHeight.invoke(display);
        } catch (Exception e) {
            ScreenHeight = display.getHeight();
        }

        return ScreenHeight;

    }
	
    /**
     * Example: 16dp at density 1.5 gives 24px. The cast truncates, so 24.75 becomes 24.
     */
    public static int dpToPx(Context context, float dp) {   
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
    
    /**
     * 根据ListView的所有子项的高度设置其高度
     *
     * @param listView
     */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
    	// Sums every item's natural height and sets it as the list's layout height, so all rows
    	// show without inner scrolling. The same total is returned.
    	int lastItemHeight=0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
        	
            return lastItemHeight;
        }
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // A fresh view is built per item with no recycling, so cost grows with item count.
            View listItem = listAdapter.getView(i, null, listView);

            // A spec of 0 is UNSPECIFIED in both axes, so each item reports its unconstrained
            // height.
            listItem.measure(0, 0);

            lastItemHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n items have n-1 dividers. Example: 3 items of 100px with a 2px divider give 304. With
        // zero items no divider is counted.
        params.height = lastItemHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        lastItemHeight+=listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);

        return lastItemHeight;
    }
	
	/**
	 * The cast to E is unchecked; a wrong type shows up as ClassCastException where the caller
	 * assigns the result.
	 */
	@SuppressWarnings("unchecked")
    public static final <E extends View> E findViewById(Activity activity, int id) {
        return (E) findViewById(activity.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    public static final <E extends View> E findViewById(View view, int id) {
        try {
            return (E) view.findViewById(id);

        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    public static final <E extends TextView> String getTrimmedText(E view) {
        return view.getText().toString().trim();
    }

    /**
     * Inserts a drawable span at the given position of a text.
     * Returns an empty text if the text is empty.
     *
     * @param context the application context
     * @param text    the text
     * @param drawableResId the resource id of the drawable
     * @param textLenth the position to insert the drawable at
     * @param view the text view the span is drawn in
     * @return the text with the drawable span
     */
    public static CharSequence appendRequiredMark(Context context,
                                                  CharSequence text,
                                                  int drawableResId,
                                                  int textLenth,
                                                  TextView view) {
        // Inserts one image-spanned "*" at textLenth and keeps the rest of text and its spans.
        CharSequence result;

        // Empty or null text yields "" with no mark.
        if (TextUtils.isEmpty(text)) {
            result = "";
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            // Load the drawable
            Drawable drawable = context.getResources().getDrawable(drawableResId);
            // Tell the drawable where to draw inside the box
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Do the span
            TextImageSpan  span = new TextImageSpan(drawable,1,view);
            
            
            String hintText = "*";
            SpannableString spannableString = new SpannableString(hintText);
            // The span covers the single "*", so the drawable is drawn in its place; plain-text
            // copies still contain "*".
            spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // textLenth must be within 0..text.length(), or insert throws
            // IndexOutOfBoundsException.
            builder.insert(textLenth, spannableString);
            
            
            result = builder;
        }

        return result;
    }
    
    /** 
     * 计算第一个元素的高度（包括间隔线高度）
     *
     * @param listView
     */  
    public static int getFirstItemHeight(ListView listView){  
    	// Returns 0 for a null or empty adapter.
    	int itemHeight=0;
        ListAdapter listAdapter = listView.getAdapter();  
        if(listAdapter == null || listAdapter.getCount() == 0){  
            return itemHeight;  
        }  
       
        View listItem = listAdapter.getView(0, null, listView);  
        listItem.measure(0, 0);  
        // One divider is always added. Example: a 120px item with a 1px divider gives 121.
        itemHeight = listItem.getMeasuredHeight() + listView.getDividerHeight();  
        return itemHeight;  
    }  
}
