/*
 * Common contract for per-frame animations driven by the elapsed time delta.
 */
package com.torvinix.spaceswiftgame.animations;

public interface Animation {	
	public void update(float delta);

}
