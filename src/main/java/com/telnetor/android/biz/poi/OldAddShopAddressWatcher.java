/*
 * Clear-button watcher for the old add-shop screen's address field.
 */
package com.telnetor.android.biz.poi;

/** The shop address field's clear button follows the field. */
class OldAddShopAddressWatcher extends ClearButtonWatcher {

    OldAddShopAddressWatcher(OldAddShopActivity activity) {
        super(activity.shopAddressClearButton);
    }
}
