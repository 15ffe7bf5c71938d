/*
 * Runs the base pool's obtain and recycle under one private monitor, so concurrent callers cannot
 * interleave updates to the shared array and count.
 */
package com.netease.nrtc.base.pool;

/**
 * 对象池
 *
 * <p>对象池的threadSafe实现，通过对象锁保证分配/回收的线程安全
 *
 */
public abstract class SynchronizedObjectPool<T> extends ObjectPool<T> {
    /**
     * A private monitor: outside code that locks the pool instance does not contend with it.
     */
    private final Object lock = new Object();

    public SynchronizedObjectPool(int maxSize) {
        super(maxSize);
    }

    /**
     * 获取对象池中的对象
     */
    @Override
    public T obtain() {
        synchronized (lock) {
            return super.obtain();
        }
    }

    /**
     * 回收对象
     *
     * @param obj 对象实例
     */
    @Override
    public boolean recycle(T obj) {
        synchronized (lock) {
            return super.recycle(obj);
        }
    }
}
