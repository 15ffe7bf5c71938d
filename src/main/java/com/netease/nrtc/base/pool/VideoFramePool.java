/*
 * Keeps released VideoFrame instances in a list sorted by data length, smallest first, and acquire
 * hands out the smallest frame whose array is large enough. When none fits, it allocates a new
 * frame by reflection. pooledBytes holds the total length of the pooled arrays. After each insert,
 * trim drops the smallest frames until both the byte limit and the count limit hold. acquire,
 * release, releaseAll and clear synchronize on the pool, while allocate touches no shared state.
 */
package com.netease.nrtc.base.pool;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.sdk.common.VideoFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频帧缓存池
 *
 * <p>提供VideoFrame的缓存复用，用于视频帧被频繁创建/销毁的情况
 *
 */
public class VideoFramePool<T extends VideoFrame> {
    protected static final Comparator<VideoFrame> sizeComparator = new Comparator<VideoFrame>() {
        @Override
        public int compare(VideoFrame v1, VideoFrame v2) {
            return compareBySize(v1, v2);
        }

        public int compareBySize(VideoFrame v1, VideoFrame v2) {
            // Array lengths are non-negative, so this subtraction cannot overflow.
            return v1.data.length - v2.data.length;
        }
    };

    //保存视频帧的列表
    private List<VideoFrame> frames = new ArrayList<>(64);
    private int pooledBytes; //缓存池中帧占用的字节数
    private int maxCount; //最大允许的frame数量
    private int maxBytes; //建议缓存的byte数
    private Class<T> frameClass; //泛型类型

    /**
     *
     * @param type 缓存池的泛型类型，必须是VideoFrame子类，用于实例化子类型
     * @param maxCount 缓存池允许缓存的缓存对象数量
     * @param maxBytes 缓存池建议缓存的最大字节数，如果缓存池超过这个值
     *                 则会清除部分最小的缓存，用于控制内存消耗
     */
    public VideoFramePool(Class<T> type, int maxCount, int maxBytes) {
        this.maxBytes = maxBytes;
        this.maxCount = maxCount;
        // Caps the count at 64, the list's initial capacity.
        if (maxCount <= 0 || maxCount > 64) {
            throw new IllegalArgumentException("The pool count must be >0 and <100");
        }
        this.frameClass = type;
        if (!VideoFrame.class.isAssignableFrom(frameClass)) {
            throw new IllegalArgumentException("The element type error");
        }
    }
    
    /**
     * 获得最小容量为minSize的缓存
     *
     * @param minSize 需要的最小容量
     */
    public synchronized T acquire(Integer minSize) {
        // Because the list is ascending, the first match is the smallest frame that fits: with
        // lengths 100, 200 and 400 and minSize 150, the 200-byte frame is returned.
        for (int i = 0; i < frames.size(); i++) {
            VideoFrame frame = frames.get(i);
            if (frame.data.length >= minSize) {
                pooledBytes -= frame.data.length;
                frames.remove(i);
                return (T) frame;
            }
        }
        //缓存池中未找到合适的缓存
        return allocate(minSize);
    }

    //清空整个缓存池
    public synchronized void clear() {
        frames.clear();
        pooledBytes = 0;
    }

    //分配一个新的内存
    public T allocate(Integer size) {
        try {
            Trace.info("FramePool", "new instance, size " + size);
            // Requires an accessible no-argument constructor; on any failure the stack trace is
            // printed and null is returned, so acquire can also return null.
            VideoFrame frame = frameClass.newInstance();
            frame.data = new byte[size];
            return (T) frame;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //放回一个内存
    public synchronized boolean release(T val) {
        return insertSorted(val);
    }

    //放回全部内存
    public synchronized boolean releaseAll(List<T> val) {
        for (T value : val) {
            // The result of each insert is ignored, so rejected frames are dropped and the method
            // still returns true.
            insertSorted(value);
        }
        return true;
    }

    //以大小排序的方式插入
    private boolean insertSorted(T val) {
        if (val != null) {
            // A frame larger than maxBytes on its own is never kept, and a frame already in the
            // list (per contains, which uses equals) is not added a second time.
            if (val.data.length > maxBytes || isPooled(val)) {
                return false;
            } else {
                int pos = Collections.binarySearch(frames, val, sizeComparator);
                // When no frame of equal size exists, binarySearch returns -(insertionPoint)-1, so
                // this recovers the insertion point; on an equal size, inserting at the returned
                // index keeps the list sorted.
                if (pos < 0) {
                    pos = -pos - 1;
                }
                frames.add(pos, val);
                pooledBytes = pooledBytes + val.data.length;
                trim();
                return true;
            }
        } else {
            return false;
        }
    }

    //超过限制时从最小的缓存开始移除
    private void trim() {
        // Example: with maxBytes 1000 and pooled lengths 300 and 400, inserting 500 gives a total
        // of 1200; the 300-byte frame is removed, the total becomes 900, and the loop stops.
        while (pooledBytes > maxBytes || frames.size() > maxCount) {
            VideoFrame android = frames.remove(0);
            pooledBytes -= android.data.length;
        }
    }

    //是否已在缓存池中
    private boolean isPooled(VideoFrame val) {
        return frames.contains(val);
    }
}
