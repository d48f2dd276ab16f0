/*
 * Plain holder that pairs an EditText with a title and a description string.
 */
package com.telnetor.android.biz.travel;

import android.widget.EditText;

public class TravelFormData {
    public EditText input;
    public String title;
    public String description;
}
