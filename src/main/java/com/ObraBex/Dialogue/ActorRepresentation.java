package com.ObraBex.Dialogue;

import android.graphics.Bitmap;

import com.ObraBex.MaximusDiscus.Coordinates;

/**
 * Visual data for one actor, looked up by actor id. _defaultScreenSegment indexes the scene's band
 * coordinates, so it must be below the actor count given to InitialiseScreenCoordinates.
 */
public class ActorRepresentation {
    public Bitmap _profilePic;
    public int _defaultScreenSegment;
    public Coordinates _textOffset; // Offset from screen coordinate to draw the text on dialogue
    public Coordinates _nameOffset; //Offset from screen coordinate to draw the name on dialogue
    public String _name;

    public ActorRepresentation(Bitmap profilePic, String name, int defaultSegment, Coordinates textOffset, Coordinates nameOffset)
    {
        _profilePic = profilePic;
        _defaultScreenSegment = defaultSegment;
        _textOffset = textOffset;
        _nameOffset = nameOffset;
        _name = name;
    }
}
