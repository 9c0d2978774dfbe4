/*
 * Drag-to-reorder rules for a list of category holders, used with ItemTouchHelper. A category
 * holder whose category is null (the add button) cannot be dragged and cannot be dropped onto.
 * Targets of any other holder type are refused. Accepted moves are passed to the adapter callback
 * as a pair of adapter positions. Swiping is off, and long-press dragging stays off until
 * setIsLongPressDragEnabled(true) is called.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CategoryItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Starts false, so a long press begins no drag until the setter turns it on.
     */
    private boolean isLongPressDragEnabled = false;

    public interface CategoryItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);
    }

    CategoryItemTouchHelperAdapter mAdapter;

    public CategoryItemTouchHelperCallback(CategoryItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Holders of any other type fall through and get full drag flags.
        if (viewHolder instanceof CategoryListItemViewHolder) {
            CategoryListItemViewHolder viewHolder1 = (CategoryListItemViewHolder) viewHolder;
            if (viewHolder1.getCategory() == null) {
                // Add category button
                return makeMovementFlags(0, 0);
            }
        }

        // All four directions are allowed so items can move across rows and columns, not only
        // vertically.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Refusing non-category targets here keeps the adapter callback from seeing positions of
        // other row types.
        if (!(target instanceof CategoryListItemViewHolder)) {
            return false;
        }

        // The adapter gets the current adapter positions of both holders. Returning true tells
        // ItemTouchHelper that the move was applied.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView,
                               RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        if (!(target instanceof CategoryListItemViewHolder)) {
            return false;
        }

        CategoryListItemViewHolder target_category_holder = (CategoryListItemViewHolder) target;
        // Blocks dropping onto the add button, whose category is null.
        return target_category_holder.getCategory() != null;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    public void setIsLongPressDragEnabled(boolean isLongPressDragEnabled) {
        this.isLongPressDragEnabled = isLongPressDragEnabled;
    }
}
