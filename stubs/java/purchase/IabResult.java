// Stand-in for the in-app billing helper's IabResult: a response code and message.
package purchase;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(final int response, final String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
