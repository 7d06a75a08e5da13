/*
 * Checked exception that carries another exception as its cause.
 */
package com.soldelix.tonot.sdk.framework;

public class ModuleException extends Exception {

    public ModuleException(Exception e) {
        super(e);
    }
}
