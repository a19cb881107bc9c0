package org.cocos2dx.cpp;

public class Gts_Sal {
	/** Whether a network was up when the application started; set by Gts_Application.onCreate. */
	public static boolean networkisok;
}
