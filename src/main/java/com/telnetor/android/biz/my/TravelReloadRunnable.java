/*
 * When run, reloads the travel list as a replacing fetch, without logging an event.
 */
package com.telnetor.android.biz.my;

class TravelReloadRunnable implements Runnable{
	final MyTravelActivity	activity;
	TravelReloadRunnable(MyTravelActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.isLoadMore = false;
		activity.loadData();
	}

}
