package com.soldelix.tonot.common.events.editor;

/**
 * Asks whether the video editor is there; the editor plug-in sets enabled while it is posted.
 */
public class EditorStateEvent {
    public boolean enabled;
}
