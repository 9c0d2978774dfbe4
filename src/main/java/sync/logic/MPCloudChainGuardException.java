/*
 * MPCloudInvokeException subclass with a message, constructible only inside this package.
 */
package sync.logic;

public class MPCloudChainGuardException extends MPCloudInvokeException{
    MPCloudChainGuardException(String i_Message) {
        super(i_Message);
    }
}
