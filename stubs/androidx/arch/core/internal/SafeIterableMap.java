/* Stand-in for AndroidX SafeIterableMap: a linked list of entries, its start, end and size. */
package androidx.arch.core.internal;

public class SafeIterableMap {
    public Entry mStart;
    public Entry mEnd;
    public int mSize;

    /** The entry whose key equals the given one. */
    public Entry get(Object key) {
        for (Entry node = mStart; node != null; node = node.mNext) {
            if (node.mKey.equals(key)) {
                return node;
            }
        }
        return null;
    }

    /** Unlinks the entry of the key and returns its value, or null without one. */
    public Object remove(Object key) {
        Entry node = get(key);
        if (node == null) {
            return null;
        }
        mSize--;
        if (node.mPrevious != null) {
            node.mPrevious.mNext = node.mNext;
        } else {
            mStart = node.mNext;
        }
        if (node.mNext != null) {
            node.mNext.mPrevious = node.mPrevious;
        } else {
            mEnd = node.mPrevious;
        }
        return node.mValue;
    }

    /** Stand-in for SafeIterableMap.Entry: key, value, next and previous. */
    public static class Entry {
        public final Object mKey;
        public final Object mValue;
        public Entry mNext;
        public Entry mPrevious;

        public Entry(Object key, Object value) {
            this.mKey = key;
            this.mValue = value;
        }
    }
}
