/*
 * Builds a query-parameter map from a subclass's instance fields by reflection. toMap reads each
 * non-static, non-final field returned by getFieldsForMap and turns its value into a string. Each
 * value is stored under getKey() followed by the bracketed field name after Utils.toSnakeCase.
 * Subclasses supply getKey and may narrow the field set.
 */
package at.dradatro.server.comm.resources.data.jsonapi;

import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.base.annotations.QueryMapName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class QueryMap {

	protected abstract String getKey();

	/**
	 * Class.getDeclaredFields covers only fields declared on the runtime class itself, not
	 * inherited ones; an override that returns null makes toMap return null.
	 */
	protected Field[] getFieldsForMap() {
		return getClass().getDeclaredFields();
	}

	/**
	 * A non-empty QueryMapName value takes precedence over the Java field name.
	 */
	private final String getFieldName(final Field field) {
		QueryMapName fieldAnnotation = field.getAnnotation(QueryMapName.class);
		if (fieldAnnotation != null) {
			String fieldNameFromAnnotation = fieldAnnotation.value();
			if (fieldNameFromAnnotation != null && !fieldNameFromAnnotation.isEmpty()) {
				return fieldNameFromAnnotation;
			}
		}
		return field.getName();
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			Field[] declaredFields = getFieldsForMap();
			if (declaredFields == null) {
				return null;
			}
			for (Field field : declaredFields) {
				// Constants and final fields never become query entries.
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				// Needed because the fields are normally private to the subclass.
				field.setAccessible(true);
				Object value = field.get(QueryMap.this);
				if (value == null) {
					continue;
				}
				String stringValue = "";
				// A list becomes one comma-joined value, e.g. [3, 7] gives "3,7"; empty lists and
				// null values add no entry.
				if (value instanceof List<?>) {
					if (((List<?>) value).isEmpty()) {
						continue;
					}
					StringBuilder builder = new StringBuilder();
					boolean first = true;
					for (Object nextV : (List<?>) value) {
						if (first) {
							first = false;
						} else {
							builder.append(",");
						}
						builder.append(nextV.toString());
					}
					stringValue = builder.toString();
				} else {
					stringValue = value.toString();
				}
				String key = Utils.toSnakeCase(getFieldName(field));
				// With getKey() returning "filter" and a converted name "k", the entry key is
				// "filter[k]".
				map.put(getKey() + "[" + key + "]", stringValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Callers get null, not an empty map, when no field produced an entry.
		return map.isEmpty() ? null : map;
	}

}
