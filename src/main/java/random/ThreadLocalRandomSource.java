package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import nc.e_2;

public final class ThreadLocalRandomSource extends oc.a_2 {
    @Override
    public final Random b() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        e_2.d(current, "current()");
        return current;
    }
}
