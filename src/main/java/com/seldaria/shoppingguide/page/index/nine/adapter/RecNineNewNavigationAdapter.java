/*
 * Shows each navigation entry as a centred, padded text row and opens the gather goods list
 * activity when a row is tapped. The entry's title and id travel in the intent as intent_title and
 * intent_tag. NineGatherPresenterImpl reads intent_tag back as the tag of its request, so these
 * keys must stay in step with it.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldaria.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.util.common.ScreenUtil;

import java.util.List;

/**
 * The navigation entries of the 9.9 page; an entry opens its gather list.
 */
public class RecNineNewNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Held as given and not copied, so later changes to the caller's list show only after the
     * adapter is notified.
     */
    private final List<NineNewListDataBean> entries;

    public RecNineNewNavigationAdapter(Activity activity, List<NineNewListDataBean> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView entryView = new TextView(activity);
        entryView.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels for the current screen, used on all four sides.
        int padding = ScreenUtil.dp2px(12.0);
        entryView.setPadding(padding, padding, padding, padding);
        // An empty anonymous holder is enough because the row is the TextView itself, which
        // onBindViewHolder casts back.
        return new RecyclerView.ViewHolder(entryView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NineNewListDataBean entry = entries.get(position);
        ((TextView) holder.itemView).setText(entry.getTitle());
        // A fresh listener is set on each bind, so a recycled row opens the entry it now shows and
        // not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", entry.getTitle());
                intent.putExtra("intent_tag", entry.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
