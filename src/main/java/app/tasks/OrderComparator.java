/*
 * Supplies one Comparator whose ordering is picked by kind at construction. It compares byte
 * arrays by length and then by signed byte values, File pairs through two static comparisons of
 * CrashlyticsReportPersistence, or StatePath values by top-level id and then by their lists of
 * string pairs. Each compare call casts both arguments to the type its kind expects, so mixing
 * types throws ClassCastException.
 */
package app.tasks;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import state.StatePath;

import tuples.ValuePair;

/**
 * The kind of Comparator.
 * 0 - compares byte arrays, first by length, then byte by byte
 * 1, 2 - compare crash report files
 * other - compares state paths
 */
public final class OrderComparator implements Comparator {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object value1, Object value2) {
        int compare = 0;

        switch (kind) {
            case 0 -> {
                byte[] lhs = (byte[]) value1;
                byte[] rhs = (byte[]) value2;
                int length = lhs.length;
                // Shorter arrays sort first: lengths 2 and 3 give -1 without looking at any byte.
                compare = length - rhs.length;
                if (compare == 0) {
                    int j = 0;
                    while (true) {
                        if (j < lhs.length) {
                            // Bytes are signed, so [1, 5] against [1, 3] gives 2, while a byte of
                            // -1 sorts before 0.
                            if ((compare = lhs[j] - rhs[j]) != 0) {
                                break;
                            }
                            j++;
                        } else {
                            compare = 0;
                            break;
                        }
                    }
                }
            }
            case 1 -> compare = CrashlyticsReportPersistence.c((File) value1, (File) value2);
            case 2 -> compare = CrashlyticsReportPersistence.a((File) value1, (File) value2);
            default -> {
                StatePath lhs = (StatePath) value1;
                StatePath rhs = (StatePath) value2;
                long lhsId = lhs.topLevelId;
                long rhsId = rhs.topLevelId;
                if (lhsId == rhsId) {
                    List list = lhs.states;
                    int min = Math.min(list.size(), rhs.states.size());
                    // Pairs are compared in index order up to the shorter list, and the first
                    // unequal string decides.
                    for (int i = 0; i < min; i++) {
                        ValuePair lhsState = (ValuePair) list.get(i);
                        ValuePair rhsState = (ValuePair) rhs.states.get(i);
                        int compareTo = ((String) lhsState.first).compareTo((String) rhsState.first);
                        // Equal first components hand the order to the second ones.
                        if (compareTo != 0 || (compareTo = ((String) lhsState.second).compareTo((String) rhsState.second)) != 0) {
                            return compareTo;
                        }
                    }
                    // When every shared pair matches, the shorter list sorts first, so [(a, b)]
                    // against [(a, b), (c, d)] gives -1.
                    compare = list.size() - rhs.states.size();
                } else {
                    compare = (int) (lhsId - rhsId);
                }
            }
        }
        return compare;
    }
}
