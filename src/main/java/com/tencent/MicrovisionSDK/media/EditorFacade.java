/*
 * Exposes the video editor as static methods, each of which fetches the EditorCore singleton,
 * forwards its arguments unchanged and returns EditorCore's result where there is one. The calls
 * cover lifecycle (init, onResume, onPause and destroy against a parent ViewGroup), filters and
 * filter scripts, cover generation, background music and volume, and playback over a path, region
 * and segment list. No state is kept here, so every effect and ordering rule comes from
 * EditorCore. The facade adds no null or range checks.
 */
package com.tencent.MicrovisionSDK.media;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.ttpic.qzcamera.camerasdk.data.VideoSegment;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.editor.EditorCore;
import com.tencent.xffects.effects.FilterRenderer;
import com.tencent.xffects.effects.VideoPlayer;
import com.tencent.xffects.model.FilterClip;
import com.tencent.xffects.model.FilterDesc;

import java.util.ArrayList;

public class EditorFacade {

    /**
     * The facade does not remember this parent, so the caller must supply a ViewGroup again when
     * calling destroy.
     */
    public static void init(ViewGroup parent) {
        EditorCore.getInstance().init(parent);
    }

    public static void setFilter(FilterDesc filterDesc) {
        EditorCore.getInstance().setFilter(filterDesc);
    }

    /**
     * Forwards the host's resume event, and onPause below forwards the matching pause event.
     */
    public static void onResume() {
        EditorCore.getInstance().onResume();
    }

    public static void onPause() {
        EditorCore.getInstance().onPause();
    }

    public static void destroy(ViewGroup parent) {
        EditorCore.getInstance().destroy(parent);
    }

    public static void setFitParentWhenHor(boolean fitParentWhenHor) {
        EditorCore.getInstance().setFitParentWhenHor(fitParentWhenHor);
    }

    public static boolean hasFilterScript() {
        return EditorCore.getInstance().hasFilterScript();
    }

    public static void setFilterScripts(ArrayList<FilterClip> filterScript) {
        EditorCore.getInstance().setFilterScripts(filterScript);
    }

    /**
     * Delivers the cover through the FilterRenderer callback rather than a return value, while
     * genCover returns the Bitmap directly.
     */
    public static void genRealTimeCover(FilterRenderer.CoverBitmapCallback callback) {
        EditorCore.getInstance().genRealTimeCover(callback);
    }

    /**
     * The timestamp is passed through as an int with no unit conversion.
     */
    public static void setCoverTimestamp(int timeStamp) {
        EditorCore.getInstance().setCoverTimestamp(timeStamp);
    }

    public static Bitmap genCover() {
        return EditorCore.getInstance().genCover();
    }

    public static void saveCover() {
        EditorCore.getInstance().saveCover();
    }

    public static boolean isInited() {
        return EditorCore.getInstance().isInited();
    }

    public static void setBgMusicStartTime(int bgMusicStartTime) {
        EditorCore.getInstance().setBgMusicStartTime(bgMusicStartTime);
    }

    public static void setBgMusic(MusicMaterialMetaData musicMetaData) {
        EditorCore.getInstance().setBgMusic(musicMetaData);
    }

    public static void setMusicPlayListener(EditorCore.MusicPlayerListener musicPlayListener) {
        EditorCore.getInstance().setMusicPlayListener(musicPlayListener);
    }

    public static void setVideoPlayerListener(VideoPlayer.PlayerListener videoPlayerListener) {
        EditorCore.getInstance().setVideoPlayerListener(videoPlayerListener);
    }

    public static void setMusicVolume(float musicVolume) {
        EditorCore.getInstance().setMusicVolume(musicVolume);
    }

    public static void setVideoVolume(float videoVolume) {
        EditorCore.getInstance().setVideoVolume(videoVolume);
    }

    public static boolean isPlaying() {
        return EditorCore.getInstance().isPlaying();
    }

    public static void pause() {
        EditorCore.getInstance().pause();
    }

    public static void start() {
        EditorCore.getInstance().start();
    }

    /**
     * The value reaches EditorCore unchanged; note that getCurrentPosition returns a long while
     * seekTo and setPlayRegion take ints.
     */
    public static void seekTo(int millisecond) {
        EditorCore.getInstance().seekTo(millisecond);
    }

    public static void setLooping(boolean isLooping) {
        EditorCore.getInstance().setLooping(isLooping);
    }

    public static boolean isComplete() {
        return EditorCore.getInstance().isComplete();
    }

    public static long getCurrentPosition() {
        return EditorCore.getInstance().getCurrentPosition();
    }

    /**
     * Both bounds go to EditorCore as given, and nothing here checks that startTime is below
     * endTime.
     */
    public static void setPlayRegion(int startTime, int endTime) {
        EditorCore.getInstance().setPlayRegion(startTime, endTime);
    }

    public static int getDuration() {
        return EditorCore.getInstance().getDuration();
    }

    public static void setPlayPath(String playPath) {
        EditorCore.getInstance().setPlayPath(playPath);
    }

    public static Bundle getPropertyBundle() {
        return EditorCore.getInstance().getPropertyBundle();
    }

    public static void setVideoSegmentInfo(ArrayList<VideoSegment> videoSegmentInfo) {
        EditorCore.getInstance().setVideoSegmentInfo(videoSegmentInfo);
    }

    public static ArrayList<FilterClip> getFilterScript() {
        return EditorCore.getInstance().getFilterScript();
    }

    public static void setDesc(String desc) {
        EditorCore.getInstance().setDesc(desc);
    }
}
