/*
 * Picks one of several objects at random, with each object's chance in proportion to its weight.
 * Each added entry with a positive weight is stored in a TreeMap under the running total of
 * weights so far. The keys therefore mark the upper ends of back-to-back intervals that cover zero
 * up to the last key. next draws a uniform number in that span and returns the object whose
 * interval holds it. Entries can only be added at the end or cleared all at once; WeightObj pairs
 * an object with its weight.
 */
package com.ww.sdk.config;

import java.io.Serializable;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 随机权重<br>
 * 结果概率与权重占比有关。
 *
 */
public class WeightRandom<T> implements Serializable {
    private static final long serialVersionUID = -8244697995702786499L;

    /**
     * 创建
     *
     * @param <T> 对象类型
     * @return WeightRandom
     */
    public static <T> WeightRandom<T> create() {
        return new WeightRandom<>();
    }

    /**
     * Cumulative-weight table: each key is the sum of all weights up to and including its entry,
     * and its value is that entry's object. Keys rise as entries are added, so an object's share
     * is its key minus the previous key.
     */
    private final TreeMap<Double, T> weightMap = new TreeMap<>();

    //----------------------------------------------------------构造

    /**
     * 构造
     */
    public WeightRandom() {
    }

    /**
     * 构造
     *
     * @param weightObj 权重对象
     */
    public WeightRandom(final WeightObj<T> weightObj) {
        this();
        // A null wrapper leaves the table empty, so next will return null.
        if (null != weightObj) {
            this.add(weightObj);
        }
    }

    /**
     * 构造
     *
     * @param weightObjs 权重对象组
     */
    public WeightRandom(final Iterable<WeightObj<T>> weightObjs) {
        this();
        if (null != weightObjs) {
            for (final WeightObj<T> weightObj : weightObjs) {
                this.add(weightObj);
            }
        }
    }

    /**
     * 构造
     *
     * @param weightObjs 权重对象组
     */
    public WeightRandom(final WeightObj<T>[] weightObjs) {
        this();
        for (final WeightObj<T> weightObj : weightObjs) {
            this.add(weightObj);
        }
    }

    /**
     * 增加随机对象
     *
     * @param obj    对象
     * @param weight 权重
     * @return this
     */
    public WeightRandom<T> add(final T obj, final double weight) {
        return this.add(new WeightObj<>(obj, weight));
    }

    /**
     * 增加随机对象
     *
     * @param weightObj 权重对象
     * @return this
     */
    public WeightRandom<T> add(final WeightObj<T> weightObj) {
        // Null wrappers and weights of zero or below are dropped, so they never get an interval
        // and can never be drawn. Example: adding A with 1 and then B with 3 stores 1.0 for A and
        // 4.0 for B.
        if (null != weightObj) {
            final double weight = weightObj.getWeight();
            if (weightObj.getWeight() > 0) {
                double lastWeight = 0;
                if (0 != weightMap.size()) {
                    lastWeight = weightMap.lastKey();//当前最大的key，即整个区间的长度
                }
                // An object added twice gets two intervals, so its chance is the sum of both
                // weights.
                weightMap.put(weight + lastWeight, weightObj.getObj());
            }
        }
        return this;
    }

    /**
     * 清空权重表
     *
     * @return this
     */
    public WeightRandom<T> clear() {
        if (null != weightMap) {
            weightMap.clear();
        }
        return this;
    }

    /**
     * 随机获取对象
     *
     * @return 随机对象
     */
    public T next() {
        // With no entries there is nothing to draw, so null is returned before lastKey, which
        // throws on an empty map.
        if (null == weightMap || weightMap.isEmpty()) {
            return null;
        }
        final Random random = new Random();
        final double randomWeight = weightMap.lastKey() * random.nextDouble();// 区间内取得一个随机数
        // Passing false keeps only keys strictly above the draw. Because nextDouble is below 1,
        // the draw is below lastKey, so the tail is never empty and its first key closes the
        // interval holding the draw. Trace with 1.0 for A and 4.0 for B: a draw of 0.5 gives A,
        // while draws of 1.0 or 2.7 give B, so A wins 1 time in 4.
        final SortedMap<Double, T> tailMap = weightMap.tailMap(randomWeight, false);
        return weightMap.get(tailMap.firstKey());
    }

    // ----------------------------------------------------------------- static class

    /**
     * 带有权重的对象包装
     *
     */
    public static class WeightObj<T> {
        private T obj;
        private final double weight;

        /**
         * 构造
         *
         * @param obj    对象
         * @param weight 权重
         */
        public WeightObj(final T obj, final double weight) {
            this.obj = obj;
            this.weight = weight;
        }

        /**
         * @return 对象
         */
        public T getObj() {
            return obj;
        }

        /**
         * @param obj 对象
         */
        public void setObj(final T obj) {
            this.obj = obj;
        }

        /**
         * @return 权重
         */
        public double getWeight() {
            return weight;
        }

        /**
         * Combines the object's hash (0 when null) with the weight's bit pattern, matching what
         * equals compares.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((obj == null) ? 0 : obj.hashCode());
            long temp;
            temp = Double.doubleToLongBits(weight);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        /**
         * Equal only when the class matches, the objects are equal or both null, and the weight
         * bits match; so 0.0 and -0.0 differ.
         */
        @SuppressWarnings("rawtypes")
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final WeightObj other = (WeightObj) obj;
            if (this.obj == null) {
                if (other.obj != null) {
                    return false;
                }
            } else if (!this.obj.equals(other.obj)) {
                return false;
            }
            if (Double.doubleToLongBits(weight) != Double.doubleToLongBits(other.weight)) {
                return false;
            }
            return true;
        }
    }
}
