package com.tencent.ptu.xffects.effects.layer;

/**
 * Plays the span back and forth, each way lasting interval ms.
 */
public class ReverseEffect extends PassThroughEffect {
    private int interval;

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    protected BaseEffect cloneEffect() {
        ReverseEffect effect = new ReverseEffect();

        effect.interval = this.interval;
        return effect;
    }
}
