/*
 * Clear-button watcher for the add-shop screen's address field.
 */
package com.telnetor.android.biz.poi;

/** The shop address field's clear button follows the field. */
class ShopAddressWatcher extends ClearButtonWatcher {

    ShopAddressWatcher(AddShopActivity activity) {
        super(activity.addressClearButton);
    }
}
