/*
 * Base for backend operations run as MPFetchRunnable: run calls onRun and stores a thrown
 * MPCloudInvokeException in error, and completed calls onComplete.
 */
package sync.logic;

import com.jaltenia.moneyproandroid.datamanager.n.MPFetchRunnable;

public abstract class MPBackendOperation extends MPFetchRunnable {

    IBackendManager manager;

    @Override
    public void run() {
        try {
            this.onRun();
        }
        catch(MPCloudInvokeException e) {
            // Only MPCloudInvokeException and its subclasses are captured; other runtime
            // exceptions still leave run.
            this.error = e;
        }
    }

    @Override
    public void completed() {
        this.onComplete();
    }

    public abstract void onRun();
    public abstract void onComplete();
}
