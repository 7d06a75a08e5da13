/*
 * Adapts an ExoPlayer SimpleExoPlayer to the IMediaPlayer interface so callers can drive it like
 * any other IMediaPlayer. The constructor builds the player with the SDK context and registers
 * this object for its events. The expected call order is setDataSource(String), then prepareAsync,
 * then start; the string becomes an extractor media source that prepareAsync hands to the player.
 * Control calls map onto play-when-ready, seek, stop and release. ExoPlayer callbacks are turned
 * into the stored prepared, completion, seek-complete and error listeners. "Prepared" is inferred
 * from loading stopping while mPendingPrepare is set, and resetPrepared re-arms that flag.
 */
package com.tencent.oscar.module.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class ExoMediaPlayer implements ExoPlayer.EventListener, ExtractorMediaSource.EventListener, IMediaPlayer {
    private final static String TAG = ExoMediaPlayer.class.getSimpleName();

    private Context mContext;
    private SimpleExoPlayer mSimpleExoPlayer;
    private String mDataPath;
    private MediaSource mediaSource;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    /**
     * Starts true, so the first time loading stops after construction counts as prepared; it is
     * cleared only when a prepared listener is actually called.
     */
    private boolean mPendingPrepare=true;

    public ExoMediaPlayer(){
        mContext= SdkContext.getContext();
        // DefaultTrackSelector picks the tracks automatically; the player lives until release()
        // and is shared by every method below.
        mSimpleExoPlayer=ExoPlayerFactory.newSimpleInstance(mContext,new DefaultTrackSelector());
        mSimpleExoPlayer.addListener(this);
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
        Logger.i(TAG,"setDataSource");
        mDataPath=path;
        // The package name is passed as the user-agent string; the default factory serves local
        // files as well as network URIs.
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, mContext.getPackageName());
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Only builds the source; nothing loads until prepareAsync passes it to the player. A
        // second call replaces the source used by the next prepare.
        mediaSource = new ExtractorMediaSource(Uri.parse(path), mediaDataSourceFactory, extractorsFactory, null, this);
    }

    @Override
    public String getDataSource() {
        return mDataPath;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // With no data source set, nothing happens and no prepared callback will ever come.
        if(mSimpleExoPlayer!=null&&mediaSource!=null){
            Logger.i(TAG,"prepare");
            mSimpleExoPlayer.prepare(mediaSource);
        }

    }

    @Override
    public void start() throws IllegalStateException {
        Logger.i(TAG,"start");
        if(mSimpleExoPlayer!=null){
            // Only raises the play-when-ready flag, so start may be called before preparation
            // finishes and playback begins once the player is ready.
            mSimpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.i(TAG,"stop");
        if(mSimpleExoPlayer!=null){
            // Stop keeps the player and mediaSource, so prepareAsync can be called again
            // afterwards.
            mSimpleExoPlayer.stop();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if(mSimpleExoPlayer!=null){
            mSimpleExoPlayer.setPlayWhenReady(false);
            Logger.i(TAG,"pause,curPos:"+mSimpleExoPlayer.getCurrentPosition());
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public int getVideoWidth() {
        // Uses the format of the selected video track; it is null until a video track is chosen,
        // which yields 0.
        Format videoFormat= mSimpleExoPlayer.getVideoFormat();
        return videoFormat!=null?videoFormat.width:0;
    }

    @Override
    public int getVideoHeight() {
        Format videoFormat= mSimpleExoPlayer.getVideoFormat();
        return videoFormat!=null?videoFormat.height:0;
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, not the actual state, so it stays true while buffering
        // or after the end as long as start was the last call.
        return mSimpleExoPlayer!=null?mSimpleExoPlayer.getPlayWhenReady():false;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if(mSimpleExoPlayer!=null){
            Logger.i(TAG,"seekTo,pos:"+msec);
            mSimpleExoPlayer.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mSimpleExoPlayer!=null?mSimpleExoPlayer.getCurrentPosition():0;
    }

    @Override
    public long getDuration() {
        // Before the duration is known ExoPlayer returns its C.TIME_UNSET sentinel, which is
        // negative, not 0.
        return mSimpleExoPlayer!=null?mSimpleExoPlayer.getDuration():0;
    }

    @Override
    public void release() {
        if(mSimpleExoPlayer!=null){
            Logger.i(TAG,"release");
            mSimpleExoPlayer.release();
            // After nulling, guarded methods such as start, seekTo and getDuration do nothing or
            // return 0; no new player is created, so the object cannot be used again.
            mSimpleExoPlayer=null;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if(mSimpleExoPlayer!=null){
            // ExoPlayer takes one gain, so the two channels are averaged: left 1.0 and right 0.0
            // give 0.5.
            mSimpleExoPlayer.setVolume((leftVolume+rightVolume)/2);
        }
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
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener=listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListener=listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {

    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListener=listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {

    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener=listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {

    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {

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
        mSimpleExoPlayer.setVideoSurface(surface);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {

    }

    /**
     * Not part of IMediaPlayer. Pitch is held at 1.0, so speed 2.0 plays twice as fast at the
     * original pitch.
     */
    public void setSpeed(float speed) {
        if(mSimpleExoPlayer!=null){
            Logger.i(TAG,"setSpeed:"+speed);
            PlaybackParameters playbackParameters=new PlaybackParameters(speed,1.0f);
            mSimpleExoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void onLoadError(IOException error) {
        // Only logged; failures that stop playback reach the error listener through onPlayerError.
        Logger.e(TAG,"load source exception",error);
    }

    // A timeline change is reported to the listener as a finished seek.
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Logger.i(TAG,"onTimelineChanged");
        if(null!=mOnSeekCompleteListener){
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Logger.i(TAG,"onTracksChanged");
    }

    // Reports "prepared" once, the first time loading stops after a reset.
    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.i(TAG,"onLoadingChanged,isLoading="+isLoading);
        // If no prepared listener is set yet, the flag stays true and the next time loading stops
        // it is tried again.
        if(mPendingPrepare&&!isLoading){
            if(null!=mOnPreparedListener){
                mPendingPrepare=false;
                mOnPreparedListener.onPrepared(this);
            }
        }
    }

    /**
     * Call before preparing a new source so its first end of loading is again reported as
     * prepared.
     */
    public void resetPrepared(){
        mPendingPrepare=true;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The state name is used only for the log line below.
        String state="";
        switch (playbackState){
            case ExoPlayer.STATE_IDLE:
                state="Idle";
                break;
            case ExoPlayer.STATE_BUFFERING:
                state="Buffering";
                break;
            case ExoPlayer.STATE_READY:
                state="Ready";
                break;
            case ExoPlayer.STATE_ENDED:
                state="Ended";
                // Completion fires each time the player reports the ended state.
                if(null!=mOnCompletionListener){
                    mOnCompletionListener.onCompletion(this);
                }
                break;
        }
        Logger.i(TAG,"onPlayerStateChanged,playWhenReady="+playWhenReady+",playbackState:"+state);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.i(TAG,"onRepeatModeChanged,repeatMode="+repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.e(TAG,"onPlayerError",error);
        if(null!=mOnErrorListener){
            // The exception is not passed on; the listener always receives -1 for both what and
            // extra.
            mOnErrorListener.onError(this,-1,-1);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger.i(TAG,"onPlaybackParametersChanged:speed="+playbackParameters.speed+",pitch="+playbackParameters.pitch);
    }

    @Override
    public void onSeekProcessed() {
        Logger.i(TAG,"onSeekProcessed");
        // The seek-complete listener is also called from onTimelineChanged, so it can fire more
        // than once per seekTo or with no seek at all.
        if(null!=mOnSeekCompleteListener){
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }
}
