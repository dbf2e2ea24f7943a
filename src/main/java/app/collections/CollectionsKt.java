/*
 * Returns a Collection's size, or 10 for any other Iterable.
 */
package app.collections;

import java.util.Collection;

import app.data.BaseUtils;

public class CollectionsKt extends BaseUtils {
	public static final int sizeOrTen(Iterable iterable) {
		return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
	}
}
