/*
 * Loads a material's style config from assets or files, reshapes its JSON, binds it to
 * EffectConfig and builds the runtime effects it describes. readConfigText picks the source, and
 * readAssetText or readFileText choose between an encoded .dat and a plain .xml, both read through
 * readStream. loadEffect then takes the "style" object, runs the private normalizers over it,
 * parses it, and turns the action items of the effect group, transitions, watermark and item
 * effects into BaseEffect objects through EffectConverter, all sharing one EffectMaterial built
 * from the material's id and path.
 */
package com.tencent.effect.loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.effect.model.MaterialInfo;
import com.tencent.effect.model.PtuEffectGroup;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ptu.app.prefs.PrefsUtils;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.xffects.base.codec.StringCodec;
import com.tencent.ptu.xffects.effects.EffectConverter;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.blend.BlendAction;
import com.tencent.ptu.xffects.effects.transition.SceneTransitionAction;
import com.tencent.ptu.xffects.io.StreamUtils;
import com.tencent.ptu.xffects.model.EffectMaterial;
import com.tencent.ptu.xffects.model.gson.ActionItem;
import com.tencent.ptu.xffects.model.gson.ItemEffect;
import com.tencent.ptu.xffects.model.gson.Transition;
import com.tencent.xffects.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

public class EffectLoader {

    /**
     * Returns null when no config text is found or the JSON has no "style" member; otherwise a
     * config whose effectGroup and xffectStyle are non-null. All reshaping is done in place on the
     * style object before it is bound.
     */
    public static EffectConfig loadEffect(MaterialInfo mi) {

        EffectConfig xi = null;
        String configText = readConfigText(mi);
        if (null != configText) {
            // The root must be a JSON object; any other top-level value makes getAsJsonObject
            // throw.
            JsonObject jsonObj = new JsonParser().parse(configText).getAsJsonObject();
            if (null != jsonObj) {
                // Only the "style" member is used; other top-level keys are ignored.
                JsonElement styleElement = jsonObj.get("style");
                if (null != styleElement) {
                    JsonObject rootObj = styleElement.getAsJsonObject();
                    // mini version
                    rootObj.get("miniVersion").getAsFloat();

                    // empty effect
                    JsonElement elemEffect = rootObj.get("effectGroup");
                    // A missing effectGroup, or one that is an array or primitive, is replaced by
                    // an empty object, so convertEffectGroup always receives an object and the
                    // bound config gets a ptuEffectGroup.
                    if (elemEffect == null || !elemEffect.isJsonObject()) {
                        JsonObject jsonEffectGroup = new JsonObject();
                        rootObj.remove("effectGroup");
                        rootObj.add("effectGroup", jsonEffectGroup);
                    }


                    // convert to effect group
                    convertEffectGroup(rootObj);

                    // normalize transitions
                    normalizeTransition(rootObj);

                    // normalize item effect
                    normalizeItemEffect(rootObj);

                    // normalize image effect
                    normalizeImageEffect(rootObj);

                    // normalize watermark
                    normalizeWatermark(rootObj);

                    // normalize video part
                    normalizeVideoPart(rootObj);

                    // Binding runs after every normalizer because EffectConfig reads the group
                    // from ptuEffectGroup, the key convertEffectGroup writes, not from
                    // effectGroup.
                    xi = JsonUtils.json2Obj(rootObj.toString(), EffectConfig.class);
                    if (xi != null) {
                        // These defaults let the code below dereference effectGroup and
                        // xffectStyle without checks; a group created here does not repeat.
                        if (null == xi.effectGroup) {
                            xi.effectGroup = new PtuEffectGroup();
                            xi.effectGroup.repeat = false;
                        }
                        if (null == xi.effectGroup.xffectStyle) {
                            xi.effectGroup.xffectStyle = new com.tencent.ptu.xffects.model.gson.EffectConfig();
                        }

                        // The float duration is truncated, not rounded: 2.9 becomes 2.
                        xi.effectGroup.xffectStyle.duration = (int) xi.effectDuration;
                        // One material carrying the caller's id and path is shared by every
                        // converter call below.
                        EffectMaterial mat = new EffectMaterial();
                        mat.setId(mi.id);
                        mat.setPath(mi.path);
                        // runtimeEffect is transient, so Gson leaves it null and it is filled here
                        // from the bound style.
                        xi.effectGroup.runtimeEffect = EffectConverter.convertEffect(xi.effectGroup.xffectStyle, mat);
                        if (null != xi.transitions && !xi.transitions.isEmpty()) {
                            for (Transition transition : xi.transitions) {
                                if (null != transition.actions && !transition.actions.isEmpty()) {
                                    for (ActionItem actionItem : transition.actions) {
                                        // A null result from the factory is skipped without
                                        // notice.
                                        BaseEffect effect = EffectConverter.EffectFactory.createEffect(actionItem, mat);
                                        if (null != effect) {
                                            // A scene transition action becomes preConfig and a
                                            // blend action becomes postConfig; if a transition
                                            // lists several of one kind, the last one wins.
                                            if (effect instanceof SceneTransitionAction) {
                                                transition.preConfig = ((SceneTransitionAction) effect);
                                            } else if (effect instanceof BlendAction) {
                                                transition.postConfig = ((BlendAction) effect);
                                            } else {
                                                // Other effects are routed by transRange: WHOLE and
                                                // PRE go to their own lists, and every other value,
                                                // including unknown ones, goes to postEffects.
                                                if (actionItem.transRange == Transition.EffectPart.WHOLE.value) {
                                                    transition.wholeEffects.add(effect);
                                                } else if (actionItem.transRange == Transition.EffectPart.PRE.value) {
                                                    transition.preEffects.add(effect);
                                                } else {
                                                    transition.postEffects.add(effect);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Watermark effects are built only when the default preference
                        // pref_key_watermark is true, and it counts as true when never set.
                        if (PrefsUtils.getDefaultPrefs().getBoolean("pref_key_watermark", true)) {
                            if (null != xi.watermark && null != xi.watermark.actions) {
                                for (ActionItem actionItem : xi.watermark.actions) {
                                    BaseEffect effect = EffectConverter.EffectFactory.createEffect(actionItem, mat);
                                    if (null != effect) {
                                        xi.watermark.runtimeEffects.add(effect);
                                    }
                                }
                            }
                        }

                        if (null != xi.itemEffects && !xi.itemEffects.isEmpty()) {
                            for (ItemEffect itemEffect : xi.itemEffects) {
                                if (null != itemEffect.actions && !itemEffect.actions.isEmpty()) {
                                    // Clearing first keeps repeated conversion from appending
                                    // duplicates; an item with no actions keeps whatever
                                    // runtimeEffects it already held.
                                    itemEffect.runtimeEffects.clear();
                                    for (ActionItem actionItem : itemEffect.actions) {
                                        BaseEffect effect = EffectConverter.EffectFactory.createEffect(actionItem, mat);
                                        if (null != effect) {
                                            itemEffect.runtimeEffects.add(effect);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Null when no text was read, no style was present, or Gson returned null.
        return xi;
    }

    /**
     * Runs videoPart through normalizeField, then the track field inside each part's phase_in,
     * phase_show and phase_out objects; parts that are not objects are left alone.
     */
    private static void normalizeVideoPart(JsonObject rootObj) {
        JsonUtils.normalizeField(rootObj, "videoPart");
        JsonArray jsonVideoPart = rootObj.getAsJsonArray("videoPart");
        if (null != jsonVideoPart) {
            for (JsonElement videoPartElement : jsonVideoPart) {
                if (null != videoPartElement && videoPartElement.isJsonObject()) {
                    normalizePhase(videoPartElement.getAsJsonObject(), "phase_in", "track");
                    normalizePhase(videoPartElement.getAsJsonObject(), "phase_show", "track");
                    normalizePhase(videoPartElement.getAsJsonObject(), "phase_out", "track");
                }
            }
        }
    }

    /**
     * Missing or non-object phases are skipped.
     */
    private static void normalizePhase(JsonObject videoPartElement, String phase, String field) {
        JsonElement inPhase = videoPartElement.get(phase);
        if (null != inPhase && inPhase.isJsonObject()) {
            JsonUtils.normalizeField(inPhase.getAsJsonObject(), field);
        }
    }

    /**
     * Renames effectGroup to ptuEffectGroup and rebuilds each group object inside it. The moved
     * element is the same instance whose objects are collected into tmpEffectGroups, so editing
     * them changes what ends up under ptuEffectGroup.
     */
    private static void convertEffectGroup(JsonObject rootObj) {
        JsonElement elementEffectGroup = rootObj.remove("effectGroup"); // 是个数组，或者是个单独的方块
        if (null != elementEffectGroup) {
            rootObj.add("ptuEffectGroup", elementEffectGroup);
            // 归一化一次： 将 effect group 归一化成数组
            List<JsonObject> tmpEffectGroups = new ArrayList<>();
            // An object counts as one group and an array contributes each object entry; other
            // entries are dropped from the rebuild but stay in the JSON.
            if (elementEffectGroup.isJsonObject()) {
                tmpEffectGroups.add(elementEffectGroup.getAsJsonObject());
            } else if (elementEffectGroup.isJsonArray()) {
                JsonArray arrayEffectGroup = elementEffectGroup.getAsJsonArray();
                for (JsonElement elemnt : arrayEffectGroup) {
                    if (null != elemnt && elemnt.isJsonObject()) {
                        tmpEffectGroups.add(elemnt.getAsJsonObject());
                    }
                }
            }

            // 再归一化一次
            for (JsonObject jsonObjectEffectGroup : tmpEffectGroups) {
                JsonUtils.normalizeField(jsonObjectEffectGroup, "effect");
                JsonElement elementEffect = jsonObjectEffectGroup.remove("effect");
                // The getAsJsonArray call below throws unless the effect member is an array after
                // normalizeField.
                if (null != elementEffect) {
                    // json array
                    JsonArray arrayEffectGroup = elementEffect.getAsJsonArray();

                    // The effect list is moved one level deeper: a group {"effect":[e]} becomes
                    // {"xffectStyle":{"effectGroup":{"effect":[e]}}}, which binds to
                    // PtuEffectGroup.xffectStyle.
                    JsonObject xffectStypeConfig = new JsonObject();
                    jsonObjectEffectGroup.add("xffectStyle", xffectStypeConfig);

                    JsonObject effectGroup = new JsonObject();
                    xffectStypeConfig.add("effectGroup", effectGroup);
                    effectGroup.add("effect", arrayEffectGroup);

                    // EffectConverter finishes the wrapper in place, working on the object already
                    // attached to the group.
                    EffectConverter.normalizeEffectGroup(xffectStypeConfig);
                }
            }
        }
    }

    /**
     * Normalizes the transition key, then the action field of each object entry; non-object
     * entries are skipped.
     */
    private static void normalizeTransition(JsonObject rootObj) {
        JsonUtils.normalizeField(rootObj, "transition");
        // getAsJsonArray returns null for a missing key but throws if the key holds anything other
        // than an array, so this relies on normalizeField having produced one.
        JsonArray jsonTrans = rootObj.getAsJsonArray("transition");
        if (null != jsonTrans) {
            for (JsonElement ele : jsonTrans) {
                if (null != ele && ele.isJsonObject()) {
                    JsonUtils.normalizeField(ele.getAsJsonObject(), "action");
                }
            }
        }
    }

    /**
     * Same pattern as normalizeTransition, applied to itemEffect entries and walked by index.
     */
    private static void normalizeItemEffect(JsonObject rootObject) {
        JsonUtils.normalizeField(rootObject, "itemEffect");
        JsonArray example = rootObject.getAsJsonArray("itemEffect");
        if (example != null) {
            int length = example.size();
            for (int i = 0; i < length; i++) {
                JsonElement element = example.get(i);
                if (null != element && element.isJsonObject()) {
                    JsonUtils.normalizeField(element.getAsJsonObject(), "action");
                }
            }
        }
    }

    /**
     * Same pattern for imageEffect entries; loadEffect builds no runtime effects for image
     * effects.
     */
    private static void normalizeImageEffect(JsonObject rootObject) {
        JsonUtils.normalizeField(rootObject, "imageEffect");
        JsonArray example = rootObject.getAsJsonArray("imageEffect");
        if (example != null) {
            for (JsonElement element : example) {
                if (null != element && element.isJsonObject()) {
                    JsonUtils.normalizeField(element.getAsJsonObject(), "action");
                }
            }
        }
    }

    /**
     * The watermark is a single object, so only its action field is normalized; a missing or
     * non-object watermark is left as is.
     */
    private static void normalizeWatermark(JsonObject rootObj) {
        JsonElement watermarkObj = rootObj.get("watermark");

        if (watermarkObj != null && watermarkObj.isJsonObject()) {
            JsonUtils.normalizeField(watermarkObj.getAsJsonObject(), "action");
        }
    }

    private static String readConfigText(MaterialInfo mi) {
        String configPath = mi.path + File.separator + mi.id;
        boolean bAsset = false;
        if (configPath.startsWith("assets://")) {
            bAsset = true;
            configPath = configPath.substring("assets://".length());
        }

        return bAsset ? readAssetText(configPath) : readFileText(configPath);
    }

    /**
     * Prefers the encoded .dat asset, decoded by StreamUtils.decode and read as compressed, and
     * falls back to the plain .xml asset when opening or decoding the .dat fails. Returns null
     * when neither opens.
     */
    private static String readAssetText(String path) {
        String pathXML = path + ".xml";
        String pathDat = path + ".dat";
        boolean compress = false;

        InputStream is = null;
        InputStream datIs = null;
        try {
            datIs = AppEnvironment.getAppContext().getAssets().open(pathDat);
            compress = true;
            if (datIs != null) {
                is = StreamUtils.decode(datIs);
                StreamUtils.closeQuietly(datIs);
            }
        } catch (Exception e) {
            // Any failure, including a missing .dat asset, lands here and clears is so the .xml
            // fallback runs.
            Logger.e(e);
            if (datIs != null) {
                try {
                    datIs.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            is = null;

        }

        if (is == null) {
            try {
                is = AppEnvironment.getAppContext().getAssets().open(pathXML);
                // compress must be reset because it was set true as soon as the .dat opened,
                // before decoding could fail.
                compress = false;
            } catch (Exception e) {
                Logger.e(e);
            }

        }

        if (is == null) {
            return null;
        }

        String text = readStream(is, compress);
        StreamUtils.closeQuietly(is);

        return text;
    }

    /**
     * When the adapter reports debug enabled, a plain .xml file is preferred over the .dat;
     * otherwise the .dat is preferred and the .xml is used only when no .dat exists. Any exception
     * thrown while opening or reading returns null.
     */
    protected static String readFileText(String path) {
        // Starts true because only the .xml branches clear it, so decoded .dat streams take
        // readStream's inflate path.
        boolean compress = true;
        String pathXML = path + ".xml";
        String pathDat = path + ".dat";
        InputStream is = null;

        try {
            if (AppEnvironment.getAdapter().isDebugEnable()) {
                File fileXML = new File(pathXML);
                if (fileXML.exists()) {
                    is = new FileInputStream(fileXML);
                    compress = false;
                } else {
                    File fileDat = new File(pathDat);
                    if (fileDat.exists()) {
                        InputStream isdat = new FileInputStream(fileDat);
                        // Here every decode exception is caught and leaves is null, so the method
                        // returns null without trying anything else.
                        try {
                            is = StreamUtils.decode(isdat);
                        } catch (Exception e) {
                            is = null;
                            e.printStackTrace();
                        } finally {
                            StreamUtils.closeQuietly(isdat);
                        }
                    }
                }

            } else {
                File fileDat = new File(pathDat);
                // When a .dat exists but fails to decode, the .xml is not tried and the result is
                // null.
                if (fileDat.exists()) {
                    InputStream isdat = new FileInputStream(fileDat);
                    // Only IOException is caught here; any other decode failure reaches the outer
                    // catch and also returns null.
                    try {
                        is = StreamUtils.decode(isdat);
                    } catch (IOException e) {
                        is = null;
                        e.printStackTrace();
                    } finally {
                        StreamUtils.closeQuietly(isdat);
                    }
                } else {
                    File fileXML = new File(pathXML);
                    if (fileXML.exists()) {
                        is = new FileInputStream(fileXML);
                        compress = false;
                    }
                }

            }

            // Neither file existed, or decoding failed.
            if (is == null) {
                return null;
            }

            String text = readStream(is, compress);
            StreamUtils.closeQuietly(is);

            return text;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * When compressed, all bytes are zlib-inflated and decoded as UTF-8. Otherwise lines are
     * joined with the breaks dropped ("a\nb" becomes "ab") and passed through StringCodec.
     */
    protected static String readStream(InputStream is, boolean compressed) {
        String text = null;
        if (compressed) {
            ByteArrayOutputStream baos = null;
            Inflater decompressor = null;
            try {
                // The whole stream is buffered first because the Inflater takes its input as one
                // array.
                byte[] data = StreamUtils.toByteArray(is);
                text = new String(data, "UTF-8");

                decompressor = new Inflater();
                decompressor.setInput(data);

                // The output buffer starts at the compressed size and grows as needed, while
                // output is drained 1024 bytes at a time.
                baos = new ByteArrayOutputStream(data.length);
                byte[] buf = new byte[1024];
                while (!decompressor.finished()) {
                    int count = decompressor.inflate(buf);
                    // Zero output while the inflater wants more input or a dictionary means the
                    // data ended early or needs a preset dictionary; throwing stops an endless
                    // loop, and the catch turns it into null.
                    if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                        throw new IOException("Incomplete compressed data");
                    }
                    baos.write(buf, 0, count);
                }
                baos.flush();
                byte[] zdata = baos.toByteArray();
                text = new String(zdata, "UTF-8");

            } catch (Exception e) {
                text = null;
                e.printStackTrace();
            } finally {
                // end releases the Inflater's native memory, which is otherwise held until
                // finalization.
                if (null != decompressor) {
                    decompressor.end();
                }
                if (null != baos) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (null != is) {
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                // This reader uses the platform default charset, unlike the explicit UTF-8 of the
                // compressed branch.
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while (null != (line = br.readLine())) {
                    sb.append(line);
                }
                text = StringCodec.decode(sb.toString()).toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != br) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != isr) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when reading, inflating or decoding threw, or when an uncompressed call gets a null
        // stream.
        return text;
    }
}
