/*
 * Hosts one container that shows the scanner first and then swaps in the redeem form and the
 * summary; each swap goes on the back stack so Back steps back one screen. The three fragments are
 * made once and reused. Data reaches them as arguments set just before they are shown, or, for the
 * branch result, as a sticky EventBus event. The ScanResultListener methods move the flow forward,
 * and the screen ends either with a redemption result or by handing off to the product screen.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talribex.grewards.R;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.BranchResultHolder;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.event.RedeemResultHolder;
import com.talribex.grewards.listeners.ScanResultListener;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.scan.BranchResponse;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.view.fragments.MerchantRedeemFragment;
import com.talribex.grewards.view.fragments.ScannerFragment;
import com.talribex.grewards.view.fragments.product.RedeemSummaryFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Redeeming at a merchant: the QR scanner, then the branch and points form, then the merchant
 * redeem summary. A scanned reward QR opens the reward in the product screen instead.
 */
public class ScannerActivity extends GlobeBaseActivity implements ScanResultListener {

    private ScannerFragment scannerFragment;
    private MerchantRedeemFragment merchantRedeemFragment;
    private RedeemSummaryFragment redeemSummaryFragment;

    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        CommonUtils.lockOrientation(this);
        ActivityHolder.getInstance().setScannerActivity(this);

        scannerFragment = new ScannerFragment();
        merchantRedeemFragment = new MerchantRedeemFragment();
        redeemSummaryFragment = new RedeemSummaryFragment();

        // Added without a back-stack entry, so the scanner is the bottom screen and Back from it
        // leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, scannerFragment, ScannerFragment.class.getSimpleName())
                .commit();
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The class's simple name serves as both the tag and the back-stack name.
        fragmentTransaction.replace(R.id.layout_container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * The store's mobile number was entered.
     */
    @Override
    public void onMobileEntered(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", code);
        // setArguments replaces any earlier bundle, so the form gets either mobile or branch,
        // never both.
        merchantRedeemFragment.setArguments(bundle);
        showFragment(merchantRedeemFragment);
    }

    /**
     * A branch QR was scanned; its id follows the last colon.
     */
    @Override
    public void onBranchScanned(String msg) {
        Bundle bundle = new Bundle();
        // With no colon, lastIndexOf gives -1 and the whole text is kept; "BR: 42 " gives "42".
        bundle.putString("branch", msg.substring(msg.lastIndexOf(':') + 1).trim());
        merchantRedeemFragment.setArguments(bundle);
        showFragment(merchantRedeemFragment);
    }

    @Override
    public void onBranchResult(BranchResponse data, int points) {
        // Posted sticky so the summary can still read it after it is shown; the points travel
        // together with the branch data.
        eventBus.postSticky(new BranchResultHolder(data, points));
        Bundle bundle = new Bundle();
        bundle.putString("redeem_products", "merchant");
        redeemSummaryFragment.setArguments(bundle);
        showFragment(redeemSummaryFragment);
    }

    @Override
    public void onRedeemed(RedeemSuccess response) {
        // The dashboard shows the success dialog for this event.
        eventBus.postSticky(new RedeemResultHolder(response));
        // RESULT_OK tells a caller that started this screen for a result that the redemption went
        // through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void close() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, returning to the scanner
            // in one step.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            finish();
        }
    }

    @Override
    public void openProductDetails(ArrayList<Data> items, int page) {
        eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT_VIEW));
        eventBus.postSticky(new ProductPageHolder(items, page));
        // The sticky type and page are posted first so ProductActivity finds them; finishing drops
        // the scanner from the back stack.
        startActivity(new Intent(this, ProductActivity.class));
        finish();
    }
}
