/*
 * Clear-button watcher for the add-shop screen's phone field.
 */
package com.telnetor.android.biz.poi;

/** The shop phone field's clear button follows the field. */
class ShopPhoneWatcher extends ClearButtonWatcher {

    ShopPhoneWatcher(AddShopActivity activity) {
        super(activity.phoneClearButton);
    }
}
