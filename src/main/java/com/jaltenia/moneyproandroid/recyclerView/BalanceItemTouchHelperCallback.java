/*
 * ItemTouchHelper callback that lets balance rows be reordered vertically and passes each accepted
 * move to the adapter through BalanceItemTouchHelperAdapter. Long-press dragging is disabled, so a
 * drag has to be started from elsewhere. Passing 0 swipe flags turns swiping off, which leaves
 * onSwiped empty.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ui.recyclerView.BalanceListItemViewHolder;

public class BalanceItemTouchHelperCallback extends ItemTouchHelper.Callback {

    BalanceItemTouchHelperAdapter mAdapter;

    public BalanceItemTouchHelperCallback(BalanceItemTouchHelperAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move is accepted only between two balance rows of the same balance type, and only onto
        // a row that is not hidden. Any other pairing returns false, so the item stays where it
        // is.
        if (source instanceof BalanceListItemViewHolder && target instanceof BalanceListItemViewHolder) {
            BalanceListItemViewHolder sourceHolder = (BalanceListItemViewHolder) source;
            BalanceListItemViewHolder targetHolder = (BalanceListItemViewHolder) target;
            if (sourceHolder.getBalance().getBalanceType() != targetHolder.getBalance().getBalanceType()) {
                return false;
            }
            if (targetHolder.getBalance().isHidden()) {
                return false;
            }
            // Adapter positions are read at the moment of the move, so the adapter receives the
            // current indexes.
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * The adapter implements this to reorder its data whenever onMove accepts a drag.
     */
    public interface BalanceItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);
    }

}
