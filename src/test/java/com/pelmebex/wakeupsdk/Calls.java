/*
 * as() wraps this handler in a JDK dynamic proxy for one listener interface, so every call on that
 * proxy lands in invoke. invoke writes one log line per call, printing an ErrorMessage argument as
 * its code and message.
 */
package com.pelmebex.wakeupsdk;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A listener of any of the SDK's listener interfaces that records each call as "method arg …". */
public class Calls implements InvocationHandler {
    /**
     * A thread-safe list, because tests poll it while callbacks may still be arriving.
     */
    public final List<String> log = new CopyOnWriteArrayList<>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        StringBuilder call = new StringBuilder(method.getName());
        for (Object arg : args == null ? new Object[0] : args) {
            call.append(' ').append(arg instanceof ErrorMessage
                    ? ((ErrorMessage) arg).getCode() + " " + ((ErrorMessage) arg).getMsg() : arg);
        }
        log.add(call.toString());
        // null fits void methods. A method with a primitive return would throw
        // NullPointerException.
        return null;
    }
}
