/*
 * Overlays a still image on the frame: onInit creates a GL texture bound as the filter's second
 * input, loadImage decodes a file into it, and render returns the filter only once an image has
 * been uploaded.
 */
package com.tencent.xffects.effects.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.tencent.xffects.effects.filters.PngFullscreenToFrameFilter;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class ImageAction extends BaseAction {

    private final PngFullscreenToFrameFilter imageFilter;
    private int textureId;
    private String imagePath;
    /**
     * Set only after a successful upload; render returns null until then.
     */
    private boolean loaded = false;

    public ImageAction() {
        this.imageFilter = new PngFullscreenToFrameFilter();
    }

    @Override
    protected BaseAction newInstance() {
        ImageAction action = new ImageAction();
        // Only the path is copied; the new instance creates its own texture and loads the file
        // during its own onInit.
        action.imagePath = imagePath;
        return action;
    }

    @Override
    protected void onInit(Map<String, Object> params) {
        int[] tex = new int[1];
        GLES20.glGenTextures(tex.length, tex, 0);
        textureId = tex[0];
        imageFilter.addParam(new Param.TextureParam("inputImageTexture2", textureId, GLES20.GL_TEXTURE1));
        imageFilter.ApplyGLSLFilter(false, 0, 0);
        // Without a path nothing is loaded here; loadImage can still be called later on the GL
        // thread.
        if (!TextUtils.isEmpty(imagePath)) {
            loadImage(imagePath);
        }
    }

    @Override
    protected void onActiveChanged(long timeUs, boolean isActive, boolean nextIsActive) {

    }

    @Override
    public BaseFilter render(int inputTextureId, long timeUs) {
        return loaded ? imageFilter : null;
    }

    @Override
    protected void detachFilters() {
        imageFilter.setNextFilter(null, null);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Needs the texture from onInit and a current GL context; a file that fails to decode leaves
     * loaded unchanged.
     */
    public void loadImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // The pixels now live in the GL texture, so the bitmap is recycled right away.
            bitmap.recycle();
            loaded = true;
        }
    }

    @Override
    protected void releaseGl() {
        imageFilter.ClearGLSL();
        int[] tex = new int[]{textureId};
        GLES20.glDeleteTextures(tex.length, tex, 0);
    }
}
