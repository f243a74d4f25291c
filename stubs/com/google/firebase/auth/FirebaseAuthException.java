/* Stand-in for the unserved Firebase Authentication (com.google.firebase.auth): email and password
 * accounts kept in memory for the life of the process. Accounts are made by
 * createUserWithEmailAndPassword, from the app's sign-up or from the backend stand-in seeding its
 * users (it reads the new uid from AuthResult.getUser().getUid() and may then signOut()). A wrong
 * password fails with "The password is invalid or the user does not have a password.". An ID
 * token has the form "idtoken:<uid>", so the backend stand-in can map it back to its user. Every
 * call returns an already completed Task (Tasks.forResult / Tasks.forException). */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
    }
}
