/*
 * Shows a list of text tags as buttons arranged left to right in horizontal rows that wrap at the
 * screen width, followed by a single-line field for typing a new tag. The tags list holds the
 * data; addTag, addTags, removeTag, setActionListener, setShowAddButton and setTagClickable change
 * it or a flag and then call refreshTags. refreshTags discards every child view and rebuilds the
 * rows from the list through addTagButton and addInputField. Those two methods share currentRow
 * and rowWidth to decide when to start a new row, so they must run in list order after rowWidth is
 * reset. Style values read from XML are kept in fields exposed by getters and setters.
 */
package com.eltevel.library.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevel.library.R;
import com.eltevel.library.drawable.RoundedBackground;
import com.eltevel.library.tag.Tag;

import java.util.ArrayList;

public class MultiTagView extends LinearLayout {

	private Drawable deleteDrawable;
    private final int defaultTagMargin;
	private final int defaultTagPadding;
	private final int defaultTagHeight;
	private final int defaultParentMargin;
	private final int defaultTagPaddingVertical;
	private boolean showAddButton;
	private boolean tagClickable;
	OnClickListener clickListener;
	/**
	 * Widest a row may be in pixels, set once in initViews from the display width.
	 */
	private int maxRowWidth;
	/**
	 * Row that the next tag button or input field is appended to; replaced whenever an item would
	 * overflow it.
	 */
	private LinearLayout currentRow;
	/**
	 * Running pixel width of currentRow: each item's width plus the right margin after it,
	 * including the last one.
	 */
	private int rowWidth;
	private int tagWidth;
	EditText editText;
	TextView.OnEditorActionListener actionListener;
	private String buttonAddColor;
	private String buttonAddClickColor;
	private String tagTextColor;
	private String[] tagColors;
	private String tagClickColor;
	private int tagMargin;
	private int parentMargin;
	private int tagPading;
	private int tagHeight;
	private int tagMarginTop;
	private int tagPaddingTop;
	private int tagPaddingBottom;
	private int tagPaddingRight;
	private int tagPaddingLeft;
	private ArrayList<Tag> tags;
	private Context context;
	
	public MultiTagView(Context context) {
		this(context, null);
	}

	public MultiTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiTagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		defaultParentMargin = 12;
		defaultTagPadding = 12;
		defaultTagPaddingVertical = 3;
		defaultTagMargin = 12;
		defaultTagHeight = 30;
		rowWidth = 0;
		setOrientation(LinearLayout.VERTICAL);
        this.context = context;
	    // initViews runs whether or not attributes are supplied, so the tag list, the first row and
	    // the input field exist for views inflated from XML and for views built in code.
	    if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiTagView, defStyleAttr, 0);
			if (a != null) {
				// Setters here only store values for the getters; the buttons and field are laid
				// out with fixed dp sizes instead.
				setParentMargin(a.getDimensionPixelSize(R.styleable.MultiTagView_parentMargin,
                        defaultParentMargin));
				setButtonAddColor(a.getString(R.styleable.MultiTagView_buttonAddColor));
				setButtonAddClickColor(a.getString(R.styleable.MultiTagView_buttonAddClickColor));
				setTagTextColor(a.getString(R.styleable.MultiTagView_tagTextColor));
				setTagClickColor(a.getString(R.styleable.MultiTagView_tagClickColor));
				setTagPading(a.getDimensionPixelSize(R.styleable.MultiTagView_tagPadding, defaultTagPadding));
				setTagPaddingTop(a.getDimensionPixelSize(R.styleable.MultiTagView_tagPadding, defaultTagPaddingVertical));
				setTagPaddingBottom(a.getDimensionPixelSize(R.styleable.MultiTagView_tagPadding, defaultTagPaddingVertical));
				setTagPaddingRight(a.getDimensionPixelSize(R.styleable.MultiTagView_tagPadding, defaultTagPadding));
				setTagPaddingLeft(a.getDimensionPixelSize(R.styleable.MultiTagView_tagPadding, defaultTagPadding));
				setTagMarginTop(a.getDimensionPixelSize(R.styleable.MultiTagView_tagHeight, defaultTagHeight));
				setDeleteDrawable(a.getDrawable(R.styleable.MultiTagView_deleteDrawable));
				initViews();
			}
		} else {
			initViews();
		}
	}

	/**
	 * Converts dp to pixels rounded to nearest, e.g. at density 3.0, 12 dp gives 36 px, and at
	 * density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
	 */
	int dpToPx(float dp) {
		Resources r = context.getResources();
		int px = (int) (r.getDisplayMetrics().density * dp + 0.5F);
		return px;
	}
	
	/**
	 * private method, to add a tag to the MultiTagView
	 * 
	 * @param tag
	 *            the tag whose text is shown on the tag's Button
	 */
	private void addTagButton(Tag tag) {
		
		Button tagButton = new Button(context);
		tagButton.setText(tag.text);
        tagButton.setTextColor(getResources().getColor(android.R.color.white));
        tagButton.setTextSize(16);
        tagButton.setBackgroundColor(android.R.color.transparent);
        tagButton.setSingleLine(true);
		tagButton.setPadding(dpToPx(12), dpToPx(3), dpToPx(12), dpToPx(3));
		// The id and the tag text as the view tag are set only with a listener, so the listener
		// can read which tag was clicked from the view.
		if (clickListener != null){
			tagButton.setId(R.id.tag_view_id);
			tagButton.setTag(tag.text);
			tagButton.setOnClickListener(clickListener);
		}
		// A disabled button delivers no clicks, so setTagClickable(false) silences clickListener
		// too.
		tagButton.setEnabled(tagClickable);
		
		// Estimated width is the measured text plus the 12 dp left and right padding set above,
		// since the button is not measured until layout.
		int tagButtonWidth = (int) (dpToPx(12) * 2 + tagButton.getPaint()
				.measureText(tagButton.getText().toString()));

		// The same params object sizes the wrapper and is passed to currentRow.addView, so the
		// right margin set below applies inside the row.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(30));
		
		LinearLayout tagLayout = new LinearLayout(context);
		tagLayout.setOrientation(HORIZONTAL);
		tagLayout.setLayoutParams(layoutParams);
		tagLayout.addView(tagButton);
		int tagMargin = dpToPx(12);
		layoutParams.rightMargin = tagMargin;
		rowWidth += tagMargin + tagButtonWidth;
		// The trailing margin is subtracted because the last item needs none. Example with 36 px
		// margins and maxRowWidth 1000: rowWidth 900 plus a 120 px button gives 1056, and 1056 -
		// 36 = 1020 > 1000, so a new row starts and rowWidth becomes 156.
		if (rowWidth - tagMargin > maxRowWidth) {
			currentRow = new LinearLayout(context);
			LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rowLayoutParams.topMargin = dpToPx(12);
			currentRow.setLayoutParams(rowLayoutParams);
			addView(currentRow);
			// Only the new button is counted in the fresh row; the overflowing total is dropped.
			rowWidth = tagMargin + tagButtonWidth;
		} 
		tagLayout.setBackgroundResource(R.drawable.selected_bg);
		currentRow.addView(tagLayout, layoutParams);
	}

	private void initViews() {
        int padding =  getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

		// For example, a 1080 px display with a 48 px margin dimension leaves 1080 - 96 = 984 px
		// per row.
		maxRowWidth = getDeviceWidth() - padding * 2;

		tags = new ArrayList<Tag>();
		// The first row gets no top margin; only rows created on overflow get 12 dp.
		currentRow = new LinearLayout(context);
		currentRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(currentRow);
		
		tagClickable = true;
		showAddButton = true;
		addInputField();
	}

	private void addInputField() {
		// When showAddButton is false no field is built, and editText keeps whatever instance was
		// built last.
		if (showAddButton) {
			editText = new EditText(context);
            editText.setSingleLine();
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});  //设置输入长度为20个字符
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE); // 设置软键盘的完成按钮
            editText.setSingleLine();
			editText.setPadding(dpToPx(0), dpToPx(3), dpToPx(12), dpToPx(3));
            editText.setHint("输入标签");
            editText.setTextColor(getResources().getColor(android.R.color.darker_gray));
			// The listener is attached only when the field is created, which is why
			// setActionListener rebuilds the views.
			if (actionListener != null){
				editText.setOnEditorActionListener(actionListener);
			}
			RoundedBackground drawable = new RoundedBackground(Color.parseColor("#ffffff"),Color.parseColor("#ffffff"));
			drawable.setCornerRadius(dpToPx(30) / 2);
			if(Build.VERSION.SDK_INT > 16){
				editText.setBackground(drawable);
			} else {
				editText.setBackgroundDrawable(drawable);
			}
			editText.setTextSize(15);
			
			editText.addTextChangedListener(new TagTextWatcher(this));
			// The field's width for the wrap test is its hint text plus 24 dp, even though it is
			// laid out with MATCH_PARENT to fill the rest of the row.
			tagWidth = (int) (dpToPx(12) * 2 + editText.getPaint()
					.measureText("输入标签"));
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(30));
			rowWidth += dpToPx(12) + tagWidth;
			if (rowWidth - dpToPx(12) > maxRowWidth) {
				currentRow = new LinearLayout(context);
				LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				rowLayoutParams.topMargin = dpToPx(12);
				currentRow.setLayoutParams(rowLayoutParams);
				addView(currentRow);
				rowWidth = dpToPx(12) + tagWidth;
			} 
			currentRow.addView(editText, layoutParams);
			editText.requestFocus();
			// The field's share is removed again, so rowWidth counts only tag buttons; the field
			// was counted just to decide whether it needed a new row.
			rowWidth -= dpToPx(12) + tagWidth;
		}
	}

	/**
	 * Requires the view's context to be an Activity; any other context makes the cast throw
	 * ClassCastException.
	 */
	private int getDeviceWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	/**
	 * method to refresh the tags in the MultiTagView
	 * after a method call that changes the attributes of any tag
	 */
	public void refreshTags() {
		// Every row, button and the old input field are dropped; a new EditText is built below, so
		// text typed but not yet added is lost.
		removeAllViews();
		currentRow = new LinearLayout(context);
		currentRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(currentRow);
		rowWidth = 0;
		for(Tag tag: tags){
			addTagButton(tag);
		}
		// The input field is offered only while fewer than five tags exist.
		if(tags.size()<5){
            addInputField();
		}
	}

	/**
	 * adds a tag with the given text, or with the input field's trimmed text
	 * when the given text is empty
	 * 
	 * @param text
	 *            the text of the new tag
	 */
	public void addTag(String text) {
        // A null or empty argument falls back to the field's trimmed text, so a blank field adds a
        // tag with empty text.
        Tag tagItem = null;
        if(!TextUtils.isEmpty(text)){
            // The id is the list size at the time of adding, e.g. the third tag added to an empty
            // list gets id 2.
            tagItem = new Tag(tags.size(), text);
        } else{
            tagItem = new Tag(tags.size(), editText.getText().toString().trim());
        }
		Log.i("=====tag=====", "=====" + tagItem.text);
		tags.add(tagItem);
		refreshTags();
	}

	/**
	 * All texts are appended first and the views are rebuilt once at the end, not once per tag.
	 */
	public void addTags(ArrayList<String> tags) {
		for (String text : tags) {
            Tag tagItem = new Tag(this.tags.size(), text);
			this.tags.add(tagItem);
		}
		refreshTags();
	}

	/**
	 * Removes only the first tag whose text matches; with no match the views are still rebuilt.
	 */
	public void removeTag(String tagString) {
		for (Tag tag : tags) {
			if (TextUtils.equals(tag.text, tagString)) {
				tags.remove(tag);
				// Leaving the loop right after remove avoids the ConcurrentModificationException
				// the for-each iterator would throw on its next step.
				break;
			}
		}
		refreshTags();
	}
	
	public String getButtonAddClickColor() {
		return buttonAddClickColor;
	}
	
	public String getButtonAddColor() {
		return buttonAddColor;
	}
	
	public Drawable getDeleteDrawable() {
		return deleteDrawable;
	}
	
	public EditText getEditText() {
		return editText;
	}
	
	public int getParentMargin() {
		return parentMargin;
	}
	
	public String getTagClickColor() {
		return tagClickColor;
	}
	
	public String[] getTagColors() {
		return tagColors;
	}

	public int getTagHeight() {
		return tagHeight;
	}

	public int getTagMargin() {
		return tagMargin;
	}

	public int getTagMarginTop() {
		return tagMarginTop;
	}

	public int getTagPaddingBottom() {
		return tagPaddingBottom;
	}

	public int getTagPaddingLeft() {
		return tagPaddingLeft;
	}

	public int getTagPaddingRight() {
		return tagPaddingRight;
	}

	public int getTagPaddingTop() {
		return tagPaddingTop;
	}

	public int getTagPading() {
		return tagPading;
	}

	public String getTagTextColor() {
		return tagTextColor;
	}

	/**
	 * Returns a new list of texts, so changing it does not change the view's tags.
	 */
	public ArrayList<String> getTags() {
		ArrayList<String> tagTexts = new ArrayList<String>();
		for(Tag tag: tags){
			tagTexts.add(tag.text);
		}
		return tagTexts;
	}

	public void setActionListener(TextView.OnEditorActionListener listener) {
		this.actionListener = listener;
		refreshTags();
	}

	public void setButtonAddClickColor(String buttonAddClickColor) {
		this.buttonAddClickColor = buttonAddClickColor;
	}

	public void setButtonAddColor(String buttonAddColor) {
		this.buttonAddColor = buttonAddColor;
	}

	/**
	 * Unlike setActionListener this does not rebuild, so the listener reaches only buttons built
	 * by the next refreshTags.
	 */
	public void setClickListener(OnClickListener listener){
		this.clickListener = listener;
	}

	public void setDeleteDrawable(Drawable deleteDrawable) {
		this.deleteDrawable = deleteDrawable;
	}

	public void setParentMargin(int parentMargin) {
		this.parentMargin = parentMargin;
	}

	public void setShowAddButton(boolean showAddButton) {
		this.showAddButton = showAddButton;
		refreshTags();
	}

	public void setTagClickColor(String tagClickColor) {
		this.tagClickColor = tagClickColor;
	}

	public void setTagClickable(boolean tagClickable) {
		this.tagClickable = tagClickable;
		refreshTags();
	}

	public void setTagColors(String[] tagColors) {
		this.tagColors = tagColors;
	}

	public void setTagHeight(int tagHeight) {
		this.tagHeight = tagHeight;
	}

	public void setTagMargin(int tagMargin) {
		this.tagMargin = tagMargin;
	}

	public void setTagMarginTop(int tagMarginTop) {
		this.tagMarginTop = tagMarginTop;
	}

	public void setTagPaddingBottom(int tagPaddingBottom) {
		this.tagPaddingBottom = tagPaddingBottom;
	}

	public void setTagPaddingLeft(int tagPaddingLeft) {
		this.tagPaddingLeft = tagPaddingLeft;
	}

	public void setTagPaddingRight(int tagPaddingRight) {
		this.tagPaddingRight = tagPaddingRight;
	}

	public void setTagPaddingTop(int tagPaddingTop) {
		this.tagPaddingTop = tagPaddingTop;
	}

	public void setTagPading(int tagPading) {
		this.tagPading = tagPading;
	}

	public void setTagTextColor(String tagTextColor) {
		this.tagTextColor = tagTextColor;
	}
	
}
