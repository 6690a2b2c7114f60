/*
 * Shows a hot-goods module in a list row: a gradient-colored title above a horizontal list of
 * goods whose items open a goods detail page. After construction, bindData stores the module data
 * and pulls its goods list, then runs setupTitle and setupRecycler in that order. The inner
 * adapter, the item decoration and the touch listener are kept across binds, so a recycled holder
 * reuses them and only swaps in new goods.
 */
package com.seldaria.shoppingguide.page.list.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.model.IntentGoodsDetailBean;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewSubListHotNewAdapter;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.seldaria.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

public final class ModuleSubHotVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base;
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title;

    @Bind(R.id.item_recycler_nine_new_module_recycler)
    RecyclerView mRecyclerViewHot;

    private LinearLayoutManager layoutManager;
    private SpaceItemDecoration spaceDecoration;
    private RecNineNewSubListHotNewAdapter adapter;

    private Context appContext;
    private Activity activity;

    private NineNewListDataBean listData;
    private List<NormGoodsBean> goodsList;
    /**
     * Holds the title of the latest bind. The layout listener reads this field, so a listener
     * still pending from an earlier bind shows the newest title.
     */
    private String title;

    public ModuleSubHotVH(View view, Activity activity) {
        super(view);
        ButterKnife.bind(this, view);
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        // A single decoration instance lasts for the holder's lifetime, which lets setupRecycler
        // remove it and add it again without stacking copies.
        spaceDecoration = new SpaceItemDecoration(appContext, 10010, 7);
    }

    private void setupTitle() {
        title = listData.getTitle();
        tv_recycler_module_title.setText(title);
        // The gradient waits for a layout pass because its end point is the TextView's measured
        // width.
        tv_recycler_module_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_recycler_module_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                //Area---获取宽、高---start
                int width = tv_recycler_module_title.getWidth();
                LogUtil.log("RecNineNewNavigationAdapter---tvTitle-width-->" + width);
                //Area---获取宽、高---end

                //Area---设置Text颜色---start
                String startColor = "#873CFE";
                String endColor = "#FD295E";

                if (!TextUtils.isEmpty(startColor)) {
                    int startColorValue = Color.parseColor(startColor);

                    if (!TextUtils.isEmpty(endColor)) {
                        int endColorValue = Color.parseColor(endColor);
                        //创建线性渐变
                        // width，需要根据TextView的width
                        LinearGradient linearGradient = new LinearGradient(0, 0,
                                width, 0, startColorValue, endColorValue, Shader.TileMode.REPEAT);
                        //设置画笔
                        tv_recycler_module_title.getPaint().setShader(linearGradient);
                        // Setting the text again redraws the view with the shader now on its
                        // paint. REPEAT tiling starts the colors over past the measured width.
                        tv_recycler_module_title.setText(title);
                    } else {
                        tv_recycler_module_title.setTextColor(startColorValue);
                    }
                }
                //Area---设置Text颜色---end
            }
        });
    }

    private void setupRecycler() {
        // goodsList must not be null. An empty list still reaches an adapter made by an earlier
        // bind, so a reused holder drops the goods of its previous bind.
        if (goodsList.size() > 0 || adapter != null) {
            // Example: a first bind with zero goods skips this whole block and leaves no adapter.
            // A later bind with five goods then creates the adapter.
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerViewHot.setLayoutManager(layoutManager);

            // Removing before adding keeps exactly one spacing decoration when a recycled holder
            // is bound again.
            mRecyclerViewHot.removeItemDecoration(spaceDecoration);
            mRecyclerViewHot.addItemDecoration(spaceDecoration);
            if (adapter != null) {
                // Later binds only refresh the existing adapter, so the click and touch listeners
                // set up below are added once.
                adapter.updateData(goodsList);
            } else {
                adapter = new RecNineNewSubListHotNewAdapter(activity, goodsList);
                adapter.setOnItemClickListener(new RecNineNewSubListHotNewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        IntentGoodsDetailBean mIntentGoodsDetailBean = new IntentGoodsDetailBean();
                        // The clicked goods is looked up in the adapter by position, so its id and
                        // name come from the adapter's current list.
                        mIntentGoodsDetailBean.setId(adapter.getItem(position).getId());
                        // The fixed source type 20011 is passed on as it is.
                        mIntentGoodsDetailBean.setFromType(20011);
                        mIntentGoodsDetailBean.setGoodsName(adapter.getItem(position).getTitle());
                        GoodsDetailNavigator.openGoodsDetail(activity, mIntentGoodsDetailBean, null);
                    }
                });
                mRecyclerViewHot.setAdapter(adapter);
                // This runs only on the bind that creates the adapter, so each holder registers
                // one touch listener.
                setupTouchListener();
            }
        }
    }

    /**
     * mRecyclerViewHot 设置为同级层次
     */
    public void setupTouchListener() {
        // Because onInterceptTouchEvent returns false, this listener never takes over a touch
        // gesture, and its other callbacks do nothing.
        mRecyclerViewHot.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });
    }

    public void bindData(NineNewListDataBean data) {
        listData = data;
        goodsList = listData.getList();
        // With nested scrolling turned off, the inner horizontal list does not pass nested scroll
        // events up to a nested-scrolling parent.
        mRecyclerViewHot.setNestedScrollingEnabled(false);
        setupTitle();
        setupRecycler();
    }

    @Override
    public void onClick(View v) {

    }
}
