/*
 * Registration screen opened from a URI whose "token" and "mobile" query parameters are passed to
 * a ConfirmPasswordFragment through its arguments bundle. The fragment is placed in fl_container.
 * openDesignerApply switches to the designer-application URI and closes this screen.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.usercenter.fragment.ConfirmPasswordFragment;
import com.telnetor.android.core.BaseActivity;

public class UserRegisterActivity extends BaseActivity {
    private FrameLayout container;
    private String mobile;
    private String token;

    public void openDesignerApply() {
        // Finishing after starting the new view means back does not return to registration.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://applyDesigner")));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        // The launching Intent must carry a data URI, or getData returns null and this line
        // throws. A missing query parameter comes through as null.
        token = getIntent().getData().getQueryParameter("token");
        mobile = getIntent().getData().getQueryParameter("mobile");

        TextView title = (TextView) findViewById(R.id.tv_navigation_bar_title);
        title.setText("注册");

        findViewById(R.id.lfib_navigation_bar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.lfib_navigation_bar_left).setOnClickListener(new UserRegisterBackListener(this));


        container = (FrameLayout) findViewById(R.id.fl_container);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        ConfirmPasswordFragment confirmFragment = new ConfirmPasswordFragment();

        Bundle args = new Bundle();
        args.putString("token", token);
        args.putString("mobile", mobile);
        confirmFragment.setArguments(args);

        // The fragment is added under the tag "container" with the token and mobile already in its
        // arguments.
        tx.add(R.id.fl_container, confirmFragment, "container");
        tx.commit();
    }
}
