/*
 * Builds the product page that the card view shows. On first inflation it finds the grid, progress
 * bar and back button, then asks the SDK for the third-party product list. When the result string
 * arrives it is parsed into a ThirdProduc and the progress bar is hidden. A success code fills the
 * grid with a ProductItemAdapter; any other code, or an error, finishes the activity and reports
 * failure through the pay callback.
 */
package com.weltario.play.fragment.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.weltario.play.bean.ThirdProduc;
import com.weltario.play.callback.ProductListCallback;
import com.weltario.play.fragment.NutsFragmentViewPay;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.utils.NutsGameUtils;

public class ProductGridAdapter extends BaseAdapter {

    private Activity activity;

    private NutsFragmentViewPay.PayStepListener listener;
    /**
     * Null until the first response is parsed; holds the most recent parsed response.
     */
    private ThirdProduc products;
    private GridView productGrid;
    private ProgressBar progressBar;

    public ProductGridAdapter(Activity activity, NutsFragmentViewPay.PayStepListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Reads productGrid, progressBar and activity from its callback, so it must run only after
     * initViews has assigned them.
     */
    private void loadProducts() {
        NutsGameSDK.getInstance().ThirdProductList(new ProductListCallback() {
            @Override
            public void onSuccess(String result) {
                products = (ThirdProduc) NutsGameUtils.getInstance().StringToBaen(result, ThirdProduc.class);
                progressBar.setVisibility(View.GONE);
                // Example: code 1 (SuccessCode) fills the grid; code -26 finishes the activity,
                // passes the server message to onFail, shows the code's info, and returns so the
                // grid gets no adapter.
                if (products.getCode() != NutsConstant.SuccessCode) {
                    activity.finish();
                    NutsGameSDK.getNutsPayCallback().onFail(products.getMessage());
                    NutsGameUtils.showServiceInfo(activity, products.getCode());
                    return;
                }
                productGrid.setAdapter(new ProductItemAdapter(products, activity));
            }

            @Override
            public void onError(Exception error) {
                activity.finish();
                NutsGameSDK.getNutsPayCallback().onFail(error.toString());
            }
        });
    }

    private void initViews(View convertview) {
        productGrid = convertview.findViewById(ResourceHelper.getIdentifier(activity, "nuts_pay", "id"));
        progressBar = convertview.findViewById(ResourceHelper.getIdentifier(activity, "progress_bar_pay", "id"));
        // This back button always reports onCancel, unlike the one in PayMethodAdapter, which
        // first checks isNUtsPayOnSucess.
        convertview.findViewById(ResourceHelper.getIdentifier(activity, "nuts_pay_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                NutsGameSDK.getNutsPayCallback().onCancel();
            }
        });
        // Called last because the response callback touches the grid and progress bar found just
        // above.
        loadProducts();
    }


    public Integer toInteger(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return toInteger(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a fresh inflation reports step 2 and starts a product request; a recycled view is
        // returned without a new request.
        if (view == null) {
            listener.onPayStep(2);
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceHelper.getIdentifier(activity, "nuts_fragment_payui", "layout"), viewGroup, false);
            initViews(view);
        }

        return view;

    }


}
