package com.squareup.timessquare;

// Logging hooks; both are no-ops.
final class c_2 {

  public static void a(String message) {
  }

  /**
   * Arguments are never formatted, but callers still build the varargs array and box the ints.
   */
  public static void a(String fmt, Object... args) {
  }
}
