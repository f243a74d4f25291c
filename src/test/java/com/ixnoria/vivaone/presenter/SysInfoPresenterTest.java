package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.view.ISysInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A11: the streaming speed test. */
@RunWith(RobolectricTestRunner.class)
public class SysInfoPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private final SysInfoPresenter mPresenter =
            new SysInfoPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(ISysInfoView.class));

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void measuresTheTestFileAndReportsAMissingOne() {
        mPresenter.getStreamingSpeed("https://public.stream.example/video/speedTest/10MB?t=1", 0f);
        assertTrue((Float) mRecorder.await("onStreamingSpeedSuccess").arg(0) > 0);

        mPresenter.getStreamingSpeed("https://public.stream.example/video/speedTest/none", 0f);
        assertFalse(((String) mRecorder.await("onStreamingSpeedFail").arg(0)).isEmpty());
    }
}
