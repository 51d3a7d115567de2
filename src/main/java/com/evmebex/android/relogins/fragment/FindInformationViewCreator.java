package com.evmebex.android.relogins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that inflates the FindInformationFragment view from the packed state.
 */
public class FindInformationViewCreator extends AroundClosure {
    public FindInformationViewCreator(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        // Indexes 0 to 3 match the packing order: fragment, inflater, container, bundle (the join
        // point at 4 is not used).
        return ((FindInformationFragment) state[0]).onCreateView(
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3]);
    }

}
