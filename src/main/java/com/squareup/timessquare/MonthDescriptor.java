/*
 * Describes one month in the calendar by its month and year numbers, a Date and a display label.
 * Only the label can change after construction, through the package-private setLabel.
 */
package com.squareup.timessquare;

import java.util.Date;

class MonthDescriptor {

  private final int month;
  private final int year;
  private final Date date;
  /**
   * The only non-final field, replaceable within the package through setLabel.
   */
  private String label;

  public MonthDescriptor(int month, int year, Date date, String label) {
    this.month = month;
    this.year = year;
    this.date = date;
    this.label = label;
  }

  public int getMonth() {
    return month;
  }

  void setLabel(String label) {
    this.label = label;
  }

  public int getYear() {
    return year;
  }

  public Date getDate() {
    return date;
  }

  public String getLabel() {
    return label;
  }

  /**
   * The date is left out of this text.
   */
  @Override public String toString() {
    return "MonthDescriptor{label='" + label + '\''
        + ", month=" + month + ", year=" + year + '}';
  }
}
