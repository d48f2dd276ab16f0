/*
 * Photo picker screen: onCreate reads the launch parameters, shows a loading view, starts
 * ScanRunnable on a new thread to scan device images, and binds ImageGridAdapter to the images
 * list along with scanHandler. setupViews configures the confirm and gallery buttons and the
 * folder popup, and the popup reads bucketList, so that list should be filled before setupViews
 * runs. Results come back through onActivityResult: a camera shot (request 35) is wrapped into one
 * ImageItem and sent to FilterPhotoActivity (request 23), the filter result is forwarded or
 * returned, and a crop result (request 2001) is returned with its path.
 */
package com.telnetor.android.biz.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.util.collect.LinkedIndexedMap;
import com.telnetor.android.widget.LFImageButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 此类是选择显示图片选择界面的activity
 */
public class ImageGridActivity extends BaseActivity {

	ImageGridAdapter gridAdapter;
	GridView gridView;
	ImageBucketAdapter bucketAdapter;
	ListPopupWindow bucketPopup;
	RelativeLayout navBar;
	
	TextView galleryButton;
	Button confirmButton;

	float cropHeight;

	List<FolderInfo> bucketList;

	/**
	 * Keyed by string; toImageList turns it into a plain list.
	 */
	LinkedIndexedMap<String,ImageItem> imageMap = new LinkedIndexedMap<String,ImageItem>();

	/** 调用者传入显示的图片数量，默认为50张 */
	int maxCount = 50;

	/** 是否要进行剪裁图片，默认是不用的*/
	boolean cropMode = false;
	
	/** 是否要跳过单选模式，默认为false */
	boolean skipMode = false;


	/** 调用者设置的跳转类型 */
	private int type = 0;

	Handler scanHandler = new MaxSelectHandler(this);

	Handler mainHandler = new MainHandler(this);


	View contentView;// 界面布局

	private View loadingView;// 加载视图

	protected ArrayList<View> pageViews = new ArrayList<View>();// 视图布局链表

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_image_grid);

		// 查询是否有配置显示的图片张数
		maxCount = getIntParameter("count", 50);

		// 查询是否有配置裁剪
		cropMode = getBooleanParameter("crop", false);
		// Each parameter lookup passes its own fallback value: 50 images, no crop, height 720, no
		// skip and type 0.
		cropHeight = getFloatParameter("height", 720);
		
		skipMode = getBooleanParameter("skip", false);
		
		type = getIntParameter("type", 0);
		
		contentView = ViewUtils.findViewById(this, R.id.content_view);
		loadingView = ViewUtils.findViewById(this, R.id.loading_layout);
		((TextView)ViewUtils.findViewById(this, R.id.upload_text)).setText("正在获取照片，扫描中...");
		
		// Only these two views take part in switchView, so after each switch exactly one of the
		// content and loading views is visible.
		pageViews.add(contentView);
		pageViews.add(loadingView);
		helper = new ImageHelper();
		helper.initialize(getApplicationContext());

		navBar = (RelativeLayout) ViewUtils.findViewById(this, R.id.rl_nav_bar);
		ViewUtils.findViewById(this, R.id.title_divider).setVisibility(View.GONE);

		LFImageButton btn1 = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
		btn1.setVisibility(View.VISIBLE);
		btn1.setOnClickListener(clickListener);
		TextView title = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
		title.setText("选择照片");
		title.setVisibility(View.VISIBLE);

		// The loading view is shown before the scan thread starts, so the grid stays hidden while
		// scanning.
		switchView(loadingView);
		// 扫描手机中的图片数据
		new Thread(scanTask).start();
		
		gridView = (GridView) findViewById(R.id.gridview);

		// 初始化图片adapter
		gridAdapter = new ImageGridAdapter(this, images, scanHandler, cropMode);
		// The adapter shares the images list object held by this activity and also receives
		// scanHandler and cropMode; the selection limit comes from the count parameter.
		gridAdapter.setDefaultCount(maxCount);
		gridView.setAdapter(gridAdapter);
		gridAdapter.setTextCallback(new GridSelectCallback(this));
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	List<ImageItem> images = new ArrayList<ImageItem>();

	/** 转换LinkedIndexedMap为ArrayList **/
	ArrayList<ImageItem> toImageList(LinkedIndexedMap<String, ImageItem> imap) {
		// Builds the list by looking up the string form of each key, in the order keySet returns
		// them.
		ArrayList<ImageItem> list = new ArrayList<ImageItem>();
		for (Object item : imap.keySet()) {
			list.add(imap.get(item.toString()));
		}
		return list;
	}
	
	/*****
	 * 准备popupwindow 数据
	 */
	
	ImageHelper helper;
	// 添加所有图片到[全部]包中
	List<FolderInfo> prependAllImagesBucket(List<FolderInfo> list) {
		// A null list is replaced, so the caller always gets back a list whose first entry is the
		// all-photos folder.
		if (list == null)
			list = new ArrayList<FolderInfo>();
		FolderInfo ii = new FolderInfo();
		ImageItem item = new ImageItem();
		// A placeholder item flagged as camera sits at index 0 of the all-photos folder, ahead of
		// the scanned images.
		item.camera = true;
		
		List<ImageItem> alldatas = helper.getAllImageLists();
		alldatas.add(0, item);
		ii.images.addAll(alldatas);
		ii.name = "全部照片";
		Logger.info("==helper.getAllImageLists()===="+helper.getAllImageLists());
		// The count comes from a fresh getAllImageLists call, not from alldatas.
		ii.count = helper.getAllImageLists().size();
		list.add(0, ii);
		return list;
	}

	final void setupViews() {
		// 显示图片数量按钮设置
		confirmButton = (Button) ViewUtils.findViewById(this, R.id.right_ok);
		// In crop mode the confirm button is hidden; otherwise it starts as "确定(0/max)", for
		// example 确定(0/50) with the default limit.
		if (cropMode) {
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setOnClickListener(clickListener);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText("确定(" + 0 + "/"+ maxCount + ")");

		}

		galleryButton = (TextView) ViewUtils.findViewById(this, R.id.open_gallery);
		galleryButton.setOnClickListener(clickListener);

		// 初始化bucket数组，包popupwindow初始化设置
		setupBucketPopup();
		
	}
	/** 包数据Mode*/
	private void setupBucketPopup() {
		bucketPopup = new ListPopupWindow(this);
		// The popup is as wide as the screen and 100 pixels taller than that width; a width of
		// 1080 gives a height of 1180.
		int width = this.getResources().getDisplayMetrics().widthPixels;
		bucketPopup.setWidth(width);
		bucketPopup.setHeight(width + 100);
		bucketPopup.setModal(true);
		bucketPopup.setAnchorView(galleryButton);
		// If bucketList is still null at this point, ImageBucketAdapter reports zero rows.
		bucketAdapter = new ImageBucketAdapter(this, bucketList); /** 查询所有包数据源**/
		bucketPopup.setAdapter(bucketAdapter);
		bucketPopup.setOnItemClickListener(new BucketItemClickListener(this));
		
	}

	/*****
	 * 点击事件
	 */
	View.OnClickListener clickListener = new ImageGridClickListener(this);

	/*****
	 * 拍照事件
	 */
	 Uri cameraUri;// 照相URI

	/** 创建照相文件 **/
	final File createCameraFile() {
		// Uses the external app files directory when storage is mounted or not removable, and
		// internal files otherwise, then adds a carema folder that is created if absent.
		String cachePath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cachePath = this.getExternalFilesDir(null).getPath();
		} else {
			cachePath = this.getFilesDir().getPath();
		}
		cachePath +=File.separator+"carema";
		
		// The name records time to the second, so a shot at 14:05:09 ends in _140509.jpg, and two
		// calls in the same second give the same file.
		String currDatetime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File dir = new File(cachePath);
		if (!dir.exists()) {// 如果该文件夹不存在，则进行创建
			dir.mkdirs();// 创建文件夹
		}
		return new File(cachePath + File.separator + "IMG_" + currDatetime+".jpg");
	}

	public File createCropFile() {
		//剪裁创建
		File file = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"crop.jpg");
		try {
			// createNewFile leaves an existing crop.jpg in place; on an IOException the stack
			// trace is printed and the File is still returned.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	

	/** 视图切换 **/
	protected void switchView(View newView) {
		// A null view leaves every visibility unchanged; otherwise all page views are hidden
		// before the new one is shown.
		if (newView != null) {
			for (View view : pageViews) {
				view.setVisibility(View.GONE);
			}
			newView.setVisibility(View.VISIBLE);
		}
	}

	/*****
	 * 扫描图片
	 */
	Runnable scanTask = new ScanRunnable(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//返回成功
		if (resultCode == RESULT_OK) {
			// The request codes are checked in separate ifs; 2001 passes crop_path back to the
			// caller and finishes.
			if (requestCode == 2001) {
				Logger.info("==REQUEST_CODE_CROP==crop_path=="+data.getStringExtra("crop_path"));
				Intent result = new Intent();
				result.putExtra("crop_path", data.getStringExtra("crop_path"));
				setResult(RESULT_OK, result);
				finish();
			}
			
			if (requestCode == 23) {
				//滤镜处理后的图片
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("images");
				Intent result = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("images", images);
				result.putExtras(bundle);
				
				// With type 0, the filtered images are sent on to the addPlace URI as a new
				// activity with type 1; any other type returns them to the caller as this
				// activity's result.
				if (type==0) {
					result.setData(Uri.parse("telnetor://addPlace"));
					result.putExtra("type", 1);
					startActivity(result);
					finish();
				}else {
					setResult(RESULT_OK, result);
					finish();
				}
			}	
		
			if (requestCode == 35) {
				Logger.info("=======data===" + data);
				// The intent data is not read here: the photo comes from cameraUri, which must be
				// set before the camera is launched, and nothing happens when it is null.
				if (cameraUri != null) {
					try {
						Logger.info("===1==="+System.currentTimeMillis());
						File file = new File(cameraUri.getPath());// 取出拍照的图片
						Logger.info("======file===" + file.length());
						ArrayList<ImageItem> images = new ArrayList<ImageItem>();
						ImageItem item = new ImageItem();
						// Empty filter and thumbnail paths make FilterPhotoActivity show and
						// preview the original file.
						item.filterPath = "";
						item.thumbnailPath = "";
						item.imagePath = file.getPath();
						images.add(item);
						Intent filter = new Intent();
						filter.setClass(this, FilterPhotoActivity.class);
						Bundle extras = new Bundle();
						extras.putSerializable("images", images);
						filter.putExtras(extras);
						// Request 23 sends the filter result back through the request-23 branch
						// above.
						startActivityForResult(filter,23);
						Logger.info("===2==="+System.currentTimeMillis());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
