/*
 * Lists the account's devices and lets one be removed. initData fetches the list and limit with
 * the stored session token, and showDevices renders the count line and feeds the list to the
 * adapter. A row click opens a confirmation dialog, and on confirm, removeDevice sends that
 * device's serial number and user id. On success, the device is removed from the local list and
 * the screen is rendered again without a fresh fetch.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.DeviceAdapter;
import com.ixnoria.vivaone.bean.ListDevicesResp;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.RemoveDeviceBean;
import com.ixnoria.vivaone.bean.RemoveDeviceRequest;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.dialog.DeleteDeviceDialogFragment;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DeviceModel;
import com.ixnoria.vivaone.utils.DeviceUtils;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices signed in to the account (GET v1/viva/device) against the plan's device limit. Any
 * device but this one can be signed out (PATCH v1/viva/device) after a confirmation.
 */
public class DeviceManagementFragment extends BaseFragment implements DeviceAdapter.OnItemClick {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_max_device)
    TextView mTvMaxDevice;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;

    private final DeviceModel mDeviceModel = new DeviceModel();
    private DeviceAdapter mDeviceAdapter;
    /**
     * Adapter positions index into this list, so it must stay in step with what the adapter was
     * last given. showDevices enforces this by passing it again after every change.
     */
    private List<LoginBean> mList = new ArrayList<>();
    /**
     * Zero until the first response arrives.
     */
    private int mDeviceLimit;
    /**
     * Kept so that showDevices can pass it to the adapter together with the list.
     */
    private String mSessionToken;

    public static DeviceManagementFragment newInstance() {
        return new DeviceManagementFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_device_management;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.device_management);
        mDeviceAdapter = new DeviceAdapter(mContext, this);
        mRvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        mRvDevice.setAdapter(mDeviceAdapter);
    }

    @Override
    protected void initData() {
        setLoadingVisibility(true);
        // Falls back to an empty string when no token is stored.
        mSessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(mDeviceModel.listDevices(mSessionToken), new DefaultObserver<ListDevicesResp>() {
            @Override
            public void onSuccess(ListDevicesResp response) {
                if (response.getDevices() != null) {
                    // Copied into a list this fragment owns, because removeDevice later removes
                    // from it. If the response carries no devices, the earlier list is kept.
                    mList = new ArrayList<>(response.getDevices());
                }
                mDeviceLimit = response.getDeviceLimit();
                showDevices();
            }

            @Override
            public void onServerError(int code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onFinish() {
                setLoadingVisibility(false);
            }
        });
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showDevices() {
        // Example: three listed devices and a limit of 5 format as (3, getDeviceNumber("5")). The
        // first number is the local list size, so it drops after each removal.
        mTvMaxDevice.setText(getString(R.string.devices_connected, mList.size(),
                DeviceUtils.getDeviceNumber(String.valueOf(mDeviceLimit))));
        mDeviceAdapter.setData(mList, mSessionToken);
    }

    @Override
    public void onItemClick(int position) {
        // The device object is taken now, not the position, so the later removal targets the row
        // that was tapped.
        LoginBean device = mList.get(position);
        DeleteDeviceDialogFragment.build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button starts a removal, and other clicks from the dialog do
                // nothing here.
                if (v.getId() == R.id.btn_confirm) {
                    removeDevice(device);
                }
            }
        }).show(getFragmentManager(), "remove device");
    }

    private void removeDevice(LoginBean device) {
        setLoadingVisibility(true);
        // Only the serial number and user id are sent to identify the device.
        RemoveDeviceRequest request = new RemoveDeviceRequest();
        request.setSerialNo(device.getSerialNo());
        request.setUserId(device.getUserId());
        subscribeNetworkTask(mDeviceModel.removeDevice(request), new DefaultObserver<RemoveDeviceBean>() {
            @Override
            public void onSuccess(RemoveDeviceBean response) {
                // Removes the row locally by object instead of reloading, then renders again so
                // the count and the adapter match.
                mList.remove(device);
                showDevices();
            }

            @Override
            public void onServerError(int code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onFinish() {
                setLoadingVisibility(false);
            }
        });
    }

    @Override
    public boolean isNeedBottomBar() {
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
