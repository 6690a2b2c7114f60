/*
 * Search screen built from a single TextView in code. It reads the Goods_Search_Hot_New passed as
 * the intent_keyword extra and shows that keyword's name. When no keyword was passed, it shows
 * only the search hint.
 */
package com.seldaria.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.seldaria.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search screen: shows the keyword it is opened with.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Goods_Search_Hot_New keyword = (Goods_Search_Hot_New) getIntent().getSerializableExtra("intent_keyword");
        TextView keywordView = new TextView(this);
        keywordView.setHint("搜索");
        keywordView.setText(keyword == null ? null : keyword.getName());
        setContentView(keywordView);
    }
}
