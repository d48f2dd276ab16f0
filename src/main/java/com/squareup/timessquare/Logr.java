package com.squareup.timessquare;

// Logging hooks; both are no-ops.
final class Logr {

  public static void d(String message) {
  }

  /**
   * Arguments are never formatted, but callers still build the varargs array and box the ints.
   */
  public static void d(String fmt, Object... args) {
  }
}
