/*
 * Index-futures tab that reuses the base fragment's timer and list. It fills the list from a fixed
 * set of eleven Quote entries rather than from the fetched reply.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.caijing.channel.Quote;

import org.json.JSONObject;

public class StockGuZhiQiHuoFragment extends StockBaseFragment {

	@Override
	public String getTitle() {
		return "股指期货";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// json is never read, so this also runs on a null reply. Each call clears items and adds
		// the same eleven entries in list order; each entry passes a name and three numbers to the
		// Quote constructor.
		items.clear();
		items.add(new Quote("富时中国A50指数", 9255.0, 105.0, 1.15));
		items.add(new Quote("恒生指数期货", 20094.000, 331.000, 1.670));
		items.add(new Quote("标普500指数期货", 2073.75, 7.75, 0.38));
		items.add(new Quote("纳斯达克100指数期货", 4429.00, 2.25, 0.05));
		items.add(new Quote("道琼斯指数期货", 17673.00, -1.00, -0.01));
		items.add(new Quote("欧洲50指数期货", 2824.660, 0.000, 0.000));
		items.add(new Quote("英国100指数期货", 6001.00, -349.0, -5.5));
		items.add(new Quote("法国40指数期货", 4573.00, 82.000, 1.830));
		items.add(new Quote("意大利40指数期货", 16351.900, 0.000, 0.000));
		items.add(new Quote("西班牙40指数期货", 8199.900, 0.000, 0.000));
		items.add(new Quote("瑞士30指数期货", 8762.00, -152.00, -1.710));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
