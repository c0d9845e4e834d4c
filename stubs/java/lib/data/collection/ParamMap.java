/*
 * Stand-in for lib.data.collection.ParamMap of a library that is not available from the package
 * registry: a map of named request parameters, which Gson writes as a JSON object.
 */
package lib.data.collection;

import java.util.HashMap;

/**
 * Параметры запроса по именам
 */
public class ParamMap extends HashMap<String, Object> {
}
