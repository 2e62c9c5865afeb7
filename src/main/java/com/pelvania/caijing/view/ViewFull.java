/*
 * Activity that only runs the base activity's onCreate and sets no layout.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;

public class ViewFull extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
