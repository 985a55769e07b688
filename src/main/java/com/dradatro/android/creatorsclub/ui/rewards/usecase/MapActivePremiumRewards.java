/*
 * Turns member premium rewards into ActiveRewardItem entries. The default method
 * mapActivePremiumRewards delegates to DefaultImpls.mapRewards, which wraps each reward's voucher
 * code in a new item and keeps the input order.
 */
package com.dradatro.android.creatorsclub.ui.rewards.usecase;

import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public interface MapActivePremiumRewards {

    public static final class DefaultImpls {
        public static List<ActiveRewardItem> mapRewards(MapActivePremiumRewards mapActivePremiumRewards, List<MemberPremiumReward> list) {
            // Capacity is the list's size, since a List is a Collection, so it never resizes. An
            // empty input yields an empty list.
            ArrayList<ActiveRewardItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator<MemberPremiumReward> iterator = list.iterator();
            while (iterator.hasNext()) {
                // The voucher code becomes the item's constructor argument.
                String id = iterator.next().getVoucherCode();
                arrayList.add(new ActiveRewardItem(id));
            }
            return arrayList;
        }
    }

    default List<ActiveRewardItem> mapActivePremiumRewards(List<MemberPremiumReward> list) {
        return DefaultImpls.mapRewards(this, list);
    }
}
