/*
 * Value type for a width and height pair whose equals and hashCode compare both fields, so equal
 * sizes match as keys in hash maps and sets.
 */
package com.soldelix.tonot.common.util2;

public class Sizes {

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Size) {
                Size s = (Size) o;
                return width == s.width && height == s.height;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hash codes agree with equals: 2x3 gives 2 * 32713 + 3 = 65429. The fields are public
            // and mutable, so changing one after a Size is used as a hash key changes its hash.
            return width * 32713 + height;
        }
    }
}
