package com.squareup.timessquare;

/**
 * Scrolls c to row a. It scrolls smoothly when b is true and jumps via setSelection otherwise.
 */
class b_2 implements Runnable {
  final CalendarPickerView c;
  final int a;
  final boolean b;

  b_2(CalendarPickerView view, int position, boolean smoothScroll) {
    this.c = view;
    this.a = position;
    this.b = smoothScroll;
  }

  @Override
  public void run() {
    Logr.d("Scrolling to position %d", a);
    if (b) {
      c.smoothScrollToPosition(a);
    } else {
      c.setSelection(a);
    }
  }
}
