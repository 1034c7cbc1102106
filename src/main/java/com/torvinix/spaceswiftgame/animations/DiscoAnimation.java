/*
 * Changes actor colours on a timer. Each update, while active, advances the overall disco timer,
 * lets the chosen mode switch colours every fDuration seconds, and stops once fDiscoDuration has
 * passed. A non-positive fDiscoDuration never advances that timer, so the animation runs until
 * stop() is called. An iMode outside 1 to 3 changes no colour.
 */
package com.torvinix.spaceswiftgame.animations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;

/**
 * iMode selects the mode: 1 flips one actor between two colours, 2 flips a group, 3 cycles one
 * actor through a colour list. Each constructor sets only its mode's fields, so iMode must match
 * the constructor used.
 */
public class DiscoAnimation implements Animation {

	private Image actor;
	private Color colorOne;
	private Color colorTwo;
	private Array<Color> colors;
	/**
	 * fTimer paces colour switches within a mode; fDiscoTimer measures the whole run against
	 * fDiscoDuration.
	 */
	private float fTimer;
	private float fDuration;
	private float fDiscoDuration;
	private float fDiscoTimer;
	private int iMode;
	private boolean bSwitch;
	private boolean bAct;
	private Array<Image> actors;
	private int iCounter;

	public DiscoAnimation(Image actor, Color colorOne, Color colorTwo, float fDuration, float fDiscoDuration, int iMode) {
		this.actor = actor;
		this.colorOne = colorOne;
		this.colorTwo = colorTwo;
		this.fDuration = fDuration;
		this.fDiscoDuration = fDiscoDuration;
		this.iMode = iMode;
		bSwitch = false;
		// Starts active, so no start() call is needed before the first update.
		bAct = true;
		fDiscoTimer = 0;
	}

	public DiscoAnimation(Image actor, Array<Color> colors, float fDuration, float fDiscoDuration, int iMode) {
		this.actor = actor;
		this.colors = colors;
		this.fDuration = fDuration;
		this.fDiscoDuration = fDiscoDuration;
		this.iMode = iMode;
		iCounter = 0;
		bAct = true;
		fDiscoTimer = 0;
	}

	public DiscoAnimation(Array<Image> actors, Color colorOne, Color colorTwo, float fDuration, float fDiscoDuration,
			int iMode) {
		this.actors = actors;
		this.colorOne = colorOne;
		this.colorTwo = colorTwo;
		this.fDuration = fDuration;
		this.fDiscoDuration = fDiscoDuration;
		this.iMode = iMode;
		bSwitch = false;
		bAct = true;
		fDiscoTimer = 0;
	}

	@Override
	public void update(float delta) {
		if (bAct) {
			if (fDiscoDuration > 0) {
				fDiscoTimer += delta;
			}
			switch (iMode) {
			case 1:
				actSingle(delta);
				break;
			case 2:
				actGroup(delta);
				break;
			case 3:
				actMultipleColors(delta);
				break;
			}
			if (fDiscoDuration > 0 && fDiscoTimer >= fDiscoDuration) {
				stop();
			}
		}
	}

	public void start() {
		bAct = true;
	}

	/**
	 * Clearing fDiscoTimer gives a later start() a full fDiscoDuration again; fTimer and the
	 * colour position keep their values.
	 */
	public void stop() {
		bAct = false;
		fDiscoTimer = 0;
		switch (iMode) {
		case 1:
			actor.setColor(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a);
			break;
		case 2:
			for (Image image : actors) {
				image.setColor(image.getColor().r, image.getColor().g, image.getColor().b, image.getColor().a);
			}
			break;
		case 3:
			actor.setColor(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a);
			break;
		}

	}

	private void actMultipleColors(float delta) {
		fTimer += delta;
		if (fTimer >= fDuration) {
			// For example, three colours with fDuration 0.5 apply colour 0 at 0.5 s, 1 at 1.0 s, 2
			// at 1.5 s and colour 0 again at 2.0 s. Any time beyond fDuration is dropped when the
			// timer resets.
			actor.setColor(colors.get(iCounter).r, colors.get(iCounter).g, colors.get(iCounter).b, colors.get(iCounter).a);
			iCounter++;
			if (iCounter > colors.size - 1) {
				iCounter = 0;
			}
			fTimer = 0;
		}
	}

	private void actSingle(float delta) {
		fTimer += delta;
		if (fTimer >= fDuration) {
			// bSwitch starts false, so the first switch applies colorTwo, and the two colours then
			// alternate.
			if (bSwitch) {
				actor.setColor(colorOne.r, colorOne.g, colorOne.b, colorOne.a);
			} else {
				actor.setColor(colorTwo.r, colorTwo.g, colorTwo.b, colorTwo.a);
			}
			bSwitch = !bSwitch;
			fTimer = 0;
		}
	}

	private void actGroup(float delta) {
		fTimer += delta;
		if (fTimer >= fDuration) {
			// Every actor in the group gets the same colour at the same moment.
			if (bSwitch) {
				for (Image image : actors) {
					image.setColor(colorOne.r, colorOne.g, colorOne.b, colorOne.a);
				}
			} else {
				for (Image image : actors) {
					image.setColor(colorTwo.r, colorTwo.g, colorTwo.b, colorTwo.a);
				}
			}
			bSwitch = !bSwitch;
			fTimer = 0;
		}
	}

	/**
	 * Changes the target for modes 1 and 3 only; mode 2 uses the actors array.
	 */
	public void setActor(Image object) {
		actor = object;
	}

}
