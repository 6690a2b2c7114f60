package com.seldaria.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The sign-in (check-in) screen: it is opened with no data and shows its title.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText("签到");
        setContentView(titleView);
    }
}
