/*
 * Renders a horizontally scrolling goods module inside a row of the outer list. bind stores the
 * module data, goods list, total and source, then bindTitle sets the heading and bindGoods either
 * refreshes the existing RecNineNewListHotNewAdapter or creates one. On creation it also adds a
 * click handler that opens goods details and a scroll listener. The adapter and decoration outlive
 * rebinds of the recycled holder, so later binds reuse them. bind must run before the helpers
 * because they read the fields it sets.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.model.IntentGoodsDetailBean;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewListHotNewAdapter;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.seldaria.shoppingguide.util.stat.track.event.TrackParams;
import com.seldaria.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

public final class ModuleHotVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base;
    @Bind(R.id.item_recycler_nine_new_module_recycler)
    RecyclerView mRecyclerViewHot;
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title;

    private int total;
    private LinearLayoutManager layoutManager;
    private String moduleId;
    private String title;
    private int index;
    private List<NormGoodsBean> goodsList;
    /**
     * Created on the first bind that has goods and kept for the holder's life. Later binds only
     * push new data into it, so the click and scroll listeners are attached once.
     */
    private RecNineNewListHotNewAdapter adapter;
    private Activity activity;
    private Context context;
    private String source;
    private NineNewListDataBean data;

    /**
     * Built once, so the same instance can be removed and re-added, which keeps one spacing
     * decoration on the list across rebinds.
     */
    private SpaceItemDecoration itemDecoration;


    public ModuleHotVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = activity.getApplicationContext();
        this.activity = activity;
        itemDecoration = new SpaceItemDecoration(context, 10010, 7);
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * Maps the module type string to the adapter's item type: "purchase" gives 0, while
     * "recommend" and any other value give 1. A null type throws NullPointerException on equals.
     */
    private int getItemType(NineNewListDataBean data) {
        int type = 1;
        if (data.getType().equals("purchase")) {
            type = 0;
        } else if (data.getType().equals("recommend")) {
            type = 1;
        }
        return type;
    }

    private void bindTitle() {
        title = data.getTitle();
        // moduleId is taken from the data here, so this must run before bindGoods, which hands
        // moduleId to the adapter.
        moduleId = data.getId();
        tv_recycler_module_title.setText(title);
    }

    /**
     * An empty list reaches the inner list only once an earlier bind made its adapter, and then
     * clears it. A null list throws.
     */
    private void bindGoods() {
        if (goodsList.size() > 0 || adapter != null) {
            // A new horizontal layout manager replaces the previous one on every bind that reaches
            // this branch.
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerViewHot.setNestedScrollingEnabled(false);
            mRecyclerViewHot.setLayoutManager(layoutManager);
            // Removing before adding keeps a single decoration; adding alone would stack another
            // spacing on every rebind.
            mRecyclerViewHot.removeItemDecoration(itemDecoration);
            mRecyclerViewHot.addItemDecoration(itemDecoration);
            if (adapter != null) {
                LogUtil.debug("HomeModuleHotNewVH_setHotNewData---->mHotGoodsAdapter!=null");
                int type = getItemType(data);
                // On the reuse path the adapter keeps its listener and receives the new module id,
                // title, type, goods and total. source reaches the adapter only through its
                // constructor.
                adapter.updateData(moduleId, title, type, goodsList, total);
            } else {
                LogUtil.debug("HomeModuleHotNewVH_setHotNewData---->mHotGoodsAdapter==null");
                int type = getItemType(data);
                LogUtil.debug("HomeModuleHotNewVH_itemType---->" + type);
                adapter = new RecNineNewListHotNewAdapter(activity,
                        moduleId, title, type, goodsList, total, source
                );
                adapter.setOnItemClickListener(new RecNineNewListHotNewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
                        // The adapter field is read when the item is clicked, so the lookup uses
                        // the adapter's contents at that moment.
                        intentGoodsDetailBean.setId(adapter.getItem(position).getId());
                        intentGoodsDetailBean.setFromType(20011);
                        intentGoodsDetailBean.setGoodsName(adapter.getItem(position).getTitle());
                        TrackParams trackParams = new TrackParams();
                        trackParams.setModuleName("");
                        // source is read from the field at click time, so it reflects the most
                        // recent bind rather than the bind that created the adapter.
                        trackParams.setSource(source);
                        GoodsDetailNavigator.openGoodsDetail(activity, intentGoodsDetailBean, trackParams);
                    }
                });
                mRecyclerViewHot.setAdapter(adapter);
                // This is called only on the creation path, so one scroll listener is registered
                // per holder.
                setupScrollListener();
            }

        }
    }

    /**
     * RecyclerView滑动事件
     */
    public void setupScrollListener() {
        mRecyclerViewHot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the list's parent is asked not to intercept touches. While
                // dragging or settling, the request goes to the list itself, which as a ViewGroup
                // passes it up its parent chain.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerViewHot.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    mRecyclerViewHot.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    public void bind(NineNewListDataBean data, int index, String source) {
        this.index = index;
        this.data = data;
        goodsList = data.getList();
        total = data.getTotal();
        this.source = source;

        // With nested scrolling off, flings on this inner list do not take part in nested
        // scrolling with an enclosing scrolling parent.
        mRecyclerViewHot.setNestedScrollingEnabled(false);
        bindTitle();
        bindGoods();
    }
}
