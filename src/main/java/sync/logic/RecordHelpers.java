/*
 * Static helpers for record-like values: one folds a type hash and two values into a hash code,
 * the other renders values as Name[key=value, ...].
 */
package sync.logic;

import java.util.Objects;

public final class RecordHelpers {
    /**
     * Example: typeHash 1, v1 null and v2 hashing to 5 gives (1*31+0)*31+5 = 966. A null value
     * counts as 0, and int overflow wraps.
     */
    public static /* synthetic */ int combineHash(int typeHash, Object v1, Object v2) {
        return (((typeHash * 31) + Objects.hashCode(v1)) * 31) + Objects.hashCode(v2);
    }

    /**
     * names is a semicolon-separated list matched to values by index, so values needs at least as
     * many entries; "a;b" with {1,2} for Point gives Point[a=1, b=2], and an empty names gives
     * Point[].
     */
    public static /* synthetic */ String formatRecord(Object[] values, Class cls, String names) {
        String[] keys = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder result = new StringBuilder();
        result.append(cls.getSimpleName()).append("[");
        for (int i = 0; i < keys.length; i++) {
            result.append(keys[i]).append("=").append(values[i]);
            if (i != keys.length - 1) {
                result.append(", ");
            }
        }
        return result.append("]").toString();
    }
}
