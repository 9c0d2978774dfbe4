/*
 * Contract for receiving data manager events: supply a java.util.Observer to register, and handle
 * each typed event.
 */
package com.jaltenia.moneypro.datamanager.base;

import java.util.Observable;
import java.util.Observer;

public interface IMPEventObserver {
    Observer dataManagerObserver();
    void onDataManagerEvent(Observable observable, MPDataManagerEvent event);
}
