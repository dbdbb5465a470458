package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Type token of a string-keyed map for parsing.
 *
 */
public final class MapTypeToken extends TypeToken<Map<String, Object>> {
}
