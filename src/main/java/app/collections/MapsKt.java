package app.collections;

import com.google.android.gms.internal.ads.a90;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import melreza.Pair;

public class MapsKt extends a90 {
	/**
	 * Zero pairs give the shared empty map and one pair an immutable singleton. Only two or more
	 * pairs get a mutable map that keeps insertion order.
	 */
	public static final Map mapOfPairs(ArrayList pairs) {
		Map emptyMap;
		int size = pairs.size();
		if (size != 0) {
			if (size != 1) {
				emptyMap = new LinkedHashMap(a90.l(pairs.size()));
				putAllPairs(pairs, (LinkedHashMap) emptyMap);
			} else {
				Pair pair = (Pair) pairs.get(0);
				emptyMap = Collections.singletonMap(pair.first, pair.second);
			}
		} else {
			emptyMap = EmptyMapHolder.EMPTY;
		}
		return emptyMap;
	}

	public static final void putAllPairs(ArrayList pairs, LinkedHashMap destination) {
		for (Pair pair : (ArrayList<Pair>) pairs) {
			// A later pair with a duplicate key overwrites the earlier value.
			destination.put(pair.first, pair.second);
		}
	}
}
