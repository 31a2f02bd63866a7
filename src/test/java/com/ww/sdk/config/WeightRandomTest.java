/*
 * Checks WeightRandom's draws. Over many calls to next(), items come up in about the ratio of
 * their weights, and weights of zero or below are never drawn. An instance with no items gives
 * null.
 */
package com.ww.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class WeightRandomTest {

    @Test
    public void drawsFollowTheWeights() {
        WeightRandom<String> random = WeightRandom.<String>create().add("a", 1).add("b", 3);
        Map<String, Integer> drawn = draw(random, 4000);
        assertEquals(2, drawn.size());
        // With weights 1 and 3, about 1,000 a and 3,000 b are expected out of 4,000. Requiring b
        // to be more than twice a leaves room for chance.
        assertTrue(drawn.get("b") > 2 * drawn.get("a"));
    }

    @Test
    public void zeroAndNegativeWeightsAreNeverDrawn() {
        assertNull(new WeightRandom<String>().next());
        WeightRandom<String> random = WeightRandom.<String>create().add("zero", 0).add("negative", -2).add("only", 0.5);
        assertEquals(1, draw(random, 1000).size());
    }

    private static Map<String, Integer> draw(WeightRandom<String> random, int times) {
        Map<String, Integer> drawn = new HashMap<>();
        for (int i = 0; i < times; i++) {
            // HashMap allows a null key, so a null draw would be counted as its own entry, and the
            // size checks would see it.
            drawn.merge(random.next(), 1, Integer::sum);
        }
        return drawn;
    }
}
