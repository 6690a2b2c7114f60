/*
 * Keeps the selection as a set of goods ids rather than positions, and redraws each row's checkbox
 * from that set when the row binds. Changing mode, selecting in bulk or loading new data clears
 * the set before the rows are redrawn.
 */
package com.seldaria.shoppingguide.page.favorite;

import android.app.Activity;
import android.view.View;

import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewSubListHotNewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourite goods; in edit mode each row has a checkbox and a tap selects the row instead of
 * opening it.
 */
public class FavoriteGoodsAdapter extends RecNineNewSubListHotNewAdapter {
    private final Set<String> selectedIds = new HashSet<>();
    private boolean editMode;

    public FavoriteGoodsAdapter(Activity activity) {
        super(activity, new ArrayList<NormGoodsBean>());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (editMode) {
                    String id = getItem(position).getId();
                    // remove returns false when the id was absent, so one tap toggles the row: a
                    // selected row is dropped, any other is added.
                    if (!selectedIds.remove(id)) {
                        selectedIds.add(id);
                    }
                    notifyItemChanged(position);
                } else {
                    openGoodsDetail(FavoriteGoodsAdapter.this.activity, getItem(position));
                }
            }
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Either mode switch starts from an empty selection, and the full redraw shows or hides
        // every checkbox.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every row when all is true, else only the invalid rows, or none when select is
     * false.
     */
    public void select(boolean select, boolean all) {
        selectedIds.clear();
        // With select false the loop condition fails at once and the set stays empty; with five
        // rows, two of them invalid, and all false, only those two ids are selected.
        for (int i = 0; select && i < getItemCount(); i++) {
            if (all || getItem(i).isInvalid()) {
                selectedIds.add(getItem(i).getId());
            }
        }
        notifyDataSetChanged();
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void updateData(List<NormGoodsBean> goodsList) {
        // The old ids may not exist in the new list, so the selection goes with it.
        selectedIds.clear();
        super.updateData(goodsList);
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selectedIds.contains(getItem(position).getId()));
        // Not clickable, so taps fall through to the row's item click, which owns the toggle.
        holder.check.setClickable(false);
    }
}
