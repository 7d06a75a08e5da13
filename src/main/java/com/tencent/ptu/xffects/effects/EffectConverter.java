/*
 * Builds a StyleEffect from a parsed EffectConfig and splits its timed tracks into two lists.
 * normalizeEffectGroup works on the raw JSON instead. It walks effectGroup → effect → action →
 * line and passes each nested "effect", "action", "layer", "line" and "animate" member through
 * JsonUtils.ensureArray, so those members are read as arrays. convertEffect hands the keyframes to
 * convertActions, which makes one EffectTrack per keyframe. convertActions asks
 * EffectFactory.createEffect to turn each ActionItem into a BaseEffect by its name. Time values
 * from the config are multiplied by 1000 before they are stored, so 1.5 becomes 1500.
 */
package com.tencent.ptu.xffects.effects;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.effects.layer.AverageLayerEffect;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.ClipReplayEffect;
import com.tencent.ptu.xffects.effects.layer.ColorMatrixEffect;
import com.tencent.ptu.xffects.effects.layer.EffectTrack;
import com.tencent.ptu.xffects.effects.layer.FadeEffect;
import com.tencent.ptu.xffects.effects.layer.FilterIdEffect;
import com.tencent.ptu.xffects.effects.layer.FlipEffect;
import com.tencent.ptu.xffects.effects.layer.PipFlipEffect;
import com.tencent.ptu.xffects.effects.layer.FlipXYEffect;
import com.tencent.ptu.xffects.effects.layer.FourLayerEffect;
import com.tencent.ptu.xffects.effects.layer.LerpLayerEffect;
import com.tencent.ptu.xffects.effects.layer.OffsetEffect;
import com.tencent.ptu.xffects.effects.layer.OverlayEffect;
import com.tencent.ptu.xffects.effects.layer.PointAlphaEffect;
import com.tencent.ptu.xffects.effects.layer.ReverseEffect;
import com.tencent.ptu.xffects.effects.layer.RotateEffect;
import com.tencent.ptu.xffects.effects.layer.ScaleEffect;
import com.tencent.ptu.xffects.effects.layer.ScaleFadeEffect;
import com.tencent.ptu.xffects.effects.layer.ShaderParamEffect;
import com.tencent.ptu.xffects.effects.layer.ShakeEffect;
import com.tencent.ptu.xffects.effects.layer.TextureDelayEffect;
import com.tencent.ptu.xffects.effects.layer.ToneEffect;
import com.tencent.ptu.xffects.effects.layer.TrailEffect;
import com.tencent.ptu.xffects.effects.layer.blend.BlendEffect;
import com.tencent.ptu.xffects.effects.layer.blend.TransitionEffect;
import com.tencent.ptu.xffects.effects.layer.text.WordingEffect;
import com.tencent.ptu.xffects.effects.transition.SceneTransitionAction;
import com.tencent.ptu.xffects.model.EffectMaterial;
import com.tencent.ptu.xffects.model.EffectParams;
import com.tencent.ptu.xffects.model.gson.ActionItem;
import com.tencent.ptu.xffects.model.gson.EffectConfig;
import com.tencent.ptu.xffects.model.gson.EffectKeyframe;
import com.tencent.ptu.xffects.model.gson.GridCell;
import com.tencent.ptu.xffects.model.gson.LayerItem;
import com.tencent.ptu.xffects.model.gson.LineItem;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.xffects.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectConverter {

    /**
     * 特效模型返回特效模板
     */
    public static StyleEffect convertEffect(EffectConfig effectConfig, EffectMaterial effectsMaterial) {
        StyleEffect styleEffect = new StyleEffect();
        styleEffect.setEffectId(effectConfig.effectId);
        styleEffect.setStyleName(effectConfig.effectName);
        // The float miniVersion becomes an integer order by multiplying by 100 and truncating. For
        // example, 2.5 gives 250, and any digits past the second decimal are dropped.
        styleEffect.setOrder((int) (effectConfig.miniVersion * 100));
        // The config duration is scaled by 1000 in the same way as the keyframe and action times
        // below.
        styleEffect.setDuration(effectConfig.duration * 1000);
        /**当有特效集合时，再去处理 */
        if (effectConfig.effectGroup != null && effectConfig.effectGroup.effects != null && !effectConfig.effectGroup.effects.isEmpty()) {
            // The keyframes come from getEffects(), not from effectGroup.effects itself. The check
            // above only decides whether tracks are built at all.
            List<EffectKeyframe> keyframes = effectConfig.getEffects();
            List<EffectTrack> tracks = convertActions(keyframes, effectsMaterial);
            List<EffectTrack> beforeItems = new ArrayList<>();
            List<EffectTrack> afterItems = new ArrayList<>();
            if (tracks != null) {
                for (EffectTrack track : tracks) {
                    // Null entries are skipped, so they reach neither list.
                    if (track == null) {
                        continue;
                    }
                    // A track is muted when its keyframe's repeat flag was set and it holds no
                    // TransitionEffect. Muted tracks go to beforeItems and all others go to
                    // afterItems, keeping keyframe order within each list.
                    if (track.isMuted()) {
                        beforeItems.add(track);
                    } else {
                        afterItems.add(track);
                    }
                }
            }
            // These setters run only when the group has at least one effect. For a missing or
            // empty group, the StyleEffect keeps whatever before/after lists it was constructed
            // with.
            styleEffect.setBeforeItems(beforeItems);
            styleEffect.setAfterItems(afterItems);
        }
        return styleEffect;
    }

    /**
     * 将特效配置中的单个对象统一转换为数组格式
     */
    public static void normalizeEffectGroup(JsonObject jsonObject) {
        // Only an object or an array under "effectGroup" is handled. A missing, null or primitive
        // value leaves the JSON untouched.
        JsonElement effectGroupElement = jsonObject.get("effectGroup");
        if (effectGroupElement != null && (effectGroupElement.isJsonObject() || effectGroupElement.isJsonArray())) {
            // For an array, each element that is a JSON object is normalized in place. Other
            // elements are skipped.
            if (effectGroupElement.isJsonArray()) {
                JsonArray effectList = effectGroupElement.getAsJsonArray();
                for (int i = 0, count = effectList.size(); i < count; i++) {
                    JsonElement obj = effectList.get(i);
                    if (obj != null && obj.isJsonObject()) {
                        EffectConverter.normalizeEffect((JsonObject) obj);
                    }
                }
            } else {
                // A single-object group is normalized in place but is itself left as an object,
                // not wrapped in an array.
                JsonObject effectGroupObject = (JsonObject) effectGroupElement;
                normalizeEffect(effectGroupObject);
            }
        }
    }

    /**
     * Works only on the object passed in and changes it in place. An "effect" value that is
     * neither an object nor an array is ignored.
     */
    private static void normalizeEffect(JsonObject effects) {
        JsonElement effectsElement = effects.get("effect");
        if (effectsElement != null && (effectsElement.isJsonObject() || effectsElement.isJsonArray())) {
            if (effectsElement.isJsonObject()) {// 转化为多effect的格式
                JsonUtils.ensureArray(effects, "effect");
            }
            // getAsJsonArray casts the member. This is why the single-object case goes through
            // ensureArray on the line above before this read.
            JsonArray effectsArray = effects.getAsJsonArray("effect");
            for (int i = 0, count = effectsArray.size(); i < count; i++) {
                JsonElement obj = effectsArray.get(i);
                if (obj != null && obj.isJsonObject()) {
                    JsonObject effect = obj.getAsJsonObject();
                    // Unlike "effect", the "action" member is handed to ensureArray without a type
                    // check. The null check below covers the case where no array is present,
                    // because Gson returns null for a missing member.
                    JsonUtils.ensureArray(effect, "action");
                    JsonArray actionArray = effect.getAsJsonArray("action");
                    if (actionArray != null) {
                        for (int j = 0, c = actionArray.size(); j < c; j++) {
                            JsonElement av = actionArray.get(j);
                            if (av == null || !av.isJsonObject()) {
                                continue;
                            }
                            JsonObject action = av.getAsJsonObject();
                            // Both "layer" and "line" are normalized at this level. Only the line
                            // entries are descended into further, so layer entries keep their
                            // inner shape.
                            JsonUtils.ensureArray(action, "layer");
                            JsonUtils.ensureArray(action, "line");

                            JsonArray lineArray = action.getAsJsonArray("line");
                            if (lineArray != null) {
                                for (int k = 0, l = lineArray.size(); k < l; k++) {
                                    JsonElement lineElement = lineArray.get(k);
                                    if (lineElement == null || !lineElement.isJsonObject()) {
                                        continue;
                                    }
                                    JsonObject line = lineElement.getAsJsonObject();
                                    // Each line object gets its "animate" member normalized.
                                    // Non-object lines are skipped by the check above.
                                    JsonUtils.ensureArray(line, "animate");
                                }
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Produces exactly one track per keyframe, in input order. A keyframe with no actions still
     * yields a track, with an empty effect list.
     */
    private static List<EffectTrack> convertActions(List<EffectKeyframe> keyframes, EffectMaterial effectsMaterial) {
        List<EffectTrack> tracks = new ArrayList<>();
        for (EffectKeyframe effectKeyframe : keyframes) {
            EffectTrack track = new EffectTrack();
            // Seconds-style floats are truncated to long after scaling. For example, a duration of
            // 0.75 becomes 750 and a timestamp of 2.0 becomes 2000.
            track.setDuration((long) (effectKeyframe.duration * 1000f));
            track.setIndex(effectKeyframe.index);
            track.setTimestamp((long) (effectKeyframe.timestamp * 1000f));
            // The keyframe's repeat flag sets the initial muted state. convertEffect later uses
            // that state to sort the track into beforeItems or afterItems.
            track.setMuted(effectKeyframe.repeat);
            List<BaseEffect> effects = new ArrayList<>();
            if (effectKeyframe.actions != null && !effectKeyframe.actions.isEmpty()) {
                for (ActionItem actionItem : effectKeyframe.actions) {
                    // createEffect returns null for unknown names, for "carousel", and for
                    // "gaussian_blur" when the adapter disallows it. Such actions add nothing to
                    // the track.
                    BaseEffect baseEffect = EffectFactory.createEffect(actionItem, effectsMaterial);
                    if (baseEffect != null) {
                        effects.add(baseEffect);
                    }
                    // 含转场效果时取消静音
                    if(baseEffect instanceof TransitionEffect){
                        // Any single TransitionEffect in the track clears the muted flag, wherever
                        // it appears among the actions. A later non-transition action cannot set
                        // the flag back.
                        track.setMuted(false);
                    }
                }
            }
            track.setEffects(effects);
            tracks.add(track);
        }
        return tracks;
    }


    /**
     * Maps an ActionItem to a BaseEffect through one if/else chain keyed on actionItem.name. The
     * first matching branch wins, and a name matching no branch returns null. The equals calls on
     * name mean it must be non-null.
     */
    public static class EffectFactory {
        public static BaseEffect createEffect(final ActionItem actionItem, EffectMaterial effectsMaterial) {
            BaseEffect effect = null;
            // "gaussian_blur" yields a ScaleFadeEffect only when the adapter allows it. Otherwise
            // no later branch matches the name, so the result is null.
            if (AppEnvironment.getAdapter().canUseGaussianBlur() && actionItem.name.equals("gaussian_blur")) {
                // 高斯模糊
                effect = new ScaleFadeEffect();
            } else if (actionItem.name.equals("scale")) {
                // 缩放
                effect = new ScaleEffect();
            } else if (actionItem.name.equals("rotate")) {
                // 旋转
                effect = new RotateEffect();
            } else if (actionItem.name.equals("move")) {
                // 平移
                OffsetEffect offsetEffect = new OffsetEffect();
                // The move offsets are copied straight from the action, with no scaling applied.
                offsetEffect.startX = actionItem.xBegin;
                offsetEffect.endX = actionItem.xEnd;
                offsetEffect.startY = actionItem.yBegin;
                offsetEffect.endY = actionItem.yEnd;
                effect = offsetEffect;
            } else if (actionItem.name.equals("mirror")) {
                // 翻转
                effect = new FlipEffect(actionItem.horizontally, actionItem.vertically);
            } else if ("middle_mirror".endsWith(actionItem.name)) {
                // Same flip flags as "mirror", plus the action's copy flag.
                effect = new FlipXYEffect(actionItem.horizontally, actionItem.vertically, actionItem.copy);
            } else if ("PIP".endsWith(actionItem.name)) {
                effect = new PipFlipEffect(actionItem.horizontally, actionItem.vertically);
            } else if (actionItem.name.equals("fade_transform")) {
                // 渐入渐出
                LerpLayerEffect lerpLayerEffect = new LerpLayerEffect();
                // The layers list must be non-null for this action. Null layer entries are
                // skipped, and each remaining layer is converted through toModel.
                for (LayerItem layerItem : actionItem.layers) {
                    if (layerItem == null) {
                        continue;
                    }
                    lerpLayerEffect.addLayer(layerItem.toModel());
                }

                effect = lerpLayerEffect;
            } else if (actionItem.name.equals("triple_fade_transform")) {
                // 多层渐入渐出
                FourLayerEffect fourLayerEffect = new FourLayerEffect();
                // Same layer loop as fade_transform, but the layers go into a FourLayerEffect.
                for (LayerItem layerItem : actionItem.layers) {
                    if (layerItem == null) {
                        continue;
                    }
                    fourLayerEffect.addLayer(layerItem.toModel());
                }

                effect = fourLayerEffect;
            } else if (actionItem.name.equals("blink")) {
                // 均值叠加
                AverageLayerEffect averageLayerEffect = new AverageLayerEffect();
                for (LayerItem layerItem : actionItem.layers) {
                    if (layerItem == null) {
                        continue;
                    }
                    averageLayerEffect.addLayer(layerItem.toModel());
                }

                effect = averageLayerEffect;
            } else if (actionItem.name.equals("two_trail")) {
                // 渐显拖尾
                OverlayEffect overlayEffect = new OverlayEffect();
                for (LayerItem layerItem : actionItem.layers) {
                    if (layerItem == null) {
                        continue;
                    }
                    // Unlike the layer-based effects above, overlay layers are added as points.
                    // The action's blendType becomes the overlay blend mode.
                    overlayEffect.addPoint(layerItem.toModel());
                }

                overlayEffect.blendMode = actionItem.blendType;
                effect = overlayEffect;
            } else if (actionItem.name.equals("one_trail")) {
                // 点透明度
                PointAlphaEffect pointAlphaEffect = new PointAlphaEffect();
                for (LayerItem layerItem : actionItem.layers) {
                    if (layerItem == null) {
                        continue;
                    }
                    pointAlphaEffect.addPoint(layerItem.toModel());
                }

                // Layers are added as points, and the action's alpha is applied once for the whole
                // effect.
                pointAlphaEffect.setAlpha(actionItem.alpha);
                effect = pointAlphaEffect;
            } else if (actionItem.name.equals("filter")) {
                effect = new FilterIdEffect(actionItem.filterFid);
            } else if (actionItem.name.equals("blend")) {
                // 转场
                String maskVideoPath = effectsMaterial.getPath() + File.separator + actionItem.maskVideo;
                String blendAuidoPath = effectsMaterial.getPath() + File.separator + actionItem.blendAudio;
                if(maskVideoPath.startsWith("assets://")){
                    File file = new File(AppEnvironment.getAppContext().getExternalCacheDir() + File.separator + "effectsCache" + File.separator +effectsMaterial.getId(), actionItem.maskVideo);
                    AssetUtils.copyAssets(maskVideoPath.substring("assets://".length()), file.getAbsolutePath());
                    maskVideoPath = file.getAbsolutePath();
                    if (actionItem.blendAudio != null && !actionItem.blendAudio.isEmpty()){
                        file = new File(AppEnvironment.getAppContext().getExternalCacheDir() + File.separator + "effectsCache" + File.separator + effectsMaterial.getId(), actionItem.blendAudio);
                        AssetUtils.copyAssets(blendAuidoPath.substring("assets://".length()), file.getAbsolutePath());
                        blendAuidoPath = file.getAbsolutePath();
                    }
                }
                String blendType = actionItem.blendType;
                // An "alpha" blend type gets the alpha mask appended after an underscore. For
                // example, alphaMask X gives "alpha_X"; other blend types pass through unchanged.
                if ("alpha".equals(blendType)) {
                    blendType = blendType + "_" + actionItem.alphaMask;
                }
                BlendEffect blendEffect;
                // An audio-backed blend is created only for a non-empty blendAudio. Otherwise only
                // the mask video is given.
                if (actionItem.blendAudio != null && !actionItem.blendAudio.isEmpty()){
                    blendEffect = BlendEffect.createWithAudio(blendType, maskVideoPath, blendAuidoPath);
                }else{
                    blendEffect = BlendEffect.create(blendType, maskVideoPath);
                }
                // The action's repeat flag is passed through to the blend effect.
                blendEffect.setRepeat(actionItem.repeat);
                effect = blendEffect;
            } else if ("scene_transition".equals(actionItem.name)){
                String maskVideoPath = effectsMaterial.getPath() + File.separator + actionItem.maskVideo;
                // This uses the same asset-to-cache copy as "blend", but only for the mask video,
                // since this action has no audio.
                if(maskVideoPath.startsWith("assets://")){
                    File file = new File(AppEnvironment.getAppContext().getExternalCacheDir() + File.separator + "effectsCache" + File.separator +effectsMaterial.getId(), actionItem.maskVideo);
                    AssetUtils.copyAssets(maskVideoPath.substring("assets://".length()), file.getAbsolutePath());
                    maskVideoPath = file.getAbsolutePath();
                }

                SceneTransitionAction sceneTransitionAction = new SceneTransitionAction();
                sceneTransitionAction.maskPath = maskVideoPath;
                effect = sceneTransitionAction;
            } else if ("color".equals(actionItem.name)) {
                ToneEffect toneEffect = new ToneEffect();
                // Each 0–255 channel is divided by 255 to get a 0–1 factor, for example 128 gives
                // about 0.502. Red drives contrast, green drives saturation and blue drives
                // brightness.
                toneEffect.contrast = actionItem.red / 255f;
                toneEffect.saturation = actionItem.green / 255f;
                toneEffect.brightness = actionItem.blue / 255f;
                effect = toneEffect;
            } else if ("still_image".equals(actionItem.name)) {
                effect = new TextureDelayEffect();
            } else if ("freeze".equals(actionItem.name)) {
                // The start and end alpha come from alphaBegin and alphaEnd.
                FadeEffect fadeEffect = new FadeEffect();
                fadeEffect.startValue = actionItem.alphaBegin;
                fadeEffect.endValue = actionItem.alphaEnd;
                effect = fadeEffect;
            } else if ("carousel".equals(actionItem.name)) {
                // 轮播不生成效果
            } else if ("repeat".equals(actionItem.name)) {
                // 回放
                ReverseEffect reverseEffect = new ReverseEffect();
                // The interval is half the action span in milliseconds. For example, begin 1.0 and
                // end 3.0 give (3.0 - 1.0) * 1000 / 2 = 1000.
                reverseEffect.setInterval((int) ((actionItem.end - actionItem.begin) * 1000 / 2));
                effect = reverseEffect;

            } else if ("ghost_trail".equals(actionItem.name)) {
                // 拖尾
                TrailEffect trailEffect = new TrailEffect();
                // Delay and alpha are set only when both are non-zero. If either is zero, the
                // TrailEffect keeps its own defaults. For example, a delay of 0.2 becomes 200.
                if (actionItem.delay != 0 && actionItem.alpha != 0) {
                    trailEffect.delay =
                            (int) (actionItem.delay * 1000);
                    trailEffect.alpha = actionItem.alpha;
                }
                effect = trailEffect;
            } else if ("three_rotate".equals(actionItem.name)) {
                // 自定义回放

                ClipReplayEffect replayEffect = new ClipReplayEffect();
                if (actionItem.layers != null) {
                    List<LayerItem> layerItems = actionItem.layers;
                    for (LayerItem layerItem : layerItems) {
                        // Each layer is labelled by position: "down" gets z, "middle" gets b, and
                        // anything else gets a. These labels are written back onto the action's
                        // own LayerItem objects.
                        if ("down".equals(layerItem.position)) {
                            layerItem.label = "z";
                        } else if ("middle".equals(layerItem.position)) {
                            layerItem.label = "b";
                        } else {
                            layerItem.label = "a";
                        }
                    }
                    // This sorts actionItem.layers in place, in descending label order. The result
                    // is down layers first, then middle, then the rest. Collections.sort keeps the
                    // input order within each group.
                    Collections.sort(layerItems, new Comparator() {
                        @Override
                        public int compare(Object object1, Object object2) {
                            return this.compareLayers((LayerItem) object1, (LayerItem) object2);
                        }

                        public int compareLayers(LayerItem o1, LayerItem o2) {
                            return o2.label.compareTo(o1.label);
                        }
                    });
                    for (LayerItem layerItem : layerItems) {
                        // Each keyframe overrides the toModel values: scale grows from 1 to the
                        // layer's scale on both axes, rotation is reset to 0, and alpha is taken
                        // from the layer.
                        EffectParams effectParams = layerItem.toModel();
                        effectParams.startScaleY = 1f;
                        effectParams.endScaleY = layerItem.scale;
                        effectParams.startScaleX = 1f;
                        effectParams.endScaleX = layerItem.scale;
                        effectParams.rotation = 0f;
                        effectParams.alpha = layerItem.alpha;
                        replayEffect.addKeyframe(effectParams);
                    }
                }
                effect = replayEffect;
            } else if ("add_wording".equals(actionItem.name)) {
                WordingEffect fontEffect = new WordingEffect();
                // A null lines list yields a WordingEffect with no lines.
                if (actionItem.lines != null) {
                    for (LineItem item : actionItem.lines) {
                        fontEffect.addLine(item.toModel());
                    }
                }

                effect = fontEffect;
            } else if("nine_tile".equals(actionItem.name)){
                ColorMatrixEffect colorMatrixEffect = new ColorMatrixEffect();
                // The grids list must be non-null for this action. Each cell becomes one stop
                // through toRegion.
                for (GridCell gridItem : actionItem.grids) {
                    colorMatrixEffect.addStop(gridItem.toRegion());
                }
                effect = colorMatrixEffect;
            } else if("shader".equals(actionItem.name)){
                ShaderParamEffect shaderParamEffect = new ShaderParamEffect();
                // The fragment shader text is read from the file named by fragmentShader inside
                // the material directory. Any listed parameters are appended to the effect's
                // shaderParams.
                shaderParamEffect.mFragmentShader = AssetUtils.readText(effectsMaterial.getPath() + File.separator+actionItem.fragmentShader);
                if(actionItem.parameters != null){
                    shaderParamEffect.shaderParams.addAll(actionItem.parameters);
                }
                effect = shaderParamEffect;
            } else if("wiggle".equals(actionItem.name)){
                // The first argument is true only when the lowest bit of animated is set. For
                // example, animated 3 gives true here, yet enabled below is false because it
                // requires animated == 1.
                ShakeEffect shakeEffect = new ShakeEffect((actionItem.animated & 0x01) == 1, actionItem.frequency, actionItem.amplitude);
                effect = shakeEffect;
            }

            // Every created effect gets the same common fields. The name is copied, begin and end
            // are scaled by 1000f and truncated (0.5 becomes 500), valueBegin and valueEnd become
            // fadeIn and fadeOut, and enabled is true only when animated is exactly 1.
            if (effect != null) {
                effect.name = actionItem.name;
                effect.begin = (long) (actionItem.begin * 1000f);
                effect.end = (long) (actionItem.end * 1000f);
                effect.fadeIn = actionItem.valueBegin;
                effect.fadeOut = actionItem.valueEnd;
                effect.enabled = actionItem.animated == 1;
            }

            if (effect instanceof ReverseEffect) {
                // This runs after begin and end are in milliseconds. The span is stretched by
                // repeatTime: begin 1000, end 3000 and repeatTime 3 give an end of 1000 + 2000 * 3
                // = 7000.
                effect.end = effect.begin + (effect.end - effect.begin) * actionItem.repeatTime;
            }
            return effect;
        }
    }
}
