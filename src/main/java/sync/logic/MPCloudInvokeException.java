/*
 * Unchecked exception with empty, message and cause constructors; MPBackendOperation catches it
 * during run.
 */
package sync.logic;

@SuppressWarnings("unused")
public class MPCloudInvokeException extends RuntimeException {
    public MPCloudInvokeException() {
    }

    public MPCloudInvokeException(String s) {
        super(s);
    }

    public MPCloudInvokeException(Throwable throwable) {
        super(throwable);
    }
}
