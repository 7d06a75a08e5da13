/*
 * Wraps an M4aPlayer behind the IMediaPlayer interface. The constructor builds the player from an
 * ogg path and an m4a path, and control calls such as start, pause, seekTo and stop forward
 * directly. prepareAsync runs the player's prepare on a new RxJava thread, and its info callback
 * becomes onPrepared. Errors, progress and completion are bridged by wrappers registered once each
 * with M4aPlayer; the wrappers read the listener fields at callback time, so setters can swap
 * listeners later. The progress wrapper is registered only by setOnCompletionListener, so a
 * ProgressListener gets updates only after that call.
 */
package com.tencent.oscar.module.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.karaoke.common.media.M4AInformation;
import com.tencent.karaoke.common.media.OnProgressListener;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.module.audio.player.InfoListener;
import com.tencent.oscar.module.audio.player.M4aPlayer;
import com.tencent.oscar.module.audio.player.SeekListener;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class M4aPlayerProxy implements IMediaPlayer {

    protected M4aPlayer mM4aPlayer;
    protected OnPreparedListener mOnPreparedListener;
    protected OnSeekCompleteListener mOnSeekCompleteListener;
    protected ProgressListener mProgressListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private boolean mErrorWrapperAdded;
    private boolean mProgressWrapperAdded;

    public M4aPlayerProxy(String oggPath, String m4aPath) {
        // TextUtils.isEmpty treats null like "", so the flag is true only for a non-empty m4a
        // path.
        boolean isMelpUse = !TextUtils.isEmpty(m4aPath);
        mM4aPlayer = new M4aPlayer(oggPath, m4aPath, 0, isMelpUse);
    }

    @Override
    public void start() throws IllegalStateException {
        mM4aPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        mM4aPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        mM4aPlayer.pause();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // The position is narrowed to int; values above Integer.MAX_VALUE (2147483647 ms, about
        // 24.8 days) wrap around.
        mM4aPlayer.seekTo(((int)msec), new SeekListener() {
            public void onSeekComplete() {
                notifySeekComplete();
            }
        });
    }

    /**
     * Package-private so the anonymous SeekListener can call it; the listener is read when the
     * seek finishes, not when seekTo is called.
     */
    final void notifySeekComplete(){
        if(null != mOnSeekCompleteListener){
            mOnSeekCompleteListener.onSeekComplete(M4aPlayerProxy.this);
        }
    }

    @Override
    public long getCurrentPosition() {
        // The player's current time is returned widened to long.
        return mM4aPlayer.getCurrentTime();
    }

    @Override
    public long getDuration() {
        return mM4aPlayer.getDuration();
    }

    @Override
    public void release() {
        // Release only stops playback; the same M4aPlayer stays in the field and the listeners
        // stay registered.
        mM4aPlayer.stop();
    }

    @Override
    public void reset() {
        mM4aPlayer.stop();
    }

    // Preparation runs on a new thread.
    @Override
    public void prepareAsync() throws IllegalStateException {
        // Observable.just(0) emits a single 0 that is moved to a fresh thread, so prepareAsync
        // returns before M4aPlayer.prepare runs.
        Observable.just(0).observeOn(Schedulers.newThread()).subscribe(new Action1() {
            public void call(Object obj) {
                startPreparation((Integer) obj);
            }
        });
    }

    /**
     * The argument is the 0 emitted by prepareAsync and is ignored.
     */
    final void startPreparation(Integer unused){
        mM4aPlayer.prepare(new InfoListener() {
            public void onInfoReady(M4AInformation info) {
                // The info is not used; onPrepared runs on whatever thread M4aPlayer calls
                // onInfoReady on, with no switch to the main thread.
                notifyPrepared(info);
            }
        });
    }

    private void notifyPrepared(M4AInformation info) {
        Logger.e("KaraM4aPlayerProxy", "onPrepared()");
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(M4aPlayerProxy.this);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setProgressListener(ProgressListener listener){
        // Updates reach this listener only once setOnCompletionListener has registered the
        // progress wrapper.
        mProgressListener=listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        // The listener is stored in a field and read by a single wrapper, so every error M4aPlayer
        // reports is passed to the latest listener once.
        mOnErrorListener = listener;
        if (mErrorWrapperAdded) {
            return;
        }
        mErrorWrapperAdded = true;
        mM4aPlayer.addErrorListener(new com.tencent.karaoke.common.media.OnErrorListener() {
            public void onError(int errorCode) {
                notifyError(mOnErrorListener, errorCode);
            }
        });
    }

    final void notifyError(IMediaPlayer.OnErrorListener listener, int errorCode){
        if (listener != null) {
            Logger.e("KaraM4aPlayerProxy", "onError()");
            // The error code from M4aPlayer becomes "what", and "extra" is always 0.
            listener.onError(M4aPlayerProxy.this, errorCode, 0);
        }
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mOnCompletionListener = listener;
        // Later calls only replace the field; the wrapper already registered reads it.
        if (mProgressWrapperAdded) {
            return;
        }
        mProgressWrapperAdded = true;
        mM4aPlayer.addProgressListener(new OnProgressListener() {
            public void onProgressUpdate(int now, int duration) {
                Logger.e("KaraM4aPlayerProxy", "onProgress() now = " + now + ", duration = " + duration);

                // Progress is forwarded on the thread M4aPlayer reports it on.
                if (mProgressListener != null) {
                    mProgressListener.onProgress(now, duration);
                }
            }

            // Completion is delivered on the main thread.
            public void onComplete() {
                Logger.e("KaraM4aPlayerProxy", "onComplete()");
                Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    public void call(Object obj) {
                        // mOnCompletionListener is read on the main thread when the posted action
                        // runs, so a listener set between onComplete and delivery is the one
                        // called.
                        notifyCompletion(mOnCompletionListener, (Integer) obj);
                    }
                });
            }

            // The Integer is the 0 emitted by the Observable and is ignored.
            final void notifyCompletion(OnCompletionListener listener, Integer unused){
                if (listener != null) {
                    listener.onCompletion(M4aPlayerProxy.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mM4aPlayer.isPlaying();
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {

    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public void setLogEnabled(boolean enable) {

    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {

    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {

    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public String getDataSource() {
        return null;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {

    }

    @Override
    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {

    }

    @Override
    public void setAudioStreamType(int streamtype) {

    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {

    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setWakeMode(Context context, int mode) {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {

    }

    /**
     * Receives the now and duration values exactly as M4aPlayer passes them to its progress
     * callback, without conversion.
     */
    public interface ProgressListener {
        void onProgress(int now, int duration);
    }
}
