/*
 * Stand-in for the billing SDK's exit callback, which no registry serves.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();
}
