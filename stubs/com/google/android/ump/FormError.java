/* Stand-in for the unserved User Messaging Platform (com.google.android.ump): no consent form is
 * needed here, so a consent update succeeds, the form step ends at once with no error (both
 * posted on the main looper), and ads may be requested. */
package com.google.android.ump;

public class FormError {
}
