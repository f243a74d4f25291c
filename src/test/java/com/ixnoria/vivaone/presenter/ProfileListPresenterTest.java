package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.MoreProfileBean;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IProfileListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A0: the profile menu shows account rows and log out only with a session. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListPresenterTest {

    private List<Integer> rows() {
        List<Integer> ids = new ArrayList<>();
        for (MoreProfileBean bean : new ProfileListPresenter(RuntimeEnvironment.getApplication(),
                new Backend.Recorder().view(IProfileListView.class)).getProfileListData()) {
            ids.add(bean.getTitle());
        }
        return ids;
    }

    @Test
    public void accountRowsOnlyWithASession() {
        List<Integer> guest = rows();
        assertTrue(guest.contains(R.string.video_playback));
        assertFalse(guest.contains(R.string.my_watch_list));
        assertFalse(guest.contains(R.string.log_out));

        SPUtils.put("session_token", "token");
        List<Integer> member = rows();
        assertTrue(member.contains(R.string.my_watch_list));
        assertTrue(member.contains(R.string.parental_control_pin));
        assertTrue(member.contains(R.string.log_out));
    }
}
