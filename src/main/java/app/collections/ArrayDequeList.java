/*
 * Adds index-based removal and size to the ArrayDeque subclass, working directly on its fields and
 * helpers; every method casts this to ArrayDeque. remove(int) checks the index against c and
 * handles the last and first index on their own paths. For any other index it shifts one side of
 * the removed element by one slot inside b, with extra copies when that run crosses the end of the
 * array.
 */
package app.collections;

import app.camera.SurfaceOutputHelper;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class ArrayDequeList<E> extends AbstractList<E> implements List<E> {
	@Override
	public final E remove(int index) {
		int size = ((ArrayDeque) this).c;
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(SurfaceOutputHelper.appendIntTextInt("index: ", index, ", size: ", size));
		}
		if (index == ((ArrayDeque) this).size() - 1) {
			if (((ArrayDeque) this).isEmpty()) {
				throw new NoSuchElementException("ArrayDeque is empty.");
			}
			int head = ((ArrayDeque) this).a;
			int lastIndex = ((ArrayDeque) this).g(((ArrayDeque) this).size() - 1 + head);
			Object[] elements = ((ArrayDeque) this).b;
			Object last = elements[lastIndex];
			elements[lastIndex] = null;
			((ArrayDeque) this).c--;
			return (E) last;
		}
		if (index == 0) {
			return (E) ((ArrayDeque) this).removeFirst();
		}
		int removeIndex = ((ArrayDeque) this).g(((ArrayDeque) this).a + index);
		Object[] elements = ((ArrayDeque) this).b;
		Object removed = elements[removeIndex];
		// c >> 1 halves the count. With 10 elements, index 3 shifts the elements before it and
		// index 7 shifts the elements after it.
		if (index < ((ArrayDeque) this).c >> 1) {
			// Closer to the head: shift the leading elements one slot forward
			int head = ((ArrayDeque) this).a;
			if (removeIndex >= head) {
				ArraysKt.copyRange(head + 1, head, removeIndex, elements, elements);
			} else {
				// The removed slot lies before head in the array, so the run wraps. Slots 0 to
				// removeIndex shift up by one, the last array slot is carried into slot 0, and
				// then the range from head to the array's end shifts up.
				ArraysKt.copyRange(1, 0, removeIndex, elements, elements);
				Object[] wrapped = ((ArrayDeque) this).b;
				wrapped[0] = wrapped[wrapped.length - 1];
				int wrappedHead = ((ArrayDeque) this).a;
				ArraysKt.copyRange(wrappedHead + 1, wrappedHead, wrapped.length - 1, wrapped, wrapped);
			}
			Object[] current = ((ArrayDeque) this).b;
			int oldHead = ((ArrayDeque) this).a;
			current[oldHead] = null;
			((ArrayDeque) this).a = ((ArrayDeque) this).f(oldHead);
		} else {
			// Closer to the tail: shift the trailing elements one slot back
			int head = ((ArrayDeque) this).a;
			int tail = ((ArrayDeque) this).g(((ArrayDeque) this).size() - 1 + head);
			Object[] tailElements = ((ArrayDeque) this).b;
			int nextIndex = removeIndex + 1;
			if (removeIndex <= tail) {
				ArraysKt.copyRange(removeIndex, nextIndex, tail + 1, tailElements, tailElements);
			} else {
				ArraysKt.copyRange(removeIndex, nextIndex, tailElements.length, tailElements, tailElements);
				Object[] wrapped = ((ArrayDeque) this).b;
				wrapped[wrapped.length - 1] = wrapped[0];
				ArraysKt.copyRange(0, 1, tail + 1, wrapped, wrapped);
			}
			((ArrayDeque) this).b[tail] = null;
		}
		((ArrayDeque) this).c--;
		return (E) removed;
	}

	@Override
	public final int size() {
		return ((ArrayDeque) this).c;
	}
}
