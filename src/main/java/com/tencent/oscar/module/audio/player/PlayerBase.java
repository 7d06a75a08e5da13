package com.tencent.oscar.module.audio.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PlayerBase extends AbstractKaraPlayer {

    /**
     * Cleared by the play thread when it exits.
     */
    protected StallListener stallListener;

    protected DelayListener delayListener;

    // other listeners, cleared when the play thread exits.
    protected List<Object> listeners = new CopyOnWriteArrayList<Object>();
}
