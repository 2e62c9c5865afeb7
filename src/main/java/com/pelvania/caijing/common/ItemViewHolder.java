/*
 * RecyclerView row holder with three text fields, which the constructor leaves null.
 */
package com.pelvania.caijing.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder
{
    TextView firstText;
	TextView secondText;
	TextView thirdText;
	
	public ItemViewHolder(View view) {
		super(view);
	}

    
}
