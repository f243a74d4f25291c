/*
 * Marker view type that adds no methods beyond IBaseView.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.common.IBaseView;

public interface IProfileListView extends IBaseView {
}
