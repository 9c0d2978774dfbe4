/*
 * Adapts java.util.Observer to IMPEventObserver. It forwards each non-null notification as an
 * MPDataManagerEvent and returns itself as the observer to register.
 */
package com.jaltenia.moneypro.datamanager.base;

import java.util.Observable;
import java.util.Observer;

public abstract class MPEventObserver implements IMPEventObserver, Observer {

	public void update(Observable observable, Object data)
	{
		// Null data is dropped. Any other payload is cast, so a notification carrying a non-event
		// object would throw ClassCastException.
		if (data != null)
			onDataManagerEvent(observable, (MPDataManagerEvent)data);
	}

	@Override
	public Observer dataManagerObserver()
    {
        return this;
    }
}
