/*
 * Acts as the around-closure for WalletContactFragment.onCreateView. When the analytics advice
 * proceeds, run casts each entry of the stored state array by index and calls
 * WalletContactFragment.inflateView.
 */
package com.evmebex.android.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WalletContactViewProxy extends AroundClosure {
    public WalletContactViewProxy(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args$ = state;
        return WalletContactFragment.inflateView((WalletContactFragment) args$[0], (LayoutInflater) args$[1], (ViewGroup) args$[2], (Bundle) args$[3], (JoinPoint) args$[4]);
    }
}
