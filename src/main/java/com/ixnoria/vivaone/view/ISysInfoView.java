/*
 * Streaming speed check results: a float on success, a message on failure.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.common.IBaseView;

public interface ISysInfoView extends IBaseView{
    void onStreamingSpeedSuccess(float result);
    void onStreamingSpeedFail(String message);
}
