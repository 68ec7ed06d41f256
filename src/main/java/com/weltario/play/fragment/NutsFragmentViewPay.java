package com.weltario.play.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.weltario.play.fragment.pay.PayMethodAdapter;
import com.weltario.play.support.NutsLogger;

/**
 * The Nuts pay screen: the pay methods page, into whose nuts_pay_empty container the ncoin row puts the product grid.
 */
public class NutsFragmentViewPay extends FragmentActivity {

    public interface PayStepListener {
        void onPayStep(int step);
    }

    /** Hears the steps of this screen's pages (a class can't implement its own member interface). */
    final PayStepListener payStepListener = new PayStepListener() {
        @Override
        public void onPayStep(int step) {
            NutsLogger.d("pay step " + step);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView page = new ListView(this);
        page.setAdapter(new PayMethodAdapter(this, payStepListener));
        setContentView(page);
    }
}
