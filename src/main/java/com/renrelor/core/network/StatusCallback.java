package com.renrelor.core.network;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.resource.model.ProgressStatus;

/**
 * Hears how a request ends, and how far a download has got. onComplete's result is what the
 * request's parser returned (a T).
 */
public interface StatusCallback<T> {
	void onComplete(AbstractHttpRequest<T> request, Object result);

	void onFailure(AbstractHttpRequest<T> request, BaseException error);

	void statusCallback(ProgressStatus status);
}
