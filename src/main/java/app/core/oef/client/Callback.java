/*
 * Carries an outcome: a result of type T, or an exception of type K.
 */
package app.core.oef.client;

public interface Callback<T, K extends Exception> {
	
	void onSuccess(T result);
	void onFailure(K exception);

}
