package pool;

/**
 * A fixed-size pool of reusable objects.
 */
public class ObjectPool {
    public final Object[] items;
    public int size;

    public ObjectPool() {
        this(256);
    }

    public ObjectPool(int maxItems) {
        if (maxItems <= 0) {
            r0.b_2.h("The max pool size must be > 0");
            // throw null raises a NullPointerException if the call above returns, so a
            // non-positive size never yields a pool.
            throw null;
        }
        items = new Object[maxItems];
    }

    /**
     * Obtains an object from the pool.
     *
     * @return cached object from the pool, or null if the pool does not contain any objects.
     */
    public Object acquire() {
        if (size > 0) {
            // The pool is LIFO: the last released object comes back first. The slot is cleared so
            // the pool keeps no extra reference to it.
            final Object item = items[--size];
            items[size] = null;
            return item;
        } else {
            return null;
        }
    }

    /**
     * Puts an object into the pool.
     *
     * @param object the object for pooling.
     */
    public void release(final Object object) {
        // When the pool is full, the object is simply not kept. No duplicate check is made here.
        if (size < items.length) {
            items[size++] = object;
        }
    }

    /**
     * Puts an object into the pool if the same instance is not already pooled.
     *
     * @param object the object for pooling.
     */
    public boolean releaseUnique(final Object object) {
        // Comparison is by identity with a linear scan, so equal but distinct objects can both be
        // pooled.
        for (int i = 0, n = size; i < n; i++) {
            if (items[i] == object) {
                r0.b_2.p("Already in the pool!");
                return false;
            }
        }

        // The method returns false both for an instance already pooled and for a full pool.
        if (size < items.length) {
            items[size++] = object;
            return true;
        }

        return false;
    }
}
