/*
 * A width/height pair whose equality and hash depend only on the two integers, so it can serve as
 * a map key.
 */
package com.soldelix.tonot.common.util;

public class Geometry {

    public static class Size {
        public int width, height;

        public Size(int w, int h) {
            width = w;
            height = h;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Size) {
                Size size = (Size) obj;
                return (width == size.width) && (height == size.height);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // E.g. Size(2, 3) hashes to 2 * 32713 + 3 = 65429.
            return width * 32713 + height;
        }
    }
}
