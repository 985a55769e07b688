package com.dradatro.android.network.gamification.data;

import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RecordsStructureKt {
    /**
     * Returns null as soon as any step is missing: no relationships, no map, no entry under name,
     * or no data list. An empty data list also yields null through firstOrNull, so only the first
     * linked item is ever used.
     */
    public static final Data getRelation(Resource<RecordsAttributes> resource, String name) {
        Relationships relationships = resource.getRelationships();
        if (relationships != null) {
            Map<String, Relationship> relationship = relationships.getRelationship();
            if (relationship != null) {
                Relationship relationship2 = relationship.get(name);
                if (relationship2 != null) {
                    List<Data> data = relationship2.getData();
                    if (data != null) {
                        return CollectionsKt.firstOrNull(data);
                    }
                }
            }
        }
        return null;
    }

    public static final RecordsSampleAttributes getSample(Resource<RecordsAttributes> resource) {
        Data relation = getRelation(resource, "sample");
        return relation != null ? new RecordsSampleAttributes(relation.getId()) : null;
    }

    /**
     * Resources without a sample relation are skipped, so the result can be shorter than the
     * input. The remaining records keep the input order.
     */
    public static final List<Record> toDomainObject(RecordsStructure structure) {
        Iterable data = structure.getData();
        Collection arrayList = new ArrayList();
        Iterator it = data.iterator();
        while (it.hasNext()) {
            Resource resource = (Resource) it.next();
            RecordsSampleAttributes sample = getSample(resource);
            Record record = null;
            if (sample != null) {
                // Scope, name and value (parsed as a number, 0 when it is none) come from the
                // attributes; only sampleId comes from the relation.
                String scope = ((RecordsAttributes) resource.getAttributes()).getScope();
                String name = ((RecordsAttributes) resource.getAttributes()).getName();
                String value = ((RecordsAttributes) resource.getAttributes()).getValue();
                String sampleId = sample.getId();
                // The number is truncated toward zero by longValue: "12.9" gives 12, "-3.7" gives
                // -3, and an unparsable string such as "abc" gives 0L.
                Double number = value != null ? StringsKt.toDoubleOrNull(value) : null;
                record = new Record(scope, name, number != null ? number.longValue() : 0L, sampleId);
            }
            if (record != null) {
                arrayList.add(record);
            }
        }
        return (List) arrayList;
    }
}
