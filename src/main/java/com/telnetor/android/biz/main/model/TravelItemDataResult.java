/*
 * Specializes DataResult to the Travel type and adds no members of its own.
 */
package com.telnetor.android.biz.main.model;

import com.telnetor.android.biz.model.DataResult;
import com.telnetor.android.biz.model.Travel;

public class TravelItemDataResult extends DataResult<Travel> {
	
}
