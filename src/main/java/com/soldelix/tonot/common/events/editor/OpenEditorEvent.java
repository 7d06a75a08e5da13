package com.soldelix.tonot.common.events.editor;

import android.content.Context;

/**
 * Asks the editor plug-in to open the local album from the given Activity.
 */
public class OpenEditorEvent {
    public Context context;
}
