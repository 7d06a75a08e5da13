// Stand-in for the closed image/GL SDK (com.tencent.ttpic): called members only; it draws nothing.
package com.tencent.ttpic.gles;

/** A vertex attribute array: its name, values and values per vertex. */
public class AttributeParam {
    public final String name;
    public float[] vertices;
    public final int perVertexFloat;

    public AttributeParam(String name, float[] vertices, int perVertexFloat) {
        this.name = name;
        this.vertices = vertices;
        this.perVertexFloat = perVertexFloat;
    }
}
