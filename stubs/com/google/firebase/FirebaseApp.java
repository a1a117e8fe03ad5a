// Stand-in for the Firebase SDK, which no registry here serves: events go to the log.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	public static FirebaseApp initializeApp(Context context) {
		return new FirebaseApp();
	}
}
