/*
 * An Image tied to the ImagePolygon it stands for; it adds only that reference, which subclasses
 * read through getOrigin.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

public class RadarObject extends Image {

	private ImagePolygon origin;

	protected RadarObject(DynamicCamera camera, TextureAtlas atlas, String szImageName, Color color, float startX,
			float startY, ImagePolygon origin) {
		super(camera, atlas, szImageName, color, startX, startY);
		this.origin = origin;
	}

	protected ImagePolygon getOrigin() {
		return origin;
	}

}
