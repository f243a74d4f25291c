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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Accounts by lower-case email.
     */
    private final Map<String, FirebaseUser> mUsers = new HashMap<>();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the account and signs it in; fails when the email is already taken.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = key(email);
        if (mUsers.containsKey(key)) {
            return Tasks.forException(emailInUse());
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email, password);
        mUsers.put(key, user);
        mCurrentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = mUsers.get(key(email));
        if (user == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no account with this email address."));
        }
        if (!user.mPassword.equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        mCurrentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }

    synchronized Task<Void> changeEmail(FirebaseUser user, String email) {
        FirebaseUser owner = mUsers.get(key(email));
        if (owner != null && owner != user) {
            return Tasks.forException(emailInUse());
        }
        mUsers.remove(key(user.getEmail()));
        user.setEmail(email);
        mUsers.put(key(email), user);
        return Tasks.forResult(null);
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static FirebaseAuthException emailInUse() {
        return new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address is already used by another account.");
    }
}
