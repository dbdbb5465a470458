/*
 * Gson deserializer that turns a JSON object into a LinkedTreeMap, keeping the input's key order.
 * Primitive values are stored as strings, so {"a":1,"b":true} gives "1" and "true". Nested
 * objects, arrays and JSON nulls are not JsonPrimitive, so they stay as JsonElement values. A
 * non-object input makes getAsJsonObject throw.
 */
package app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Deserialize a JSON object to a map, keeping primitive values as strings.
 *
 */
public final class MapDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LinkedTreeMap map = new LinkedTreeMap();
        final Set entries = json.getAsJsonObject().entrySet();
        final Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            final Map.Entry next = (Map.Entry) iterator.next();
            final Object value = next.getValue();
            if (value instanceof JsonPrimitive) {
                map.put(next.getKey(), ((JsonPrimitive) value).getAsString());
            } else {
                map.put(next.getKey(), value);
            }
        }
        return map;
    }
}
