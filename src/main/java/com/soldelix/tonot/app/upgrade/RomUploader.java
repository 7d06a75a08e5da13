/*
 * Uploads a local file to a device host over HTTP in 32 KiB pieces, one GET request per piece,
 * with the piece's bytes carried as text in the query string. upload stores the host and listener
 * and runs prepareFile on an IO thread. prepareFile opens the stream and readChunk reads the first
 * piece, then sendChunk issues its request. When the reply is accepted, ChunkObserver calls
 * readChunk again with the advanced offset, so pieces go strictly one after another. The
 * subscription list tracks the request in flight so isUploading and recycle can see or cancel it,
 * and listener callbacks arrive on the main thread.
 */
package com.soldelix.tonot.app.upgrade;

import android.annotation.SuppressLint;

import okhttp3.ResponseBody;

import com.soldelix.tonot.common.utils.FileUtils;
import com.soldelix.tonot.common.net.ServiceLocator;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.winom.olog.AppLogger;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传rom
 */

public class RomUploader {

    /**
     * Set by upload and cleared by recycle; once it is null, sendChunk sends nothing, so a chunk
     * read after recycle ends the chain without a callback.
     */
    private UploadApi uploadApi;
    /**
     * Volatile because prepareFile assigns it on an IO thread while recycle may close it from the
     * caller's thread.
     */
    private volatile FileInputStream uploadStream;
    private String host;
    /**
     * Byte count of the whole file, compared with the running sent total to decide when to report
     * success.
     */
    private long totalSize;

    private UploadListener listener;

    private interface UploadApi {
        @Headers("Cache-Control: no-cache")
        @GET
        Observable<ResponseBody> uploadFile(@Header("TOKEN") String token, @Url String url);
    }

    public interface UploadListener {
        /**
         * 上传一段成功callback
         * @param current 当前校验成功大小
         * @param total rom 总大小
         */
        @SuppressWarnings("unused")
        void onUploadProgress(long current, long total);

        /**
         * 全部上传成功
         */
        void onSuccess();

        /**
         * 上传过程失败
         */
        void onFailure();
    }

    @SuppressLint("CheckResult")
    public void upload(String host, final String romPath, UploadListener listener) {
        this.listener = listener;
        this.host = host;
        uploadApi = ServiceLocator.getInstance().createService(UploadApi.class);
        // Hops to an IO thread so the file check and open run off the caller's thread and upload
        // returns at once.
        Observable.just("upload")
                .observeOn(Schedulers.io())
                .subscribe((String rom) -> prepareFile(romPath));
    }

    private void prepareFile(String romPath) {
        File file = new File(romPath);
        // A missing file ends here with no listener callback.
        if (file.exists()) {
            totalSize = FileUtils.getFileSize(romPath);
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                uploadStream = fileInputStream;
                readChunk(0, fileInputStream);
            } catch (Exception e) {
                AppLogger.e("RomUploader", "prepare throws exception: ", e);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void readChunk(int offset, FileInputStream fileInputStream) {
        // readChunk is re-entered from ChunkObserver on the main thread, so each read is moved
        // back to an IO thread.
        Observable.just("doRomUpload")
                .observeOn(Schedulers.io())
                .subscribe(rom -> {
                    try {
                        int sliceSize = 32 * 1024;
                        byte[] buffer = new byte[sliceSize];
                        int readByte = fileInputStream.read(buffer, 0, sliceSize);
                        // At end of stream the stream is closed and no request goes out; success
                        // was already reported by the previous chunk's onCompleted if the sums
                        // matched.
                        if (readByte != -1) {
                            AppLogger.i("RomUploader", "data sliceSize: %d, readByte: %d", buffer.length, readByte);
                            // Only the first readByte bytes are encoded, so the unused tail of a
                            // short final read is not sent.
                            String dataText = MiscUtils.toHexString(buffer, 0, readByte);
                            sendChunk(offset, readByte, dataText, fileInputStream);
                        } else {
                            GlassUtils.closeQuietly(fileInputStream);
                        }
                    } catch (Exception e) {
                        AppLogger.e("RomUploader", "FileInputStream read failed: ", e);
                        GlassUtils.closeQuietly(fileInputStream);
                        // Read failures are reported on the main thread, the same thread the other
                        // listener callbacks use.
                        Observable.just("readFailed")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(failed -> {
                                    if (listener != null) {
                                        listener.onFailure();
                                    }
                                });
                    }
                });
    }

    private void sendChunk(int currentTotalSize, int sliceSize, String dataText, FileInputStream fileInputStream) {
        if (uploadApi != null) {
            // The query is the byte offset followed by the encoded data; for the second 32768-byte
            // piece the offset is 32768.
            String url = String.format(Locale.ENGLISH, "http://%s/uploadfile.cgi?%d&%s",
                    host, currentTotalSize, dataText);
            // The request runs on an IO thread and the observer on the main thread, so listener
            // calls and the next readChunk start from the main thread.
            Subscription subscription = uploadApi
                    .uploadFile(DeviceManager.getInstance().getToken(), url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ChunkObserver(currentTotalSize, sliceSize, fileInputStream));
            // Recorded so isUploading reports true and cancelUpload can unsubscribe it.
            addSubscription(subscription);
        }
    }

    private class ChunkObserver implements Observer<ResponseBody> {

        private int textSize;
        /**
         * Holds this chunk's offset at construction and becomes the next chunk's offset once the
         * reply is accepted.
         */
        private int alreadySendSize;
        private FileInputStream fileInputStream;

        public ChunkObserver(int alreadySendSize, int textSize, FileInputStream fileInputStream) {
            this.textSize = textSize;
            this.alreadySendSize = alreadySendSize;
            this.fileInputStream = fileInputStream;
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            // The list holds only the current chunk's request. It is emptied here, before the next
            // chunk is read, and refilled when the next chunk is sent.
            clearSubscriptions();
            onResponse(responseBody);
        }

        public void onResponse(ResponseBody body) {
            // A null body calls no listener method and reads no further chunk.
            if (body != null) {
                try {
                    String bodyString = body.string();
                    // Only this exact reply text counts as accepted; any other text is a failure.
                    if ("errno: 0\n".equals(bodyString)) {
                        // For example, a chunk at offset 32768 with 32768 bytes read moves the
                        // total to 65536, which is both the progress value and the next read
                        // offset.
                        alreadySendSize += textSize;
                        AppLogger.i("RomUploader", "total size: %d, already upload size: %d", totalSize, alreadySendSize);
                        if (listener != null) {
                            listener.onUploadProgress(alreadySendSize, totalSize);
                        }
                        readChunk(alreadySendSize, fileInputStream);
                    } else {
                        AppLogger.i("RomUploader", "upload content failed");
                        if (listener != null) {
                            listener.onFailure();
                        }
                        GlassUtils.closeQuietly(fileInputStream);
                    }
                } catch (Exception e) {
                    AppLogger.e("RomUploader", "read responseBody failed: ", e);
                    if (listener != null) {
                        listener.onFailure();
                    }
                    GlassUtils.closeQuietly(fileInputStream);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            AppLogger.e("RomUploader", "request error: ", e);
            if (listener != null) {
                listener.onFailure();
            }
            GlassUtils.closeQuietly(fileInputStream);
        }

        @Override
        public void onCompleted() {
            // Runs after onNext for every chunk, but onSuccess fires only for the chunk that
            // brings the sent total up to the file size; for a 70000-byte file that is the third
            // chunk (32768 + 32768 + 4464).
            if (alreadySendSize == totalSize && listener != null) {
                // 上传成功
                listener.onSuccess();
            }
        }
    }

    /**
     * In the chunk chain it holds the request of the chunk in flight, and it is guarded by this
     * object's lock because both main and IO threads touch it.
     */
    private List<Subscription> subscriptions;

    private synchronized void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }

    private synchronized void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Unsubscribing stops delivery to ChunkObserver, so no further readChunk is started from a
     * reply.
     */
    private synchronized void cancelUpload() {
        if (subscriptions != null) {
            AppLogger.i("RomUploader", "cancel upload");
            for (Subscription subscription : subscriptions) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            subscriptions.clear();
        }
    }

    /**
     * 当前是否处于上传状态
     * @return true 上传中
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public synchronized boolean isUploading() {
        // True only while a chunk request is recorded; the list is emptied when a reply arrives,
        // before the next chunk is sent.
        return subscriptions != null && subscriptions.size() > 0;
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Cancels first so no reply can start another read, then drops the API so a read already
        // under way sends nothing, then closes the stream.
        cancelUpload();
        uploadApi = null;
        GlassUtils.closeQuietly(uploadStream);
    }
}
