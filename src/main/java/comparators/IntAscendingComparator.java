package comparators;

import java.util.Comparator;

/**
 * Natural ascending order of integers, as one shared instance.
 */
public final class IntAscendingComparator implements Comparator<Integer> {
    public static final IntAscendingComparator INSTANCE = new IntAscendingComparator();

    @Override
    public int compare(Integer a, Integer b) {
        return a.compareTo(b);
    }
}
