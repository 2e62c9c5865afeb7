package com.pelvania.caijing.common;

import com.pelvania.caijing.channel.NewsItem2;

/**
 * 广告事件回调
 * 
 * */
public interface AdCallback {
	/** 当广告加载完毕时调用 */
	public void onAdLoaded(NewsItem2 adItem);

	/** 当广告加载失败时调用 */
	public void onAdFailed(String channelCode);
}
