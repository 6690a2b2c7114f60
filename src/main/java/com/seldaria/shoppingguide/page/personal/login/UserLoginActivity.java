// Sign-in stand-in: no account service; its one button signs in as the stand-in user.
package com.seldaria.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.seldaria.shoppingguide.util.common.LoginUtil;

/**
 * A screen made of one button built in code, with no layout resource; tapping the button signs in
 * and closes the screen.
 */
public class UserLoginActivity extends AppCompatActivity {
    /**
     * Passed to LoginUtil.login on every tap.
     */
    private static final String STAND_IN_USER = "1001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.login(UserLoginActivity.this, STAND_IN_USER);
                // Runs right after login, so the screen closes as soon as the call returns.
                finish();
            }
        });
        setContentView(loginButton);
    }
}
