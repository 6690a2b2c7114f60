/*
 * Flattens the gather modules into one row list. A goods module contributes each of its goods as a
 * row of its own, and every other module stays a single row. getItemViewType tells rows apart
 * first by class and then by module type. onCreateViewHolder picks the matching holder and layout,
 * and onBindViewHolder dispatches on the holder's class. Goods rows reuse GoodsVH and
 * openGoodsDetail from RecNineNewSubListHotNewAdapter, so they look and open like the 9.9 goods
 * rows.
 */
package com.seldaria.shoppingguide.page.list.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewSubListHotNewAdapter;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.page.list.adapter.vh.ModuleEmptyVH;
import com.seldaria.shoppingguide.page.list.adapter.vh.ModuleGoodsTitleVH;
import com.seldaria.shoppingguide.page.list.adapter.vh.ModuleSubHotVH;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a gather list: "goods_title" and "sub_hot" modules, a goods row for each goods of a
 * "goods" module, and an empty row for anything else.
 */
public class RecNineGatherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GOODS_TITLE = 1;
    private static final int TYPE_SUB_HOT = 2;
    private static final int TYPE_GOODS = 3;
    private static final int TYPE_EMPTY = 4;

    private final Activity activity;
    /**
     * Mixes NormGoodsBean and NineNewListDataBean items. getItemViewType and onBindViewHolder rely
     * on these being the only two kinds added.
     */
    private final List<Object> rows = new ArrayList<>();

    public RecNineGatherListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Example: the modules [goods_title, goods with 3 goods, sub_hot] give 5 rows: the title
     * module, then the 3 goods, then the sub_hot module, in that order.
     */
    public void updateData(List<NineNewListDataBean> modules) {
        rows.clear();
        for (NineNewListDataBean module : modules) {
            if ("goods".equals(module.getType())) {
                // The goods module itself gets no row, only its goods do.
                rows.addAll(module.getList());
            } else {
                rows.add(module);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Checked before the cast below, because goods rows are not modules.
        if (row instanceof NormGoodsBean) {
            return TYPE_GOODS;
        }
        String type = ((NineNewListDataBean) row).getType();
        if ("goods_title".equals(type)) {
            return TYPE_GOODS_TITLE;
        }
        // Any other type, null included, falls back to the empty row.
        return "sub_hot".equals(type) ? TYPE_SUB_HOT : TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_GOODS_TITLE:
                return new ModuleGoodsTitleVH(inflater.inflate(R.layout.item_module_title, parent, false), activity);
            case TYPE_SUB_HOT:
                return new ModuleSubHotVH(inflater.inflate(R.layout.item_module_hot, parent, false), activity);
            case TYPE_GOODS:
                return new RecNineNewSubListHotNewAdapter.GoodsVH(inflater.inflate(R.layout.item_goods, parent, false));
            default:
                // The default branch also covers TYPE_EMPTY.
                return new ModuleEmptyVH(inflater.inflate(R.layout.item_module_empty, parent, false), activity);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty rows match no branch and are not bound.
        if (holder instanceof ModuleGoodsTitleVH) {
            ((ModuleGoodsTitleVH) holder).bindData((NineNewListDataBean) rows.get(position));
        } else if (holder instanceof ModuleSubHotVH) {
            ((ModuleSubHotVH) holder).bindData((NineNewListDataBean) rows.get(position));
        } else if (holder instanceof RecNineNewSubListHotNewAdapter.GoodsVH) {
            final NormGoodsBean goods = (NormGoodsBean) rows.get(position);
            ((RecNineNewSubListHotNewAdapter.GoodsVH) holder).bind(goods);
            // The listener is set on each bind, so a recycled holder opens the goods it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecNineNewSubListHotNewAdapter.openGoodsDetail(activity, goods);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
