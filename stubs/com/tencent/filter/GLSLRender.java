// Stand-in for the closed image/GL SDK (com.tencent.filter): called members only; it draws nothing.
package com.tencent.filter;

public class GLSLRender {
    public static final int FILTER_SHADER_NONE = 0;
    public static final String FILTER_FRAGMENT_SHADER_NONE = "";
    public static final String FILTER_VERTEX_SHADER = "";
}
