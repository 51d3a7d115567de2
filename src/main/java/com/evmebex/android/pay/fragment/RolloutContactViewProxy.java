/*
 * Acts as an AspectJ around-closure for creating a RolloutContactFragment view. When the advice
 * proceeds, run takes the stored state array by position, casts each entry and calls
 * RolloutContactFragment.inflateView.
 */
package com.evmebex.android.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RolloutContactViewProxy extends AroundClosure {
    public RolloutContactViewProxy(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args$ = state;
        return RolloutContactFragment.inflateView((RolloutContactFragment) args$[0], (LayoutInflater) args$[1], (ViewGroup) args$[2], (Bundle) args$[3], (JoinPoint) args$[4]);
    }
}
