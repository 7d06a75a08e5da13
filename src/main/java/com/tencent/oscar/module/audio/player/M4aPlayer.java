package com.tencent.oscar.module.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.karaoke.common.media.KaraMediaCrypto;
import com.tencent.karaoke.common.media.M4AInformation;
import com.tencent.karaoke.common.media.OnErrorListener;
import com.tencent.karaoke.common.media.OnProgressListener;
import com.tencent.karaoke.common.media.codec.AbstractM4aDecoder;
import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.oscar.base.utils.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * the Karaoke player implements for M4a file source.
 */
public class M4aPlayer extends PlayerBase {
    private static final String TAG = "KaraM4aPlayer";

    private String inputPath;   // the input file path
    private String savePath;    // the output file path
    private String fallbackPath; // the second output file path

    /**
     * the following fields are available only when the AAC/M4A init success
     * thus, the caller should make sure the prepare() method has been called.
     */
    private AbstractM4aDecoder decoder;
    // the AudioTrack instance is used for stream PCM voice.
    private AudioTrack audioTrack;
    private FileSaver fileSink;

    // the suffix of the files whose PCM data is encrypted during save.
    private static final String PCM_ENCRYPT_SUFFIX = ".ecm";

    // the volatile field is used to communicate with play thread.
    private volatile int mSeekPosition = -1;

    /**
     * Latest target passed to seekTo(), or -1 when none. While a seek is pending, only the newest
     * target is kept here.
     */
    private volatile int mCurrentPosition = -1;

    /**
     * Start offset in ms. It is applied once, after the wait for start(), so a nonzero offset
     * replaces any seek made before start().
     */
    private int mStartPosition = 0;

    // the seek listener
    private SeekListener seekListener = null;

    // the playing is running, set to false will let the playing stopped
    private volatile boolean running = false;

    /**
     * When false, the audio track plays the right channel instead of the left. Listeners still get
     * the left channel either way.
     */
    private volatile boolean leftChannelOnly = true;

    // whether the player should save the pcm file.
    private boolean saveEnabled = true;

    /**
     * When true, prepare() opens fallbackPath as a second saver registered with serial 2.
     */
    private boolean secondSaveEnabled = false;

    // the original audio information, like sample rate, channel count, bit rate etc.
    private M4AInformation audioInfo = null;

    /**
     * Holds one decoded interleaved stereo chunk. It is also reused as the pitch-shift output
     * buffer.
     */
    private byte[] decodeBuffer = null;

    /**
     * Half the size of decodeBuffer because it keeps only one of the two 16-bit channels.
     */
    private byte[] pcmBuffer = null;

    private long mDelay = 0;    // 发生卡顿的时间长度
    /**
     * Ensures the delay and stall callbacks fire at most once per play thread.
     */
    private boolean delayReported = false;

    /**
     * Guards playerState and the decoder seek calls. It is also the monitor the play thread waits
     * on while in state 2 or 32.
     */
    private final Object mLock = new Object();

    /**
     * Read only in prepare(). Setting it afterwards has no effect.
     */
    private boolean stopSaving = false;

    /**
     * create a player, the player will use the M4A/AAC file as the vocal source.
     *
     * @param input       the M4A/AAC file path
     * @param output      which files the player should write the PCM data to.
     * @param startOffset skip first n milliseconds.
     * @param saveEnabled the flag indicate the player whether should save pcm
     */
    public M4aPlayer(String input, String output, int startOffset, boolean saveEnabled) {
        inputPath = input;
        savePath = output;
        this.saveEnabled = saveEnabled;
        mStartPosition = startOffset;
        playerState = new PlayerState();
    }

    /**
     * Initializes the decoder and the audio track, makes the pcm savers ready
     * and starts the play thread, which waits until {@link #start()} is called.
     * If initialize failed, an error is posted through the error listeners.
     *
     * @param listener receives the audio information of the source file.
     */
    public void prepare(InfoListener listener) {
        Logger.d(TAG, "init");
        synchronized (mLock) {
            decoder = new M4aDecoder();
            int ret = decoder.init(inputPath);
            if (ret != 0) {
                // print a warning log.
                Logger.w(TAG, "M4aDecoder init: " + ret);
                notifyError(-2006);
                return;
            }
            audioInfo = decoder.getAudioInformation();
            if (audioInfo == null) {
                decoder.release();
                notifyError(-2007);
                return;
            }

            /**
             * get the min buffer size, the return value is supplied by operating system,
             *  so it's safe to create the object using the size.
             */
            int minBufferSize = AudioTrack.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize == AudioTrack.ERROR) {
                // print a warning log.
                Logger.w(TAG, "AudioTrack.getMinBufferSize failed: " + minBufferSize);
                notifyError(-2004);
                return;
            }
            // Example: a system minimum of 4000 is raised to 8192. That gives a 16384-byte track
            // buffer, an 8192-byte decodeBuffer and a 4096-byte pcmBuffer.
            if (minBufferSize < 8192) {
                minBufferSize = 8192;
            }
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    44100, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 2 * minBufferSize,
                    AudioTrack.MODE_STREAM);
            decodeBuffer = new byte[minBufferSize];
            pcmBuffer = new byte[minBufferSize >> 1];
            playerState.transfer(2);
        }
        // make the saver ready if save enabled.
        if (saveEnabled) {
            try {
                fileSink = new FileSaver(savePath);
            } catch (FileNotFoundException fileNotFound) {
                Logger.w(TAG, fileNotFound);
                notifyError(-2001);
                return;
            }
            addDecodeListener(fileSink, (short) 1);
        }
        // If both savers are enabled, fileSink ends up holding the second one. stopSaving below
        // then affects only that saver, while the first stays registered under serial 1.
        if (secondSaveEnabled) {
            try {
                fileSink = new FileSaver(fallbackPath);
            } catch (FileNotFoundException fileNotFound) {
                Logger.w(TAG, fileNotFound);
                notifyError(-2001);
                return;
            }
            addDecodeListener(fileSink, (short) 2);
        }
        // stop the saving if requested.
        if (stopSaving && fileSink != null) {
            fileSink.stopSaving();
        }
        // make audio track goes to PLAYSTATE_PLAYING.
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            running = true;
            audioTrack.play();
            Logger.d(TAG, "AudioTrack.play");
            audioTrack.setStereoVolume(0.7F, 0.7F);
        } else {
            Logger.w(TAG, "AudioTrack isn't STATE_INITIALIZED");
            running = false;
            notifyError(-2004);
        }

        // start the new thread to play the pcm data.
        new PlayThread("KaraM4aPlayer-PlayThread-" + System.currentTimeMillis()).start();
        listener.onInfoReady(audioInfo);
    }

    public boolean isPlaying() {
        synchronized (mLock) {
            return playerState.equalState(16);
        }
    }

    // resumes data playback. it replaces a call to {@link #pause()}
    public void start() {
        Logger.d(TAG, "start");
        synchronized (mLock) {
            // Calling start() while already in state 16 does nothing. Otherwise it is only valid
            // from state 2 or 32.
            if (playerState.equalState(16)) {
                return;
            }
            // Wakes the play thread from its wait in state 2 or 32.
            if (audioTrack == null || !playerState.equalState(2, 32)) {
                throw new IllegalStateException(playerState.toString());
            }
            playerState.transfer(16);
            mLock.notifyAll();
        }
    }

    // Pauses playback.
    public void pause() {
        Logger.d(TAG, "pause");
        synchronized (mLock) {
            if (playerState.equalState(32)) {
                return;
            }
            if (audioTrack == null || !playerState.equalState(16)) {
                throw new IllegalStateException(playerState.toString());
            }
            playerState.transfer(32);
        }
    }

    // Stops playback and signals the play thread end itself.
    public void stop() {
        Logger.d(TAG, "stop");
        synchronized (mLock) {
            if (playerState.equalState(64)) {
                Logger.d(TAG, "current state has been " + playerState);
                return;
            }
            // Also valid from state 2, so a prepared but never started player's thread wakes and
            // releases.
            if (!playerState.equalState(2, 16, 32)) {
                Logger.w(TAG, "stop on unexpected mCurrentState = " + playerState);
                return;
            }
            playerState.transfer(64);
            // state changed
            if (running) {
                // Clearing running makes the play loop exit after the current chunk.
                running = false;
            }
            // notify the block play thread immediately.
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }

    // seeks to the specified time position.
    public void seekTo(int msec, SeekListener listener) {
        Logger.d(TAG, "seekTo: " + msec + " , based on startPosition: " + mStartPosition);
        synchronized (mLock) {
            mCurrentPosition = msec;
            if (mSeekPosition < 0) {
                mSeekPosition = mCurrentPosition;
                Logger.i(TAG, "seekTo, new mSeekPositon: " + mSeekPosition);
            } else {
                // Seek in progress - queue up another seek
                Logger.w(TAG, "Seek in progress - queue up seekTo " + mCurrentPosition);
            }
            seekListener = listener;
            // In states 2 and 32 the play thread is blocked, so it is woken to apply the seek. In
            // state 16 it applies the seek after the current chunk.
            if (playerState.equalState(32, 2)) {
                synchronized (mLock) {
                    mLock.notifyAll();
                }
            } else if (playerState.equalState(64)) {
                seekListener.onSeekComplete();
            }
        }
    }

    public int getCurrentTime() {
        if (decoder != null) {
            return decoder.getCurrentTime();
        }
        if (audioInfo != null) {
            return audioInfo.getDuration();
        }
        return 0;
    }

    public int getDuration() {
        if (audioInfo != null) {
            return audioInfo.getDuration();
        }
        return 0;
    }

    /**
     * the thread decode the voice data and write the pcm to audio track.
     * may seek to change the playing position.
     * may set to pause state during playing.
     */
    private class PlayThread extends Thread {

        public PlayThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            // Sing thread begins.
            Logger.i(TAG, "sing thread begin");

            synchronized (mLock) {
                // Waits here until start() or stop() moves the state on. Each wake-up first
                // applies any seek made in the meantime.
                while (playerState.equalState(2)) {
                    applySeek();
                    try {
                        mLock.wait();
                    } catch (InterruptedException wait) {
                        Logger.w(TAG, "pause state is interrupted", wait);
                    }
                    Logger.w(TAG, "seek under inited state");
                }
            }

            // for check decoder performance.
            long decodeTime = System.currentTimeMillis();
            delayReported = false;

            // seek to the begin position, normally it's 0, so do nothing.
            if (mStartPosition != 0) {
                decoder.seekTo(mStartPosition);
            }

            while (running) {
                // get the original voice data from decoder.
                int byteRead = decoder.decodeData(decodeBuffer.length, decodeBuffer);
                // decode failed or end of stream.
                if (byteRead <= 0) {
                    synchronized (mLock) {
                        playerState.transfer(64);
                    }
                    // print a warning log to show the error code.
                    Logger.w(TAG, "mAacDecoder.decodeData return " + byteRead);
                    if (byteRead >= 0) {
                        // end of stream, exit.
                        break;
                    }
                    // set the stopped flag.
                    running = false;
                    // notify the decode error
                    notifyError(-2010);
                }
                // write pcm little endian to audio track.

                // get the left channel pcm and write the obbligato to saver.
                int size = 0;
                // Copies bytes 0 and 1 of each 4-byte stereo frame into consecutive slots.
                // Example: decodeBuffer bytes 4 and 5 land in pcmBuffer 2 and 3, so size ends up
                // as byteRead / 2.
                for (int i = 0; i < byteRead; i++) {
                    switch (i % 4) {
                        case 0:
                            pcmBuffer[i >> 1] = decodeBuffer[i];
                            ++size;
                            break;
                        case 1:
                            pcmBuffer[(i >> 1) + 1] = decodeBuffer[i];
                            ++size;
                            break;
                        default:
                            break;
                    }
                }
                // Listeners get the left channel before the buffer may be overwritten with the
                // right channel below.
                dispatchData(pcmBuffer, size, (short) 1);

                // if the accompaniment is stereo, get the right channel pcm
                if (!leftChannelOnly) {
                    size = 0;
                    // Bytes 2 and 3 of each frame overwrite the same slots. Example: bytes 6 and 7
                    // go to pcmBuffer 2 and 3.
                    for (int i = 0; i < byteRead; i++) {
                        switch (i % 4) {
                            case 2:
                                pcmBuffer[(i / 4) * 2] = decodeBuffer[i];
                                ++size;
                                break;
                            case 3:
                                pcmBuffer[(i / 4) * 2 + 1] = decodeBuffer[i];
                                ++size;
                                break;
                            default:
                                break;
                        }
                    }
                }
                long writeStart = System.currentTimeMillis();
                int write;
                if (pitchShift != null && pitchShift.getEnabled()) {
                    int res = pitchShift.process(pcmBuffer, size, decodeBuffer, decodeBuffer.length);
                    write = audioTrack.write(decodeBuffer, 0, res);
                } else {
                    // write pcm out
                    write = audioTrack.write(pcmBuffer, 0, size);
                }
                // Example: if the first write over 20 ms happens 300 ms after decoding began, the
                // reported delay is 280.
                if (System.currentTimeMillis() - writeStart > 20L && !delayReported) {
                    delayReported = true;
                    // 计算系统延时（总时长减去采样时长作为系统延时）
                    mDelay = System.currentTimeMillis() - decodeTime - 20L;
                    // 解码的先决条件不能导致卡顿的发生
                    if (mDelay >= 500L) {
                        mDelay = 0;
                    }
                    // 回调延时和卡顿发生
                    if (delayListener != null) {
                        delayListener.onDelay(mDelay);
                    }
                    if (stallListener != null) {
                        stallListener.onStall(0);
                    }
                    Logger.i(TAG, "mTrack.write mDelay = " + mDelay);
                }
                if (write == AudioTrack.ERROR_BAD_VALUE || write == AudioTrack.ERROR_INVALID_OPERATION) {
                    Logger.w(TAG, "AudioTrack write fail: " + write);
                    // only the first error listener is notified.
                    Iterator<OnErrorListener> iterator = errorListeners.iterator();
                    if (iterator.hasNext()) {
                        iterator.next().onError(-2000);
                    }
                }
                // post the playback position.
                int time = decoder.getCurrentTime();
                int duration = decoder.getDuration();
                for (OnProgressListener progressListener : progressListeners) {
                    progressListener.onProgressUpdate(time, duration);
                }
                // Seeks made during playback are applied only here, between chunks.
                applySeek();

                synchronized (mLock) {
                    // If stop() moves the state to 64 while paused, this loop ends and running is
                    // already false.
                    while (playerState.equalState(32)) {
                        // pause the audio track while the player is paused.
                        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            audioTrack.pause();
                        }
                        applySeek();
                        try {
                            mLock.wait();
                        } catch (InterruptedException wait) {
                            Logger.w(TAG, "pause state is interrupted", wait);
                        }
                        Logger.w(TAG, "seek under paused state");
                        if (playerState.equalState(32)) {
                            applySeek();
                        }
                    }
                    // Resumes the track only if it was paused here, which is after a pause
                    // followed by start().
                    if (playerState.equalState(16)
                            && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        audioTrack.play();
                        Logger.d(TAG, "AudioTrack.play");
                    }
                }
            }
            // A seek still pending when playback ends is reported complete without being
            // performed.
            if (mSeekPosition > 0 && seekListener != null) {
                seekListener.onSeekComplete();
            }
            // playback thread exit.
            // release the decoder.
            decoder.release();
            decoder = null;

            if (pitchShift != null) {
                pitchShift.release();
                pitchShift = null;
            }

            // release the audio track.
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }

            stopAllChannels();

            // still running only when the end of stream was reached.
            boolean conditionTrue = running;
            // set the stopped flag.
            running = false;
            if (conditionTrue) {
                // normally exit, complete callback exec
                for (OnProgressListener progressListener : progressListeners) {
                    progressListener.onComplete();
                }
            }

            // release all listeners.
            progressListeners.clear();
            errorListeners.clear();
            obbligatoListeners.clear();
            originalListeners.clear();
            listeners.clear();

            // clear the seek listener.
            seekListener = null;
            stallListener = null;
            delayListener = null;
            Logger.i(TAG, "sing thread exit");
        }

        // performs the pending seek, then the queued one if any.
        private void applySeek() {
            if (mSeekPosition >= 0) {
                synchronized (mLock) {
                    // do seek at decoder.
                    int seekNumber = decoder.seekTo(mSeekPosition);
                    // The decoder result is scaled into bytes. Example: 10 becomes 10 * 1024 * 2 =
                    // 20480.
                    notifyProgress(mSeekPosition, seekNumber * 1024 * 2);
                    // drop the pcm data queued in the audio track.
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        audioTrack.pause();
                        audioTrack.flush();
                        audioTrack.play();
                    } else {
                        audioTrack.flush();
                    }
                    mDelay = 0;
                    // A newer target arrived during this seek. Re-queueing it sets mSeekPosition
                    // again, and the next applySeek call performs it.
                    if (mSeekPosition != mCurrentPosition) {
                        Logger.w(TAG, "Executing queued seekTo " + mSeekPosition);
                        mSeekPosition = -1;
                        seekTo(mCurrentPosition, seekListener);
                    } else {
                        Logger.i(TAG, "All seeks complete - return to regularly scheduled program");
                        mCurrentPosition = mSeekPosition = -1;
                        if (seekListener != null) {
                            seekListener.onSeekComplete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes PCM to a file on its own looper thread, so file I/O never blocks the play thread.
     */
    private class FileSaver extends HandlerThread implements PcmSink {
        private boolean saving = true;
        private boolean savePaused = false;
        // the handler used to write PCM data to file.
        private Handler mHandler = null;
        private RandomAccessFile file = null;
        private LinkedList<ByteBuffer> bufferPool = new LinkedList<>();

        private KaraMediaCrypto crypto = null;

        public FileSaver(String path) throws FileNotFoundException {
            super("KaraM4aPlayer-FileThread-" + System.currentTimeMillis());
            file = new RandomAccessFile(path, "rw");
            // The thread must be running before getLooper() returns a usable looper.
            start();
            mHandler = new Handler(getLooper());
            // Starts with four 44100-byte direct buffers. Finished buffers are returned to the
            // pool only while it holds fewer than 8.
            for (int i = 0; i < 4; ++i) {
                bufferPool.add(ByteBuffer.allocateDirect(44100));
            }
            if (path.endsWith(PCM_ENCRYPT_SUFFIX)) {
                Logger.i(TAG, "encrypted pcm detected");
                crypto = new KaraMediaCrypto();
                crypto.init();
            }
        }

        public void stopSaving() {
            saving = false;
        }

        @Override
        public void write(byte[] audioData, final int count) {
            if (!saving || savePaused) {
                return;
            }
            ByteBuffer buffer = null;
            synchronized (bufferPool) {
                if (bufferPool.size() > 0) {
                    buffer = bufferPool.removeFirst();
                }
            }
            // A pooled buffer that is too small for count is dropped, and a fresh one of exactly
            // count bytes is allocated.
            if (buffer == null || buffer != null && buffer.capacity() < count) {
                Logger.i(TAG, "ByteBuffer.allocateDirect: " + count);
                buffer = ByteBuffer.allocateDirect(count);
            }
            // Data is copied before posting because the caller reuses audioData for the next
            // chunk.
            buffer.put(audioData, 0, count);
            final ByteBuffer pending = buffer;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because stopSaving, a seek past the end or an I/O failure may
                    // happen after posting.
                    if (!saving || savePaused) {
                        return;
                    }
                    try {
                        ((Buffer) pending).flip();
                        FileChannel channel = file.getChannel();
                        // The current file offset is passed so the encrypted bytes depend on where
                        // they land in the file.
                        if (crypto != null && count > 0) {
                            crypto.encrypt((int) channel.position(), pending, count);
                        }
                        channel.write(pending);
                        ((Buffer) pending).clear();
                        synchronized (bufferPool) {
                            if (bufferPool.size() < 8) {
                                bufferPool.add(pending);
                            }
                        }
                    } catch (IOException write) {
                        Logger.w(TAG, write);
                        saving = false;
                        try {
                            file.close();
                        } catch (IOException close) {
                            Logger.w(TAG, close);
                        }
                        file = null;
                    }
                }
            });
        }

        @Override
        public void onSeek(int serialNumber, final int position) {
            if (!saving) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!saving) {
                        return;
                    }
                    long fileSize;
                    try {
                        fileSize = file.length();
                    } catch (IOException getSize) {
                        try {
                            file.close();
                        } catch (IOException close) {
                            Logger.w(TAG, close);
                        }
                        saving = false;
                        file = null;
                        return;
                    }
                    // stop writing pcm if exceed the file size.
                    if (position > fileSize) {
                        Logger.w(TAG, "seek exceed the file size, pause saving obbligato,"
                                + "length:" + fileSize + ", seek position:" + position);
                        savePaused = true;
                        return;
                    }
                    // A position equal to the file length leaves the file and the paused flag
                    // unchanged.
                    if (position < fileSize) {
                        Logger.i(TAG, "seek, continue saving obbligato");
                        savePaused = false;
                        // try seek to position and set the file length.
                        try {
                            file.seek(position);
                            file.setLength(position);
                        } catch (IOException seekAndSetLength) {
                            Logger.w(TAG, seekAndSetLength);
                            try {
                                file.close();
                            } catch (IOException close) {
                                Logger.w(TAG, close);
                            }
                            saving = false;
                            file = null;
                            return;
                        }
                    }
                }
            });
        }

        @Override
        public void onStop() {
            // Posted so the close runs after every write already queued on this thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (file != null) {
                        try {
                            file.close();
                        } catch (IOException close) {
                            Logger.w(TAG, close);
                        }
                    }

                    if (crypto != null) {
                        crypto.release();
                    }
                    quit();
                }
            });
        }
    }
}
