/*
 * Builds its only view in code, with no layout resource.
 */
package com.seldaria.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.seldaria.shoppingguide.model.IntentGoodsDetailBean;

/**
 * The goods detail screen: shows the goods it is opened with.
 */
public class GoodsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry an IntentGoodsDetailBean under "intent_goods"; the text
        // is the goods name, a line break, then the id.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent().getSerializableExtra("intent_goods");
        TextView detailView = new TextView(this);
        detailView.setText(goods.getGoodsName() + "\n" + goods.getId());
        setContentView(detailView);
    }
}
