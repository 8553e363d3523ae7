/*
 * Stand-in for the Baidu location SDK: the listener that receives fixes.
 */
package com.baidu.location;

public interface e_2 {

	void onReceiveLocation(BDLocation location);
}
