/*
 * Stand-in for lib.data.collection.MapList of a library that is not available from the package
 * registry: a list of parameter maps, which Gson writes as a JSON array of objects.
 */
package lib.data.collection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Список наборов параметров, например товаров заказа
 */
public class MapList extends ArrayList<HashMap<String, Object>> {
}
