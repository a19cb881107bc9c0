/*
 * Stand-in for the sign-in SDK's callback, which no registry serves: ge hands each sign-in or
 * coupon answer to it.
 */
package egame.terminal.usersdk;

public interface CallBackListener {
	void onResult(int code, String token, String message);
}
