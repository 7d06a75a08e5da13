package com.tencent.oscar.model;

import java.io.Serializable;

/** The signed-in user of the video service. */
public class User implements Serializable {
    public String id;
    public String nick;
    public String avatar;
    public int rich_flag;

    public User() {
    }

    public User(String id, String nick) {
        this.id = id;
        this.nick = nick;
    }
}
