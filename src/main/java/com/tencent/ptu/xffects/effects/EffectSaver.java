/*
 * Collects output settings and the filter list, then exports them through an OffscreenRenderer
 * whose RenderWare also receives the effect and style changes made through EffectPlayer. save
 * queues the work on that renderer and reads path, size, listeners and filters when the task runs,
 * not when save is called. A .jpg path yields a single image, while any other path prepares video
 * output, applies the materials and starts encoding. Failures are logged and reported through the
 * save listener.
 */
package com.tencent.ptu.xffects.effects;

import com.tencent.ptu.media.encode.OffscreenRenderer;
import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.record.RecordCallback;
import com.tencent.ptu.xffects.common.DebugLogger;
import com.tencent.ptu.xffects.effects.layer.FilterIdEffect;
import com.tencent.ttpic.baseutils.LogUtils;

import java.util.List;

public class EffectSaver {
    private static final String TAG = "FastRender";
    private String outputPath;
    /**
     * Export size stays at 576x1024 until setSize is called.
     */
    private int width = 576;
    private int height = 1024;

    private OffscreenRenderer renderer;
    private List<Material> filters;
    private SaveListener listener;
    /**
     * Supplies the filter group handed to the offscreen renderer when a save starts.
     */
    private FilterProvider player;

    public EffectSaver() {
        renderer = new OffscreenRenderer();
    }

    public void setFilters(List<Material> filters) {
        this.filters = filters;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    public void setPlayer(FilterProvider player) {
        this.player = player;
    }

    public RenderWare getEffectOutput() {
        return renderer.getRenderWare();
    }

    /**
     * Returns at once. Fields are read inside the posted task, so a setter called before the task
     * runs still takes effect.
     */
    public void save(final boolean addWaterMark) {
        renderer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    renderer.setOutput(outputPath, width, height);
                    renderer.setSaveListener(listener);
                    renderer.setFilterProvider(player);
                    renderer.getRenderWare().setWatermarkEnabled(addWaterMark);

                    // A null output path throws here and is reported like any other failure.
                    if (outputPath.endsWith(".jpg")) {
                        renderer.saveImage();
                    } else {
                        renderer.prepareVideo();
                        renderer.setMaterials(filters);
                        LogUtils.d(TAG, "postFrameAvailable() - start(" + width + ", " + height + ")");

                        renderer.start();
                    }
                } catch (Exception e) {
                    // Any exception from setup or start reaches onError if a listener is set;
                    // otherwise it is only logged.
                    DebugLogger.error(TAG, "save video error", e);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });
    }

    /**
     * Passing null detaches the callback, as EffectPlayer does on destroy.
     */
    public void setRecordCallback(RecordCallback recordCallback) {
        if (renderer != null) {
            renderer.setRecordCallback(false, recordCallback);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public interface FilterProvider {
        public FilterIdEffect getFilterGroup();
    }

    /**
     * onError is called from inside the task posted by save when setup or start throws.
     */
    public interface SaveListener {
        public void onProgress(int progress);

        public void onFrame(int position);

        public void onCompleted();

        public void onStart();

        void onError();
    }
}
