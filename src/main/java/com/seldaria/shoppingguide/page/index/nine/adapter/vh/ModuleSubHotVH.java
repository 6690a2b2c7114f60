/*
 * Renders a secondary goods module as a gradient-colored heading over a horizontal goods list.
 * bind stores the data, module id and source. bindTitle then sets the text and waits for layout to
 * paint a two-color gradient across the measured width. bindGoods creates a
 * RecNineNewSubListHotNewAdapter on first use and pushes the new list into it afterwards. The
 * adapter, its click handler and the touch listener are set up once per holder and outlive
 * recycling. The click handler reads moduleId and source from the fields, so it uses the latest
 * bind's values.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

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
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewSubListHotNewAdapter;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.seldaria.shoppingguide.util.stat.track.event.TrackParams;
import com.seldaria.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

public final class ModuleSubHotVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base;
    @Bind(R.id.item_recycler_nine_new_module_recycler)
    RecyclerView mRecyclerViewHot;
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title;

    private LinearLayoutManager layoutManager;
    private String moduleId;
    private String title;
    private List<NormGoodsBean> goodsList;
    /**
     * Null until the first bind with a non-empty list, and reused from then on. That reuse is what
     * keeps the click and touch listeners from being added twice.
     */
    private RecNineNewSubListHotNewAdapter adapter;
    private Activity activity;
    private Context context;
    private String source;
    private NineNewListDataBean data;

    /**
     * One instance per holder, so removeItemDecoration can find and drop it before it is added
     * again.
     */
    private SpaceItemDecoration itemDecoration;


    public ModuleSubHotVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = activity.getApplicationContext();
        this.activity = activity;
        itemDecoration = new SpaceItemDecoration(context, 10010, 7);
    }


    @Override
    public void onClick(View view) {

    }


    private void bindTitle() {
        title = data.getTitle();
        tv_recycler_module_title.setText(title);
        // Each bind registers a fresh listener. It removes itself on the first layout callback, so
        // the gradient is rebuilt once per bind for the width at that moment.
        tv_recycler_module_title.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_recycler_module_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // getWidth is 0 before the first layout, which is why the width is read
                        // inside the callback.
                        int width = tv_recycler_module_title.getWidth();
                        LogUtil.debug("RecNineNewNavigationAdapter---tvTitle-width-->" + width);
                        if (TextUtils.isEmpty("#873CFE")) return;
                        int startColor = Color.parseColor("#873CFE");
                        if (!TextUtils.isEmpty("#FD295E")) {
                            int endColor = Color.parseColor("#FD295E");

                            // Horizontal gradient across the measured title width
                            LinearGradient linearGradient = new LinearGradient(0, 0, width, 0,
                                    startColor, endColor, Shader.TileMode.REPEAT);
                            // The shader replaces the paint's solid color. For a 240 px wide title
                            // it ramps from the start color at x=0 to the end color at x=240.
                            tv_recycler_module_title.getPaint().setShader(linearGradient);
                        } else {
                            tv_recycler_module_title.setTextColor(startColor);
                        }
                    }
                });
    }

    private void bindGoods() {
        // An empty list clears the items of an earlier bind, and a null list throws.
        if (goodsList.size() > 0 || adapter != null) {
            // A new horizontal layout manager replaces the previous one on every bind that reaches
            // this branch.
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerViewHot.setLayoutManager(layoutManager);
            // Removing and then adding keeps one spacing decoration however many times the holder
            // is rebound.
            mRecyclerViewHot.removeItemDecoration(itemDecoration);
            mRecyclerViewHot.addItemDecoration(itemDecoration);
            if (adapter != null) {
                // Only the goods list goes to the adapter; the title and module id are used in
                // this holder and in the click handler.
                adapter.updateData(goodsList);
            } else {
                adapter = new RecNineNewSubListHotNewAdapter(activity, goodsList);
                adapter.setOnItemClickListener(new RecNineNewSubListHotNewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
                        // adapter.getItem is called at click time, so the position maps into
                        // whatever list the adapter holds then.
                        intentGoodsDetailBean.setId(adapter.getItem(position).getId());
                        intentGoodsDetailBean.setFromType(20011);
                        intentGoodsDetailBean.setGoodsName(adapter.getItem(position).getTitle());
                        TrackParams trackParams = new TrackParams();
                        // The module name joins the bound moduleId with a fixed suffix. A null
                        // moduleId becomes the text "null" through string concatenation.
                        trackParams.setModuleName(moduleId + "\u9876\u90e8\u680f\u76ee");
                        trackParams.setSource(source);
                        GoodsDetailNavigator.openGoodsDetail(activity, intentGoodsDetailBean, trackParams);
                    }
                });
                mRecyclerViewHot.setAdapter(adapter);
                // Reached only when the adapter is first created, so at most one item touch
                // listener is registered per holder.
                setupTouchListener();
            }

        }
    }

    /**
     * RecyclerView触摸事件
     */
    public void setupTouchListener() {
        // onInterceptTouchEvent returns false and the other callbacks do nothing, so touches reach
        // the items and the list's own scrolling unchanged.
        mRecyclerViewHot.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }


    public void bind(NineNewListDataBean data, String moduleId, String source) {
        this.data = data;
        goodsList = data.getList();
        // moduleId comes from the caller rather than from data; the click handler reads it later
        // for tracking.
        this.moduleId = moduleId;
        this.source = source;
        // With nested scrolling off, this inner list's flings do not take part in nested scrolling
        // with an enclosing parent.
        mRecyclerViewHot.setNestedScrollingEnabled(false);
        bindTitle();
        bindGoods();
    }
}
