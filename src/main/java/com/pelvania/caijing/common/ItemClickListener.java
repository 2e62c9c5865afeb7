package com.pelvania.caijing.common;

import android.view.View;

class ItemClickListener implements View.OnClickListener
    {
        final int position;
        final ItemViewHolder viewHolder;
		final StockAdapter owner;

        ItemClickListener(StockAdapter stockAdapter, ItemViewHolder viewHolder, int position) {
			owner=stockAdapter;
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // Passes viewHolder.itemView rather than the clicked view v, with the position fixed when
            // this listener was built.
            owner.listener.onItemClick(viewHolder.itemView, position);
        }
    }
