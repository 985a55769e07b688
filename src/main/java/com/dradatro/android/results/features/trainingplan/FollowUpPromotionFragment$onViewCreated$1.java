/*
 * RxJava mapping function kept as one shared instance. It ignores the incoming String and returns
 * whether User.getInstance() reports a male user, so each emission becomes a freshly read Boolean.
 */
package com.dradatro.android.results.features.trainingplan;

import com.dradatro.android.user.User;

import io.reactivex.functions.Function;

public final class FollowUpPromotionFragment$onViewCreated$1<T, R> implements Function<T, R> {
    public static final FollowUpPromotionFragment$onViewCreated$1 instance = new FollowUpPromotionFragment$onViewCreated$1();

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        String it = (String) obj;
        return Boolean.valueOf(User.getInstance().isMale());
    }
}
