/*
 * Holds an ordered list of dialogue lines and draws one line at a time: the speaker's picture,
 * name and word-wrapped text, placed in a horizontal band of the screen. Actor visuals come from
 * the shared map in DialogueSceneStore, keyed by the actor id stored on each line. Callers add
 * lines and call InitialiseScreenCoordinates before the first Draw. They then alternate Draw and
 * AdvanceLine until SceneFinished returns true. SceneFinished also recycles every profile bitmap
 * in the store and empties it, so the store must be refilled before another scene is drawn.
 */
package com.ObraBex.Dialogue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ObraBex.MaximusDiscus.Coordinates;

import java.util.ArrayList;

public class DialogueScene {
    private ArrayList<Dialogue> _dialogue;
    private Coordinates[] _screenSegmentCoordinates;
    /**
     * Index into _dialogue of the line that Draw shows; it starts at 0, only AdvanceLine raises it
     * and only ResetScene lowers it.
     */
    int _currLine;
    int _screenHeight;
    int _screenWidth;
    int _totalNoOfActors;
    public int _dialoguePeriod;
    boolean _isWinDialogue;

    public DialogueScene(int screenHeight, int screenWidth, int defaultPeriod)
    {
        this(screenHeight, screenWidth, defaultPeriod, false);
    }

    public DialogueScene(int screenHeight, int screenWidth, int defaultPeriod, boolean isWinDialogue)
    {
        _screenHeight = screenHeight;
        _screenWidth = screenWidth;
        _dialogue = new ArrayList<>();
        _dialoguePeriod = defaultPeriod;
        _isWinDialogue = isWinDialogue;
    }

    /**
     * Returns each distinct actor id once, in order of first appearance; for example, lines by A,
     * B, A give [A, B].
     */
    public ArrayList<String> GetActorNames()
    {
        ArrayList<String> actorNames = new ArrayList<>();
        for(Dialogue d : _dialogue)
        {
            if(!actorNames.contains(d._actorName)) actorNames.add(d._actorName);
        }
        return actorNames;
    }

    /**
     * Must run before Draw, because Draw looks up the band origin in _screenSegmentCoordinates;
     * zero actors leaves an empty array.
     */
    public void InitialiseScreenCoordinates(int noOfActors)
    {
        _totalNoOfActors = noOfActors;
        _screenSegmentCoordinates = new Coordinates[_totalNoOfActors];
        for(int i = 0; i < _totalNoOfActors; i++)
        {
            _screenSegmentCoordinates[i] = GetScreenCoordinates(i);
        }
    }

    public void AddDialogue(String actor, String line){ _dialogue.add(new Dialogue(actor,line)); }
    public void AddDialogue(String actorId, String diplayActorName, String line){ _dialogue.add(new Dialogue(actorId, diplayActorName, line)); }

    private Coordinates GetScreenCoordinates(int segment)
    {
        // Integer division splits the height into equal bands; for example, height 1000 with 3
        // actors gives 333, so segment 2 starts at y 666.
        int segmentSize = _screenHeight /_totalNoOfActors;
        return new Coordinates(0.0f, segmentSize*segment);
    }

    public void Draw(Canvas canvas)
    {
        // List get throws once _currLine passes the last line, so check SceneFinished first; the
        // actor's _defaultScreenSegment must also be below the count given to
        // InitialiseScreenCoordinates.
        Dialogue currDialogue = _dialogue.get(_currLine);
        ActorRepresentation actor = DialogueSceneStore.getInstance()._actorRepresentations.get(currDialogue._actorName);
        Coordinates drawCoords = _screenSegmentCoordinates[actor._defaultScreenSegment];

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        canvas.drawBitmap(actor._profilePic, drawCoords._x, drawCoords._y, null);
        // Text and name positions are the band origin plus that actor's own offsets.
        DrawFormattedText(currDialogue._line, (int)(drawCoords._x + actor._textOffset._x), (int)(drawCoords._y + actor._textOffset._y), canvas, paint );
        canvas.drawText(currDialogue._screenName, drawCoords._x + actor._nameOffset._x, drawCoords._y + actor._nameOffset._y, paint);
    }

    //Specifically for the dialogue box
    public void DrawFormattedText(String text, int xPos, int yPos, Canvas c, Paint paint)
    {
        final int rowYIncrement = 12;
        final int MAX_CHARACTERS = 26;

        // Counts whole 26-character chunks; text shorter than 26 characters gives 0 and is drawn
        // on one row below, while 60 characters gives two wrapped rows plus a remainder row at
        // yPos + 24.
        int noOfRows = text.length()/MAX_CHARACTERS;
        int nextCharacter = 0;
        int endOfRowPosition;
        for(int i = 0; i < noOfRows; i++)
        {
            // Fallback break at (i+1)*25 counted from the start of the text, kept when no space
            // lies between it and the row's start.
            endOfRowPosition = (i+1)*(MAX_CHARACTERS-1);
            //Break the row at the last space before the row limit
            for(int j = (i+1)*(MAX_CHARACTERS-1); j > nextCharacter; j-- )
            {
                if(text.charAt(j) == ' ')
                {
                    endOfRowPosition = j;
                    break;
                }
            }
            if(endOfRowPosition > text.length()) endOfRowPosition = text.length();
            c.drawText(text, nextCharacter, endOfRowPosition, xPos, yPos+(i*rowYIncrement), paint);
            // Steps past a space at the break so the next row doesn't begin with it.
            nextCharacter = (text.charAt(endOfRowPosition) == ' ') ? endOfRowPosition+1 : endOfRowPosition;
        }
        if(nextCharacter < text.length())
        {
            c.drawText(text, nextCharacter, text.length(), xPos, yPos+(noOfRows*rowYIncrement), paint);
        }
    }

    public void AdvanceLine()
    {
        _currLine++;
    }

    /**
     * Returns false while lines remain; once they are all shown, it recycles each actor bitmap in
     * the shared store and clears the map, and every later call repeats this on the empty store.
     */
    public boolean SceneFinished()
    {
        boolean complete = false;
        if(_currLine >= _dialogue.size())
        {
            for(ActorRepresentation actorRepresentation : DialogueSceneStore.getInstance()._actorRepresentations.values())
            {
                actorRepresentation._profilePic.recycle();
            }
            DialogueSceneStore.getInstance()._actorRepresentations.clear();
            complete =  _currLine >= _dialogue.size();
        }
        return complete;
    }

    public void ResetScene()
    {
        // Rewinds only the line index; actors cleared by SceneFinished are not restored.
        _currLine = 0;
    }

    /**
     * One spoken line: _actorName keys into the store's actor map, and _screenName is the name
     * drawn, which defaults to the actor id.
     */
    class Dialogue
    {
        public int _screenPosition = DEFAULT_SCREEN_POSITION;
        public String _actorName;
        public String _screenName;
        public String _line;
        final static int DEFAULT_SCREEN_POSITION = -1;

        public Dialogue(String actorName, String screenName, String line, int screenPosition)
        {
            _actorName = actorName;
            _screenName = screenName;
            _line = line;

            // Only a positive position replaces the default of -1; the three-argument constructor
            // passes 0, so those lines keep -1.
            if(screenPosition > 0)_screenPosition = screenPosition;
        }

        public Dialogue(String actorName, String line)
        {
            this(actorName, actorName, line);
        }

        public Dialogue(String actorName, String screenName, String line)
        {
            this(actorName, screenName, line, 0);
        }
    }
}
