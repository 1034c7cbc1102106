/*
 * Static helpers for actors: a horizontal-only distance, and a polygon hit test that uses the
 * polygon's vertices after its position, rotation and scale are applied.
 */
package com.torvinix.spaceswiftgame.utils;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.torvinix.spaceswiftgame.abstractobjects.Image;

public class ActorMethods {

    /**
     * Ignores y entirely and returns the absolute difference of the center x values, for example
     * centers at 30 and 80 give 50.
     */
    public static float getDistanceToObject(Image source, Image target) {
        float difference = source.getCenterX() - target.getCenterX();

        return difference < 0 ? -difference : difference;
    }

    public static boolean isPointInPolygon(Polygon polygon, Vector2 point) {
        return Intersector.isPointInPolygon(polygon.getTransformedVertices(), 0, polygon.getTransformedVertices().length, point.x, point.y);
    }

}
