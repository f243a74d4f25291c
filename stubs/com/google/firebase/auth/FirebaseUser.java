/* Stand-in for the unserved Firebase Authentication (com.google.firebase.auth): email and password
 * accounts kept in memory for the life of the process. Accounts are made by
 * createUserWithEmailAndPassword, from the app's sign-up or from the backend stand-in seeding its
 * users (it reads the new uid from AuthResult.getUser().getUid() and may then signOut()). A wrong
 * password fails with "The password is invalid or the user does not have a password.". An ID
 * token has the form "idtoken:<uid>", so the backend stand-in can map it back to its user. Every
 * call returns an already completed Task (Tasks.forResult / Tasks.forException). */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String mUid;
    private String mEmail;
    String mPassword;

    FirebaseUser(String uid, String email, String password) {
        mUid = uid;
        mEmail = email;
        mPassword = password;
    }

    public String getUid() {
        return mUid;
    }

    public String getEmail() {
        return mEmail;
    }

    void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Fails when another account already has that email.
     */
    public Task<Void> updateEmail(String email) {
        return FirebaseAuth.getInstance().changeEmail(this, email);
    }

    public Task<Void> updatePassword(String password) {
        synchronized (FirebaseAuth.getInstance()) {
            mPassword = password;
        }
        return Tasks.forResult(null);
    }

    /**
     * The token is "idtoken:<uid>"; it never expires, so forceRefresh changes nothing.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("idtoken:" + mUid));
    }
}
