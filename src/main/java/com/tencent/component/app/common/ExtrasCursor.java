package com.tencent.component.app.common;

import android.database.MatrixCursor;
import android.os.Bundle;

/** A row-less cursor whose only content is its extras bundle (a provider hands binders out this way). */
public class ExtrasCursor extends MatrixCursor {
    private final Bundle mExtras = new Bundle();

    public ExtrasCursor() {
        super(new String[0]);
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }
}
