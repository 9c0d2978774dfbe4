/*
 * Typed base for logic classes whose object hooks default to doing nothing, so subclasses override
 * only what they support.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.List;

public abstract class MPBaseLogicT<T> extends MPBaseLogic {

    public MPBaseLogicT(ILogger logger) {
        super(logger);
    }

    public abstract T createObject();

    public void deleteObject(T obj){}

    /**
     * Relies on getObject, which returns null unless overridden, so without an override this
     * delete never reaches deleteObject(T).
     */
    public void deleteObject(String primaryKey) {
        T object = getObject(primaryKey);
        if (object != null) {
            deleteObject(object);
        }
    }

    public T getObject(String primaryKey) { return null; }

    public abstract List<T> getObjects();

    public void newObject(T obj){}

    public void updateObject(T obj){}

    public void updateObjectFromCopy(T obj, T objCopy){}

    public void updateObjects(List<T> objectList){}

    public boolean isObjectAvailable(String primaryKey) { return false; }
}
