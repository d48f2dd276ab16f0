/*
 * Model used as the element type of AdPublishForm.areas; it declares no fields.
 */
package com.telnetor.android.biz.model;

public class Area {
}
