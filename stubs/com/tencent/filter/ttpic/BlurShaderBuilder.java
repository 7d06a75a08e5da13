// Stand-in for the closed image/GL SDK: called members only; it draws nothing.
package com.tencent.filter.ttpic;

/** Builds the fragment shader of one pass of a separable Gaussian blur. */
public class BlurShaderBuilder {
    public static String buildFragmentShader(int radius, float sigma, boolean horizontal) {
        StringBuilder sb = new StringBuilder("precision mediump float;\nvarying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\nuniform vec2 texelSize;\nvoid main() {\n  vec4 sum = vec4(0.0);\n");
        float s = sigma > 0 ? sigma : Math.max(1f, radius / 2f);
        double total = 0;
        double[] w = new double[radius + 1];
        for (int i = 0; i <= radius; i++) {
            w[i] = Math.exp(-(i * i) / (2.0 * s * s));
            total += i == 0 ? w[i] : 2 * w[i];
        }
        String axis = horizontal ? "vec2(texelSize.x, 0.0)" : "vec2(0.0, texelSize.y)";
        for (int i = -radius; i <= radius; i++) {
            sb.append("  sum += texture2D(inputImageTexture, textureCoordinate + ").append(axis).append(" * ")
                    .append((float) i).append(") * ").append((float) (w[Math.abs(i)] / total)).append(";\n");
        }
        return sb.append("  gl_FragColor = sum;\n}\n").toString();
    }
}
