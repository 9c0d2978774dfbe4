/*
 * Named data manager event carrying an optional payload object.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public class MPDataManagerEvent {

    public String name;

    public MPDataManagerEvent(String name) {
        this.name = name;
    }

    public MPDataManagerEvent(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public Object object;

    public boolean isEvent(String anotherEventName){
        // The reference check lets two null names match; otherwise a null name throws.
        return name == anotherEventName || name.equals(anotherEventName);
    }
}
