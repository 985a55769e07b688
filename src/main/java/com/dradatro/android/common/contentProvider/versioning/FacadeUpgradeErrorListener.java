package com.dradatro.android.common.contentProvider.versioning;

/**
 * Hears a facade whose upgrade failed (its transaction is rolled back; the other facades are
 * still upgraded).
 */
public interface FacadeUpgradeErrorListener {
    void onError(Exception e);
}
