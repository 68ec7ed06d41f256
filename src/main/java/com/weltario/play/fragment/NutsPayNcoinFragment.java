/*
 * The Nuts coin page of the pay screen. It reports its step to the hosting NutsFragmentViewPay's
 * listener and shows a list whose adapter gets that same listener.
 */
package com.weltario.play.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltario.play.fragment.pay.ProductGridAdapter;

/**
 * The Nuts coin page: the product grid.
 */
public class NutsPayNcoinFragment extends Fragment {

    /**
     * The step travels in the arguments bundle, so it survives the fragment being recreated.
     */
    public static NutsPayNcoinFragment newInstance(int step) {
        NutsPayNcoinFragment fragment = new NutsPayNcoinFragment();
        Bundle args = new Bundle();
        args.putInt("step", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires NutsFragmentViewPay as the host activity; any other host makes this cast throw.
        NutsFragmentViewPay.PayStepListener listener = ((NutsFragmentViewPay) getActivity()).payStepListener;
        listener.onPayStep(getArguments().getInt("step"));
        ListView page = new ListView(getActivity());
        page.setAdapter(new ProductGridAdapter(getActivity(), listener));
        return page;
    }
}
