package com.tencent.ptu.xffects.effects.filters;

import android.text.TextUtils;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.common.gl.VertexAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends this abstract class to make the BaseFilter supports custom attributes
 */
public abstract class AttributeFilter extends BaseFilter {

    /**
     * Clip-space full-screen quad, ordered bottom-left, top-left, top-right, bottom-right so a
     * triangle fan covers it.
     */
    public static final float[] POSITIONS = {
            -1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f,
    };

    /**
     * Paired with POSITIONS by index, with v flipped: clip-space bottom (-1) samples v = 1.
     */
    public static final float[] TEX_COORDS = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    //用于存放顶点属性变量
    private Map<String, VertexAttribute> vertexAttributes = new HashMap<>();

    public AttributeFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * if key is not empty, then create or update its entry in vertexAttributes
     *
     * @param key      the shader attribute name string
     * @param vertices the 2d vertex data is a one-dimensional array
     */
    public void setAttribute(String key, float[] vertices) {
        // Null or empty keys are ignored. An existing entry keeps its object, and only its
        // vertices are replaced.
        if (!TextUtils.isEmpty(key)) {
            //从vertexAttributes查找key值的类的实例
            VertexAttribute vertextAttribute = vertexAttributes.get(key);
            if (null == vertextAttribute) {
                //首次实例属性类位，置于属性类映射表
                vertextAttribute = new VertexAttribute(key, vertices);
                vertexAttributes.put(key, vertextAttribute);
            }
            vertextAttribute.setVertices(vertices);
        }
    }

    /**
     * make sure set the param before call super.ApplyGLSLFilter()
     */
    @Override
    public void ApplyGLSLFilter() {
        // applyQuad resets position and inputTextureCoordinate to the full-screen quad on every
        // apply, replacing earlier values. Handles are looked up only after super.ApplyGLSLFilter,
        // because they need its program ids.
        applyQuad();
        super.ApplyGLSLFilter();

        //getting attribute handles and binding buffer
        for (VertexAttribute vertextAttribute : vertexAttributes.values()) {
            vertextAttribute.initialParams(getmProgramIds());
        }
    }

    /**
     * set the default full-screen quad positions and texture coordinates
     */
    public void applyQuad() {
        setPositions(POSITIONS);
        setTexCords(TEX_COORDS);
    }

    /**
     * pass the vertex attributes to the program after the base draw setup
     */
    @Override
    public void OnDrawFrameGLSL() {
        super.OnDrawFrameGLSL();

        //enable vertex attrib array and bind buffer
        for (VertexAttribute vertextAttribute : vertexAttributes.values()) {
            vertextAttribute.setParams(getmProgramIds());
        }
    }

    /**
     * set attribute named as position
     */
    @Override
    public boolean setPositions(float[] position) {
        // Routes base-class position data into the attribute map and always reports success.
        setAttribute("position", position);
        return true;
    }

    /**
     * set attribute named as inputTextureCoordinate
     */
    @Override
    public boolean setTexCords(float[] texCords) {
        setAttribute("inputTextureCoordinate", texCords);
        return true;
    }

}
