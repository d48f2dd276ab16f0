/*
 * Sets up the initial profile screen: it loads the layout, puts the string resource user_info_init
 * in the title bar, and wires the back button to UserInfoInitBackListener. It then stores
 * references to the avatar, name, gender and city views in protected fields. The only listener
 * attached is the back button's, and no data is loaded into the fields.
 */
package com.telnetor.android.biz.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.widget.CircleImageView;

public class UserInfoInitActivity extends BaseActivity {

    protected CircleImageView avatarView;
    protected EditText nameEdit;
    protected TextView genderText;
    protected TextView cityText;
    protected RelativeLayout genderLayout;
    protected RelativeLayout cityLayout;
    protected LinearLayout avatarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_user_info_init);

        String descText = getResources().getString(R.string.user_info_init);
        View view = findViewById(R.id.tv_navigation_bar_title);
        ((TextView) view).setText(descText);

        View viewLeft = findViewById(R.id.lfib_navigation_bar_left);
        viewLeft.setVisibility(View.VISIBLE);
        // The back button is hidden in the layout by default and is made visible here before its
        // listener is attached.
        viewLeft.setOnClickListener(new UserInfoInitBackListener(this));

        avatarLayout = (LinearLayout) findViewById(R.id.ll_user_avatar);
        avatarView = (CircleImageView) findViewById(R.id.civ_user_avatar);
        nameEdit = (EditText) findViewById(R.id.et_user_name);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
        genderText = (TextView) findViewById(R.id.tv_gender);
        cityLayout = (RelativeLayout) findViewById(R.id.rl_city);
        cityText = (TextView) findViewById(R.id.tv_city);
    }
}
