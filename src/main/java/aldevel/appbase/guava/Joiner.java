/*
 * Joins map entries into one string; e.g. on("&").withKeyValueSeparator("=") turns {a=1, b=2} into
 * "a=1&b=2". Each configuration step returns a new immutable object, and MapJoiner does the
 * joining.
 */
package aldevel.appbase.guava;

import java.util.Map;

/**
 * 字符串拼接（Guava Joiner 的精简版）
 */
public final class Joiner {
    private final String mSeparator;

    private Joiner(String separator) {
        mSeparator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
        return new MapJoiner(mSeparator, keyValueSeparator, null);
    }

    public static final class MapJoiner {
        private final String mSeparator;
        private final String mKeyValueSeparator;
        private final String mNullText;

        private MapJoiner(String separator, String keyValueSeparator, String nullText) {
            mSeparator = separator;
            mKeyValueSeparator = keyValueSeparator;
            mNullText = nullText;
        }

        /**
         * 键或值为 null 时以 nullText 代替
         */
        public MapJoiner useForNull(String nullText) {
            // Returns a new joiner and leaves the receiver unchanged, so a shared instance can be
            // reused.
            return new MapJoiner(mSeparator, mKeyValueSeparator, nullText);
        }

        public String join(Map<?, ?> map) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // The separator goes only between entries; an empty map yields an empty string.
                if (!first) {
                    builder.append(mSeparator);
                }
                first = false;
                builder.append(toString(entry.getKey())).append(mKeyValueSeparator).append(toString(entry.getValue()));
            }
            return builder.toString();
        }

        private String toString(Object part) {
            // Without useForNull, mNullText is null, and StringBuilder appends it as the text
            // "null".
            return part == null ? mNullText : part.toString();
        }
    }
}
