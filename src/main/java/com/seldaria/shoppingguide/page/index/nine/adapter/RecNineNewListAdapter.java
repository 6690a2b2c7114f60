/*
 * Renders a list of modules as rows whose kind comes from each module's type string.
 * getItemViewType maps that string to one of five view types, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then chooses the bind call by holder class, passing
 * the position or the module id plus the source label where the holder takes them. The list is
 * stored as given, so changes made to it appear only after the adapter is notified.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleEmptyVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleGoodsTitleVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleHotVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleRecommendTitleVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleSubHotVH;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;

import java.util.List;

/**
 * The modules of a 9.9 tab page, a row each, by module type.
 */
public class RecNineNewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: getItemViewType returns them and onCreateViewHolder switches on the same
     * values, so the two must be changed together.
     */
    private static final int TYPE_HOT = 1;
    private static final int TYPE_SUB_HOT = 2;
    private static final int TYPE_GOODS_TITLE = 3;
    private static final int TYPE_RECOMMEND_TITLE = 4;
    private static final int TYPE_EMPTY = 5;

    private final Activity activity;
    private final List<NineNewListDataBean> modules;
    /**
     * Source label passed to the hot and sub-hot holders when they are bound.
     */
    private final String source;

    public RecNineNewListAdapter(Activity activity, List<NineNewListDataBean> modules, String source) {
        this.activity = activity;
        this.modules = modules;
        this.source = source;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: "purchase" and "recommend" both give TYPE_HOT, and a type matching none of the
        // cases, such as an unknown string, gives TYPE_EMPTY.
        switch (String.valueOf(modules.get(position).getType())) {
            case "purchase":
            case "recommend":
                return TYPE_HOT;
            case "sub_hot":
                return TYPE_SUB_HOT;
            case "goods_title":
                return TYPE_GOODS_TITLE;
            case "recommend_title":
                return TYPE_RECOMMEND_TITLE;
            default:
                return TYPE_EMPTY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_HOT:
                return new ModuleHotVH(inflater.inflate(R.layout.item_module_hot, parent, false), activity);
            case TYPE_SUB_HOT:
                // Sub-hot rows reuse the hot row layout but get their own holder class, and that
                // class decides how onBindViewHolder binds them.
                return new ModuleSubHotVH(inflater.inflate(R.layout.item_module_hot, parent, false), activity);
            case TYPE_GOODS_TITLE:
                return new ModuleGoodsTitleVH(inflater.inflate(R.layout.item_module_title, parent, false), activity);
            case TYPE_RECOMMEND_TITLE:
                return new ModuleRecommendTitleVH(inflater.inflate(R.layout.item_module_recommend_title, parent, false), activity);
            default:
                // Any other view type, which here means TYPE_EMPTY, gets the empty module layout.
                return new ModuleEmptyVH(inflater.inflate(R.layout.item_module_empty, parent, false), activity);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NineNewListDataBean module = modules.get(position);
        // The checks test holder classes, not view types; ModuleEmptyVH matches none of the
        // branches, so empty rows get no bind call.
        if (holder instanceof ModuleHotVH) {
            ((ModuleHotVH) holder).bind(module, position, source);
        } else if (holder instanceof ModuleSubHotVH) {
            ((ModuleSubHotVH) holder).bind(module, module.getId(), source);
        } else if (holder instanceof ModuleGoodsTitleVH) {
            ((ModuleGoodsTitleVH) holder).bindData(module);
        } else if (holder instanceof ModuleRecommendTitleVH) {
            ((ModuleRecommendTitleVH) holder).bind(module);
        }
    }

    @Override
    public int getItemCount() {
        // One row per module, so the row count always equals the size of the list passed in.
        return modules.size();
    }
}
