/*
 * An unchecked exception for a failed sync version check, with or without a message.
 */
package sync.logic;

public class MPSyncVersionCheckException extends RuntimeException {

    public MPSyncVersionCheckException() {
        super();
    }

    public MPSyncVersionCheckException(String message) {
        super(message);
    }

}
