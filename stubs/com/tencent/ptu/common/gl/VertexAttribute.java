// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.common.gl;

/** A named vertex array handed to a shader program. */
public class VertexAttribute {
    public final String name;
    private float[] vertices;
    private int location = -1;

    public VertexAttribute(String name, float[] vertices) {
        this.name = name;
        this.vertices = vertices;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    public float[] getVertices() {
        return vertices;
    }

    public void initialParams(int program) {
        location = program > 0 ? 0 : -1;
    }

    public void setParams(int program) {
    }
}
