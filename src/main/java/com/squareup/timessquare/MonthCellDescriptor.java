/*
 * Holds the state of one day cell in a calendar month grid. Date, month membership, selectability,
 * today and value are fixed at construction. Selection and range position can change afterwards
 * through the setters, while the highlighted flag has only a getter.
 */
package com.squareup.timessquare;

import java.util.Date;

class MonthCellDescriptor {

	/**
	 * Marks a cell's place in a selected range: an endpoint (FIRST or LAST), inside it (MIDDLE),
	 * or outside it (NONE).
	 */
	public enum RangeState {
		NONE, FIRST, MIDDLE, LAST,
	}

	private final Date date;
	private final boolean isCurrentMonth;
	private final boolean selectable;
	/**
	 * Selection, highlight and range position are the only non-final fields, so they are the only
	 * state that can change after construction.
	 */
	private boolean selected;
	private boolean highlighted;
	private final boolean today;
	private final int value;
	private RangeState rangeState;

	/**
	 * The boolean parameters come in the order isSelected, isToday, highlighted, unlike the order
	 * of the fields, so positional calls must follow it.
	 */
	MonthCellDescriptor(Date date, boolean isCurrentMonth, boolean selectable,
			boolean isSelected, boolean isToday, boolean highlighted,
			int value, RangeState rangeState) {
		this.date = date;
		this.isCurrentMonth = isCurrentMonth;
		this.selectable = selectable;
		this.highlighted = highlighted;
		this.selected = isSelected;
		this.today = isToday;
		this.value = value;
		this.rangeState = rangeState;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Changes only this cell; keeping neighbouring cells consistent is left to the caller.
	 */
	public void setRangeState(RangeState rangeState) {
		this.rangeState = rangeState;
	}

	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
	}

	public boolean isCurrentMonth() {
		return isCurrentMonth;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public boolean isSelected() {
		return selected;
	}

	boolean isHighlighted() {
		return highlighted;
	}

	public boolean isToday() {
		return today;
	}

	public RangeState getRangeState() {
		return rangeState;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "MonthCellDescriptor{" + "date=" + date + ", value=" + value
				+ ", isCurrentMonth=" + isCurrentMonth + ", isSelected="
				+ selected + ", isToday=" + today + ", isSelectable="
				+ selectable + ", isHighlighted=" + highlighted
				+ ", rangeState=" + rangeState + '}';
	}
}
