/*
 * Decides whether a video material carries weishiType 1 by reading params.json from its data path.
 * Absolute paths are read from the file system line by line, other paths from the app assets
 * through SdkContext, and any read or parse failure yields false.
 */
package com.tencent.ttpic.qzcamera.video;

import android.util.Log;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.ttpic.model.VideoMaterial;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class VideoMaterialChecker {

    public enum MaterialType {
        // 小视频物料ID定义在这里
        AR_GAME(100001);

        public final int id;

        MaterialType(int id) {
            this.id = id;
        }
    }

    /**
     * 识别视频物料是否是小视频
     * 两个原则：
     * 1）有params.json文件
     * 2）包含属性weishiType，且值为1
     * @param material 视频物料
     * @return 是否是小视频
     */
    public static boolean isWeishiMaterial(VideoMaterial material) {
        String jsonPath = material.getDataPath() + File.separatorChar + "params.json";
        InputStreamReader streamReader = null;
        InputStream inputStream = null;
        BufferedReader reader;
        String lineString;
        StringBuilder paramsBuilder = new StringBuilder();
        String jsonString;
        try {
            // A leading slash is taken as a file-system path; anything else is opened as a path
            // inside the app assets.
            if (jsonPath.startsWith("/")) {
                FileInputStream fis = new FileInputStream(jsonPath);
                streamReader = new InputStreamReader(fis);
                reader = new BufferedReader(streamReader, 1024);
                while ((lineString = reader.readLine()) != null) {
                    // Lines are joined without separators, which the JSON parser tolerates because
                    // newlines are only whitespace between tokens.
                    paramsBuilder.append(lineString);
                }
                jsonString = paramsBuilder.toString();
            } else {
                inputStream = SdkContext.getContext()
                        .getAssets().open(jsonPath);
                int len = inputStream.available();
                byte[] bt = new byte[len];
                inputStream.read(bt);
                jsonString = new String(bt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing streamReader also closes the wrapped FileInputStream; a failure while
            // closing is only printed and does not change the result.
            try {
                if (streamReader != null) {
                    streamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject config = new JSONObject(jsonString);
            // getInt throws when weishiType is missing or not convertible to an int, and the catch
            // turns that into false.
            return config.getInt("weishiType") == 1;
        } catch (Exception e) {
            Log.e("WeishiVideoMaterialUtil", e.getMessage());
            return false;
        }
    }
}
