/*
 * onCreate builds all five fragments, points each child of the tab row at showTab with its index,
 * and shows tab 0. showTab hides the current fragment and shows or adds the chosen one in a single
 * transaction, then recolours the tabs. Key presses go first to the static handler of the current
 * tab's fragment class, and a new Intent is passed on to the current fragment.
 */
package com.seldaria.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.seldaria.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.seldaria.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.seldaria.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.seldaria.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * The launcher: the five tab fragments over a bottom tab row. A tab's fragment is added the first
 * time it is shown, and hidden while another tab shows.
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The index matches the tab row's child order; onCreate fills all five slots before the first
     * showTab.
     */
    private final BaseChildFragment[] fragments = new BaseChildFragment[5];
    private LinearLayout tabRow;
    /**
     * -1 until the first showTab, so there is nothing to hide yet.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        fragments[0] = IndexHomeNewFragment.newInstance("home");
        fragments[1] = IndexCategoryPro2Fg.newInstance();
        fragments[2] = IndexDdqNewFragment.newInstance("ddq");
        fragments[3] = IndexNineNewFragment.newInstance("nine");
        fragments[4] = IndexCollectFragment.newInstance("collect");
        tabRow = findViewById(R.id.index_tabs);
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        // The tapped child's position is the fragment index, so the row must hold at most five
        // children, each a TextView.
        showTab(tabRow.indexOfChild(view));
    }

    private void showTab(int index) {
        // Re-tapping the shown tab skips the transaction and the recolouring.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.index_container, fragments[index]);
        }
        // commitNow runs the transaction before returning, so isAdded is already true on the next
        // call and a fragment is never added twice.
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.color_main : R.color.color_text_gray));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (current) {
            case 0:
                consumed = IndexHomeNewFragment.onKeyBack(keyCode, event);
                break;
            case 1:
                consumed = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                consumed = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                consumed = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            default:
                // The collect tab, index 4, has no handler, so its keys go straight to the
                // activity.
                consumed = false;
                break;
        }
        // A key that the fragment handler reports true for stops here; otherwise the activity's
        // default handling runs.
        return consumed || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // current is set by showTab(0) in onCreate, so the Intent always reaches a fragment.
        fragments[current].onNewIntent(intent);
    }
}
