/*
 * Shows the pay screen as a single page and lets the player switch between payment-method tabs on
 * it. The first getView call inflates the layout, reports pay step 2 and calls initViews.
 * initViews puts a ProductGridAdapter on the InfiniteCardView and highlights the card tab. onClick
 * dispatches on the clicked view's id: each tab repaints all four tab backgrounds. The card tab
 * reattaches the product adapter, and the ncoin tab initializes BluePay once, then swaps a
 * NutsPayNcoinFragment into the layout's container. The back button finishes the activity and
 * reports a cancel unless the global pay-success flag is set.
 */
package com.weltario.play.fragment.pay;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltario.play.fragment.NutsFragmentViewPay;
import com.weltario.play.fragment.NutsPayNcoinFragment;
import com.weltario.play.support.BluePaySupport;
import com.weltario.play.support.DeviceInfo;
import com.weltario.play.support.LocalizedStrings;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.view.infinitecards.InfiniteCardView;

public class PayMethodAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used for resource lookups and finishing the screen; the ncoin tab casts it to
     * FragmentActivity, so a plain Activity there throws ClassCastException.
     */
    private Activity activity;

    /**
     * Set in getView just before initViews, which looks up every widget from it; a later fresh
     * inflation overwrites it, so the view fields follow the newest page.
     */
    private View rootView;
    /**
     * Points at the same instance as productAdapter, so choosing the card tab again reattaches
     * that instance instead of creating a new one and reloading products.
     */
    private BaseAdapter cardAdapter;
    private BaseAdapter productAdapter;

    /**
     * Receives step 2 each time getView inflates a fresh page.
     */
    private NutsFragmentViewPay.PayStepListener listener;
    private InfiniteCardView cardView;


    private TextView cardText, ncoinText;
    private LinearLayout cardsLayout, ncoinLayout, thirdLayout, smsLayout;
    private Button backButton;
    /**
     * Resolved once in initViews; onClick compares the clicked view's id with these to choose a
     * branch.
     */
    private int cardsId, ncoinId, thirdId, smsId;
    private int backId;

    private TextView infoText, selectText;

    /**
     * Makes initBlueSDK run at most once per adapter instance, on the first ncoin tab click.
     */
    private boolean needInitBlue = true;

    public PayMethodAdapter(Activity activity, NutsFragmentViewPay.PayStepListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Resolves each widget by resource name through ResourceHelper, so an id missing from the
     * layout gives a null view and a NullPointerException at its first setter call.
     */
    private void initViews() {
        cardView = rootView.findViewById(ResourceHelper.getIdentifier(activity, "views", "id"));
        // This adapter gets its own listener with an empty body, so the step 2 it reports does not
        // reach this class's listener.
        productAdapter = new ProductGridAdapter(activity, new NutsFragmentViewPay.PayStepListener() {
            @Override
            public void onPayStep(int i) {

            }
        });
        cardAdapter = productAdapter;
        cardView.setAdapter(cardAdapter);
        infoText = rootView.findViewById(ResourceHelper.getIdentifier(activity, "nuts_pay_info", "id"));
        selectText = rootView.findViewById(ResourceHelper.getIdentifier(activity, "nuts_pay_select", "id"));
        selectText.setText(LocalizedStrings.getInstence().getString("lansavel_viewstring_choose_payment_style"));
        cardText = rootView.findViewById(ResourceHelper.getIdentifier(activity, "nuts_pay_card_tv", "id"));
        cardText.setText(LocalizedStrings.getInstence().getString("lansavel_viewstring_cardpay"));

        ncoinText = rootView.findViewById(ResourceHelper.getIdentifier(activity, "nuts_pay_ncoin_tv", "id"));

        cardsId = ResourceHelper.getIdentifier(activity, "nuts_pay_cards", "id");
        cardsLayout = rootView.findViewById(cardsId);
        cardsLayout.setOnClickListener(this);
        // Starts with the card tab highlighted, matching the product adapter already on the card
        // view.
        cardsLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));

        ncoinId = ResourceHelper.getIdentifier(activity, "nuts_blue_nconins", "id");
        ncoinLayout = rootView.findViewById(ncoinId);
        ncoinLayout.setOnClickListener(this);

        smsId = ResourceHelper.getIdentifier(activity, "nuts_blue_sms", "id");
        smsLayout = rootView.findViewById(smsId);
        smsLayout.setOnClickListener(this);

        thirdId = ResourceHelper.getIdentifier(activity, "dfhjdhcaonima", "id");
        thirdLayout = rootView.findViewById(thirdId);
        thirdLayout.setOnClickListener(this);

        backId = ResourceHelper.getIdentifier(activity, "nuts_pay_back", "id");
        backButton = rootView.findViewById(backId);
        backButton.setOnClickListener(this);
        Log.d("gcdh",DeviceInfo.getLanguage());
        // For any language other than "vi_vn" the SMS and ncoin tabs are forced visible; for
        // "vi_vn" they keep whatever visibility the layout declares.
        if(!DeviceInfo.getLanguage().equals("vi_vn")){
            Log.d("gcdh","vuhdu");
            smsLayout.setVisibility(View.VISIBLE);
            ncoinLayout.setVisibility(View.VISIBLE);
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is returned untouched, so step 2 and initViews run only when a
        // new page is inflated.
        if (convertView == null) {
            listener.onPayStep(2);
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceHelper.getIdentifier(activity, "nuts_activity_pay", "layout"), parent, false);

            rootView = convertView;
            initViews();

        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == backId) {
            // The activity finishes first; onCancel fires only while isNUtsPayOnSucess is false,
            // so a completed payment is not also reported as cancelled.
            activity.finish();
            if (!NutsConstant.isNUtsPayOnSucess) {
                NutsGameSDK.getNutsPayCallback().onCancel();
            }
        } else if (v.getId() == cardsId) {
            // Each tab branch sets all four backgrounds, the chosen tab to the highlight colour
            // and the others to "#00000000" (fully transparent in ARGB), so exactly one tab looks
            // selected.
            cardsLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));
            thirdLayout.setBackgroundColor(Color.parseColor("#00000000"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            smsLayout.setBackgroundColor(Color.parseColor("#00000000"));


            cardView.setAdapter(cardAdapter);

        } else if (v.getId() == thirdId) {
            cardsLayout.setBackgroundColor(Color.parseColor("#00000000"));
            thirdLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            smsLayout.setBackgroundColor(Color.parseColor("#00000000"));

        } else if (v.getId() == ncoinId) {

            // BluePay is initialized lazily on the first ncoin click, not when the page is built.
            if (needInitBlue) {
                BluePaySupport.getInstance(activity).initBlueSDK();
                needInitBlue = false;
            }

            cardsLayout.setBackgroundColor(Color.parseColor("#00000000"));
            thirdLayout.setBackgroundColor(Color.parseColor("#00000000"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));
            smsLayout.setBackgroundColor(Color.parseColor("#00000000"));

            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceHelper.getIdentifier(activity, "nuts_pay_empty", "id"), NutsPayNcoinFragment.newInstance(2))
                    .commit();

        } else if (v.getId() == smsId) {
            cardsLayout.setBackgroundColor(Color.parseColor("#00000000"));
            thirdLayout.setBackgroundColor(Color.parseColor("#00000000"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            smsLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));


        }

    }
}
