/*
 * Clear-button watcher for the old add-shop screen's phone field.
 */
package com.telnetor.android.biz.poi;

/** The shop phone field's clear button follows the field. */
class OldAddShopPhoneWatcher extends ClearButtonWatcher {

    OldAddShopPhoneWatcher(OldAddShopActivity activity) {
        super(activity.shopPhoneClearButton);
    }
}
