package com.pelvania.caijing.common;

import android.view.View;
import android.widget.TextView;

public class ItemViewHolder extends android.support.a.a.T
{
    TextView firstText;
	TextView secondText;
	TextView thirdText;
	
	/**
	 * This constructor leaves the three text fields null.
	 */
	public ItemViewHolder(View view) {
		super(view);
	}

    
}
