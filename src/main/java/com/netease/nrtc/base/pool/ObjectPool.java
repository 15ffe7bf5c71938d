/*
 * Fixed-capacity LIFO pool: obtain pops the most recently recycled instance, or calls create()
 * when the pool is empty, and recycle pushes an instance unless the pool is full or already holds
 * that same instance. There is no locking here.
 */
package com.netease.nrtc.base.pool;

import com.netease.nrtc.base.pool.Pools.Pool;

/**
 * 对象池
 *
 * <p>对象池的基类，对象池的功效是复用对象，减少需要频繁创建和销毁的对象的内存开销
 *
 */
public abstract class ObjectPool<T> implements Pool<T> {
    //对象池
    private final Object[] items;
    /**
     * Number of pooled instances; items[0..size-1] are filled and the remaining slots are null.
     */
    private int size;

    /**
     * 对象池的此构造函数
     *
     * @param maxSize 对象池的容量
     */
    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        } else {
            items = new Object[maxSize];
        }
    }

    @Override
    public T obtain() {
        if (size > 0) {
            int temp = size - 1;
            T inst = (T) items[temp];
            // Nulls the slot so the pool no longer references the object it hands out.
            items[temp] = null;
            size--;
            return inst;
        } else {
            return create();
        }
    }

    @Override
    public boolean recycle(T obj) {
        // Uses an identity check, so recycling the same instance twice stores it only once and the
        // second call returns false.
        if (contains(obj)) {
            return false;
        } else if (size < items.length) {
            items[size] = obj;
            size++;
            return true;
        } else {
            // When the pool is full the object is not kept.
            return false;
        }
    }

    //对象是否已在池中
    private boolean contains(T obj) {
        for (int i = 0; i < size; i++) {
            if (items[i] == obj) return true;
        }
        return false;
    }
}
