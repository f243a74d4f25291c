package com.ixnoria.vivaone.utils;

/**
 * Holds the callback through which the subscription screens hear whether a purchase is usable.
 * The answer would come from a Firestore lookup; there is no such service here (the Firestore
 * library is not served), so this is a plain local stand-in with only the member its callers
 * use: nothing in the app runs a lookup.
 */
public class FirestoreUtil {

    public interface FireStoreListener {
        /**
         * @param isSuccess whether the purchase can be used
         * @param error     the reason when it cannot; non-null whenever isSuccess is false
         */
        void response(boolean isSuccess, Exception error);
    }
}
