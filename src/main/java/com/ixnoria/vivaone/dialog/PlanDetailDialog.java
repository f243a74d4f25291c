/*
 * Shows the details of one subscription plan from a SubscriptionBean.ResultsBean and closes when
 * the close text is pressed. build stores the bean. initEvent, not initView, writes every text and
 * sets the close listener, so by then the bean must be non-null and its offers list must hold at
 * least one entry. The bean is held only in an instance field.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * 套餐介绍的弹框
 */
public class PlanDetailDialog extends BaseDialogFragment {

    private SubscriptionBean.ResultsBean bean;

    @BindView(R.id.tv_subscription_members)
    TextView mTvMembers;
    @BindView(R.id.tv_subscription_device_shape)
    TextView mTvShareDevice;
    @BindView(R.id.tv_subscription_stream_time)
    TextView mTvStreamTime;
    @BindView(R.id.tv_subscription_download_period)
    TextView mTvDownloadCount;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_subscription_name)
    TextView mTvSubscriptionName;
    @BindView(R.id.tv_ad)
    TextView mTvAd;

    public static PlanDetailDialog build(SubscriptionBean.ResultsBean bean) {
        PlanDetailDialog dialogFragment = new PlanDetailDialog();
        dialogFragment.bean = bean;
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_plan_detail;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {
        int members = bean.getMembers();
        // Zero members leaves the text as the layout sets it. A count of 1 or less uses the
        // singular format, and 3 gives the plural format with 3. Members is passed as an int,
        // unlike the other counts, which are passed as strings.
        if (members != 0) {
            if (members <= 1) {
                mTvMembers.setText(String.format(mContext.getResources().getString(R.string.one_account), members));
            } else {
                mTvMembers.setText(String.format(mContext.getResources().getString(R.string.more_account), members));
            }
        }
        mTvShareDevice.setText(String.format(mContext.getResources().getString(R.string.shared_devices), bean.getDevice() + ""));
        int concurrent_stream = bean.getConcurrent_stream();
        // Only counts above 1 take the plural format; 0 and 1 both use the singular one. The count
        // goes in as a string.
        if (concurrent_stream > 1) {
            mTvStreamTime.setText(String.format(mContext.getResources().getString(R.string.devices_streaming_at_a_time), concurrent_stream + ""));
        } else {
            mTvStreamTime.setText(String.format(mContext.getResources().getString(R.string.device_streaming_at_a_time), concurrent_stream + ""));
        }
        int download = bean.getDownload();
        // Zero shows the no_downloads text. Any other value, negative included, fills the
        // downloads_peer_week format with its string form.
        if (download != 0) {
            mTvDownloadCount.setText(String.format(mContext.getResources().getString(R.string.downloads_peer_week), download + ""));
        } else {
            mTvDownloadCount.setText(mContext.getResources().getString(R.string.no_downloads));
        }
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvSubscriptionName.setText(bean.getOffers().get(0).getTitle());
        String advertisement = bean.getAdvertisement();
        // Only "Advs", ignoring case, selects feature_ads; null or any other value gives ad_free.
        if (advertisement != null && advertisement.equalsIgnoreCase("Advs")) {
            mTvAd.setText(R.string.feature_ads);
        } else {
            mTvAd.setText(R.string.ad_free);
        }
    }

}
