package com.evmebex.android.friends.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that lets an aspect continue into FansFragment.onCreateView with the arguments it
 * captured.
 */
public class FansFragmentInvoker extends AroundClosure {
    public FansFragmentInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold, in order, the fragment, inflater, container, saved state and join
        // point; any other order fails the casts.
        return ((FansFragment) state[0]).onCreateView((LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3]);
    }
}
