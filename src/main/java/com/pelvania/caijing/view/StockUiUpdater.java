/*
 * Runs the UI step after a quote search. A null quote, or one with an empty symbol, shows a
 * network-failure toast; otherwise it opens HushenDetail with the quote.
 */
package com.pelvania.caijing.view;

import android.text.TextUtils;

class StockUiUpdater implements Runnable {
    final SearchRunnable loader;

    StockUiUpdater(SearchRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.detail.selectedItem == null
                || TextUtils.isEmpty(loader.detail.selectedItem.getSymbol())) {
            loader.detail.commonUtil.showToast(loader.detail.mcontext, "网络失败...");
        } else {
            HushenDetail.start(loader.detail.mcontext, loader.detail.selectedItem);
        }
    }
}
