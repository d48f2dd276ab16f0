package com.squareup.timessquare;

/**
 * Scrolls view to row position. It scrolls smoothly when smoothScroll is true and jumps via
 * setSelection otherwise.
 */
class ScrollToPositionRunnable implements Runnable {
  final CalendarPickerView view;
  final int position;
  final boolean smoothScroll;

  ScrollToPositionRunnable(CalendarPickerView view, int position, boolean smoothScroll) {
    this.view = view;
    this.position = position;
    this.smoothScroll = smoothScroll;
  }

  @Override
  public void run() {
    Logr.d("Scrolling to position %d", position);
    if (smoothScroll) {
      view.smoothScrollToPosition(position);
    } else {
      view.setSelection(position);
    }
  }
}
