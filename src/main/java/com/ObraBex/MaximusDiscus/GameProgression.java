/*
 * Holds an area, level and round; toString joins them with commas, so 2, 3, 1 gives "2,3,1".
 */
package com.ObraBex.MaximusDiscus;

public class GameProgression
{
    int _area;
    int _level;
    int _round;

    public GameProgression()
    {
    }

    public GameProgression(int area, int level, int round)
    {
        _area = area;
        _level = level;
        _round = round;
    }

    public String toString()
    {
        return _area + "," + _level + "," + _round;
    }
}
