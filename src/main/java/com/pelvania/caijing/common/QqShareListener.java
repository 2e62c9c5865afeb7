package com.pelvania.caijing.common;

/**
 * Listener for QQ share callbacks; all results are ignored.
 */
class QqShareListener implements com.tencent.tauth.IUiListener {
    private final ShareManager manager;

    QqShareListener(ShareManager manager) {
        this.manager = manager;
    }

    /**
     * All three callbacks are empty, so no QQ outcome reaches the share flow.
     */
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
