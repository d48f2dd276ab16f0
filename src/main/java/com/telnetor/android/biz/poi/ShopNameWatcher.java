/*
 * Clear-button watcher for the add-shop screen's name field.
 */
package com.telnetor.android.biz.poi;

/** The shop name field's clear button follows the field. */
class ShopNameWatcher extends ClearButtonWatcher {

    ShopNameWatcher(AddShopActivity activity) {
        super(activity.nameClearButton);
    }
}
