/*
 * Runs on the main thread once every provider init task has finished, turning the wait thread's
 * result into a call on that thread's listener. On success it sets the shared initSucceeded flag
 * before notifying; on failure it passes the collected exception messages as the error text.
 */
package config;

import sdk.core.SdkConfig;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;

// Delivers the SDK init result to the init listener
public class InitResultRunnable implements Runnable{
    public final SdkInitializer.InitWaitThread thread;
    public final boolean success;
    public final StringBuilder sb;

    public InitResultRunnable(SdkInitializer.InitWaitThread thread, boolean success, StringBuilder sb) {
        this.thread = thread;
        this.success = success;
        this.sb = sb;
    }

    @Override
    public void run() {
        if(success){
           // Set before the listener runs, so code called from onSuccess already sees the SDK as
           // initialised; a failed run leaves the flag as it was.
           SdkConfig.initSucceeded = true;
            if (thread.listener != null) {
                thread.listener.onSuccess();
            }
        }else if (thread.listener != null) {
            thread.listener.onFail(new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, sb.toString()));
        }
    }
}
