/*
 * Skeleton for the app's dialog fragments. Subclasses supply a layout, a gravity and optionally a
 * width and theme, and fill in bindViews and initData. The lifecycle drives the order: onAttach
 * keeps the host as a BaseActivity, and onCreate applies the no-title style with the theme. Then
 * onCreateView inflates the layout and calls bindViews, and onActivityCreated calls initData and
 * then applyWindowParams. Because bindViews runs before initData, subclasses can use their bound
 * views in initData. The click listener and outsideDismiss are read during these callbacks, so
 * their setters must be called before the dialog is shown.
 */
package com.telnetor.android.biz.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.MyDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.Logger;

public abstract class BaseDialogFragment extends MyDialogFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while attached. The cast
     * requires the host activity to be a BaseActivity.
     */
    protected BaseActivity activity;
    protected View.OnClickListener clickListener;
    /**
     * A zero width keeps the window's own width. A zero theme lets setStyle pick a theme suited to
     * the style.
     */
    private int width = 0;
    private int dialogTheme = 0;
    private boolean outsideDismiss = true;

    public abstract void initData(Bundle savedInstanceState);

    public abstract void bindViews(View view, Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract int getGravity();

    public int getWidth() {
        return width;
    }

    public int getDialogTheme() {
        return dialogTheme;
    }

    public int resolveLayoutId() {
        return getLayoutId();
    }

    public void initDialog(Bundle savedInstanceState) {
        initData(savedInstanceState);

        applyWindowParams();
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void initViews(View view, Bundle savedInstanceState) {
        bindViews(view, savedInstanceState);
    }

    public void setOutsideDismiss(boolean outside) {
        this.outsideDismiss = outside;
    }

    /**
     * Both back-key cancel and touch-outside cancel follow outsideDismiss. Gravity and width are
     * written only when positive, so a subclass returning 0 or a negative value keeps the window
     * defaults.
     */
    public void applyWindowParams() {
        getDialog().setCancelable(outsideDismiss);
        Logger.info("=====isOutDismiss====" + outsideDismiss);
        getDialog().setCanceledOnTouchOutside(outsideDismiss);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (getGravity() > 0) {
            params.gravity = getGravity();
        }
        if (getWidth() > 0) {
            params.width = getWidth();
        }
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("=====bundle===");
        initDialog(savedInstanceState);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getDialogTheme());
    }

    /**
     * When the layout id is not positive, a bare TextView is returned and bindViews is never
     * called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        int layoutId = resolveLayoutId();
        if (layoutId > 0) {
            view = inflater.inflate(layoutId, container, false);
            initViews(view, savedInstanceState);
        } else view = new TextView(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

}
