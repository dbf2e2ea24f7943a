/*
 * Copies source[startIndex, endIndex) into destination starting at destinationOffset, using
 * System.arraycopy, which also handles overlapping ranges within one array.
 */
package app.collections;

import com.google.android.gms.internal.ads.r0_2;

public class ArraysKt extends r0_2 {
	public static final void copyRange(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
		System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
	}
}
