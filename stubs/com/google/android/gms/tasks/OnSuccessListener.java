// Stand-in for Google Play services' tasks API (served only as an AAR chain that Maven can't put
// on a class path): the listener of a successful task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
