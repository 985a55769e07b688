package com.dradatro.android.gold;

import com.dradatro.android.billing.BillingHelper;

/**
 * An activity that owns the BillingHelper of its purchase screens; the fragments reach it through
 * their host.
 */
public interface BillingProvider {
    BillingHelper getBillingHelper();
}
