// Stand-in for dou361's IjkVideoView (com.dou361.ijkplayer:jjdxm-ijkplayer), which no registry
// serves: a FrameLayout with a SurfaceView that plays one uri through the ijkplayer stand-in.
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    /** The current player (null before setVideoURI and after release). */
    public IMediaPlayer mMediaPlayer;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Uri uri;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long seekWhenPrepared;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    /**
     * Only the Context constructor exists, so unlike the library's view this one cannot be
     * inflated from an XML layout.
     */
    public IjkVideoView(Context context) {
        super(context);
        // A plain SurfaceView is always the render target; the library chooses between surface and
        // texture renderers and can scale to an aspect ratio, and this stub does neither.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        release(false);
        prepared = false;
        // The player gets no options before preparing, whereas the library's view sets player
        // options, such as for hardware decoding, on its IjkMediaPlayer.
        IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (seekWhenPrepared > 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (startWhenPrepared) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            startWhenPrepared = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            startWhenPrepared = false;
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        try {
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setDataSource(uri.toString());
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, 1, 0);
            }
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void start() {
        if (mMediaPlayer != null && prepared) {
            mMediaPlayer.start();
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (mMediaPlayer != null && prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        startWhenPrepared = false;
    }

    /** Seeks to msec milliseconds (remembered until the video is prepared). */
    public void seekTo(int msec) {
        if (mMediaPlayer != null && prepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    /** The playing position in milliseconds (0 before the video is prepared). */
    public long getCurrentPosition() {
        return mMediaPlayer != null && prepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && prepared && mMediaPlayer.isPlaying();
    }

    public boolean canPause() {
        return mMediaPlayer != null && prepared;
    }

    /** Releases the player; clearTargetState also forgets a pending start. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            prepared = false;
        }
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }
}
