/*
 * Lets the analytics around advice carry out the fragment's view creation. run ignores its
 * arguments and unpacks the state array built in onCreateView.
 */
package com.evmebex.android.relogins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerificationCodeLoginsViewCreator extends AroundClosure {
    public VerificationCodeLoginsViewCreator(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts use fixed indexes 0 to 4, so they must match onCreateView's packing order.
        return VerificationCodeLoginsFragment.createView((VerificationCodeLoginsFragment) state[0],
                (LayoutInflater)state[1],
                (ViewGroup)state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
