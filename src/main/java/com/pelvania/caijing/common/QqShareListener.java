package com.pelvania.caijing.common;

/**
 * Listener for QQ share callbacks; all results are ignored.
 */
class QqShareListener implements com.tencent.tauth.b {
    private final ShareManager manager;

    QqShareListener(ShareManager manager) {
        this.manager = manager;
    }

    /**
     * All three callbacks are empty, so no QQ outcome reaches the share flow.
     */
    @Override
    public void a(Object response) {
    }

    @Override
    public void a(com.tencent.tauth.d error) {
    }

    @Override
    public void a() {
    }
}
