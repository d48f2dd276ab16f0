/*
 * Base for the app's activities, tying each screen to shared application services and to
 * per-screen cleanup in lifecycle order. onCreate stores the application singleton in a static
 * field, pulls the Volley queue and Gson through getService, and creates the analytics tracker;
 * onResume, onPause and the event methods all use that tracker, so none of them work before
 * onCreate. Page parameters are read first from intent extras and then from the query of the
 * intent's data URI. onDestroy cancels queued requests tagged with this activity's class name and
 * sets isDestroyed, which stops later fragment dialogs from being committed. Helpers cover the
 * soft keyboard, a spinning loading popup, EXIF-based bitmap rotation, dialogs and toasts.
 */
package com.telnetor.android.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.telnetor.android.analytics.AnalyticsTracker;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.prefs.ResourceIds;
import com.telnetor.android.prefs.StringPairStore;
import com.telnetor.android.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Keys accepted by getService; any other name yields null.
	 */
	public static final String SERVICE_GSON = "gson";
	public static final String SERVICE_HTTP = "http";
	public static final String SERVICE_ACCOUNT = "account";
	public static final String SERVICE_LOCATION = "location";
	/**
	 * Static, so the application reference set in onCreate is shared by every instance of every
	 * subclass.
	 */
	private static BaseApplication application;
	private LoadingPopup loadingView;
	public Request request;
	/**
	 * Toggles the soft keyboard for the window holding editText: it is shown (show flags 0) if
	 * hidden and hidden if shown; any exception, such as one from a null editText, is printed and
	 * ignored.
	 */
	public void KeyBorad(final EditText editText){
		try {
			InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到请求参数
	 * 
	 * @param name
	 *            参数名字
	 * @param defaultvalue
	 *            参数默认值
	 * @return 请求参数值
	 */
	public boolean getBooleanParameter(final String name,
			final boolean defaultvalue) {
		// An extra equal to the default is treated like a missing one, so an explicit
		// default-valued extra can still be overridden by the URI query.
		boolean value = this.getIntent().getBooleanExtra(name, defaultvalue);
		if (value == defaultvalue) {
			try {
				// Boolean parsing never throws. Any text other than "true" (ignoring case) gives
				// false. Missing intent data or a missing parameter falls back to the default.
				final String text = this.getIntent().getData()
						.getQueryParameter(name);
				value = text == null ? defaultvalue : new Boolean(text);
			} catch (final Exception e) {
				value = defaultvalue;
			}
		}
		return value;
	}

	/**
	 * 得到请求参数
	 * 
	 * @param name
	 *            参数名字
	 * @param defaultvalue
	 *            参数默认值
	 * @return 请求参数值
	 */
	public double getDoubleParameter(final String name,
			final double defaultvalue) {
		// Same lookup order as getBooleanParameter: the extra wins unless it equals the default;
		// then the data URI's query value is parsed, and a missing URI, missing parameter or
		// unparseable text all land in the catch and return the default.
		double value = this.getIntent().getDoubleExtra(name, defaultvalue);
		if (value == defaultvalue) {
			try {
				value = new Double(this.getIntent().getData()
						.getQueryParameter(name));
			} catch (final Exception e) {
				value = defaultvalue;
			}
		}
		return value;
	}

	/**
	 * 得到请求参数
	 * 
	 * @param name
	 *            参数名字
	 * @param defaultvalue
	 *            参数默认值
	 * @return 请求参数值
	 */
	public float getFloatParameter(final String name, final float defaultvalue) {
		// Same fallback as getDoubleParameter, parsed with Float; for example an absent extra and
		// query text "2.5" give 2.5f, while text "abc" gives the default.
		float value = this.getIntent().getFloatExtra(name, defaultvalue);
		if (value == defaultvalue) {
			try {
				value = new Float(this.getIntent().getData()
						.getQueryParameter(name));
			} catch (final Exception e) {
				value = defaultvalue;
			}
		}
		return value;
	}

	public Gson gson;

	public Gson getGson() {
		return gson;
	}

	/**
	 * 根据图片路径读取jpg图片的旋转方向
	 */
	public int getImage(String path) {
		// Returns the EXIF orientation tag (for example 6 for a photo stored rotated 90 degrees),
		// or 0 when the tag is absent or the file can't be read, since ORIENTATION_UNDEFINED is 0;
		// the result is meant for rotateBitmap.
		int tag=0;
		   try {
		    ExifInterface exifInterface = new ExifInterface(path);
		    tag=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		return tag;
		}

	/**
	 * 获取页面请求参数
	 * 
	 * @param name
	 *            参数名字
	 * @param defaultValue
	 *            默认值
	 * @return 参数值
	 */
	public int getIntParameter(final String name, final int defaultValue) {
		// Example: getIntParameter("page", 1) with no "page" extra and a data URI whose query has
		// page=3 yields 3; with page=x the Integer parse throws and 1 is returned.
		int value = this.getIntent().getIntExtra(name, defaultValue);
		if (value == defaultValue) {
			try {
				value = new Integer(this.getIntent().getData()
						.getQueryParameter(name));
			} catch (final Exception e) {
				value = defaultValue;
			}
		}
		return value;
	}

	/**
	 * 得到请求参数
	 * 
	 * @param name
	 *            参数名字
	 * @param defaultvalue
	 *            参数默认值
	 * @return 请求参数值
	 */
	public long getLongParameter(final String name, final long defaultvalue) {
		// Same extra-then-URI fallback as getIntParameter, parsed as a Long.
		long value2 = getIntent().getLongExtra(name, defaultvalue);
		if (value2 == defaultvalue) {
			try {
				value2 = new Long(this.getIntent().getData()
						.getQueryParameter(name));
			} catch (final Exception e) {
				value2 = defaultvalue;
			}
		}
		return value2;
	}

	public StringPairStore getPreferenceService() {
		// Reads through the static application reference that onCreate sets.
		return application.getContactStore();
	}

	/**
	 * 得到某个服务
	 * 
	 * @param name
	 *            服务名字
	 * @return 服务
	 */
	public Object getService(final String name) {
		// Dispatches on the name; an unknown name, or any Throwable raised while reaching the
		// application (including a null application before any onCreate), returns null instead of
		// propagating.
		try {
			if (SERVICE_GSON.equals(name)) {
				return application.getGson();
			} else if (SERVICE_HTTP.equals(name)) {
				return application.getRequestQueue();
			} else if (SERVICE_ACCOUNT.equals(name)) {
				return application.getDataStore();
			} else if (SERVICE_LOCATION.equals(name)) {
				// The location key returns the application's database helper, not a location
				// object.
				return application.getDatabaseHelper();
			}
		} catch (final Throwable e) {
		}
		return null;
	}

	/**
	 * 得到页面请求参数
	 * 
	 * @param name
	 *            参数名字
	 * @return 参数值
	 */
	public String getStringParameter(final String name) {
		// Unlike the numeric getters, only null triggers the fallback: an extra wins, otherwise
		// the URI query value, otherwise null.
		String value = getIntent().getStringExtra(name);
		if (value == null) {
			try {
				value = this.getIntent().getData().getQueryParameter(name);
			} catch (final Exception e) {
				value = null;
			}
		}
		return value;
	}

	/**
	 * 得到网络请求线程池
	 * 
	 * @return 请求线程池
	 */
	public final RequestQueue getVolleyQueue() {
		// Set in onCreate; null before that or when the application could not supply the queue.
		return this.volleyQueue;
	}

	//点击空白键，隐藏软键盘
	public void hideBorad(){
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Logs the current focus and input manager, then hides the keyboard only when some
			// view holds focus; exceptions are swallowed silently.
			Logger.info("====getCurrentFocus()=="+getCurrentFocus());
			Logger.info("=====imm-==="+imm);
			if (getCurrentFocus()!=null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);				
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Set true in onDestroy and checked by showDialog(Bundle, DialogFragment) so no fragment
	 * transaction is committed on a destroyed activity.
	 */
	protected boolean isDestroyed = false;
	protected RequestQueue volleyQueue;

	/**
	 * 隐藏软键盘
	 */
	public final void hideKeyBoard() {
		try {
			// No focus check here: with no focused view getCurrentFocus() is null, the resulting
			// NullPointerException is caught and nothing happens.
			final InputMethodManager imm = (InputMethodManager) super
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (final Exception e) {
		}
	}

	public LoadingPopup loadingView() {
		// Lazily creates one popup per activity and reuses it; onBackPressed dismisses it only if
		// it was created here.
		if (loadingView == null) {
			loadingView = new LoadingPopup();
		}
		return loadingView;
	}

	@Override
	public void onBackPressed() {
		// Keyboard hiding and popup dismissal run after super.onBackPressed, which pops the
		// fragment back stack or finishes the activity.
		super.onBackPressed();
		hideBorad();
		if (loadingView != null)
			loadingView.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isDestroyed = false;
		application = BaseApplication.getInstance();
		// Both come through getService, which returns null instead of throwing; a null result is
		// only logged below and onCreate carries on.
		volleyQueue = (RequestQueue) getService(SERVICE_HTTP);
		gson = (Gson) getService(SERVICE_GSON);
		if (volleyQueue == null || gson == null) {
			Log.e("blog-list", "页面上下文初始化失败");
		}
		// 初始化友盟
		umengAnalytics = new AnalyticsTracker(this);
	}

	@Override
	protected void onDestroy() {
		// The cancel below uses CancelByTagFilter, so only requests whose String tag equals this
		// subclass's class name, ignoring case, are cancelled; requests with other tags keep
		// running.
		super.onDestroy();
		// 取消请求
		this.volleyQueue.cancelAll(new CancelByTagFilter(this));
		isDestroyed = true;
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Counterparts of the tracker calls in onResume. The image loader is flushed and its
		// request queue stopped while paused; onResume restarts that queue.
		umengAnalytics.pause();
		umengAnalytics.pageEnd(this);
		ImageLoaderManager.getInstance().flush();
		ImageLoaderManager.getInstance().getRequestQueue().stop();
	}

	/**
	 * 用于友盟，记录每页的每一个控件点击事件，在这个基类里面这里已经初始化,在子类中自行调用。记录什么时候打开过什么页面
	 * 还有页面activity的生命周期
	 */
	private AnalyticsTracker umengAnalytics;

	@Override
	protected void onResume() {
		super.onResume();
		// 注意：保证 onPause 和 onResume 成对调用，以保证页面统计数据的正确性
		umengAnalytics.resume();
		// 记录fragment生命周期或者是页面生命周期
		umengAnalytics.pageStart(this);
		// Restarts the image loader queue stopped in onPause; the queue comes from
		// ImageLoaderManager's singleton, so it is shared by all activities.
		ImageLoaderManager.getInstance().getRequestQueue().start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach the activity here; on a press the keyboard is
		// hidden if the focused view is attached to a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			if (this.getCurrentFocus() != null&&this.getCurrentFocus().getWindowToken()!=null) {
				this.hideKeyBoard();
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * 根据图片的EXIF方向值调整图片
	 * @param bitmap 原图
	 * @param orientation 图片EXIF方向值
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int orientation) {  
		 
		// ROTATE_270 uses -90, which equals 270 degrees clockwise, and FLIP_VERTICAL is done as a
		// 180 rotation followed by a horizontal mirror. Values 5 and 7 are the EXIF transpose and
		// transverse cases.
		Matrix matrix = new Matrix();  
		try {   
			switch (orientation) {   
			case ExifInterface.ORIENTATION_ROTATE_90:   
				matrix.setRotate(90); // 旋转90度   
				break;   
			case ExifInterface.ORIENTATION_ROTATE_180:   
				matrix.setRotate(180); // 旋转180度   
				break;   
			case ExifInterface.ORIENTATION_ROTATE_270:   
				matrix.setRotate(-90); // 旋转-90度   
				break;   
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: //水平翻转   
				matrix.setScale(-1, 1);   
				break;   
			case ExifInterface.ORIENTATION_FLIP_VERTICAL: // 垂直翻转   
				matrix.setRotate(180);   
				matrix.postScale(-1, 1);   
				break;   
			case 5: // 布局顺时针旋转90度并且水平翻转  
				matrix.setRotate(90);   
				matrix.postScale(-1, 1);   
				break;   
			case 7: // 布局逆时针旋转90度并且水平翻转  
				matrix.setRotate(-90);   
				matrix.postScale(-1, 1);   
				break;   
			// Orientations needing no change (normal, undefined or any unknown value) return the
			// input bitmap untouched and not recycled.
			default:   

				return bitmap;   
			}   
			try {   
				// Example: orientation 6 (ROTATE_90) on a 4000x3000 bitmap yields a new filtered
				// 3000x4000 bitmap; the source is then recycled, so callers must use only the
				// returned bitmap. On OutOfMemoryError the method returns null and the source is
				// left unrecycled.
				Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap   
						.getWidth(), bitmap.getHeight(), matrix, true);   
				bitmap.recycle();   
				bitmap = bmp;   
			} catch (OutOfMemoryError e) {   
				e.printStackTrace();   
				bitmap = null;   

			}   
		} catch (Exception ex) {   

			ex.printStackTrace();   
			// Any other exception also yields null, so callers must handle a null result.
			bitmap = null;   

		}   
		return bitmap;   
	}  
	public void showDialog(final Bundle args, final DialogFragment dialog) {
		// The dialog's class name is its tag, so at most one dialog per class is kept: a previous
		// fragment with that tag is removed in the same transaction that adds the new one.
		final String tag = dialog.getClass().getName();
		Fragment previous = getSupportFragmentManager().findFragmentByTag(
				tag);

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();

		if (previous != null) {
			ft.remove(previous);
		}
		dialog.setArguments(args);
		// show(ft, tag) adds the dialog and commits ft; on a destroyed activity neither happens,
		// so the previous dialog stays and the arguments set above go unused.
		if (!isDestroyed) {
			dialog.show(ft, tag);
		}

	}

	public void showDialog(String titleHeader, String promptStr,
			String affirmStr, final OnClickListener confirmListener) {
		// Single-button alert; tapping the button calls confirmListener, which may be null, and
		// dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(titleHeader)
				.setMessage(promptStr)
				.setPositiveButton(affirmStr, confirmListener).create().show();
	}

	/**
	 * 自定义对话框
	 */
	public void showDialog(String titleHeader, String promptStr,
			String affirmStr, final OnClickListener confirmListener,
			String cancelStr, OnClickListener cancelListener) {
		// Same as the four-argument form plus a negative button; either listener may be null.
		new AlertDialog.Builder(this).setTitle(titleHeader)
				.setMessage(promptStr)
				.setPositiveButton(affirmStr, confirmListener).setNegativeButton(cancelStr, cancelListener).create().show();
	}

	//开启软键盘
	public void showKeyBorad(){
		try {
			InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// 切换软键盘的开启与关闭状态
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public final void showToast(final Object o2) {
		// A null object shows the literal text "null" rather than throwing.
		this.showToast(o2 == null ? "null" : o2.toString());
	}

	public final void showToast(final String text) {
		Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 友盟，记录每页的每一个控件点击
	 */
	public void uMengOnEvent(String eventId) {
		// Requires onCreate to have created the tracker; the event id is passed through unchanged.
		umengAnalytics.event(eventId);
	}

	/**
	 * 友盟，记录每页的每一个控件点击，带map数据统计
	 */
	public void uMengOnEvent(String eventId, HashMap<String, String> map) {
		umengAnalytics.eventWithParams(eventId, map);
	}

	/**
	 * Full-screen popup showing a spinning image from the loading layout; it does not take focus
	 * and has no background drawable, and show and dismiss catch their exceptions, so a failing
	 * call only prints a stack trace.
	 */
	public class LoadingPopup extends PopupWindow {

		private ImageView imageView;
		private Animation animation;

		public LoadingPopup() {
			super(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			final View view = View.inflate(BaseActivity.this,
					ResourceIds.Layout.layout_loading, null);
			super.setContentView(view);
			imageView = (ImageView) view.findViewById(ResourceIds.Id.iv_loading);

			BaseActivity.this.getResources().getDisplayMetrics();
			super.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			super.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			super.setFocusable(false);
			super.setOutsideTouchable(false);
			super.setBackgroundDrawable(null);
			// Rotates 0 to 360 degrees about the image's centre every 500 ms at constant speed;
			// with INFINITE repeats and REVERSE mode each following cycle turns back the other
			// way, so the image swings back and forth rather than spinning one way.
			animation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new LinearInterpolator());//匀速转动
			animation.setDuration(500);//设置动画执行时间,转动速率
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
		}

		public void show(View anchor) {
			try {
				imageView.startAnimation(animation);
				// Centred in the anchor's window and shifted 45 pixels down; the animation is
				// started first so it is already running when the popup appears.
				super.showAtLocation(anchor, Gravity.CENTER, 0, 45);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void dismiss() {
			try {
				// The animation is cancelled before dismissing so it does not keep running after
				// the popup is gone.
				if (animation != null) {
					animation.cancel();
				}
				super.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
