/*
 * Base fragment that gathers shared services and page tracking. onAttach stores the host activity,
 * creates the analytics tracker and fetches the request queue and Gson by the service names "http"
 * and "gson". onCreateView fetches them again, inflates getLayout and wires the back button and
 * title. After the view exists, onViewCreated calls initViews and then initData. onResume and
 * onPause report page start and end to the tracker, and clicks arrive in the subclass clickView.
 */
package com.telnetor.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.telnetor.android.R;
import com.telnetor.android.analytics.AnalyticsTracker;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends com.telnetor.android.core.BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach. hideKeyboard and showDialog2 dereference it, so they need the fragment to
     * be attached.
     */
    public FragmentActivity activity;
    public Request request;
    public boolean isDestroyed = false;
    protected Map<String, String> params;
    protected RequestQueue requestQueue;
    protected LFImageButton backButton;
    protected TextView pageTitle;
    public Gson gson;

    /**
     * Created in onAttach. trackEvent, trackEventWithParams, onResume and onPause all dereference
     * it.
     */
    private AnalyticsTracker pageTracker;

    /**
     * Works like the activity's showDialog, replacing any dialog of the same class in one
     * transaction, but it goes through the host activity's fragment manager.
     */
    public void showDialog2(Bundle params, DialogFragment fragment) {
        String tag = fragment.getClass().getName();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        fragment.setArguments(params);
        fragment.show(ft, tag);
    }

    @Override
    public void trackEvent(String eventLabel) {
        pageTracker.event(eventLabel);
    }

    @Override
    protected void trackEventWithParams(String eventlabel, HashMap<String, String> params) {
        pageTracker.eventWithParams(eventlabel, params);
    }

    protected abstract void initViews(View view);

    protected abstract void initData();

    protected abstract int getLayout();

    public abstract void clickView(View view);

    protected void setPageTitle(String title) {
        if (pageTitle != null) {
            pageTitle.setText("" + title);
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus. It does nothing when no view has
     * focus, and any exception is swallowed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        this.activity = (FragmentActivity) act;
        pageTracker = new AnalyticsTracker(activity);
        requestQueue = (RequestQueue) getBaseActivity().getService("http");
        gson = (Gson) getBaseActivity().getService("gson");
    }

    @Override
    public void onClick(View v) {
        clickView(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts in to the options menu callbacks for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("====onCreateView===");
        // Fetched here as well as in onAttach, so both fields are set before subclasses use them
        // in initViews.
        requestQueue = (RequestQueue) getBaseActivity().getService("http");
        gson = (Gson) getBaseActivity().getService("gson");

        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself.
        View view = inflater.inflate(getLayout(), container, false);
        backButton = (LFImageButton) ViewUtils.findViewById(view, R.id.back);
        pageTitle = (TextView) ViewUtils.findViewById(view, R.id.page_title);
        Logger.info("=====back===" + backButton);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageTracker.pageEnd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageTracker.pageStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the back button and title fields are already set when
        // initViews runs.
        initViews(view);
        initData();
    }


}
