/*
 * Holds one emitter's settings read from a parsed config JSON and writes its embedded texture to a
 * .tiff file on disk. fromJson copies each setting by key, doubling speed, speed variance, source
 * position variance and gravity, and stores the file path returned by extractImageData. That
 * method writes the texture only if the file is absent and only when the target path stays inside
 * its base directory. PexParticleSystem calls fromJson once per config and then sets id before
 * handing the templates to the native engine.
 */
package com.tencent.oscarcamera.strokeparticlesystem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

public class PexParticleTemplate
{
  /**
   * Config key names; fromJson spells the same keys as string literals rather than using these.
   */
  private static final String PEX_ANGLE = "angle";
  private static final String PEX_ANGLE_VAR = "angleVariance";
  private static final String PEX_BLEND_FUNC_DST = "blendFuncDestination";
  static final String PEX_BLEND_FUNC_SRC = "blendFuncSource";
  private static final String PEX_FINISH_ALPHA = "finishColorAlpha";
  private static final String PEX_FINISH_ALPHA_VAR = "finishColorVarianceAlpha";
  private static final String PEX_FINISH_BLUE = "finishColorBlue";
  private static final String PEX_FINISH_BLUE_VAR = "finishColorVarianceBlue";
  private static final String PEX_FINISH_GREEN = "finishColorGreen";
  private static final String PEX_FINISH_GREEN_VAR = "finishColorVarianceGreen";
  private static final String PEX_FINISH_RED = "finishColorRed";
  private static final String PEX_FINISH_RED_VAR = "finishColorVarianceRed";
  private static final String PEX_FINISH_SIZE = "finishParticleSize";
  private static final String PEX_FINISH_SIZE_VAR = "finishParticleSizeVariance";
  private static final String PEX_GRAVITY_X = "gravityx";
  private static final String PEX_GRAVITY_Y = "gravityy";
  private static final String PEX_LIFE = "particleLifespan";
  private static final String PEX_LIFE_VAR = "particleLifespanVariance";
  private static final String PEX_MAX = "maxParticles";
  private static final String PEX_POS_X_VAR = "sourcePositionVariancex";
  private static final String PEX_POS_Y_VAR = "sourcePositionVariancey";
  private static final String PEX_ROTATE_END = "rotationEnd";
  private static final String PEX_ROTATE_END_VAR = "rotationEndVariance";
  private static final String PEX_ROTATE_START = "rotationStart";
  private static final String PEX_ROTATE_START_VAR = "rotationStartVariance";
  private static final String PEX_SPEED = "speed";
  private static final String PEX_SPEED_VAR = "speedVariance";
  private static final String PEX_START_ALPHA = "startColorAlpha";
  private static final String PEX_START_ALPHA_VAR = "startColorVarianceAlpha";
  private static final String PEX_START_BLUE = "startColorBlue";
  private static final String PEX_START_BLUE_VAR = "startColorVarianceBlue";
  private static final String PEX_START_GREEN = "startColorGreen";
  private static final String PEX_START_GREEN_VAR = "startColorVarianceGreen";
  private static final String PEX_START_RED = "startColorRed";
  private static final String PEX_START_RED_VAR = "startColorVarianceRed";
  private static final String PEX_START_SIZE = "startParticleSize";
  private static final String PEX_START_SIZE_VAR = "startParticleSizeVariance";
  private static final String PEX_TEXTURE_DATA = "textureImageData";
  private static final String TAG = PexParticleTemplate.class.getSimpleName();
  /**
   * Settings filled only by fromJson and left package-private; values read with getFloatValue are
   * 0 when their key is absent.
   */
  float angle;
  float angleVariance;
  /**
   * Integer codes read with getIntValue, which gives 0 when the key is absent; they are stored
   * unchanged.
   */
  public int blendFuncDestination;
  public int blendFuncSource;
  float finishColorAlpha;
  float finishColorBlue;
  float finishColorGreen;
  float finishColorRed;
  float finishColorVarianceAlpha;
  float finishColorVarianceBlue;
  float finishColorVarianceGreen;
  float finishColorVarianceRed;
  float finishParticleSize;
  float finishParticleSizeVariance;
  float gravityx;
  float gravityy;
  /**
   * Not read from JSON; PexParticleSystem sets it to the id of the group the template belongs to.
   */
  public int id;
  /**
   * Path of the extracted texture, or null when the path was rejected or decoding failed.
   */
  public String mTexImagePath;
  private PexParticleSystem mSystem;
  float maxParticles;
  float particleLifespan;
  float particleLifespanVariance;
  float rotationEnd;
  float rotationEndVariance;
  float rotationStart;
  float rotationStartVariance;
  float sourcePositionVariancex;
  float sourcePositionVariancey;
  float speed;
  float speedVariance;
  float startColorAlpha;
  float startColorBlue;
  float startColorGreen;
  float startColorRed;
  float startColorVarianceAlpha;
  float startColorVarianceBlue;
  float startColorVarianceGreen;
  float startColorVarianceRed;
  float startParticleSize;
  float startParticleSizeVariance;

  public PexParticleTemplate(PexParticleSystem system)
  {
    this.mSystem = system;
  }

  /**
   * Always returns a template, but the source position and rotation keys must be present. Unlike
   * getFloatValue, getFloat returns a boxed value, and a missing key fails when it is unboxed.
   */
  static PexParticleTemplate fromJson(PexParticleSystem system, JSONObject json, String directory)
  {
    PexParticleTemplate template = new PexParticleTemplate(system);
    // Doubled on read: a config speed of 50 becomes 100. The same factor applies to speedVariance,
    // both source position variances and both gravity components.
    template.speed = (json.getFloatValue("speed") * 2.0F);
    template.speedVariance = (json.getFloatValue("speedVariance") * 2.0F);
    template.particleLifespan = json.getFloatValue("particleLifespan");
    template.particleLifespanVariance = json.getFloatValue("particleLifespanVariance");
    template.sourcePositionVariancex = (json.getFloat("sourcePositionVariancex") * 2.0F);
    template.sourcePositionVariancey = (json.getFloat("sourcePositionVariancey") * 2.0F);
    template.rotationStart = json.getFloat("rotationStart");
    template.rotationStartVariance = json.getFloat("rotationStartVariance");
    template.rotationEnd = json.getFloat("rotationEnd");
    template.rotationEndVariance = json.getFloat("rotationEndVariance");
    template.angle = json.getFloatValue("angle");
    template.angleVariance = json.getFloatValue("angleVariance");
    template.maxParticles = json.getFloatValue("maxParticles");
    template.startParticleSize = json.getFloatValue("startParticleSize");
    template.startParticleSizeVariance = json.getFloatValue("startParticleSizeVariance");
    template.finishParticleSize = json.getFloatValue("finishParticleSize");
    template.finishParticleSizeVariance = json.getFloatValue("finishParticleSizeVariance");
    template.gravityx = (json.getFloatValue("gravityx") * 2.0F);
    template.gravityy = (json.getFloatValue("gravityy") * 2.0F);
    template.startColorAlpha = json.getFloatValue("startColorAlpha");
    template.startColorVarianceAlpha = json.getFloatValue("startColorVarianceAlpha");
    template.finishColorAlpha = json.getFloatValue("finishColorAlpha");
    template.finishColorVarianceAlpha = json.getFloatValue("finishColorVarianceAlpha");
    template.startColorRed = json.getFloatValue("startColorRed");
    template.startColorVarianceRed = json.getFloatValue("startColorVarianceRed");
    template.finishColorRed = json.getFloatValue("finishColorRed");
    template.finishColorVarianceRed = json.getFloatValue("finishColorVarianceRed");
    template.startColorGreen = json.getFloatValue("startColorGreen");
    template.startColorVarianceGreen = json.getFloatValue("startColorVarianceGreen");
    template.finishColorGreen = json.getFloatValue("finishColorGreen");
    template.finishColorVarianceGreen = json.getFloatValue("finishColorVarianceGreen");
    template.startColorBlue = json.getFloatValue("startColorBlue");
    template.startColorVarianceBlue = json.getFloatValue("startColorVarianceBlue");
    template.finishColorBlue = json.getFloatValue("finishColorBlue");
    template.finishColorVarianceBlue = json.getFloatValue("finishColorVarianceBlue");
    template.blendFuncSource = json.getIntValue("blendFuncSource");
    template.blendFuncDestination = json.getIntValue("blendFuncDestination");
    // Runs last and needs the system's Context for the cache dir; a null result leaves
    // mTexImagePath null without failing the template.
    template.mTexImagePath = extractImageData(system.getContext(), json, directory);
    return template;
  }

  // Unpacks the gzipped, Base64-encoded texture next to the config, or into the cache dir for assets.
  private static String extractImageData(Context context, JSONObject json, String directory)
  {
    String path;
    File base;
    if ((!TextUtils.isEmpty(directory)) && (!directory.startsWith("assets://"))) {
      path = String.format("%s%c%s.%s", new Object[] { directory, Character.valueOf(File.separatorChar), json.get("configName"), "tiff" });
      base = new File(directory);
    } else {
      path = String.format("%s%s%s.tiff", new Object[] { context.getCacheDir().getPath(), File.separator, json.get("configName") });
      base = context.getCacheDir();
    }
    // configName is spliced into the path as is, so a name such as "../x" would resolve outside
    // base; the canonical check then returns null before anything is written.
    if (!isInside(base, new File(path))) {
      return null;
    }
    // An existing file is reused as is, so a new texture under the same configName is not written.
    // Otherwise the textureImageData string is Base64-decoded with flag 0 (DEFAULT) and passed to
    // GZipUtil.gunzip, and a false result yields null.
    if ((!new File(path).exists()) && (!GZipUtil.gunzip(Base64.decode(json.get("textureImageData").toString(), 0), path))) {
      return null;
    }
    return path;
  }

  /**
   * Compares canonical paths, which resolve ".." and symbolic links. A separator is appended to
   * the base so "/data/cache2/a" does not count as inside "/data/cache", and an IOException while
   * resolving counts as outside.
   */
  private static boolean isInside(File base, File file)
  {
    try
    {
      String basePath = base.getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return file.getCanonicalPath().startsWith(prefix);
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
