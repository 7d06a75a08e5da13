package com.soldelix.tonot.common.f;

/**
 * Mutable holders, for counting inside callbacks.
 */
public class Ref {
    public static class IntRef {
        public int value;

        public IntRef(int value) {
            this.value = value;
        }
    }
}
