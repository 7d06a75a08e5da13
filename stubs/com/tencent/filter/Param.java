// Stand-in for the closed image/GL SDK (com.tencent.filter): called members only; it draws nothing.
package com.tencent.filter;

import android.graphics.Bitmap;

/** A named shader parameter. */
public class Param {
    public final String name;

    public Param(String name) {
        this.name = name;
    }

    public void initialParams(int program) {
    }

    public void clear() {
    }

    public static class FloatParam extends Param {
        public float value;
        public FloatParam(String name, float value) { super(name); this.value = value; }
    }

    public static class FloatsParam extends Param {
        public float[] value;
        public FloatsParam(String name, float[] value) { super(name); this.value = value; }
    }

    public static class IntParam extends Param {
        public int value;
        public IntParam(String name, int value) { super(name); this.value = value; }
    }

    public static class TextureParam extends Param {
        public int texture;
        public int unit;
        public TextureParam(String name, int texture, int unit) { super(name); this.texture = texture; this.unit = unit; }
    }

    public static class TextureResParam extends Param {
        public String res;
        public int unit;
        public TextureResParam(String name, String res, int unit) { super(name); this.res = res; this.unit = unit; }
    }

    public static class TextureBitmapParam extends Param {
        public Bitmap bitmap;
        public int unit;
        public boolean recycle;
        public TextureBitmapParam(String name, Bitmap bitmap, int unit, boolean recycle) { super(name); this.bitmap = bitmap; this.unit = unit; this.recycle = recycle; }
    }

    public static class Float2fParam extends Param {
        public float x;
        public float y;
        public Float2fParam(String name, float x, float y) { super(name); this.x = x; this.y = y; }
    }
}
