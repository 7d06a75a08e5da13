/*
 * Fetches the names of photo or video files on the device over HTTP and reports them as a
 * MediaFile list. start requests listfiles.cgi for the folder chosen by fileType. onSuccess parses
 * the XML with the matching root class and wraps each name in a MediaFile tagged with fileType.
 * Parse errors go to onFailure, which reports a null list.
 */
package com.soldelix.tonot.sdk.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.http.HttpRequest;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.DeviceManager;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ListFilesScene implements HttpRequest.HttpCallback {
    private String host;
    /**
     * 1 means photos; any other value means videos, both in the URL and in the choice of parser.
     */
    private int fileType;
    private FileListListener listener;

    public ListFilesScene(String host, int fileType, FileListListener listener) {
        this.host = host;
        this.fileType = fileType;
        this.listener = listener;
    }

    public interface FileListListener {
        /**
         * 文件列表查询完成后的回调
         *
         * @param fileList       查询的结果文件列表，失败时为null
         * @param remainFileSize 剩余文件数量
         */
        void onFileListLoaded(List<MediaFile> fileList, int remainFileSize);
    }

    /**
     * Since the list is not required, a root with no name entries still parses, leaving the list
     * null.
     */
    @Root(name = "photos")
    private static class PhotosListResponse {
        @ElementList(entry = "name", inline = true, required = false)
        public List<String> photoNames;
    }

    @Root(name = "videos")
    private static class VideosListResponse {
        @ElementList(entry = "name", inline = true, required = false)
        public List<String> videoNames;
    }

    public void start() {
        String mediaFolder = fileType == 1 ? "photos" : "videos";
        String listUrl = String.format(Locale.ENGLISH, "http://" + host + "/listfiles.cgi?%s", mediaFolder);
        HttpRequest httpRequest = new HttpRequest(listUrl, DeviceManager.getInstance().getHeaders(), null);
        // The reply arrives later through this object's onSuccess or onFailure.
        GlassCore.getBondCertificate().execute(httpRequest, this);
    }

    @Override
    public void onSuccess(HttpRequest request, String content) {
        Serializer serializer = new Persister();
        List<String> validList;
        List<MediaFile> fileList = new ArrayList<>();
        try {
            if (fileType == 1) {
                PhotosListResponse response = serializer.read(PhotosListResponse.class, content);
                validList = response.photoNames;
            } else {
                VideosListResponse response = serializer.read(VideosListResponse.class, content);
                validList = response.videoNames;
            }

            // An empty root gives an empty list rather than null, so the listener can tell "no
            // files" apart from failure, which is null.
            if (validList == null) {
                validList = new ArrayList<>();
            }
        } catch (Exception e) {
            Logger.error("HttpSceneGetFileList", "serializer read failed, content: %s", content);
            onFailure(request, content);
            return;
        }
        // Each name becomes its own MediaFile, so duplicate names in the reply give duplicate
        // entries.
        for (String name : validList) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.setName(name);
            mediaFile.setType(fileType);
            fileList.add(mediaFile);
        }
        if (listener != null) {
            // remainFileSize is 0 on both the success and the failure path.
            listener.onFileListLoaded(fileList, 0);
        }
    }

    @Override
    public void onFailure(HttpRequest request, String content) {
        if (listener != null) {
            // A null list is how failure is signalled to the listener.
            listener.onFileListLoaded(null, 0);
        }
    }
}
