/*
 * Base for karaoke players: it holds a bit-flag state object, deduplicated progress and error
 * listener lists, and two lists of PCM sinks, one for each audio channel (1 and 2). Subclasses
 * push decoded audio out through dispatchData, report positions through notifyProgress or
 * notifyProgressForChannel, end output with stopAllChannels or stopChannel, and report failures
 * through notifyError. Every list is a CopyOnWriteArrayList, so each notify loop walks a snapshot,
 * and a listener added during dispatch does not disturb the loop in progress.
 */
package com.tencent.oscar.module.audio.player;

import com.tencent.component.utils.LogUtil;
import com.tencent.karaoke.common.media.OnErrorListener;
import com.tencent.karaoke.common.media.OnProgressListener;
import com.tencent.karaoke.common.media.audiofx.PitchShift;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractKaraPlayer {

    protected PitchShift pitchShift;
    protected PlayerState playerState;
    protected List<OnProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    protected List<OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();

    /**
     * Sinks for channel 1. addDecodeListener adds without a duplicate check, so a sink added twice
     * receives each buffer twice.
     */
    protected List<PcmSink> obbligatoListeners = new CopyOnWriteArrayList<>();
    protected List<PcmSink> originalListeners = new CopyOnWriteArrayList<>();


    /**
     * 播放器状态表，用equalState(s1,s2,s3...)来判断是否为任意状态
     */
    public class PlayerState {

        /**
         * A bit flag that starts at 1; equalState works as a set test only when every state value
         * is a distinct power of two.
         */
        private int state;

        public PlayerState() {
            this.state = 1;
        }

        public synchronized void transfer(int newState) {
            LogUtil.i("AbstractKaraPlayer", "switch state: " + this.state + " -> " + newState);
            this.state = newState;
        }

        /**
         * ORs the given flags into one mask and tests it against the current state. For example,
         * state 4 with equalState(2, 4) gives mask 6, and 4 & 6 = 4, so the result is true; state
         * 0 or an empty argument list always gives false.
         */
        public synchronized boolean equalState(int... states) {
            boolean matches;
            int mask = 0;
            for (int flag : states) {
                mask |= flag;
            }
            if ((this.state & mask) != 0) {
                matches = true;
            } else {
                matches = false;
            }
            return matches;
        }

        @Override // java.lang.Object
        public String toString() {
            return "State[" + this.state + "]";
        }
    }


    public void addProgressListener(OnProgressListener onProgressListener) {
        // Locking the list makes the contains check and the add one step, so two threads adding
        // the same listener cannot both pass the check.
        synchronized (this.progressListeners) {
            if (!this.progressListeners.contains(onProgressListener)) {
                this.progressListeners.add(onProgressListener);
            }
        }
    }

    public void addErrorListener(OnErrorListener onErrorListener) {
        synchronized (this.errorListeners) {
            if (!this.errorListeners.contains(onErrorListener)) {
                this.errorListeners.add(onErrorListener);
            }
        }
    }

    /**
     * Calls the error listeners in registration order; an exception from one listener propagates
     * and skips the rest.
     */
    protected void notifyError(int errorCode) {
        for (OnErrorListener onErrorListener : this.errorListeners) {
            onErrorListener.onError(errorCode);
        }
    }

    /**
     * Only channels 1 and 2 are accepted; any other value throws before anything is added.
     */
    public void addDecodeListener(PcmSink sink, short channelType) {
        switch (channelType) {
            case 1:
                this.obbligatoListeners.add(sink);
                return;
            case 2:
                this.originalListeners.add(sink);
                return;
            default:
                throw new IllegalArgumentException("channelType should be OnDecodeListener.CHANNEL_OBBLIGATO or OnDecodeListener.CHANNEL_ORIGINAL");
        }
    }

    /**
     * Channel 2 sinks receive the buffer when channelType is 2; otherwise the channel-1 sinks receive it.
     */
    protected void dispatchData(byte[] audioData, int count, short channelType) {
        for (PcmSink sink : channelType == 2 ? this.originalListeners : this.obbligatoListeners) {
            sink.write(audioData, count);
        }
    }

    /**
     * Sends the same serial and position through onSeek, to the channel 1 sinks first and then to
     * the channel 2 sinks.
     */
    protected void notifyProgress(int serial, int pcmDataPointer) {
        notifyProgressForChannel(serial, pcmDataPointer, (short) 1);
        notifyProgressForChannel(serial, pcmDataPointer, (short) 2);
    }

    protected void notifyProgressForChannel(int serial, int pcmDataPointer, short channelType) {
        switch (channelType) {
            case 1:
                for (PcmSink sink : this.obbligatoListeners) {
                    sink.onSeek(serial, pcmDataPointer);
                }
                return;
            case 2:
                for (PcmSink sink : this.originalListeners) {
                    sink.onSeek(serial, pcmDataPointer);
                }
                return;
            default:
                throw new IllegalArgumentException("channelType should be OnDecodeListener.CHANNEL_OBBLIGATO or OnDecodeListener.CHANNEL_ORIGINAL");
        }
    }

    /**
     * Channel 1 sinks get onStop before channel 2 sinks.
     */
    protected void stopAllChannels() {
        stopChannel((short) 1);
        stopChannel((short) 2);
    }

    protected void stopChannel(short channelType) {
        switch (channelType) {
            case 1:
                for (PcmSink sink : this.obbligatoListeners) {
                    sink.onStop();
                }
                return;
            case 2:
                for (PcmSink sink : this.originalListeners) {
                    sink.onStop();
                }
                return;
            default:
                throw new IllegalArgumentException("channelType should be OnDecodeListener.CHANNEL_OBBLIGATO or OnDecodeListener.CHANNEL_ORIGINAL");
        }
    }
}
