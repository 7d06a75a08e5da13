/*
 * Declares a memberless marker annotation, retained at runtime so code can detect it through
 * reflection.
 */
package com.tencent.component.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SafeWebInterface {
}
