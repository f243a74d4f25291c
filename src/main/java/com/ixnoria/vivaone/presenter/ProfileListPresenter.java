/*
 * Builds the profile tab's menu as a flat list of typed rows, and refreshes the shared bundle data
 * from the server. getProfileListData reads the stored session token once and uses its emptiness
 * to decide whether the account section, the parental control PIN row and the log out row appear.
 * getBundleData runs the bundle request through the base presenter's network task and hands
 * non-null results to TicketDetailUtils, with no view callback.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.MoreProfileBean;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TicketDetailUtils;
import com.ixnoria.vivaone.view.IProfileListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the profile tab: builds the menu rows and refreshes the shared bundle data.
 */
public class ProfileListPresenter extends BasePresenter<IProfileListView> {

    /**
     * One model per presenter, used only for the bundle list request.
     */
    private final HomeListModel mHomeListModel = new HomeListModel();

    public ProfileListPresenter(Context context, IProfileListView view) {
        super(context, view);
    }

    /**
     * The rows of the menu. Each content row carries the string id that ProfileListFragment
     * routes on. Account rows and log out are shown only with a session; a guest logs in or
     * signs up from the head row.
     */
    public List<MoreProfileBean> getProfileListData() {
        // Read once per call, so the list reflects the session at that moment and a login or
        // logout shows only once the list is built again. Any non-empty token counts as signed in.
        boolean isLogin = !TextUtils.isEmpty((String) SPUtils.get("session_token", ""));
        // Rows are added in display order: a guest gets 13 rows (head, settings title, 3 content
        // rows, foot, support title, 4 content rows, foot, version), a signed-in user 24, adding
        // the 9 account rows, the PIN row and log out.
        List<MoreProfileBean> list = new ArrayList<>();
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_HEAD));
        if (isLogin) {
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_TITLE, R.string.account));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.my_watch_list));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.my_subscription));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.vivamax_purchase));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.max_plan_share));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.edit_account));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.change_password));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.device_management));
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_FOOT));
        }
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_TITLE, R.string.settings));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.video_playback));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.downloads));
        if (isLogin) {
            // With a session the PIN row sits between downloads and system info, so settings holds
            // 3 content rows for a guest and 4 when signed in.
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.parental_control_pin));
        }
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.system_info));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_FOOT));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_TITLE, R.string.support));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.help_center));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.term_of_use));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.privacy));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_CONTENT, R.string.legal_notices));
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_PART_FOOT));
        if (isLogin) {
            // Log out follows the support foot and comes before the version row, which ends the
            // list in both cases.
            list.add(new MoreProfileBean(MoreProfileBean.TYPE_LOGOUT, R.string.log_out));
        }
        list.add(new MoreProfileBean(MoreProfileBean.TYPE_VERSION));
        return list;
    }

    public void getBundleData() {
        // The empty onError leaves a failed request without any effect or callback.
        subscribeNetworkTask(mHomeListModel.getBundleList(), new DefaultObserver<ContentListResp>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ContentListResp response) {
                // A null response or null results skip the refresh call.
                if (response != null && response.getResults() != null) {
                    TicketDetailUtils.refreshBundleData(response.getResults());
                }
            }
        });
    }
}
