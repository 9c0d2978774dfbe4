/*
 * Queue variant of MPMainQueue that binds to the data manager's database and wraps it in its own
 * new MPContext.
 */
package com.jaltenia.moneypro.datamanager.base;

public class MPMainQueueGroup extends MPMainQueue {
	MPMainQueueGroup(IMPDataManager dataManager)
	{
		super(dataManager);
        database = dataManager.getDatabase();
        context = new MPContext(database);
	}

	public void waitExecution()
    {
    }

    public void complete()
    {
    }

    public void run()
    {
    }

}
