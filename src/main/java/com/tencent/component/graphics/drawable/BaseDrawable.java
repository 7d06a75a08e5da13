package com.tencent.component.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Drawable whose constant state is set by the subclass, so copies can share it. */
public abstract class BaseDrawable extends Drawable {
    private BaseConstantState mState;

    protected final void setConstantState(BaseConstantState state) {
        mState = state;
    }

    @Override
    public ConstantState getConstantState() {
        return mState;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | (mState != null ? mState.mChangingConfigurations : 0);
    }

    public abstract static class BaseConstantState extends ConstantState {
        protected final Resources mResources;
        protected int mChangingConfigurations;

        /** Takes the changing configurations of the old state, if any, and of the owner. */
        protected BaseConstantState(BaseConstantState oldState, BaseDrawable owner, Resources res) {
            mResources = res;
            if (oldState != null) {
                mChangingConfigurations = oldState.mChangingConfigurations;
            }
        }

        @Override
        public int getChangingConfigurations() {
            return mChangingConfigurations;
        }
    }
}
