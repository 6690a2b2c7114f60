/*
 * Adapter of plain goods rows inflated from item_goods. Each row shows a title, and either the
 * price after a yuan sign or a fixed label when the goods is invalid. Taps go through a
 * replaceable OnItemClickListener that receives the row's current adapter position.
 * openGoodsDetailOnClick installs a listener that opens the goods detail page through the static
 * openGoodsDetail. RecNineGatherListAdapter also calls openGoodsDetail and reuses GoodsVH.
 * updateData swaps the whole list and redraws.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.model.IntentGoodsDetailBean;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.List;

/**
 * A list of goods rows; a tapped row is reported with its position.
 */
public class RecNineNewSubListHotNewAdapter extends RecyclerView.Adapter<RecNineNewSubListHotNewAdapter.GoodsVH> {
    protected final Activity activity;
    private List<NormGoodsBean> goodsList;
    /**
     * Null until set, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public RecNineNewSubListHotNewAdapter(Activity activity, List<NormGoodsBean> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Makes a tapped row open its goods detail page.
     */
    public void openGoodsDetailOnClick() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem reads the list held at tap time, so the tap opens whatever goods sits at
                // that position now.
                openGoodsDetail(activity, getItem(position));
            }
        });
    }

    public static void openGoodsDetail(Activity activity, NormGoodsBean item) {
        // The detail bean carries only the id, the title and a from-type fixed at 20011 for every
        // goods opened from these lists.
        IntentGoodsDetailBean goods = new IntentGoodsDetailBean();
        goods.setId(item.getId());
        goods.setFromType(20011);
        goods.setGoodsName(item.getTitle());
        GoodsDetailNavigator.openGoodsDetail(activity, goods, null);
    }

    public NormGoodsBean getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return goodsList.get(position);
    }

    public void updateData(List<NormGoodsBean> newGoodsList) {
        // The reference is replaced rather than copied into, and notifyDataSetChanged rebinds
        // every row because no finer change is known.
        goodsList = newGoodsList;
        notifyDataSetChanged();
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsVH holder, int position) {
        holder.bind(goodsList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than taken from the bind, so it
                    // stays correct after rows move. It is NO_POSITION while a removal is pending.
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class GoodsVH extends RecyclerView.ViewHolder {
        /**
         * Public so callers can reach the row's checkbox; bind leaves it untouched.
         */
        public final CheckBox check;
        private final TextView title;
        private final TextView price;

        public GoodsVH(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.item_goods_check);
            title = itemView.findViewById(R.id.item_goods_title);
            price = itemView.findViewById(R.id.item_goods_price);
        }

        public void bind(NormGoodsBean goods) {
            title.setText(goods.getTitle());
            // Example: a valid goods with price 9.9 shows ¥9.9, and an invalid goods shows only
            // the fixed label.
            price.setText(goods.isInvalid() ? "已失效" : "¥" + goods.getPrice());
        }
    }
}
