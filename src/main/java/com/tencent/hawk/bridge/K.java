/*
 * Handles calls made through a dynamic proxy and acts only on changeSpecialEffects. That method's
 * first argument becomes text and is passed to J.M. When type equals L.b, the text is also parsed
 * to an int for HawkNative.processRomCallback. Other methods are invoked reflectively on this
 * handler.
 */
package com.tencent.hawk.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// TGPA callback InvocationHandler
final class K implements InvocationHandler {
    private int type;
    private I callback;

    K(int type_, I callback_) {
        type = type_;
        callback = callback_;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String method_name = method.getName();
        // args is null for a method with no parameters, hence the check before reading args[0] in
        // this log line.
        s.b("TGPA begin to callback : " +method_name + " " + (args == null ? null : args[0]));
        // Stays "NULL" when the first argument is null.
        String value = "NULL";
        if(type == L.b) {
            if(method.getName().equals("changeSpecialEffects")) {
                if (null != args[0])
                    value = String.valueOf(args[0]);
		        J.M(11, 0, 0, 0, value);
                int rating = 0;
                try {
                    // A non-numeric value leaves rating at 0, so "5" sends 5 and "high" sends 0.
                    rating = Integer.parseInt(value);
                } catch (Exception e) {
                }
                HawkNative.processRomCallback(rating);
            }else {
                return method.invoke(this, args);
            }
        } else {
            // In this mode, a missing callback makes every call return false before any argument
            // is read.
            if(null == callback){
                s.d("TGPACallback is null");
                return false;
            }

            if(method.getName().equals("changeSpecialEffects")) {
                if (null != args[0])
                    value = String.valueOf(args[0]);

                J.M(11, 0, 0, 0, value);
                try {
                    Integer.parseInt(value);
                } catch (Exception e) {
                }
            }
            else{
                return method.invoke(this, args);
            }
        }
        return null;
    }
}
