/*
 * Generates one random height profile of iRes columns. Each of iRoughness peaks gets a height in
 * the given range and slopes down by 1 per column on both sides, and each column keeps the larger
 * of its old and new height.
 */
package com.torvinix.spaceswiftgame.landscape;

import com.badlogic.gdx.math.MathUtils;

class Terrain {

    private int[] terrain;
    private boolean bAdd;

    Terrain(int iRoughness, int iMinDepth, int iMaxDepth, int iRes, boolean bAdd) {
        this.bAdd = bAdd;
        terrain = new int[iRes];

        for(int i = 0; i < iRoughness; i++) {
            int iDistance = MathUtils.random(0, iRes-1);
            int iMax = MathUtils.random(iMinDepth, iMaxDepth);
            // The height is rolled again so a peak never lowers a column. This ends because every
            // stored value is at most iMaxDepth.
            while(iMax < terrain[iDistance])
                iMax = MathUtils.random(iMinDepth, iMaxDepth);
            terrain[iDistance] = iMax;
            int slope = terrain[iDistance];
            // E.g. a peak of 4 at column 10 raises columns 6 to 9 to at least 0, 1, 2, 3 and
            // columns 11 to 13 to 3, 2, 1; both bounds are clamped at the ends of the array.
            int startLeft = iDistance-slope;
            int endRight = iDistance+slope;
            if(startLeft < 0)    startLeft = 0;
            if(endRight > iRes)    endRight = iRes;

            for (int j = startLeft; j < iDistance; j++) {
                int x = iDistance-j;
                if((terrain[iDistance]-x)>terrain[j])
                    terrain[j] = terrain[iDistance]-x;
            }

            for(int k = iDistance+1; k < endRight; k++) {
                int x = k-iDistance;
                if((terrain[iDistance]-x)>terrain[k])
                    terrain[k] = terrain[iDistance]-x;
            }
        }
    }

    int[] getTerrain() {    return terrain;    }

    /**
     * The sign TerrainSprite applies to these heights: +1 adds the profile and -1 carves it out.
     */
    int addPoint() {
        if(bAdd)    return 1;
        else    return -1;
    }
}
