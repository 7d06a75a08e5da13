package com.soldelix.tonot.common.events;

/**
 * The glasses ask the user to confirm the binding on the glasses.
 */
public class NeedUserConfirmEvent {
}
