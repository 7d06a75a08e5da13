/*
 * Deletes one media file on the device over HTTP and reports the outcome to an optional listener.
 * start builds a deletefiles.cgi URL from the host, the folder and the URL-encoded file name. It
 * then runs the request through the bond certificate's execute with this object as callback.
 * onSuccess parses the XML reply, and every failure path ends in onFailure, which reports false.
 */
package com.soldelix.tonot.sdk.sync;

import java.net.URLEncoder;
import java.util.Locale;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.http.HttpRequest;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.DeviceManager;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DeleteFileScene implements HttpRequest.HttpCallback {

    public interface DeleteFileListener {
        void onFileDeleted(MediaFile file, boolean success);
    }

    /**
     * Maps the root element of the reply; only its result child is read.
     */
    @Root(name = "smartglass")
    private static class SmartGlassResponse {

        @Element(name = "result")
        public int result;
    }

    private String host;

    /**
     * 需要删除的文件
     */
    private MediaFile file;

    private DeleteFileListener listener;

    public DeleteFileScene(String host, MediaFile file, DeleteFileListener listener){
        this.host = host;
        this.listener = listener;
        this.file = file;
    }

    public void start(){
        // Type 1 selects the photos folder; any other type is treated as video.
        String mediaFolder = file.getType() == 1 ? "photos" : "videos";
        try {
            String deleteUrl = String.format(Locale.ENGLISH, "http://" + host + "/deletefiles.cgi?%s&%s",
                    mediaFolder, URLEncoder.encode(file.getName(), "UTF-8"));
            HttpRequest httpRequest = new HttpRequest(deleteUrl, DeviceManager.getInstance().getHeaders(), null);
            // If encoding the name, building the request or executing it throws, the catch reports
            // failure with a null request and null content.
            GlassCore.getBondCertificate().execute(httpRequest, this);
        } catch (Exception e) {
            //代表删除没有完成
            onFailure(null, null);
        }
    }

    @Override
    public void onSuccess(HttpRequest request, String content) {
        Serializer serializer = new Persister();
        try {
            // Success means the body parses as a smartglass element with result 0; another
            // result or a parse error is passed to onFailure.
            SmartGlassResponse response = serializer.read(SmartGlassResponse.class, content);
            if (response.result != 0) {
                onFailure(request, content);
                return;
            }
            if(listener != null){
                listener.onFileDeleted(file, true);
            }
            Logger.debug("HttpSceneDeleteFile", "delete file[%s] succeed!", file.getName());
        } catch (Exception e) {
            onFailure(request, content);
        }
    }

    @Override
    public void onFailure(HttpRequest request, String content) {
        // This is reached from start's catch, from parse errors, from a non-zero result, and from
        // any failure the HTTP layer reports.
        Logger.debug("HttpSceneDeleteFile", "delete file[%s] failed!", file.getName());
        if(listener != null){
            listener.onFileDeleted(file, false);
        }
    }
}
