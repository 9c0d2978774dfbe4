/*
 * Carries a paused sign-in step: a handler that continues or cancels it, plus a device limit and
 * an actual device count. The two shared static instances are filled in through withParams, which
 * overwrites their fields and returns the same object, so every holder sees the newest handler and
 * counts. continueSignIn and cancel forward to the handler. withParams must run first, or the null
 * handler throws NullPointerException.
 */
package sync.logic.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MPSignInContinuation {
    public interface ISignInContinuationHandler {
        void continuationSignInActionContinue(Function0<Unit> completionBlock);
        void continuationSignInActionCancel();
    }

    // Fields

    private ISignInContinuationHandler continuationHandler;
    private int devicesLimit;
    private int devicesActual;

    // Properties

    public int getDevicesLimit() { return devicesLimit; }
    public int getDevicesActual() { return devicesActual; }

    public static MPSignInContinuation defaultContinuation = new MPSignInContinuation();
    public static MPSignInContinuation signoutContinuation = new MPSignInContinuation();

    // Public interface

    public void continueSignIn(Function0<Unit> completionBlock) {
        continuationHandler.continuationSignInActionContinue(completionBlock);
    }

    public void cancel() {
        continuationHandler.continuationSignInActionCancel();
    }

    // Constructor

    private MPSignInContinuation() { }
    public MPSignInContinuation withParams(ISignInContinuationHandler continuationHandler, int devicesLimit, int devicesActual) {
        this.continuationHandler = continuationHandler;
        this.devicesLimit = devicesLimit;
        this.devicesActual = devicesActual;
        return this;
    }
}
