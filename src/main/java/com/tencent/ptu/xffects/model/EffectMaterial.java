package com.tencent.ptu.xffects.model;

/** The template folder an effect reads its files from, and its id. */
public class EffectMaterial {
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
