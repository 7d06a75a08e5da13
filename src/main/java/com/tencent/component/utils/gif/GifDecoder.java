package com.tencent.component.utils.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import com.tencent.component.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * GIF frames drawn by Android's own decoder (Movie); the frame delays are read from the file's
 * graphic control blocks. read() loads a GIF, then frames come one by one until null at the end.
 * In stream mode frames come as {@link Frame} (decodeNextFrame), otherwise as {@link GifFrame}
 * (nextFrame).
 */
public class GifDecoder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /** Delay used when a frame asks for none or almost none, as browsers do. */
    private static final int MIN_DELAY = 20;
    private static final int DEFAULT_DELAY = 100;

    /** A frame of a streamed GIF: its place in the loop, image and display time in ms. */
    public static class Frame {
        public final int index;
        public final Bitmap image;
        public final int delay;

        public Frame(int index, Bitmap image, int delay) {
            this.index = index;
            this.image = image;
            this.delay = delay;
        }
    }

    /** A frame of a GIF decoded whole: image and display time in ms. */
    public static class GifFrame {
        public final Bitmap bitmap;
        public final int delay;

        GifFrame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }

    private Movie mMovie;
    private int[] mDelays = new int[0];
    private int mNext;
    private int mTime;

    /** Both kinds draw each frame only when it is asked for, so stream mode changes nothing here. */
    public GifDecoder(boolean stream) {
    }

    /** Loads the GIF and closes the stream; returns STATUS_OK or an error status. */
    public int read(InputStream in) {
        if (in == null) {
            return STATUS_OPEN_ERROR;
        }
        byte[] data;
        try {
            data = IOUtils.toByteArray(in);
        } catch (IOException e) {
            return STATUS_OPEN_ERROR;
        } finally {
            IOUtils.closeSilently(in);
        }
        int[] delays = readDelays(data);
        if (delays == null || delays.length == 0) {
            return STATUS_FORMAT_ERROR;
        }
        Movie movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return STATUS_FORMAT_ERROR;
        }
        mMovie = movie;
        mDelays = delays;
        mNext = 0;
        mTime = 0;
        return STATUS_OK;
    }

    /** The next frame of a streamed GIF, or null after the last one. */
    public Frame decodeNextFrame() {
        int index = mNext;
        Bitmap image = drawNext();
        return image == null ? null : new Frame(index, image, mDelays[index]);
    }

    /** The next frame, or null after the last one. */
    public GifFrame nextFrame() {
        int index = mNext;
        Bitmap image = drawNext();
        return image == null ? null : new GifFrame(image, mDelays[index]);
    }

    public void close() {
        mMovie = null;
        mDelays = new int[0];
        mNext = 0;
        mTime = 0;
    }

    private Bitmap drawNext() {
        Movie movie = mMovie;
        if (movie == null || mNext >= mDelays.length) {
            return null;
        }
        Bitmap image = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
        movie.setTime(mTime);
        movie.draw(new Canvas(image), 0, 0);
        mTime += mDelays[mNext];
        mNext++;
        return image;
    }

    /** One delay (ms) per image in the file, or null when it is not a well-formed GIF. */
    static int[] readDelays(byte[] d) {
        if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') {
            return null;
        }
        int p = 13;
        if ((d[10] & 0x80) != 0) {
            p += 3 * (1 << ((d[10] & 0x07) + 1));
        }
        ArrayList<Integer> delays = new ArrayList<Integer>();
        int pending = DEFAULT_DELAY;
        while (p < d.length) {
            int block = d[p++] & 0xff;
            if (block == 0x3b) {
                break;
            } else if (block == 0x21) {
                if (p >= d.length) return null;
                int label = d[p++] & 0xff;
                if (label == 0xf9 && p + 4 < d.length) {
                    int cs = ((d[p + 2] & 0xff) | ((d[p + 3] & 0xff) << 8)) * 10;
                    pending = cs < MIN_DELAY ? DEFAULT_DELAY : cs;
                }
                p = skipSubBlocks(d, p);
            } else if (block == 0x2c) {
                if (p + 9 > d.length) return null;
                int flags = d[p + 8] & 0xff;
                p += 9;
                if ((flags & 0x80) != 0) {
                    p += 3 * (1 << ((flags & 0x07) + 1));
                }
                p = skipSubBlocks(d, p + 1);
                delays.add(pending);
                pending = DEFAULT_DELAY;
            } else {
                return null;
            }
            if (p < 0) {
                return null;
            }
        }
        int[] result = new int[delays.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = delays.get(i);
        }
        return result;
    }

    private static int skipSubBlocks(byte[] d, int p) {
        while (p < d.length) {
            int size = d[p++] & 0xff;
            if (size == 0) {
                return p;
            }
            p += size;
        }
        return -1;
    }
}
