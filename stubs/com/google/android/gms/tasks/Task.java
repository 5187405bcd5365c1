// Stand-in for Google Play services' Task: the stand-in clients answer at once, so every task is
// complete when it is made and hands its result to each success listener as it is added.
package com.google.android.gms.tasks;

public class Task<T> {
	private final T result;

	public Task(T result) {
		this.result = result;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		listener.onSuccess(result);
		return this;
	}
}
