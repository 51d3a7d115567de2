package com.evmebex.android.relogins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that inflates the PassWordLoginsFragment view from the packed state.
 */
public class PassWordLoginsViewCreator extends AroundClosure {
    public PassWordLoginsViewCreator(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 0 to 3 must follow the order in which the fragment packs its state array.
        return ((PassWordLoginsFragment) state[0]).onCreateView(
                (LayoutInflater)state[1],
                (ViewGroup)state[2],
                (Bundle) state[3]);
    }
}
