// Stand-in for Minecraft's RandomSource, with a java.util.Random behind it.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    // nextInt
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }
}
