/*
 * Throws AssertionError, with or without a message, when a condition is false; being a plain if,
 * the check runs even when the Java assert keyword is disabled.
 */
package com.tencent.component.utils;

/**
 * Fails fast on a broken expectation.
 */
public class Assertions
{
  public static void assertTrue(boolean condition)
  {
    if (!condition)
      throw new AssertionError();
  }

  public static void assertTrue(boolean condition, String message)
  {
    if (!condition)
      throw new AssertionError(message);
  }
}
