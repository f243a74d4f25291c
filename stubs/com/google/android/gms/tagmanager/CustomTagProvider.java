/* Stand-in for the unserved Google Tag Manager library (com.google.android.gms.tagmanager): the
 * interface of a custom function tag, which a container would run with the tag's variables. No
 * container runs here, so nothing calls it. */
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomTagProvider {
    void execute(Map<String, Object> variables);
}
