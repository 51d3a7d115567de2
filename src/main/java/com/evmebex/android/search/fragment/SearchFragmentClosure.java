/*
 * AspectJ around-closure that takes the fragment, inflater, container and saved state captured in
 * its state array and re-runs the fragment's onCreateView with them.
 */
package com.evmebex.android.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchFragmentClosure extends AroundClosure {
  public SearchFragmentClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The state slots are positional: 0 fragment, 1 inflater, 2 container, 3 saved bundle, 4 join
    // point. The args passed to run are not read.
    SearchMoreAllWithTypeFragment fragment = (SearchMoreAllWithTypeFragment) state[0];
    LayoutInflater inflater = (android.view.LayoutInflater) state[1];
    android.view.ViewGroup container = (android.view.ViewGroup) state[2];
    android.os.Bundle savedInstanceState = (Bundle) state[3];
    JoinPoint joinPoint = (JoinPoint) state[4];
    return fragment.onCreateView(inflater, container, savedInstanceState);
  }
}
