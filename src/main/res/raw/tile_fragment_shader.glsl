precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float x_min;
uniform float x_max;
uniform float y_min;
uniform float y_max;
void main() {
    vec2 size = vec2(x_max - x_min, y_max - y_min);
    vec2 uv = vec2(x_min, y_min) + mod(textureCoordinate, size);
    gl_FragColor = texture2D(inputImageTexture, uv);
}
