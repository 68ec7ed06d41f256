/*
 * Fills the product grid with one cell per entry in a ThirdProduc's data list, each showing that
 * entry's display name. Tapping a cell records the entry's reference id and passes it to the SDK's
 * getUserBlan together with the pay user id and extra from DeviceInfo and the PAY_NUTS type. An
 * exception from that call is printed and reported through the pay callback's onFail.
 */
package com.weltario.play.fragment.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltario.play.bean.ThirdProduc;
import com.weltario.play.support.DeviceInfo;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;

public class ProductItemAdapter extends BaseAdapter {

    /**
     * Its data list must be non-null, since getCount reads its size directly.
     */
    ThirdProduc products;
    private LayoutInflater inflater;
    /**
     * Empty until a cell is tapped, then holds the reference id of the most recently tapped
     * product.
     */
    private String selectedReferenceId = "";
    private Activity activity;

    public ProductItemAdapter(ThirdProduc products, Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.products = products;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return products.getData().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the product entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflated with a null parent, so the item layout's root layout params are not
            // resolved against the grid.
            view = inflater.inflate(ResourceHelper.getIdentifier(activity, "nuts_fragment_payitem", "layout"), null);
        }

        TextView textview = view.findViewById(ResourceHelper.getIdentifier(activity, "pay_item_info", "id"));
        textview.setText(products.getData().get(position).getDisplayName());

        // A new listener is attached on every bind, so a recycled cell always acts on the position
        // it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReferenceId = products.getData().get(position).getReferenceId();
                try {
                    NutsGameSDK.getInstance().getUserBlan(activity, DeviceInfo.getPayUserId(), selectedReferenceId, DeviceInfo.getPayExtra(), NutsConstant.PAY_NUTS, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reaches the callback through the static mNutsPayCallback field, while the
                    // other adapters use getNutsPayCallback().
                    NutsGameSDK.mNutsPayCallback.onFail(e.toString());
                }

            }
        });

        return view;
    }

}
