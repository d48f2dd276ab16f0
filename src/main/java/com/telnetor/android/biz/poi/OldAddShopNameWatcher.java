/*
 * Clear-button watcher for the old add-shop screen's name field.
 */
package com.telnetor.android.biz.poi;

/** The shop name field's clear button follows the field. */
class OldAddShopNameWatcher extends ClearButtonWatcher {

    OldAddShopNameWatcher(OldAddShopActivity activity) {
        super(activity.shopNameClearButton);
    }
}
