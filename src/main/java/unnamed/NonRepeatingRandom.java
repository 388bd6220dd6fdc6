/*
 * Returns a value in [0, maxValue) that differs from the last one by raising a repeat by one,
 * wrapping to 0. Example: max 3, last 2, draw 2 gives 0.
 */
package unnamed;

import java.util.Random;

public final class NonRepeatingRandom {
    private final static Random random = new Random();

    private int lastValue;

    public final int nextDifferent(int maxValue){
        int newValue = random.nextInt(maxValue);
        if (newValue == lastValue){
            newValue++;
            if(newValue > maxValue-1)
                newValue  = 0;
        }
        lastValue = newValue;
        return newValue;
    }

}
