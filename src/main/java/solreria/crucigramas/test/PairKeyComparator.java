/*
 * Sorts Pairs ascending by their Integer first element, which is how groupByTimesFound orders its
 * buckets.
 */
package solreria.crucigramas.test;

import android.util.Pair;

import java.util.Comparator;

final class PairKeyComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {

            Pair s1 = (Pair) o1;
            Pair s2 = (Pair) o2;

            long l1 = (int)s1.first;
            long l2 = (int)s2.first;

            return (int) (l1-l2);
        }
    }
