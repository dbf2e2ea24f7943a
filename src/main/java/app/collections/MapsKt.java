/*
 * Builds a Map from a list of Pair: EMPTY for none, an immutable singletonMap for one, and
 * otherwise a LinkedHashMap in list order, where a repeated key keeps its first position but takes
 * the last value.
 */
package app.collections;

import com.google.android.gms.internal.ads.a90;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import melreza.Pair;

public class MapsKt extends a90 {
	public static final Map mapOfPairs(ArrayList pairs) {
		Map result;
		int size = pairs.size();
		if (size != 0) {
			if (size != 1) {
				result = new LinkedHashMap(a90.l(pairs.size()));
				putAllPairs(pairs, (LinkedHashMap) result);
			} else {
				Pair pair = (Pair) pairs.get(0);
				result = Collections.singletonMap(pair.first, pair.second);
			}
		} else {
			result = EmptyMapHolder.EMPTY;
		}
		return result;
	}

	public static final void putAllPairs(ArrayList pairs, LinkedHashMap destination) {
		for (Pair pair : (ArrayList<Pair>) pairs) {
			destination.put(pair.first, pair.second);
		}
	}
}
