/*
 * Connects a subscription-details fragment to its inflated layout: the constructor resolves
 * seventy-one views by resource ID inside the given root and assigns each to a field of the
 * fragment, and unbind sets the same seventy-one fields back to null. Besides the containers and
 * offer labels, the fields form an unsuffixed set of plan labels and a parallel set whose names
 * end in _prime. Every view is required, so the layout must contain all of them at once, whichever
 * the fragment later shows. The fields are valid only between construction and a single unbind
 * call.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

/**
 * target is non-null from construction until unbind, and unbind relies on that null to reject a
 * repeat call.
 */
public class MySubscriptionFragment_ViewBinding implements Unbinder {
  private MySubscriptionFragment target;

  /**
   * Each lookup searches source's tree for the ID and casts the result to the given class. A
   * missing or wrongly typed view throws IllegalStateException with the description string, so a
   * layout without tv_price_prime fails with a message naming field 'mTvPrice_prime'. Because the
   * fields are assigned directly on the fragment, they must stay visible to this package.
   */
  public MySubscriptionFragment_ViewBinding(MySubscriptionFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mBtnSubscribe'", Button.class);
    // The cast, not the cl prefix, fixes the type: cl_subscription must be a ScrollView or
    // subclass in the layout, while its neighbours must be ConstraintLayout. Changing a
    // container's tag in the XML means changing the class here and the field's declared type in
    // the fragment, or the assignment no longer compiles.
    target.mClSubscription = Utils.findRequiredViewAsType(source, R.id.cl_subscription, "field 'mClSubscription'", ScrollView.class);
    target.mClNoSubscription = Utils.findRequiredViewAsType(source, R.id.cl_no_subscription, "field 'mClNoSubscription'", ConstraintLayout.class);
    target.mClSubscriptionDefault = Utils.findRequiredViewAsType(source, R.id.cl_subscription_default, "field 'mClSubscriptionDefault'", ConstraintLayout.class);
    target.mClSubscriptionPrime = Utils.findRequiredViewAsType(source, R.id.cl_subscription_prime, "field 'mClSubscriptionPrime'", ConstraintLayout.class);
    // findRequiredView skips the cast and yields a plain View, so this divider and the lines at
    // mViewLine and mViewLine_prime can be any View subclass; only their presence is checked.
    target.viewLineBoth = Utils.findRequiredView(source, R.id.view_line_both, "field 'viewLineBoth'");
    // Of the labels from here to mTvAccountNumTip, every one except mTvAds has a twin further down
    // whose field and ID both add _prime, for example tv_plan_details and tv_plan_details_prime.
    target.mTvPlanDetails = Utils.findRequiredViewAsType(source, R.id.tv_plan_details, "field 'mTvPlanDetails'", TextView.class);
    target.mTvSubMethod = Utils.findRequiredViewAsType(source, R.id.tv_sub_method, "field 'mTvSubMethod'", TextView.class);
    target.mTvSubStatus = Utils.findRequiredViewAsType(source, R.id.tv_sub_status, "field 'mTvSubStatus'", TextView.class);
    target.mTvPurchasedDate = Utils.findRequiredViewAsType(source, R.id.tv_purchased_date, "field 'mTvPurchasedDate'", TextView.class);
    target.mTvNextBillingDate = Utils.findRequiredViewAsType(source, R.id.tv_next_billing_date, "field 'mTvNextBillingDate'", TextView.class);
    target.mTvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
    target.mTvStreamNum = Utils.findRequiredViewAsType(source, R.id.tv_stream_num, "field 'mTvStreamNum'", TextView.class);
    target.mTvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'mTvDownloadNum'", TextView.class);
    target.mTvPurchasedDateTip = Utils.findRequiredViewAsType(source, R.id.tv_purchased_date_tip, "field 'mTvPurchasedDateTip'", TextView.class);
    target.mTvNextBillingDateTip = Utils.findRequiredViewAsType(source, R.id.tv_next_billing_date_tip, "field 'mTvNextBillingDateTip'", TextView.class);
    target.mTvManageTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_tip, "field 'mTvManageTip'", TextView.class);
    target.mTvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'mTvPriceTip'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPriceTip2 = Utils.findRequiredViewAsType(source, R.id.tv_price_tip2, "field 'mTvPriceTip2'", TextView.class);
    // Field and ID names diverge here and at several lines below (tv_support_cast,
    // tv_plan_manager, tv_sub_method_tip). Only the ID string ties a field to the layout, so trace
    // a view by its ID.
    target.mTvStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_sub_status_tip, "field 'mTvStatusTip'", TextView.class);
    target.mTvCastSupport = Utils.findRequiredViewAsType(source, R.id.tv_support_cast, "field 'mTvCastSupport'", TextView.class);
    target.mTvAds = Utils.findRequiredViewAsType(source, R.id.tv_ads, "field 'mTvAds'", TextView.class);
    target.mTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'mTvAccountNumber'", TextView.class);
    target.mTvPlanSubDetail = Utils.findRequiredViewAsType(source, R.id.tv_plan_sub_details, "field 'mTvPlanSubDetail'", TextView.class);
    target.mTvManager = Utils.findRequiredViewAsType(source, R.id.tv_plan_manager, "field 'mTvManager'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvMethod = Utils.findRequiredViewAsType(source, R.id.tv_sub_method_tip, "field 'mTvMethod'", TextView.class);
    target.mTvAccountNumTip = Utils.findRequiredViewAsType(source, R.id.tv_account_num_tip, "field 'mTvAccountNumTip'", TextView.class);
    target.mIvChannelDefault = Utils.findRequiredViewAsType(source, R.id.iv_channel_default, "field 'mIvChannelDefault'", ImageView.class);
    // The LinearLayouts ll_vivaone_vivamax here and ll_one_max_vivaone below, like the two channel
    // images, do not follow the _prime naming; each is matched only by its own ID.
    target.mLlOneMax = Utils.findRequiredViewAsType(source, R.id.ll_vivaone_vivamax, "field 'mLlOneMax'", LinearLayout.class);
    target.mTvPlanDetails_prime = Utils.findRequiredViewAsType(source, R.id.tv_plan_details_prime, "field 'mTvPlanDetails_prime'", TextView.class);
    target.mTvSubMethod_prime = Utils.findRequiredViewAsType(source, R.id.tv_sub_method_prime, "field 'mTvSubMethod_prime'", TextView.class);
    // mTvSmartMobileNumber sits among the _prime fields but has no suffix, and no other field in
    // this binding shares its stem.
    target.mTvSmartMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_smart_mobile_number, "field 'mTvSmartMobileNumber'", TextView.class);
    target.mTvSubStatus_prime = Utils.findRequiredViewAsType(source, R.id.tv_sub_status_prime, "field 'mTvSubStatus_prime'", TextView.class);
    target.mTvPurchasedDate_prime = Utils.findRequiredViewAsType(source, R.id.tv_purchased_date_prime, "field 'mTvPurchasedDate_prime'", TextView.class);
    target.mTvNextBillingDate_prime = Utils.findRequiredViewAsType(source, R.id.tv_next_billing_date_prime, "field 'mTvNextBillingDate_prime'", TextView.class);
    target.mTvDevicesNum_prime = Utils.findRequiredViewAsType(source, R.id.tv_devices_num_prime, "field 'mTvDevicesNum_prime'", TextView.class);
    target.mTvStreamNum_prime = Utils.findRequiredViewAsType(source, R.id.tv_stream_num_prime, "field 'mTvStreamNum_prime'", TextView.class);
    target.mTvDownloadNum_prime = Utils.findRequiredViewAsType(source, R.id.tv_download_num_prime, "field 'mTvDownloadNum_prime'", TextView.class);
    target.mTvPurchasedDateTip_prime = Utils.findRequiredViewAsType(source, R.id.tv_purchased_date_tip_prime, "field 'mTvPurchasedDateTip_prime'", TextView.class);
    target.mTvNextBillingDateTip_prime = Utils.findRequiredViewAsType(source, R.id.tv_next_billing_date_tip_prime, "field 'mTvNextBillingDateTip_prime'", TextView.class);
    target.mTvManageTip_prime = Utils.findRequiredViewAsType(source, R.id.tv_manage_tip_prime, "field 'mTvManageTip_prime'", TextView.class);
    target.mTvPriceTip_prime = Utils.findRequiredViewAsType(source, R.id.tv_price_tip_prime, "field 'mTvPriceTip_prime'", TextView.class);
    target.mTvPrice_prime = Utils.findRequiredViewAsType(source, R.id.tv_price_prime, "field 'mTvPrice_prime'", TextView.class);
    target.mTvPriceTip2_prime = Utils.findRequiredViewAsType(source, R.id.tv_price_tip2_prime, "field 'mTvPriceTip2_prime'", TextView.class);
    target.mTvStatusTip_prime = Utils.findRequiredViewAsType(source, R.id.tv_sub_status_tip_prime, "field 'mTvStatusTip_prime'", TextView.class);
    target.mTvCastSupport_prime = Utils.findRequiredViewAsType(source, R.id.tv_support_cast_prime, "field 'mTvCastSupport_prime'", TextView.class);
    // The ads label in this block ends in _vivaone rather than _prime in both field and ID, so a
    // search for _prime misses it.
    target.mTvAds_vivaone = Utils.findRequiredViewAsType(source, R.id.tv_ads_vivaone, "field 'mTvAds_vivaone'", TextView.class);
    target.mTvAccountNumber_prime = Utils.findRequiredViewAsType(source, R.id.tv_account_num_prime, "field 'mTvAccountNumber_prime'", TextView.class);
    target.mTvPlanSubDetail_prime = Utils.findRequiredViewAsType(source, R.id.tv_plan_sub_details_prime, "field 'mTvPlanSubDetail_prime'", TextView.class);
    target.mTvManager_prime = Utils.findRequiredViewAsType(source, R.id.tv_plan_manager_prime, "field 'mTvManager_prime'", TextView.class);
    target.mViewLine_prime = Utils.findRequiredView(source, R.id.view_line_prime, "field 'mViewLine_prime'");
    target.mTvMethod_prime = Utils.findRequiredViewAsType(source, R.id.tv_sub_method_tip_prime, "field 'mTvMethod_prime'", TextView.class);
    target.mTvAccountNumTip_prime = Utils.findRequiredViewAsType(source, R.id.tv_account_num_tip_prime, "field 'mTvAccountNumTip_prime'", TextView.class);
    target.mIvChannelPrime = Utils.findRequiredViewAsType(source, R.id.iv_channel_prime, "field 'mIvChannelPrime'", ImageView.class);
    target.mLlOneMaxVivaone = Utils.findRequiredViewAsType(source, R.id.ll_one_max_vivaone, "field 'mLlOneMaxVivaone'", LinearLayout.class);
    // The offer and live-TV views follow. The live-TV fields map to IDs whose suffixes do not
    // match the field names: mTvSupportLiveTvTip reads tv_support_live_tv_access, mTvSupportLiveTv
    // reads the _both variant, and mTvSupportLiveDefault reads _normal_both.
    target.mOfferLayout = Utils.findRequiredViewAsType(source, R.id.offer_layout, "field 'mOfferLayout'", ConstraintLayout.class);
    target.mOfferDescription = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'mOfferDescription'", TextView.class);
    target.mTvSupportLiveTvTip = Utils.findRequiredViewAsType(source, R.id.tv_support_live_tv_access, "field 'mTvSupportLiveTvTip'", TextView.class);
    target.mTvSupportLiveTv = Utils.findRequiredViewAsType(source, R.id.tv_support_live_tv_access_both, "field 'mTvSupportLiveTv'", TextView.class);
    target.mOfferOneLayout = Utils.findRequiredViewAsType(source, R.id.one_offer_layout, "field 'mOfferOneLayout'", ConstraintLayout.class);
    target.mOfferOneDescription = Utils.findRequiredViewAsType(source, R.id.one_offer_description, "field 'mOfferOneDescription'", TextView.class);
    target.mTvSupportLiveDefault = Utils.findRequiredViewAsType(source, R.id.tv_support_live_tv_access_normal_both, "field 'mTvSupportLiveDefault'", TextView.class);
    target.mTvSupportLiveBundle = Utils.findRequiredViewAsType(source, R.id.tv_support_live_tv_access_bundle, "field 'mTvSupportLiveBundle'", TextView.class);
    target.mTvSubcriptionName = Utils.findRequiredViewAsType(source, R.id.tv_subcription_name, "field 'mTvSubcriptionName'", TextView.class);
    target.mTvAddBoth = Utils.findRequiredViewAsType(source, R.id.tv_add_both, "field 'mTvAddBoth'", TextView.class);
    target.mIvVmxClubBoth = Utils.findRequiredViewAsType(source, R.id.iv_vmxclub_both, "field 'mIvVmxClubBoth'", ImageView.class);
    // This is the last lookup. If tv_vmx_club_auto_renewal is missing, the throw comes after all
    // seventy earlier fields were assigned, which leaves the fragment partly bound and returns no
    // binding object to unbind it.
    target.mTvAutoRenewal = Utils.findRequiredViewAsType(source, R.id.tv_vmx_club_auto_renewal, "field 'mTvAutoRenewal'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable while this.target is cleared first. A second
    // call then meets the null check and throws IllegalStateException instead of clearing again.
    MySubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the order they were bound, and that order carries no meaning.
    // Every field set in the constructor must be nulled here, or the fragment keeps that view
    // alive after unbind.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mBtnSubscribe = null;
    target.mClSubscription = null;
    target.mClNoSubscription = null;
    target.mClSubscriptionDefault = null;
    target.mClSubscriptionPrime = null;
    target.viewLineBoth = null;
    target.mTvPlanDetails = null;
    target.mTvSubMethod = null;
    target.mTvSubStatus = null;
    target.mTvPurchasedDate = null;
    target.mTvNextBillingDate = null;
    target.mTvDevicesNum = null;
    target.mTvStreamNum = null;
    target.mTvDownloadNum = null;
    target.mTvPurchasedDateTip = null;
    target.mTvNextBillingDateTip = null;
    target.mTvManageTip = null;
    target.mTvPriceTip = null;
    target.mTvPrice = null;
    target.mTvPriceTip2 = null;
    target.mTvStatusTip = null;
    target.mTvCastSupport = null;
    target.mTvAds = null;
    target.mTvAccountNumber = null;
    target.mTvPlanSubDetail = null;
    target.mTvManager = null;
    target.mViewLine = null;
    target.mTvMethod = null;
    target.mTvAccountNumTip = null;
    target.mIvChannelDefault = null;
    target.mLlOneMax = null;
    target.mTvPlanDetails_prime = null;
    target.mTvSubMethod_prime = null;
    target.mTvSmartMobileNumber = null;
    target.mTvSubStatus_prime = null;
    target.mTvPurchasedDate_prime = null;
    target.mTvNextBillingDate_prime = null;
    target.mTvDevicesNum_prime = null;
    target.mTvStreamNum_prime = null;
    target.mTvDownloadNum_prime = null;
    target.mTvPurchasedDateTip_prime = null;
    target.mTvNextBillingDateTip_prime = null;
    target.mTvManageTip_prime = null;
    target.mTvPriceTip_prime = null;
    target.mTvPrice_prime = null;
    target.mTvPriceTip2_prime = null;
    target.mTvStatusTip_prime = null;
    target.mTvCastSupport_prime = null;
    target.mTvAds_vivaone = null;
    target.mTvAccountNumber_prime = null;
    target.mTvPlanSubDetail_prime = null;
    target.mTvManager_prime = null;
    target.mViewLine_prime = null;
    target.mTvMethod_prime = null;
    target.mTvAccountNumTip_prime = null;
    target.mIvChannelPrime = null;
    target.mLlOneMaxVivaone = null;
    target.mOfferLayout = null;
    target.mOfferDescription = null;
    target.mTvSupportLiveTvTip = null;
    target.mTvSupportLiveTv = null;
    target.mOfferOneLayout = null;
    target.mOfferOneDescription = null;
    target.mTvSupportLiveDefault = null;
    target.mTvSupportLiveBundle = null;
    target.mTvSubcriptionName = null;
    target.mTvAddBoth = null;
    target.mIvVmxClubBoth = null;
    // After the last clear, the fragment holds no references to the old view tree through these
    // seventy-one fields. Binding a new tree needs a new instance, since the constructor is the
    // only place target is set.
    target.mTvAutoRenewal = null;
  }
}
