/*
 * Holds the intent extra key that both login screens read to decide whether to show their progress
 * views.
 */
package com.soldelix.tonot.share.bean;

public interface ShareConstants {
  String SHOW_CONTENT = "show_content";
}
