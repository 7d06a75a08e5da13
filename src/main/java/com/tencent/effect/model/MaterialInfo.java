/*
 * Directory path and id that the loader joins to locate a material's config.
 */
package com.tencent.effect.model;

public class MaterialInfo {
    public String path;
    public String id;

    public MaterialInfo() {
    }

    public MaterialInfo(String p, String i) {
        path = p;
        id = i;
    }
}
