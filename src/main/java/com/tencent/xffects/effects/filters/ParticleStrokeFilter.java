/*
 * Draws stroke particles over a video frame with OpenGL ES, using a particle system that is fed
 * emit points and advanced once per frame. registerParticle loads template groups and turns their
 * TIFF textures into one bitmap per group, tiling several into an atlas. emitParticle normalizes a
 * touch point, passes it to the particle system and, in asynchronous mode, starts a worker thread.
 * drawParticles gets vertex, color, texture-coordinate and layer arrays from advanceBuffers,
 * either computed on the calling thread or swapped from a pair of buffers filled by the worker. It
 * then draws each layer with its group's texture, which is uploaded on first use. release frees
 * the bitmaps, textures, players and worker thread.
 */
package com.tencent.xffects.effects.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.Param;
import com.tencent.oscarcamera.strokeparticlesystem.PexParticleSystem;
import com.tencent.oscarcamera.strokeparticlesystem.PexParticleTemplate;
import com.tencent.oscarcamera.strokeparticlesystem.PexParticleTemplateGroup;
import com.tencent.ttpic.filter.VideoFilterBase;
import com.tencent.ttpic.gles.AttributeParam;
import com.tencent.ttpic.model.FaceActionCounter;
import com.tencent.ttpic.model.HandActionCounter;
import com.tencent.ttpic.model.Point3D;
import com.tencent.ttpic.util.AudioUtils;
import com.tencent.ttpic.util.VideoFilterUtil;
import com.tencent.ttpic.util.VideoGlobalContext;
import com.soldelix.tonotweishi.R;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.utils.CollectionUtils;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

public class ParticleStrokeFilter extends VideoFilterBase {

	/**
	 * Fragment shader source, read once when the class is loaded; the vertex shader is inlined in
	 * the constructor.
	 */
	private static final String particleShader = CollectionUtils.readRawResource(R.raw.particle_stroke_shader);
	private final String tag = ParticleStrokeFilter.class.getSimpleName();
	private float canvasWidth, canvasHeight;

	private float minValue = 100.0F;
	private float maxValue = 2000.0F;
	/**
	 * Set in initParams to the halfway point between the bounds: 100 + 0.5 × 1900 = 1050.
	 */
	private float midValue;
	/**
	 * Both stay null until the first asynchronous emitParticle calls startCalcThread; until then
	 * advanceBuffers returns null in asynchronous mode.
	 */
	private HandlerThread calcThread;
	private ParticleHandler workerHandler;
	/**
	 * Per-group state keyed by template group id: the bitmap waiting to be uploaded, the GL
	 * texture id after upload, and the uploaded size.
	 */
	private SparseArray<Bitmap> strokeBitmaps = new SparseArray<>();
	private SparseArray<Integer> strokeTextures = new SparseArray<>();
	private SparseArray<TextureSize> textureSizes = new SparseArray<>();
	private Map<String, AudioUtils.Player> audioPlayers = new HashMap<>();
	/**
	 * Two buffers for the asynchronous path; bufferIndex names the one the worker may fill, and
	 * all three fields are read and swapped under synchronized(buffers).
	 */
	private ParticleBuffer[] buffers = new ParticleBuffer[2];
	private ParticleBuffer lastReadyBuffer;
	private int bufferIndex = 0;
	private SparseArray<PexParticleTemplateGroup> particleGroups = new SparseArray<>();
	private PexParticleSystem particleSystem;
	/**
	 * When true, advanceBuffers computes particles on the calling thread into buffers[0] and no
	 * worker thread is used.
	 */
	private boolean synchronous;

	private BaseFilter baseFilter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
	private Frame outputFrame = new Frame();

	public ParticleStrokeFilter() {
		// The vertex shader passes particleCenter straight through as gl_Position, so centers must
		// already be clip-space positions; with two components per vertex, GL fills z with 0 and w
		// with 1.
		super("precision highp float;\n"
						+ "attribute vec2 inputTextureCoordinate;\n"
						+ "varying vec2 textureCoordinate;\n\n"
						+ "\nattribute vec4 particleCenter;\n"
						+ "attribute vec4 particleColor;\n"
						+ "varying vec4 vColor;\n\n"
						+ "void main(){\n"
						+ "    gl_Position = particleCenter;\n"
						+ "    vColor = particleColor;\n"
						+ "    textureCoordinate = inputTextureCoordinate;\n" + "}\n"
				, particleShader);
		// Triangle mode matches drawParticles, which draws six vertices (two triangles) per
		// particle.
		setDrawMode(VideoFilterUtil.DRAW_MODE.TRIANGLES);
		buffers[0] = new ParticleBuffer();
		buffers[1] = new ParticleBuffer();
		particleSystem = new PexParticleSystem(VideoGlobalContext.getContext());
	}

	/**
	 * Pixel size of an uploaded group texture; bindGroupTexture reports success only when both
	 * sides are non-zero.
	 */
	class TextureSize {
		public int width;
		public int height;

		TextureSize(int newWidth, int newHeight) {
			this.width = newWidth;
			this.height = newHeight;
		}

		public boolean isValid() {
			return (this.width != 0) && (this.height != 0);
		}
	}

	/**
	 * CPU copy of one particle-system step. Each array is allocated on first fill at its source
	 * buffer's capacity and then reused. ready is volatile because the worker writes it and the GL
	 * thread reads it.
	 */
	class ParticleBuffer {
		public float[] vertices;
		public float[] colors;
		public float[] texCoords;
		public int[] layers;
		public int count;
		public volatile boolean ready = false;
	}

	class ParticleHandler extends Handler {
		public ParticleHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what selects which of the two buffers to fill and arg1 carries the timestamp.
			// A buffer that is no longer the one being filled has been handed out and is skipped.
			int index = msg.what;
			long pts = (long) msg.arg1;
			ParticleBuffer pb = buffers[index];
			synchronized (buffers) {
				if (index != bufferIndex) {
					return;
				}
				pb.ready = false;
			}
			// Advancing and copying happen outside the lock so the GL thread is not blocked. ready
			// stays false until the copy ends, so advanceBuffers never hands out a half-filled
			// buffer.
			pb.count = particleSystem.advance(pts);
			FloatBuffer vb = particleSystem.getLastVertexBuffer();
			if (vb != null) {
				if (pb.vertices == null) {
					pb.vertices = new float[vb.capacity()];
				}
				FloatBuffer cb = particleSystem.getLastColorBuffer();
				if (cb != null) {
					if (pb.colors == null) {
						pb.colors = new float[cb.capacity()];
					}
					FloatBuffer tcb = particleSystem.getLastTexCoordBuffer();
					if (tcb != null) {
						if (pb.texCoords == null) {
							pb.texCoords = new float[tcb.capacity()];
						}
						IntBuffer lb = particleSystem.getLastLayerInfoBuffer();
						if (lb != null) {
							if (pb.layers == null) {
								pb.layers = new int[lb.capacity()];
							}
							// With no particles the buffer is marked ready without copying; the
							// stale arrays are harmless because drawParticles stops on a count of
							// zero.
							if (pb.count == 0) {
								pb.ready = true;
								return;
							}
							// Copies from each source buffer's current position into arrays sized
							// at first use.
							vb.get(pb.vertices, 0, vb.remaining());
							cb.get(pb.colors, 0, cb.remaining());
							tcb.get(pb.texCoords, 0, tcb.remaining());
							lb.get(pb.layers, 0, lb.remaining());
							pb.ready = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Loads one material's particle templates and prepares its texture bitmap. A material id that
	 * already has a group, or a load that returns null, leaves everything unchanged.
	 */
	public void registerParticle(int materialId, ArrayList<String> particlePaths) {
		if (particleGroups.get(materialId) != null) {
			XffectsLog.d(tag, String.format("registerStrokeParticle: %s already registered", new Object[]{particlePaths}));
			return;
		}
		PexParticleTemplateGroup particleTemplateGroup = particleSystem.loadParticle(materialId, particlePaths);
		if (particleTemplateGroup == null) {
			XffectsLog.e(tag, "registerStrokeParticle: illegal template");
			return;
		}
		particleGroups.put(particleTemplateGroup.id, particleTemplateGroup);
		// textures of a multi-template group are packed into an atlas four per row
		int rows = (particleTemplateGroup.particleTemplates.size() + 4 - 1) / 4;
		int i = 0;
		Canvas canvas = null;
		Paint paint = null;
		Rect srcRect = new Rect();
		Rect dstRect = new Rect();
		Bitmap bitmap = null;
		Bitmap tiff = null;
		for (i = 0; i < particleTemplateGroup.particleTemplates.size(); i++) {
			PexParticleTemplate t = particleTemplateGroup.particleTemplates.get(i);
			// Only paths ending in ".tiff" are decoded; other templates are skipped and leave
			// their atlas cell empty.
			if (!TextUtils.isEmpty(t.mTexImagePath) && t.mTexImagePath.endsWith(".tiff")) {
				tiff = TiffBitmapFactory.decodePath(t.mTexImagePath);
			} else {
				continue;
			}

			if (isValidBitmap(tiff)) {
				if (particleTemplateGroup.particleTemplates.size() > 1) {
					if (bitmap == null) {
						// The atlas is sized from the first valid tile: four tiles wide and rows
						// tall. Cell offsets use each tile's own size, so cells line up when all
						// tiles match the first.
						bitmap = Bitmap.createBitmap(tiff.getWidth() * 4, tiff.getHeight() * rows, Bitmap.Config.ARGB_8888);
						canvas = new Canvas(bitmap);
						paint = new Paint(1);
					}

					if (isValidBitmap(bitmap)) {
						// Example: with 6 templates, rows = (6 + 3) / 4 = 2, and template 5 lands
						// in row 1, column 1.
						int rowIndex = i / 4;
						int columnIndex = i % 4;
						srcRect.set(0, 0, tiff.getWidth(), tiff.getHeight());
						dstRect.set(tiff.getWidth() * columnIndex, tiff.getHeight() * rowIndex, tiff.getWidth() * columnIndex + tiff.getWidth(), tiff.getHeight() * rowIndex + tiff.getHeight());
						canvas.drawBitmap(tiff, srcRect, dstRect, paint);
					}

					// Each tile is recycled once drawn into the atlas; with a single template the
					// decoded bitmap itself becomes the group texture.
					tiff.recycle();
				} else {
					bitmap = tiff;
				}
			}
		}

		// If no template gave a valid bitmap, nothing is stored and bindGroupTexture later returns
		// false, so this group's particles are not drawn.
		if (isValidBitmap(bitmap))
			strokeBitmaps.put(particleTemplateGroup.id, bitmap);
	}

	@Override
	public void initParams() {
		midValue = minValue + 0.5F * (maxValue - minValue);
		// Canvas sizes start at 1 and are replaced with the real size on every drawParticles call.
		addParam(new Param.IntParam("blendMode", 0));
		addParam(new Param.FloatParam("canvasWidth", 1.0F));
		addParam(new Param.FloatParam("canvasHeight", 1.0F));
		addParam(new Param.IntParam("isFrontCamera", 0));

		baseFilter.ApplyGLSLFilter();
	}

	@Override
	public void updateVideoSize(int width, int height, double fov) {
		super.updateVideoSize(width, height, fov);
		canvasWidth = width;
		canvasHeight = height;
		particleSystem.setCanvasSize(width, height, (float) fov);
	}

	/**
	 * Returns the buffer to draw, or null when no group is registered, when the particle system
	 * has no output, or in asynchronous mode before the worker exists.
	 */
	private ParticleBuffer advanceBuffers(long pts) {
		if (particleGroups.size() == 0) {
			return null;
		}
		if (synchronous) {
			ParticleBuffer pb = buffers[0];
			int advance = particleSystem.advance(pts);
			// A step with no particles marks the buffer ready but returns null, so nothing is
			// drawn this frame.
			if (advance == 0) {
				pb.ready = true;
				return null;
			}
			pb.count = advance;
			FloatBuffer vb = particleSystem.getLastVertexBuffer();
			if (vb == null) {
				return null;
			}
			if (pb.vertices == null) {
				pb.vertices = new float[vb.capacity()];
			}
			vb.get(pb.vertices, 0, vb.remaining());
			FloatBuffer cb = particleSystem.getLastColorBuffer();
			if (cb == null) {
				return null;
			}
			if (pb.colors == null) {
				pb.colors = new float[cb.capacity()];
			}
			cb.get(pb.colors, 0, cb.remaining());
			FloatBuffer tcb = particleSystem.getLastTexCoordBuffer();
			if (tcb == null) {
				return null;
			}
			if (pb.texCoords == null) {
				pb.texCoords = new float[tcb.capacity()];
			}
			tcb.get(pb.texCoords, 0, tcb.remaining());
			IntBuffer lb = particleSystem.getLastLayerInfoBuffer();
			if (lb == null) {
				return null;
			}
			if (pb.layers == null) {
				pb.layers = new int[lb.capacity()];
			}
			lb.get(pb.layers, 0, lb.remaining());
			pb.ready = true;
			return pb;
		}
		if (calcThread == null) {
			return null;
		}
		// double buffering: hand out the ready buffer and let the worker fill the other one
		ParticleBuffer ret = null;
		synchronized (buffers) {
			ret = buffers[bufferIndex];
			if (ret == null)
				return null;
			// While the worker is still filling, the previous buffer is returned again so the last
			// particles repeat; before the first swap this is null.
			if (!(ret.ready)) {
				return lastReadyBuffer;
			}
			lastReadyBuffer = ret;
			// Example: buffers[0] is ready, so it is returned, bufferIndex becomes 1 and the
			// worker is asked to fill buffers[1], which the next frame takes once ready.
			bufferIndex = ((bufferIndex + 1) % 2);
			buffers[bufferIndex].ready = false;
			Message msg = workerHandler.obtainMessage();
			msg.what = bufferIndex;
			msg.arg1 = (int) pts;
			workerHandler.sendMessage(msg);
		}
		return ret;
	}

	/**
	 * Enables blending with the given factors, or disables it; the factors are ignored when
	 * disabling.
	 */
	private void setBlendEnabled(boolean enabled, int source, int dst) {
		if (enabled) {
			GLES20.glEnable(3042);
			GLES20.glBlendFunc(source, dst);
		} else {
			GLES20.glDisable(3042);
		}
	}

	/**
	 * Advances the particles to pts and draws them onto the current target using the frame's
	 * texture as input. It returns without drawing when there is no buffer or no particle.
	 */
	public void drawParticles(final Frame frame, final long pts) {
		ParticleBuffer pb = advanceBuffers(pts);
		if (pb == null) {
			return;
		}
		if (pb.count <= 0)
			return;
		int tex = frame.getTextureId();
		addParam(new Param.FloatParam("canvasWidth", canvasWidth));
		addParam(new Param.FloatParam("canvasHeight", canvasHeight));
		OnDrawFrameGLSL();
		// Binds the input frame to the first texture unit with fixed sampling parameters and
		// points the shader's sampler at it.
		GLES20.glActiveTexture(33984);
		GLES20.glBindTexture(3553, tex);
		GLES20.glTexParameterf(3553, 10241, 9728.0F);
		GLES20.glTexParameterf(3553, 10240, 9729.0F);
		GLES20.glTexParameterf(3553, 10242, 33071.0F);
		GLES20.glTexParameterf(3553, 10243, 33071.0F);
		GLES20.glUniform1i(mSTextureHandle, 0);

		setParticleCenters(pb.vertices);
		setParticleColors(pb.colors);
		setTexCords(pb.texCoords);
		OnDrawFrameGLSL();

		PexParticleTemplateGroup templateGroup = null;
		int startIndex = 0;
		// layer info holds pairs of (particle count, group id)
		for (int i = 0; i < pb.count; i++) {
			int vertexCount = pb.layers[i * 2];
			int materialId = pb.layers[i * 2 + 1];
			templateGroup = particleGroups.get(materialId);

			if ((templateGroup == null) || (vertexCount == 0)) {
				continue;
			}
			// The blend factors come from the group's first template and apply to the whole group.
			setBlendEnabled(true, templateGroup.particleTemplates.get(0).blendFuncSource, templateGroup.particleTemplates.get(0).blendFuncDestination);
			if (bindGroupTexture(templateGroup)) {
				OnDrawFrameGLSL();
				GLES20.glDrawArrays(4, startIndex, vertexCount * 6);
			}
			startIndex += vertexCount * 6;
		}
		// Blending is switched off after the last layer so it does not stay on for later draws.
		setBlendEnabled(false, 0, 0);
		GLES20.glFlush();
	}

	/**
	 * Each particle center takes two floats per vertex; each color takes four.
	 */
	public boolean setParticleCenters(float[] centers) {
		addAttribParam(new AttributeParam("particleCenter", centers, 2));
		return true;
	}

	public boolean setParticleColors(float[] colors) {
		addAttribParam(new AttributeParam("particleColor", colors, 4));
		return true;
	}

	/**
	 * Uploads the group's bitmap as a GL texture on first use and recycles the bitmap, so later
	 * calls reuse the texture id. On OutOfMemoryError the texture and its entries are removed and
	 * false is returned. Otherwise the texture is set as inputImageTexture2 and the result depends
	 * on the recorded size.
	 */
	private boolean bindGroupTexture(PexParticleTemplateGroup templateGroup) {
		if (templateGroup != null) {
			if (strokeTextures.get(templateGroup.id) == null) {
				Bitmap bitmap = strokeBitmaps.get(templateGroup.id);
				if (!isValidBitmap(bitmap)) {
					return false;
				}

				textureSizes.put(templateGroup.id, new TextureSize(bitmap.getWidth(), bitmap.getHeight()));
				int[] textures = new int[1];
				GLES20.glGenTextures(1, textures, 0);
				strokeTextures.put(templateGroup.id, textures[0]);
				GLES20.glBindTexture(3553, textures[0]);
				GLES20.glTexParameteri(3553, 10240, 9729);
				GLES20.glTexParameteri(3553, 10241, 9729);
				GLES20.glTexParameteri(3553, 10242, 33071);
				GLES20.glTexParameteri(3553, 10243, 33071);
				try {
					GLUtils.texImage2D(3553, 0, bitmap, 0);
					bitmap.recycle();
				} catch (OutOfMemoryError e) {
					GLES20.glDeleteTextures(1, textures, 0);
					strokeTextures.remove(templateGroup.id);
					textureSizes.remove(templateGroup.id);
					return false;
				}
			}

			Param.TextureParam param = new Param.TextureParam("inputImageTexture2", strokeTextures.get(templateGroup.id), 33986);

			param.initialParams(getProgramIds());
			addParam(param);
			return (textureSizes.get(templateGroup.id) != null) && (textureSizes.get(templateGroup.id).isValid());
		}

		return false;
	}

	/**
	 * A bitmap counts only if it exists, is not recycled and has non-zero width and height.
	 */
	private boolean isValidBitmap(Bitmap bitmap) {
		return (bitmap != null) && (!(bitmap.isRecycled())) && (bitmap.getWidth() != 0) && (bitmap.getHeight() != 0);
	}

	/**
	 * Emit coordinates are divided by the canvas size: x = 540 on a 1080-wide canvas becomes 0.5.
	 */
	public void emitParticle(int materialId, long emitTimeStamp, float x, float y) {

		if (particleGroups.size() == 0) {
			XffectsLog.d(tag, "zero templates!!!");
			return;
		}

		// normalize
		Point3D emitPoint = new Point3D();
		emitPoint.x = x / canvasWidth;
		emitPoint.y = y / canvasHeight;
		emitPoint.z = 0;
		particleSystem.setEmitPoint(emitTimeStamp, materialId, emitPoint.x, emitPoint.y, emitPoint.z);

		// In asynchronous mode the first emit starts the worker, and each emit queues a fill of
		// the current buffer, so particles are computed before the next draw asks for them.
		if (!synchronous) {
			startCalcThread();
			Message msg = workerHandler.obtainMessage();
			msg.what = bufferIndex;
			msg.arg1 = (int) emitTimeStamp;
			workerHandler.sendMessage(msg);
		}
	}

	@Override
	public void initAttribParams() {
		// Placeholder texture coordinates, centers and a color make every attribute exist before
		// the first draw supplies real arrays.
		float[] values = {0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F,
				1.0F, 1.0F};
		setTexCords(values);
		setCoordNum(4);
		addAttribParam(new AttributeParam("particleCenter",
				new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
						0.0F, 0.0F, 0.0F, 0.0F}, 2));
		addAttribParam(new AttributeParam("particleColor",
				new float[]{0.0F, 0.0F, 0.0F, 0.0F}, 4));
		initParams();
	}

	/**
	 * No face or hand data is used; particles are driven only by emitParticle and drawParticles.
	 */
	@Override
	public void updatePreview(List<PointF> facePointsArray, float[] phoneParam,
							  Map<Integer, FaceActionCounter> faceActionCounters,
							  List<PointF> handPointsArray, Map<Integer, HandActionCounter> handActionCounters,
							  Set<Integer> actionPositive, float frameInterval, long pts) {

	}

	public void renderFrame(Frame inputFrame, long pts) {
		drawParticles(inputFrame, pts);
	}

	/**
	 * Frees GL resources, so it needs the GL context current. Bitmaps already recycled after
	 * upload fail isValidBitmap and are skipped.
	 */
	public void release() {
		super.clearGLSLSelf();

		for (int i = 0; i < strokeBitmaps.size(); i++) {
			Bitmap bitmap = strokeBitmaps.get(strokeBitmaps.keyAt(i));
			if (isValidBitmap(bitmap))
				bitmap.recycle();
		}
		strokeBitmaps.clear();
		int[] textureIds = new int[strokeTextures.size()];
		// Collects every uploaded texture id so all can be deleted in a single call.
		for (int i = 0; i < strokeTextures.size(); i++) {
			textureIds[i] = strokeTextures.get(strokeTextures.keyAt(i));
		}
		GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
		strokeTextures.clear();

		baseFilter.ClearGLSL();
		outputFrame.clear();

		releasePlayers();
		System.gc();
		if (calcThread != null) {
			// Quitting the looper drops any queued fill requests; the null field lets a later
			// asynchronous emit start a new thread.
			calcThread.quit();
			calcThread = null;
		}
	}

	public void releasePlayers() {
		// Destroys each stored player and empties the map.
		for (AudioUtils.Player player : audioPlayers.values()) {
			AudioUtils.destroyPlayer(player);
		}
		audioPlayers.clear();
	}

	public void pauseEmitter() {
		XffectsLog.d(tag, "pauseEmitter");
		particleSystem.pause();
	}

	/**
	 * Writes the particle system's state to path, logs whether it succeeded, and returns that
	 * result.
	 */
	public boolean saveParticle(String path) {
		boolean ret = particleSystem.saveParticle(path);
		XffectsLog.d(tag, String.format("saveStroke %s: %s", ret ? "success" : "failed", path));
		return ret;
	}

	/**
	 * Creates the worker only once. It waits until the thread's looper exists before binding the
	 * handler to it.
	 */
	private void startCalcThread() {
		if (calcThread == null) {
			calcThread = new HandlerThread("ParticleCalculationThread", -16);
			calcThread.start();

			while (calcThread.getLooper() == null)
				;
			workerHandler = new ParticleHandler(calcThread.getLooper());
		}
	}

	/**
	 * Read on every advanceBuffers and emitParticle call, so it applies from the next emit or
	 * frame on.
	 */
	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	public void revertEmitter() {
		particleSystem.revert();
	}
}
