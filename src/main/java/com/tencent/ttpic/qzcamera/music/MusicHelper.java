/*
 * Static helpers that turn a music download outcome into a decision or an action. The outcome
 * comes either as an Event (code in what, MusicMaterialPlayData in params) or as a
 * MusicDownloadResult (code in statue). Every helper treats code 0 as success and shows the
 * storage-error toast for code 2 and the network-error toast for code 1. For any non-zero code,
 * canProcessMusicPlay and the Event-based helpers also call the material's player callback
 * onError. On success, processMusicPlay also starts looped playback of the downloaded .m4a file
 * through the shared AudioPlayer.
 */
package com.tencent.ttpic.qzcamera.music;

import android.content.Context;
import android.widget.Toast;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.component.utils.event.Event;
import com.tencent.oscar.base.utils.Logger;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialPlayData;
import com.tencent.ttpic.qzcamera.widget.AudioPlayer;
import com.tencent.ttpic.util.Utils;

import java.io.File;

public class MusicHelper {

    /**
     * Download outcome: the play data plus a status code in statue, read with the same 0, 1 and 2
     * meanings used throughout this class.
     */
    public static class MusicDownloadResult {
        public MusicMaterialPlayData musicMaterialPlayData;
        public int statue;
    }

    /**
     * Returns true only when context, result and play data are all present and statue is 0.
     * Otherwise it shows a toast for code 1 or 2 and calls the player callback's onError. A null
     * context, result or play data returns false with no toast and no callback.
     */
    public static boolean canProcessMusicPlay(Context context, MusicDownloadResult result) {
        if (context == null || result == null || result.musicMaterialPlayData == null) {
            return false;
        }

        MusicMaterialPlayData musicData = result.musicMaterialPlayData;
        // 状态码: 0 成功, 1 网络错误, 2 存储错误
        if (result.statue == 0) {
            return true;
        }

        switch (result.statue) {
            case 2:
                // Toast failures are swallowed so that an error while showing the message cannot
                // skip the onError notification below.
                try {
                    Toast.makeText(context, context.getString(R.string.storage_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }

                break;
            case 1:
                try {
                    Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }

                break;
            default:
                break;
        }
        // Runs for every non-zero status, including unknown codes that show no toast, so a
        // registered player callback hears of the failure.
        if (musicData.playerCallback != null) {
            musicData.playerCallback.onError();
        }

        return false;
    }

    /**
     * On success, plays the downloaded music; otherwise reports the failure the same way
     * canMusicPlay does. A null context, null event or params that are not MusicMaterialPlayData
     * are ignored without any callback.
     */
    public static void processMusicPlay(Context context, Event event) {
        if (context == null || event == null || !(event.params instanceof MusicMaterialPlayData)) {
            return;
        }

        MusicMaterialPlayData musicData = (MusicMaterialPlayData) event.params;
        if (event.what == 0) {
            try {
                // The file is expected at material.path + separator + material.id + ".m4a". For
                // path "/music" and id "abc" that gives "/music/abc.m4a", which then goes through
                // Utils.getRealPath.
                String soundPath = Utils.getRealPath(musicData.material.path + File.separator + musicData.material.id + ".m4a");
                File soundFile = new File(soundPath);
                if (soundFile.exists()) {
                    // Reconfigures the single shared AudioPlayer for this track. It loops, reports
                    // to this material's callback, is prepared with the path, plays at half volume
                    // on both channels and is then started.
                    AudioPlayer.getInstance().setLooping(true);
                    AudioPlayer.getInstance().setMPlayerCallback(musicData.playerCallback);
                    AudioPlayer.getInstance().prepare(soundPath);
                    AudioPlayer.getInstance().setVolume(0.5f, 0.5f);
                    AudioPlayer.getInstance().start();

                    // The seek comes only after start and only for a positive startTime, so a
                    // startTime of 0 plays from the beginning.
                    if (musicData.material.startTime > 0) {
                        AudioPlayer.getInstance().seekTo(musicData.material.startTime);
                    }
                } else {
                    if (musicData.playerCallback != null) {
                        musicData.playerCallback.onError();
                    }
                }
            } catch (Exception e) {
                // Any exception while building the path or driving the player is logged and
                // reported through onError, the same as a missing file.
                LogUtils.e(e);
                if (musicData.playerCallback != null) {
                    musicData.playerCallback.onError();
                }
            }

            // Success returns here, so the toast and onError below run only for non-zero codes.
            return;
        }

        switch (event.what) {
            case 2:
                try {
                    Toast.makeText(context, context.getString(R.string.storage_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }

                break;
            case 1:
                try {
                    Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        if (musicData.playerCallback != null) {
            musicData.playerCallback.onError();
        }
    }

    /**
     * Same checks as canProcessMusicPlay, but the code comes from event.what and the play data
     * from event.params. A null context, null event or params of the wrong type return false with
     * no toast and no callback.
     */
    public static boolean canMusicPlay(Context context, Event event) {
        if (context == null || event == null) {
            return false;
        }

        if (!(event.params instanceof MusicMaterialPlayData)) {
            return false;
        }

        MusicMaterialPlayData musicData = (MusicMaterialPlayData) event.params;
        if (event.what == 0) {
            return true;
        }

        switch (event.what) {
            case 2:
                try {
                    Toast.makeText(context, context.getString(R.string.storage_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

        if (musicData.playerCallback != null) {
            musicData.playerCallback.onError();
        }

        return false;
    }

    /**
     * Returns the material for a successful event. Any other code shows the usual toast, calls
     * onError and returns null. A null context, null event or params that are not
     * MusicMaterialPlayData give null with no side effects.
     */
    public static MusicMaterialMetaData getMusicData(Context context, Event event) {
        if (context == null || event == null) {
            return null;
        }

        if (!(event.params instanceof MusicMaterialPlayData)) {
            return null;
        }

        MusicMaterialMetaData musicData = null;

        MusicMaterialPlayData musicPlayData = (MusicMaterialPlayData) event.params;
        if (event.what == 0) {
            musicData = musicPlayData.material;
            return musicData;
        }

        switch (event.what) {
            case 2:
                try {
                    Toast.makeText(context, context.getString(R.string.storage_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Logger.i("MusicHelper", "已加 Try-Catch 保护 MaterialUtils.STATUS.STATUS_UNZIP_ERROR：" + e.toString());
                }

                break;
            case 1:
                try {
                    Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Logger.i("MusicHelper", "已加 Try-Catch 保护 MaterialUtils.STATUS.STATUS_NETWORK_ERROR：" + e.toString());
                }
                break;
            default:
                break;
        }
        if (musicPlayData.playerCallback != null) {
            musicPlayData.playerCallback.onError();
        }

        return null;
    }

    /**
     * Variant taking a MusicDownloadResult. Code 0 returns the material; codes 1 and 2 show their
     * toast through the SDK's global context. Every non-zero code returns null without calling the
     * player callback, and musicMaterialPlayData is read only when the code is 0.
     */
    public static MusicMaterialMetaData getMusicData(MusicDownloadResult result) {
        if (result == null) {
            return null;
        }

        MusicMaterialMetaData musicData = null;
        switch (result.statue) {
            case 0:
                musicData = result.musicMaterialPlayData.material;
                break;

            case 2:
                try {
                    Toast.makeText(SdkContext.getContext(), SdkContext.getContext().getString(R.string.storage_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Logger.i("MusicHelper", "已加 Try-Catch 保护 MaterialUtils.STATUS.STATUS_UNZIP_ERROR：" + e.toString());
                }
                break;

            case 1:
                try {
                    Toast.makeText(SdkContext.getContext(), SdkContext.getContext().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Logger.i("MusicHelper", "已加 Try-Catch 保护 MaterialUtils.STATUS.STATUS_NETWORK_ERROR：" + e.toString());
                }
                break;

            default:
                break;
        }

        return musicData;
    }
}
